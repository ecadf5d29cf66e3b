package com.garreren.tenant.app.entity.body;

import com.garreren.tenant.app.entity.data.BaseEneity;

/**
 * Names the viewing booking to cancel or delete.
 */
public class ItemReserveBody extends BaseEneity {
    private int id;

    public ItemReserveBody(int id) {
        this.id = id;
    }
}
