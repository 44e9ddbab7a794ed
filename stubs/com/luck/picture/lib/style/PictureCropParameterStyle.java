/*
 * Stand-in for com.luck.picture.lib.style.PictureCropParameterStyle (PictureSelector), which is
 * not served by Maven Central: the colours of the crop screen. The stand-in picker has no crop
 * screen, so it only holds them. Only the constructor the project calls.
 */
package com.luck.picture.lib.style;

public class PictureCropParameterStyle {

    public final int cropTitleBarBackgroundColor;
    public final int cropStatusBarColorPrimaryDark;
    public final int cropNavBarColor;
    public final int cropTitleColor;
    public final boolean isChangeStatusBarFontColor;

    public PictureCropParameterStyle(int cropTitleBarBackgroundColor, int cropStatusBarColorPrimaryDark,
                                     int cropNavBarColor, int cropTitleColor, boolean isChangeStatusBarFontColor) {
        this.cropTitleBarBackgroundColor = cropTitleBarBackgroundColor;
        this.cropStatusBarColorPrimaryDark = cropStatusBarColorPrimaryDark;
        this.cropNavBarColor = cropNavBarColor;
        this.cropTitleColor = cropTitleColor;
        this.isChangeStatusBarFontColor = isChangeStatusBarFontColor;
    }
}
