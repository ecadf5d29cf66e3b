/*
 * Robolectric tests drive the house detail screen against the local backend that Host.backend()
 * starts, opening it with an "id" extra and checking its texts, tags, map camera, facility list
 * and the screens it starts. The static helpers open and logInWhenAsked expect the backend to be
 * running already. The wish test counts the strings posted on the default EventBus, the booking
 * test turns wheel pickers through spin, and several tests read the rows the backend stored to see
 * what the screen sent.
 */
package com.garreren.tenant.app.ui.activity.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.base.App;
import com.garreren.tenant.app.support.Host;
import com.garreren.tenant.app.ui.activity.mine.LoginActivity;
import com.garreren.tenant.app.widget.WheelView;
import com.garreren.tenant.backend.Backend;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.garreren.tenant.app.ui.activity.home.ApartmentActivityTest.text;
import static com.garreren.tenant.app.ui.activity.home.StoreDetailActivityTest.camera;
import static com.garreren.tenant.app.ui.activity.home.ApartmentActivityTest.next;
import static com.garreren.tenant.app.ui.activity.home.StoreDetailActivityTest.previewFrom;
import static com.garreren.tenant.app.ui.fragment.home.HomeFragmentTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 1200dp screen height lets the RecyclerViews lay out more rows at once, and the child counts
 * asserted below rely on that.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class HouseDetailActivityTest {

    /** Opens the detail of the house and waits until it shows. */
    public static HouseDetailActivity open(int id) {
        // The "id" extra picks the house, and setup() runs the activity up to resumed, so the
        // detail request goes out right away.
        Intent intent = new Intent(App.getInstance(), HouseDetailActivity.class).putExtra("id", id);
        HouseDetailActivity activity = Robolectric.buildActivity(HouseDetailActivity.class, intent).setup().get();
        // The price is filled only once the detail response is bound, so a non-empty tv_money
        // marks the load as finished.
        Host.waitUntil(() -> text(activity, R.id.tv_money).length() > 0);
        return activity;
    }

    /** The screen asked for the login with this request code: the tenant logs in there and it answers the screen. */
    public static void logInWhenAsked(Activity activity, int requestCode) {
        // Taking the next started-for-result intent removes it from the queue, so later checks on
        // started activities see only what follows.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Intent ask = started.intent;
        // Class name, "action" extra and request code are joined into one string, so a single
        // assertion checks all three and shows all of them on a mismatch; for request code 1 the
        // expected value ends in "requestLogin 1".
        assertEquals(LoginActivity.class.getName() + " requestLogin " + requestCode,
                ask.getComponent().getClassName() + " " + ask.getStringExtra("action") + " " + started.requestCode);
        // The login screen is built from the same intent it was asked with, so it sees the same
        // "action" extra.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, ask).setup().get();
        ((EditText) login.findViewById(R.id.et_mobile)).setText("tenant");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btnLogin).performClick();
        // The login answer is asynchronous, so the test waits for the login screen to finish
        // before reading its result.
        Host.waitUntil(login::isFinishing);
        // receiveResult finds the request code through the original intent, so passing ask is what
        // routes the login's result code and data to the detail screen's onActivityResult for
        // requestCode.
        shadowOf(activity).receiveResult(ask, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }

    @Test
    public void detailShowsTheHouseAndLeadsToMapBrandStoreBrokerPreviewAndShare() {
        Host.backend();
        HouseDetailActivity activity = open(1);
        // Seven views go into one list so a single assertion compares them all against house 1's
        // backend data.
        assertEquals(Arrays.asList("科技园精装一居室", "2800-3200元/月", "押1付3", "35.0㎡", "1室0厅1卫", "12楼电梯房", "广东省深圳南山区科技南路88号"),
                Arrays.asList(text(activity, R.id.tv_name), text(activity, R.id.tv_money), text(activity, R.id.tv_payType),
                        text(activity, R.id.tv_area), text(activity, R.id.tv_scale), text(activity, R.id.tv_floor), text(activity, R.id.tv_address)));
        assertEquals(Arrays.asList("公寓", "认证公寓", "近地铁"), Host.texts(activity.findViewById(R.id.tl_tag)));
        assertEquals(Arrays.asList("深大"), rows(activity.findViewById(R.id.lineRv), R.id.tv_station));
        assertEquals("青年寓 • 科技园店", text(activity, R.id.tv_storeName));
        assertEquals("青年寓", text(activity, R.id.tv_apartName));
        assertEquals("房屋干净整洁，家电齐全，随时可以入住。", Host.texts(activity.findViewById(R.id.ep_02)).get(0));
        assertEquals("22.541,113.944@18", camera(activity));
        RecyclerView facilities = activity.findViewById(R.id.facilityRv);
        // The facility list starts with 10 rows, and ll_more expands it to all 13.
        Host.waitUntil(() -> facilities.getChildCount() == 10);
        activity.findViewById(R.id.ll_more).performClick();
        Host.waitUntil(() -> facilities.getChildCount() == 13);
        assertEquals("收起", text(activity, R.id.tv_more));

        // The banner has two images, so page 1 is the second, shown as "2/2".
        previewFrom(activity, 1, "卧室", "2/2");
        activity.findViewById(R.id.ll_map).performClick();
        // The map screen gets the store name, and building it from that intent shows it centres on
        // the same point as the detail's own map.
        Intent map = next(activity, MapActivity.class);
        assertEquals("科技园店", map.getStringExtra("name"));
        assertEquals("22.541,113.944@18", camera(Robolectric.buildActivity(MapActivity.class, map).setup().get()));
        activity.findViewById(R.id.ll_apartment).performClick();
        assertEquals(1, next(activity, ApartDetailActivity.class).getIntExtra("id", 0));
        activity.findViewById(R.id.ll_store).performClick();
        Intent store = next(activity, StoreDetailActivity.class);
        // The store intent carries both the store id and the apartment id, which are both 1 for
        // house 1.
        assertEquals(Arrays.asList(1, 1), Arrays.asList(store.getIntExtra("id", 0), store.getIntExtra("apartmentId", 0)));
        activity.findViewById(R.id.ll_broker).performClick();
        // BrokerActivity is only built from the intent it was started with, to show that it sets
        // up from that intent.
        Robolectric.buildActivity(BrokerActivity.class, next(activity, BrokerActivity.class)).setup();
        activity.findViewById(R.id.iv_share).performClick();
        assertNotNull(Host.withText(activity.getWindow().getDecorView(), "朋友圈"));
    }

    @Test
    public void theFacilityToggleDoesNothingWhenTheDetailFailedToLoad() throws Exception {
        Host.fail(Host.backend(), "api/housing/getHousingDetailsTenantApp/{id}", 1);
        // open() can't be used here because it waits for a price that a failed load never fills.
        Intent intent = new Intent(App.getInstance(), HouseDetailActivity.class).putExtra("id", 1);
        HouseDetailActivity activity = Robolectric.buildActivity(HouseDetailActivity.class, intent).setup().get();
        // The failure toast is the sign that the failed response has been handled before the
        // toggle is tapped.
        Host.waitUntil(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.ll_more).performClick();
        // With no detail bound, the tap leaves the toggle on its first label.
        assertEquals("更多", text(activity, R.id.tv_more));
    }

    @Test
    public void aLandlordsHouseShowsOnePriceItsRentalKindAndNoBrandOrStore() {
        Host.backend();
        HouseDetailActivity whole = open(7);
        // House 7 shows a single price in place of house 1's price range, and its own floor text.
        assertEquals(Arrays.asList("4500元/月", "5楼无电梯"), Arrays.asList(text(whole, R.id.tv_money), text(whole, R.id.tv_floor)));
        assertEquals(Arrays.asList("整租", "免中介费", "随时看房"), Host.texts(whole.findViewById(R.id.tl_tag)));
        // Both the brand row and the store row are hidden for this house.
        assertEquals(Arrays.asList(View.GONE, View.GONE), Arrays.asList(whole.findViewById(R.id.ll_apartment).getVisibility(),
                whole.findViewById(R.id.ll_store).getVisibility()));
        // House 8 shows a different rental kind as its first tag.
        assertEquals("合租", Host.texts(open(8).findViewById(R.id.tl_tag)).get(0));
    }

    /**
     * Collects every String posted on the EventBus it is registered with. A CopyOnWriteArrayList
     * lets the posting thread add while the test thread reads and clears.
     */
    public static class Events {
        final List<String> got = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(String event) {
            got.add(event);
        }
    }

    @Test
    public void wishAsksForTheLoginThenAddsAndRemovesAndTellsTheWishList() {
        Backend backend = Host.backend();
        Events events = new Events();
        // Registering before the screen opens and unregistering in finally keeps this subscriber
        // off the shared default bus after the test, even when an assertion fails.
        EventBus.getDefault().register(events);
        try {
            HouseDetailActivity activity = open(4);
            // The count taken before the tap is the index the new wish row gets, and the size that
            // removing it must return to.
            int wishes = backend.table("wishes").size();
            activity.findViewById(R.id.ll_addwish).performClick();
            // The tenant isn't logged in yet, so the first tap asks for the login with request
            // code 1.
            logInWhenAsked(activity, 1);
            // Clearing here drops whatever was posted before the wish is added, so the list holds
            // only events from adding and removing.
            events.got.clear();
            Host.waitUntil(() -> icon(activity) == R.mipmap.ic_house_like);
            assertEquals(Arrays.asList("refreshWish"), events.got);
            JsonObject wish = backend.table("wishes").get(wishes).getAsJsonObject();
            // userId 1 is the tenant who just logged in and housingId 4 is the house that was
            // opened; the JSON numbers print without quotes.
            assertEquals("1 4", wish.get("userId") + " " + wish.get("housingId"));
            activity.findViewById(R.id.ll_addwish).performClick();
            Host.waitUntil(() -> icon(activity) == R.mipmap.ic_house_unlike);
            assertEquals(wishes, backend.table("wishes").size());
            // Adding and removing each post one event, making two.
            assertEquals(2, events.got.size());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    private static int icon(Activity activity) {
        // The Robolectric shadow records which resource the drawable was made from, so comparing
        // with the R.mipmap ids tells which icon shows.
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_wish)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void callingTheLandlordAsksThenDialsTheWatchersPhone() {
        Host.backend();
        HouseDetailActivity activity = open(1);
        activity.findViewById(R.id.tv_contact).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The first two texts under the dialog's root are its title and its message.
        assertEquals(Arrays.asList("联系房东", "确定拨打电话?"), Host.texts(ask.findViewById(R.id.tv_title).getRootView()).subList(0, 2));
        ask.findViewById(R.id.tv_sure).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // Confirming starts ACTION_DIAL with a tel: URI, which opens the dialer without placing
        // the call.
        assertEquals(Intent.ACTION_DIAL + " tel:13800138000", dial.getAction() + " " + dial.getData());
    }

    @Test
    public void bookingNeedsNameAndTimeAndSendsTheConfirmedTime() {
        Backend backend = Host.backend();
        // Logging in first makes the reserve tap open the booking sheet instead of asking for the
        // login.
        Host.login();
        HouseDetailActivity activity = open(1);
        activity.findViewById(R.id.tv_reserve).performClick();
        View sheet = activity.getWindow().getDecorView();
        // The name is checked before the time, so the empty name is reported first and the missing
        // time only after a name is typed.
        sheet.findViewById(R.id.tv_sure).performClick();
        assertEquals("联系人不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) sheet.findViewById(R.id.et_name)).setText("王小明");
        sheet.findViewById(R.id.tv_sure).performClick();
        assertEquals("请选择看房时间", ShadowToast.getTextOfLatestToast());

        sheet.findViewById(R.id.tv_time).performClick();
        // Rows 1 and 2 on the hour and minute wheels make the 11:00-12:00 slot on tomorrow's date
        // asserted below.
        spin(sheet.findViewById(R.id.hourWheel), 1);
        spin(sheet.findViewById(R.id.minuteWheel), 2);
        sheet.findViewById(R.id.tv_finish).performClick();
        // Tomorrow is now plus 24 * 3600 * 1000 = 86,400,000 ms, formatted the way the screen
        // shows dates.
        Date tomorrow = new Date(System.currentTimeMillis() + 24 * 3600 * 1000L);
        assertEquals(new SimpleDateFormat("MM月dd日", Locale.CHINA).format(tomorrow) + "11:00-12:00", text(activity, R.id.tv_time));
        sheet.findViewById(R.id.tv_time).performClick();
        spin(sheet.findViewById(R.id.hourWheel), 3);
        spin(sheet.findViewById(R.id.minuteWheel), 5);
        // Turning the wheels again and then cancelling must keep the confirmed slot, and the
        // stored booking below still has 11:00-12:00.
        sheet.findViewById(R.id.tv_cancle).performClick();
        // Tapping a quick-message chip fills the renterMessage that is sent.
        Host.withText(sheet, "希望近地铁").performClick();
        sheet.findViewById(R.id.tv_sure).performClick();

        Host.waitUntil(() -> "预约提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // The last row in "reserves" is the booking just sent.
        JsonObject booking = backend.table("reserves").get(backend.table("reserves").size() - 1).getAsJsonObject();
        // The stored date uses yyyy-MM-dd, while the screen showed MM月dd日 for the same day.
        assertEquals("1 王小明 " + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(tomorrow) + " 11:00-12:00 希望近地铁",
                booking.get("housingId").getAsString() + " " + booking.get("name").getAsString() + " " + booking.get("bookingDate").getAsString()
                        + " " + booking.get("bookingTime").getAsString() + " " + booking.get("renterMessage").getAsString());
        // The sheet's title text goes away once the sheet closes after the booking succeeds.
        Host.waitUntil(() -> Host.withText(sheet, "提交预约") == null);
    }

    /** The user turns the wheel to the row and lets go; it settles there. */
    private static void spin(WheelView wheel, int row) {
        // Running pending main-thread work first makes the wheel laid out and filled before it is
        // scrolled.
        ShadowLooper.idleMainLooper();
        // Each row is taken as 40dp tall, turned into pixels by the screen density; at density 1,
        // row 2 scrolls by 80px.
        wheel.scrollTo(0, row * (int) (40 * wheel.getResources().getDisplayMetrics().density));
        // Releasing the touch lets the wheel settle on the nearest row.
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // The 200ms advance on the main looper lets the settling run before the selected index is
        // read.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(row, wheel.getSeletedIndex());
    }
}
