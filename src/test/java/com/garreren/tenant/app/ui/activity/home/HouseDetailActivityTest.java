package com.garreren.tenant.app.ui.activity.home;

import android.content.Intent;
import android.widget.TextView;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.support.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AMapOfflineShadow.class)
public class HouseDetailActivityTest {

    @Test
    public void probe() {
        long t0 = System.currentTimeMillis();
        java.net.ProxySelector old = java.net.ProxySelector.getDefault();
        java.net.ProxySelector.setDefault(new java.net.ProxySelector() {
            @Override public java.util.List<java.net.Proxy> select(java.net.URI uri) { System.out.println("NET " + uri + " " + Thread.currentThread().getName()); if (!uri.getHost().startsWith("127")) new Throwable("NETTRACE").printStackTrace(System.out); return old.select(uri); }
            @Override public void connectFailed(java.net.URI uri, java.net.SocketAddress sa, java.io.IOException e) { }
        });
        Host.backend();
        System.out.println("T backend " + (System.currentTimeMillis() - t0));
        Thread main = Thread.currentThread();
        Thread dump = new Thread(() -> { try { while (true) { Thread.sleep(4000); StringBuilder b = new StringBuilder("DUMP\n"); StackTraceElement[] st = main.getStackTrace(); for (int i = 0; i < Math.min(40, st.length); i++) b.append("   ").append(st[i]).append("\n"); System.out.println(b); } } catch (InterruptedException e) { } });
        dump.setDaemon(true); dump.start();
        Intent intent = new Intent().putExtra("id", 1);
        HouseDetailActivity a = Robolectric.buildActivity(HouseDetailActivity.class, intent).setup().get();
        System.out.println("T setup " + (System.currentTimeMillis() - t0));
        Host.waitUntil(() -> ((TextView) a.findViewById(R.id.tv_money)).length() > 0);
        System.out.println("T loaded " + (System.currentTimeMillis() - t0));
        Host.settle();
        System.out.println("T settled " + (System.currentTimeMillis() - t0));
        assertEquals("2800-3200元/月", ((TextView) a.findViewById(R.id.tv_money)).getText().toString());
    }
}
