/*
 * Drives the SmartView screen with three independent requests to SmartModel: the detail, the lock
 * information and the contact information. Each method subscribes a fresh Subscriber, so calls may
 * overlap, and each reports through its own pair of view callbacks: onSuccess/onFailed,
 * lockSuccess/lockFailed and loadContactSuccess/loadContactFailed. The only state the methods
 * share is the model field.
 */
package com.garreren.tenant.app.present.mine;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.entity.body.SmartBody;
import com.garreren.tenant.app.entity.data.SmartDetail;
import com.garreren.tenant.app.entity.data.SmartLock;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.model.mine.SmartModel;
import com.garreren.tenant.app.ui.impl.SmartView;
import com.garreren.tenant.app.utils.net.factory.ResultException;

import rx.Subscriber;

public class SmartPresent extends BaseMvpPresenter<SmartView> {

    private SmartModel model = new SmartModel();

    /**
     * Sends the SmartBody to model.load and forwards the SmartDetail response unchanged.
     */
    public void load(SmartBody body){
        model.load(body, new Subscriber<ResponseBody<SmartDetail>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Only a ResultException keeps its message for the view; any other error is shown
                // as a fixed fallback text.
                String des=e instanceof ResultException ? e.getMessage():"获取数据失败";

                if (null!=getMvpView()) {
                    getMvpView().onFailed(des);
                }
            }

            @Override
            public void onNext(ResponseBody<SmartDetail> smartDetailResponseBody) {
                if (null!=getMvpView()) {
                    getMvpView().onSuccess(smartDetailResponseBody);
                }
            }
        });

    }

    /**
     * Takes the same SmartBody type as load but reports through the lock-specific callbacks, so
     * the view can tell the two results apart.
     */
    public void loadLockInfo(SmartBody body) {
        model.loadLockInfo(body, new Subscriber<ResponseBody<SmartLock>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                String des=e instanceof ResultException ? e.getMessage():"获取数据失败";

                if (null!=getMvpView()) {
                    getMvpView().lockFailed(des);
                }
            }

            @Override
            public void onNext(ResponseBody<SmartLock> smartLockResponseBody) {
                if (null!=getMvpView()) {
                    getMvpView().lockSuccess(smartLockResponseBody);
                }
            }
        });
    }

    /**
     * Takes no arguments and receives an untyped ResponseBody. Its error fallback text concerns
     * applying for a duress password rather than loading data.
     */
    public void loadContactInfo() {
        model.loadContactInfo(new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                String des=e instanceof ResultException ? e.getMessage():"无法申请胁迫密码";

                if (null!=getMvpView()) {
                    getMvpView().loadContactFailed(des);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (null!=getMvpView()) {
                    getMvpView().loadContactSuccess(responseBody);
                }
            }
        });
    }
}
