/*
 * Stand-in for com.youth.banner.BannerConfig (the youth Banner library, 1.4 API), which is not
 * served by Maven Central: the indicator styles and places the project names, with the numbers
 * the project also passes as literals (style 0 and 1, gravity 6).
 */
package com.youth.banner;

public final class BannerConfig {

    /** No indicator. */
    public static final int NOT_INDICATOR = 0;
    /** A row of dots, the current page's dot highlighted. */
    public static final int CIRCLE_INDICATOR = 1;

    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;

    private BannerConfig() {
    }
}
