/*
 * Stand-in for com.youth.banner.listener.OnBannerListener (the youth Banner library, 1.4 API),
 * which is not served by Maven Central: hears a tap on a banner page, with its position.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
