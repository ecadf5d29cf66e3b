/*
 * Carries one rent bill from the server to the screens that list bills. Every field is private and
 * has only a getter, so nothing in this class changes a value once it is filled in. Amounts and
 * dates stay as text.
 */
package com.garreren.tenant.app.entity.data;

/**
 * A rent bill row; status "pending_pay" or "finish", billStatus "overdue" when past the last pay date.
 */
public class Payment extends BaseEneity {
    private String billId;
    private String status;
    private String title;
    private String feeRange;
    private String lastPayDate;
    private String feeAmount;
    private String statusName;
    private String billStatus;

    public String getBillId() {
        return billId;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getFeeRange() {
        return feeRange;
    }

    public String getLastPayDate() {
        return lastPayDate;
    }

    public String getFeeAmount() {
        return feeAmount;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getBillStatus() {
        return billStatus;
    }
}
