/*
 * Handles JPush broadcast actions by their action string. Registration and notification arrival
 * are only logged. A tapped notification is passed to openNotification, which reads a JSON extra
 * and opens a bill or lease detail screen. The NotificationManager is looked up once per receiver
 * instance and kept in a field.
 */
package com.garreren.tenant.app.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.garreren.tenant.app.ui.activity.mine.LeaseDetailActivity;
import com.garreren.tenant.app.ui.activity.mine.PayDetailActivity;

import org.json.JSONObject;

/**
 * 极光推送注册广播
 */
public class PushBroadcastReceiver extends BroadcastReceiver {
    private String TAG = this.getClass().getSimpleName();
    private NotificationManager manager;
    @Override
    public void onReceive(Context context, Intent intent) {
        //获取NotificationManager实例
        if(manager == null)
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Bundle bundle = intent.getExtras();
        // The literal is compared with the action, so a null action matches no branch and the
        // broadcast is ignored.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            Log.e(TAG,"注册成功");

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.e(TAG,"接受到推送下来的通知");
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            openNotification(context,bundle);
        }
    }

    /**
     * Opens PayDetailActivity for the three bill notice types, passing dataId as billId. Opens
     * LeaseDetailActivity for the three house notice types. Any other or empty noticeType opens
     * nothing.
     */
    private void openNotification(Context context, Bundle bundle) {

        String  extras= bundle.getString("cn.jpush.android.EXTRA");

        if(!TextUtils.isEmpty(extras)){
            try {
                JSONObject json = new JSONObject(extras);
                // getString throws JSONException when noticeType or dataId is missing. The catch
                // below prints it, so no screen opens.
                String noticeType  = json.getString("noticeType");
                String dataId = json.getString("dataId");
                if(!TextUtils.isEmpty(noticeType)) {
                  if(noticeType.equals("rent_bill_notice")||noticeType.equals("urge_rent_notice")||noticeType.equals("rent_bill_paid_notice")){
                      Intent intent = new Intent(context,PayDetailActivity.class);
                      intent.putExtra("billId",dataId);
                      // NEW_TASK is needed because the activity is started from a receiver's
                      // context, not from an activity.
                      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                      context.startActivity(intent);
                  }else if(noticeType.equals("house_checke_in_notice")||noticeType.equals("house_check_out_notice")||noticeType.equals("house_change_notice")){
                      Intent intent = new Intent(context,LeaseDetailActivity.class);
                      // Check-out notices pass dataId as recordId. Check-in and change notices
                      // pass it as id.
                      if(noticeType.equals("house_check_out_notice"))
                          intent.putExtra("recordId",dataId);
                      else
                         intent.putExtra("id",dataId);
                      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                      context.startActivity(intent);
                  }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
