/*
 * Binds each repair request to a row showing the building, house number and item, the request time
 * and a status label. Taps on a row or on its delete button go, with the row position, to the
 * listener set through setOnDelClickListener.
 */
package com.garreren.tenant.app.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.entity.data.RepairRecord;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class RepairAdapter extends CommonAdapter<RepairRecord> {

    /**
     * The convert lambdas call this field directly, so it must be set before a row is tapped.
     */
    private OnDelClickListener onDelClickListener;

    public RepairAdapter(Context context, int layoutId, List<RepairRecord> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, RepairRecord repairRecord, final int position) {
        holder.setText(R.id.tv_name, repairRecord.getBuildingName()
                + repairRecord.getHouseNo() + "室"
                + repairRecord.getItemName());
        holder.setText(R.id.tv_time, "报修时间：" + repairRecord.getCreateTime());
        // The delete button is hidden only for "repairing". Pending, finished and failed requests
        // show it, and any other code falls through to the revoked label. An empty status is shown
        // as a failure.
        if (!TextUtils.isEmpty(repairRecord.getStatus())){
            if (TextUtils.equals(repairRecord.getStatus(),"wait_accept")){
                handlerView(holder,"待受理",true);
            }else if (TextUtils.equals(repairRecord.getStatus(),"repairing")){
                handlerView(holder,"维修中",false);
            }else if (TextUtils.equals(repairRecord.getStatus(),"finish")){
                handlerView(holder,"已完成",true);
            }else if (TextUtils.equals(repairRecord.getStatus(),"failure")){
                handlerView(holder,"报修失败",true);
            }else {
                handlerView(holder,"已撤销",true);
            }
        }else {
            handlerView(holder,"报修失败",true);
        }
        // The lambdas capture the position given at bind time and pass it back to the listener.
        holder.setOnClickListener(R.id.tv_del, view -> onDelClickListener.delete(position));
        holder.setOnClickListener(R.id.ll_content, view -> onDelClickListener.onClick(position));
    }


    /**
     * Sets the status text and whether the delete button shows.
     */
    private void handlerView(ViewHolder holder,String text,boolean isVisible){
        holder.setText(R.id.tv_state, text);
        holder.setVisible(R.id.tv_del, isVisible);
    }

    /**
     * Receives the position of a tapped row: delete for the delete button and onClick for the
     * content area.
     */
    public interface OnDelClickListener{
        void delete(int position);
        void onClick(int position);
    }

    public void setOnDelClickListener(OnDelClickListener onDelClickListener){
        this.onDelClickListener = onDelClickListener;
    }

}
