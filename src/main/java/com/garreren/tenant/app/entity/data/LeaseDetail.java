/*
 * Holds one lease record as plain mutable state: building and room, tenant name, ID number and
 * mobile, contract start and end dates, check-out time, deposit and rent amounts, and two nested
 * lists of tenant and charge-item entries. Every member is a private field with a matching getter
 * and setter that reads or assigns it directly, with no validation, parsing or derived value.
 * Dates and times are kept as strings, so their format is whatever the setter receives.
 */
package com.garreren.tenant.app.entity.data;

import java.util.List;

public class LeaseDetail extends BaseEneity {
    /**
     * buildingName : string 楼名称
     * checkOutTime : string 退租时间
     * deposit : 0 押金
     * houseId : string 房屋id
     * houseNo : string 房间号码
     * houseTenantList : houseTenantList
     * leaseRental : 0 租金
     * pactBeginDate : 签约开始时间
     * pactEndDate : 签约结束时间
     * recordId : string 租住ID
     * rental : 0 租金
     * rentChargeItemList : rentChargeItemList
     * rentNo : string 租住编号
     * tenantIdcardNo : string 承租人身份证号码
     * tenantMobile : string 承租人手机号
     * tenantName : string 承租人姓名
     */

    private String buildingName;
    /**
     * Fields keep Java defaults until a setter runs: null for the strings and lists and 0.0 for
     * the doubles. A zero deposit or rent therefore cannot be told apart from one that was never
     * set.
     */
    private String checkOutTime;
    private double deposit;
    private String houseId;
    private String houseNo;
    /**
     * The setter stores the caller's list reference and the getter returns that same reference, so
     * later changes to the list show through here. The field is null until set.
     */
    private List<HouseTenant> houseTenantList;
    /**
     * leaseRental and rental are separate doubles with their own setters, and nothing here keeps
     * them equal.
     */
    private double leaseRental;
    private String pactBeginDate;
    private String pactEndDate;
    private String recordId;
    private List<ChargeItem> rentChargeItemList;
    private String rentNo;
    private double rental;
    private String tenantIdcardNo;
    private String tenantMobile;
    private String tenantName;

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getRentNo() {
        return rentNo;
    }

    public void setRentNo(String rentNo) {
        this.rentNo = rentNo;
    }

    public String getPactEndDate() {
        return pactEndDate;
    }

    public void setPactEndDate(String pactEndDate) {
        this.pactEndDate = pactEndDate;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public String getPactBeginDate() {
        return pactBeginDate;
    }

    public void setPactBeginDate(String pactBeginDate) {
        this.pactBeginDate = pactBeginDate;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public double getDeposit() {
        return deposit;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    /**
     * The ID number is stored and returned as given, with no masking or format check.
     */
    public String getTenantIdcardNo() {
        return tenantIdcardNo;
    }

    public void setTenantIdcardNo(String tenantIdcardNo) {
        this.tenantIdcardNo = tenantIdcardNo;
    }

    public double getLeaseRental() {
        return leaseRental;
    }

    public void setLeaseRental(double leaseRental) {
        this.leaseRental = leaseRental;
    }

    public double getRental() {
        return rental;
    }

    public void setRental(double rental) {
        this.rental = rental;
    }

    public List<ChargeItem> getRentChargeItemList() {
        return rentChargeItemList;
    }

    public void setRentChargeItemList(List<ChargeItem> rentChargeItemList) {
        this.rentChargeItemList = rentChargeItemList;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public List<HouseTenant> getHouseTenantList() {
        return houseTenantList;
    }

    public void setHouseTenantList(List<HouseTenant> houseTenantList) {
        this.houseTenantList = houseTenantList;
    }

    public String getTenantMobile() {
        return tenantMobile;
    }

    public void setTenantMobile(String tenantMobile) {
        this.tenantMobile = tenantMobile;
    }

    /**
     * checkOutTime is independent of pactEndDate, and nothing here compares the two.
     */
    public String getCheckOutTime() {
        return checkOutTime;
    }

    public void setCheckOutTime(String checkOutTime) {
        this.checkOutTime = checkOutTime;
    }
}
