/*
 * Resets a forgotten password reached from the login screen's link, using an SMS code from
 * LoginActivityTest.requestCode. It checks the toast and the stored password of user 1. The second
 * test runs the shared requestCodeFails check on a screen built directly.
 */
package com.garreren.tenant.app.ui.activity.mine;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.support.Host;
import com.garreren.tenant.backend.Backend;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

    @Test
    public void forgottenPasswordIsResetBySmsCode() {
        Backend backend = Host.backend();
        LoginActivity login = LoginActivityTest.login(null);
        click(login, R.id.tv_forget);
        ForgetPwdActivity a = Robolectric.buildActivity(ForgetPwdActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        // requestCode asks the backend for a code for this number and returns it, and the test
        // types the code into the code field.
        type(a, R.id.et_get, requestCode(backend, a, "13800000001"));
        type(a, R.id.et_password, "newpass1");
        click(a, R.id.btnSure);
        Host.waitUntil(a::isFinishing);
        assertEquals("修改密码成功", toast());
        // The new password must be stored exactly as typed in user 1's row.
        assertEquals("newpass1", backend.find("users", 1).get("password").getAsString());
    }

    @Test
    public void aFailedCodeRequestIsShown() throws Exception {
        // Built without going through login, since only the failed code request is under test.
        requestCodeFails(Robolectric.buildActivity(ForgetPwdActivity.class).setup().get(), "13800000001");
    }
}
