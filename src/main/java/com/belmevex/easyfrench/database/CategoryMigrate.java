/*
 * Adds five INTEGER columns, dirty, deleted, sync_timestamp, update_timestamp and server_key, to
 * the table behind CategoryItem using DBFlow's AlterTableMigration. That class queues the columns
 * in onPreMigrate and then runs the ALTER TABLE statements.
 */
package com.belmevex.easyfrench.database;

import com.belmevex.easyfrench.model.word.CategoryItem;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class CategoryMigrate extends AlterTableMigration<CategoryItem> {

    public CategoryMigrate(Class<CategoryItem> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "dirty");
        addColumn(SQLiteType.INTEGER, "deleted");
        addColumn(SQLiteType.INTEGER, "sync_timestamp");
        addColumn(SQLiteType.INTEGER, "update_timestamp");
        addColumn(SQLiteType.INTEGER, "server_key");
    }
}
