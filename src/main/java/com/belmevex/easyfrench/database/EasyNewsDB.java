/*
 * Static DBFlow helpers for three stores: favorite news, looked-up words kept as history, and seen
 * news. Favorites and history words can be saved, counted, deleted, and listed newest first in
 * pages of ten with a zero-based page number. saveHistoryWord keeps one row per word and only
 * refreshes its date when the word is looked up again. The database name and version are exposed
 * as constants; nothing here holds state, so calls can come in any order.
 */
package com.belmevex.easyfrench.database;

import com.belmevex.easyfrench.model.favorite_history.FavoriteNews;
import com.belmevex.easyfrench.model.favorite_history.FavoriteNews_Table;
import com.belmevex.easyfrench.model.favorite_history.HistoryWord;
import com.belmevex.easyfrench.model.favorite_history.HistoryWord_Table;
import com.belmevex.easyfrench.model.news.SeenNewsItem;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

public class EasyNewsDB {
    public static final int DATABASE_VERSION = 2;
    public static final String DATABASE_NAME = "easynews";

    public static boolean saveFavoriteNews(FavoriteNews favoriteNews) {
        if (favoriteNews == null) {
            return false;
        }

        return FlowManager.getModelAdapter(FavoriteNews.class).save(favoriteNews);
    }

    public static boolean deleteFavoriteNews(FavoriteNews favoriteNews) {
        // Deletes by news id instead of by the model's key, then queries again. The result is true
        // only when no favorite row with that id remains.
        SQLite.delete().from(FavoriteNews.class).where(FavoriteNews_Table.id_fv_news.eq(favoriteNews.getNewsId())).execute();
        return !checkIfFavorite(favoriteNews.getNewsId());
    }

    public static List<FavoriteNews> getFavoriteNews(int page, boolean isDifficultNews) {
        try {
            // isDifficultNews is turned around into the is_easy_news column: difficult asks for 0
            // and easy asks for 1. page is zero-based, so page 2 skips 20 rows and returns rows 21
            // to 30 by descending date.
            return SQLite.select().from(FavoriteNews.class).where(FavoriteNews_Table.is_easy_news.eq(isDifficultNews ? 0 : 1))
                    .offset(page * 10).limit(10).orderBy(FavoriteNews_Table.date_fv_news, false).queryList();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static int getNumFavoriteNews() {
        int count = 0;
        try {
            // Counts easy and difficult favorites together; if DBFlow throws IllegalStateException
            // the count stays 0.
            count = SQLite.select().from(FavoriteNews.class).queryList().size();
        } catch (IllegalStateException ignored) {
        }
        return count;
    }

    public static void deleteAllFavoriteNews(boolean isEasyNews) {
        Delete.table(FavoriteNews.class, FavoriteNews_Table.is_easy_news.eq(isEasyNews ? 1 : 0));
    }

    public static boolean checkIfFavorite(String id) {
        return SQLite.select().from(FavoriteNews.class).where(FavoriteNews_Table.id_fv_news.eq(id)).querySingle() != null;
    }

    public static boolean saveHistoryWord(HistoryWord historyWord) {
        // Looks for an existing row by word text. A repeat lookup only moves that row's date, so
        // each word keeps a single row.
        HistoryWord check = SQLite.select().from(HistoryWord.class).where(HistoryWord_Table.word.eq(historyWord.getWord())).querySingle();
        if (check == null) {
            return FlowManager.getModelAdapter(HistoryWord.class).save(historyWord);
        } else {
            check.setDate(historyWord.getDate());
            return FlowManager.getModelAdapter(HistoryWord.class).update(check);
        }
    }

    public static boolean deleteHistoryWord(HistoryWord hw) {
        return FlowManager.getModelAdapter(HistoryWord.class).delete(hw);
    }

    public static void deleteAllHistory() {
        Delete.table(HistoryWord.class);
    }

    public static void deleteAllHistoryNews() {
        Delete.table(SeenNewsItem.class);
    }

    public static List<HistoryWord> getHistoryWords(int page) {
        // A negative page returns the whole history; any other value is a zero-based page of ten.
        if (page < 0) {
            return SQLite.select().from(HistoryWord.class).orderBy(HistoryWord_Table.date, false).queryList();
        } else {
            return SQLite.select().from(HistoryWord.class).offset(page * 10).limit(10).orderBy(HistoryWord_Table.date, false).queryList();
        }
    }

    public static int getNumHistoryWords() {
        List<HistoryWord> listHistory = SQLite.select().from(HistoryWord.class).queryList();
        return listHistory.size();
    }
}
