/*
 * Robolectric tests for the repair detail screen, reached from rows in the records screen. The
 * first test opens a failed record and checks its full text and that it has no withdraw option. It
 * then withdraws a waiting record, which closes the detail and reloads the record lists behind it.
 * The second test changes a record's status in the backend after the detail has loaded, so the
 * withdraw is refused and the screen stays open.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.content.Intent;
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

import static com.garreren.tenant.app.ui.activity.mine.RepairRecordActivityTest.count;
import static com.garreren.tenant.app.ui.activity.mine.RepairRecordActivityTest.list;
import static com.garreren.tenant.app.ui.activity.mine.RepairRecordActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RepairDetailActivityTest {

    @Test
    public void recordOpensItsDetailAndWithdrawReloadsTheRecords() {
        Backend b = Host.backend();
        Host.login();
        RepairRecordActivity records = Robolectric.buildActivity(RepairRecordActivity.class).setup().get();
        RecyclerView wait = list(records, "wait_accept"), all = list(records, "");
        // The seeded data has 2 waiting records and 7 records in total.
        Host.waitUntil(() -> count(wait) == 2 && count(all) == 7);

        // Row 5 of the all list is record id 2, a failed repair. Its first 19 texts include the
        // failure reason, and it offers no 撤销报修 action.
        row(all, 5).findViewById(R.id.ll_content).performClick();
        Intent intent = shadowOf(records).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("id", 0));
        RepairDetailActivity failed = Robolectric.buildActivity(RepairDetailActivity.class, intent).setup().get();
        View root = failed.findViewById(android.R.id.content);
        Host.waitUntil(() -> Host.withText(root, "报修失败") != null);
        assertEquals("[报修详情, 房屋, 翠苑小区8栋302室, 报修项目, 家电维修, 状态, 报修失败, 联系人, 张三, 联系电话, 13800000001, 预约上门, "
                + "2024-07-12 14:00-16:00, 备注, 家电维修需要尽快处理，谢谢, 报修时间, 2024-06-05 11:02, 失败原因, 非租赁物品，不在维修范围内]",
                Host.texts(root).subList(0, 19).toString());
        assertNull(Host.withText(root, "撤销报修"));

        row(wait, 0).findViewById(R.id.ll_content).performClick();
        intent = shadowOf(records).getNextStartedActivity();
        // The intent carries only the id. The reason block is hidden because this record has not
        // failed.
        assertFalse(intent.hasExtra("reason"));
        RepairDetailActivity a = Robolectric.buildActivity(RepairDetailActivity.class, intent).setup().get();
        Host.waitUntil(() -> a.findViewById(R.id.tv_cancle).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.ll_reason).getVisibility());
        a.findViewById(R.id.tv_cancle).performClick();
        // A successful withdraw finishes the detail screen and reloads the records. The waiting
        // list drops to 1, and record 7 is stored with status cancel.
        Host.waitUntil(() -> a.isFinishing() && count(wait) == 1);
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
        assertEquals("cancel", b.find("repairs", 7).get("status").getAsString());
        Host.waitUntil(() -> "已撤销".equals(Host.texts(row(all, 0)).get(1)));
    }

    @Test
    public void refusedWithdrawSaysWhyAndStays() {
        Backend b = Host.backend();
        Host.login();
        RepairDetailActivity a = Robolectric.buildActivity(RepairDetailActivity.class,
                new Intent().putExtra("id", 6)).setup().get();
        Host.waitUntil(() -> a.findViewById(R.id.tv_cancle).getVisibility() == View.VISIBLE);
        // The status is changed only after the screen has shown the withdraw button. The server
        // then refuses with its message, and the detail does not finish.
        b.find("repairs", 6).addProperty("status", "repairing");
        a.findViewById(R.id.tv_cancle).performClick();
        Host.waitUntil(() -> "该报修已受理，无法撤销".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
    }
}
