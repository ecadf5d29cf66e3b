/*
 * Robolectric tests of a store's house list, which open builds with apartmentId 1 and
 * buildingStoreId 1 and a saved city. The tests cover the rental-type and rent panels and a
 * keyword returned from SearchActivity. They also cover paging after a failed load-more, and the
 * request bodies recorded on api/housing/selectHousing when a subway choice is set, cleared and
 * confirmed with nothing picked. houses waits until the visible list holds the given row count and
 * returns the titles. The shared helpers come from ApartmentActivityTest, HomeFragmentTest and
 * RepairRecordActivityTest.
 */
package com.garreren.tenant.app.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.base.App;
import com.garreren.tenant.app.support.Host;
import com.garreren.tenant.backend.Backend;
import com.garreren.tenant.backend.Request;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static com.garreren.tenant.app.ui.activity.home.ApartmentActivityTest.body;
import static com.garreren.tenant.app.ui.activity.home.ApartmentActivityTest.panel;
import static com.garreren.tenant.app.support.Host.record;
import static com.garreren.tenant.app.ui.activity.mine.RepairRecordActivityTest.count;
import static com.garreren.tenant.app.ui.activity.mine.RepairRecordActivityTest.failOnceAndLoadMoreAgain;
import static com.garreren.tenant.app.ui.activity.home.ApartmentActivityTest.tap;
import static com.garreren.tenant.app.ui.activity.home.ApartmentActivityTest.text;
import static com.garreren.tenant.app.ui.activity.home.ApartmentActivityTest.next;
import static com.garreren.tenant.app.ui.fragment.home.HomeFragmentTest.rows;
import static com.garreren.tenant.app.ui.fragment.home.HomeFragmentTest.saveCity;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ApartHouseActivityTest {

    /**
     * Unlike ApartDetailActivityTest.open, this does not call Host.backend(). Each test calls it
     * first, because the third test has to set up record on the returned backend before the first
     * request goes out.
     */
    private static ApartHouseActivity open() {
        saveCity("1", "深圳", "广东省", "", "");
        Intent intent = new Intent(App.getInstance(), ApartHouseActivity.class).putExtra("apartmentId", 1).putExtra("buildingStoreId", 1);
        return Robolectric.buildActivity(ApartHouseActivity.class, intent).setup().get();
    }

    private static List<String> houses(Activity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.houseRv);
        // Both conditions must hold, so a hidden list that still holds earlier rows does not
        // match.
        Host.waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == count);
        return rows(list, R.id.item_title);
    }

    @Test
    public void storeHousesFilterAndSearchByKeyword() {
        Host.backend();
        ApartHouseActivity activity = open();
        assertEquals(4, houses(activity, 4).size());
        activity.findViewById(R.id.rentalTypeMenu).performClick();
        // The rental-type panel has 3 rows. Row 2 sets "合租" and shows the empty view for this
        // store, and row 1 brings all 4 houses back.
        tap(panel(activity), 3, 2);
        assertEquals("合租", text(activity, R.id.tv_rentalType));
        Host.waitUntil(() -> activity.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.rentalTypeMenu).performClick();
        tap(panel(activity), 3, 1);
        houses(activity, 4);
        activity.findViewById(R.id.rentMenu).performClick();
        // Rent row 3 of 7 leaves two houses.
        tap(panel(activity), 7, 3);
        assertEquals(Arrays.asList("科技园精装一居室", "科技园朝南开间"), houses(activity, 2));

        activity.findViewById(R.id.searchContent).performClick();
        Intent ask = next(activity, SearchActivity.class);
        assertEquals("apartHouse", ask.getStringExtra("fromWhere"));
        // The search screen is built from the very intent the list started, and pressing Enter in
        // its field sets its result.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, ask).setup().get();
        EditText input = search.findViewById(R.id.et_search);
        input.setText("开间");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The result is passed back by hand through receiveResult, with the same intent and the
        // search screen's result code and data.
        shadowOf(activity).receiveResult(ask, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("开间", text(activity, R.id.tv_content));
        assertEquals(Arrays.asList("科技园朝南开间"), houses(activity, 1));
        ((RecyclerView) activity.findViewById(R.id.houseRv)).getChildAt(0).performClick();
        // The only row left is house 3, so its click must start HouseDetailActivity with id 3.
        assertEquals(3, next(activity, HouseDetailActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        Backend backend = Host.backend();
        // Seven copies of house 1 are added, each with the next id of the table. With the 4 houses
        // shown before, the store then has 11: the first page shows 10 and one is left for the
        // next page.
        for (int i = 0; i < 7; i++) {
            JsonObject house = backend.find("houses", 1).deepCopy();
            house.addProperty("id", backend.nextId("houses"));
            backend.table("houses").add(house);
        }
        RecyclerView list = open().findViewById(R.id.houseRv);
        Host.waitUntil(() -> count(list) == 10);
        // After failOnceAndLoadMoreAgain the list must reach 11, so the retried load has to bring
        // the one remaining house.
        failOnceAndLoadMoreAgain(backend, "api/housing/selectHousing", list);
        Host.waitUntil(() -> count(list) == 11);
    }

    @Test
    public void aClearedSubjectSendsNoStaleDistrictOrLine() throws Exception {
        // record is set up before open, so body 0 is the first load and bodies 1 to 3 follow the
        // subject changes.
        List<Request> sent = record(Host.backend(), "api/housing/selectHousing");
        ApartHouseActivity activity = open();
        View menu = activity.findViewById(R.id.menuView);
        houses(activity, 4);
        activity.findViewById(R.id.subjectMenu).performClick();
        activity.findViewById(R.id.tv_subway).performClick();
        // Line row 2 with no station tapped sends the line id 2 and an empty station list, and
        // this store has no house there.
        tap(activity, R.id.subwayMiddleRv, 3, 2);
        menu.findViewById(R.id.tv_sure).performClick();
        assertEquals("{\"rentalType\":\"\",\"cityMetroLineId\":2,\"cityMetroLineStationsIdList\":[],\"apartmentId\":1,\"buildingStoreId\":1}", body(sent, 1));
        Host.waitUntil(() -> activity.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.subjectMenu).performClick();
        activity.findViewById(R.id.ll_clear).performClick();
        // Clear drops both metro fields entirely rather than sending them empty.
        assertEquals("{\"rentalType\":\"\",\"apartmentId\":1,\"buildingStoreId\":1}", body(sent, 2));
        activity.findViewById(R.id.subjectMenu).performClick();
        activity.findViewById(R.id.tv_subway).performClick();
        // Confirming subway mode with nothing picked sends an empty station list and no line id.
        menu.findViewById(R.id.tv_sure).performClick();
        assertEquals("{\"rentalType\":\"\",\"cityMetroLineStationsIdList\":[],\"apartmentId\":1,\"buildingStoreId\":1}", body(sent, 3));
        houses(activity, 4);
    }
}
