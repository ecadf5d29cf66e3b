package com.garreren.tenant.app.entity.data;

/**
 * The signed Alipay order string.
 */
public class AliPayInfo extends BaseEneity {
    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }
}
