/*
 * Shows one status-filtered list of rent payments with pull-to-refresh and load-more, and opens a
 * detail screen when a row is tapped. The page field drives each request: refresh resets it to 1,
 * load-more adds 1, and load sends status, page and a size of 10 to the presenter. onSuccess
 * replaces the shared list when the response reports page 1 and appends otherwise, then notifies
 * the adapter. A "refreshPayments" EventBus string reloads the first page.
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
import com.garreren.tenant.app.adapter.RentPayAdapter;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.view.AbstractFragment;
import com.garreren.tenant.app.base.widget.LoadingDialog;
import com.garreren.tenant.app.entity.body.RentPayBody;
import com.garreren.tenant.app.entity.data.Payment;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.present.mine.RentPayPresent;
import com.garreren.tenant.app.ui.activity.mine.PayDetailActivity;
import com.garreren.tenant.app.ui.impl.RentPayView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(RentPayPresent.class)
public class RentPayFragment extends AbstractFragment<RentPayView,RentPayPresent> implements RentPayView{

    /**
     * Read from the arguments in initView and sent unchanged with every request.
     */
    private String status;
    private RefreshLayout mRefreshLayout;
    private ClassicsHeader mClassicsHeader;
    private RentPayAdapter adapter;
    /**
     * The same list object is handed to the adapter, so it is changed in place and the adapter
     * notified, never replaced.
     */
    private List<Payment> mDatas = new ArrayList<>();
    /**
     * One-based page number for the next request.
     */
    private int page = 1;
    private LoadingDialog loadingDialog;

    /**
     * Storing status in arguments lets it be read back in initView after the fragment is
     * recreated.
     */
    public static RentPayFragment getInstance(String status){
        Bundle bundle=new Bundle();
        bundle.putString("status",status);
        RentPayFragment fragment=new RentPayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler;
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        status=getArguments().getString("status");

        //分割线
        view.findViewById(R.id.divideTop).setVisibility(View.GONE);

        //list
        RecyclerView recyclerView=view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter=new RentPayAdapter(getActivity(),R.layout.item_rent_pay,mDatas);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    Intent intent = new Intent(getActivity(), PayDetailActivity.class);
                    // position indexes mDatas directly, so the list and the adapter must stay in
                    // step.
                    intent.putExtra("billId", mDatas.get(position).getBillId());
                    intent.putExtra("status",mDatas.get(position).getStatus());
                    startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        //刷新控件
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));
        // Sets how the header shows the last update time, as month-day and hour:minute.
        mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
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

    //加载提示框
    private void showLoading(){
        // Created once and reused, so repeated calls show the same dialog.
        if(loadingDialog==null) loadingDialog=new LoadingDialog(getActivity());
        loadingDialog.show();
    }

    //获取列表
    private void load(){
        RentPayBody body=new RentPayBody();
        body.setStatus(status);
        body.setPageIndex(page);
        // The size 10 is also the full-page threshold in onSuccess; change both together.
        body.setPageSize(10);
        getMvpPresenter().load(body);
    }

    @Override
    public void onFailed(String message) {
        loadingDialog.dismiss();
        // Both indicators are finished because the fragment does not record whether the request
        // came from refresh or load-more.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // the failed page is asked for again by the next load-more
        if (page > 1) page--;
    }

    @Override
    public void onSuccess(ResponseBody<PageResponseBody<Payment>> t) {
        loadingDialog.dismiss();
        PageResponseBody<Payment> data=t.getData();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // A full page keeps load-more open: 10 rows means more may exist, 7 rows means no more
        // data; when the last page holds exactly 10, the next load-more returns fewer and closes
        // it.
        mRefreshLayout.setNoMoreData(data.getResultList().size()>=10? false :true);
        // The clear is decided by the page index in the response, not the page field, so a first
        // page replaces the old rows.
        if(data.getPageIndex()==1) mDatas.clear();
        mDatas.addAll(data.getResultList());
        adapter.notifyDataSetChanged();
    }

    //接受消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String str){
        if(TextUtils.equals(str,"refreshPayments")){
            // Reloads the first page quietly, without the loading dialog.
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
