package com.belmevex.easyfrench.database;

import com.belmevex.easyfrench.model.word.CategoryItem;
import com.belmevex.easyfrench.model.word.CategoryItem_Table;
import com.belmevex.easyfrench.model.word.WordReviewItem;
import com.belmevex.easyfrench.model.word.WordReviewItem_Table;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * The definition DBFlow's annotation processor would generate for WordReviewDB: database
 * `wordsreview` with the notebook words and categories. Both migrations belong to version 7, the
 * notebook sync: an older database gets the sync columns on upgrade, while a new one is created
 * with them.
 */
public final class WordReviewDB_Database extends DatabaseDefinition {

    public WordReviewDB_Database(DatabaseHolder holder) {
        addModelAdapter(new WordReviewItem_Table(this), holder);
        addModelAdapter(new CategoryItem_Table(this), holder);
        addMigration(7, new WordReviewMigrate(WordReviewItem.class));
        addMigration(7, new CategoryMigrate(CategoryItem.class));
    }

    @Override
    public final Class<?> getAssociatedDatabaseClassFile() {
        return WordReviewDB.class;
    }

    @Override
    public final String getDatabaseName() {
        return WordReviewDB.NAME;
    }

    @Override
    public final int getDatabaseVersion() {
        return WordReviewDB.VERSION;
    }
}
