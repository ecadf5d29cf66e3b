/*
 * Stand-in for the youth Banner 1.x library: the banner styles.
 */
package com.youth.banner;

public class BannerConfig {
    /** No indicator. */
    public static final int NOT_INDICATOR = 0;
    /** A row of dots at the bottom, the current page's dot filled. */
    public static final int CIRCLE_INDICATOR = 1;
}
