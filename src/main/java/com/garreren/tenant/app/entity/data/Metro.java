/*
 * A metro line row for a filter list: id and line name from data, plus a select flag held on the
 * client.
 */
package com.garreren.tenant.app.entity.data;

/**
 * A metro line; id 0 is the "不限" head row.
 */
public class Metro {

    /**
     * A long here, unlike District's String id.
     */
    private long id;
    private String lineName;
    private boolean select;

    public long getId() {
        return id;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
