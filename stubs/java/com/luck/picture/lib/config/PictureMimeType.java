/*
 * Stand-in for the PictureSelector library: the kinds of media, as ints.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }

    public static int ofAudio() {
        return 3;
    }
}
