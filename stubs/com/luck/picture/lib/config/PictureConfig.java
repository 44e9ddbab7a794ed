/*
 * Stand-in for com.luck.picture.lib.config.PictureConfig (PictureSelector), which is not served by
 * Maven Central. Only the constants the project uses, plus the key under which the stand-in
 * picker returns its selection.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {

    /** Selection mode: one picture. */
    public static final int SINGLE = 1;
    /** Selection mode: several pictures. */
    public static final int MULTIPLE = 2;
    /** The request code callers use for the gallery. */
    public static final int CHOOSE_REQUEST = 188;
    /** Intent extra holding the selected LocalMedia list. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
