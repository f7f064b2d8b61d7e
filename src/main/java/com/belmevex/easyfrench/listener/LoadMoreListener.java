/*
 * Listener that is called with no arguments to request more items.
 */
package com.belmevex.easyfrench.listener;

public interface LoadMoreListener {
    void onLoadMore();
}
