/*
 * Robolectric tests of the home tab inside HomeActivity, run against the Backend that
 * Host.backend() returns, which each test sets up before building the activity. Each test stores a
 * city with saveCity, builds the activity and finds the tab's root view with home(). It then waits
 * with Host.waitUntil for the feed, which loads asynchronously, before checking row texts, dialogs
 * and started intents. locate() plays the location service by building an AMapLocation and calling
 * the listeners held inside the LocationUtils singleton's client directly. Location callbacks
 * therefore run synchronously on the test thread.
 */
package com.garreren.tenant.app.ui.fragment.home;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.garreren.tenant.app.R;
import com.garreren.tenant.app.data.DataPref;
import com.garreren.tenant.app.support.Host;
import com.garreren.tenant.app.ui.activity.home.ApartmentActivity;
import com.garreren.tenant.app.ui.activity.home.HomeActivity;
import com.garreren.tenant.app.ui.activity.home.HouseActivity;
import com.garreren.tenant.app.ui.activity.home.HouseDetailActivity;
import com.garreren.tenant.app.utils.location.LocationUtils;
import com.garreren.tenant.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /** Saves the city and point as the app keeps them. */
    public static void saveCity(String id, String name, String province, String longitude, String latitude) {
        // Writes each value straight into the DataPref singleton. Tests call this before building
        // HomeActivity, so the tab starts from this city. Test one then expects tv_address to show
        // the saved name. Empty longitude and latitude strings stand for a city with no saved
        // point.
        DataPref.get().setCityId(id);
        DataPref.get().setCityName(name);
        DataPref.get().setProvinceName(province);
        DataPref.get().setLongitude(longitude);
        DataPref.get().setLatitude(latitude);
    }

    public static View home(HomeActivity activity) {
        // Returns the root view of the first HomeFragment the support fragment manager holds.
        // Callers use the result without a null check, so a missing tab fails as a
        // NullPointerException.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return f.getView();
        }
        return null;
    }

    /** The texts of the rows' views with this id. */
    public static List<String> rows(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Reads only the children currently attached to the RecyclerView, not the adapter's data.
        // The counts of 10 and 11 used in the tests are therefore laid-out rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row must hold a TextView under this id. Otherwise the cast or the getText call
            // throws and the test fails.
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The host's part: a fix from the location service, handed to the listener the served client holds. */
    @SuppressWarnings("unchecked")
    public static void locate(String city, String province, double longitude, double latitude, int error) throws Exception {
        AMapLocation fix = new AMapLocation("gps");
        fix.setCity(city);
        fix.setProvince(province);
        fix.setLongitude(longitude);
        fix.setLatitude(latitude);
        fix.setErrorCode(error);
        // Reads the private field client from the singleton. It then walks the nested fields named
        // b and e and casts the last value to a listener list.
        Object client = field(LocationUtils.getInstance(), "client");
        // Each listener runs synchronously before locate returns. This is why the location test
        // can assert on the dialog and stored prefs straight after calling it.
        for (AMapLocationListener l : (List<AMapLocationListener>) field(field(client, "b"), "e")) l.onLocationChanged(fix);
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField sees only fields declared by the object's runtime class itself, not
        // inherited ones. A name not found there throws NoSuchFieldException.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void feedLoadsPagesNearThePointReloadsOnPullAndOpensARow() {
        Host.backend();
        saveCity("1", "深圳", "广东省", "114.0245", "22.5354");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View home = home(activity);
        RecyclerView list = home.findViewById(R.id.houseRv);
        // The first page holds 10 rows. The wait is needed because rows arrive only after the
        // asynchronous request completes.
        Host.waitUntil(() -> list.getChildCount() == 10);
        assertEquals("深圳", ((TextView) home.findViewById(R.id.tv_address)).getText().toString());
        assertEquals(Arrays.asList("车公庙白领公寓", "车公庙合租次卧", "福田四居大平层"), rows(list, R.id.item_title).subList(0, 3));
        assertEquals("3500元/月", rows(list, R.id.item_money).get(0));

        // The list's grandparent is taken as the scrolling container. Scrolling far past the end
        // triggers load-more, and the next page adds a single row, for 11 in all.
        View scroll = (View) list.getParent().getParent();
        scroll.scrollTo(0, 100000);
        Host.waitUntil(() -> list.getChildCount() == 11);
        assertEquals("蛇口整租两居", rows(list, R.id.item_title).get(10));

        // Returning to the top before dragging the refresh layout makes the drag act as a
        // pull-to-refresh. The refresh reloads page one, so the count drops back to 10.
        scroll.scrollTo(0, 0);
        Host.drag(home.findViewById(R.id.refreshLayout), 400);
        Host.waitUntil(() -> list.getChildCount() == 10);

        list.getChildAt(1).performClick();
        // getNextStartedActivity consumes the intent. The second row, "车公庙合租次卧", must carry house
        // id 9.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(9, detail.getIntExtra("id", 0));
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        Backend backend = Host.backend();
        saveCity("1", "深圳", "广东省", "114.0245", "22.5354");
        RecyclerView list = home(Robolectric.buildActivity(HomeActivity.class).setup().get()).findViewById(R.id.houseRv);
        Host.waitUntil(() -> list.getChildCount() == 10);
        // Makes the paged housing endpoint fail. The error toast appears, and the later scroll
        // must still bring the same 11th row, so the failed page is not skipped.
        Host.fail(backend, "api/housing/selectRangeHousing", 1);
        View scroll = (View) list.getParent().getParent();
        scroll.scrollTo(0, 100000);
        Host.waitUntil(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        // Leaving the bottom and reaching it again is what triggers the retry in this test.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, 100000);
        Host.waitUntil(() -> list.getChildCount() == 11);
        assertEquals("蛇口整租两居", rows(list, R.id.item_title).get(10));
    }

    @Test
    public void fixInAnotherCityAsksThenSwitchesAndReloads() throws Exception {
        Host.backend();
        saveCity("1", "深圳", "广东省", "", "");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View home = home(activity);
        RecyclerView list = home.findViewById(R.id.houseRv);
        TextView address = home.findViewById(R.id.tv_address);
        Host.waitUntil(() -> list.getChildCount() == 10);
        // Keeps the current latest dialog. A fix in the same city must then open no new dialog,
        // and assertSame checks this.
        Dialog before = ShadowDialog.getLatestDialog();

        // "深圳市" counts as the saved city "深圳", so no dialog opens. The label takes the fix's name,
        // the stored city id becomes "", and the feed reloads for the point.
        locate("深圳市", "广东省", 114.0245, 22.5354, 0);
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals("深圳市", address.getText().toString());
        assertEquals("", DataPref.get().getCityId());
        Host.waitUntil(() -> rows(list, R.id.item_title).get(0).equals("车公庙白领公寓"));

        locate("广州市", "广东省", 113.3, 23.125, 0);
        // A fix in another city opens a confirm dialog. Cancelling keeps the stored name, which is
        // "深圳市" by now because of the previous fix.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(ask.getWindow().getDecorView()).contains("定位到您在广州市，是否切换至广州市？"));
        ask.findViewById(R.id.tv_cancle).performClick();
        assertEquals("深圳市", DataPref.get().getCityName());

        locate("广州市", "广东省", 113.3, 23.125, 0);
        // Confirming stores the fix's city, province and point. The coordinates are kept as
        // Double.toString text, so 113.3 becomes "113.3". The feed then reloads to 5 rows.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals("广州市", address.getText().toString());
        assertEquals("广州市", DataPref.get().getCityName());
        assertEquals("广东省", DataPref.get().getProvinceName());
        assertEquals("113.3", DataPref.get().getLongitude());
        assertEquals("23.125", DataPref.get().getLatitude());
        Host.waitUntil(() -> list.getChildCount() == 5);
        assertEquals(Arrays.asList("东山口整租两居", "珠江新城精品公寓"), rows(list, R.id.item_title).subList(0, 2));
    }

    @Test
    public void shortcutsOpenTheListsWithTheirExtrasAndServiceDials() {
        Host.backend();
        saveCity("1", "深圳", "广东省", "", "");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View home = home(activity);
        // Each shortcut opens its screen with a distinct extra. open() both asserts the target
        // screen and returns the intent for the extra check.
        assertEquals("complete", open(activity, home.findViewById(R.id.allContainer), HouseActivity.class).getStringExtra("rentalType"));
        assertEquals("joint_rent", open(activity, home.findViewById(R.id.shareContainer), HouseActivity.class).getStringExtra("rentalType"));
        assertEquals("landlord", open(activity, home.findViewById(R.id.landlordContainer), HouseActivity.class).getStringExtra("landlord"));
        assertTrue(open(activity, home.findViewById(R.id.nearByContainer), HouseActivity.class).getBooleanExtra("isNearBy", false));
        open(activity, home.findViewById(R.id.onlyApartContainer), ApartmentActivity.class);
        open(activity, home.findViewById(R.id.brandContainer), ApartmentActivity.class);
        RecyclerView optimal = home.findViewById(R.id.recycler);
        assertEquals(Arrays.asList("精选一居", "1500元以下", "品质好房"), rows(optimal, R.id.item_name));
        assertEquals("1", open(activity, optimal.getChildAt(0), HouseActivity.class).getStringExtra("roomNum"));
        assertEquals("low", open(activity, optimal.getChildAt(1), HouseActivity.class).getStringExtra("rentalMoney"));
        // The third quick filter starts HouseActivity with no extras at all, so getExtras() is
        // null.
        assertNull(open(activity, optimal.getChildAt(2), HouseActivity.class).getExtras());

        home.findViewById(R.id.serverContainer).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("联系客服", "确定拨打电话?"), Host.texts(ask.getWindow().getDecorView()).subList(0, 2));
        // Confirming the service dialog starts a dial intent with the service number and dismisses
        // the dialog.
        ask.findViewById(R.id.tv_sure).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:4001234567"), dial.getData());
        assertFalse(ask.isShowing());
    }

    private static Intent open(HomeActivity activity, View view, Class<?> screen) {
        // Clicks, consumes the next started intent and asserts its screen. If no activity was
        // started, the intent is null and the assert throws a NullPointerException.
        view.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
