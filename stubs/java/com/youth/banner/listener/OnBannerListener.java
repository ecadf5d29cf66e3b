/*
 * Stand-in for the youth Banner 1.x library: told which image (0-based) was tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
