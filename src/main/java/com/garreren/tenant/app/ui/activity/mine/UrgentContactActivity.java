/*
 * Screen for entering an emergency contact's name and phone, saved with a direct Retrofit and
 * RxJava call to UserApi.addContact rather than through a presenter. Two text watchers keep name
 * and phone in sync with the fields and switch the next button's background when both are filled.
 * On success it opens LockPwdActivity to add a duress password, passing the device and house
 * extras and staying open itself. It listens on EventBus, which is registered in onCreate and
 * unregistered in onDestroy, and closes when it receives the "closeContact" string.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.api.UserApi;
import com.garreren.tenant.app.base.App;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.base.view.AbstractMvpAppCompatActivity;
import com.garreren.tenant.app.base.view.BaseMvpView;
import com.garreren.tenant.app.entity.body.ContactBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.utils.net.RetrofitManager;
import com.garreren.tenant.app.utils.net.factory.ResultException;
import com.garreren.tenant.app.utils.ui.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 紧急联系人
 */
@CreatePresenter(BaseMvpPresenter.class)
public class UrgentContactActivity extends AbstractMvpAppCompatActivity implements BaseMvpView {
    private TextView tv_next;
    /**
     * Mirror the two fields' text, updated on each change; they gate both the button style and
     * whether a tap on next does anything.
     */
    private String phone;
    private String name;
    /**
     * Kept so the request can be unsubscribed in onDestroy.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout loads so a "closeContact" event can finish the screen.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_urgent_contact);
        initView();
    }

    private void initView() {
        tv_next = (TextView) get(R.id.tv_next);
        ((EditText) get(R.id.et_name)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The button is styled as active only when both fields are non-empty, and the
                    // phone watcher below applies the same rule.
                    name = s.toString();
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone)) {
                        tv_next.setBackgroundResource(R.drawable.shape_contact_next);
                    } else {
                        tv_next.setBackgroundResource(R.drawable.shape_contact_unnext);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        ((EditText) get(R.id.et_phone)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    phone = s.toString();
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone)) {
                        tv_next.setBackgroundResource(R.drawable.shape_contact_next);
                    } else {
                        tv_next.setBackgroundResource(R.drawable.shape_contact_unnext);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        setViewOnClickListener(view -> {
            switch (view.getId()) {
                case R.id.tv_back:
                    finish();
                    break;
                case R.id.tv_next:
                    // With either field empty the tap is ignored silently, with no toast.
                    if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(name)) {
                        addContact();
                    }
                    break;
            }
        }, R.id.tv_back, R.id.tv_next);
    }

    private void addContact() {
        ContactBody body = new ContactBody();
        body.setMobile(((EditText) get(R.id.et_phone)).getText().toString());
        body.setName(((EditText) get(R.id.et_name)).getText().toString());
        showLoading();
        // Runs the request on the io scheduler and delivers the result on the main thread, so the
        // callbacks below can touch views.
        subscription = RetrofitManager.getInstance(App.getInstance(), "https://tenant-service.example/")
                .createApi(UserApi.class)
                .addContact(body)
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
                        // A ResultException carries a message that is shown to the user; any other
                        // error shows the generic "保存紧急联系人失败" (saving the emergency contact
                        // failed).
                        ToastUtils.showShortStringToast(UrgentContactActivity.this, e instanceof ResultException ? e.getMessage() : "保存紧急联系人失败");

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        dismiss();
                        // Moves on to add a "胁迫密码" (duress password) in add mode, with
                        // isNeedBar-style flags passed as extras; this screen is not finished
                        // here.
                        Intent intent = new Intent(UrgentContactActivity.this, LockPwdActivity.class);
                        intent.putExtra("deviceCode", getIntent().getStringExtra("deviceCode"));
                        intent.putExtra("houseId", getIntent().getStringExtra("houseId"));
                        intent.putExtra("isNext", true);
                        intent.putExtra("action", "add");
                        intent.putExtra("title", "胁迫密码");
                        startActivity(intent);
                    }
                });
    }

    /**
     * Delivered on the main thread; only the "closeContact" string finishes the screen, and all
     * other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if (event.equals("closeContact")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, and the unsubscribe keeps a late reply from
        // reaching a finished screen.
        EventBus.getDefault().unregister(this);
        if (subscription != null) subscription.unsubscribe();
    }

    @Override
    protected boolean isNeedBar() {
        return true;
    }
}
