package com.garreren.tenant.app.entity.data;

/**
 * A repair item: text is shown, value is sent as the item code.
 */
public class RepairType extends BaseEneity {
    private String text;
    private String value;

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }
}
