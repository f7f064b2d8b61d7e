// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no package registry
// reachable here serves with these classes (only older versions are served): a plain host with
// only the members the app calls. Every load is filled with a placeholder ad: a banner shows a
// plain block with the word "Ad"; a full-screen ad, when shown, reports itself shown and at once
// dismissed, a rewarded one granting its reward before it is dismissed.
package com.google.android.gms.ads;

/** Events of a full-screen ad; the app overrides the ones it needs. */
public abstract class FullScreenContentCallback {
    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }
}
