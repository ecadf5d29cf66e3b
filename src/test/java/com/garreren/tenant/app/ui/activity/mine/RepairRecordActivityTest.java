/*
 * Robolectric tests for the repair records screen, which shows waiting, repairing and all records
 * in status tabs. Each tab's fragment carries a "status" argument, and the all tab uses an empty
 * string. The shared static helpers list, count, row, pull, loadMore and failOnceAndLoadMoreAgain
 * are also used by the other test classes in this package. Together they find a tab's
 * RecyclerView, read its adapter count, scroll a row into view, and drag the surrounding refresh
 * layout to reload or to load more.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.support.Host;
import com.garreren.tenant.backend.Backend;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RepairRecordActivityTest {

    @Test
    public void tabsByStatusReloadPageAndDeleteWithConfirmation() {
        Backend b = Host.backend();
        Host.login();
        JsonObject seed = b.find("repairs", 1);
        // Five copies of record 1 get fresh ids, which brings the total to 12. The all tab then
        // needs a second page: 10 rows first, and 12 after loading more. The waiting and repairing
        // counts stay at 2, so the copies fall into neither status.
        for (int i = 0; i < 5; i++) {
            JsonObject row = seed.deepCopy();
            row.addProperty("id", b.nextId("repairs"));
            b.table("repairs").add(row);
        }
        RepairRecordActivity a = Robolectric.buildActivity(RepairRecordActivity.class).setup().get();
        TabLayout tabs = a.findViewById(R.id.tablayout);
        assertEquals("待受理 维修中 全部", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        RecyclerView wait = list(a, "wait_accept"), repairing = list(a, "repairing"), all = list(a, "");
        Host.waitUntil(() -> count(wait) == 2 && count(repairing) == 2 && count(all) == 10);
        assertEquals("[翠苑小区8栋302室水电维修, 待受理, 报修时间：2024-07-04 21:30, 删除, 阳光花园3栋1502室家电维修, 待受理, "
                + "报修时间：2024-07-03 19:05, 删除]", Host.texts(wait).toString());

        loadMore(all);
        Host.waitUntil(() -> count(all) == 12);

        // A copy of record 6 counts as waiting, so after a pull the waiting list grows from 2 to
        // 3.
        JsonObject fresh = b.find("repairs", 6).deepCopy();
        fresh.addProperty("id", b.nextId("repairs"));
        b.table("repairs").add(fresh);
        pull(wait);
        Host.waitUntil(() -> count(wait) == 3);

        // The second waiting row is record 7. Deleting it asks for confirmation first. Afterwards
        // the waiting list is back to 2 and the all list reloads to its first page of 10, while
        // the repairing list keeps its 2 rows.
        row(wait, 1).findViewById(R.id.tv_del).performClick();
        assertEquals("确定删除", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Host.waitUntil(() -> count(wait) == 2 && count(all) == 10);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(b.find("repairs", 7));
        assertEquals(2, count(repairing));
    }

    @Test
    public void recordStateRules() {
        Backend b = Host.backend();
        Host.login();
        // Record 8 is a copy of record 1 with no status. Each row's state label is paired with
        // whether delete is shown, and only rows in the 维修中 state lack delete.
        JsonObject blank = b.find("repairs", 1).deepCopy();
        blank.addProperty("id", 8);
        blank.remove("status");
        b.table("repairs").add(blank);
        RepairRecordActivity a = Robolectric.buildActivity(RepairRecordActivity.class).setup().get();
        RecyclerView all = list(a, "");
        Host.waitUntil(() -> count(all) == 8);
        List<String> states = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            View row = row(all, i);
            states.add(((TextView) row.findViewById(R.id.tv_state)).getText() + (row.findViewById(R.id.tv_del).getVisibility() == View.VISIBLE ? "+删除" : ""));
        }
        assertEquals("[报修失败+删除, 待受理+删除, 待受理+删除, 维修中, 维修中, 已撤销+删除, 报修失败+删除, 已完成+删除]", states.toString());
    }

    static RecyclerView list(RepairRecordActivity a, String status) {
        // Matches the fragment whose "status" argument equals the given status; "" selects the all
        // tab. If no tab matches, it fails with an AssertionError naming the status.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (status.equals(f.getArguments().getString("status"))) return f.getView().findViewById(R.id.recycler);
        }
        throw new AssertionError(status);
    }

    public static int count(RecyclerView list) {
        // Counts the rows the adapter holds, not the rows currently laid out on screen.
        return list.getAdapter().getItemCount();
    }

    /** The row at this position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Idling the main looper lets the scroll lay out rows before the view holder is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Host.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Pulls the list's refresh layout down from the top. */
    public static void pull(RecyclerView list) {
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The list must be at the top before dragging; otherwise the downward drag scrolls the
        // list instead of triggering a refresh.
        Host.waitUntil(() -> !list.canScrollVertically(-1));
        Host.drag((View) list.getParent(), 300);
    }

    /** Scrolls to the end of the list and pushes further up. */
    public static void loadMore(RecyclerView list) {
        list.scrollBy(0, 100000);
        // The negative drag is the upward push that, at the end of the list, asks for the next
        // page.
        Host.drag((View) list.getParent(), -300);
    }

    /** Fails the next request on the route, pushes for more until the failure shows, then pushes again. */
    public static void failOnceAndLoadMoreAgain(Backend backend, String route, RecyclerView list) throws Exception {
        Host.fail(backend, route, 1);
        loadMore(list);
        // Waiting for the 服务器繁忙 toast ensures the failed request has finished before the second
        // push asks again.
        Host.waitUntil(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        loadMore(list);
    }
}
