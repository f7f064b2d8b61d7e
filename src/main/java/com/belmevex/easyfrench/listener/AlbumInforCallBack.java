/*
 * Callback that receives a single AlbumObject through execute.
 */
package com.belmevex.easyfrench.listener;

import com.belmevex.easyfrench.model.videos.AlbumObject;

public interface AlbumInforCallBack {
    void execute(AlbumObject albumObject);
}
