/*
 * Robolectric tests of the city picker: a city chosen from the open-city list, the located-city
 * label or a history tag is written to DataPref and added to the "searchCity" preference, and the
 * home screen follows the change. Each history entry reads province·city·id and ends with a comma,
 * with a space for a blank part; saving city 2 "广州" with no province gives " ·广州·2,".
 */
package com.garreren.tenant.app.ui.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.base.App;
import com.garreren.tenant.app.data.DataPref;
import com.garreren.tenant.app.support.Host;
import com.garreren.tenant.app.utils.data.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.garreren.tenant.app.ui.fragment.home.HomeFragmentTest.home;
import static com.garreren.tenant.app.ui.fragment.home.HomeFragmentTest.locate;
import static com.garreren.tenant.app.ui.fragment.home.HomeFragmentTest.rows;
import static com.garreren.tenant.app.ui.fragment.home.HomeFragmentTest.saveCity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchCityActivityTest {

    private static SharedPreferencesUtil prefs() {
        return SharedPreferencesUtil.getInstance(App.getInstance());
    }

    @Test
    public void openCityPickIsSavedAndTheHomeFeedReloads() {
        Host.backend();
        // City 1 with an empty city history is the starting point.
        saveCity("1", "深圳", "广东省", "", "");
        prefs().setString("searchCity", "");
        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View home = home(homeActivity);
        RecyclerView houses = home.findViewById(R.id.houseRv);
        // City 1's home feed shows 10 houses before the change.
        Host.waitUntil(() -> houses.getChildCount() == 10);
        home.findViewById(R.id.citySearch).performClick();
        // The picker is built from the intent the home screen started.
        SearchCityActivity activity = Robolectric.buildActivity(SearchCityActivity.class,
                shadowOf(homeActivity).getNextStartedActivity()).setup().get();
        RecyclerView cities = activity.findViewById(R.id.recycler);
        Host.waitUntil(() -> cities.getChildCount() == 2);
        assertEquals(Arrays.asList("深圳", "广州"), rows(cities, R.id.tv_name));

        cities.getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
        // Tapping the second row, "广州", saves its id 2.
        assertEquals("2", DataPref.get().getCityId());
        assertEquals("广州", DataPref.get().getCityName());
        assertEquals(" ·广州·2,", prefs().getString("searchCity"));
        // The same home view, without being reopened, shows the new city and reloads to 5 houses.
        assertEquals("广州", ((TextView) home.findViewById(R.id.tv_address)).getText().toString());
        Host.waitUntil(() -> houses.getChildCount() == 5);
    }

    @Test
    public void locatedCityAndHistoryTagsSetTheCity() throws Exception {
        Host.backend();
        saveCity("2", "广州", "", "", "");
        // City 2 and its history entry are the starting point.
        prefs().setString("searchCity", " ·广州·2,");
        SearchCityActivity activity = Robolectric.buildActivity(SearchCityActivity.class).setup().get();
        TextView current = activity.findViewById(R.id.tv_currentCity);
        locate("北京市", "北京市", 116.4, 39.9, 12);
        // The first fix passes 12 as its last argument and the label shows the failure text; the
        // second passes 0 and shows the city.
        assertEquals("定位失败", current.getText().toString());
        current.performClick();
        assertTrue(activity.isFinishing());
        // Tapping the failure label closes the picker and leaves city 2 in place.
        assertEquals("2", DataPref.get().getCityId());

        activity = Robolectric.buildActivity(SearchCityActivity.class).setup().get();
        current = activity.findViewById(R.id.tv_currentCity);
        locate("深圳市", "广东省", 114.0245, 22.5354, 0);
        assertEquals("深圳市", current.getText().toString());
        current.performClick();
        assertTrue(activity.isFinishing());
        // A located city has no id, so the id is saved empty while the name, province and
        // longitude come from the fix.
        assertEquals("", DataPref.get().getCityId());
        assertEquals("深圳市", DataPref.get().getCityName());
        assertEquals("广东省", DataPref.get().getProvinceName());
        assertEquals("114.0245", DataPref.get().getLongitude());
        // The new entry is added after the old one; it keeps the province, drops the trailing 市
        // from the name, and puts a space for the missing id.
        assertEquals(" ·广州·2,广东省·深圳· ,", prefs().getString("searchCity"));

        View tags = Robolectric.buildActivity(SearchCityActivity.class).setup().get().findViewById(R.id.flowLayout);
        // A new picker shows one tag per history entry, in stored order.
        assertEquals(Arrays.asList("广州", "深圳"), Host.texts(tags));
        Host.withText(tags, "广州").performClick();
        assertEquals("2", DataPref.get().getCityId());
        // Picking the "广州" tag restores id 2, and its blank province is read back as an empty
        // string.
        assertEquals("", DataPref.get().getProvinceName());
        tags = Robolectric.buildActivity(SearchCityActivity.class).setup().get().findViewById(R.id.flowLayout);
        Host.withText(tags, "深圳").performClick();
        // The "深圳" tag has no id, so the id is saved empty along with the name and province from
        // its entry.
        assertEquals("", DataPref.get().getCityId());
        assertEquals("深圳", DataPref.get().getCityName());
        assertEquals("广东省", DataPref.get().getProvinceName());
    }
}
