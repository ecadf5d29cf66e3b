/*
 * Robolectric test that the broker screen's subject popup opens from the header and closes on both
 * its confirm button and its clear button. Each loop pass expands the app bar without animation
 * and idles. It then clicks ll_subject, lets one second pass, takes the latest popup window from
 * the application shadow and clicks the button inside its content view.
 */
package com.garreren.tenant.app.ui.activity.home;

import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.widget.PopupWindow;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.support.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrokerActivityTest {

    @Test
    public void subjectPanelClosesOnSureAndOnClear() {
        Host.backend();
        BrokerActivity activity = Robolectric.buildActivity(BrokerActivity.class).setup().get();
        for (int button : new int[]{R.id.tv_sure, R.id.ll_clear}) {
            ((AppBarLayout) activity.findViewById(R.id.appBarLayout)).setExpanded(true, false);
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(R.id.ll_subject).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The popup is read again on each pass, after the click that shows it.
            PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            popup.getContentView().findViewById(button).performClick();
            assertFalse(popup.isShowing());
        }
    }
}
