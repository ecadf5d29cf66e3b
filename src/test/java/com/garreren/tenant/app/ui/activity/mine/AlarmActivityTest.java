/*
 * Drives the fire-alarm list screen under Robolectric against the in-process backend. The first
 * test adds alarm rows, opens the list from the message centre, loads a second page, opens one
 * alarm's detail and clears it after a confirmation dialog. It then checks the list, the backend
 * row and the centre's alarm counter. The second test makes one page request fail and checks that
 * exactly one retry restores the missing rows. Clicks, toasts, row lookups and paging come from
 * static helpers in other test classes.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.app.Dialog;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.support.Host;
import com.garreren.tenant.backend.Backend;
import com.garreren.tenant.backend.Request;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.garreren.tenant.app.ui.activity.mine.LoginActivityTest.click;
import static com.garreren.tenant.app.ui.activity.mine.LoginActivityTest.toast;
import static com.garreren.tenant.app.ui.activity.mine.MessageActivityTest.loadMore;
import static com.garreren.tenant.app.ui.activity.mine.MessageActivityTest.row;
import static com.garreren.tenant.app.ui.activity.mine.MessageActivityTest.rows;
import static com.garreren.tenant.app.ui.activity.mine.MessageActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmActivityTest {

    @Test
    public void fireAlarmsLoadMoreAndOneIsClearedAfterConfirmation() {
        Backend backend = Host.backend();
        // Copies alarm 2 ten times as ids 4 to 13 so that the list holds more than one page: it
        // shows 10 rows at first and 12 after one load-more.
        for (int id = 4; id <= 13; id++) {
            JsonObject alarm = backend.find("alarms", 2).deepCopy();
            alarm.addProperty("id", id);
            // Each copy gets its id as the seconds field of its time and inside its device code,
            // so no two copies share a time or a code.
            alarm.addProperty("alarmTime", "2000-01-01 00:00:" + id);
            alarm.addProperty("deviceCode", "GD-" + id);
            backend.table("alarms").add(alarm);
        }
        Host.login();
        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class).setup().get();
        click(centre, R.id.alarmContainer);
        AlarmActivity list = Robolectric.buildActivity(AlarmActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        // The list loads asynchronously, so the first page has to arrive before any row is read.
        Host.waitUntil(() -> rows(list) == 10);
        assertEquals("消防告警通知", text(list, R.id.tv_title));
        assertTrue(Host.texts(row(list, 0)).contains("阳光公寓1栋302【烟感】当前处于告警状态，请尽快确认。"));
        assertTrue(Host.texts(row(list, 1)).contains("燃气告警"));
        loadMore(list);
        Host.waitUntil(() -> rows(list) == 12);
        ((android.support.v7.widget.RecyclerView) list.findViewById(R.id.recycler)).scrollToPosition(0);
        Host.settle();
        row(list, 0).findViewById(R.id.ll_content).performClick();
        AlarmDetailActivity detail = Robolectric.buildActivity(AlarmDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("SD-3021", text(detail, R.id.tv_equipmentNo));
        click(detail, R.id.tv_clear);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(confirm.getWindow().getDecorView()).contains("确定清除告警？"));
        confirm.findViewById(R.id.tv_sure).performClick();
        // Confirming clears the alarm, finishes the detail and makes the list reload down to a
        // single first page of 10 rows.
        Host.waitUntil(() -> detail.isFinishing() && rows(list) == 10);
        assertEquals("消除告警成功", toast());
        // Row 0 is alarm 1 in the backend, the alarm whose device SD-3021 the detail showed, and
        // the clear is expected to set its cleared flag.
        assertTrue(backend.find("alarms", 1).get("cleared").getAsBoolean());
        // The message centre updates its counter after returning: 12 loaded alarms minus the
        // cleared one gives 11.
        Host.waitUntil(() -> "11".equals(text(centre, R.id.tv_alarmCount)));
    }

    @Test
    public void failedLoadMoreAsksForTheSamePageAgain() throws Exception {
        Backend backend = Host.backend();
        for (int id = 4; id <= 13; id++) {
            JsonObject alarm = backend.find("alarms", 2).deepCopy();
            alarm.addProperty("id", id);
            backend.table("alarms").add(alarm);
        }
        Host.login();
        AlarmActivity list = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        Host.waitUntil(() -> rows(list) == 10);
        // Recording starts only after the first page has arrived, so asked counts only requests
        // made by the failing load-more and its retry.
        List<Request> asked = Host.record(backend, "api/alarm/tenantAlarmList");
        RepairRecordActivityTest.failOnceAndLoadMoreAgain(backend, "api/alarm/tenantAlarmList", list.findViewById(R.id.recycler));
        // One recorded request, followed by 12 rows, means the retry fetched the second page once
        // rather than skipping or repeating it.
        Host.waitUntil(() -> asked.size() == 1);
        Host.settle();
        assertEquals(12, rows(list));
    }
}
