package com.garreren.tenant.app.widget.menu.holder;

import android.content.Context;

/**
 * Rental type: 不限, 整租 (complete) or 合租 (joint_rent). A pick reports the label and the value.
 */
public class RentalTypeHolder extends SortHolder {

    public RentalTypeHolder(Context context) {
        super(context);
    }

    @Override
    protected String[][] choices() {
        return new String[][]{{"不限", "整租", "合租"}, {"", "complete", "joint_rent"}};
    }

    /**
     * Marks the row of type: 0 不限, 1 整租, 2 合租.
     */
    public void updateItems(int type) {
        check(type);
    }
}
