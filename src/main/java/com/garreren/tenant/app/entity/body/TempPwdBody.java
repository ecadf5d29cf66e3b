package com.garreren.tenant.app.entity.body;

import com.garreren.tenant.app.entity.data.BaseEneity;

/**
 * A temporary lock password. Dates are "yyyy-MM-dd HH:mm"; weekN is 1 when the password works on
 * the Nth day of the week, else 0; a null limitCount means no limit.
 */
public class TempPwdBody extends BaseEneity {
    private String deviceCode;
    private String houseId;
    private String password;
    private String beginDate;
    private String endDate;
    private int week1;
    private int week2;
    private int week3;
    private int week4;
    private int week5;
    private int week6;
    private int week7;
    private Integer limitCount;

    public TempPwdBody(String deviceCode, String houseId, String password, String beginDate, String endDate,
                       int week1, int week2, int week3, int week4, int week5, int week6, int week7, Integer limitCount) {
        this.deviceCode = deviceCode;
        this.houseId = houseId;
        this.password = password;
        this.beginDate = beginDate;
        this.endDate = endDate;
        this.week1 = week1;
        this.week2 = week2;
        this.week3 = week3;
        this.week4 = week4;
        this.week5 = week5;
        this.week6 = week6;
        this.week7 = week7;
        this.limitCount = limitCount;
    }
}
