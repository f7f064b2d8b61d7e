package com.belmevex.easyfrench.database;

import com.belmevex.easyfrench.model.news.DifficultNewsItem_Table;
import com.belmevex.easyfrench.model.news.EasyNewsItem_Table;
import com.belmevex.easyfrench.model.news.NewsDetailOffline_Table;
import com.belmevex.easyfrench.model.news.NewsOffline_Table;
import com.belmevex.easyfrench.model.news.translation.NewsTranslationOffline_Table;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * The definition DBFlow's annotation processor would generate for NewsOfflineDB: database
 * `news_offline` with the saved news, their details, the saved easy and difficult list items and
 * the cached translations.
 */
public final class NewsOfflineDB_Database extends DatabaseDefinition {

    public NewsOfflineDB_Database(DatabaseHolder holder) {
        addModelAdapter(new NewsOffline_Table(this), holder);
        addModelAdapter(new NewsDetailOffline_Table(this), holder);
        addModelAdapter(new EasyNewsItem_Table(this), holder);
        addModelAdapter(new DifficultNewsItem_Table(this), holder);
        addModelAdapter(new NewsTranslationOffline_Table(this), holder);
    }

    @Override
    public final Class<?> getAssociatedDatabaseClassFile() {
        return NewsOfflineDB.class;
    }

    @Override
    public final String getDatabaseName() {
        return NewsOfflineDB.NAME;
    }

    @Override
    public final int getDatabaseVersion() {
        return NewsOfflineDB.VERSION;
    }
}
