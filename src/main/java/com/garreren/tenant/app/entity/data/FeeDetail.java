/*
 * Holds one fee line: a bill id, a charge item id, start and end meter readings, the amount used,
 * the unit price, the line sum and a sort order. Each value is stored exactly as set. Nothing here
 * subtracts the readings or multiplies the amount by the price, so callers must keep those numbers
 * consistent themselves.
 */
package com.garreren.tenant.app.entity.data;

public class FeeDetail extends BaseEneity {

    //读表 meterEndNum meterStartNum
    private double meterEndNum;
    /**
     * billId and chargeItemId are plain strings; nothing in this class checks their format or
     * whether they refer to anything.
     */
    private String billId;
    private double meterStartNum;


    private double sortOrder;
    private String detailId;
    private String chargeItemId;
    private double chargeItemSum;
    private double chargeItemUnitPrice;
    /**
     * All amounts are doubles defaulting to 0.0, so an unset reading looks the same as a reading
     * of zero.
     */
    private double useAmount;

    public double getMeterEndNum() {
        return meterEndNum;
    }

    public void setMeterEndNum(double meterEndNum) {
        this.meterEndNum = meterEndNum;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public double getMeterStartNum() {
        return meterStartNum;
    }

    public void setMeterStartNum(double meterStartNum) {
        this.meterStartNum = meterStartNum;
    }

    public double getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(double sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getChargeItemId() {
        return chargeItemId;
    }

    public void setChargeItemId(String chargeItemId) {
        this.chargeItemId = chargeItemId;
    }

    public double getChargeItemSum() {
        return chargeItemSum;
    }

    public void setChargeItemSum(double chargeItemSum) {
        this.chargeItemSum = chargeItemSum;
    }

    public double getChargeItemUnitPrice() {
        return chargeItemUnitPrice;
    }

    public void setChargeItemUnitPrice(double chargeItemUnitPrice) {
        this.chargeItemUnitPrice = chargeItemUnitPrice;
    }

    public double getUseAmount() {
        return useAmount;
    }

    public void setUseAmount(double useAmount) {
        this.useAmount = useAmount;
    }
}
