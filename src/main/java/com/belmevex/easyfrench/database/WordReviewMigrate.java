/*
 * Adds eight columns to the table behind WordReviewItem using DBFlow's AlterTableMigration: kind
 * and category_local as TEXT, and dirty, deleted, sync_timestamp, update_timestamp, server_key and
 * server_key_category as INTEGER. The five INTEGER columns from dirty to server_key are the same
 * ones CategoryMigrate adds.
 */
package com.belmevex.easyfrench.database;

import com.belmevex.easyfrench.model.word.WordReviewItem;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class WordReviewMigrate extends AlterTableMigration<WordReviewItem> {

    public WordReviewMigrate(Class<WordReviewItem> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "kind");
        addColumn(SQLiteType.INTEGER, "dirty");
        addColumn(SQLiteType.INTEGER, "deleted");
        addColumn(SQLiteType.INTEGER, "sync_timestamp");
        addColumn(SQLiteType.INTEGER, "update_timestamp");
        addColumn(SQLiteType.INTEGER, "server_key");
        addColumn(SQLiteType.INTEGER, "server_key_category");
        addColumn(SQLiteType.TEXT, "category_local");
    }
}
