/*
 * Binds each Announce to a notice row, greys out the text of notices already reviewed, and sends
 * taps on the row body and on its delete control to one OnDeleteListener set from outside. The
 * listener receives only the row position, so it must look up the item itself in the list it
 * supplied.
 */
package com.garreren.tenant.app.adapter;

import android.content.Context;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.entity.data.Announce;
import com.garreren.tenant.app.inter.OnDeleteListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 功能：公告列表Adapter
 */
public class AnnounceAdapter extends CommonAdapter<Announce> {

    /**
     * Set through setOnDeleteListener and called by both click handlers in convert without a
     * check, so it has to be set before rows can be tapped.
     */
    private OnDeleteListener onDeleteListener;

    public AnnounceAdapter(Context context, int layoutId, List<Announce> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final Announce s, int position) {
        holder.setText(R.id.title, s.getNoticeTypeName());
        holder.setText(R.id.time, s.getNoticeTime());
        holder.setText(R.id.tv_content, s.getContent());
        // 字体颜色适配
        if(s.isReviewed()){
            holder.setTextColorRes(R.id.title, R.color.text_color_third);
        } else{
            holder.setTextColorRes(R.id.title, R.color.text_color_first);
        }
        // The time keeps the third colour whatever the review state, unlike title and content.
        holder.setTextColorRes(R.id.time, R.color.text_color_third);
        if(s.isReviewed()){
            holder.setTextColorRes(R.id.tv_content, R.color.text_color_third);
        } else{
            holder.setTextColorRes(R.id.tv_content, R.color.text_color_first);
        }
        // The detail label differs from the other texts: unreviewed notices use the second colour
        // here rather than the first.
        if(s.isReviewed()){
            holder.setTextColorRes(R.id.tv_detail, R.color.text_color_third);
        } else{
            holder.setTextColorRes(R.id.tv_detail, R.color.text_color_second);
        }
        // A body tap reports the position with an empty string as the second argument.
        holder.setOnClickListener(R.id.ll_content, view -> {
            onDeleteListener.onItemClick(position, "");
        });
        holder.setOnClickListener(R.id.tv_del, view -> {
            onDeleteListener.onDeleteClick(position);
        });

    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }
}
