/*
 * Robolectric tests for the repair request form, which has lease, item, contact, phone, date,
 * period and remark fields. The lease, item, date and period fields are set through bottom
 * selectors. The pick helper opens a selector, turns its wheels to the given indexes and taps 完成;
 * fill uses pick to complete the form after a lease is chosen. The tests check what a submit
 * writes to the backend's repairs table, the order in which validation messages appear, and the
 * behaviour when the lease load fails.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.support.Host;
import com.garreren.tenant.app.ui.activity.home.HomeActivity;
import com.garreren.tenant.app.widget.WheelView;
import com.garreren.tenant.backend.Backend;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RepairActivityTest {

    @Test
    public void submitsRepairFromMineTabWithItsOnlyLeaseAndOpensRecords() {
        Backend b = Host.backend();
        // Every lease except the one for house H1001 is removed, so the tenant has a single lease.
        // The iterator's remove allows this while iterating.
        for (Iterator<JsonElement> it = b.table("leases").iterator(); it.hasNext(); ) {
            if (!"H1001".equals(it.next().getAsJsonObject().get("houseId").getAsString())) it.remove();
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.mineBtn).performClick();
        home.findViewById(R.id.repairContainer).performClick();
        // Before login, the repair entry opens the login screen instead of the form.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        Host.login();
        home.findViewById(R.id.repairContainer).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(RepairActivity.class.getName(), intent.getComponent().getClassName());

        RepairActivity a = Robolectric.buildActivity(RepairActivity.class, intent).setup().get();
        Host.waitUntil(() -> "阳光花园3栋1502室".equals(text(a, R.id.tv_lease)));
        // With only one lease, the lease is filled in automatically and its more-arrow is hidden.
        // The first failing check is therefore the repair item.
        assertEquals(View.GONE, a.findViewById(R.id.iv_leaseMore).getVisibility());
        a.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请选择报修项目", ShadowToast.getTextOfLatestToast());

        // Item index 1 is 门窗维修, which is stored as itemCode door_window.
        fill(a, 1, 2, "这里的窗户关不上了");
        assertEquals("门窗维修", text(a, R.id.tv_project));
        a.findViewById(R.id.btnSubmit).performClick();
        Host.waitUntil(a::isFinishing);
        assertEquals("提交报修成功", ShadowToast.getTextOfLatestToast());
        assertEquals(RepairRecordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Besides the typed values, the stored row carries appType tenantApp and starts with
        // status wait_accept.
        JsonObject row = last(b.table("repairs"));
        assertEquals("H1001", row.get("houseId").getAsString());
        assertEquals("door_window", row.get("itemCode").getAsString());
        assertEquals("李四", row.get("contact").getAsString());
        assertEquals("13900000002", row.get("contactPhone").getAsString());
        assertEquals("这里的窗户关不上了", row.get("remark").getAsString());
        assertEquals("tenantApp", row.get("appType").getAsString());
        assertEquals("wait_accept", row.get("status").getAsString());
    }

    @Test
    public void dateAndPeriodAreParsedIntoTheBody() {
        Backend b = Host.backend();
        Host.login();
        // The date pick in fill uses year index 1, month index 4 and day index 6. That gives next
        // year, 05 and 07, so the expected date is built from the current year plus 1.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1);
        // Each entry holds a period index and the begin and end times that index must be split
        // into. For example, index 4 becomes 18:00 and 20:00.
        String[][] periods = {{"0", "09:00", "11:00"}, {"1", "11:00", "13:00"}, {"4", "18:00", "20:00"}};
        for (String[] p : periods) {
            // A new activity is built on each pass because a successful submit finishes the
            // previous one.
            RepairActivity a = Robolectric.buildActivity(RepairActivity.class).setup().get();
            // A visible more-arrow means more than one lease loaded. Index 1 is 翠苑小区8栋302室, stored
            // as house H1002.
            Host.waitUntil(() -> a.findViewById(R.id.iv_leaseMore).getVisibility() == View.VISIBLE);
            pick(a, R.id.leaseContainer, 1);
            assertEquals("翠苑小区8栋302室", text(a, R.id.tv_lease));
            fill(a, 0, Integer.parseInt(p[0]), "水龙头一直在漏水");
            assertEquals(year + "年05月07日", text(a, R.id.tv_date));
            a.findViewById(R.id.btnSubmit).performClick();
            Host.waitUntil(a::isFinishing);
            JsonObject row = last(b.table("repairs"));
            assertEquals("H1002", row.get("houseId").getAsString());
            assertEquals(year + "-05-07", row.get("bookingDate").getAsString());
            assertEquals(p[1], row.get("bookingBeginTime").getAsString());
            assertEquals(p[2], row.get("bookingEndTime").getAsString());
        }
    }

    @Test
    public void checksRunInTheFormsOrder() {
        Backend b = Host.backend();
        Host.login();
        int before = b.table("repairs").size();
        RepairActivity a = Robolectric.buildActivity(RepairActivity.class).setup().get();
        Host.waitUntil(() -> a.findViewById(R.id.iv_leaseMore).getVisibility() == View.VISIBLE);
        // Each submit runs after one more field is filled, and its toast is collected. The list
        // then records which check stops each attempt, in form order.
        List<String> toasts = new ArrayList<>();
        Runnable submit = () -> {
            a.findViewById(R.id.btnSubmit).performClick();
            toasts.add(ShadowToast.getTextOfLatestToast());
        };
        submit.run();
        pick(a, R.id.leaseContainer, 0);
        submit.run();
        pick(a, R.id.typeContainer, 0);
        submit.run();
        ((EditText) a.findViewById(R.id.et_contact)).setText("李四");
        submit.run();
        ((EditText) a.findViewById(R.id.et_mobile)).setText("1");
        submit.run();
        pick(a, R.id.dateContainer, 0, 0, 0);
        submit.run();
        pick(a, R.id.timeContainer, 0);
        submit.run();
        ((EditText) a.findViewById(R.id.et_remark)).setText("漏水了");
        // "漏水了" has 3 characters, which is below the 5-character minimum. The next remark has 301
        // characters, one over the 300 maximum.
        submit.run();
        ((EditText) a.findViewById(R.id.et_remark)).setText(new String(new char[301]).replace('\0', '水'));
        submit.run();
        assertEquals("[请选择租约, 请选择报修项目, 请输入联系人, 请输入联系人电话, 请选择预约上门日期, 请选择预约上门时间, 备注不能为空, "
                + "备注不能少于5个字, 备注不能多于300个字]", toasts.toString());
        // After settling, the repairs table must be unchanged, so none of the rejected submits
        // reached the backend.
        Host.settle();
        assertEquals(before, b.table("repairs").size());
        ((EditText) a.findViewById(R.id.et_remark)).setText(new String(new char[300]).replace('\0', '水'));
        a.findViewById(R.id.btnSubmit).performClick();
        Host.waitUntil(a::isFinishing);
        assertEquals(before + 1, b.table("repairs").size());
    }

    @Test
    public void failedLeaseLoadClosesTheLoadingAndSaysWhy() {
        Host.backend();
        // Without login, the lease load fails with the 请先登录 toast. The loading dialog is closed
        // and no other screen is opened.
        RepairActivity a = Robolectric.buildActivity(RepairActivity.class).setup().get();
        Host.waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** Picks the repair item, types contact and phone, picks next year's 05-07 and a period, types the remark. */
    private static void fill(RepairActivity a, int type, int period, String remark) {
        // The indexes are passed straight to pick: type chooses the repair item and period chooses
        // the time slot.
        pick(a, R.id.typeContainer, type);
        ((EditText) a.findViewById(R.id.et_contact)).setText("李四");
        ((EditText) a.findViewById(R.id.et_mobile)).setText("13900000002");
        pick(a, R.id.dateContainer, 1, 4, 6);
        pick(a, R.id.timeContainer, period);
        ((EditText) a.findViewById(R.id.et_remark)).setText(remark);
    }

    /** Opens the selector behind the container, turns its wheels to these items and taps 完成. */
    static void pick(Activity a, int container, int... items) {
        // The selector is added as the last child of the content frame, so it is taken from the
        // end once the container is tapped.
        a.findViewById(container).performClick();
        ViewGroup content = a.findViewById(android.R.id.content);
        View sheet = content.getChildAt(content.getChildCount() - 1);
        List<WheelView> wheels = new ArrayList<>();
        // Wheels are collected in this fixed order: generic, year, month, day. Only those present
        // are kept, so items map onto them in that order. There must be no more items than wheels
        // found.
        for (int id : new int[]{R.id.wheelview, R.id.yearWheel, R.id.monthWheel, R.id.dayWheel}) {
            if (sheet.findViewById(id) != null) wheels.add(sheet.findViewById(id));
        }
        for (int i = 0; i < items.length; i++) {
            WheelView wheel = wheels.get(i);
            // Waits until the wheel has laid out more than 4 item views before selecting, so the
            // selection lands on built items.
            Host.waitUntil(() -> ((ViewGroup) wheel.getChildAt(0)).getChildCount() > 4);
            wheel.setSeletion(items[i]);
        }
        sheet.findViewById(R.id.tv_finish).performClick();
        // 完成 removes the sheet, and waiting for it to detach keeps the next pick from finding this
        // sheet.
        Host.waitUntil(() -> sheet.getParent() == null);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static JsonObject last(JsonArray table) {
        // The table must not be empty; the row added last is taken as the newest submit.
        return table.get(table.size() - 1).getAsJsonObject();
    }
}
