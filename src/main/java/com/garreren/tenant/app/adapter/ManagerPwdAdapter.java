package com.garreren.tenant.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.data.DataProvider;
import com.garreren.tenant.app.entity.data.LockPwdItem;
import com.garreren.tenant.app.inter.OnDeleteListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Lock password row. Delete and item clicks are forwarded to the listener.
 */
public class ManagerPwdAdapter extends CommonAdapter<LockPwdItem> {
    private OnDeleteListener onDeleteListener;

    public ManagerPwdAdapter(Context context, int layoutId, List<LockPwdItem> datas, OnDeleteListener onDeleteListener) {
        super(context, layoutId, datas);
        this.onDeleteListener = onDeleteListener;
    }

    @Override
    protected void convert(ViewHolder holder, LockPwdItem data, int position) {
        // The position is captured at bind time, so it is only correct if the list is rebound
        // after inserts or removals.
        holder.setOnClickListener(R.id.tv_del, v ->
                onDeleteListener.onDeleteClick(position));
        // item click
        holder.setOnClickListener(R.id.ll_content, v ->
                onDeleteListener.onItemClick(position, ((TextView)holder.getView(R.id.tv_type)).getText().toString()));
        // state
        if (!TextUtils.isEmpty(data.getCreateStatus())) {
            // create state
            if (data.getCreateStatus().equals("creating")) {
                holder.setBackgroundRes(R.id.tv_state, R.drawable.drawable_overtime1);
                holder.setVisible(R.id.tv_state, true);
                holder.setText(R.id.tv_state, "\u521b\u5efa\u4e2d");
            } else if (data.getCreateStatus().equals("create-fail")) {
                holder.setBackgroundRes(R.id.tv_state, R.drawable.drawable_overtime);
                holder.setVisible(R.id.tv_state, true);
                holder.setText(R.id.tv_state, "\u521b\u5efa\u5931\u8d25");
            } else if (!TextUtils.isEmpty(data.getUpdateStatus())) {
                // update state
                if (data.getUpdateStatus().equals("update-success")) {
                    holder.setBackgroundRes(R.id.tv_state, R.drawable.drawable_overtime);
                    holder.setVisible(R.id.tv_state, false);
                    holder.setText(R.id.tv_state, "\u66f4\u65b0\u5b8c\u6210");
                } else if (data.getUpdateStatus().equals("updating")) {
                    holder.setBackgroundRes(R.id.tv_state, R.drawable.drawable_overtime1);
                    holder.setVisible(R.id.tv_state, true);
                    holder.setText(R.id.tv_state, "\u66f4\u65b0\u4e2d");
                } else {
                    holder.setBackgroundRes(R.id.tv_state, R.drawable.drawable_overtime);
                    holder.setVisible(R.id.tv_state, true);
                    holder.setText(R.id.tv_state, "\u66f4\u65b0\u5931\u8d25");
                }

            } else {
                holder.setBackgroundRes(R.id.tv_state, R.drawable.drawable_overtime);
                holder.setVisible(R.id.tv_state, false);
                holder.setText(R.id.tv_state, "\u521b\u5efa\u5b8c\u6210");
            }
        } else {
            // update state
            if (!TextUtils.isEmpty(data.getUpdateStatus())) {
                if (data.getUpdateStatus().equals("update-success")) {
                    holder.setBackgroundRes(R.id.tv_state, R.drawable.drawable_overtime);
                    holder.setVisible(R.id.tv_state,  false);
                    holder.setText(R.id.tv_state, "\u66f4\u65b0\u5b8c\u6210");
                } else if (data.getUpdateStatus().equals("updating")) {
                    holder.setBackgroundRes(R.id.tv_state, R.drawable.drawable_overtime1);
                    holder.setVisible(R.id.tv_state,  true);
                    holder.setText(R.id.tv_state, "\u66f4\u65b0\u4e2d");
                } else {
                    holder.setBackgroundRes(R.id.tv_state, R.drawable.drawable_overtime);
                    holder.setVisible(R.id.tv_state, true);
                    holder.setText(R.id.tv_state, "\u66f4\u65b0\u5931\u8d25");
                }

            } else {
                 // created
                 holder.setBackgroundRes(R.id.tv_state, R.drawable.drawable_overtime);
                 holder.setVisible(R.id.tv_state, false);
                 holder.setText(R.id.tv_state, "\u521b\u5efa\u5b8c\u6210");
            }
        }

        // password type by lock user role
        if (data.getLockUserRole() == 1){
            holder.setText(R.id.tv_type, "\u7ba1\u7406\u5458\u5bc6\u7801");
        } else if (data.getLockUserRole() == 5) {
            holder.setText(R.id.tv_type, "\u666e\u901a\u5bc6\u7801");
        } else {
            holder.setText(R.id.tv_type, "\u80c1\u8feb\u5bc6\u7801");
        }
        // valid date range
        if (!TextUtils.isEmpty(data.getBeginDate()) && !TextUtils.isEmpty(data.getEndDate())) {
            holder.setText(R.id.tv_rangeTime, data.getBeginDate() + "~" + data.getEndDate());
        } else {
            holder.setText(R.id.tv_rangeTime, "\u6c38\u4e45");
        }
        // valid time of day
        if (!TextUtils.isEmpty(data.getBeginTime()) && !TextUtils.isEmpty(data.getEndTime())) {
            holder.setText(R.id.tv_effectTime, data.getBeginTime() + "~" + data.getEndTime());
        } else {
            holder.setText(R.id.tv_effectTime, "\u65e0\u65f6\u95f4\u9650\u5236");
        }
        // weekdays and usage limit
        StringBuffer stringBuffer = new StringBuffer();
        DataProvider.getInstance().updateStringBuffer(stringBuffer,data.isWeek1(),
                data.isWeek2(),
                data.isWeek3(),
                data.isWeek4(),
                data.isWeek5(),
                data.isWeek6(),
                data.isWeek7());
        // An empty buffer means no weekday was added, so the default text is used. Otherwise the
        // last character the provider wrote is dropped and the separator appended.
        if (stringBuffer.length() <= 0) {
            stringBuffer.append("\u6bcf\u5929\uff0c");
        } else {
            stringBuffer.deleteCharAt(stringBuffer.length()-1).append("\uff0c");
        }
        // A null limit means unlimited. Zero is printed as a count.
        if (data.getLimitCount() == null) {
            stringBuffer.append("\u65e0\u9650\u6b21");
        } else {
            stringBuffer.append(data.getLimitCount());
            stringBuffer.append("\u6b21");
        }

        holder.setText(R.id.tv_week, stringBuffer.toString());

        // delete state
        if (!TextUtils.isEmpty(data.getDeleteStatus())) {
            // Only "delete-success" hides the notice. Any other non-empty status shows it with the
            // fail or in-progress label.
            if (data.getDeleteStatus().equals("delete-success")) {
                holder.setVisible(R.id.iv_notice, false);
                holder.setVisible(R.id.tv_del_state, false);
                holder.setText(R.id.tv_del_state, "\u5220\u9664\u6210\u529f");
            } else {
                holder.setVisible(R.id.iv_notice, true);
                holder.setVisible(R.id.tv_del_state, true);
                if (data.getDeleteStatus().equals("delete-fail")) {
                    holder.setText(R.id.tv_del_state, "\u5220\u9664\u5931\u8d25");
                } else {
                    holder.setText(R.id.tv_del_state, "\u5220\u9664\u4e2d");
                }

            }
        } else {
            holder.setVisible(R.id.iv_notice, false);
            holder.setVisible(R.id.tv_del_state, false);
        }
    }
}
