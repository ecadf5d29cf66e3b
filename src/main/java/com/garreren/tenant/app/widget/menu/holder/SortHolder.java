package com.garreren.tenant.app.widget.menu.holder;

import android.content.Context;
import android.view.View;

import com.garreren.tenant.app.inter.OnSortItemClickListener;

/**
 * Apartment sort order. A pick reports the label and the sortOrderType value ("" is the default).
 */
public class SortHolder extends BaseWidgetHolder {

    private OnSortItemClickListener onSortItemClickListener;

    public SortHolder(Context context) {
        super(context);
    }

    /**
     * The labels, then the value each reports.
     */
    protected String[][] choices() {
        return new String[][]{{"默认排序", "租金从低到高", "租金从高到低"}, {"", "rent_asc", "rent_desc"}};
    }

    @Override
    public View initView() {
        String[][] choices = choices();
        return initList(ranges(choices[0]), position -> onSortItemClickListener.onItemClick(choices[0][position], choices[1][position]));
    }

    public void setOnSortItemClickListener(OnSortItemClickListener onSortItemClickListener) {
        this.onSortItemClickListener = onSortItemClickListener;
    }
}
