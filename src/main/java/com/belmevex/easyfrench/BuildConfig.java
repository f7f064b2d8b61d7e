package com.belmevex.easyfrench;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.belmevex.easyfrench";
    public static final String BUILD_TYPE = "release";

    public static final int VERSION_CODE = 46;
    public static final String VERSION_NAME = "1.2.6";
}
