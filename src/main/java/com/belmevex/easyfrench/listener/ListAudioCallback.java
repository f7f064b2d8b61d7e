/*
 * Callback that delivers a list of AudioItem entries at once.
 */
package com.belmevex.easyfrench.listener;

import com.belmevex.easyfrench.model.news.AudioItem;

import java.util.List;

public interface ListAudioCallback {
    void execute(List<AudioItem> list);
}
