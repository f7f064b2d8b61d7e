// Stand-in for the TikTok Business SDK (com.tiktok), which no package registry reachable here
// serves: a plain host with only the members the app calls. It keeps the configuration and the
// tracking state and sends nothing anywhere.
package com.tiktok;

import android.content.Context;

public class TikTokBusinessSdk {
    private static TTConfig config;
    private static boolean tracking;

    private TikTokBusinessSdk() {
    }

    /** The app's ids for the SDK. */
    public static class TTConfig {
        private final Context context;
        private String appId;
        private String ttAppId;

        public TTConfig(Context context) {
            this.context = context.getApplicationContext();
        }

        public TTConfig setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public TTConfig setTTAppId(String ttAppId) {
            this.ttAppId = ttAppId;
            return this;
        }
    }

    public static void initializeSdk(TTConfig ttConfig) {
        config = ttConfig;
    }

    /** Tracking starts only once the SDK has been initialised. */
    public static void startTrack() {
        tracking = config != null;
    }
}
