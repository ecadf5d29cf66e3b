/*
 * Checks the settings screen opened from the mine tab of a live HomeActivity. Confirming logout in
 * its dialog must reset the mine tab and empty the wish list in that same HomeActivity, and a
 * newly built settings screen must hide logout. The about page must show the version and open the
 * user agreement in WebViewActivity. Tab views are taken from the HomeActivity's fragment manager,
 * so the assertions see the views that are on screen.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.data.UserPref;
import com.garreren.tenant.app.support.Host;
import com.garreren.tenant.app.ui.activity.common.WebViewActivity;
import com.garreren.tenant.app.ui.activity.home.HomeActivity;
import com.garreren.tenant.app.ui.fragment.mine.MineFragment;
import com.garreren.tenant.app.ui.fragment.wish.WishFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.garreren.tenant.app.ui.activity.mine.LoginActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void logOutFromSettingsResetsTheMineTab() {
        Host.backend();
        Host.login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // tab is assigned inside the loop and so is not effectively final; it is copied into mine
        // so that the lambdas below can capture it.
        View tab = null, wishTab = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) tab = f.getView();
            if (f instanceof WishFragment) wishTab = f.getView();
        }
        View mine = tab;
        RecyclerView wishes = wishTab.findViewById(R.id.recycler);
        // Both the username and the wishes must have loaded first, so that the later reset shows
        // up as a change rather than as data that never arrived.
        Host.waitUntil(() -> "张三".equals(text(mine, R.id.tv_username)) && wishes.getAdapter().getItemCount() > 0);
        // Clearing the intents started earlier makes getNextStartedActivity return the one started
        // by the settings tap.
        shadowOf(home).clearNextStartedActivities();
        mine.findViewById(R.id.settingContainer).performClick();
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        click(a, R.id.tv_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // The checks follow the dialog confirm with no wait, so logout updates the open mine and
        // wish tabs at once.
        assertFalse(UserPref.get().isLogin());
        assertEquals("登录 / 注册", text(mine, R.id.tv_username));
        assertEquals(View.GONE, mine.findViewById(R.id.tv_check).getVisibility());
        assertEquals(0, wishes.getAdapter().getItemCount());
        // A freshly built settings screen hides the logout entry once no user is logged in.
        assertEquals(View.GONE, Robolectric.buildActivity(SettingActivity.class).setup().get()
                .findViewById(R.id.tv_logout).getVisibility());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheUserAgreement() {
        Host.backend();
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(a, R.id.ll_about);
        // The about screen is built from the intent the settings row started.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("版本号v1.0", text(about.getWindow().getDecorView(), R.id.tv_version));
        click(about, R.id.ll_protocol);
        Intent intent = shadowOf(about).getNextStartedActivity();
        // The web screen's title shows which page the about row asked for.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("用户协议", text(web.getWindow().getDecorView(), R.id.tv_title));
    }
}
