/*
 * Lists the tenant's viewing bookings page by page, 10 at a time, filtered by a status chosen in
 * ReservePopup. The fields page and status describe the next request. Pull-to-refresh, load-more,
 * the popup and a finished cancel or delete each change them and then call load(). onSuccess uses
 * the returned page index to decide whether to replace or append rows. The adapter's callbacks
 * open the house, or confirm a cancel (type 1) or a delete (type 2).
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.adapter.ReserveAdapter;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.view.AbstractMvpAppCompatActivity;
import com.garreren.tenant.app.entity.body.ItemReserveBody;
import com.garreren.tenant.app.entity.body.ReservePageBody;
import com.garreren.tenant.app.entity.data.Reserve;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.inter.OnReserveItemClickListener;
import com.garreren.tenant.app.present.mine.ReservePresent;
import com.garreren.tenant.app.ui.activity.home.HouseDetailActivity;
import com.garreren.tenant.app.ui.impl.ReserveView;
import com.garreren.tenant.app.utils.ui.DisplayUtils;
import com.garreren.tenant.app.utils.ui.PopupWindowUtils;
import com.garreren.tenant.app.utils.ui.ToastUtils;
import com.garreren.tenant.app.widget.EmptyRecyclerView;
import com.garreren.tenant.app.widget.dialog.CommonDialog;
import com.garreren.tenant.app.widget.popup.ReservePopup;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 预约记录: the tenant's viewing bookings, 10 a page, filtered by ReservePopup's status
 * (none at first). A row opens the house; cancel (type 1) and delete (type 2) ask first, then
 * reload page 1.
 */
@CreatePresenter(ReservePresent.class)
public class ReserveActivity extends AbstractMvpAppCompatActivity<ReserveView, ReservePresent> implements ReserveView, OnReserveItemClickListener {

    private List<Reserve> mData = new ArrayList<>();
    private ReserveAdapter adapter;
    private RefreshLayout mRefreshLayout;
    private ReservePopup popup;
    /**
     * An empty string means no filter; the value chosen in the popup replaces it.
     */
    private String status = "";
    /**
     * 1-based page of the next request; load-more raises it before loading, and onFailed lowers it
     * again.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve);
        setText(R.id.tv_title, "预约记录");
        EmptyRecyclerView recyclerView = get(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReserveAdapter(this, R.layout.item_reserve, mData);
        adapter.setOnReserveItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(get(R.id.emptyView));
        mRefreshLayout = get(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(layout -> {
            page = 1;
            load();
        });
        mRefreshLayout.setOnLoadMoreListener(layout -> {
            page++;
            load();
        });
        setViewOnClickListener(view -> {
            if (view.getId() == R.id.iv_back) {
                finish();
            } else {
                // The popup and its listener are built on the first tap and reused after that.
                if (popup == null) {
                    popup = new ReservePopup(this);
                    popup.setOnReserveTypeClickListener(value -> {
                        status = value;
                        page = 1;
                        showLoading();
                        load();
                    });
                }
                // The vertical offset is the status bar height plus the header height, which
                // places the popup just below the header; for example, 24 plus 48 puts it 72
                // pixels down.
                PopupWindowUtils.showAsDropDown(popup, get(R.id.header), 0,
                        DisplayUtils.getStatusBarHeight(this) + DisplayUtils.getViewHeight(get(R.id.header)));
            }
        }, R.id.iv_back, R.id.iv_more);
        showLoading();
        load();
    }

    private void load() {
        ReservePageBody body = new ReservePageBody();
        body.setStatus(status);
        body.setPageIndex(page);
        body.setPageSize(10);
        getMvpPresenter().load(body);
    }

    @Override
    public void onSuccess(ResponseBody<PageResponseBody<Reserve>> result) {
        dismiss();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // Fewer than 10 rows marks the last page: a page 3 with 4 rows turns load-more off, while
        // exactly 10 rows leaves it on.
        mRefreshLayout.setNoMoreData(result.getData().getResultList().size() < 10);
        // Relies on the page index echoed in the response: page 1 replaces the list, and later
        // pages add to it.
        if (result.getData().getPageIndex() == 1) mData.clear();
        mData.addAll(result.getData().getResultList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailed(String info) {
        dismiss();
        // Undoes the increment of a failed load-more, so the next try asks for the same page; page
        // 1 stays 1.
        if (page > 1) page--;
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        ToastUtils.showShortStringToast(this, info);
    }

    @Override
    public void onItemClick(int pos) {
        Intent intent = new Intent(this, HouseDetailActivity.class);
        intent.putExtra("id", mData.get(pos).getHousingId());
        startActivity(intent);
    }

    @Override
    public void onCancleClick(int pos) {
        confirm(1, "确定取消预约", mData.get(pos).getId());
    }

    @Override
    public void onDelClick(int pos) {
        confirm(2, "确定删除", mData.get(pos).getId());
    }

    private void confirm(int type, String content, int id) {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setData("提示", content);
        // The type selects the presenter call and comes back in operetaSuccess to pick the toast
        // text.
        dialog.setOnSureClickListener(() -> {
            showLoading();
            if (type == 1) {
                getMvpPresenter().cancle(type, new ItemReserveBody(id));
            } else {
                getMvpPresenter().delete(type, new ItemReserveBody(id));
            }
        });
        dialog.show();
    }

    @Override
    public void operetaSuccess(int type, ResponseBody result) {
        ToastUtils.showShortStringToast(this, type == 1 ? "取消成功" : "删除成功");
        // Reloads from page 1 with the current filter. The loading indicator shown on confirm is
        // dismissed by that reload's onSuccess or onFailed.
        page = 1;
        load();
    }

    @Override
    public void operateFailed(String info) {
        // A failed cancel or delete only shows the error and leaves the list as it was.
        dismiss();
        ToastUtils.showShortStringToast(this, info);
    }

    @Override
    protected boolean isNeedBar() {
        return true;
    }
}
