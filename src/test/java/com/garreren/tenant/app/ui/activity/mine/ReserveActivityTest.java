/*
 * Exercises the booking list reached from the mine tab, with the backend's "reserves" table as
 * seed data that is checked after each action. Rows are read through the shared count and row
 * helpers and the local texts and image helpers. Filters are picked from a popup opened by the
 * more icon. Cancel and delete each go through a confirm dialog before the backend record changes.
 * Further cases check how each booking state is drawn, that a failed cancel shows its toast, and
 * that a failed load-more still brings in the missing row.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.support.Host;
import com.garreren.tenant.app.ui.activity.home.HomeActivity;
import com.garreren.tenant.app.ui.activity.home.HouseDetailActivity;
import com.garreren.tenant.backend.Backend;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.garreren.tenant.app.ui.activity.mine.RepairRecordActivityTest.count;
import static com.garreren.tenant.app.ui.activity.mine.RepairRecordActivityTest.failOnceAndLoadMoreAgain;
import static com.garreren.tenant.app.ui.activity.mine.RepairRecordActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReserveActivityTest {

    @Test
    public void bookingsFromMineTabFilterCancelOpenAndDelete() {
        Backend b = Host.backend();
        Host.login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.mineBtn).performClick();
        home.findViewById(R.id.reserveContainer).performClick();
        // The activity is built from the intent the mine tab started, so it gets the same extras a
        // real tap would give.
        ReserveActivity a = Robolectric.buildActivity(ReserveActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler);
        // The first page holds ten rows, and the first two rows' dates show the rows come in
        // descending appointment order.
        Host.waitUntil(() -> count(list) == 10);
        assertEquals("[预约时间: 2024-07-16 下午14:00-16:00, 科技园精装一居室, 2800 - 3200元/月, 待确认, 取消预约, 删除]",
                texts(row(list, 0)).toString());
        assertEquals("[预约时间: 2024-07-15 上午09:00-11:00, 科技园LOFT两居, 4200 - 4600元/月, 待确认, 取消预约, 删除]",
                texts(row(list, 1)).toString());

        // The failed filter narrows the list to two rows, each with its failure reason line.
        filter(a, R.id.tv_failed);
        Host.waitUntil(() -> count(list) == 2);
        assertEquals("失败原因: 该时段看房已满", ((TextView) row(list, 0).findViewById(R.id.tv_reason)).getText().toString());
        assertEquals("失败原因: 房源已出租", ((TextView) row(list, 1).findViewById(R.id.tv_reason)).getText().toString());

        filter(a, R.id.tv_sure);
        // The earlier filter also showed two rows, so the status check on the first row is what
        // tells that the new list has arrived.
        Host.waitUntil(() -> count(list) == 2 && "待确认".equals(texts(row(list, 0)).get(3)));
        // The cancel button opens a confirm dialog, and the request goes out when the dialog's
        // confirm button is pressed.
        row(list, 0).findViewById(R.id.tv_cancle).performClick();
        assertEquals("确定取消预约", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // The cancelled booking leaves this filtered list, so the count drops to one, and backend
        // record 10 now has status "cancel".
        Host.waitUntil(() -> count(list) == 1);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("cancel", b.find("reserves", 10).get("status").getAsString());

        // Tapping the row body opens the house detail page for the booking's house, passed as the
        // "id" extra.
        row(list, 0).findViewById(R.id.ll_content).performClick();
        Intent house = shadowOf(a).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), house.getComponent().getClassName());
        assertEquals(2, house.getIntExtra("id", 0));

        // Deleting the last remaining row removes record 9 from the backend and leaves the empty
        // view showing.
        row(list, 0).findViewById(R.id.tv_del).performClick();
        assertEquals("确定删除", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Host.waitUntil(() -> count(list) == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(b.find("reserves", 9));
        assertEquals(View.VISIBLE, a.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void eachBookingStateHasItsLook() {
        Backend b = Host.backend();
        Host.login();
        // A copy of booking 1 with no status field is added as id 11, to cover a booking whose
        // state is missing.
        JsonObject blank = b.find("reserves", 1).deepCopy();
        blank.addProperty("id", 11);
        blank.remove("status");
        b.table("reserves").add(blank);
        ReserveActivity a = Robolectric.buildActivity(ReserveActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler);
        Host.waitUntil(() -> count(list) == 10);
        List<String> looks = new ArrayList<>();
        // Rows 0, 1, 3, 5, 7 and 9 are sampled. Each look starts with the location icon and keeps
        // the texts after date, title and price, then adds the status icon and "mask" when those
        // are visible.
        for (int i : new int[]{0, 1, 3, 5, 7, 9}) {
            View row = row(list, i);
            List<String> look = texts(row).subList(3, texts(row).size());
            look.add(0, image(row, R.id.iv_location));
            if (row.findViewById(R.id.iv_status).getVisibility() == View.VISIBLE) look.add(image(row, R.id.iv_status));
            if (row.findViewById(R.id.maskView).getVisibility() == View.VISIBLE) look.add("mask");
            looks.add(look.toString());
        }
        // Pending and confirmed rows use ic_wish_location and offer cancel. The failed, overdue
        // and cancelled rows use ic_unlocation, their own status icon and the mask, and the first
        // sampled row shows only delete and the mask.
        assertEquals("[[ic_unlocation, 删除, mask], "
                + "[ic_wish_location, 待确认, 取消预约, 删除], "
                + "[ic_wish_location, 预约成功, 取消预约, 删除], "
                + "[ic_unlocation, 删除, 失败原因: 该时段看房已满, ic_reserve_failed, mask], "
                + "[ic_unlocation, 删除, ic_reserve_overdue, mask], "
                + "[ic_unlocation, 删除, ic_reserve_cancle, mask]]", looks.toString());
    }

    @Test
    public void failedCancelSaysCancelFailed() {
        Backend b = Host.backend();
        Host.login();
        ReserveActivity a = Robolectric.buildActivity(ReserveActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler);
        Host.waitUntil(() -> count(list) == 10);
        row(list, 0).findViewById(R.id.tv_cancle).performClick();
        // The backend is stopped after the dialog opens but before confirming, so only the cancel
        // request fails and its failure toast must appear.
        b.stop();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Host.waitUntil(() -> "取消失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        Backend b = Host.backend();
        Host.login();
        JsonObject extra = b.find("reserves", 1).deepCopy();
        extra.addProperty("id", 11);
        b.table("reserves").add(extra);
        ReserveActivity a = Robolectric.buildActivity(ReserveActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler);
        Host.waitUntil(() -> count(list) == 10);
        // Eleven entries with ten per page leave one for a later page; after the helper has run,
        // the list must still reach all eleven rows.
        failOnceAndLoadMoreAgain(b, "api/housingBookingRoom/selectPageQuery", list);
        Host.waitUntil(() -> count(list) == 11);
    }

    /**
     * Opens the more popup and clicks the filter with the given id; the popup is fetched from the
     * application shadow, which tracks the latest popup window shown.
     */
    private static void filter(ReserveActivity a, int item) {
        a.findViewById(R.id.iv_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    /** The row's visible texts without its address line (the address comes from the house's place). */
    private static List<String> texts(View row) {
        List<String> texts = Host.texts(row);
        // List.remove with a String argument drops only the first equal entry.
        texts.remove(((TextView) row.findViewById(R.id.tv_address)).getText().toString());
        return texts;
    }

    /**
     * Gives the resource entry name, such as ic_unlocation, of the drawable an ImageView was
     * created from, so looks compare by name.
     */
    private static String image(View row, int id) {
        int res = shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
        return row.getResources().getResourceEntryName(res);
    }
}
