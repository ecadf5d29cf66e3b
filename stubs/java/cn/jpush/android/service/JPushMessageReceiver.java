/*
 * Stand-in for the JPush SDK: the base receiver of its callbacks. Without the push service no
 * callback comes, so it ignores what it receives.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
