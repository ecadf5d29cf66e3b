/*
 * Shows the message center: four rows, each with an unread-count badge, that open the alarm list
 * or a list of one kind of notice. The counts come from one presenter load() at start, and again
 * whenever "refreshMessage" is posted on the event bus while the activity is registered, between
 * onCreate and onDestroy. onSuccess writes all four badges through setCount; onFailed only shows
 * the error text.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.view.AbstractMvpAppCompatActivity;
import com.garreren.tenant.app.entity.data.MessageInfo;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.present.mine.MessagePresent;
import com.garreren.tenant.app.ui.impl.MessageView;
import com.garreren.tenant.app.utils.ui.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息中心: one row per kind with its unread count; fire alarms open AlarmActivity, the notice
 * kinds open AnnounceActivity with "title" and the noticeType as "type".
 */
@CreatePresenter(MessagePresent.class)
public class MessageActivity extends AbstractMvpAppCompatActivity<MessageView, MessagePresent> implements MessageView, View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        EventBus.getDefault().register(this);
        setText(R.id.tv_title, "消息中心");
        // One listener serves the back button and all four rows, and onClick tells them apart by
        // view id.
        setViewOnClickListener(this, R.id.iv_back, R.id.alarmContainer, R.id.billContainer,
                R.id.houseContainer, R.id.deviceContainer);
        getMvpPresenter().load();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.alarmContainer:
                startActivity(new Intent(this, AlarmActivity.class));
                break;
            case R.id.billContainer:
                // The three notice rows all open AnnounceActivity, which gets a heading in "title"
                // and the kind in "type": "bill", "house" or "device".
                openAnnounce("账单通知", "bill");
                break;
            case R.id.houseContainer:
                openAnnounce("房屋通知", "house");
                break;
            case R.id.deviceContainer:
                openAnnounce("设备通知", "device");
                break;
        }
    }

    private void openAnnounce(String title, String type) {
        Intent intent = new Intent(this, AnnounceActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    public void onSuccess(ResponseBody<MessageInfo> result) {
        // For example, alarmCount 3 and billCount 0 show a badge "3" on the alarm row and hide the
        // bill badge.
        MessageInfo info = result.getData();
        setCount(R.id.tv_alarmCount, info.getAlarmCount());
        setCount(R.id.tv_billCount, info.getBillCount());
        setCount(R.id.tv_houseCount, info.getHouseCount());
        setCount(R.id.tv_deviceCount, info.getDeviceCount());
    }

    /**
     * The badge shows the count and hides at 0.
     */
    private void setCount(int id, int count) {
        setText(id, String.valueOf(count));
        get(id).setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailed(String info) {
        ToastUtils.showShortStringToast(this, info);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String s) {
        // The constant comes first, so a null string compares false instead of throwing.
        if ("refreshMessage".equals(s)) {
            getMvpPresenter().load();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean isNeedBar() {
        return true;
    }
}
