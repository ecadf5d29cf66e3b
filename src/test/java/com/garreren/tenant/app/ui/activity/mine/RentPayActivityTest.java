/*
 * Robolectric tests for the bill list screen, with its three tabs: unpaid, paid and all. Each tab
 * is a ViewPager page holding a RecyclerView inside a refresh layout. The page helper finds a
 * tab's list through its fragment tag. The tests cover the layout and texts of bills reached from
 * the mine tab, paging by pushing past the end, reloading by pulling down, and what happens after
 * a failed load or a failed load-more. The Host helpers supply the backend, the login, the waits
 * and the drags.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.support.Host;
import com.garreren.tenant.app.ui.activity.home.HomeActivity;
import com.garreren.tenant.backend.Backend;
import com.garreren.tenant.backend.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static com.garreren.tenant.app.support.Host.drag;
import static com.garreren.tenant.app.ui.activity.mine.RepairRecordActivityTest.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RentPayActivityTest {

    /**
     * Uses the "android:switcher:<pager id>:<position>" tag that FragmentPagerAdapter gives its
     * pages. The page's fragment must already be created and have a view.
     */
    private static RecyclerView page(RentPayActivity activity, int position) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + position);
        return fragment.getView().findViewById(R.id.recycler);
    }

    @Test
    public void billsFromMineTabInThreeTabsWithOverdueMarks() {
        Host.backend();
        Host.login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.mineBtn).performClick();
        home.findViewById(R.id.payContainer).performClick();
        RentPayActivity activity = Robolectric.buildActivity(RentPayActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The seeded bills give 4 unpaid rows, 8 paid rows and a first page of 10 in the all tab.
        // The all tab reaches 12 only after one more page is loaded.
        Host.waitUntil(() -> count(page(activity, 0)) == 4 && count(page(activity, 1)) == 8 && count(page(activity, 2)) == 10);
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals(Arrays.asList("未支付", "已支付", "全部"), Arrays.asList(tabs.getTabAt(0).getText().toString(),
                tabs.getTabAt(1).getText().toString(), tabs.getTabAt(2).getText().toString()));
        // The tab strip is the first child of the TabLayout. Its first tab view is expected to
        // have a 20-pixel left margin.
        View firstTab = ((ViewGroup) tabs.getChildAt(0)).getChildAt(0);
        assertEquals(20, ((ViewGroup.MarginLayoutParams) firstTab.getLayoutParams()).leftMargin);

        RecyclerView unpaid = page(activity, 0);
        // These are the texts of the first unpaid row in layout order: title, overdue mark, pay
        // state, period, due date and amount.
        assertEquals(Arrays.asList("阳光花园3栋1502室 07月账单", "已逾期", "待支付", "账 单 周 期：2024-07-01至2024-07-30",
                "最迟交租日：2024-07-05", "账单金额：¥2940.00"), Host.texts(unpaid.getChildAt(0)));
        assertEquals("即将逾期", Host.texts(unpaid.getChildAt(1)).get(1));
        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vp)).getCurrentItem());
        RecyclerView paid = page(activity, 1);
        for (int i = 0; i < 2; i++) {
            // Paid rows hide the overdue mark and show the pay-detail link instead.
            assertEquals(View.GONE, paid.getChildAt(i).findViewById(R.id.tv_overtime).getVisibility());
            assertEquals(View.VISIBLE, paid.getChildAt(i).findViewById(R.id.tv_payDetail).getVisibility());
        }
        assertEquals("阳光花园3栋1502室 06月账单", Host.texts(paid.getChildAt(1)).get(0));
        // Tapping a paid row opens PayDetailActivity with that bill's id, here B1006 for the June
        // bill.
        paid.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("B1006", intent.getStringExtra("billId"));
    }

    @Test
    public void loadMoreAtTheEndAndPullToReload() {
        Host.backend();
        Host.login();
        RentPayActivity activity = Robolectric.buildActivity(RentPayActivity.class).setup().get();
        activity.<TabLayout>findViewById(R.id.tablayout).getTabAt(2).select();
        RecyclerView all = page(activity, 2);
        Host.waitUntil(() -> count(all) == 10);
        // Scrolling far past the end reaches the bottom, which loads the next page: 10 rows become
        // 12.
        all.scrollBy(0, 100000);
        Host.waitUntil(() -> count(all) == 12);
        // A negative drag pushes up at the end. With all 12 rows already loaded, it must not add
        // rows or repeat a page.
        drag((View) all.getParent(), -500);
        Host.settle();
        assertEquals(12, count(all));

        // The list returns to the top before pulling down, so the drag refreshes instead of
        // scrolling. The reload replaces the list with the first page of 10.
        all.scrollBy(0, -100000);
        drag((View) all.getParent(), 500);
        Host.waitUntil(() -> count(all) == 10);
        assertEquals("阳光花园3栋1502室 07月账单", Host.texts(all.getChildAt(0)).get(0));
    }

    @Test
    public void failedLoadClosesTheDialogAndEndsTheRefresh() {
        // This test makes no Host.login call, so the load fails. The loading dialog must still
        // close, and a pull-to-refresh must end with its header hidden and the list still empty.
        Host.backend();
        RentPayActivity activity = Robolectric.buildActivity(RentPayActivity.class).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        Host.waitUntil(() -> !loading.isShowing());
        View refresh = (View) page(activity, 0).getParent();
        drag(refresh, 500);
        View header = ((ViewGroup) refresh).getChildAt(0);
        Host.waitUntil(() -> header.getVisibility() == View.GONE);
        assertEquals(0, count(page(activity, 0)));
        assertFalse(loading.isShowing());
    }

    @Test
    public void failedLoadMoreAsksForTheSamePageAgain() throws Exception {
        Backend backend = Host.backend();
        Host.login();
        RentPayActivity activity = Robolectric.buildActivity(RentPayActivity.class).setup().get();
        RecyclerView all = page(activity, 2);
        Host.waitUntil(() -> count(page(activity, 0)) == 4 && count(page(activity, 1)) == 8 && count(all) == 10);
        // Requests on the bill route are recorded from this point on, and then one failure is
        // injected on that route.
        List<Request> asked = Host.record(backend, "api/rent_bill/pageQueryTenantApp");
        Host.fail(backend, "api/rent_bill/pageQueryTenantApp", 1);
        activity.<TabLayout>findViewById(R.id.tablayout).getTabAt(2).select();
        all.scrollBy(0, 100000);
        Host.settle();
        // The first push to the end hits the injected failure, and this second push retries.
        // Ending at 12 rows shows the retry fetched the page that failed rather than moving past
        // it.
        drag((View) all.getParent(), -500);
        Host.waitUntil(() -> asked.size() == 1);
        Host.settle();
        assertEquals(12, count(all));
    }
}
