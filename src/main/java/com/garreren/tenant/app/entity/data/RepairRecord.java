/*
 * One row of the repair request list, read-only through getters; unlike RepairDetail it carries
 * the request's numeric id.
 */
package com.garreren.tenant.app.entity.data;

/**
 * A repair request row; status wait_accept, repairing, finish, failure or cancel.
 */
public class RepairRecord extends BaseEneity {
    private int id;
    private String status;
    /**
     * Outcome text, kept apart from the status code.
     */
    private String handleResult;
    private String buildingName;
    private String houseNo;
    private String itemName;
    private String createTime;

    public int getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getHandleResult() {
        return handleResult;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public String getItemName() {
        return itemName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
