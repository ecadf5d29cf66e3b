/*
 * Wraps the raw map returned by a payV2 call and keeps only its resultStatus entry; a missing key
 * leaves the status null.
 */
package com.garreren.tenant.app.utils.pay;

import java.util.Map;

/**
 * Alipay payV2 result: resultStatus "9000" paid, "6001" cancelled.
 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
