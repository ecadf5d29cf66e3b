package com.garreren.tenant.app.ui.activity.home;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Keeps the AMap 2D map offline in tests: every request of the map SDK (key check at restapi.amap.com, map tiles at
 * webrd0N.is.autonavi.com) opens its connection through HttpUrlUtil (obfuscated com.amap.api.mapcore2d.eu, map2d
 * 6.0.0); here that fails at once, as it does on a host without network.
 */
@Implements(className = "com.amap.api.mapcore2d.eu", isInAndroidSdk = false)
public class AMapOfflineShadow {

    @Implementation
    protected HttpURLConnection a(String url, boolean https, String ip, Map<String, String> headers, boolean post)
            throws IOException {
        throw new IOException("offline: " + url);
    }
}
