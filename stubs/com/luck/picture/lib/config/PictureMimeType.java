/*
 * Stand-in for com.luck.picture.lib.config.PictureMimeType (PictureSelector), which is not served
 * by Maven Central. Only the members the project calls.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    /** Suffix of pictures taken with the camera when PNG is asked for. */
    public static final String PNG = ".png";

    private static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    /** The media kind "pictures" for openGallery. */
    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
