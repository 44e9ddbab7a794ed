/*
 * Stand-in for com.flyco.tablayout.listener.CustomTabEntity (FlycoTabLayout), which is not served
 * by Maven Central: one tab of a CommonTabLayout, its title and its two icons.
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();

    /** Drawable resource shown while the tab is selected. */
    int getTabSelectedIcon();

    /** Drawable resource shown while the tab is not selected. */
    int getTabUnselectedIcon();
}
