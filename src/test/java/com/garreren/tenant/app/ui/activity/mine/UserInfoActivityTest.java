/*
 * Tests the profile screen of the logged-in user. It covers a head portrait upload through a
 * content picker, a nickname edit through UpdateInfoActivity, and a mobile change that passes
 * CheckPwdActivity and then UpdateMobileActivity with a requested code. setUp gets the backend,
 * logs in and opens UserInfoActivity, and the tests begin only once the name has loaded. Each test
 * checks both the profile screen and user 1 in the backend.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.support.Host;
import com.garreren.tenant.backend.Backend;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.garreren.tenant.app.ui.activity.mine.LoginActivityTest.click;
import static com.garreren.tenant.app.ui.activity.mine.LoginActivityTest.requestCode;
import static com.garreren.tenant.app.ui.activity.mine.LoginActivityTest.toast;
import static com.garreren.tenant.app.ui.activity.mine.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    private Backend backend;
    private UserInfoActivity a;

    @Before
    public void setUp() {
        backend = Host.backend();
        Host.login();
        a = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // Waiting for the name means the profile request has finished before any test reads or
        // taps the screen.
        Host.waitUntil(() -> "张三".equals(text(a, R.id.tv_userName)));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheUserAndChangesTheHeadPortrait() throws IOException {
        assertEquals("13800000001", text(a, R.id.tv_mobile));
        assertEquals("2026-01-15 10:20:30", text(a, R.id.tv_time));
        click(a, R.id.iv_head);
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picked file is a real 40 by 40 PNG written with Bitmap.compress, placed in the app's
        // cache directory.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        JsonObject user = backend.find("users", 1);
        // The portrait change is complete when the backend's user record has a portrait id and a
        // URL under /uploads/.
        Host.waitUntil(() -> user.has("headPortraitId") && user.get("headPortraitUrl").getAsString().contains("/uploads/"));
    }

    @Test
    public void nicknameIsEdited() {
        click(a, R.id.ll_name);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals("张三", intent.getStringExtra("name"));
        UpdateInfoActivity edit = Robolectric.buildActivity(UpdateInfoActivity.class, intent).setup().get();
        // An empty nickname must be rejected with a toast before the valid name is tried.
        type(edit, R.id.et_content, "");
        click(edit, R.id.tv_finish);
        assertEquals("昵称不能为空", toast());
        type(edit, R.id.et_content, "李四");
        click(edit, R.id.tv_finish);
        // Saving finishes the edit screen and updates the name on the profile screen that is
        // already open.
        Host.waitUntil(() -> edit.isFinishing() && "李四".equals(text(a, R.id.tv_userName)));
        assertEquals("李四", backend.find("users", 1).get("name").getAsString());
    }

    @Test
    public void mobileIsChangedAfterThePasswordCheck() {
        click(a, R.id.mobileContainer);
        CheckPwdActivity check = Robolectric.buildActivity(CheckPwdActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        // A wrong password gives the error toast; the right one, 123456, finishes the check
        // screen, which starts UpdateMobileActivity.
        type(check, R.id.et_password, "000000");
        click(check, R.id.btnNext);
        Host.waitUntil(() -> "密码错误".equals(toast()));
        type(check, R.id.et_password, "123456");
        click(check, R.id.btnNext);
        Host.waitUntil(check::isFinishing);
        UpdateMobileActivity update = Robolectric.buildActivity(UpdateMobileActivity.class,
                shadowOf(check).getNextStartedActivity()).setup().get();
        // requestCode from LoginActivityTest supplies the verification code for the new number.
        type(update, R.id.et_get, requestCode(backend, update, "13900000009"));
        click(update, R.id.btnUpdate);
        // The new number must show on the still-open profile screen once the update screen
        // finishes.
        Host.waitUntil(() -> update.isFinishing() && "13900000009".equals(text(a, R.id.tv_mobile)));
        assertEquals("修改成功", toast());
        assertEquals("13900000009", backend.find("users", 1).get("mobile").getAsString());
    }
}
