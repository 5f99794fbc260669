/*
 * Stand-in for the banner library's constants (com.youth.banner.BannerConfig), written from this
 * app's callers.
 */
package com.youth.banner;

public class BannerConfig {
    /** Banner style: a row of dots, one per image, the current one highlighted. */
    public static final int CIRCLE_INDICATOR = 1;
    /** Indicator gravity: centred at the bottom of the banner. */
    public static final int CENTER = 6;
}
