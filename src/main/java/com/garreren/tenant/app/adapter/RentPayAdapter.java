/*
 * Binds each rent bill to a card showing its title, billing period, last pay date, amount and
 * status name. An unpaid bill gets an overdue or due-soon badge, and any other status shows a
 * detail link.
 */
package com.garreren.tenant.app.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.entity.data.Payment;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class RentPayAdapter extends CommonAdapter<Payment> {

    public RentPayAdapter(Context context, int layoutId, List<Payment> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Payment payment, int position) {
        // Only the first card has no top divider.
        holder.setVisible(R.id.divideTop, position != 0);
        holder.setText(R.id.tv_name, payment.getTitle());
        holder.setText(R.id.tv_cycle, "账 单 周 期：" + payment.getFeeRange());
        holder.setText(R.id.tv_last, "最迟交租日：" + payment.getLastPayDate());
        holder.setText(R.id.tv_price, "账单金额：¥" + payment.getFeeAmount());
        holder.setText(R.id.tv_state, payment.getStatusName());
        // Only a status of "pending_pay" shows the badge. Within that case a billStatus of
        // "overdue" gives the overdue text and background, and any other billStatus, including
        // empty, shows the due-soon text.
        if (TextUtils.equals(payment.getStatus(), "pending_pay")) {
            if (TextUtils.equals(payment.getBillStatus(), "overdue")) {
                holder.setText(R.id.tv_overtime, "已逾期");
                holder.setBackgroundRes(R.id.tv_overtime, R.drawable.drawable_overtime);
            } else {
                holder.setText(R.id.tv_overtime, "即将逾期");
                holder.setBackgroundRes(R.id.tv_overtime, R.drawable.drawable_overtime1);
            }
            holder.setVisible(R.id.tv_overtime, true);
            holder.setVisible(R.id.tv_payDetail, false);
            holder.setVisible(R.id.tv_state, true);
        } else {
            holder.setVisible(R.id.tv_overtime, false);
            holder.setVisible(R.id.tv_payDetail, true);
            holder.setVisible(R.id.tv_state, false);
        }
    }


}
