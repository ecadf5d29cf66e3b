package com.garreren.tenant.app.widget.calander.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * Formats a time in milliseconds with the given SimpleDateFormat pattern.
     */
    public static String dateText(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
