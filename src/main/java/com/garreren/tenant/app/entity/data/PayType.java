/*
 * Describes one payment option: a source string, a tenant trade fee rate, a tenant trade fee, a
 * pay amount and a selection flag. All are read and written directly through getters and setters,
 * and the fee is not computed from the rate or the amount here.
 */
package com.garreren.tenant.app.entity.data;

/**
 * 支付方式
 */

public class PayType extends BaseEneity{

    private String payFrom;
    private float tenantTradeFeeRate;
    private float tenantTradeFee;
    private float payAmount;
    /**
     * The selection flag starts false. setSelect assigns it and isSelect reads it, and nothing
     * here clears the flag on other options when one is selected.
     */
    private boolean isSelect;

    public String getPayFrom() {
        return payFrom;
    }

    public void setPayFrom(String payFrom) {
        this.payFrom = payFrom;
    }

    public float getTenantTradeFeeRate() {
        return tenantTradeFeeRate;
    }

    public void setTenantTradeFeeRate(float tenantTradeFeeRate) {
        this.tenantTradeFeeRate = tenantTradeFeeRate;
    }

    public float getTenantTradeFee() {
        return tenantTradeFee;
    }

    public void setTenantTradeFee(float tenantTradeFee) {
        this.tenantTradeFee = tenantTradeFee;
    }

    public float getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(float payAmount) {
        this.payAmount = payAmount;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
