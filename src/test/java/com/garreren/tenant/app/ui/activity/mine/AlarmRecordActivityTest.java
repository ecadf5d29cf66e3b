/*
 * Checks the lock alarm-record screen opened from the smart-home lock card. Records are grouped by
 * day, each alarm type code maps to an icon, the screen pages on drag, a month with no records
 * shows an empty view, and a failed load shows a toast. Seeding, dragging and the month picker
 * come from static helpers in LockRecordActivityTest.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.support.Host;
import com.garreren.tenant.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.garreren.tenant.app.ui.activity.mine.LockRecordActivityTest.day;
import static com.garreren.tenant.app.ui.activity.mine.LockRecordActivityTest.days;
import static com.garreren.tenant.app.ui.activity.mine.LockRecordActivityTest.size;
import static com.garreren.tenant.app.ui.activity.mine.SmartHomeActivityTest.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AlarmRecordActivityTest {

    @Test
    public void alarmRecordsShowTheMonthByDayAndLoadMore() {
        Backend backend = Host.backend();
        String[] codes = {"kidnap", "battery_low", "pry_lock", "door_not_close", "try_open", "illegal_key", "other"};
        int[] days = new int[21];
        // The first 15 of the 21 records get day value 2 and the last 6 get day value 1. The
        // screen shows them as two day groups, the second holding 5 rows before a load-more and 6
        // after.
        for (int i = 0; i < 21; i++) days[i] = i < 15 ? 2 : 1;
        int first = LockRecordActivityTest.rows(backend, "lockAlarms", 21, days, "{deviceCode:'LOCK-1001',alarmTime:'%s',alarmType:'报警%d'}");
        // first is the index of the first seeded row, so the seven type codes go to the first
        // seven records in order; the code "other" is expected to show the illegal-unlocking icon.
        for (int i = 0; i < codes.length; i++) backend.table("lockAlarms").get(first + i).getAsJsonObject().addProperty("alarmTypeCode", codes[i]);

        AlarmRecordActivity activity = Robolectric.buildActivity(AlarmRecordActivity.class,
                SmartHomeActivityTest.fromLock(R.id.tv_alarm)).setup().get();
        assertEquals("报警记录", text(activity, R.id.tv_title));
        Host.waitUntil(() -> days(activity).getAdapter().getItemCount() == 2);
        RecyclerView rows = day(activity, 0).findViewById(R.id.mRecycler);
        int[] icons = {R.mipmap.ic_kidnap, R.mipmap.ic_battery_low, R.mipmap.ic_pry_lock, R.mipmap.ic_door_not_close,
                R.mipmap.ic_try_open, R.mipmap.ic_illegal_key, R.mipmap.ic_illegal_unlocking};
        // Walks the first seven rows of day 0, checking that each label "报警i" is paired with the
        // icon of the type code seeded at the same index.
        for (int i = 0; i < icons.length; i++) {
            assertEquals("报警" + i, text(rows.getChildAt(i), R.id.tv_alarmType));
            assertEquals(icons[i], LockRecordActivityTest.icon(rows.getChildAt(i)));
        }
        assertEquals(5, size(day(activity, 1)));

        // Dragging with false loads the next page. The sixth record joins the existing second day,
        // so the group count stays at 2.
        LockRecordActivityTest.drag(activity, false);
        Host.waitUntil(() -> size(day(activity, 1)) == 6);
        assertEquals(2, days(activity).getAdapter().getItemCount());

        // Choosing a month with no seeded records replaces the list with the empty view and its
        // no-data text.
        LockRecordActivityTest.pickJanuaryLastYear(activity);
        Host.waitUntil(() -> activity.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertEquals("没有该门锁的报警记录", text(activity, R.id.tv_nodata));

        // With the backend stopped, the drag with true makes a request that fails, and the failure
        // must surface as a toast.
        backend.stop();
        LockRecordActivityTest.drag(activity, true);
        Host.waitUntil(() -> "获取报警记录失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
