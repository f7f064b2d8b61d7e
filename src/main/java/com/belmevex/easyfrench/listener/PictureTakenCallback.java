package com.belmevex.easyfrench.listener;

/**
 * Implemented by the activity that hosts the camera fragments.
 */
public interface PictureTakenCallback {
    void onPreCompressor();

    void onPostCompressor(String path);

    void onBack();
}
