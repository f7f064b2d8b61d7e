// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no package registry
// reachable here serves with these classes (only older versions are served): a plain host with
// only the members the app calls. Every load is filled with a placeholder ad: a banner shows a
// plain block with the word "Ad"; a full-screen ad, when shown, reports itself shown and at once
// dismissed, a rewarded one granting its reward before it is dismissed.
package com.google.android.gms.ads;

import android.content.Context;

/** Keeps the settings the app gives; there is no ad network to start. */
public class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();
    private static boolean appMuted;

    private MobileAds() {
    }

    public static void initialize(Context context) {
    }

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
