/*
 * Runs startup work on an IntentService worker thread instead of the main thread. start() queues
 * an intent, and each handled intent runs initPush and then initDownLoad. Push setup turns on
 * JPush debug logging and initialises JPush with the application context. Download setup installs
 * FileDownloader with a URL-connection creator that uses 15-second connect and read timeouts.
 */
package com.garreren.tenant.app.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;

import com.garreren.tenant.app.base.App;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;

public class InitializeService extends IntentService {
    public InitializeService() {
        super("InitializeService");
    }

    /**
     * Each call queues another intent, so both initialisers run again every time this is called.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, InitializeService.class);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        initPush();
        initDownLoad();
    }

    private void initPush() {
        JPushInterface.setDebugMode(true);    //debug模式，可查看日志
        JPushInterface.init(getApplicationContext());//初始化推送
    }

    private void initDownLoad() {
        // The App singleton is the context for FileDownloader. commit() applies the connection
        // creator built here.
        FileDownloader.setupOnApplicationOnCreate(App.getInstance())
                .connectionCreator(new FileDownloadUrlConnection
                        .Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(15_000) // set connection timeout.
                        .readTimeout(15_000) // set read timeout.
                ))
                .commit();
    }

}
