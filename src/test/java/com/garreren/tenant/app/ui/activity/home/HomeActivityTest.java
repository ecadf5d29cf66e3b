/*
 * Robolectric test that the home activity starts on pager page 0, and that the wish, mine and home
 * buttons move it to pages 1, 2 and 0. Host.backend() is called before the activity is built, and
 * no city is saved.
 */
package com.garreren.tenant.app.ui.activity.home;

import android.support.v4.view.ViewPager;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.support.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void launcherOpensOnHomeAndSwitchesTabs() {
        Host.backend();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.mainVp);
        assertEquals(0, pager.getCurrentItem());
        activity.findViewById(R.id.wishBtn).performClick();
        assertEquals(1, pager.getCurrentItem());
        activity.findViewById(R.id.mineBtn).performClick();
        assertEquals(2, pager.getCurrentItem());
        // Going back to home checks that page 0 can be selected again after the others, not only
        // at start.
        activity.findViewById(R.id.homeBtn).performClick();
        assertEquals(0, pager.getCurrentItem());
    }
}
