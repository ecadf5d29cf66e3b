/*
 * Robolectric tests of two foundations: the network layer turning a failure answer into
 * ResultException and sending authorization once logged in, and the MVP presenter being bound to
 * its activity only between resume and destroy.
 */
package com.garreren.tenant.app.base;

import com.garreren.tenant.app.api.UserApi;
import com.garreren.tenant.app.entity.data.User;
import com.garreren.tenant.app.present.mine.UpdateInfoPresent;
import com.garreren.tenant.app.support.Host;
import com.garreren.tenant.app.ui.activity.mine.UpdateInfoActivity;
import com.garreren.tenant.app.utils.net.RetrofitManager;
import com.garreren.tenant.app.utils.net.factory.ResultException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    @Before
    public void setUp() {
        // A fresh backend for each test, with the app logged out, so the first request here meets
        // the logged-out answer.
        Host.backend();
    }

    private UserApi api() {
        return RetrofitManager.getInstance(App.getInstance(), "http://api.example/").createApi(UserApi.class);
    }

    @Test
    public void failureAnswerBecomesResultExceptionAndAuthorizationFollowsLogin() {
        try {
            // toBlocking().first() waits on the Observable, so the failure surfaces here as a
            // thrown ResultException carrying the server's message.
            api().loadUserInfo().toBlocking().first();
            fail("a logged-out account request must fail");
        } catch (ResultException e) {
            assertEquals("请先登录", e.getMessage());
        }
        // Login stores the seeded tenant's token, so the same request now succeeds and returns
        // that tenant's data.
        Host.login();
        User user = api().loadUserInfo().toBlocking().first().getData();
        assertEquals("13800000001", user.getMobile());
    }

    @Test
    public void presenterIsAttachedOnResumeAndDetachedOnDestroy() {
        // Created and started but not resumed: the presenter already exists but has no view.
        ActivityController<UpdateInfoActivity> controller = Robolectric.buildActivity(UpdateInfoActivity.class).create().start();
        // The presenter is read once, so the very same instance is checked after resume and after
        // destroy.
        UpdateInfoPresent presenter = controller.get().getMvpPresenter();
        assertNull(presenter.getMvpView());
        controller.resume();
        assertSame(controller.get(), presenter.getMvpView());
        controller.pause().stop().destroy();
        assertNull(presenter.getMvpView());
    }
}
