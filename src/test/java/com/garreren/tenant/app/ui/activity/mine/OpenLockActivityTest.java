/*
 * Tests remote unlock opened from the smart-home lock entry: the input checks for an empty or
 * short password, the success dialog, the remote record added to lockRecords, and finishing when
 * the dialog is confirmed.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.support.Host;
import com.garreren.tenant.app.widget.dialog.CommonDialog;
import com.garreren.tenant.backend.Backend;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OpenLockActivityTest {

    @Test
    public void remoteUnlockChecksTheSixDigitsAndConfirmsWithADialog() {
        Backend backend = Host.backend();
        Intent intent = SmartHomeActivityTest.fromLock(R.id.rl_lock);
        // The entry's intent carries the lock's device code, which the unlock request sends.
        assertEquals("LOCK-1001", intent.getStringExtra("deviceCode"));
        OpenLockActivity activity = Robolectric.buildActivity(OpenLockActivity.class, intent).setup().get();
        EditText input = activity.findViewById(R.id.inputView);
        input.setText("123456");
        // The button is clickable only while the input has text.
        assertTrue(activity.findViewById(R.id.btnOpen).isClickable());
        input.setText("");
        assertFalse(activity.findViewById(R.id.btnOpen).isClickable());
        // performClick runs the listener even when the view is not clickable, so the empty-input
        // check is still reached.
        activity.findViewById(R.id.btnOpen).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        input.setText("123");
        activity.findViewById(R.id.btnOpen).performClick();
        // Three digits are rejected as incomplete; six are needed.
        assertEquals("请输入完整的密码", ShadowToast.getTextOfLatestToast());

        input.setText("123456");
        activity.findViewById(R.id.btnOpen).performClick();
        // The dialog appears only once the unlock request has answered.
        Host.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("操作成功", SmartHomeActivityTest.text(dialog.getWindow().getDecorView(), R.id.tv_title));
        // The unlock appends a remote record for the lock to lockRecords, the table the record
        // screen reads.
        JsonArray records = backend.table("lockRecords");
        JsonObject last = records.get(records.size() - 1).getAsJsonObject();
        assertEquals("LOCK-1001", last.get("deviceCode").getAsString());
        assertEquals("remote", last.get("mode").getAsString());
        dialog.findViewById(R.id.tv_sure).performClick();
        assertTrue(activity.isFinishing());
    }
}
