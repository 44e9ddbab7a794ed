/*
 * Draws a scanning overlay around a centered square frame: a translucent mask outside it, eight
 * corner bars, and a scan line that moves down 3dp per draw and restarts at the top, with an
 * optional grid trailing behind it. The animation comes from onDraw itself posting a delayed
 * invalidate of the frame area, so it runs only while scanning is true. handleResult sets scanning
 * to false, so the next draw stops the loop and leaves only the mask and corners.
 */
package com.belmedor.base.widget.ScanView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 扫码框：取景区外半透明遮罩，四角标记，取景区内上下移动的扫描线（横线或网格）。
 * 本身不开相机、不解码：解码得到结果后交给 handleResult，扫描线停下并回调 OnScanResultListener。
 */
public class ScanView extends View {

    public interface OnScanResultListener {
        void onScanResult(String result);
    }

    /**
     * About 16 ms between redraws, close to 60 frames per second.
     */
    private static final long ANIMATION_DELAY = 16L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per dp, used to scale the corner, line and grid sizes.
     */
    private final float density;
    private int lineColor = 0xFF1E88E5;
    private int cornerColor = 0xFF1E88E5;
    /**
     * Its alpha is partial, so the camera preview stays visible through the mask.
     */
    private int maskColor = 0x60000000;
    private int scanLineStyle = QrConfig.SCANLINE_TYPE_LINE;
    /**
     * -1 lies outside any frame, so the first draw moves the line to the frame top.
     */
    private float scanLineTop = -1;
    private boolean scanning = true;
    private OnScanResultListener onScanResultListener;

    public ScanView(Context context) {
        this(context, null);
    }

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        invalidate();
    }

    public void setCornerColor(int cornerColor) {
        this.cornerColor = cornerColor;
        invalidate();
    }

    /**
     * QrConfig.SCANLINE_TYPE_LINE 或 QrConfig.SCANLINE_TYPE_GRID。
     */
    public void setScanLineStyle(int scanLineStyle) {
        this.scanLineStyle = scanLineStyle;
        invalidate();
    }

    public void setOnScanResultListener(OnScanResultListener listener) {
        this.onScanResultListener = listener;
    }

    /**
     * 取景区：居中的正方形，边长为宽度的 2/3。
     */
    public Rect getFramingRect() {
        // The side is actually 2/3 of the smaller dimension: 1080x1920 gives a side of 720, left
        // 180 and top 600.
        int size = Math.min(getWidth(), getHeight()) * 2 / 3;
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        return new Rect(left, top, left + size, top + size);
    }

    /**
     * 得到解码结果：停止扫描线并把结果交给监听。
     */
    public void handleResult(String result) {
        // Cleared before the callback, so the next onDraw stops posting the scan animation.
        scanning = false;
        invalidate();
        if (onScanResultListener != null) {
            onScanResultListener.onScanResult(result);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before layout the view has no size and there is no frame to draw.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Rect frame = getFramingRect();
        int width = getWidth();
        int height = getHeight();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(maskColor);
        // Four mask rectangles: full-width bands above and below the frame, and side strips level
        // with it, so the frame itself stays uncovered.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        // Each corner is two bars, 20dp long and 4dp thick, that meet at the corner point; at
        // density 3 that is 60 by 12 px.
        float cornerLength = 20 * density;
        float cornerWidth = 4 * density;
        paint.setColor(cornerColor);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerLength, paint);
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerLength, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

        if (!scanning) {
            return;
        }
        // Sends the line back to the top once it passes the bottom, and also when a resize moves
        // the frame away from it.
        if (scanLineTop < frame.top || scanLineTop > frame.bottom) {
            scanLineTop = frame.top;
        }
        paint.setColor(lineColor);
        if (scanLineStyle == QrConfig.SCANLINE_TYPE_GRID) {
            // 网格：从取景区顶部到扫描线之间画格子
            float step = 12 * density;
            paint.setStrokeWidth(1 * density);
            // setAlpha after setColor dims the grid lines, and resetting it to 255 keeps the scan
            // line opaque.
            paint.setAlpha(120);
            for (float x = frame.left; x <= frame.right; x += step) {
                canvas.drawLine(x, frame.top, x, scanLineTop, paint);
            }
            for (float y = frame.top; y <= scanLineTop; y += step) {
                canvas.drawLine(frame.left, y, frame.right, y, paint);
            }
            paint.setAlpha(255);
        }
        // The line is inset 6dp on each side and is 2dp tall.
        canvas.drawRect(frame.left + 6 * density, scanLineTop, frame.right - 6 * density, scanLineTop + 2 * density, paint);
        // Moves 3dp per draw: at density 3 with a 720 px frame, that is 9 px per step and 80 draws
        // from top to bottom.
        scanLineTop += 3 * density;
        // Only the frame rectangle is invalidated, because the mask and corners do not change
        // between draws.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
