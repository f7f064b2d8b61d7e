/*
 * Audio item callbacks: one for a click with its position, one for a deletion result.
 */
package com.belmevex.easyfrench.listener;

public interface ItemAudioCallback {
    void onItemClick(String audio, int position);

    void onItemDeleted(String audio, boolean deleted);
}
