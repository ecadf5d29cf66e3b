/*
 * Reads and updates the emergency contact through a ContactModel and reports to a ContactView.
 * loadInfo takes no argument and delivers ResponseBody<ContactInfo> to loadSuccess. update sends a
 * ContactBody and delivers the bare reply to saveSuccess. Failures of both calls go to loadFailed,
 * and only their fallback texts tell them apart.
 */
package com.garreren.tenant.app.present.mine;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.entity.body.ContactBody;
import com.garreren.tenant.app.entity.data.ContactInfo;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.model.mine.ContactModel;
import com.garreren.tenant.app.ui.impl.ContactView;
import com.garreren.tenant.app.utils.net.factory.ResultException;

import rx.Subscriber;

public class ContactPresent extends BaseMvpPresenter<ContactView> {

    /**
     * One model instance, created with the presenter, serves both calls.
     */
    private ContactModel model = new ContactModel();


    /**
     * 获取紧急联系人信息
     */
    public void loadInfo() {

        model.loadContact(new Subscriber<ResponseBody<ContactInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                String msg;
                // A ResultException supplies the message; other errors fall back to a fixed
                // load-failure text.
                if (e instanceof ResultException) {
                    msg = e.getMessage();
                } else {
                    msg = "获取紧急联系人失败";
                }

                if (getMvpView() != null) {
                    getMvpView().loadFailed(msg);
                }
            }

            @Override
            public void onNext(ResponseBody<ContactInfo> responseBody) {
                if (getMvpView() != null) {
                    getMvpView().loadSuccess(responseBody);
                }
            }
        });



    }

    /**
     * 更新紧急联系人
     * @param body
     */
    public void update(ContactBody body) {

        // Completion is ignored; the view learns the outcome only through saveSuccess or
        // loadFailed.
        model.update(body, new Subscriber<ResponseBody>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                String msg;

                if (e instanceof ResultException) {
                    msg = e.getMessage();
                } else {
                    msg = "修改紧急联系人失败";
                }

                // An update failure also uses loadFailed, so the view's loadFailed has to handle
                // both load and save errors.
                if (getMvpView() != null) {
                    getMvpView().loadFailed(msg);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    getMvpView().saveSuccess(responseBody);
                }
            }
        });

    }
}
