/*
 * Registers the DBFlow adapters of three tables under one database definition. Name and version
 * come from the constants on EasyNewsDB, so they are changed there.
 */
package com.belmevex.easyfrench.database;

import com.belmevex.easyfrench.model.favorite_history.FavoriteNews;
import com.belmevex.easyfrench.model.favorite_history.FavoriteNews_Table;
import com.belmevex.easyfrench.model.favorite_history.HistoryWord;
import com.belmevex.easyfrench.model.favorite_history.HistoryWord_Table;
import com.belmevex.easyfrench.model.news.SeenNewsItem;
import com.belmevex.easyfrench.model.news.SeenNewsItem_Table;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * The definition DBFlow's annotation processor would generate for EasyNewsDB: database `easynews`
 * with the favorite news, word history and seen news tables. GeneratedDatabaseHolder creates it.
 */
public final class EasyNewsDB_Database extends DatabaseDefinition {

    /**
     * Each adapter is built with this definition as its owner and added to both this definition
     * and the shared holder; a table missing from this list is not part of this database in
     * DBFlow.
     */
    public EasyNewsDB_Database(DatabaseHolder holder) {
        addModelAdapter(new FavoriteNews_Table(this), holder);
        addModelAdapter(new HistoryWord_Table(this), holder);
        addModelAdapter(new SeenNewsItem_Table(this), holder);
    }

    @Override
    public final Class<?> getAssociatedDatabaseClassFile() {
        return EasyNewsDB.class;
    }

    @Override
    public final String getDatabaseName() {
        return EasyNewsDB.DATABASE_NAME;
    }

    @Override
    public final int getDatabaseVersion() {
        // DBFlow compares this value with the version stored on the device to decide whether an
        // upgrade runs.
        return EasyNewsDB.DATABASE_VERSION;
    }
}
