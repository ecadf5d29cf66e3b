/*
 * Submits feedback twice. An empty submission is refused with a toast right away. Text is then
 * sent, the screen closes, and a feedbacks row holds the text and user id 1.
 */
package com.garreren.tenant.app.ui.activity.mine;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.support.Host;
import com.garreren.tenant.backend.Backend;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.garreren.tenant.app.ui.activity.mine.LoginActivityTest.click;
import static com.garreren.tenant.app.ui.activity.mine.LoginActivityTest.toast;
import static com.garreren.tenant.app.ui.activity.mine.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void feedbackTextIsSentAndAnEmptyOneRefused() {
        Backend backend = Host.backend();
        Host.login();
        FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // No wait is needed here: the empty-content toast is expected at once after the click.
        click(a, R.id.btnSubmit);
        assertEquals("请输入反馈内容", toast());
        type(a, R.id.et_content, "门禁卡经常失灵");
        click(a, R.id.btnSubmit);
        Host.waitUntil(a::isFinishing);
        assertEquals("提交成功", toast());
        // get(0) is the row just written only as long as the feedbacks table starts empty in the
        // fresh backend.
        JsonObject row = backend.table("feedbacks").get(0).getAsJsonObject();
        assertEquals("门禁卡经常失灵", row.get("content").getAsString());
        // The stored user id must be 1, the account Host.login signs in with.
        assertEquals(1, row.get("userId").getAsInt());
    }
}
