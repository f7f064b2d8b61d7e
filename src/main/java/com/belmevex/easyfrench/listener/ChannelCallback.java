/*
 * Item click callback that carries a PodcastChannel and its position.
 */
package com.belmevex.easyfrench.listener;

import com.belmevex.easyfrench.model.podcast.PodcastChannel;

public interface ChannelCallback {
    void onItemClick(PodcastChannel podcastChannel, int position);
}
