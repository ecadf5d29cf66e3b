package com.garreren.tenant.app.entity.data;

import java.util.ArrayList;

/**
 * A house of the tenant as listed by api/house/selectByTenantId, with its smart devices.
 */
public class Tenant extends BaseEneity {

    private String houseId;
    private String houseName;
    private ArrayList<DeviceConfig> deviceList;

    public String getHouseId() {
        return houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public ArrayList<DeviceConfig> getDeviceList() {
        return deviceList;
    }
}
