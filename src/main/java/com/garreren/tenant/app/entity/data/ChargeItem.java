/*
 * Records one charge item tied to a house and a contract number: its type, unit price, sum,
 * initial reading, minimum limit and sort order, plus who created it and when. It is a mutable
 * serializable bean; all values pass through the setters unchanged and none is derived from
 * another. As a result, the sum is not recomputed when the unit price or the reading changes.
 */
package com.garreren.tenant.app.entity.data;

public class ChargeItem extends BaseEneity {

    private String houseId;
    private double initReading;
    private int minLimit;
    private double chargeItemUnitPrice;
    private String rentNo;//合同编号
    private String createBy;
    private String createTime;
    /**
     * Sort order is a double, so a fractional position such as 1.5 can sit between 1 and 2; when
     * two items share a value, their relative order is left to whatever sorts them.
     */
    private double sortOrder;
    private String chargeItemId;
    /**
     * The numeric id is an int that defaults to 0, while houseId and chargeItemId are strings that
     * stay null until set.
     */
    private int id;
    private String chargeItemType;
    private double chargeItemSum;

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public double getInitReading() {
        return initReading;
    }

    public void setInitReading(double initReading) {
        this.initReading = initReading;
    }

    public int getMinLimit() {
        return minLimit;
    }

    public void setMinLimit(int minLimit) {
        this.minLimit = minLimit;
    }

    public double getChargeItemUnitPrice() {
        return chargeItemUnitPrice;
    }

    public void setChargeItemUnitPrice(double chargeItemUnitPrice) {
        this.chargeItemUnitPrice = chargeItemUnitPrice;
    }

    public String getRentNo() {
        return rentNo;
    }

    public void setRentNo(String rentNo) {
        this.rentNo = rentNo;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public double getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(double sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getChargeItemId() {
        return chargeItemId;
    }

    public void setChargeItemId(String chargeItemId) {
        this.chargeItemId = chargeItemId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getChargeItemType() {
        return chargeItemType;
    }

    public void setChargeItemType(String chargeItemType) {
        this.chargeItemType = chargeItemType;
    }

    public double getChargeItemSum() {
        return chargeItemSum;
    }

    public void setChargeItemSum(double chargeItemSum) {
        this.chargeItemSum = chargeItemSum;
    }
}
