package com.garreren.tenant.app.entity.data;

/**
 * A home shortcut tile: icon resource and label.
 */
public class Optimal {

    private int resId;
    private String type;

    public Optimal(int resId, String type) {
        this.resId = resId;
        this.type = type;
    }

    public int getResId() {
        return resId;
    }

    public String getType() {
        return type;
    }
}
