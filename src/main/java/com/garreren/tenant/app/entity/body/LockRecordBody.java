/*
 * Paging body for smart lock requests, adding house and device identifiers, a lock user id, a date
 * string, and current and new password strings.
 */
package com.garreren.tenant.app.entity.body;

public class LockRecordBody extends PageBody {
    private String houseId;
    /**
     * Primitive int, so an unset value is 0 rather than null, unlike the other fields here.
     */
    private int lockUserId;
    private String deviceCode;
    private String dateStr;
    private String password;
    private String newPassword;

    public int getLockUserId() {
        return lockUserId;
    }

    public void setLockUserId(int lockUserId) {
        this.lockUserId = lockUserId;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getDateStr() {
        return dateStr;
    }

    /**
     * Stores the argument named date into dateStr unchanged, with no format check.
     */
    public void setDateStr(String date) {
        this.dateStr = date;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
