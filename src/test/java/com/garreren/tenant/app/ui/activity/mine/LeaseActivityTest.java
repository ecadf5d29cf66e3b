/*
 * Checks the lease list screen. From the Mine tab it shows current leases, and its popup opens the
 * same screen for past leases. A past row opens the lease detail with id and record extras. A
 * current row's buttons open the renewal and move-out screens. open builds the screen from an
 * intent and waits for its two rows.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.support.Host;
import com.garreren.tenant.app.ui.activity.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LeaseActivityTest {

    /**
     * Waits until the recycler has exactly two child views, which every list opened in these tests
     * has; a list of any other size would keep the wait from ending.
     */
    private static LeaseActivity open(Intent intent) {
        LeaseActivity activity = Robolectric.buildActivity(LeaseActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        Host.waitUntil(() -> list.getChildCount() == 2);
        return activity;
    }

    @Test
    public void currentLeasesFromMineTabAndPastOnesFromThePopup() {
        Host.backend();
        Host.login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Opens the Mine tab, whose rent entry then starts the lease list screen.
        home.findViewById(R.id.mineBtn).performClick();
        home.findViewById(R.id.rentContainer).performClick();
        LeaseActivity current = open(shadowOf(home).getNextStartedActivity());
        RecyclerView list = current.findViewById(R.id.recycler);
        // Window texts come in layout order: the title first, then the first lease row's address,
        // status, term and rent. subList limits the check to those five.
        assertEquals(Arrays.asList("租约管理", "南山区阳光花园3栋1502室", "履行中", "2024-03-01至2025-02-28", "2500.0元/月"),
                Host.texts(current.getWindow().getDecorView()).subList(0, 5));
        assertEquals(Arrays.asList("翠苑小区8栋302室", "履行中", "2024-06-01至2025-05-31", "1800.0元/月"),
                Host.texts(list.getChildAt(1)).subList(0, 4));

        current.findViewById(R.id.iv_more).performClick();
        // A PopupWindow is not in the activity's view tree, so it is fetched through the
        // application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.ll_history).performClick();
        assertFalse(popup.isShowing());
        Intent intent = shadowOf(current).getNextStartedActivity();
        // The ishistory extra makes the same LeaseActivity show past leases: its title changes,
        // the more button is hidden and other rows load.
        assertTrue(intent.getBooleanExtra("ishistory", false));

        LeaseActivity past = open(intent);
        RecyclerView pastList = past.findViewById(R.id.recycler);
        assertEquals(View.GONE, past.findViewById(R.id.iv_more).getVisibility());
        assertEquals("历史租约", Host.texts(past.getWindow().getDecorView()).get(0));
        assertEquals(Arrays.asList("福田区海景公寓2栋808室", "2022-03-01至2023-02-28", "2300.0元/月"),
                Host.texts(pastList.getChildAt(0)).subList(0, 3));
        assertEquals("罗湖区东门大厦1203室", Host.texts(pastList.getChildAt(1)).get(0));
        // A past row opens LeaseDetailActivity with both house id and record id;
        // LeaseDetailActivityTest opens the same pair to check move-out details.
        pastList.getChildAt(1).performClick();
        Intent detail = shadowOf(past).getNextStartedActivity();
        assertEquals(LeaseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("H0902", detail.getStringExtra("id"));
        assertEquals("R2002", detail.getStringExtra("recordId"));
    }

    @Test
    public void renewalAndMoveOutOpenFromALeaseRow() {
        Host.backend();
        Host.login();
        // An intent without ishistory opens the current-lease list directly.
        LeaseActivity leases = open(new Intent());
        View row = ((RecyclerView) leases.findViewById(R.id.recycler)).getChildAt(0);

        row.findViewById(R.id.tv_applyRelet).performClick();
        ReletActivity relet = Robolectric.buildActivity(ReletActivity.class, shadowOf(leases).getNextStartedActivity()).setup().get();
        assertEquals("续租", Host.texts(relet.getWindow().getDecorView()).get(0));
        relet.findViewById(R.id.ll_time).performClick();
        Host.settle();
        // After settling, the time picker must be showing; its yearWheel is searched from the
        // renewal screen's decor view.
        View picker = relet.getWindow().getDecorView().findViewById(R.id.yearWheel);
        assertTrue(picker != null && picker.isShown());

        // The same first row is reused for move-out. Both buttons only start screens and leave the
        // list unchanged.
        row.findViewById(R.id.tv_applyRetire).performClick();
        RetireActivity retire = Robolectric.buildActivity(RetireActivity.class, shadowOf(leases).getNextStartedActivity()).setup().get();
        assertEquals("退房", Host.texts(retire.getWindow().getDecorView()).get(0));
        retire.findViewById(R.id.iv_back).performClick();
        assertTrue(retire.isFinishing());
    }
}
