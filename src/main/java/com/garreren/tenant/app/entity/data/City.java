package com.garreren.tenant.app.entity.data;

/**
 * An open city; JSON id and name. selected is list state only.
 */
public class City {

    private int id;
    private String name;
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
