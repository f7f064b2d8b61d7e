package com.belmevex.easyfrench.listener;

/**
 * Callback that reports the new favorite state as a boolean.
 */
public interface FavoriteListener {
    void onActionFavorite(boolean isFavorite);
}
