/*
 * Lists the door-lock passwords of one device and house, and lets the user delete or edit each
 * one. body() builds both the list request and the delete request from the "deviceCode" and
 * "houseId" extras. The presenter answers through loadSuccess, deleteSuccess or onFailed, and each
 * of these first dismisses the loading indicator. A successful delete, or a "refreshPassword"
 * string on the event bus, runs load() again. The activity is on the bus from onCreate until
 * onDestroy.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.adapter.ManagerPwdAdapter;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.view.AbstractMvpAppCompatActivity;
import com.garreren.tenant.app.entity.body.LockRecordBody;
import com.garreren.tenant.app.entity.data.LockPwdItem;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.inter.OnDeleteListener;
import com.garreren.tenant.app.present.mine.ManagerPwdPresent;
import com.garreren.tenant.app.ui.impl.ManagerPwdView;
import com.garreren.tenant.app.utils.ui.ToastUtils;
import com.garreren.tenant.app.widget.EmptyRecyclerView;
import com.garreren.tenant.app.widget.dialog.CommonDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 密码管理: the passwords of the lock given by the "deviceCode" and "houseId" extras. Reloads on
 * the "refreshPassword" event.
 */
@CreatePresenter(ManagerPwdPresent.class)
public class ManagerPwdActivity extends AbstractMvpAppCompatActivity<ManagerPwdView, ManagerPwdPresent> implements ManagerPwdView {

    /**
     * The adapter holds this list by reference, so loadSuccess refills it in place and notifies
     * instead of replacing it.
     */
    private List<LockPwdItem> mData = new ArrayList<>();
    private ManagerPwdAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_pwd);
        // Unregistered in onDestroy, so "refreshPassword" events only reach the activity while it
        // exists.
        EventBus.getDefault().register(this);
        setText(R.id.tv_title, "密码管理");
        setViewOnClickListener(view -> finish(), R.id.iv_back);

        EmptyRecyclerView recyclerView = get(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ManagerPwdAdapter(this, R.layout.item_manager_pwd, mData, new OnDeleteListener() {
            @Override
            public void onDeleteClick(int pos) {
                CommonDialog dialog = new CommonDialog(ManagerPwdActivity.this);
                dialog.setData("提示", "确定删除该密码？");
                dialog.setOnSureClickListener(() -> {
                    // The request carries the device and house from the extras, plus the lock user
                    // of the tapped row, read when the user confirms.
                    LockRecordBody body = body();
                    body.setLockUserId(mData.get(pos).getLockUserId());
                    showLoading();
                    getMvpPresenter().delete(body);
                });
                dialog.show();
            }

            @Override
            public void onItemClick(int pos, String value) {
                // Opens LockPwdActivity in "update" mode for the tapped row, with the same device
                // and house extras, the row's value as "title" and its lock user id.
                Intent intent = new Intent(ManagerPwdActivity.this, LockPwdActivity.class);
                intent.putExtra("deviceCode", getIntent().getStringExtra("deviceCode"));
                intent.putExtra("houseId", getIntent().getStringExtra("houseId"));
                intent.putExtra("action", "update");
                intent.putExtra("title", value);
                intent.putExtra("lockUserId", mData.get(pos).getLockUserId());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(get(R.id.emptyView));
        load();
    }

    /**
     * Each call builds a new body, so the page or lock user set on one request never carries over
     * to another.
     */
    private LockRecordBody body() {
        LockRecordBody body = new LockRecordBody();
        body.setDeviceCode(getIntent().getStringExtra("deviceCode"));
        body.setHouseId(getIntent().getStringExtra("houseId"));
        return body;
    }

    private void load() {
        showLoading();
        LockRecordBody body = body();
        // Only one page of up to 100 entries is requested, so entries past the hundredth are not
        // shown.
        body.setPageIndex(1);
        body.setPageSize(100);
        getMvpPresenter().load(body);
    }

    @Override
    protected boolean isNeedBar() {
        return true;
    }

    @Override
    public void loadSuccess(ResponseBody<PageResponseBody<LockPwdItem>> result) {
        dismiss();
        // Each load asks for page 1, so clearing first keeps a reload after a delete from
        // duplicating rows.
        mData.clear();
        mData.addAll(result.getData().getResultList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void deleteSuccess(ResponseBody result) {
        dismiss();
        ToastUtils.showShortStringToast(this, "删除成功");
        // The list is reloaded rather than the row removed locally, so it shows what the server
        // holds after the delete.
        load();
    }

    @Override
    public void onFailed(String info) {
        dismiss();
        ToastUtils.showShortStringToast(this, info);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // Only this string triggers a reload; any other string posted on the bus is ignored.
        if (event.equals("refreshPassword")) {
            load();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
