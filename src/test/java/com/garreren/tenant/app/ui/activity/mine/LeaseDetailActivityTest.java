/*
 * Checks the lease detail screen. For current lease H1001 it shows prices, charge items and
 * co-tenants, and a co-tenant opens their own screen. For past lease H0902 with record R2002 it
 * shows the move-out time and hides the deposit. open builds the screen and waits until the house
 * name has text, which marks the detail as loaded.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.support.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LeaseDetailActivityTest {

    private static LeaseDetailActivity open(Intent intent) {
        LeaseDetailActivity activity = Robolectric.buildActivity(LeaseDetailActivity.class, intent).setup().get();
        Host.waitUntil(() -> ((TextView) activity.findViewById(R.id.tv_name)).length() > 0);
        return activity;
    }

    @Test
    public void currentLeaseShowsPricesChargeItemsAndCoTenants() {
        Host.backend();
        Host.login();
        LeaseDetailActivity activity = open(new Intent().putExtra("id", "H1001"));
        assertTrue(Host.texts(activity.getWindow().getDecorView()).containsAll(Arrays.asList("租约详情", "阳光花园3栋1502室",
                "2024-03-01至2025-02-28", "¥2500.0", "¥5000.0", "张三", "110101199001011234", "13800000001")));
        // A current lease hides the move-out block; the past-lease test expects it visible.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_retreat).getVisibility());

        RecyclerView fees = activity.findViewById(R.id.recycler);
        assertEquals(3, fees.getChildCount());
        View water = fees.getChildAt(0);
        assertEquals(Arrays.asList("水费", "¥5.0/吨"), Host.texts(water));
        // Clicking a metered fee row expands it, adding the first reading and minimum-charge
        // labels with their values. The fixed fee row has no expand arrow.
        water.findViewById(R.id.ll_Fee).performClick();
        assertEquals(Arrays.asList("水费", "¥5.0/吨", "首次读数", "120.5 吨", "最低消费", "3 吨"), Host.texts(water));
        assertTrue(Host.texts(fees.getChildAt(1)).contains("¥1.2/度"));
        View fixed = fees.getChildAt(2);
        assertEquals(Arrays.asList("物业费", "¥150.0"), Host.texts(fixed));
        assertEquals(View.GONE, fixed.findViewById(R.id.iv_expand).getVisibility());

        RecyclerView persons = activity.findViewById(R.id.personRv);
        assertEquals(Arrays.asList("李四", "13900000002"), Host.texts(persons.getChildAt(0)));
        assertEquals(Arrays.asList("王五", "13700000003"), Host.texts(persons.getChildAt(1)));
        // The second co-tenant opens HouseTenantActivity, which also shows their ID number, a
        // value absent from the list row.
        persons.getChildAt(1).performClick();
        HouseTenantActivity tenant = Robolectric.buildActivity(HouseTenantActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(Host.texts(tenant.getWindow().getDecorView())
                .containsAll(Arrays.asList("王五", "13700000003", "110101199303033456")));
    }

    @Test
    public void pastLeaseShowsMoveOutTime() {
        Host.backend();
        Host.login();
        LeaseDetailActivity activity = open(new Intent().putExtra("id", "H0902").putExtra("recordId", "R2002"));
        assertTrue(Host.texts(activity.getWindow().getDecorView()).containsAll(Arrays.asList("东门大厦1203室", "2024-02-29 16:30")));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_retreat).getVisibility());
        // The past lease hides the deposit view but still lists two co-tenants.
        assertEquals(View.GONE, activity.findViewById(R.id.depositView).getVisibility());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.personRv)).getChildCount());
    }
}
