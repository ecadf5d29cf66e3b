package com.garreren.tenant.app.widget.calander.utils;

import com.garreren.tenant.app.widget.time.DateTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtils {

    /**
     * The start of today; days before it are in the past.
     */
    public static Date nowDate = getDayStart(new Date());

    private static Date getDayStart(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    public static String day(Date date) {
        return date == null ? null : TimeUtil.dateText(date.getTime(), "yyyy-MM-dd");
    }

    /**
     * The same time of day, days later (earlier when negative).
     */
    public static Date getDayAfterDay(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, days);
        return c.getTime();
    }

    public static boolean isDayInToday(Date date) {
        return day(date).equals(day(new Date()));
    }

    /**
     * Every day from begin to end, both included, each at the start of the day.
     */
    public static List<Date> getBetweenDays(Date begin, Date end) {
        List<Date> days = new ArrayList<>();
        for (Date d = getDayStart(begin); day(d).compareTo(day(end)) <= 0; d = getDayAfterDay(d, 1)) {
            days.add(d);
        }
        return days;
    }

    public static List<DateTime> getBetweenTwoDays(Date begin, Date end) {
        List<DateTime> days = new ArrayList<>();
        for (Date d : getBetweenDays(begin, end)) {
            days.add(new DateTime(d));
        }
        return days;
    }

    /**
     * The weekday name, e.g. "周一"; Sunday is "周日".
     */
    public static String getDateWeek(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return "周" + "日一二三四五六".charAt(c.get(Calendar.DAY_OF_WEEK) - 1);
    }

    /**
     * Hourly visiting periods from 09:00 to 21:00, e.g. "09:00-10:00". For today they start at the
     * next full hour, keeping at least the last period.
     */
    public static List<String> getPeroid(Date date) {
        int from = 9;
        if (isDayInToday(date)) {
            from = Math.min(20, Math.max(9, Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1));
        }
        List<String> periods = new ArrayList<>();
        for (int h = from; h < 21; h++) {
            periods.add(String.format("%02d:00-%02d:00", h, h + 1));
        }
        return periods;
    }

    /**
     * The last day of the month lying the given months and years from now, e.g. (1, 0) for next
     * month.
     */
    public static int getLastDayOfLastMonth(int months, int years) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DATE, 1);
        c.add(Calendar.MONTH, months);
        c.add(Calendar.YEAR, years);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
