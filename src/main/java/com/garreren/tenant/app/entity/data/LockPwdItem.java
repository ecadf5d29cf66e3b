/*
 * Read-only password entry of a smart lock: user id and role, create, update and delete status
 * strings, and a validity window split into dates and times. It also holds seven weekday flags and
 * an optional use limit.
 */
package com.garreren.tenant.app.entity.data;

/**
 * One password (lock user) of a smart lock. A null limitCount means unlimited uses.
 */
public class LockPwdItem extends BaseEneity {

    private int lockUserId;
    private int lockUserRole;
    /**
     * Three separate status strings track each operation on the lock user; nothing here combines
     * them.
     */
    private String createStatus;
    private String updateStatus;
    private String deleteStatus;
    private String beginDate;
    private String endDate;
    private String beginTime;
    private String endTime;
    /**
     * Booleans here, while TempPwdBody sends the same days as 1 or 0 ints, so converting between
     * the two is up to the caller.
     */
    private boolean week1;
    private boolean week2;
    private boolean week3;
    private boolean week4;
    private boolean week5;
    private boolean week6;
    private boolean week7;
    /**
     * Boxed, so a missing JSON value stays null instead of becoming 0.
     */
    private Integer limitCount;

    public int getLockUserId() {
        return lockUserId;
    }

    public int getLockUserRole() {
        return lockUserRole;
    }

    public String getCreateStatus() {
        return createStatus;
    }

    public String getUpdateStatus() {
        return updateStatus;
    }

    public String getDeleteStatus() {
        return deleteStatus;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public boolean isWeek1() {
        return week1;
    }

    public boolean isWeek2() {
        return week2;
    }

    public boolean isWeek3() {
        return week3;
    }

    public boolean isWeek4() {
        return week4;
    }

    public boolean isWeek5() {
        return week5;
    }

    public boolean isWeek6() {
        return week6;
    }

    public boolean isWeek7() {
        return week7;
    }

    public Integer getLimitCount() {
        return limitCount;
    }
}
