/*
 * Lazily created singleton over one private preferences file named "tenant"; getInstance builds it
 * on the first call, and typed getters and setters each read or write a single key. Setters use
 * apply, so the new value is visible in memory at once while the disk write happens in the
 * background.
 */
package com.garreren.tenant.app.utils.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preference file. Absent strings read as "", absent longs as 0.
 */
public class SharedPreferencesUtil {
    private static SharedPreferencesUtil instance;
    private final SharedPreferences sp;

    private SharedPreferencesUtil(Context context) {
        // Taking the application context keeps the long-lived singleton from holding on to an
        // Activity passed in as the context.
        sp = context.getApplicationContext().getSharedPreferences("tenant", Context.MODE_PRIVATE);
    }

    /**
     * synchronized so two concurrent first calls cannot both construct an instance; contexts
     * passed after the first call are ignored.
     */
    public static synchronized SharedPreferencesUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesUtil(context);
        }
        return instance;
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void setString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key) {
        return sp.getLong(key, 0);
    }

    public void setLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }
}
