/*
 * Binds each history string to a row, showing the bottom divider on every row except the last.
 */
package com.garreren.tenant.app.adapter;

import android.content.Context;

import com.garreren.tenant.app.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class HistoryAdapter extends CommonAdapter<String> {
    public HistoryAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, String s, int position) {
        // mDatas is the constructor's list; with three items only position 2 hides its divider.
        holder.setVisible(R.id.divideBottom, position != mDatas.size() - 1);
        holder.setText(R.id.tv_history, s);
    }
}
