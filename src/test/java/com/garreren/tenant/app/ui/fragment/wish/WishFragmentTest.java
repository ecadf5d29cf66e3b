/*
 * Robolectric tests of the wish tab of HomeActivity against the Backend from Host.backend(). The
 * tests seed extra rows into the "wishes" table with wish() and find the tab's RecyclerView with
 * list(). They then drive paging, deletion, pull-to-refresh and reloads using the row helpers from
 * RepairRecordActivityTest and EventBus events. The EventBus string "refreshWish" reloads the
 * list, and "logOut" clears it without waiting.
 */
package com.garreren.tenant.app.ui.fragment.wish;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.support.Host;
import com.garreren.tenant.app.ui.activity.home.HomeActivity;
import com.garreren.tenant.app.ui.activity.home.HouseActivity;
import com.garreren.tenant.app.ui.activity.home.HouseDetailActivity;
import com.garreren.tenant.backend.Backend;
import com.google.gson.JsonObject;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.garreren.tenant.app.ui.activity.mine.RepairRecordActivityTest.count;
import static com.garreren.tenant.app.ui.activity.mine.RepairRecordActivityTest.loadMore;
import static com.garreren.tenant.app.ui.activity.mine.RepairRecordActivityTest.pull;
import static com.garreren.tenant.app.ui.activity.mine.RepairRecordActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WishFragmentTest {

    @Test
    public void wishListOpensRemovesReloadsAndGoesToHousesWhenEmpty() {
        Backend b = Host.backend();
        Host.login();
        // Together with rows the backend already holds, the list comes to 12 in all: a first page
        // of 10, then 2 more on load-more.
        wish(b, 8);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.wishBtn).performClick();
        RecyclerView list = list(home);
        Host.waitUntil(() -> count(list) == 10);
        assertEquals("[科技园精装一居室, 2800-3200元/月, 待出租, 删除]", texts(row(list, 9)));
        // Row 8 is a delisted house. Its mask is visible, and tapping it shows the delisting
        // reason instead of opening the house.
        View gone = row(list, 8);
        assertEquals("[白石洲花园单间, 1600元/月, 已下架, 删除]", texts(gone));
        assertEquals(View.VISIBLE, gone.findViewById(R.id.maskView).getVisibility());
        while (shadowOf(home).getNextStartedActivity() != null) continue;
        // The drain loop above empties any pending intents, so the null after this click proves
        // the delisted row started nothing.
        gone.findViewById(R.id.ll_content).performClick();
        assertEquals("下架原因：异常下架", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        assertNull(shadowOf(home).getNextStartedActivity());

        loadMore(list);
        Host.waitUntil(() -> count(list) == 12);
        assertEquals("[科技园朝南开间, 2100元/月, 待出租, 删除]", texts(row(list, 11)));
        row(list, 10).findViewById(R.id.ll_content).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("id", 0));

        // Deleting row 10 removes wish 2 from the backend's table. The former row 11 then moves up
        // to index 10.
        row(list, 10).findViewById(R.id.tv_del).performClick();
        Host.waitUntil(() -> count(list) == 11);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(b.find("wishes", 2));
        assertEquals("[科技园朝南开间, 2100元/月, 待出租, 删除]", texts(row(list, 10)));

        pull(list);
        Host.waitUntil(() -> count(list) == 10);

        while (b.table("wishes").size() > 0) b.table("wishes").remove(0);
        // The loop above empties the wishes table. This event then reloads the list to 0 rows,
        // which shows the empty view.
        EventBus.getDefault().post("refreshWish");
        Host.waitUntil(() -> count(list) == 0);
        // The empty view is looked up from the root view, not inside the RecyclerView.
        View empty = list(home).getRootView().findViewById(R.id.emptyView);
        assertEquals(View.VISIBLE, empty.getVisibility());
        empty.findViewById(R.id.btnGo).performClick();
        Intent houses = shadowOf(home).getNextStartedActivity();
        assertEquals(HouseActivity.class.getName(), houses.getComponent().getClassName());
        assertEquals("complete", houses.getStringExtra("rentalType"));
    }

    @Test
    public void loadMoreComesBackAfterAFailedLoadAndAfterLogOut() {
        Backend b = Host.backend();
        wish(b, 8);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The wish tab's fragment exists without clicking wishBtn, so the list can be reached at
        // once.
        RecyclerView list = list(home);
        Host.settle();
        // Logged out, the tab loads no rows.
        assertEquals(0, count(list));
        Host.login();
        EventBus.getDefault().post("refreshWish");
        Host.waitUntil(() -> count(list) == 10);
        loadMore(list);
        Host.waitUntil(() -> count(list) == 12);

        // logOut empties the list at once. A refresh then starts again from page one, and
        // load-more still reaches all 12 rows.
        EventBus.getDefault().post("logOut");
        assertEquals(0, count(list));
        EventBus.getDefault().post("refreshWish");
        Host.waitUntil(() -> count(list) == 10);
        loadMore(list);
        Host.waitUntil(() -> count(list) == 12);
    }

    /** Adds wishes of the tenant for the houses 4, 5, ... */
    private static void wish(Backend b, int n) {
        // Each wish gets the table's next id and userId 1. The house ids run 4, 5, and onward up
        // to 3 + n.
        for (int i = 0; i < n; i++) {
            JsonObject w = new JsonObject();
            w.addProperty("id", b.nextId("wishes"));
            w.addProperty("userId", 1);
            w.addProperty("housingId", 4 + i);
            b.table("wishes").add(w);
        }
    }

    private static RecyclerView list(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof WishFragment) return f.getView().findViewById(R.id.recycler);
        }
        throw new AssertionError("no wish tab");
    }

    /** The row's visible texts without its address line. */
    private static String texts(View row) {
        // List.remove(Object) drops only the first text equal to the address. Any other text that
        // happens to match the address stays in the list.
        List<String> texts = Host.texts(row);
        texts.remove(((TextView) row.findViewById(R.id.tv_address)).getText().toString());
        return texts.toString();
    }
}
