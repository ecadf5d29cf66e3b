/*
 * Shows one repair request and lets the tenant withdraw it. onCreate reads the int "id" extra and
 * the optional "reason" extra, then asks the presenter to load the detail. onSuccess fills the
 * fields and shows the withdraw button only for status "wait_accept". Withdrawing calls cancle
 * with the same id, and cancleSuccess posts "refreshRecord" on the event bus before closing the
 * screen.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.view.AbstractMvpAppCompatActivity;
import com.garreren.tenant.app.entity.data.RepairDetail;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.present.mine.RepairDetailPresent;
import com.garreren.tenant.app.ui.impl.RepairDetailView;
import com.garreren.tenant.app.utils.ui.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 报修详情: the repair of the int extra "id", the failure "reason" when given, and
 * withdrawing a request that still waits to be accepted.
 */
@CreatePresenter(RepairDetailPresent.class)
public class RepairDetailActivity extends AbstractMvpAppCompatActivity<RepairDetailView, RepairDetailPresent> implements RepairDetailView {

    /**
     * Repair id from the "id" extra, 0 when missing; both load and cancle use it.
     */
    private int id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_detail);
        setText(R.id.tv_title, "报修详情");
        id = getIntent().getIntExtra("id", 0);
        String reason = getIntent().getStringExtra("reason");
        get(R.id.ll_reason).setVisibility(reason == null ? View.GONE : View.VISIBLE);
        setText(R.id.tv_reason, reason);
        // Only iv_back and tv_cancle are registered, so any click that is not back is a withdraw.
        setViewOnClickListener(view -> {
            if (view.getId() == R.id.iv_back) {
                finish();
            } else {
                showLoading();
                getMvpPresenter().cancle(id);
            }
        }, R.id.iv_back, R.id.tv_cancle);
        showLoading();
        getMvpPresenter().load(id);
    }

    @Override
    public void onSuccess(ResponseBody<RepairDetail> result) {
        dismiss();
        RepairDetail detail = result.getData();
        String status = detail.getStatus();
        setText(R.id.tv_name, detail.getBuildingName() + detail.getHouseNo() + "室");
        setText(R.id.tv_project, detail.getItemName());
        // Maps the status to a label: "wait_accept" gives 待受理, "repairing" 维修中, "finish" 已完成, and
        // null, empty or "failure" give 报修失败. Any other value, such as "cancel", shows 已撤销. The
        // isEmpty check runs before status.equals, so a null status never reaches equals.
        setText(R.id.tv_state, TextUtils.equals(status, "wait_accept") ? "待受理" : TextUtils.equals(status, "repairing") ? "维修中"
                : TextUtils.equals(status, "finish") ? "已完成" : TextUtils.isEmpty(status) || status.equals("failure") ? "报修失败" : "已撤销");
        setText(R.id.tv_contact, detail.getContact());
        setText(R.id.tv_mobile, detail.getContactPhone());
        setText(R.id.tv_date, detail.getBookingDate() + " " + detail.getBookingBeginTime() + "-" + detail.getBookingEndTime());
        setText(R.id.tv_remark, detail.getRemark());
        setText(R.id.tv_time, detail.getCreateTime());
        get(R.id.tv_cancle).setVisibility(TextUtils.equals(status, "wait_accept") ? View.VISIBLE : View.GONE);
    }

    @Override
    public void cancleSuccess(ResponseBody result) {
        dismiss();
        ToastUtils.showShortStringToast(this, "撤销成功");
        // Posted before finish, so a subscriber listening for "refreshRecord" can reload its list.
        EventBus.getDefault().post("refreshRecord");
        finish();
    }

    @Override
    public void onFailed(String info) {
        dismiss();
        ToastUtils.showShortStringToast(this, info);
    }

    @Override
    protected boolean isNeedBar() {
        return true;
    }
}
