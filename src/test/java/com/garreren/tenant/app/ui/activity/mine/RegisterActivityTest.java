/*
 * Robolectric tests for the registration screen, run against the in-process backend that Host
 * provides. The first test opens the screen from the login screen and submits a form that gets one
 * field more complete each time, so the validation messages come out in form order. It then
 * requests a real code and checks that both screens close, the user is logged in, and a new user
 * row holds the typed mobile and password. The second test reuses LoginActivityTest's helper to
 * check how a failed code request is shown.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.data.UserPref;
import com.garreren.tenant.app.support.Host;
import com.garreren.tenant.backend.Backend;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.garreren.tenant.app.ui.activity.mine.LoginActivityTest.click;
import static com.garreren.tenant.app.ui.activity.mine.LoginActivityTest.requestCode;
import static com.garreren.tenant.app.ui.activity.mine.LoginActivityTest.requestCodeFails;
import static com.garreren.tenant.app.ui.activity.mine.LoginActivityTest.toast;
import static com.garreren.tenant.app.ui.activity.mine.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Test
    public void registerFromLoginChecksInOrderThenLogsInAndReturns() {
        Backend backend = Host.backend();
        LoginActivity login = LoginActivityTest.login("requestLogin");
        click(login, R.id.tv_register);
        Intent intent = shadowOf(login).getNextStartedActivity();
        // The login screen forwards its "requestLogin" action to the register intent, and the
        // register screen is then built from that same intent.
        assertEquals("requestLogin", intent.getStringExtra("action"));
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        // Each row holds mobile, code, password and the expected toast. Password "12345" has five
        // characters, so it breaks the 6-to-20 rule. The last row is well formed in every field,
        // so its failure can only come from the code check.
        String[][] steps = {{"", "", "", "手机号不能为空"}, {"13900000002", "", "", "验证码不能为空"},
                {"13900000002", "123456", "", "密码不能为空"}, {"13900000002", "123456", "12345", "密码长度必须位于6到20位之间"},
                {"13900000002", "123456", "abc123", "验证码已过有效期，请重新获取"}};
        for (String[] step : steps) {
            type(a, R.id.et_mobile, step[0]);
            type(a, R.id.et_get, step[1]);
            type(a, R.id.et_password, step[2]);
            click(a, R.id.btnRegister);
            assertEquals(step[3], toast());
        }
        // requestCode gets a code the backend accepts for this number, and it replaces the code
        // that just failed; nothing else in the form changes.
        type(a, R.id.et_get, requestCode(backend, a, "13900000002"));
        click(a, R.id.btnRegister);
        // Registration has to close the register screen and also finish the login screen that
        // started it.
        Host.waitUntil(() -> a.isFinishing() && login.isFinishing());
        assertEquals("注册成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // No screen is started after registering, so the flow returns to its caller instead of
        // navigating onward.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(UserPref.get().isLogin());
        assertEquals("13900000002", UserPref.get().getUsername());
        // The newly registered user is expected to be stored as row id 2 in the users table.
        JsonObject user = backend.find("users", 2);
        assertEquals("13900000002", user.get("mobile").getAsString());
        assertEquals("abc123", user.get("password").getAsString());
    }

    @Test
    public void aFailedCodeRequestIsShown() throws Exception {
        requestCodeFails(Robolectric.buildActivity(RegisterActivity.class).setup().get(), "13900000002");
    }
}
