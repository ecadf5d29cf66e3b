/*
 * Shows one alarm handed over by AlarmActivity and lets the user clear it on the server. initView
 * reads the AlarmInfo extra and fills the fields; the clear button goes through clear, which asks
 * for confirmation in a CommonDialog before submit sends the device code and type. On success it
 * posts refreshMessage on the event bus so the alarm list reloads from page 1, then closes this
 * screen.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.api.UserApi;
import com.garreren.tenant.app.base.App;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.base.view.AbstractMvpAppCompatActivity;
import com.garreren.tenant.app.base.view.BaseMvpView;
import com.garreren.tenant.app.entity.body.AlarmBody;
import com.garreren.tenant.app.entity.data.AlarmInfo;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.utils.net.RetrofitManager;
import com.garreren.tenant.app.utils.net.factory.ResultException;
import com.garreren.tenant.app.utils.ui.ToastUtils;
import com.garreren.tenant.app.widget.dialog.CommonDialog;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述：告警详情
 */
@CreatePresenter(BaseMvpPresenter.class)
public class AlarmDetailActivity extends AbstractMvpAppCompatActivity implements BaseMvpView {

    private AlarmInfo alarmInfo;
    private CommonDialog commonDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_detail);
        initView();
    }

    @Override
    protected boolean isNeedBar() {
        return true;
    }

    /**
     * 初始化界面
     */
    private void initView() {
        setText(R.id.tv_title, "告警详情");
        // The extra may be missing; with null the fields keep their layout text and clear only
        // shows a toast.
        alarmInfo = (AlarmInfo) getIntent().getSerializableExtra("data");
        if (alarmInfo != null) {
            setText(R.id.tv_buildName, alarmInfo.getBuildingName());
            setText(R.id.tv_houseNo, alarmInfo.getHouseNo() + "室");
            setText(R.id.tv_alarmTime, alarmInfo.getAlarmTime());
            setText(R.id.tv_equipmentName, alarmInfo.getDeviceName());
            setText(R.id.tv_equipmentNo, alarmInfo.getDeviceCode());
        }

        setViewOnClickListener(v -> {
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.tv_clear:
                    clear();
                    break;
            }
        }, R.id.iv_back, R.id.tv_clear);
    }

    /**
     * 清除消息
     */
    public void clear() {
        if (alarmInfo != null) {
            // The dialog is built once and reused, so repeated taps show the same confirmation
            // instead of stacking new ones.
            if (commonDialog == null) {
                commonDialog = new CommonDialog(AlarmDetailActivity.this);
                commonDialog.setData("提示", "确定清除告警？");
                // submit is reachable only through this confirmation, which is only set up when
                // alarmInfo is non-null; submit depends on that when reading the device fields.
                commonDialog.setOnSureClickListener(this::submit);
            }
            commonDialog.show();
        } else {
            ToastUtils.showShortStringToast(this, "告警消息为空");
        }
    }

    public void submit() {
        AlarmBody body = new AlarmBody();
        // The device code and type are the only values sent to identify the alarm to clear.
        body.setDeviceCode(alarmInfo.getDeviceCode());
        body.setDeviceType(alarmInfo.getDeviceType());
        showLoading();

        RetrofitManager
                .getInstance(App.getInstance(), "https://api.example/")
                .createApi(UserApi.class)
                .clearAlarm(body)
                .subscribeOn(Schedulers.io())
                .map(response -> response)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismiss();
                        // A ResultException's message is shown as is; any other error gets a
                        // generic failure text.
                        ToastUtils.showShortStringToast(
                                AlarmDetailActivity.this,
                                e instanceof ResultException ? e.getMessage() : "消除告警失败");
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        dismiss();
                        ToastUtils.showShortStringToast(AlarmDetailActivity.this, "消除告警成功");
                        // This string must equal the one AlarmActivity.onEvent checks, or the list
                        // will not reload after the clear.
                        EventBus.getDefault().post("refreshMessage");
                        finish();
                    }
                });
    }
}
