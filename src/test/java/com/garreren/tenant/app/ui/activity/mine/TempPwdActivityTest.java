/*
 * Walks the temporary lock password form reached from house 101's lock, checking that the
 * validation toasts come in order: password, date range, start time, end time. It then fills the
 * weekdays and use limit, submits, and expects ManagerPwdActivity for the lock's device code. The
 * helpers drive the pickers: selector finds a view inside the last overlay added to the content
 * view, scroll drags a WheelView and releases it, finish confirms the overlay, and tapToday picks
 * today in the calendar popup. The saved row in "lockPasswords" must match what the form showed.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.support.Host;
import com.garreren.tenant.app.widget.WheelView;
import com.garreren.tenant.backend.Backend;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import static com.garreren.tenant.app.ui.activity.mine.SmartHomeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TempPwdActivityTest {

    /** The view of the selector (a DialogPlus) shown last. */
    static View selector(Activity activity, int id) {
        // Host.settle runs first so that pending UI work has finished before the search.
        Host.settle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Children are searched from last to first, so the overlay added most recently wins over
        // any older one still attached.
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View view = content.getChildAt(i).findViewById(id);
            if (view != null) return view;
        }
        return null;
    }

    /** Scrolls the wheel to the item as a finger would and lets it settle. */
    static void scroll(Activity activity, WheelView wheel, int item) {
        // The offset is the item index times the height of one wheel row, taken from the wheel's
        // first child's first child; with 40-pixel rows, item 20 scrolls to 800. The row must be
        // laid out, or its height is 0 and the wheel does not move.
        wheel.scrollTo(0, item * ((ViewGroup) wheel.getChildAt(0)).getChildAt(0).getHeight());
        // The ACTION_UP makes the wheel treat the scroll as a released finger, and the 500 ms idle
        // lets it snap to the item.
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Confirms the selector shown and lets it go. */
    static void finish(Activity activity) {
        selector(activity, R.id.tv_finish).performClick();
        // Idling one second lets the selector finish dismissing, so a later selector search finds
        // the new overlay.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String shown(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static void submit(Activity activity, String toast) {
        activity.findViewById(R.id.tv_right).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static void tapToday(PopupWindow popup) {
        Host.settle();
        ViewGroup calendar = popup.getContentView().findViewById(R.id.cv_calendar);
        // Today's day number is matched as text in the calendar's first child; tapping it twice
        // sets today as both the start and the end of the range.
        Host.withText(calendar.getChildAt(0), String.valueOf(Calendar.getInstance().get(Calendar.DATE))).performClick();
    }

    @Test
    public void temporaryPasswordIsCheckedInOrderAndOpensThePasswordList() {
        Backend backend = Host.backend();
        Intent intent = SmartHomeActivityTest.fromLock(R.id.btnTemp);
        TempPwdActivity activity = Robolectric.buildActivity(TempPwdActivity.class, intent).setup().get();
        submit(activity, "密码不能为空");
        ((EditText) activity.findViewById(R.id.inputView)).setText("246802");
        submit(activity, "起止日期不能为空");

        activity.findViewById(R.id.datePicker).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tapToday(popup);
        tapToday(popup);
        popup.getContentView().findViewById(R.id.bt_sure).performClick();
        assertFalse(popup.isShowing());
        // The expected date is formatted with the same device calendar the picker reads.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Calendar.getInstance().getTime());
        assertEquals(today + " ~ " + today, shown(activity, R.id.tv_date));
        submit(activity, "开始时间不能为空");

        activity.findViewById(R.id.beginTime).performClick();
        // Confirming without scrolling leaves the wheels at their first items, so the time shows
        // as 00:00.
        finish(activity);
        assertEquals("00:00", shown(activity, R.id.tv_begin));
        submit(activity, "结束时间不能为空");

        activity.findViewById(R.id.endTime).performClick();
        // Item 20 of the hour wheel gives 20:00, since item 0 gave 00:00.
        scroll(activity, (WheelView) selector(activity, R.id.hourWheel), 20);
        finish(activity);
        assertEquals("20:00", shown(activity, R.id.tv_end));

        activity.findViewById(R.id.effectTime).performClick();
        RecyclerView weeks = (RecyclerView) selector(activity, R.id.recycler);
        // Week rows 0 and 2 give "周一、周三", and they reach the backend as week1 and week3 true with
        // week2 false.
        weeks.getChildAt(0).performClick();
        weeks.getChildAt(2).performClick();
        finish(activity);
        assertEquals("周一、周三", shown(activity, R.id.tv_effect));

        activity.findViewById(R.id.limitTimes).performClick();
        scroll(activity, (WheelView) selector(activity, R.id.wheelview), 10);
        finish(activity);
        assertEquals("10", shown(activity, R.id.tv_limit));

        activity.findViewById(R.id.tv_right).performClick();
        // Submitting shows the success toast, starts the password list for "LOCK-1001", and
        // finishes this activity.
        Intent list = SmartHomeActivityTest.next(activity);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(ManagerPwdActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("LOCK-1001", list.getStringExtra("deviceCode"));
        assertTrue(activity.isFinishing());
        JsonArray passwords = backend.table("lockPasswords");
        JsonObject p = passwords.get(passwords.size() - 1).getAsJsonObject();
        assertEquals("246802", p.get("password").getAsString());
        // limitCount is appended through its JSON toString, so it must be stored as a number for
        // the text to read 10.
        assertEquals(today + " 00:00 " + today + " 20:00 10",
                p.get("beginDate").getAsString() + " " + p.get("beginTime").getAsString() + " "
                        + p.get("endDate").getAsString() + " " + p.get("endTime").getAsString() + " " + p.get("limitCount"));
        assertTrue(p.get("week1").getAsBoolean() && !p.get("week2").getAsBoolean() && p.get("week3").getAsBoolean());
    }
}
