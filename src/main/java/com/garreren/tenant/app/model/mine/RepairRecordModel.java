/*
 * Lists repair records one page at a time and deletes a single record by its integer id. Both
 * methods send one request through the UserApi proxy from RetrofitManager and run it on RxJava's
 * IO scheduler. Each reports the result to the caller's Subscriber on the Android main thread and
 * keeps no state between calls.
 */
package com.garreren.tenant.app.model.mine;

import com.garreren.tenant.app.api.UserApi;
import com.garreren.tenant.app.base.App;
import com.garreren.tenant.app.entity.body.RecordBody;
import com.garreren.tenant.app.entity.data.RepairRecord;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.utils.net.RetrofitManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RepairRecordModel {
    /**
     * The RecordBody goes to loadRepairRecord as given. The returned page arrives wrapped in
     * PageResponseBody inside the ResponseBody envelope.
     */
    public void load(RecordBody body, Subscriber<ResponseBody<PageResponseBody<RepairRecord>>> subscriber){
        RetrofitManager.getInstance(App.getInstance(),"https://api.example/")
                .createApi(UserApi.class)
                .loadRepairRecord(body)
                .subscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody<PageResponseBody<RepairRecord>>, ResponseBody<PageResponseBody<RepairRecord>>>() {
                    @Override
                    public ResponseBody<PageResponseBody<RepairRecord>> call(ResponseBody<PageResponseBody<RepairRecord>> body) {
                        return body;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Only the envelope comes back, with no typed payload, so the subscriber reads the outcome
     * from ResponseBody itself.
     */
    public void delete(int repairId,Subscriber<ResponseBody> subscriber){
        RetrofitManager.getInstance(App.getInstance(),"https://api.example/")
                .createApi(UserApi.class)
                .deleteRepair(repairId)
                .subscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody, ResponseBody>() {
                    @Override
                    public ResponseBody call(ResponseBody body) {
                        return body;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
