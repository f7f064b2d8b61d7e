/*
 * Item click callback that carries a ListSingerObject.ListFolow entry.
 */
package com.belmevex.easyfrench.listener;

import com.belmevex.easyfrench.model.videos.ListSingerObject;

public interface ItemSingerListener {
    void itemClick(ListSingerObject.ListFolow listFolow);
}
