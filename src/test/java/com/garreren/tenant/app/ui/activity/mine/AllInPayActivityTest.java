/*
 * Runs the shared QR-payment flow from CCBPayActivityTest on AllInPayActivity through channel
 * index 3, expecting its own amount and hint text. After each test it closes any detail screens
 * the flow opened.
 */
package com.garreren.tenant.app.ui.activity.mine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AllInPayActivityTest {

    @After
    public void tearDown() {
        PayDetailActivityTest.closeOpened();
    }

    @Test
    public void qrCodeIsSavedAndSharedAndThePaidBillReturnsToTheDetail() {
        CCBPayActivityTest.payByQr(AllInPayActivity.class, 3, Arrays.asList("¥7963.82", "支持微信、支付宝APP扫码付款"));
    }
}
