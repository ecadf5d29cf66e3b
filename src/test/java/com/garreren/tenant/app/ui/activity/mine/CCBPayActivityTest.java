/*
 * Tests a QR-code payment screen from the bill detail through saving, sharing and payment. payByQr
 * opens bill B1009's detail, picks a channel and builds the pay screen from the started intent. It
 * then saves and shares the QR, marks the bill paid in the backend and hands the screen's result
 * back to the detail, which must show the pay time. Other pay screens reuse payByQr with their own
 * class, channel index and expected texts. The test here also listens on the default EventBus to
 * check which event the payment posts.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.support.Host;
import com.garreren.tenant.backend.Backend;
import com.google.gson.JsonElement;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CCBPayActivityTest {

    /**
     * Collects String events in delivery order while the test is registered with the default
     * EventBus through onEvent.
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    /** What the bank's notice does to the bill in the backend: the stand-in has no payment service. */
    static void markPaid(Backend backend, String billId) {
        // Every bill row whose billId matches is updated, and an unknown id changes nothing.
        for (JsonElement bill : backend.table("bills")) {
            if (billId.equals(bill.getAsJsonObject().get("billId").getAsString())) {
                bill.getAsJsonObject().addProperty("status", "finish");
                bill.getAsJsonObject().addProperty("payTime", "2024-09-03 12:00");
            }
        }
    }

    /** Shows the QR, saves its area and shares the link, then waits for the paid bill to close the screen. */
    static <T extends Activity> T payByQr(Class<T> screen, int channel, List<String> texts) {
        Backend backend = Host.backend();
        Host.login();
        PayDetailActivity detail = PayDetailActivityTest.open("B1009");
        PayDetailActivityTest.choose(detail, channel);
        // The channel choice starts the pay screen for a result. Its intent is kept so the result
        // can later be handed back to the detail with the same intent.
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        T activity = Robolectric.buildActivity(screen, started.intent).setup().get();
        assertTrue(Host.texts(activity.getWindow().getDecorView()).containsAll(texts));
        // The QR image is set asynchronously, so saving waits until the ImageView has a drawable.
        Host.waitUntil(() -> ((ImageView) activity.findViewById(R.id.iv_code)).getDrawable() != null);

        // Saved images are expected in a "tenant" folder on external storage, and the first listed
        // file is taken as the one this save wrote.
        File folder = new File(Environment.getExternalStorageDirectory(), "tenant");
        activity.findViewById(R.id.tvSave).performClick();
        assertEquals("保存二维码成功", ShadowToast.getTextOfLatestToast());
        View content = activity.findViewById(R.id.ll_content);
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Decoding with inJustDecodeBounds reads only the image size. Matching it to ll_content's
        // size shows that the whole content area is saved, not just the QR bitmap.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(folder.listFiles()[0].getPath(), size);
        assertEquals(Arrays.asList(content.getWidth(), content.getHeight()), Arrays.asList(size.outWidth, size.outHeight));

        // Sharing also saves first, hence the same toast. It then sends a request through the
        // WeChat SDK, detected by a "sendReq" entry under the SDK's log tag.
        activity.findViewById(R.id.iv_more).performClick();
        assertEquals("保存二维码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq")));

        // Marking the bill paid is what the open pay screen waits for; it then finishes with
        // RESULT_OK.
        markPaid(backend, "B1009");
        Host.waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The two activities are built separately, so the pay result is delivered to the detail by
        // hand. The detail then reloads and shows its pay-time row.
        shadowOf(detail).receiveResult(started.intent, Activity.RESULT_OK, null);
        Host.waitUntil(() -> detail.findViewById(R.id.ll_payrent_time).getVisibility() == View.VISIBLE);
        assertTrue(Host.texts(detail.getWindow().getDecorView()).contains("2024-09-03 12:00"));
        return activity;
    }

    @After
    public void tearDown() {
        PayDetailActivityTest.closeOpened();
    }

    @Test
    public void qrCodeIsSavedAndSharedAndThePaidBillReturnsToTheDetail() {
        // Registering only around the flow limits events to this payment, and exactly one
        // "refreshPayments" is expected.
        EventBus.getDefault().register(this);
        payByQr(CCBPayActivity.class, 0, Arrays.asList("扫码支付", "¥7940.0", "支持建行APP、微信、支付宝扫码付款"));
        EventBus.getDefault().unregister(this);
        assertEquals(Arrays.asList("refreshPayments"), events);
    }
}
