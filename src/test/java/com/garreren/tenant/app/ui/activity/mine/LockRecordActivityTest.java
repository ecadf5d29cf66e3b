/*
 * Tests the unlock-record screen against the backend's lockRecords table. The table's rows for
 * this lock are replaced by 25 seeded records spread over three days of the current month. The
 * screen is then opened from the smart-home lock entry and checked for grouping by day, row labels
 * and icons, paging on load more, reload on pull, and a month with no records picked in the month
 * selector. The helpers seed the table and read views: day scrolls and settles before reading a
 * holder, and pickJanuaryLastYear drives the selector through TempPwdActivityTest's wheel helpers.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.support.Host;
import com.garreren.tenant.app.widget.WheelView;
import com.garreren.tenant.backend.Backend;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import static com.garreren.tenant.app.ui.activity.mine.SmartHomeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockRecordActivityTest {

    /**
     * Formatted once at class load from the current clock as four-digit year, dash, two-digit
     * month. Seeding and the assertions both use it, so the records land in the month the screen
     * opens on.
     */
    static final String MONTH = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());

    /** Replaces the lock's rows of the table by rows made from the JSON template (%s: time, %d: index); the first row's index. */
    static int rows(Backend backend, String table, int count, int[] days, String template) {
        // The returned array is the one the backend serves, so removing and adding here changes
        // what the screen loads; the test later edits rows through the same array.
        JsonArray rows = backend.table(table);
        // Walks backwards so that removing index i does not shift the rows still to be checked.
        for (int i = rows.size() - 1; i >= 0; i--) {
            // Matches on the whole serialized row, so a row mentioning LOCK-1001 in any field is
            // dropped, not only by deviceCode.
            if (rows.get(i).toString().contains("LOCK-1001")) rows.remove(i);
        }
        for (int i = 0; i < count; i++) {
            // Row i falls on day days[i] at 20:(59 - i), so later rows are earlier in the day: i =
            // 0 gives day 03 at 20:59:00, and i = 24 gives 20:35:00.
            String time = String.format(Locale.CHINA, "%s-%02d 20:%02d:00", MONTH, days[i], 59 - i);
            // The template takes the time as %s and the index as %d; the parser accepts the
            // templates' single quotes and bare keys.
            rows.add(new JsonParser().parse(String.format(Locale.CHINA, template, time, i)));
        }
        // New rows are appended at the end, so the first seeded row sits at the size minus count.
        return rows.size() - count;
    }

    /** Drags the refresh layout down (a pull to reload) or up (load more). */
    static void drag(Activity activity, boolean down) {
        Host.drag(activity.findViewById(R.id.refreshLayout), down ? 300 : -300);
    }

    static RecyclerView days(Activity activity) {
        return activity.findViewById(R.id.recycler);
    }

    /** The day group at the position, scrolled into view. */
    static View day(Activity activity, int position) {
        // Scrolling and settling lay the position out; without that an off-screen position has no
        // holder and itemView throws.
        days(activity).scrollToPosition(position);
        Host.settle();
        return days(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    static int icon(View row) {
        // getCreatedFromResId gives the resource the drawable was loaded from, so callers compare
        // it with R.mipmap ids.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_type)).getDrawable()).getCreatedFromResId();
    }

    static int size(View day) {
        // Counts the nested adapter's items, not the laid-out children.
        return ((RecyclerView) day.findViewById(R.id.mRecycler)).getAdapter().getItemCount();
    }

    /** Picks last year in the month selector, which moves the month to January. */
    static void pickJanuaryLastYear(Activity activity) {
        activity.findViewById(R.id.timeSelector).performClick();
        TempPwdActivityTest.scroll(activity, (WheelView) TempPwdActivityTest.selector(activity, R.id.yearWheel), 0);
        TempPwdActivityTest.finish(activity);
    }

    @Test
    public void unlockRecordsShowTheMonthByDayReloadOnPullAndLoadMore() {
        Backend backend = Host.backend();
        String[] modes = {"fp", "pwd", "card", "remote", "key"};
        int[] days = new int[25];
        // Indices 0–11 fall on day 3, 12–23 on day 2 and 24 on day 1, giving groups of 12, 12 and
        // 1.
        for (int i = 0; i < 25; i++) days[i] = i < 12 ? 3 : i < 24 ? 2 : 1;
        int first = rows(backend, "lockRecords", 25, days, "{deviceCode:'LOCK-1001',lockTime:'%s',mode:'pwd',cardType:1,"
                + "userIdentityCode:'tenant',userIdentityName:'租客',userName:'张三%d'}");
        // The first five rows get one mode each, in order, so each mode's label can be checked on
        // its own row.
        for (int i = 0; i < 5; i++) backend.table("lockRecords").get(first + i).getAsJsonObject().addProperty("mode", modes[i]);
        // The fifth row becomes an employee with no userName, which the screen must show as 未知
        // with the employee icon.
        backend.table("lockRecords").get(first + 4).getAsJsonObject().addProperty("userIdentityCode", "employee");
        backend.table("lockRecords").get(first + 4).getAsJsonObject().remove("userName");

        LockRecordActivity activity = Robolectric.buildActivity(LockRecordActivity.class,
                SmartHomeActivityTest.fromLock(R.id.tv_unlock)).setup().get();
        assertEquals("开锁记录", text(activity, R.id.tv_title));
        // The first page holds 20 records: all 12 on day 3 and 8 of the 12 on day 2, so two
        // groups.
        Host.waitUntil(() -> days(activity).getAdapter().getItemCount() == 2);
        // substring(5) keeps the two-digit month after the "yyyy-" part.
        String month = MONTH.substring(5) + "月";
        assertEquals(month + "03日", text(day(activity, 0), R.id.tv_lockTime));
        assertEquals(12, size(day(activity, 0)));
        // Rows are ordered latest first, so children 0 to 4 are the records at 20:59 down to
        // 20:55.
        RecyclerView rows = day(activity, 0).findViewById(R.id.mRecycler);
        for (int i = 0; i < 5; i++) {
            assertEquals(Arrays.asList("张三0 指纹", "张三1 密码", "张三2 IC卡", "张三3 远程开锁", "未知 机械钥匙").get(i),
                    text(rows.getChildAt(i), R.id.tv_name) + " " + text(rows.getChildAt(i), R.id.tv_pwdType));
        }
        assertEquals(R.mipmap.ic_tenant, icon(rows.getChildAt(0)));
        assertEquals(R.mipmap.ic_employee, icon(rows.getChildAt(4)));
        assertEquals(8, size(day(activity, 1)));

        // Loading more brings the last 5 records: day 2 fills up to 12 and day 1 appears as a
        // third group.
        drag(activity, false);
        Host.waitUntil(() -> days(activity).getAdapter().getItemCount() == 3);
        assertEquals(12, size(day(activity, 1)));
        assertEquals(month + "01日", text(day(activity, 2), R.id.tv_lockTime));

        // A remote record on day 4 with no user fields; a pull reloads from the first page, so it
        // becomes the top group.
        backend.table("lockRecords").add(new JsonParser().parse("{deviceCode:'LOCK-1001',lockTime:'" + MONTH + "-04 09:00:00',mode:'remote'}"));
        drag(activity, true);
        Host.waitUntil(() -> (month + "04日").equals(text(day(activity, 0), R.id.tv_lockTime)));
        // After the reload the first 20 records are 1 on day 4, 12 on day 3 and 7 on day 2, still
        // three groups.
        assertEquals(3, days(activity).getAdapter().getItemCount());

        // Opening and confirming the selector without moving a wheel keeps the current month shown
        // in yyyy年MM月 form.
        activity.findViewById(R.id.timeSelector).performClick();
        TempPwdActivityTest.finish(activity);
        assertEquals(new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(new Date()), text(activity, R.id.tv_time));
        pickJanuaryLastYear(activity);
        assertEquals((Calendar.getInstance().get(Calendar.YEAR) - 1) + "年01月", text(activity, R.id.tv_time));
        // Last year's January has no records for this lock, so the empty view replaces the list.
        Host.waitUntil(() -> activity.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertEquals("没有该门锁的开锁记录", text(activity, R.id.tv_nodata));
    }
}
