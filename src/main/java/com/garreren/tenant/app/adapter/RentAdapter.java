/*
 * Binds each range option to a row that shows its text, colored as checked when the range's
 * selected flag is set and as secondary text otherwise.
 */
package com.garreren.tenant.app.adapter;

import android.content.Context;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.entity.data.Range;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class RentAdapter extends CommonAdapter<Range> {

    public RentAdapter(Context context, int layoutId, List<Range> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Range range, final int position) {
        holder.setText(R.id.tv_range, range.getText());
        // The color is set on every bind, so a recycled row never keeps the checked color from an
        // earlier item.
        holder.setTextColorRes(R.id.tv_range, range.isSelected() ? R.color.text_checked_color : R.color.text_color_second);
    }

}
