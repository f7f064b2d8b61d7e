/*
 * Callback that receives an InforSingerObject.Singer through execute.
 */
package com.belmevex.easyfrench.listener;

import com.belmevex.easyfrench.model.videos.InforSingerObject;

public interface InforSingerCallBack {
    void execute(InforSingerObject.Singer singer);
}
