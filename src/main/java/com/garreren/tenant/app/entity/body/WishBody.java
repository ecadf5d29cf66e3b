/*
 * Request body with a housing id and a boolean operation flag. Both are primitives, so unset
 * values are 0 and false rather than null.
 */
package com.garreren.tenant.app.entity.body;

import com.garreren.tenant.app.entity.data.BaseEneity;

public class WishBody extends BaseEneity {
    private int housingId;
    private boolean operationType;

    public int getHousingId() {
        return housingId;
    }

    public void setHousingId(int housingId) {
        this.housingId = housingId;
    }

    public boolean isOperationType() {
        return operationType;
    }

    public void setOperationType(boolean operationType) {
        this.operationType = operationType;
    }
}
