/*
 * Binds each booking to a card showing the visit time, house title, address, cover image and rent.
 * The booking's status code picks a label or stamp image, dimming, failure reason and cancel
 * button. Taps on the card and on its cancel and delete buttons go, with the row position, to the
 * OnReserveItemClickListener set through setOnReserveItemClickListener.
 */
package com.garreren.tenant.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garreren.tenant.app.R;
import com.garreren.tenant.app.entity.data.Reserve;
import com.garreren.tenant.app.inter.OnReserveItemClickListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ReserveAdapter extends CommonAdapter<Reserve> {

    /**
     * The convert lambdas call this field directly, so it must be set before a card is tapped.
     */
    private OnReserveItemClickListener onReserveItemClickListener;

    public ReserveAdapter(Context context, int layoutId, List<Reserve> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Reserve reserve, final int position) {
        holder.setText(R.id.tv_time, "预约时间: " + reserve.getBookingDate() + " " + reserve.getBookingTime());
        holder.setText(R.id.tv_houseName, reserve.getHousingTitle());
        holder.setText(R.id.tv_address, reserve.getAddress());
        // Glide loads the cover URL into the image view; mContext comes from CommonAdapter.
        Glide.with(mContext).load(reserve.getCoverImageFileUrl()).into((ImageView) holder.getView(R.id.iv_house));
        // A range shows only when the end is strictly above the start: 3000 and 3500 give "3000 -
        // 3500元/月", while 3000 and 3000, or an end below the start, show only the start.
        if (reserve.getRentalMoneyEnd() > reserve.getRentalMoneyBegin()) {
            holder.setText(R.id.tv_price, reserve.getRentalMoneyBegin() + " - " + reserve.getRentalMoneyEnd() + "元/月");
        } else {
            holder.setText(R.id.tv_price, reserve.getRentalMoneyBegin() + "元/月");
        }
        // The "wait_accept" and "finish" codes show a colored text label with no stamp or mask and
        // keep the cancel button. "failure", "overdue" and any other code hide the label, show a
        // stamp image and the dimming mask, and hide cancel. Only "failure" shows the failure box
        // with the booking's renter message.
        if (!TextUtils.isEmpty(reserve.getStatus())) {
            if (TextUtils.equals(reserve.getStatus(), "wait_accept")) {
                handlerState(holder, true, false, R.mipmap.ic_reserve_failed, R.color.text_money_color, false,
                        false, "", "待确认", true);
            } else if (TextUtils.equals(reserve.getStatus(), "finish")) {
                handlerState(holder, true, false, R.mipmap.ic_reserve_failed, R.color.text_checked_color, false,
                        false, "", "预约成功", true);
            } else if (TextUtils.equals(reserve.getStatus(), "failure")) {
                handlerState(holder, false, true, R.mipmap.ic_reserve_failed, R.color.mark_text_first, true, true,
                        reserve.getRenterMessage(), "预约失败", false);
            } else if (TextUtils.equals(reserve.getStatus(), "overdue")) {
                handlerState(holder, false, true, R.mipmap.ic_reserve_overdue, R.color.mark_text_first, true, false,
                        "", "已过期", false);
            } else {
                handlerState(holder, false, true, R.mipmap.ic_reserve_cancle, R.color.mark_text_first, true, false,
                        "", "已取消", false);
            }
        } else {
            // An empty status dims the card but hides both the text label and the stamp, and it
            // shows no failure reason.
            handlerState(holder, false, false, R.mipmap.ic_reserve_failed, R.color.mark_text_first, true,
                    false, "", "预约失败", false);
        }
        // Each lambda captures the position given at bind time and reports it to the listener.
        holder.setOnClickListener(R.id.ll_content, view -> onReserveItemClickListener.onItemClick(position));
        holder.setOnClickListener(R.id.tv_cancle, view -> onReserveItemClickListener.onCancleClick(position));
        holder.setOnClickListener(R.id.tv_del, view -> onReserveItemClickListener.onDelClick(position));
    }

    /**
     * Applies one status look. stateVisible and imageVisible switch between the text label and the
     * stamp image, resId and colorid set the stamp and label color, and coverVisible shows the
     * mask and greys the title, address, price and location icon. failedVisible shows the reason
     * box, and cancleVisible shows the cancel button.
     */
    private void handlerState(ViewHolder holder, boolean stateVisible, boolean imageVisible, int resId, int colorid,
                              boolean coverVisible, boolean failedVisible, String reason, String text, boolean cancleVisible) {
        holder.setText(R.id.tv_state, text);
        holder.setVisible(R.id.tv_state, stateVisible);
        holder.setVisible(R.id.iv_status, imageVisible);
        holder.setTextColorRes(R.id.tv_state, colorid);
        holder.setImageResource(R.id.iv_status, resId);
        // Every view touched here is set on each call, so a recycled card takes on the new status
        // fully.
        holder.setVisible(R.id.maskView, coverVisible);
        holder.setTextColorRes(R.id.tv_houseName, coverVisible ? R.color.mark_text_first : R.color.text_color_first);
        holder.setTextColorRes(R.id.tv_address, coverVisible ? R.color.mark_text_first : R.color.text_color_first);
        holder.setTextColorRes(R.id.tv_price, coverVisible ? R.color.mark_text_first : R.color.text_money_color);
        holder.setImageResource(R.id.iv_location, coverVisible ? R.mipmap.ic_unlocation : R.mipmap.ic_wish_location);
        holder.setVisible(R.id.failedContainer, failedVisible);
        // The reason text is always written, even when its container is hidden; empty reasons
        // leave just the label prefix.
        holder.setText(R.id.tv_reason, "失败原因: " + reason);
        holder.setVisible(R.id.tv_cancle, cancleVisible);
    }

    public void setOnReserveItemClickListener(OnReserveItemClickListener onReserveItemClickListener) {
        this.onReserveItemClickListener = onReserveItemClickListener;
    }

}
