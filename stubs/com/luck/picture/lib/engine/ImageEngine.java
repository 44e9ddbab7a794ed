/*
 * Stand-in for PictureSelector's image engine interface (com.luck.picture.lib.engine.ImageEngine),
 * which is not served by Maven Central: the gallery hands the loading of its pictures to the app
 * through it (the project's GlideEngine implements it). Only what a caller needs to implement.
 */
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {

    /** Loads the picture at url (a path or a URL) into imageView. */
    void loadImage(Context context, String url, ImageView imageView);
}
