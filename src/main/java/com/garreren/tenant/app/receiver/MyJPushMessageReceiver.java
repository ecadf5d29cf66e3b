/*
 * Subclasses the JPush message receiver without overriding anything, so every callback keeps the
 * library's inherited behaviour.
 */
package com.garreren.tenant.app.receiver;

import cn.jpush.android.service.JPushMessageReceiver;

public class MyJPushMessageReceiver extends JPushMessageReceiver {

}
