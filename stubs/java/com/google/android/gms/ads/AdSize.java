// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no package registry
// reachable here serves with these classes (only older versions are served): a plain host with
// only the members the app calls. No ad is ever served: every load reports a failure.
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

    public int getHeight() {
        return height;
    }

    /** A full-width banner: 50 dp high on phones, 90 dp on screens 728 dp wide or more. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, width >= 728 ? 90 : 50);
    }
}
