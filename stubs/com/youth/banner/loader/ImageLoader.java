/*
 * Stand-in for com.youth.banner.loader.ImageLoader (the youth Banner library, 1.4 API), which is
 * not served by Maven Central: the caller's way of putting one banner item (whatever object was
 * given to setImages) into a page's ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
