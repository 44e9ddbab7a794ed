/*
 * Holds scan-screen options in a serializable object, with defaults: both colors start at the same
 * parsed value and the line style starts as SCANLINE_TYPE_LINE.
 */
package com.belmedor.base.widget.ScanView;

import android.graphics.Color;

import java.io.Serializable;

/**
 * 扫码页的设置（作为 extra "extra_this_config" 传给扫码页）：扫描线颜色、四角颜色、扫描线样式。
 */
public class QrConfig implements Serializable {

    /** 扫描线样式：一条横线 */
    public static final int SCANLINE_TYPE_LINE = 0;
    /** 扫描线样式：网格 */
    public static final int SCANLINE_TYPE_GRID = 1;

    /**
     * Color.parseColor on a #RRGGBB string gives a fully opaque ARGB int, the same value as
     * ScanView's own default colors.
     */
    private int LINE_COLOR = Color.parseColor("#1E88E5");
    private int CORNER_COLOR = Color.parseColor("#1E88E5");
    /**
     * Expected to be SCANLINE_TYPE_LINE or SCANLINE_TYPE_GRID; ScanView draws any value other than
     * GRID as a plain line.
     */
    private int line_style = SCANLINE_TYPE_LINE;

    public int getLINE_COLOR() {
        return LINE_COLOR;
    }

    public void setLINE_COLOR(int LINE_COLOR) {
        this.LINE_COLOR = LINE_COLOR;
    }

    public int getCORNER_COLOR() {
        return CORNER_COLOR;
    }

    public void setCORNER_COLOR(int CORNER_COLOR) {
        this.CORNER_COLOR = CORNER_COLOR;
    }

    public int getLine_style() {
        return line_style;
    }

    public void setLine_style(int line_style) {
        this.line_style = line_style;
    }
}
