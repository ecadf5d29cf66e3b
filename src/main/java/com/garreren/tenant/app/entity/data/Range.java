package com.garreren.tenant.app.entity.data;

/**
 * A rent-range row: its label and whether it is picked.
 */
public class Range {

    private String text;
    private boolean selected;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
