/*
 * Callback that delivers a list of ListVideoObject.VideoObject entries.
 */
package com.belmevex.easyfrench.listener;

import com.belmevex.easyfrench.model.videos.ListVideoObject;

import java.util.List;

public interface ListVideoDBCallback {
    void execute(List<ListVideoObject.VideoObject> list);
}
