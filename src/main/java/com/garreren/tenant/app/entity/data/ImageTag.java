package com.garreren.tenant.app.entity.data;

/**
 * An image of a house or store with its caption.
 */
public class ImageTag extends BaseEneity {

    private String url;
    private String tag;

    public String getUrl() {
        return url;
    }

    public String getTag() {
        return tag;
    }
}
