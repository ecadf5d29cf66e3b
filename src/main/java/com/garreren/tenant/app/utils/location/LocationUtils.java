/*
 * Eagerly created singleton wrapping at most one AMapLocationClient at a time. setListener stores
 * the listener, builds the client on first use and starts locating; stopLocation pauses it and
 * destroyLocation releases it. The client callback reads the current listener field, so results
 * always go to whoever called setListener last.
 */
package com.garreren.tenant.app.utils.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.garreren.tenant.app.base.App;

/**
 * Shared AMap location client. setListener starts locating; a destroyed client is built again on
 * the next setListener.
 */
public class LocationUtils {
    private static final LocationUtils instance = new LocationUtils();
    private AMapLocationClient client;
    private LocationResultListener listener;

    public interface LocationResultListener {
        void onSuccess(AMapLocation location);

        void onFailed(String desc);
    }

    public static LocationUtils getInstance() {
        return instance;
    }

    public void setListener(LocationResultListener listener) {
        this.listener = listener;
        if (client == null) {
            client = new AMapLocationClient(App.getInstance());
            // The lambda reads this.listener when a fix arrives, not the listener passed when the
            // client was built, so replacing the listener needs no new client.
            client.setLocationListener(location -> {
                // An error code of 0 is AMap's success value; any other code forwards only the
                // error text to onFailed.
                if (location.getErrorCode() == 0) {
                    this.listener.onSuccess(location);
                } else {
                    this.listener.onFailed(location.getErrorInfo());
                }
            });
        }
        // Runs on every call, so a second setListener restarts locating on the existing client.
        client.startLocation();
    }

    public void stopLocation() {
        if (client != null) {
            client.stopLocation();
        }
    }

    public void destroyLocation() {
        if (client != null) {
            client.onDestroy();
            client = null;
        }
    }
}
