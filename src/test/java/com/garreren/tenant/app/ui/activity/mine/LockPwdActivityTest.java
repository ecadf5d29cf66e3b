/*
 * Walks the duress-password flow from the smart-home lock card. The first press opens the
 * emergency-contact screen, then LockPwdActivity in next-step mode, which refuses empty and short
 * input. A six-digit password is then stored with role 6, the password list opens for LOCK-1001,
 * and both setup screens finish. A second press goes straight to LockPwdActivity with isNext false
 * and the plain title.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.support.Host;
import com.garreren.tenant.backend.Backend;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.garreren.tenant.app.ui.activity.mine.SmartHomeActivityTest.next;
import static com.garreren.tenant.app.ui.activity.mine.SmartHomeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LockPwdActivityTest {

    @Test
    public void duressPasswordAddsTheEmergencyContactFirstThenOpensThePasswordList() {
        Backend backend = Host.backend();
        SmartHomeActivity home = SmartHomeActivityTest.open();
        View lock = SmartHomeActivityTest.lock(home);
        lock.findViewById(R.id.btnDuress).performClick();
        // next returns the intent the given activity started last, checked here before the screen
        // is built from it.
        Intent intent = next(home);
        assertEquals(UrgentContactActivity.class.getName(), intent.getComponent().getClassName());
        // The contact fields are set directly, and tv_next moves on to the password step with no
        // request awaited.
        UrgentContactActivity contact = Robolectric.buildActivity(UrgentContactActivity.class, intent).setup().get();
        ((EditText) contact.findViewById(R.id.et_name)).setText("李四");
        ((EditText) contact.findViewById(R.id.et_phone)).setText("13900000002");
        contact.findViewById(R.id.tv_next).performClick();

        LockPwdActivity pwd = Robolectric.buildActivity(LockPwdActivity.class, next(contact)).setup().get();
        assertEquals("申请胁迫密码", text(pwd, R.id.tv_title));
        assertEquals("上一步", text(pwd, R.id.tv_cancle));
        // In next-step mode the cancel button reads as a back step and the tip is shown.
        assertEquals(View.VISIBLE, pwd.findViewById(R.id.tv_tip).getVisibility());
        pwd.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入胁迫密码", ShadowToast.getTextOfLatestToast());
        ((EditText) pwd.findViewById(R.id.inputView)).setText("8888");
        pwd.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入完整的胁迫密码", ShadowToast.getTextOfLatestToast());
        ((EditText) pwd.findViewById(R.id.inputView)).setText("888888");
        pwd.findViewById(R.id.tv_sure).performClick();
        Intent list = next(pwd);
        assertEquals(ManagerPwdActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("LOCK-1001", list.getStringExtra("deviceCode"));
        // Opening the password list finishes both the password screen and the contact screen
        // before it.
        assertTrue(pwd.isFinishing());
        assertTrue(contact.isFinishing());
        JsonArray passwords = backend.table("lockPasswords");
        // The new password is the last row of lockPasswords.
        JsonObject p = passwords.get(passwords.size() - 1).getAsJsonObject();
        // Joins password and role in one assertion. The role is a JsonElement printed with
        // toString, so a numeric 6 appears without quotes.
        assertEquals("888888 6", p.get("password").getAsString() + " " + p.get("lockUserRole"));

        // After the first pass, the same button opens LockPwdActivity directly, with isNext false
        // and the title without the apply wording.
        lock.findViewById(R.id.btnDuress).performClick();
        Intent again = next(home);
        assertEquals(LockPwdActivity.class.getName(), again.getComponent().getClassName());
        assertFalse(again.getBooleanExtra("isNext", true));
        assertEquals("胁迫密码", again.getStringExtra("title"));
    }
}
