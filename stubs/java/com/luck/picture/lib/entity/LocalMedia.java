/*
 * Stand-in for the PictureSelector library: one picked file, its path and kind (a
 * PictureMimeType int). The picker stand-in neither crops nor compresses, so there is never a
 * crop or compress path.
 */
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private final String path;
    private final int mimeType;

    public LocalMedia(String path, int mimeType) {
        this.path = path;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

    public int getMimeType() {
        return mimeType;
    }

    public String getCompressPath() {
        return null;
    }

    public String getCutPath() {
        return null;
    }

    public boolean isCompressed() {
        return false;
    }

    public boolean isCut() {
        return false;
    }
}
