/*
 * Callback that receives a whole ListVideoObject through execute.
 */
package com.belmevex.easyfrench.listener;

import com.belmevex.easyfrench.model.videos.ListVideoObject;

public interface ListVideoCallback {
    void execute(ListVideoObject listVideoObject);
}
