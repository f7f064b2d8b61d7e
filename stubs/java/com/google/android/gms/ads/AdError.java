// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no package registry
// reachable here serves with these classes (only older versions are served): a plain host with
// only the members the app calls. Every load is filled with a placeholder ad: a banner shows a
// plain block with the word "Ad"; a full-screen ad, when shown, reports itself shown and at once
// dismissed, a rewarded one granting its reward before it is dismissed.
package com.google.android.gms.ads;

/** Why an ad could not be loaded or shown. */
public class AdError {
    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    @Override
    public String toString() {
        return domain + " " + code + ": " + message;
    }
}
