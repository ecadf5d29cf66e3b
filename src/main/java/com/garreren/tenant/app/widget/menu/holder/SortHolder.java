package com.garreren.tenant.app.widget.menu.holder;

import android.content.Context;
import android.view.View;

import com.garreren.tenant.app.inter.OnSortItemClickListener;

/**
 * Apartment sort order. A pick reports the label and the sortOrderType value ("" is the default).
 */
public class SortHolder extends BaseWidgetHolder {

    private static final String[] LABELS = {"默认排序", "租金从低到高", "租金从高到低"};
    private static final String[] VALUES = {"", "rent_asc", "rent_desc"};

    private OnSortItemClickListener onSortItemClickListener;

    public SortHolder(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        return initList(ranges(LABELS), position -> onSortItemClickListener.onItemClick(LABELS[position], VALUES[position]));
    }

    public void setOnSortItemClickListener(OnSortItemClickListener onSortItemClickListener) {
        this.onSortItemClickListener = onSortItemClickListener;
    }

    @Override
    public void refreshView(Object content) {

    }
}
