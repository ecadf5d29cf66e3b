/*
 * Pairs a lock time string with a list of lock record items, using plain getters and setters that
 * assign and return the fields directly. The list is stored by reference and is null until set.
 */
package com.garreren.tenant.app.entity.data;

import java.util.List;

/**
 * 门锁记录
 */

public class LockRecord extends BaseEneity{

    /**
     * lockTime : string
     * recordList : recordList
     */

    private String lockTime;
    private List<LockRecordItem> recordList;

    public String getLockTime() {
        return lockTime;
    }

    public void setLockTime(String lockTime) {
        this.lockTime = lockTime;
    }

    public List<LockRecordItem> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<LockRecordItem> recordList) {
        this.recordList = recordList;
    }
}
