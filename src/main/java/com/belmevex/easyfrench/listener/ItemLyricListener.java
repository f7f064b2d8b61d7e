/*
 * Item click callback that carries a LyricVideoObject.Datum and its position.
 */
package com.belmevex.easyfrench.listener;

import com.belmevex.easyfrench.model.videos.LyricVideoObject;

public interface ItemLyricListener {
    void itemLyricClick(LyricVideoObject.Datum datum, int position);
}
