/*
 * Robolectric tests of the "mine" tab of HomeActivity, driven against the Backend from
 * Host.backend(). mineTab() builds a fresh activity, switches to the tab and clears any intents
 * started during setup, so later checks see only intents that clicks start. The tests cover the
 * logged-out and logged-in header and the red unread dot. They also cover the login gate, which
 * sends a logged-out click to LoginActivity and, on a RESULT_OK fed back, opens the entry that was
 * tapped.
 */
package com.garreren.tenant.app.ui.fragment.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.data.UserPref;
import com.garreren.tenant.app.support.Host;
import com.garreren.tenant.app.ui.activity.home.HomeActivity;
import com.garreren.tenant.app.ui.activity.mine.ContactActivity;
import com.garreren.tenant.app.ui.activity.mine.FeedBackActivity;
import com.garreren.tenant.app.ui.activity.mine.LeaseActivity;
import com.garreren.tenant.app.ui.activity.mine.LoginActivity;
import com.garreren.tenant.app.ui.activity.mine.MessageActivity;
import com.garreren.tenant.app.ui.activity.mine.RentPayActivity;
import com.garreren.tenant.app.ui.activity.mine.RepairActivity;
import com.garreren.tenant.app.ui.activity.mine.ReserveActivity;
import com.garreren.tenant.app.ui.activity.mine.SettingActivity;
import com.garreren.tenant.app.ui.activity.mine.SmartHomeActivity;
import com.garreren.tenant.app.ui.activity.mine.UserInfoActivity;
import com.garreren.tenant.backend.Backend;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * Reassigned by every mineTab call. After a second call it refers to the newest activity, and
     * shadowOf(home) follows it.
     */
    private HomeActivity home;

    private View mineTab() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.mineBtn).performClick();
        // Drops intents started while the activity was set up, so that startedClass and
        // getNextStartedActivity see only what later clicks start.
        shadowOf(home).clearNextStartedActivities();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return f.getView();
        }
        // Fails the test when the click produced no MineFragment.
        throw new AssertionError("no mine tab");
    }

    private static String name(View tab) {
        return ((TextView) tab.findViewById(R.id.tv_username)).getText().toString();
    }

    private static int dot(View tab) {
        return tab.findViewById(R.id.iv_redpoint).getVisibility();
    }

    /**
     * Returns null when nothing was started. The table in the login test uses this to show that
     * the user entry opens nothing after a RESULT_OK.
     */
    private static String startedClass(ShadowActivity shadow) {
        Intent next = shadow.getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void tabShowsLoginOrTheUserWithUnreadDotAndCallsSupport() {
        Host.backend();
        View tab = mineTab();
        assertEquals("登录 / 注册", name(tab));
        // The banner view's first child is taken as its ViewPager, and it must hold 3 pages.
        ViewPager banner = (ViewPager) ((ViewGroup) tab.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        Host.login();
        // A new tab is built after logging in, because the first one was created logged out.
        View logged = mineTab();
        Host.waitUntil(() -> "张三".equals(name(logged)) && dot(logged) == View.VISIBLE);
        assertEquals(View.VISIBLE, logged.findViewById(R.id.tv_check).getVisibility());
        logged.findViewById(R.id.serviceContainer).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void loginGateReopensTheTappedEntryByType() {
        Host.backend();
        View tab = mineTab();
        ShadowActivity shadow = shadowOf(home);
        tab.findViewById(R.id.settingContainer).performClick();
        assertEquals(SettingActivity.class.getName(), startedClass(shadow));
        // Each entry id is paired with the screen expected after login succeeds. The user entry is
        // paired with null: after a RESULT_OK it starts nothing.
        Object[][] entries = {{R.id.iv_msg, MessageActivity.class}, {R.id.payContainer, RentPayActivity.class},
                {R.id.rentContainer, LeaseActivity.class}, {R.id.smartContainer, SmartHomeActivity.class},
                {R.id.repairContainer, RepairActivity.class}, {R.id.contactContainer, ContactActivity.class},
                {R.id.reserveContainer, ReserveActivity.class}, {R.id.feedbackContainer, FeedBackActivity.class},
                {R.id.userContainer, null}};
        for (Object[] entry : entries) {
            tab.findViewById((Integer) entry[0]).performClick();
            Intent login = shadow.getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertEquals("requestLogin", login.getStringExtra("action"));
            // Logs in before feeding RESULT_OK back, as the login screen would. Resetting
            // setIsLogin(false) at the end of each pass makes the next click hit the gate again.
            Host.login();
            shadow.receiveResult(login, Activity.RESULT_OK, null);
            assertEquals(entry[1] == null ? null : ((Class<?>) entry[1]).getName(), startedClass(shadow));
            UserPref.get().setIsLogin(false);
        }
        tab.findViewById(R.id.feedbackContainer).performClick();
        // A cancelled login result must start nothing.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
        Host.login();
        tab.findViewById(R.id.userContainer).performClick();
        assertEquals(UserInfoActivity.class.getName(), startedClass(shadow));
    }

    @Test
    public void unreadDotCountsAlarmsBillsAndHousesButNotDevices() {
        Backend backend = Host.backend();
        Host.login();
        View tab = mineTab();
        Host.waitUntil(() -> dot(tab) == View.VISIBLE);
        // Marks every notice reviewed except those of type "device", and clears every alarm. The
        // dot then goes away, so unreviewed device notices do not count toward it.
        for (JsonElement n : backend.table("notices")) {
            JsonObject row = n.getAsJsonObject();
            row.addProperty("reviewed", !"device".equals(row.get("noticeType").getAsString()));
        }
        for (JsonElement a : backend.table("alarms")) a.getAsJsonObject().addProperty("cleared", true);
        EventBus.getDefault().post("refreshUser");
        Host.waitUntil(() -> dot(tab) == View.GONE);
        // One uncleared alarm is enough to show the dot again after a refreshUser event.
        backend.find("alarms", 1).addProperty("cleared", false);
        EventBus.getDefault().post("refreshUser");
        Host.waitUntil(() -> dot(tab) == View.VISIBLE);
        backend.find("alarms", 1).addProperty("cleared", true);
        backend.find("notices", 3).addProperty("reviewed", false);
        // logOut resets the name and the dot at once, without waiting. The later refreshUser shows
        // the dot from unreviewed notice 3 alone, since all alarms are cleared by then.
        EventBus.getDefault().post("logOut");
        assertEquals("登录 / 注册", name(tab));
        assertEquals(View.GONE, dot(tab));
        EventBus.getDefault().post("refreshUser");
        Host.waitUntil(() -> dot(tab) == View.VISIBLE);
    }
}
