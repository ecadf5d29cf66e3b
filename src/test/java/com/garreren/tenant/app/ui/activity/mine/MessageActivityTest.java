/*
 * Tests the message centre and the notice list it opens: unread counts per kind, opening the alarm
 * and notice screens, paging the notice list, marking a notice read when its detail opens,
 * deleting a notice, and asking again for a page whose load failed. setUp gives each test a fresh
 * backend and a logged-in user. The helpers read text and list rows, and loadMore uses
 * RepairRecordActivityTest's drag for the next page.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

import static com.garreren.tenant.app.ui.activity.mine.LoginActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    private Backend backend;
    private MessageActivity centre;

    @Before
    public void setUp() {
        backend = Host.backend();
        Host.login();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int rows(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.recycler)).getAdapter().getItemCount();
    }

    static View row(Activity a, int position) {
        // A holder exists only for a laid-out position, so callers scroll first when the row may
        // be off screen.
        return ((RecyclerView) a.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls the list to its end and drags further up, as a user asks the refresh layout for the next page. */
    static void loadMore(Activity a) {
        RepairRecordActivityTest.loadMore(a.findViewById(R.id.recycler));
    }

    @Test
    public void centreShowsTheCountsAndOpensEachKind() {
        centre = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // The alarm count reaching 2 marks the counts as loaded; the other three are then read
        // without waiting.
        Host.waitUntil(() -> "2".equals(text(centre, R.id.tv_alarmCount)));
        assertEquals("1", text(centre, R.id.tv_billCount));
        assertEquals("1", text(centre, R.id.tv_houseCount));
        assertEquals("1", text(centre, R.id.tv_deviceCount));
        click(centre, R.id.alarmContainer);
        assertEquals(AlarmActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        click(centre, R.id.houseContainer);
        // The house container opens AnnounceActivity with the title 房屋通知 in its extras.
        Intent house = shadowOf(centre).getNextStartedActivity();
        assertEquals("房屋通知", house.getStringExtra("title"));
        AnnounceActivity list = Robolectric.buildActivity(AnnounceActivity.class, house).setup().get();
        Host.waitUntil(() -> rows(list) == 2);
        assertEquals("房屋通知", text(list, R.id.tv_title));
        assertTrue(Host.texts(row(list, 1)).contains("幸福里小区将于本周六上午停水检修，请提前储水。"));
    }

    @Test
    public void noticesLoadMoreOpenOneMarkedReadAndDeleteOne() {
        // Ten deep copies of notice 1 with ids 7 to 16; deepCopy keeps the edits off notice 1
        // itself.
        for (int id = 7; id <= 16; id++) {
            JsonObject n = backend.find("notices", 1).deepCopy();
            n.addProperty("id", id);
            n.addProperty("content", "账单" + id);
            backend.table("notices").add(n);
        }
        centre = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // With the ten copies the bill count rises from 1 to 11.
        Host.waitUntil(() -> "11".equals(text(centre, R.id.tv_billCount)));
        click(centre, R.id.billContainer);
        AnnounceActivity list = Robolectric.buildActivity(AnnounceActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        // The first page holds 10 rows; loading more brings the list to 12.
        Host.waitUntil(() -> rows(list) == 10);
        loadMore(list);
        Host.waitUntil(() -> rows(list) == 12);
        ((RecyclerView) list.findViewById(R.id.recycler)).scrollToPosition(0);
        Host.settle();
        row(list, 0).findViewById(R.id.ll_content).performClick();
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The detail shows the notice content after four leading tabs.
        assertEquals("\t\t\t\t" + backend.find("notices", 1).get("content").getAsString(), text(detail, R.id.tv_content));
        // The centre, still alive, drops to 10 once the notice is marked read.
        Host.waitUntil(() -> "10".equals(text(centre, R.id.tv_billCount)));
        assertTrue(backend.find("notices", 1).get("reviewed").getAsBoolean());
        // Deleting row 1 removes notice 2 from the backend; the list then holds 10 rows, one page,
        // not 11.
        row(list, 1).findViewById(R.id.tv_del).performClick();
        Host.waitUntil(() -> rows(list) == 10);
        assertNull(backend.find("notices", 2));
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        for (int id = 7; id <= 16; id++) {
            JsonObject n = backend.find("notices", 1).deepCopy();
            n.addProperty("id", id);
            backend.table("notices").add(n);
        }
        // The list is opened with its title and type extras directly, without going through the
        // centre.
        Intent bills = new Intent(RuntimeEnvironment.getApplication(), AnnounceActivity.class)
                .putExtra("title", "账单通知").putExtra("type", "bill");
        AnnounceActivity list = Robolectric.buildActivity(AnnounceActivity.class, bills).setup().get();
        Host.waitUntil(() -> rows(list) == 10);
        // The notice page route fails once, and the same load-more is asked for again.
        RepairRecordActivityTest.failOnceAndLoadMoreAgain(backend, "api/notice/pageQuery", list.findViewById(R.id.recycler));
        Host.waitUntil(() -> rows(list) == 12);
    }
}
