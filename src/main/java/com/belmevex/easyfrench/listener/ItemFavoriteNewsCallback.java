/*
 * Callback that carries a FavoriteNews entry together with its position.
 */
package com.belmevex.easyfrench.listener;

import com.belmevex.easyfrench.model.favorite_history.FavoriteNews;

public interface ItemFavoriteNewsCallback {
    void execute(FavoriteNews favoriteNews, int position);
}
