/*
 * Drives LoginActivity through password login, SMS-code login, the code countdown and resend,
 * push-id sync and a failed code request, all against the backend's tables. setUp gets a fresh
 * backend from Host.backend() before each test. The static helpers are package-visible for other
 * tests. requestCode finds the sent code in the verifyCodes table and waits until the activity's
 * verifyCodeTicket field holds that row's ticket, so a code login that follows runs with the
 * ticket in place.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.data.UserPref;
import com.garreren.tenant.app.support.Host;
import com.garreren.tenant.app.ui.activity.home.HomeActivity;
import com.garreren.tenant.backend.Backend;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = Host.backend();
    }

    static LoginActivity login(String action) {
        // The action extra decides what follows a login: with "requestLogin" the screen finishes
        // with RESULT_OK and starts nothing, and with null it opens HomeActivity, as the tests
        // below check.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("action", action);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String toast() {
        // Returns the text of the most recent toast, or null when none has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps ll_get for the mobile and returns the code the backend's SMS stand-in sent, once the ticket is back. */
    static String requestCode(Backend b, Activity a, String mobile) {
        type(a, R.id.et_mobile, mobile);
        JsonArray codes = b.table("verifyCodes");
        // Notes the size before the tap, so a new row is seen even if codes were sent earlier.
        int before = codes.size();
        click(a, R.id.ll_get);
        // The send finishes asynchronously, so this waits for the backend to record the row.
        Host.waitUntil(() -> codes.size() > before);
        // The newest row is the one this tap produced.
        JsonObject sent = (JsonObject) codes.get(codes.size() - 1);
        // The ticket reaches the activity only when the send response arrives, read here by
        // reflection; logging in before that would go without it.
        Host.waitUntil(() -> sent.get("ticket").getAsString().equals(ReflectionHelpers.getField(a, "verifyCodeTicket")));
        return sent.get("code").getAsString();
    }

    /** Taps ll_get for the mobile while the code route fails, and waits for the failure to show. */
    static void requestCodeFails(Activity a, String mobile) throws Exception {
        // The send route is made to fail before the tap, so the activity must surface the error.
        Host.fail(Host.backend(), "api/verify_code/send", 1);
        type(a, R.id.et_mobile, mobile);
        click(a, R.id.ll_get);
        // 服务器繁忙 is the toast the failed send produces.
        Host.waitUntil(() -> "服务器繁忙".equals(toast()));
    }

    @Test
    public void passwordLoginReturnsToTheScreenThatAskedForIt() {
        LoginActivity a = login("requestLogin");
        type(a, R.id.et_mobile, "tenant");
        click(a, R.id.btnLogin);
        // An empty password is rejected on the screen itself, so the toast is there without
        // waiting.
        assertEquals("密码不能为空", toast());
        type(a, R.id.et_password, "654321");
        click(a, R.id.btnLogin);
        // A wrong password fails on the server side and must leave the user logged out.
        Host.waitUntil(() -> "用户名或密码错误".equals(toast()));
        assertFalse(UserPref.get().isLogin());
        type(a, R.id.et_password, "123456");
        click(a, R.id.btnLogin);
        // With "requestLogin" a successful login finishes the screen instead of opening another
        // one.
        Host.waitUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(UserPref.get().isLogin());
        assertEquals("tenant", UserPref.get().getUsername());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void smsCodeLoginOpensHome() {
        LoginActivity a = login(null);
        // tv_switch moves the screen to SMS-code login, which uses et_get and ll_get.
        click(a, R.id.tv_switch);
        String code = requestCode(backend, a, "13800000001");
        // Types a code sure to differ from the real one: 222222 when the real code is 111111,
        // otherwise 111111.
        type(a, R.id.et_get, code.equals("111111") ? "222222" : "111111");
        click(a, R.id.btnLogin);
        Host.waitUntil(() -> "验证码错误".equals(toast()));
        type(a, R.id.et_get, code);
        click(a, R.id.btnLogin);
        Host.waitUntil(a::isFinishing);
        assertTrue(UserPref.get().isLogin());
        // Opened with a null action, a successful login opens HomeActivity.
        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void codeCountdownEndsOnResendAndTheButtonWorksAgain() {
        LoginActivity a = login(null);
        click(a, R.id.tv_switch);
        click(a, R.id.ll_get);
        // An empty number and the 7-digit "1380000" are both rejected on the screen before any
        // request.
        assertEquals("请输入手机号", toast());
        type(a, R.id.et_mobile, "1380000");
        click(a, R.id.ll_get);
        assertEquals("请输入正确的手机号", toast());
        requestCode(backend, a, "13800000001");
        TextView label = a.findViewById(R.id.tv_get);
        // During the countdown the button stops being clickable.
        assertFalse(a.findViewById(R.id.ll_get).isClickable());
        // 30 seconds in, the label still shows the remaining seconds as digits plus s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(label.getText().toString().matches("\\d+s"));
        // A tap while counting down sends nothing: the table still holds the single code.
        click(a, R.id.ll_get);
        Host.settle();
        assertEquals(1, backend.table("verifyCodes").size());
        // 61 seconds in total end the countdown, so it runs longer than 30 seconds and no more
        // than 61.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("重新发送", label.getText().toString());
        assertTrue(a.findViewById(R.id.ll_get).isClickable());
        // Once re-enabled, the button sends again and a second code row appears.
        requestCode(backend, a, "13800000001");
        assertEquals(2, backend.table("verifyCodes").size());
    }

    @Test
    public void pushIdSyncsAtStartWhileLoggedInAndOnRefreshUser() {
        JsonArray pushIds = backend.table("pushIds");
        // HomeActivity started while logged out sends no push id.
        Robolectric.buildActivity(HomeActivity.class).setup();
        Host.settle();
        assertEquals(0, pushIds.size());
        LoginActivity a = login("requestLogin");
        type(a, R.id.et_mobile, "tenant");
        type(a, R.id.et_password, "123456");
        click(a, R.id.btnLogin);
        // Logging in as tenant sends the push id with userId 1.
        Host.waitUntil(() -> pushIds.size() == 1);
        assertEquals(1, ((JsonObject) pushIds.get(0)).get("userId").getAsInt());
        // Clears the row so the next send can be counted on its own.
        pushIds.remove(0);
        // HomeActivity started while logged in sends the push id again.
        Robolectric.buildActivity(HomeActivity.class).setup();
        Host.waitUntil(() -> pushIds.size() == 1);
        assertEquals(1, ((JsonObject) pushIds.get(0)).get("userId").getAsInt());
    }

    @Test
    public void aFailedCodeRequestIsShown() throws Exception {
        LoginActivity a = login(null);
        click(a, R.id.tv_switch);
        requestCodeFails(a, "13800000001");
    }
}
