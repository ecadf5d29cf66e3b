/*
 * Shows one lease in detail: house name, contract period, prices, deposit, the main tenant, a list
 * of rent charge items and a list of co-tenants. load reads the "id" and "recordId" extras. It
 * asks the presenter for the current lease by house id, or for a history record when recordId is
 * non-empty. onSuccess fills the text fields and appends both lists into the adapters' backing
 * lists, showing each section only when it has content; onFailed shows the message. Tapping a
 * co-tenant opens HouseTenantActivity with that person's name, mobile and ID card number.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.adapter.LeaseFeeAdapter;
import com.garreren.tenant.app.adapter.PersonAdapter;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.view.AbstractMvpAppCompatActivity;
import com.garreren.tenant.app.entity.data.ChargeItem;
import com.garreren.tenant.app.entity.data.HouseTenant;
import com.garreren.tenant.app.entity.data.LeaseDetail;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.present.mine.LeaseDetailPresent;
import com.garreren.tenant.app.ui.impl.LeaseDetailView;
import com.garreren.tenant.app.utils.ui.ToastUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(LeaseDetailPresent.class)
public class LeaseDetailActivity extends AbstractMvpAppCompatActivity<LeaseDetailView, LeaseDetailPresent> implements LeaseDetailView, View.OnClickListener {

    /**
     * Backing list of leaseFeeAdapter, filled from the rent charge items in onSuccess; its size
     * also decides whether depositView is shown.
     */
    private List<ChargeItem> mData = new ArrayList<>();
    private LeaseFeeAdapter leaseFeeAdapter;
    private PersonAdapter personAdapter;
    /**
     * Backing list of personAdapter; the click listener's position indexes into it.
     */
    private List<HouseTenant> tenants = new ArrayList<>();
    private String id;
    /**
     * Non-empty only when opened from a history lease; it selects loadHistory and shows the
     * check-out row.
     */
    private String recordId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lease_detail);

        initView();

        load();
    }

    private void initView() {
        setText(R.id.tv_title, "租约详情");
        RecyclerView recyclerView = get(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        leaseFeeAdapter = new LeaseFeeAdapter(this, R.layout.item_lease_fee, mData);
        recyclerView.setAdapter(leaseFeeAdapter);
        // Nested scrolling is turned off on both lists, so neither list takes part in nested
        // scrolling with its parent.
        recyclerView.setNestedScrollingEnabled(false);

        RecyclerView personRv = get(R.id.personRv);
        personRv.setLayoutManager(new LinearLayoutManager(this));
        personAdapter = new PersonAdapter(this, R.layout.item_person, tenants);
        personRv.setAdapter(personAdapter);
        personRv.setNestedScrollingEnabled(false);

        personAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(LeaseDetailActivity.this, HouseTenantActivity.class);
                intent.putExtra("name", tenants.get(position).getTenantName());
                intent.putExtra("mobile", tenants.get(position).getTenantMobile());
                intent.putExtra("idcard", tenants.get(position).getTenantIdcardNo());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        setViewOnClickListener(this, R.id.iv_back);
    }

    private void load() {
        id = getIntent().getStringExtra("id");
        recordId = getIntent().getStringExtra("recordId");
        showLoading();
        // TextUtils.isEmpty treats a missing extra (null) and an empty string alike, so either one
        // leads to the current-lease request by house id.
        if (TextUtils.isEmpty(recordId)) {
            getMvpPresenter().load(id);
        } else {
            getMvpPresenter().loadHistory(recordId);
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
        }
    }

    @Override
    public void onSuccess(ResponseBody<LeaseDetail> result) {
        dismiss();
        LeaseDetail leaseDetail = result.getData();

        // The room label is the building name followed by the house number and the room character,
        // e.g. "A" and "101" give "A101" plus that character.
        setText(R.id.tv_name, leaseDetail.getBuildingName() + leaseDetail.getHouseNo() + "室");
        setText(R.id.tv_date, leaseDetail.getPactBeginDate() + "至" + leaseDetail.getPactEndDate());
        // Each amount is the yuan sign followed by the value's string form, with no further
        // formatting.
        setText(R.id.tv_signPrice, "¥" + leaseDetail.getLeaseRental());
        setText(R.id.tv_currentPrice, "¥" + leaseDetail.getRental());
        setText(R.id.tv_deposit, "¥" + leaseDetail.getDeposit());
        setText(R.id.tv_username, leaseDetail.getTenantName());
        setText(R.id.tv_idcard, leaseDetail.getTenantIdcardNo());
        setText(R.id.tv_mobile, leaseDetail.getTenantMobile());

        // Both lists are appended to, not replaced; each adapter holds the same list object, so
        // notifyDataSetChanged redraws it.
        mData.addAll(leaseDetail.getRentChargeItemList());
        leaseFeeAdapter.notifyDataSetChanged();
        tenants.addAll(leaseDetail.getHouseTenantList());

        // After the redraw, the charge and co-tenant sections are shown only when their lists are
        // non-empty, and the check-out row only for history records.
        personAdapter.notifyDataSetChanged();
        get(R.id.depositView).setVisibility(mData.size() > 0 ? View.VISIBLE : View.GONE);
        get(R.id.ll_person).setVisibility(tenants.size() > 0 ? View.VISIBLE : View.GONE);
        get(R.id.ll_retreat).setVisibility(!TextUtils.isEmpty(recordId) ? View.VISIBLE : View.GONE);
        // The check-out time is set even when its row is hidden for a current lease.
        setText(R.id.tv_retreat, leaseDetail.getCheckOutTime());
    }

    @Override
    public void onFailed(String info) {
        dismiss();

        ToastUtils.showShortStringToast(this, info);
    }
}
