package com.garreren.tenant.app.entity.data;

/**
 * A trading area of a district; its name is what the filters send.
 */
public class Business {

    private String tradingArea;
    private boolean select;

    public String getTradingArea() {
        return tradingArea;
    }

    public void setTradingArea(String tradingArea) {
        this.tradingArea = tradingArea;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
