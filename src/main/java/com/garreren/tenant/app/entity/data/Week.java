/*
 * One selectable weekday: its text is fixed at construction, and only the select flag can change
 * later, through setSelect.
 */
package com.garreren.tenant.app.entity.data;

/**
 * A weekday entry of the week selector.
 */
public class Week extends BaseEneity {

    private String data;
    private boolean select;

    public Week(String data, boolean select) {
        this.data = data;
        this.select = select;
    }

    public String getData() {
        return data;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
