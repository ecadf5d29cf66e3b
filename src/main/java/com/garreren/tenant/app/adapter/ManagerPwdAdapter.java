/*
 * Binds lock password records to rows and reports taps back through OnDeleteListener. A status
 * badge is derived from creation and update states, the role picks the password type label, and
 * date, time, weekday and usage-limit lines get fallbacks when fields are empty. A separate notice
 * shows any pending or failed deletion. Both listeners receive the position captured when the row
 * was bound.
 */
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

public class ManagerPwdAdapter extends CommonAdapter<LockPwdItem> {
    /**
     * Receives both delete-button taps and row taps; it must be non-null, since neither lambda
     * checks it.
     */
    private OnDeleteListener onDeleteListener;

    public ManagerPwdAdapter(Context context, int layoutId, List<LockPwdItem> datas, OnDeleteListener onDeleteListener) {
        super(context, layoutId, datas);
        this.onDeleteListener = onDeleteListener;
    }

    @Override
    protected void convert(ViewHolder holder, LockPwdItem data, int position) {
        // Passes the position from bind time, so the adapter must be rebound after the list
        // changes for the index to stay right.
        holder.setOnClickListener(R.id.tv_del, v ->
                onDeleteListener.onDeleteClick(position));
        // item click
        holder.setOnClickListener(R.id.ll_content, v ->
                onDeleteListener.onItemClick(position, ((TextView)holder.getView(R.id.tv_type)).getText().toString()));
        // state
        if (!TextUtils.isEmpty(data.getCreateStatus())) {
            // create state
            if (data.getCreateStatus().equals("creating")) {
                // Creation states come before update states: "creating" and "create-fail" always
                // show a badge, whatever the update state.
                holder.setBackgroundRes(R.id.tv_state, R.drawable.drawable_overtime1);
                holder.setVisible(R.id.tv_state, true);
                holder.setText(R.id.tv_state, "创建中");
            } else if (data.getCreateStatus().equals("create-fail")) {
                holder.setBackgroundRes(R.id.tv_state, R.drawable.drawable_overtime);
                holder.setVisible(R.id.tv_state, true);
                holder.setText(R.id.tv_state, "创建失败");
            } else if (!TextUtils.isEmpty(data.getUpdateStatus())) {
                // update state
                if (data.getUpdateStatus().equals("update-success")) {
                    holder.setBackgroundRes(R.id.tv_state, R.drawable.drawable_overtime);
                    // A finished update hides the badge but still sets its text and background for
                    // recycled rows.
                    holder.setVisible(R.id.tv_state, false);
                    holder.setText(R.id.tv_state, "更新完成");
                } else if (data.getUpdateStatus().equals("updating")) {
                    holder.setBackgroundRes(R.id.tv_state, R.drawable.drawable_overtime1);
                    holder.setVisible(R.id.tv_state, true);
                    holder.setText(R.id.tv_state, "更新中");
                } else {
                    // Any update state other than success or in progress shows as a failure.
                    holder.setBackgroundRes(R.id.tv_state, R.drawable.drawable_overtime);
                    holder.setVisible(R.id.tv_state, true);
                    holder.setText(R.id.tv_state, "更新失败");
                }

            } else {
                // With no update state, the password counts as created and the badge is hidden.
                holder.setBackgroundRes(R.id.tv_state, R.drawable.drawable_overtime);
                holder.setVisible(R.id.tv_state, false);
                holder.setText(R.id.tv_state, "创建完成");
            }
        } else {
            // update state
            if (!TextUtils.isEmpty(data.getUpdateStatus())) {
                // Without a creation state, the same update rules apply.
                if (data.getUpdateStatus().equals("update-success")) {
                    holder.setBackgroundRes(R.id.tv_state, R.drawable.drawable_overtime);
                    holder.setVisible(R.id.tv_state,  false);
                    holder.setText(R.id.tv_state, "更新完成");
                } else if (data.getUpdateStatus().equals("updating")) {
                    holder.setBackgroundRes(R.id.tv_state, R.drawable.drawable_overtime1);
                    holder.setVisible(R.id.tv_state,  true);
                    holder.setText(R.id.tv_state, "更新中");
                } else {
                    holder.setBackgroundRes(R.id.tv_state, R.drawable.drawable_overtime);
                    holder.setVisible(R.id.tv_state, true);
                    holder.setText(R.id.tv_state, "更新失败");
                }

            } else {
                 // created
                 holder.setBackgroundRes(R.id.tv_state, R.drawable.drawable_overtime);
                 // Neither state set means a plain created password, so no badge is shown.
                 holder.setVisible(R.id.tv_state, false);
                 holder.setText(R.id.tv_state, "创建完成");
            }
        }

        // password type by lock user role
        if (data.getLockUserRole() == 1){
            // Role 1 is labelled admin and role 5 normal; every other value gets the duress label.
            holder.setText(R.id.tv_type, "管理员密码");
        } else if (data.getLockUserRole() == 5) {
            holder.setText(R.id.tv_type, "普通密码");
        } else {
            holder.setText(R.id.tv_type, "胁迫密码");
        }
        // valid date range
        if (!TextUtils.isEmpty(data.getBeginDate()) && !TextUtils.isEmpty(data.getEndDate())) {
            // Both ends are required; if either date is empty, the range reads as permanent.
            holder.setText(R.id.tv_rangeTime, data.getBeginDate() + "~" + data.getEndDate());
        } else {
            holder.setText(R.id.tv_rangeTime, "永久");
        }
        // valid time of day
        if (!TextUtils.isEmpty(data.getBeginTime()) && !TextUtils.isEmpty(data.getEndTime())) {
            // Likewise, both times are required, or the row shows no time limit.
            holder.setText(R.id.tv_effectTime, data.getBeginTime() + "~" + data.getEndTime());
        } else {
            holder.setText(R.id.tv_effectTime, "无时间限制");
        }
        // weekdays and usage limit
        StringBuffer stringBuffer = new StringBuffer();
        // DataProvider appends text for each enabled weekday flag to the buffer.
        DataProvider.getInstance().updateStringBuffer(stringBuffer,data.isWeek1(),
                data.isWeek2(),
                data.isWeek3(),
                data.isWeek4(),
                data.isWeek5(),
                data.isWeek6(),
                data.isWeek7());
        if (stringBuffer.length() <= 0) {
            // No weekday text means every day; with no limit count the line reads "每天，无限次", and
            // with a limit of 3 it reads "每天，3次".
            stringBuffer.append("每天，");
        } else {
            // Replaces the buffer's last character with a full-width comma before the limit text
            // is added.
            stringBuffer.deleteCharAt(stringBuffer.length()-1).append("，");
        }
        // A null limit count means unlimited uses.
        if (data.getLimitCount() == null) {
            stringBuffer.append("无限次");
        } else {
            stringBuffer.append(data.getLimitCount());
            stringBuffer.append("次");
        }

        holder.setText(R.id.tv_week, stringBuffer.toString());

        // delete state
        if (!TextUtils.isEmpty(data.getDeleteStatus())) {
            // A successful delete hides both the notice icon and its label.
            if (data.getDeleteStatus().equals("delete-success")) {
                holder.setVisible(R.id.iv_notice, false);
                holder.setVisible(R.id.tv_del_state, false);
                holder.setText(R.id.tv_del_state, "删除成功");
            } else {
                holder.setVisible(R.id.iv_notice, true);
                holder.setVisible(R.id.tv_del_state, true);
                // "delete-fail" shows the failure text; any other non-empty delete state shows as
                // in progress.
                if (data.getDeleteStatus().equals("delete-fail")) {
                    holder.setText(R.id.tv_del_state, "删除失败");
                } else {
                    holder.setText(R.id.tv_del_state, "删除中");
                }

            }
        } else {
            // With no delete state, both views are hidden, so a recycled row does not keep an old
            // notice.
            holder.setVisible(R.id.iv_notice, false);
            holder.setVisible(R.id.tv_del_state, false);
        }
    }
}
