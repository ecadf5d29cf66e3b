/*
 * Stand-in for SmartRefreshLayout 1.x: the default header, a line of text with the last update
 * time in its format.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Only the last update time shows, as one centred line of text; the library's header also has a
 * title, an arrow and a progress icon.
 */
public class ClassicsHeader extends TextView implements RefreshHeader {
    private Date mLastTime = new Date();
    private DateFormat mFormat = new SimpleDateFormat("上次更新 M-d HH:mm", Locale.CHINA);

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        update();
    }

    public void setLastUpdateTime(Date time) {
        mLastTime = time;
        update();
    }

    public void setTimeFormat(DateFormat format) {
        mFormat = format;
        update();
    }

    private void update() {
        setText(mFormat.format(mLastTime));
    }
}
