/*
 * Places a bitmap centred on a white rounded-rectangle backing that is padding pixels larger on
 * each side.
 */
package com.belmedor.boardingcode.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * 图片处理。
 */
public class BitMapUtil {

    /**
     * 把图片放在白色圆角底板上：四周留 padding 像素，底板圆角半径 radius 像素。
     */
    public static Bitmap fillet(Bitmap bitmap, int padding, int radius) {
        // The output grows by twice the padding, so a 200x100 bitmap with padding 10 becomes
        // 220x120.
        int width = bitmap.getWidth() + padding * 2;
        int height = bitmap.getHeight() + padding * 2;
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // The image is drawn after the white shape so it sits on top; only the backing's corners
        // are rounded.
        canvas.drawBitmap(bitmap, padding, padding, null);
        return output;
    }
}
