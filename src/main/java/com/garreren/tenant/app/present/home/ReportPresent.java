/*
 * Submits a report and uploads its images through ReportModel, forwarding the outcomes to
 * ReportView. report sends a CommonBody and maps failures to onFailed with a message. uploadImage
 * sends a list of files and expects a ResponseBody holding a list of strings. The two calls are
 * independent, and nothing here orders the upload before the report.
 */
package com.garreren.tenant.app.present.home;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.entity.body.CommonBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.model.home.ReportModel;
import com.garreren.tenant.app.ui.impl.ReportView;
import com.garreren.tenant.app.utils.net.factory.ResultException;

import java.io.File;
import java.util.List;

import rx.Subscriber;

public class ReportPresent extends BaseMvpPresenter<ReportView> {

    private ReportModel model = new ReportModel();

    public void report(CommonBody body){
        model.report(body, new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The ResultException message is used when present, and the fixed text 提交失败
                // otherwise.
                String msg = "提交失败";
                if (e instanceof ResultException){
                    msg = e.getMessage();
                }

                if (getMvpView() != null){
                    getMvpView().onFailed(msg);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null){
                    getMvpView().onSuccess(responseBody);
                }
            }
        });
    }

    public void uploadImage(List<File> fileList){
        model.uploadImage(fileList, new Subscriber<ResponseBody<List<String>>>() {
            @Override
            public void onCompleted() {

            }

            // Upload failures carry no message: uploadFailed gets no argument, whatever the error
            // type.
            @Override
            public void onError(Throwable e) {
                if (getMvpView() != null){
                    getMvpView().uploadFailed();
                }
            }

            @Override
            public void onNext(ResponseBody<List<String>> body) {
                if (getMvpView() != null){
                    getMvpView().uploadSuccess(body);
                }
            }
        });

    }
}
