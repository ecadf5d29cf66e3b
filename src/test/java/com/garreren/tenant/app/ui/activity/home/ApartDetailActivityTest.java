/*
 * Robolectric tests of the brand detail screen, which open builds with an "id" extra after
 * Host.backend() and a saved city. The first test checks the brand header texts, the two store
 * rows and the intent a store click starts, then switches to the brand tab, which hides the
 * stores. The second test drives the rent and subject filters through header. A chosen value turns
 * the label to the checked colour and reloads the list, while row 0 or clear puts the label back
 * to "不限" in its plain colour.
 */
package com.garreren.tenant.app.ui.activity.home;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.base.App;
import com.garreren.tenant.app.support.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

import static com.garreren.tenant.app.ui.activity.home.ApartmentActivityTest.checked;
import static com.garreren.tenant.app.ui.activity.home.ApartmentActivityTest.panel;
import static com.garreren.tenant.app.ui.activity.home.ApartmentActivityTest.tap;
import static com.garreren.tenant.app.ui.activity.home.ApartmentActivityTest.text;
import static com.garreren.tenant.app.ui.fragment.home.HomeFragmentTest.rows;
import static com.garreren.tenant.app.ui.fragment.home.HomeFragmentTest.saveCity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ApartDetailActivityTest {

    /**
     * Host.backend() and saveCity run before the activity is built, so setup() starts against that
     * data and city; this city has empty longitude and latitude.
     */
    private static ApartDetailActivity open(int id) {
        Host.backend();
        saveCity("1", "深圳", "广东省", "", "");
        Intent intent = new Intent(App.getInstance(), ApartDetailActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(ApartDetailActivity.class, intent).setup().get();
    }

    @Test
    public void brandShowsItsIntroductionCountsAndStores() {
        ApartDetailActivity activity = open(1);
        // The title arrives after setup, so the test waits on it before reading the other header
        // fields.
        Host.waitUntil(() -> text(activity, R.id.tv_title).equals("青年寓"));
        assertEquals("年轻人的品质社区", text(activity, R.id.tv_shortIntro));
        assertEquals(Arrays.asList("6", "1200", "3"), Arrays.asList(text(activity, R.id.tv_houseCount),
                text(activity, R.id.tv_accumulate), text(activity, R.id.tv_storeCount)));
        RecyclerView list = activity.findViewById(R.id.recycler);
        Host.waitUntil(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("青年寓·科技园店", "青年寓·车公庙店"), rows(list, R.id.tv_apartTitle));
        // Row 1 is the second store, so its click must start StoreDetailActivity with id 2.
        list.getChildAt(1).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(2, store.getIntExtra("id", 0));

        // The brand tab swaps the panes: the store container goes GONE and the first text in the
        // brand container is the introduction.
        activity.findViewById(R.id.ll_brand).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.storeContainer).getVisibility());
        assertTrue(Host.texts(activity.findViewById(R.id.brandContainer)).get(0).startsWith("青年寓专注城市青年长租"));
    }

    @Test
    public void headerFiltersOpenTheMenuOnCollapseAndUnsetChoicesStayGrey() {
        ApartDetailActivity activity = open(1);
        RecyclerView list = activity.findViewById(R.id.recycler);
        Host.waitUntil(() -> list.getChildCount() == 2);
        header(activity, R.id.ll_rent);
        // The rent panel has 7 rows; row 2, the 1000-2000 range, leaves no store in the list.
        tap(panel(activity), 7, 2);
        assertEquals("1000-2000元", text(activity, R.id.tv_re));
        assertTrue(checked(activity, R.id.tv_re));
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 0);

        header(activity, R.id.ll_rent);
        // Row 0 resets rent, so the label is unset again and both stores return.
        tap(panel(activity), 7, 0);
        assertEquals("不限", text(activity, R.id.tv_re));
        assertFalse(checked(activity, R.id.tv_re));
        Host.waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 2);

        header(activity, R.id.ll_subject);
        activity.findViewById(R.id.tv_subway).performClick();
        // Subway mode: line row 1 of 3, then station row 2 of 3, confirmed with tv_sure, leaves
        // one store.
        tap(activity, R.id.subwayMiddleRv, 3, 1);
        tap(activity, R.id.subwayRightRv, 3, 2);
        activity.findViewById(R.id.menuView).findViewById(R.id.tv_sure).performClick();
        assertEquals("车公庙", text(activity, R.id.tv_sub));
        assertTrue(checked(activity, R.id.tv_sub));
        Host.waitUntil(() -> list.getChildCount() == 1);
        header(activity, R.id.ll_subject);
        activity.findViewById(R.id.ll_clear).performClick();
        assertEquals("不限", text(activity, R.id.tv_sub));
        assertFalse(checked(activity, R.id.tv_sub));
        Host.waitUntil(() -> list.getChildCount() == 2);
    }

    /** Taps a header filter with the bar expanded; the bar collapses and the menu opens that column. */
    private static void header(ApartDetailActivity activity, int id) {
        ((android.support.design.widget.AppBarLayout) activity.findViewById(R.id.appBarLayout)).setExpanded(true, false);
        // The looper is idled after the non-animated expand, so the bar is settled before the
        // header is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        // One second of looper time lets the collapse finish before the menu's visibility is
        // asserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menuView).getVisibility());
    }
}
