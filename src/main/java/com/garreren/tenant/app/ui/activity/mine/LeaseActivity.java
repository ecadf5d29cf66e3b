/*
 * Shows the tenant's leases in a list backed by mData, either current or historical depending on
 * the boolean extra "ishistory". onCreate builds the views and then load asks the presenter for
 * the matching list. The presenter answers through onSuccess, which appends to mData and refreshes
 * the adapter, or through onFailed, which shows the message. Tapping a row opens
 * LeaseDetailActivity with the house id, plus the record id for history rows. The more button
 * opens a popup whose confirm action starts this same activity in history mode.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.adapter.LeaseAdapter;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.view.AbstractMvpAppCompatActivity;
import com.garreren.tenant.app.entity.data.Lease;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.present.mine.LeasePresent;
import com.garreren.tenant.app.ui.impl.LeaseView;
import com.garreren.tenant.app.utils.ui.DisplayUtils;
import com.garreren.tenant.app.utils.ui.PopupWindowUtils;
import com.garreren.tenant.app.utils.ui.ToastUtils;
import com.garreren.tenant.app.widget.EmptyRecyclerView;
import com.garreren.tenant.app.widget.popup.LeasePopup;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(LeasePresent.class)
public class LeaseActivity extends AbstractMvpAppCompatActivity<LeaseView, LeasePresent> implements LeaseView, View.OnClickListener {

    /**
     * Shared by the adapter and the row click handler, so a click position indexes straight into
     * it; onSuccess only appends to it.
     */
    private List<Lease> mData = new ArrayList<>();
    private LeaseAdapter leaseAdapter;
    /**
     * Read once from the intent in initView; it picks the titles, hides the more button, chooses
     * the presenter call in load and decides whether a record id goes to the detail screen.
     */
    private boolean isHistory;
    /**
     * Created on the first more tap and reused afterwards; yOff is computed at the same time.
     */
    private LeasePopup popupWindow;
    private int yOff;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler);

        // initView must run before load because it sets isHistory, which load uses to pick the
        // request.
        initView();

        load();

    }

    private void initView() {
        isHistory = getIntent().getBooleanExtra("ishistory", false);
        setText(R.id.tv_title, isHistory ? "历史租约" : "租约管理");
        setText(R.id.emptyView, isHistory ? "暂无历史租约" : "暂无租约");
        get(R.id.iv_more).setVisibility(isHistory ? View.GONE : View.VISIBLE);
        EmptyRecyclerView recyclerView = get(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds the same mData list, so later appends appear after
        // notifyDataSetChanged.
        leaseAdapter = new LeaseAdapter(this, R.layout.item_lease, mData, isHistory);
        recyclerView.setAdapter(leaseAdapter);
        recyclerView.setEmptyView(get(R.id.emptyView));
        leaseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(LeaseActivity.this, LeaseDetailActivity.class);
                intent.putExtra("id", mData.get(position).getHouseId());
                if (isHistory) {
                    // Only history entries pass recordId; LeaseDetailActivity uses its history
                    // request when this extra is non-empty.
                    intent.putExtra("recordId", mData.get(position).getRecordId());
                }
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        setViewOnClickListener(this, R.id.iv_back, R.id.iv_more);
    }

    private void load() {
        // The loading indicator is hidden by dismiss in onSuccess or onFailed.
        showLoading();
        if (!isHistory) {
            getMvpPresenter().load();
        } else {
            getMvpPresenter().loadHistory();
        }
    }

    @Override
    protected boolean isNeedBar() {
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                if (popupWindow == null) {
                    popupWindow = new LeasePopup(this);
                    // Places the popup just below the header: status bar height plus header
                    // height, e.g. 24 + 48 gives an offset of 72 px.
                    yOff = DisplayUtils.getStatusBarHeight(this) + DisplayUtils.getViewHeight(get(R.id.header));
                    // The confirm action opens a new LeaseActivity in history mode on top of this
                    // one.
                    popupWindow.setOnSureClickListener(()->{
                        Intent intent = new Intent(this,LeaseActivity.class);
                        intent.putExtra("ishistory",true);
                        startActivity(intent);
                    });
                }
                PopupWindowUtils.showAsDropDown(popupWindow, get(R.id.header), 0, yOff);
                break;
        }
    }

    @Override
    public void onSuccess(ResponseBody<List<Lease>> result) {
        dismiss();
        mData.addAll(result.getData());
        leaseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailed(String info) {
        dismiss();

        ToastUtils.showShortStringToast(this, info);
    }
}
