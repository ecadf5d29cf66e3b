package com.garreren.tenant.app.widget.menu.holder;

import android.content.Context;
import android.view.View;

import com.garreren.tenant.app.inter.OnSortItemClickListener;

/**
 * Rental type: 不限, 整租 (complete) or 合租 (joint_rent). A pick reports the label and the value.
 */
public class RentalTypeHolder extends BaseWidgetHolder {

    private static final String[] LABELS = {"不限", "整租", "合租"};
    private static final String[] VALUES = {"", "complete", "joint_rent"};

    private OnSortItemClickListener onSortItemClickListener;

    public RentalTypeHolder(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        return initList(ranges(LABELS), position -> onSortItemClickListener.onItemClick(LABELS[position], VALUES[position]));
    }

    public void setOnSortItemClickListener(OnSortItemClickListener onSortItemClickListener) {
        this.onSortItemClickListener = onSortItemClickListener;
    }

    /**
     * Marks the row of type: 0 不限, 1 整租, 2 合租.
     */
    public void updateItems(int type) {
        check(type);
    }

    @Override
    public void refreshView(Object content) {

    }
}
