/*
 * Callback that delivers a list of LyricVideoObject.Datum entries.
 */
package com.belmevex.easyfrench.listener;

import com.belmevex.easyfrench.model.videos.LyricVideoObject;

import java.util.List;

public interface LyricVideoCallback {
    void callBack(List<LyricVideoObject.Datum> list);
}
