/*
 * Covers the smart home screen, which shows one SmartHomeFragment page per house, keyed by the
 * "houseId" argument, and each page lists meters and a lock. The static helpers are shared with
 * the temporary password test: open logs in and navigates from the mine tab, house finds a page,
 * select taps a device row, and lock and fromLock reach the lock of house 101. next also skips
 * started intents that name no component. Meters are checked through their reading, unit, chart
 * title and the texts the chart draws onto a canvas, and the lock through its battery, signal and
 * state views.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.data.UserPref;
import com.garreren.tenant.app.support.Host;
import com.garreren.tenant.app.ui.activity.home.HomeActivity;
import com.garreren.tenant.app.ui.fragment.mine.SmartHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmartHomeActivityTest {

    /** Opens 智能家居 from the mine tab (the tenant logged in); waits until both houses show their devices and 101 its meter. */
    static SmartHomeActivity open() {
        Host.login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.mineBtn).performClick();
        home.findViewById(R.id.smartContainer).performClick();
        Intent intent = next(home);
        assertEquals(SmartHomeActivity.class.getName(), intent.getComponent().getClassName());
        SmartHomeActivity activity = Robolectric.buildActivity(SmartHomeActivity.class, intent).setup().get();
        // open returns only once house 102's page shows its "水表" row and house 101's chart title
        // is non-empty, so callers start with both pages loaded.
        Host.waitUntil(() -> house(activity, "102") != null && Host.withText(house(activity, "102"), "水表") != null
                && !text(house(activity, "101"), R.id.tv_formTitle).isEmpty());
        return activity;
    }

    /** The page of the house. */
    static View house(SmartHomeActivity activity, String houseId) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Every SmartHomeFragment here must carry arguments, since getString is called on them
            // directly.
            if (f instanceof SmartHomeFragment && houseId.equals(f.getArguments().getString("houseId"))) return f.getView();
        }
        return null;
    }

    /** Taps the device row at the position. */
    static void select(View house, int position) {
        RecyclerView recycler = house.findViewById(R.id.recycler);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the row must already be bound.
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Selects the lock of house 101 and waits for its state. */
    static View lock(SmartHomeActivity activity) {
        View house = house(activity, "101");
        // Position 3 is the lock row of house 101; the battery text reaching "80%" shows the lock
        // state has arrived.
        select(house, 3);
        Host.waitUntil(() -> "80%".equals(text(house, R.id.tv_battery)));
        return house;
    }

    /** Taps the view of the house 101 lock and returns the screen it starts. */
    static Intent fromLock(int viewId) {
        SmartHomeActivity activity = open();
        lock(activity).findViewById(viewId).performClick();
        return next(activity);
    }

    /** Waits for the next screen started (HomeActivity's permission request is no screen). */
    static Intent next(Activity activity) {
        Host.waitUntil(() -> {
            Intent intent = shadowOf(activity).peekNextStartedActivity();
            // An intent without a component is popped so the next peek sees what follows; the wait
            // ends at the first intent that names a class.
            if (intent != null && intent.getComponent() == null) shadowOf(activity).getNextStartedActivity();
            return intent != null && intent.getComponent() != null;
        });
        // The peeked intent is still queued, so this call pops and returns it.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String text(Activity activity, int id) {
        return text(activity.findViewById(android.R.id.content), id);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The texts the chart draws. */
    private static String chart(View house) {
        View chart = house.findViewById(R.id.lineChart);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888));
        // The chart is given a 400 by 200 layout to match the bitmap before drawing, so it draws
        // at a real size.
        chart.layout(0, 0, 400, 200);
        chart.draw(canvas);
        StringBuilder sb = new StringBuilder();
        // The shadow canvas records each drawText call, and the labels are joined with spaces for
        // contains checks.
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            sb.append(shadowOf(canvas).getDrawnTextEvent(i).text).append(' ');
        }
        return sb.toString();
    }

    private static int background(View view) {
        // The background must be a ColorDrawable, or the cast throws.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static int image(View parent, int id) {
        // Returns the resource id the drawable was created from, for comparison with R.mipmap ids.
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void mineTabOpensTheHousesWithTheirDevicesAndARowSelectsIt() {
        Host.backend();
        SmartHomeActivity activity = open();
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals("阳光公寓1栋302", tabs.getTabAt(0).getText().toString());
        assertEquals("阳光公寓2栋508", tabs.getTabAt(1).getText().toString());
        View house = house(activity, "101");
        // containsAll is used because the list also holds texts other than the four device names.
        assertTrue(Host.texts(house.findViewById(R.id.recycler)).containsAll(Arrays.asList("电表", "水表", "热水表", "门锁")));
        assertEquals(View.VISIBLE, house.findViewById(R.id.tableContainer).getVisibility());

        select(house, 1);
        Host.waitUntil(() -> "近6个月用水情况".equals(text(house, R.id.tv_formTitle)));
        assertEquals("吨", text(house, R.id.tv_unit));
        RecyclerView rows = house.findViewById(R.id.recycler);
        // After row 1 is selected it has the white background, while row 0 has color_check_smart.
        assertEquals(activity.getResources().getColor(R.color.white), background(rows.getChildAt(1)));
        assertEquals(activity.getResources().getColor(R.color.color_check_smart), background(rows.getChildAt(0)));
    }

    @Test
    public void aMeterShowsItsReadingUnitAndMonthlyChartAndAMeterWithoutDataSaysSo() {
        Host.backend();
        SmartHomeActivity activity = open();
        View house = house(activity, "101");
        // Advancing the main looper by one second lets delayed UI work run before the reading is
        // checked.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1523", text(house, R.id.numberView));
        assertEquals("度", text(house, R.id.tv_unit));
        assertEquals("近6个月用电情况", text(house, R.id.tv_formTitle));
        assertTrue(chart(house).contains("月"));

        select(house, 2);
        // The empty-data message shows up only in the chart's drawn text, so the chart is redrawn
        // on each poll until it appears.
        Host.waitUntil(() -> chart(house).contains("当前的表没有数据"));
        assertEquals("", text(house, R.id.tv_formTitle));

        View other = house(activity, "102");
        select(other, 1);
        // The month count in the water title differs by house: six for 101, three for 102.
        Host.waitUntil(() -> "近3个月用水情况".equals(text(other, R.id.tv_formTitle)));
        assertEquals("吨", text(other, R.id.tv_unit));
    }

    @Test
    public void theLockShowsBatterySignalAndStateWithTheWaveWhileLoadingAndAFailedLoadShowsTheEmptyLock() {
        Host.backend();
        SmartHomeActivity activity = open();
        View house = house(activity, "101");
        select(house, 3);
        // Selecting the lock hides the meter table at once, before the lock state loads.
        assertEquals(View.GONE, house.findViewById(R.id.tableContainer).getVisibility());
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        // The wave view draws a circle while the lock state is still loading.
        house.findViewById(R.id.waveView).draw(canvas);
        assertTrue(shadowOf(canvas).hasDrawnCircle());
        Host.waitUntil(() -> "80%".equals(text(house, R.id.tv_battery)));
        assertEquals("4级", text(house, R.id.tv_level));
        assertEquals("已关", text(house, R.id.tv_state));
        assertEquals(R.mipmap.ic_electricity_4, image(house, R.id.iv_battery));
        assertEquals(R.mipmap.ic_signal_4, image(house, R.id.iv_signal));
        assertEquals(R.mipmap.ic_haslock, image(house, R.id.iv_lock_state));
        assertEquals(View.VISIBLE, house.findViewById(R.id.lockContainer).getVisibility());
        assertEquals(View.GONE, house.findViewById(R.id.emptyLock).getVisibility());

        View offline = house(activity, "102");
        // House 102's lock load fails, so emptyLock is shown and lockContainer is hidden.
        Host.waitUntil(() -> offline.findViewById(R.id.emptyLock).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, offline.findViewById(R.id.lockContainer).getVisibility());
    }

    @Test
    public void aFailedLoadShowsTheServerMessage() {
        Host.backend();
        // The token is set by hand with the logged-in flag on, without Host.login, and the load's
        // failure message from the server shows as the toast.
        UserPref.get().setAccess_token("bearer expired");
        UserPref.get().setIsLogin(true);
        Robolectric.buildActivity(SmartHomeActivity.class).setup();
        Host.waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
