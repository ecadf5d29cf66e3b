/*
 * Tests the lock-password management screen: the list loaded from the lockPasswords table,
 * deleting one entry through the confirm dialog, and changing another in LockPwdActivity opened in
 * update mode. A second test binds ManagerPwdAdapter directly to eight status combinations and
 * checks each row's state, weekday and delete labels. password() reads a lock user's password from
 * the backend table, so the tests can check what the backend holds after each action.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.adapter.ManagerPwdAdapter;
import com.garreren.tenant.app.entity.data.LockPwdItem;
import com.garreren.tenant.app.support.Host;
import com.garreren.tenant.app.widget.dialog.CommonDialog;
import com.garreren.tenant.backend.Backend;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.garreren.tenant.app.ui.activity.mine.SmartHomeActivityTest.next;
import static com.garreren.tenant.app.ui.activity.mine.SmartHomeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ManagerPwdActivityTest {

    private static String password(Backend backend, int lockUserId) {
        // Linear scan returning the first matching row's password; null when no row has that
        // lockUserId, which is how a delete is confirmed.
        for (JsonElement e : backend.table("lockPasswords")) {
            if (e.getAsJsonObject().get("lockUserId").getAsInt() == lockUserId) return e.getAsJsonObject().get("password").getAsString();
        }
        return null;
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void theLockPasswordsAreListedAndOneIsDeletedAndOneChanged() {
        Backend backend = Host.backend();
        ManagerPwdActivity activity = Robolectric.buildActivity(ManagerPwdActivity.class,
                SmartHomeActivityTest.fromLock(R.id.tv_manager)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        Host.waitUntil(() -> list.getChildCount() == 3);
        // Texts are read in view order; the third row carries an extra 删除失败 label before 删除.
        assertEquals(Arrays.asList("管理员密码", "永久", "无时间限制", "每天，无限次", "删除"), Host.texts(list.getChildAt(0)));
        assertEquals(Arrays.asList("普通密码", "更新中", "2026-01-01~2027-12-31", "08:00~20:00", "周一、周三、周五，10次", "删除"),
                Host.texts(list.getChildAt(1)));
        assertEquals(Arrays.asList("胁迫密码", "创建中", "永久", "无时间限制", "每天，无限次", "删除失败", "删除"), Host.texts(list.getChildAt(2)));

        // Deletes the first row, the admin password held by lock user 1.
        list.getChildAt(0).findViewById(R.id.tv_del).performClick();
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_sure).performClick();
        // The list drops to 2 once the delete is done, and the backend row for user 1 is gone.
        Host.waitUntil(() -> list.getChildCount() == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(password(backend, 1));

        // The former second row, lock user 2's ordinary password, is now first; tapping it opens
        // the change screen.
        list.getChildAt(0).findViewById(R.id.ll_content).performClick();
        Intent intent = next(activity);
        assertEquals("update", intent.getStringExtra("action"));
        assertEquals(2, intent.getIntExtra("lockUserId", 0));
        // The update intent sets the change screen's title and prompt to the ordinary password's
        // name.
        LockPwdActivity change = Robolectric.buildActivity(LockPwdActivity.class, intent).setup().get();
        assertEquals("修改普通密码", text(change, R.id.tv_title));
        assertEquals("请设置普通密码", text(change, R.id.tv_content));
        ((EditText) change.findViewById(R.id.inputView)).setText("135246");
        change.findViewById(R.id.tv_sure).performClick();
        // The change screen finishes once the backend holds the new password.
        Host.waitUntil(() -> change.isFinishing());
        assertEquals("135246", password(backend, 2));
        // The list then reloads without the 更新中 state and still has 2 rows.
        Host.waitUntil(() -> Host.withText(list, "更新中") == null);
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void aPasswordRowShowsItsStateAndWeekdays() {
        // Fields left out keep their default values, so one object can vary a single status at a
        // time.
        List<LockPwdItem> items = new Gson().fromJson("["
                + "{createStatus:'creating'},"
                + "{createStatus:'create-fail',updateStatus:'updating'},"
                + "{createStatus:'create-success',updateStatus:'updating',week1:true,week2:true,week3:true,week4:true,week5:true,week6:true,week7:true},"
                + "{createStatus:'create-success',updateStatus:'update-fail',week2:true,week7:true,limitCount:0},"
                + "{createStatus:'create-success',updateStatus:'update-success',deleteStatus:'deleting'},"
                + "{updateStatus:'updating',deleteStatus:'delete-success'},"
                + "{updateStatus:'update-fail'},"
                + "{}]", new TypeToken<List<LockPwdItem>>() {}.getType());
        ManagerPwdAdapter adapter = new ManagerPwdAdapter(RuntimeEnvironment.getApplication(), R.layout.item_manager_pwd, items, null);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            // Each item gets a fresh holder, so no row's views carry state over from another.
            ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
            adapter.onBindViewHolder(holder, i);
            View state = holder.getView(R.id.tv_state);
            // A hidden tv_state is written as "-", and tv_del_state is appended only when visible.
            rows.add((state.getVisibility() == View.VISIBLE ? text(holder.itemView, R.id.tv_state) : "-") + " "
                    + text(holder.itemView, R.id.tv_week)
                    + (holder.getView(R.id.tv_del_state).getVisibility() == View.VISIBLE ? " " + text(holder.itemView, R.id.tv_del_state) : ""));
        }
        // Read in order: a create state wins over an update state; all seven weekdays show as 每天
        // like none; limitCount 0 shows 0次, while a missing limitCount shows 无限次; deleting shows
        // 删除中 with no state; delete-success shows no delete label.
        assertEquals(Arrays.asList("创建中 每天，无限次", "创建失败 每天，无限次", "更新中 每天，无限次", "更新失败 周二、周天，0次",
                "- 每天，无限次 删除中", "更新中 每天，无限次", "更新失败 每天，无限次", "- 每天，无限次"), rows);
    }
}
