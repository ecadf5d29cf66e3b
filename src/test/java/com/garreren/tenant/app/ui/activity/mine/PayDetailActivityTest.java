/*
 * Tests the bill detail screen: fees and pay channels of an unpaid bill, a paid bill, and a bill
 * without online pay. It also checks that each channel leads to its own screen or SDK, how Alipay
 * result codes are handled, that a WeChat pay response coming through WXPayEntryActivity reloads
 * the bill, and that a bill whose online pay is turned off after opening cannot be paid. open()
 * keeps each screen's controller in opened and waits until tv_buildName has text, and tearDown
 * destroys them all. Tests that check events register this instance on the default EventBus, and
 * assertReloaded compares the recorded events, waits for the reload's loading dialog to close,
 * then unregisters.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.adapter.PayTypeAdapter;
import com.garreren.tenant.app.entity.data.PayType;
import com.garreren.tenant.app.support.Host;
import com.garreren.tenant.app.wxapi.WXPayEntryActivity;
import com.garreren.tenant.backend.Backend;
import com.google.gson.JsonElement;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayDetailActivityTest {

    /**
     * Collects, in post order, every String event posted while this instance is registered.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * With the default thread mode the handler runs on the posting thread, so each event is
     * recorded before post returns.
     */
    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    /**
     * Static and cleared after every test, so no screen from an earlier test stays alive.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Destroys the opened bill screens, so that they stop listening on the app-wide EventBus. */
    public static void closeOpened() {
        // pause, stop and destroy keep the lifecycle order a screen expects on the way out.
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
        opened.clear();
    }

    @After
    public void tearDown() {
        closeOpened();
    }

    static PayDetailActivity open(String billId) {
        return open(new Intent().putExtra("billId", billId));
    }

    public static PayDetailActivity open(Intent intent) {
        ActivityController<PayDetailActivity> controller = Robolectric.buildActivity(PayDetailActivity.class, intent).setup();
        opened.add(controller);
        PayDetailActivity activity = controller.get();
        // Text in tv_buildName marks the bill as loaded.
        Host.waitUntil(() -> ((TextView) activity.findViewById(R.id.tv_buildName)).length() > 0);
        return activity;
    }

    static void choose(PayDetailActivity activity, int channel) {
        // Runs main-looper work due within 50 ms before the channel row is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        ((RecyclerView) activity.findViewById(R.id.payRecycler)).getChildAt(channel).performClick();
        activity.findViewById(R.id.payBtn).performClick();
    }

    private static String payBtn(PayDetailActivity activity) {
        return ((TextView) activity.findViewById(R.id.payBtn)).getText().toString();
    }

    private static int check(View row) {
        // Returns the resource the check icon was loaded from, so it compares with the ic_pay_yes
        // and ic_pay_un ids.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_check)).getDrawable()).getCreatedFromResId();
    }

    /** Waits until the loading dialog that a paid result opens has closed again with the reloaded bill. */
    private void assertReloaded(String... posted) {
        // Only events posted since registering are compared, and they must match exactly in order.
        assertEquals(Arrays.asList(posted), events);
        // The latest dialog is the loading dialog the reload opened; waiting for it to close means
        // the reloaded bill is shown.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        Host.waitUntil(() -> !loading.isShowing());
        // Unregisters so this instance gets no events once the check is done.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void unpaidBillShowsFeesDepositAndPayChannels() {
        Host.backend();
        Host.login();
        PayDetailActivity activity = open("B1009");
        assertTrue(Host.texts(activity.getWindow().getDecorView()).containsAll(Arrays.asList("房租账单", "阳光花园3栋1502",
                "2024-09-01至2024-09-30", "2024-09-05", "¥2500.00", "¥5000.0", "7940.00")));
        // The pay-time row is hidden while the bill is unpaid.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_payrent_time).getVisibility());

        RecyclerView fees = activity.findViewById(R.id.recycler);
        assertEquals(3, fees.getChildCount());
        View water = fees.getChildAt(0);
        // After the tap the water row also shows its readings and unit price.
        water.findViewById(R.id.ll_Fee).performClick();
        assertTrue(Host.texts(water).containsAll(Arrays.asList("水费", "¥50.0", "120.0吨", "130.0吨", "¥5.0")));
        assertTrue(Host.texts(fees.getChildAt(1)).containsAll(Arrays.asList("电费", "¥240.0")));
        assertEquals(Arrays.asList("物业费", "¥150.0"), Host.texts(fees.getChildAt(2)));

        RecyclerView channels = activity.findViewById(R.id.payRecycler);
        assertEquals(4, channels.getChildCount());
        assertEquals("支付¥7940.0", payBtn(activity));
        // The first channel is selected by default, and the button shows the bare total of 7940.0.
        assertEquals(R.mipmap.ic_pay_yes, check(channels.getChildAt(0)));
        channels.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The second channel charges 6‰: 7940 × 0.006 = 47.64, so the button shows 7987.64 and the
        // check mark moves.
        assertEquals("支付¥7987.64", payBtn(activity));
        assertEquals(R.mipmap.ic_pay_un, check(channels.getChildAt(0)));
        assertEquals(R.mipmap.ic_pay_yes, check(channels.getChildAt(1)));
    }

    @Test
    public void paidBillShowsItsPayTimeAndNoChannels() {
        Host.backend();
        Host.login();
        PayDetailActivity activity = open("B1005");
        assertTrue(Host.texts(activity.getWindow().getDecorView()).contains("2024-05-03 09:12"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_payrent_time).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.payLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.payBtn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_deposit).getVisibility());
    }

    @Test
    public void billWithoutOnlinePayAsksToChooseAChannel() {
        Host.backend();
        Host.login();
        PayDetailActivity activity = open("B2007");
        assertEquals("该业主未开通线上支付", payBtn(activity));
        activity.findViewById(R.id.payBtn).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void channelIsChosenByPayFrom() {
        Host.backend();
        Host.login();
        PayDetailActivity activity = open("B1009");
        RecyclerView channels = activity.findViewById(R.id.payRecycler);
        assertEquals(Arrays.asList("二维码支付", "推荐", "收取0.0‰ 手续费： ¥0.0", "扫码支付，到账后自动确认"), Host.texts(channels.getChildAt(0)));
        assertEquals(Arrays.asList("微信支付", "收取6.0‰ 手续费： ¥47.64"), Host.texts(channels.getChildAt(1)));
        assertEquals(Arrays.asList("支付宝支付", "收取6.0‰ 手续费： ¥47.64"), Host.texts(channels.getChildAt(2)));
        assertEquals("二维码支付", Host.texts(channels.getChildAt(3)).get(0));
        // The fourth and last channel row hides its divider.
        assertEquals(View.GONE, channels.getChildAt(3).findViewById(R.id.divide).getVisibility());

        choose(activity, 0);
        // Channel 0 starts CCBPayActivity for result with request code 1 at the bare price, its
        // rate being 0.0‰.
        ShadowActivity.IntentForResult ccb = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, ccb.requestCode);
        assertEquals(CCBPayActivity.class.getName(), ccb.intent.getComponent().getClassName());
        assertEquals(7940f, ccb.intent.getFloatExtra("price", 0), 0);
        choose(activity, 3);
        Intent allIn = shadowOf(activity).getNextStartedActivity();
        assertEquals(AllInPayActivity.class.getName(), allIn.getComponent().getClassName());
        assertEquals("B1009", allIn.getStringExtra("billId"));
        // 7963.82 is 7940 plus 23.82, which is 3‰ of 7940.
        assertEquals(7963.82f, allIn.getFloatExtra("price", 0), 0.001);

        // A list built by hand, with a PayType whose fields are unset, shows what the adapter does
        // with defaults.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new PayTypeAdapter(activity, R.layout.item_pay_type, Collections.singletonList(new PayType())));
        // Measuring and laying out make the list create its children.
        list.measure(0, 0);
        list.layout(0, 0, 320, 200);
        assertEquals("支付宝支付", Host.texts(list.getChildAt(0)).get(0));
    }

    @Test
    public void alipayTakesOrderInfoToTheSdkWhichAnswersUnpaid() {
        Host.backend();
        Host.login();
        PayDetailActivity activity = open("B1009");
        choose(activity, 2);
        // The Alipay SDK run here answers with a result the screen reports as 支付失败, and its log
        // under the msp tag carries resultStatus.
        Host.waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowLog.getLogsForTag("msp").get(0).msg.contains("resultStatus"));
    }

    @Test
    public void alipayResultCodes() {
        Host.backend();
        Host.login();
        PayDetailActivity activity = open("B1009");
        // Registered before the messages, so refreshPayments is recorded.
        EventBus.getDefault().register(this);
        // The handler field is read by reflection, and message 1 carries a result map with a
        // resultStatus.
        Handler handler = ReflectionHelpers.getField(activity, "handler");
        // 6001 shows no toast, 8000 shows 支付失败, and only 9000 shows 支付成功 and posts
        // refreshPayments.
        handler.obtainMessage(1, Collections.singletonMap("resultStatus", "6001")).sendToTarget();
        Host.settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        handler.obtainMessage(1, Collections.singletonMap("resultStatus", "8000")).sendToTarget();
        Host.settle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        handler.obtainMessage(1, Collections.singletonMap("resultStatus", "9000")).sendToTarget();
        Host.settle();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertReloaded("refreshPayments");
    }

    @Test
    public void wechatPayGoesThroughTheSdkAndItsSuccessReloadsTheBill() {
        Host.backend();
        Host.login();
        PayDetailActivity activity = open("B1009");
        choose(activity, 1);
        // The SDK's sendReq log line marks the pay request as sent.
        Host.waitUntil(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq")));
        EventBus.getDefault().register(this);

        // A PayResp with ERR_OK is written into a bundle that becomes the incoming intent's
        // extras.
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp";
        // Besides the response bundle, the intent carries the message extras the opensdk checks on
        // an incoming response.
        Intent fromWeChat = new Intent().putExtras(bundle).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm").putExtra("_wxapi_command_type", 5)
                .putExtra("_mmessage_checksum", a.a(content, 1, "com.tencent.mm"));
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat).setup().get();
        // The entry screen finishes at once, after paySuccess and then refreshPayments are posted.
        assertTrue(entry.isFinishing());
        assertReloaded("paySuccess", "refreshPayments");
    }

    @Test
    public void billWhoseOwnerTurnsOnlinePayOffIsNotPaid() {
        Backend backend = Host.backend();
        Host.login();
        PayDetailActivity activity = open("B1009");
        // Edits the live bills row after the screen has loaded, so only a reload can pick it up.
        for (JsonElement bill : backend.table("bills")) {
            if ("B1009".equals(Backend.str(bill.getAsJsonObject(), "billId"))) bill.getAsJsonObject().addProperty("enableOnlinePay", false);
        }
        // Posting paySuccess makes the screen reload the bill and show the online-pay-off label.
        EventBus.getDefault().post("paySuccess");
        Host.waitUntil(() -> "该业主未开通线上支付".equals(payBtn(activity)));
        activity.findViewById(R.id.payBtn).performClick();
        // With online pay off, the pay button starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
