package com.garreren.tenant.app.base;

import android.app.Application;

import com.garreren.tenant.app.service.InitializeService;

/**
 * The application; its instance is the context the prefs and models use.
 */
public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        InitializeService.start(this);
    }
}
