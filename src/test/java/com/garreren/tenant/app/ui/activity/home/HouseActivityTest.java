/*
 * Robolectric tests of the house list screen, with their own copies of text, tap, panel and body
 * plus colour readers for the subject label. The first test opens from a keyword, clears it and
 * pages. It then narrows the list with the area, rental type, rent and more-filter drawer,
 * checking the row count after each step and the search intent at the end. The second test opens
 * in nearby mode with rent, room and source extras. It checks the exact body recorded on
 * api/housing/selectHousing after each filter change, with NEAR and NONE holding the parts that
 * repeat.
 */
package com.garreren.tenant.app.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.base.App;
import com.garreren.tenant.app.support.Host;
import com.garreren.tenant.backend.Request;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.garreren.tenant.app.ui.fragment.home.HomeFragmentTest.rows;
import static com.garreren.tenant.app.ui.fragment.home.HomeFragmentTest.saveCity;
import static com.garreren.tenant.app.support.Host.record;
import static com.garreren.tenant.app.ui.activity.mine.RepairRecordActivityTest.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HouseActivityTest {

    /** Keeps the bodies the backend stand-in receives on the path, in order. */

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a row of the list once it shows this many rows. */
    private static void tap(RecyclerView list, int rows, int row) {
        Host.waitUntil(() -> list.getChildCount() == rows);
        list.getChildAt(row).performClick();
    }

    private static void tap(Activity activity, int list, int rows, int row) {
        tap((RecyclerView) activity.findViewById(list), rows, row);
    }

    /** The single-choice list of the open rental type or rent panel. */
    private static RecyclerView panel(Activity activity) {
        return (RecyclerView) ((ViewGroup) activity.findViewById(R.id.rl_main)).getChildAt(0);
    }

    @Test
    public void eachFilterReloadsFromPageOneAndItsHeaderShowsIt() {
        Host.backend();
        saveCity("1", "深圳", "广东省", "", "");
        Intent fromSearch = new Intent(App.getInstance(), HouseActivity.class).putExtra("keyword", "科技园");
        HouseActivity activity = Robolectric.buildActivity(HouseActivity.class, fromSearch).setup().get();
        RecyclerView houses = activity.findViewById(R.id.houseRv);
        // The keyword 科技园 from the intent limits the first load to 5 houses. Clearing it reloads
        // with 10, and the far scroll then loads the 11th.
        Host.waitUntil(() -> count(houses) == 5);
        activity.findViewById(R.id.iv_clear).performClick();
        assertEquals("搜你感兴趣的内容", text(activity, R.id.tv_keyword));
        Host.waitUntil(() -> count(houses) == 10);
        // The scroll distance is far larger than the list, so it lands at the end, after which the
        // 11th row appears.
        houses.scrollBy(0, 100000);
        Host.waitUntil(() -> count(houses) == 11);

        activity.findViewById(R.id.subjectMenu).performClick();
        tap(activity, R.id.areaMiddleRv, 3, 1);
        // District row 1 with trading area row 1 gives 科技园 and 5 houses.
        tap(activity, R.id.areaRightRv, 3, 1);
        activity.findViewById(R.id.menuView).findViewById(R.id.tv_sure).performClick();
        assertEquals("科技园", text(activity, R.id.tv_subject));
        Host.waitUntil(() -> count(houses) == 5);

        activity.findViewById(R.id.rentalTypeMenu).performClick();
        // Rental type row 1 sets 整租 and leaves 4 houses; the same choice is later passed to search
        // as "complete".
        tap(panel(activity), 3, 1);
        assertEquals("整租", text(activity, R.id.tv_rentalType));
        Host.waitUntil(() -> count(houses) == 4);

        activity.findViewById(R.id.rentMenu).performClick();
        tap(panel(activity), 7, 3);
        assertEquals("2000-3000元", text(activity, R.id.tv_rent));
        Host.waitUntil(() -> count(houses) == 2);

        View more = drawer(activity);
        Host.withText(more, "高楼层").performClick();
        more.findViewById(R.id.tv_sure).performClick();
        // The more label lists each chosen option followed by a comma, so one choice reads "高楼层,".
        assertEquals("高楼层,", text(activity, R.id.tv_more));
        Host.waitUntil(() -> count(houses) == 1);
        assertEquals("科技园精装一居室", rows(houses, R.id.item_title).get(0));

        activity.findViewById(R.id.keywordContainer).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The search intent carries the rental type chosen earlier.
        assertEquals("complete", search.getStringExtra("rentalType"));
    }

    @Test
    public void requestCarriesTheFieldsOfTheChosenFilterMode() throws Exception {
        List<Request> sent = record(Host.backend(), "api/housing/selectHousing");
        saveCity("1", "深圳", "广东省", "114.0245", "22.5354");
        // isNearBy opens nearby mode at 1km. rentalMoney "low" becomes rentalMoneyBegin 0 and
        // rentalMoneyEnd 1500, roomNum "1" becomes bedroomNumList [1], and landlord becomes
        // housingSrcList ["landlord"].
        Intent intent = new Intent(App.getInstance(), HouseActivity.class).putExtra("isNearBy", true)
                .putExtra("rentalMoney", "low").putExtra("roomNum", "1").putExtra("landlord", "landlord");
        HouseActivity activity = Robolectric.buildActivity(HouseActivity.class, intent).setup().get();
        View menu = activity.findViewById(R.id.menuView);
        Host.waitUntil(() -> sent.size() == 1);
        assertEquals("1km", text(activity, R.id.tv_subject));
        // The first body is compared in full, so the city and page fields, with pageIndex 1 and
        // pageSize 10, are checked here; later bodies go through body.
        assertEquals("{\"longitude\":114.0245,\"latitude\":22.5354,\"provinceName\":\"广东省\",\"cityId\":\"1\",\"cityName\":\"深圳\","
                + "\"rangeNum\":1.0,\"rentalMoneyBegin\":0,\"rentalMoneyEnd\":1500,\"bedroomNumList\":[1],"
                + "\"housingSrcList\":[\"landlord\"],\"pageIndex\":1,\"pageSize\":10}", sent.get(0).json().toString());

        View more = drawer(activity);
        Host.withText(more, "中楼层").performClick();
        Host.withText(more, "无电梯").performClick();
        more.findViewById(R.id.tv_sure).performClick();
        // The label also lists the one-room and landlord choices from the intent and the housing
        // type, each followed by a comma.
        assertEquals("一居,中楼层,无电梯,普通住宅,业主房源,", text(activity, R.id.tv_more));
        assertEquals("{\"longitude\":114.0245,\"latitude\":22.5354,\"rangeNum\":1.0,\"rentalMoneyBegin\":0,\"rentalMoneyEnd\":1500,"
                + "\"bedroomNumList\":[1],\"housingTagList\":[],\"floorLevel\":\"middle\",\"housingType\":\"house\","
                + "\"housingSrcList\":[\"landlord\"],\"withLift\":false}", body(sent, 1));
        // Clearing the drawer empties the three lists but keeps the nearby fields and the rent
        // range; resetting the rent panel then drops the range.
        drawer(activity).findViewById(R.id.tv_clear).performClick();
        assertEquals("更多", text(activity, R.id.tv_more));
        assertEquals(NEAR + ",\"rentalMoneyBegin\":0,\"rentalMoneyEnd\":1500," + NONE + "}", body(sent, 2));
        activity.findViewById(R.id.rentMenu).performClick();
        tap(panel(activity), 7, 0);
        assertEquals(NEAR + "," + NONE + "}", body(sent, 3));

        activity.findViewById(R.id.subjectMenu).performClick();
        activity.findViewById(R.id.tv_subway).performClick();
        tap(activity, R.id.subwayMiddleRv, 3, 1);
        tap(activity, R.id.subwayRightRv, 3, 1);
        tap(activity, R.id.subwayRightRv, 3, 2);
        menu.findViewById(R.id.tv_sure).performClick();
        assertEquals("深大、车公庙", text(activity, R.id.tv_subject));
        assertEquals(color(activity, R.color.text_checked_color), color(activity));
        assertEquals("{\"cityMetroLineId\":1,\"cityMetroLineStationsIdList\":[101,102]," + NONE + "}", body(sent, 4));

        activity.findViewById(R.id.subjectMenu).performClick();
        activity.findViewById(R.id.tv_area).performClick();
        tap(activity, R.id.areaMiddleRv, 3, 1);
        // Only the district is picked. Waiting for 3 trading area rows makes sure that list has
        // loaded before confirming.
        Host.waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.areaRightRv)).getChildCount() == 3);
        menu.findViewById(R.id.tv_sure).performClick();
        assertEquals("不限", text(activity, R.id.tv_subject));
        // With no trading area picked, the label reads 不限 in text_color_second, yet the body still
        // sends districtId 440305 and an empty list.
        assertEquals(color(activity, R.color.text_color_second), color(activity));
        assertEquals("{\"tradingAreaList\":[]," + NONE + ",\"districtId\":\"440305\"}", body(sent, 5));

        activity.findViewById(R.id.subjectMenu).performClick();
        activity.findViewById(R.id.tv_nearby).performClick();
        tap(activity, R.id.nearByRightRv, 5, 2);
        menu.findViewById(R.id.tv_sure).performClick();
        assertEquals("3km", text(activity, R.id.tv_subject));
        // This is NEAR with the range at 3.0, since nearby row 2 of 5 is 3km.
        assertEquals(NEAR.replace("1.0", "3.0") + "," + NONE + "}", body(sent, 6));

        activity.findViewById(R.id.subjectMenu).performClick();
        activity.findViewById(R.id.ll_clear).performClick();
        // Clear in the subject panel leaves only the three empty lists.
        assertEquals("{" + NONE + "}", body(sent, 7));
    }

    /**
     * NEAR is the start of a nearby body at 1km with no closing brace, so fields can be appended.
     * NONE is the three lists sent empty.
     */
    private static final String NEAR = "{\"longitude\":114.0245,\"latitude\":22.5354,\"rangeNum\":1.0";
    private static final String NONE = "\"bedroomNumList\":[],\"housingTagList\":[],\"housingSrcList\":[]";

    /** The body sent as the i-th (from 0), without the city and page fields every body carries. */
    private static String body(List<Request> sent, int i) {
        Host.waitUntil(() -> sent.size() > i);
        JsonObject body = sent.get(i).json();
        // Gson's JsonObject keeps insertion order, so the remaining keys stay in the order the
        // request was built, and the string asserts depend on that order.
        for (String key : new String[]{"provinceName", "cityId", "cityName", "pageIndex", "pageSize"}) body.remove(key);
        return body.toString();
    }

    private static int color(Activity activity) {
        // Only the tv_subject label is read, and it is compared with a resolved colour resource.
        return ((TextView) activity.findViewById(R.id.tv_subject)).getCurrentTextColor();
    }

    private static int color(Activity activity, int id) {
        return activity.getResources().getColor(id);
    }

    /** Opens the drawer of more filters, as the apartment list opens its area filter. */
    private static View drawer(Activity activity) {
        // Reuses the store list's drawer opener, then asserts that the drawer reports nav as open.
        View nav = ApartmentActivityTest.drawer(activity);
        assertTrue(((DrawerLayout) activity.findViewById(R.id.drawerlayout)).isDrawerOpen(nav));
        return nav;
    }
}
