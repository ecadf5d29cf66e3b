/*
 * Feeds the push receiver notification-opened intents with a JSON extra, checks which activity it
 * starts and with which id, then builds that activity against the test backend to confirm the id
 * loads the matching record.
 */
package com.garreren.tenant.app.receiver;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.support.Host;
import com.garreren.tenant.app.ui.activity.mine.LeaseDetailActivity;
import com.garreren.tenant.app.ui.activity.mine.PayDetailActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushBroadcastReceiverTest {

    /**
     * onReceive is called directly with the application context; the result is the next activity
     * start it recorded, or null when it started none.
     */
    private static Intent open(String extra) {
        Application app = RuntimeEnvironment.getApplication();
        new PushBroadcastReceiver().onReceive(app, new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", extra));
        return shadowOf(app).getNextStartedActivity();
    }

    private static String text(android.app.Activity activity, int id) {
        // The screen fills this view only after its background request answers, so the text is
        // polled until it is not empty.
        Host.waitUntil(() -> ((TextView) activity.findViewById(id)).length() > 0);
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @After
    public void tearDown() {
        // Closes the pay screens PayDetailActivityTest opened so they do not carry into later
        // tests.
        PayDetailActivityTest.closeOpened();
    }

    @Test
    public void openedNoticeOpensTheBillOrTheLeaseItNames() {
        // The opened screens load the named bill and leases, so a backend and a logged-in tenant
        // come first.
        Host.backend();
        Host.login();
        // An urge-rent notice names a bill; its dataId is passed on as the billId extra.
        Intent bill = open("{\"noticeType\":\"urge_rent_notice\",\"dataId\":\"B1007\"}");
        assertEquals("B1007", bill.getStringExtra("billId"));
        // The start comes from a receiver's context, not an activity, which Android only allows
        // with FLAG_ACTIVITY_NEW_TASK.
        assertTrue((bill.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("2024-07-01至2024-07-30", text(PayDetailActivityTest.open(bill), R.id.tv_cycle));

        // Move-out and check-in notices both lead to LeaseDetailActivity; setup() runs each built
        // activity through create, start and resume so it loads its lease.
        Intent moveOut = open("{\"noticeType\":\"house_check_out_notice\",\"dataId\":\"R2001\"}");
        assertEquals("2023-02-28 10:00", text(Robolectric.buildActivity(LeaseDetailActivity.class, moveOut).setup().get(), R.id.tv_retreat));
        Intent checkIn = open("{\"noticeType\":\"house_checke_in_notice\",\"dataId\":\"H1002\"}");
        assertEquals("翠苑小区8栋302室", text(Robolectric.buildActivity(LeaseDetailActivity.class, checkIn).setup().get(), R.id.tv_name));
    }

    @Test
    public void noticeWithoutDataIdOpensNothing() {
        // Without a dataId no start is recorded, so getNextStartedActivity gives null.
        assertNull(open("{\"noticeType\":\"rent_bill_notice\"}"));
    }
}
