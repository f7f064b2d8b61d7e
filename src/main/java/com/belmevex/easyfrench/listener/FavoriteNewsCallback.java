/*
 * Callback that delivers a list of FavoriteNews entries at once.
 */
package com.belmevex.easyfrench.listener;

import com.belmevex.easyfrench.model.favorite_history.FavoriteNews;

import java.util.List;

public interface FavoriteNewsCallback {
    void execute(List<FavoriteNews> list);
}
