/*
 * Robolectric tests of the apartment store list, plus static helpers that the other home screen
 * tests import. body strips the shared fields from a recorded request, and tap and panel click
 * rows of the filter lists. next checks the next started screen, and text and checked read a
 * TextView's text and whether it shows the checked colour. The tests check the store rows and what
 * their clicks open, the fields sent for each subject mode (area, subway, nearby) and after clear,
 * and the sort, rent and area-drawer filters with their labels. drawer opens the area drawer and
 * is reused by HouseActivityTest.
 */
package com.garreren.tenant.app.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.support.Host;
import com.garreren.tenant.backend.Request;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static com.garreren.tenant.app.ui.fragment.home.HomeFragmentTest.rows;
import static com.garreren.tenant.app.ui.fragment.home.HomeFragmentTest.saveCity;
import static com.garreren.tenant.app.support.Host.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ApartmentActivityTest {


    /** The i-th body (from 0) without the city and page fields every body carries. */
    static String body(List<Request> sent, int i) {
        // Waits for at least i+1 recorded requests, so a test can ask for a body before the
        // request carrying it has gone out.
        Host.waitUntil(() -> sent.size() > i);
        // The removal below acts on a copy, not on the object that json() returns.
        JsonObject body = sent.get(i).json().deepCopy();
        // What remains is the filter part; for the first load of the store list, for example, that
        // is {"sortOrderType":""}.
        for (String key : new String[]{"pageIndex", "pageSize", "cityName", "provinceName", "cityId"}) body.remove(key);
        return body.toString();
    }

    /** Taps a row of the list once it shows this many rows. */
    static void tap(RecyclerView list, int rows, int row) {
        // The count must match exactly, which also shows the list has been filled before the
        // click.
        Host.waitUntil(() -> list.getChildCount() == rows);
        list.getChildAt(row).performClick();
    }

    static void tap(Activity activity, int list, int rows, int row) {
        tap((RecyclerView) activity.findViewById(list), rows, row);
    }

    /** The single-choice list of the open sort or rent panel. */
    static RecyclerView panel(Activity activity) {
        // Relies on the open panel being the first child of rl_main.
        return (RecyclerView) ((ViewGroup) activity.findViewById(R.id.rl_main)).getChildAt(0);
    }

    public static Intent next(Activity activity, Class<?> screen) {
        // getNextStartedActivity takes the next intent off Robolectric's queue of started
        // activities, so successive calls check the starts in order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean checked(Activity activity, int id) {
        // Compares with the resolved colour resource; the tests use this colour to tell a chosen
        // filter from an unset one.
        return ((TextView) activity.findViewById(id)).getCurrentTextColor() == activity.getResources().getColor(R.color.text_checked_color);
    }

    private static List<String> stores(RecyclerView list, int count) {
        Host.waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == count);
        return rows(list, R.id.tv_apartTitle);
    }

    @Test
    public void storesListOpensTheStoreAndTheLogoTheBrand() {
        Host.backend();
        saveCity("1", "深圳", "广东省", "", "");
        // No intent extras: the list opens with only the saved city.
        ApartmentActivity activity = Robolectric.buildActivity(ApartmentActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.apartRv);
        assertEquals(Arrays.asList("青年寓·科技园店", "青年寓·车公庙店", "安居坊·后海店"), stores(list, 3));
        assertEquals(Arrays.asList("2100-6800元/月", "3500元/月", "3900元/月"), rows(list, R.id.tv_price));
        assertEquals(Arrays.asList("3个房型", "1个房型", "1个房型"), rows(list, R.id.tv_houseTypeCount));
        list.getChildAt(1).performClick();
        Intent store = next(activity, StoreDetailActivity.class);
        // Both extras go into one string, so one assert checks store id 2 together with apartment
        // id 1.
        assertEquals("2 1", store.getIntExtra("id", 0) + " " + store.getIntExtra("apartmentId", 0));
        // The logo in the third row opens the brand rather than the store, with brand id 2.
        list.getChildAt(2).findViewById(R.id.iv_apartLogo).performClick();
        assertEquals(2, next(activity, ApartDetailActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void eachSubjectModeSendsItsFieldsAndClearLeavesNoStaleDistrict() throws Exception {
        List<Request> sent = record(Host.backend(), "api/apartment/selectPageQueryTenantApp");
        // This city carries coordinates, which nearby mode later sends as longitude and latitude.
        saveCity("1", "深圳", "广东省", "113.94", "22.54");
        ApartmentActivity activity = Robolectric.buildActivity(ApartmentActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.apartRv);
        View menu = activity.findViewById(R.id.menuView);
        assertEquals("{\"sortOrderType\":\"\"}", body(sent, 0));

        activity.findViewById(R.id.subjectMenu).performClick();
        // Area mode is the tab shown first. District row 1, then trading area row 2, gives 蛇口 and
        // district 440305 in the body.
        tap(activity, R.id.areaMiddleRv, 3, 1);
        tap(activity, R.id.areaRightRv, 3, 2);
        menu.findViewById(R.id.tv_sure).performClick();
        assertEquals("蛇口", text(activity, R.id.tv_subject));
        assertEquals("{\"tradingAreaList\":[\"蛇口\"],\"districtId\":\"440305\",\"sortOrderType\":\"\"}", body(sent, 1));
        assertEquals(Arrays.asList("安居坊·后海店"), stores(list, 1));

        activity.findViewById(R.id.subjectMenu).performClick();
        // Clear sends no area fields at all. Confirming with nothing picked, the next step, sends
        // an empty list and an empty district id instead.
        activity.findViewById(R.id.ll_clear).performClick();
        assertEquals("不限", text(activity, R.id.tv_subject));
        assertEquals("{\"sortOrderType\":\"\"}", body(sent, 2));
        activity.findViewById(R.id.subjectMenu).performClick();
        menu.findViewById(R.id.tv_sure).performClick();
        assertEquals("{\"tradingAreaList\":[],\"districtId\":\"\",\"sortOrderType\":\"\"}", body(sent, 3));
        stores(list, 3);

        activity.findViewById(R.id.subjectMenu).performClick();
        activity.findViewById(R.id.tv_subway).performClick();
        tap(activity, R.id.subwayMiddleRv, 3, 1);
        tap(activity, R.id.subwayRightRv, 3, 1);
        menu.findViewById(R.id.tv_sure).performClick();
        assertEquals("{\"cityMetroLineId\":1,\"cityMetroLineStationsIdList\":[101],\"sortOrderType\":\"\"}", body(sent, 4));
        assertEquals(Arrays.asList("青年寓·科技园店"), stores(list, 1));

        activity.findViewById(R.id.subjectMenu).performClick();
        activity.findViewById(R.id.tv_nearby).performClick();
        // Nearby row 2 of 5 is 3km, sent as rangeNum 3.0 with the saved coordinates.
        tap(activity, R.id.nearByRightRv, 5, 2);
        menu.findViewById(R.id.tv_sure).performClick();
        assertEquals("3km", text(activity, R.id.tv_subject));
        assertEquals("{\"longitude\":113.94,\"latitude\":22.54,\"rangeNum\":3.0,\"sortOrderType\":\"\"}", body(sent, 5));
        assertEquals(Arrays.asList("青年寓·科技园店", "安居坊·后海店"), stores(list, 2));
    }

    @Test
    public void sortRentAndAreaReloadAndAResetAreaReadsFiltersUnset() {
        Host.backend();
        saveCity("1", "深圳", "广东省", "", "");
        ApartmentActivity activity = Robolectric.buildActivity(ApartmentActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.apartRv);
        stores(list, 3);
        activity.findViewById(R.id.sortMenu).performClick();
        // Sort row 2 orders by rent, highest first. The wait targets the new first title before
        // the full order is asserted.
        tap(panel(activity), 3, 2);
        assertEquals("租金从高到低", text(activity, R.id.tv_sort));
        Host.waitUntil(() -> rows(list, R.id.tv_apartTitle).get(0).equals("安居坊·后海店"));
        assertEquals(Arrays.asList("安居坊·后海店", "青年寓·车公庙店", "青年寓·科技园店"), rows(list, R.id.tv_apartTitle));

        activity.findViewById(R.id.rentMenu).performClick();
        // Rent row 5 of 7, the 4000-5000 range, matches no store.
        tap(panel(activity), 7, 5);
        assertEquals("4000-5000元", text(activity, R.id.tv_rent));
        assertTrue(checked(activity, R.id.tv_rent));
        Host.waitUntil(() -> activity.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);

        View more = drawer(activity);
        // The ≤40㎡ choice stays when rent is later reset with row 0, so only two stores come back.
        Host.withText(more, "≤40㎡").performClick();
        more.findViewById(R.id.tv_sure).performClick();
        assertEquals("≤40㎡", text(activity, R.id.tv_more));
        assertTrue(checked(activity, R.id.tv_more));
        activity.findViewById(R.id.rentMenu).performClick();
        tap(panel(activity), 7, 0);
        assertEquals(Arrays.asList("青年寓·车公庙店", "青年寓·科技园店"), stores(list, 2));

        // Clearing the drawer brings back the 筛选 label in the plain colour and all three stores.
        drawer(activity).findViewById(R.id.tv_clear).performClick();
        assertEquals("筛选", text(activity, R.id.tv_more));
        assertTrue(!checked(activity, R.id.tv_more));
        stores(list, 3);
    }

    /** Opens the drawer of the area filter; the host's drawing (computeScroll) ends its slide. */
    static View drawer(Activity activity) {
        activity.findViewById(R.id.moreMenu).performClick();
        DrawerLayout drawer = activity.findViewById(R.id.drawerlayout);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // computeScroll is invoked directly after the one-second idle, and the idle that follows
        // runs whatever it posts before the nav view is returned.
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.nav);
    }
}
