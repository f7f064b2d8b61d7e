/*
 * Callback that receives a single ListSingerObject through execute.
 */
package com.belmevex.easyfrench.listener;

import com.belmevex.easyfrench.model.videos.ListSingerObject;

public interface SingerInforCallBack {
    void execute(ListSingerObject listSingerObject);
}
