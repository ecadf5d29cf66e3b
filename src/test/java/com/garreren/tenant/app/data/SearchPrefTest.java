/*
 * Checks SearchPref's keyword and city histories, which it keeps as strings in shared preferences
 * under searchHistory and searchCity.
 */
package com.garreren.tenant.app.data;

import com.garreren.tenant.app.base.App;
import com.garreren.tenant.app.utils.data.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchPrefTest {

    @Test
    public void emptyHistoriesHaveNoEntryAndDuplicatesMatchWholeEntries() {
        // Empty stored strings must read back as empty lists, not as lists holding one empty
        // entry.
        SharedPreferencesUtil.getInstance(App.getInstance()).setString("searchHistory", "");
        SharedPreferencesUtil.getInstance(App.getInstance()).setString("searchCity", "");
        SearchPref pref = SearchPref.get();
        assertTrue(pref.getHistory().isEmpty());
        assertTrue(pref.getCityHistory().isEmpty());

        // The repeat of 南山公寓 is not added again, while 公寓, a part of it, stays its own entry;
        // order is first added first.
        pref.add("南山公寓");
        pref.add("公寓");
        pref.add("南山公寓");
        assertEquals(Arrays.asList("南山公寓", "公寓"), pref.getHistory());

        // City entries are the three arguments joined with ·; the list keeps the first two adds
        // but not the third.
        pref.addCity("吉林省", "长春", " ");
        pref.addCity(" ", "吉林", "5");
        pref.addCity(" ", "长春", "9");
        assertEquals(Arrays.asList("吉林省·长春· ", " ·吉林·5"), pref.getCityHistory());
    }
}
