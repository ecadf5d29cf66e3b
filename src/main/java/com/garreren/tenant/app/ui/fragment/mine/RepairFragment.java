/*
 * Lists the tenant's repair records for one status with pull-to-refresh, load-more, open and
 * delete. Requests carry status, the page field and a size of 10; refresh resets page to 1 and
 * load-more adds 1. onSuccess clears the shared list when the response is page 1 and appends
 * otherwise. Deleting asks for confirmation, calls the presenter with the record id, and on
 * success posts "refreshRecord", which this fragment and any other registered one receive to
 * reload page 1.
 */
package com.garreren.tenant.app.ui.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.adapter.RepairAdapter;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.view.AbstractFragment;
import com.garreren.tenant.app.base.widget.LoadingDialog;
import com.garreren.tenant.app.entity.body.RecordBody;
import com.garreren.tenant.app.entity.data.RepairRecord;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.present.mine.RepairRecordPresent;
import com.garreren.tenant.app.ui.activity.mine.RepairDetailActivity;
import com.garreren.tenant.app.ui.impl.RepairRecordView;
import com.garreren.tenant.app.utils.ui.ToastUtils;
import com.garreren.tenant.app.widget.dialog.CommonDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(RepairRecordPresent.class)
public class RepairFragment extends AbstractFragment<RepairRecordView,RepairRecordPresent> implements RepairRecordView{

    private RepairAdapter repairAdapter;
    /**
     * Shared by reference with the adapter, so it is changed in place and the adapter notified.
     */
    private List<RepairRecord> recordList=new ArrayList<>();
    private String status;
    private int page=1;
    private LoadingDialog loadingDialog;
    private RefreshLayout mRefreshLayout;

    public static RepairFragment getInstance(String status){
        RepairFragment fragment=new RepairFragment();
        Bundle bundle=new Bundle();
        bundle.putString("status",status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler;
    }

    @Override
    protected void initView(View view) {
        status=getArguments().getString("status");
        EventBus.getDefault().register(this);

        //分割线
        view.findViewById(R.id.divideTop).setVisibility(View.GONE);

        //list
        RecyclerView recyclerView=view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        repairAdapter=new RepairAdapter(getActivity(),R.layout.item_repair,recordList);
        recyclerView.setAdapter(repairAdapter);
        // The adapter reports row positions to this listener for both the delete button and a row
        // tap.
        repairAdapter.setOnDelClickListener(new RepairAdapter.OnDelClickListener() {
            @Override
            public void delete(int position) {
                // A new dialog is made for each delete tap, so each one captures its own position.
                CommonDialog dialog=new CommonDialog(getActivity());
                dialog.setData("提示","确定删除");
                dialog.setOnSureClickListener(() -> {
                    // The record is looked up by position when the user confirms, and the deletion
                    // is sent by its id.
                    getMvpPresenter().delete(recordList.get(position).getId());
                });
                dialog.show();
            }

            @Override
            public void onClick(int position) {
                Intent intent=new Intent(getActivity(), RepairDetailActivity.class);
                intent.putExtra("id",recordList.get(position).getId());
                // Only records with status "failure" pass their handleResult as the reason extra
                // to the detail screen.
                if((!TextUtils.isEmpty(recordList.get(position).getStatus()))
                        && (TextUtils.equals(recordList.get(position).getStatus(),"failure"))){
                    intent.putExtra("reason",recordList.get(position).getHandleResult());
                }
                startActivity(intent);
            }
        });

        //刷新控件
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page=1;
                load();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page+=1;
                load();
            }
        });

        showLoading();
        load();
    }

    private void showLoading(){
        if(loadingDialog==null) loadingDialog=new LoadingDialog(getActivity());
        loadingDialog.show();
    }

    private void load(){
        RecordBody body=new RecordBody();
        body.setStatus(status);
        body.setPageIndex(page);
        body.setPageSize(10);
        getMvpPresenter().load(body);
    }

    @Override
    public void onFailed(String message) {
        loadingDialog.dismiss();
        // A failure finishes both indicators and turns load-more off; the next response with a
        // full page turns it back on.
        handlerRefreshLayout(false);
    }

    @Override
    public void onSuccess(ResponseBody<PageResponseBody<RepairRecord>> t) {
        loadingDialog.dismiss();
        List<RepairRecord> list= t.getData().getResultList();
        if(list!=null){
            // Ten rows allow load-more, fewer turn it off: 10 rows gives true, 4 gives false.
            handlerRefreshLayout(list.size()>=10? true:false);
            // The response's page index decides the clear, so a first page replaces the old rows.
            if(t.getData().getPageIndex()==1) recordList.clear();
            recordList.addAll(list);
            repairAdapter.notifyDataSetChanged();
        }else
            handlerRefreshLayout(false);
    }

    @Override
    public void deleteSuccess(ResponseBody t) {
        ToastUtils.showShortStringToast(getActivity(),"删除成功");
        // This fragment also receives the post through onEvent, so the list reloads from page 1
        // after a delete.
        EventBus.getDefault().post("refreshRecord");
    }

    @Override
    public void deleteFailed(String message) {
        ToastUtils.showShortStringToast(getActivity(),message);
    }

    /**
     * loadMore decides whether the load-more gesture stays available after both indicators are
     * finished.
     */
    private void handlerRefreshLayout(boolean loadMore){
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableLoadMore(loadMore);
        mRefreshLayout.finishLoadMore();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String str){
        if(TextUtils.equals(str,"refreshRecord")){
            // Reloads the first page without showing the loading dialog.
            page=1;
            load();
        }
    }

    //注意反注册，否则容易出现内存泄露
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
