/*
 * Holds one bill's payment view: bill id, building and room, fee amount and range, deposit and
 * rental, last pay date, pay time, status, the amount to pay, a tenant trading fee rate and
 * procedure fee, an online-payment flag, and lists of fee details and payment channels. Each
 * accessor reads or assigns its field directly. No amount is computed here from the rate, the fee
 * or the detail lists.
 */
package com.garreren.tenant.app.entity.data;

import java.util.List;

public class PayDetail extends BaseEneity {
    /**
     * billId : string 账单id
     * buildingName : string 楼名称
     * deposit : 0 押金
     * feeAmount : 0 账单金额
     * feeDetailList : feeDetailList
     * feeRange : string 租赁时间段
     * houseNo : string 房间号
     * lastPayDate : string 缴费日期
     * rental : 0 租金
     */

    private String billId;
    private String buildingName;
    private double deposit;
    /**
     * feeAmount and rental are strings while deposit and payAmount are doubles, so callers must
     * parse the strings before doing any arithmetic with the numeric amounts.
     */
    private String feeAmount;
    private List<FeeDetail> feeDetailList;
    private String feeRange;
    private String houseNo;
    private String lastPayDate;
    private String rental;
    /**
     * Both lists are stored and returned by reference, and each is null until set.
     */
    private List<PayType> payChannelList;
    private double payAmount;
    private String payTime;
    /**
     * The rate and the procedure fee are separate fields. Neither is derived from the other or
     * from payAmount in this class, so each must be set on its own.
     */
    private double tenantTradingFeeRate;
    private double tenantTradingProcedureFee;
    /**
     * status is a free string, and no set of allowed values is checked here.
     */
    private String status;
    /**
     * Defaults to false until set.
     */
    private boolean enableOnlinePay;

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getFeeAmount() {
        return feeAmount;
    }

    public void setFeeAmount(String feeAmount) {
        this.feeAmount = feeAmount;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getLastPayDate() {
        return lastPayDate;
    }

    public void setLastPayDate(String lastPayDate) {
        this.lastPayDate = lastPayDate;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public String getFeeRange() {
        return feeRange;
    }

    public void setFeeRange(String feeRange) {
        this.feeRange = feeRange;
    }

    public String getRental() {
        return rental;
    }

    public void setRental(String rental) {
        this.rental = rental;
    }

    public List<FeeDetail> getFeeDetailList() {
        return feeDetailList;
    }

    public void setFeeDetailList(List<FeeDetail> feeDetailList) {
        this.feeDetailList = feeDetailList;
    }

    public double getDeposit() {
        return deposit;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public double getTenantTradingFeeRate() {
        return tenantTradingFeeRate;
    }

    public void setTenantTradingFeeRate(double tenantTradingFeeRate) {
        this.tenantTradingFeeRate = tenantTradingFeeRate;
    }

    public double getTenantTradingProcedureFee() {
        return tenantTradingProcedureFee;
    }

    public void setTenantTradingProcedureFee(double tenantTradingProcedureFee) {
        this.tenantTradingProcedureFee = tenantTradingProcedureFee;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    /**
     * Returns the same field as isEnableOnlinePay, so callers using either accessor naming style
     * read one value.
     */
    public boolean getEnableOnlinePay() {
        return enableOnlinePay;
    }

    public void setEnableOnlinePay(boolean enableOnlinePay) {
        this.enableOnlinePay = enableOnlinePay;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isEnableOnlinePay() {
        return enableOnlinePay;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public List<PayType> getPayChannelList() {
        return payChannelList;
    }

    public void setPayChannelList(List<PayType> payChannelList) {
        this.payChannelList = payChannelList;
    }
}
