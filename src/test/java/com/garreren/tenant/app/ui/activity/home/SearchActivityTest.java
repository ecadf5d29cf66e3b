/*
 * Robolectric tests of the keyword search screen: how Enter handles empty and non-empty keywords,
 * how the keyword is added to the "searchHistory" preference as comma-terminated entries, and
 * where the keyword goes next. Without a "fromWhere" extra, the search finishes itself and an
 * already open house list and starts a new one. With "apartHouse" it hands the keyword back as a
 * result and starts nothing.
 */
package com.garreren.tenant.app.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.base.App;
import com.garreren.tenant.app.support.Host;
import com.garreren.tenant.app.utils.data.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.garreren.tenant.app.ui.fragment.home.HomeFragmentTest.rows;
import static com.garreren.tenant.app.ui.fragment.home.HomeFragmentTest.saveCity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private static SharedPreferencesUtil prefs() {
        return SharedPreferencesUtil.getInstance(App.getInstance());
    }

    private static void enter(EditText input) {
        // A single key-down Enter is enough to trigger the search, as the assertions after each
        // call show.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void keywordIsKeptAndOpensTheHouseListInPlaceOfTheOpenOne() {
        Host.backend();
        // City 1 must be saved so the new house list has results to load for the keyword.
        saveCity("1", "深圳", "广东省", "", "");
        // The history starts empty, so the list shows no items at first.
        prefs().setString("searchHistory", "");
        // A house list is opened first so the test can check that the search finishes it.
        HouseActivity open = Robolectric.buildActivity(HouseActivity.class).setup().get();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.recycler)).getAdapter().getItemCount());
        EditText input = search.findViewById(R.id.et_search);
        enter(input);
        // An empty keyword is ignored and the search stays open.
        assertFalse(search.isFinishing());

        input.setText("科技园");
        enter(input);
        assertTrue(search.isFinishing());
        assertTrue(open.isFinishing());
        // Each saved keyword ends with a comma, so one search gives "科技园,".
        assertEquals("科技园,", prefs().getString("searchHistory"));
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(HouseActivity.class.getName(), next.getComponent().getClassName());
        HouseActivity list = Robolectric.buildActivity(HouseActivity.class, next).setup().get();
        assertEquals("科技园", ((TextView) list.findViewById(R.id.tv_keyword)).getText().toString());
        RecyclerView houses = list.findViewById(R.id.houseRv);
        // Five houses match the keyword in city 1, and the first two are checked by title.
        Host.waitUntil(() -> houses.getAdapter().getItemCount() == 5);
        assertEquals(Arrays.asList("科技园精装一居室", "科技园LOFT两居"), rows(houses, R.id.item_title).subList(0, 2));
    }

    @Test
    public void historyListsHandsTheKeywordBackToTheStoreListAndClears() {
        Host.backend();
        // Two stored keywords give two history rows in their stored order.
        prefs().setString("searchHistory", "南山,科技园,");
        Intent fromStore = new Intent(App.getInstance(), SearchActivity.class).putExtra("fromWhere", "apartHouse");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, fromStore).setup().get();
        RecyclerView history = search.findViewById(R.id.recycler);
        Host.waitUntil(() -> history.getChildCount() == 2);
        assertEquals(Arrays.asList("南山", "科技园"), rows(history, R.id.tv_history));
        // Tapping the second row returns "科技园" to the caller.
        history.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals("科技园", shadowOf(search).getResultIntent().getStringExtra("keyword"));
        // In this mode nothing is started; the keyword only travels in the result.
        assertNull(shadowOf(search).getNextStartedActivity());
        assertTrue(search.isFinishing());

        // Two rows show again, so picking a keyword that was already stored added no extra row.
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView cleared = search.findViewById(R.id.recycler);
        Host.waitUntil(() -> cleared.getChildCount() == 2);
        search.findViewById(R.id.tv_clear).performClick();
        Host.waitUntil(() -> cleared.getChildCount() == 0);
        // Clearing empties both the list and the stored preference.
        assertEquals("", prefs().getString("searchHistory"));
    }
}
