// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no package registry
// reachable here serves with these classes (only older versions are served): a plain host with
// only the members the app calls. Every load is filled with a placeholder ad: a banner shows a
// plain block with the word "Ad"; a full-screen ad, when shown, reports itself shown and at once
// dismissed, a rewarded one granting its reward before it is dismissed.
package com.google.android.gms.ads;

import android.content.Context;

/** A banner size in dp. */
public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** A full-width banner: 50 dp high on phones, 90 dp on screens 728 dp wide or more. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, width >= 728 ? 90 : 50);
    }
}
