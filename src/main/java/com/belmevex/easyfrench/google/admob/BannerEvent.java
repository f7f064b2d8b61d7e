/*
 * Single-method callback that takes an int height for updating a content view with a banner.
 */
package com.belmevex.easyfrench.google.admob;

public interface BannerEvent {
    public void updateContentViewWithBanner(int height);
}
