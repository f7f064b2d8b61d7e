/*
 * Maps CategoryItem fields to the `category` columns for DBFlow's ModelAdapter. The static
 * Property fields name the columns for typed queries, and getProperty resolves a column name to
 * one of them. Each bind method fills the placeholders of one SQL string below, in that string's
 * column order, so the two must change together. loadFromCursor reads columns by name, and exists
 * checks the local key before it runs a count query.
 */
package com.belmevex.easyfrench.model.word;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Adapter between CategoryItem and table `category`, keyed by an autoincrementing `id`. The insert
 * leaves `id` out and the new row id is written back to the model; the update and delete find
 * the row by `id`.
 */
public final class CategoryItem_Table extends ModelAdapter<CategoryItem> {

    public static final Property<Integer> id = new Property<>(CategoryItem.class, "id");

    public static final Property<String> name = new Property<>(CategoryItem.class, "name");

    public static final Property<Long> date = new Property<>(CategoryItem.class, "date");

    public static final Property<Integer> dirty = new Property<>(CategoryItem.class, "dirty");

    public static final Property<Integer> deleted = new Property<>(CategoryItem.class, "deleted");

    public static final Property<Integer> sync_timestamp = new Property<>(CategoryItem.class, "sync_timestamp");

    public static final Property<Integer> update_timestamp = new Property<>(CategoryItem.class, "update_timestamp");

    public static final Property<Integer> server_key = new Property<>(CategoryItem.class, "server_key");

    /**
     * Same order as the columns in getCreationQuery.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, name, date, dirty, deleted, sync_timestamp, update_timestamp, server_key};

    public CategoryItem_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<CategoryItem> getModelClass() {
        return CategoryItem.class;
    }

    @Override
    public final CategoryItem newInstance() {
        return new CategoryItem();
    }

    @Override
    public final Property getProperty(String str) {
        // quoteIfNeeded wraps an unquoted name in backticks, so "name" and "`name`" both match the
        // case labels below; any other name throws.
        String quoteIfNeeded = QueryBuilder.quoteIfNeeded(str);
        switch (quoteIfNeeded) {
            case "`id`":
                return id;
            case "`name`":
                return name;
            case "`date`":
                return date;
            case "`dirty`":
                return dirty;
            case "`deleted`":
                return deleted;
            case "`sync_timestamp`":
                return sync_timestamp;
            case "`update_timestamp`":
                return update_timestamp;
            case "`server_key`":
                return server_key;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, CategoryItem model) {
        // This ContentValues path also leaves out `id`, so the database picks the key here as
        // well.
        values.put("`name`", model.name);
        values.put("`date`", model.date);
        values.put("`dirty`", model.dirty);
        values.put("`deleted`", model.deleted);
        values.put("`sync_timestamp`", model.sync_timestamp);
        values.put("`update_timestamp`", model.update_timestamp);
        values.put("`server_key`", model.server_key);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, CategoryItem model, int startBindIndex) {
        // No slot for id: the database assigns it.
        databaseStatement.bindStringOrNull(1 + startBindIndex, model.name);
        // The int fields are widened to long for binding. startBindIndex shifts every slot, so
        // with an offset of 0 name takes slot 1 and server_key slot 7, matching the seven
        // placeholders of getCompiledStatementQuery.
        databaseStatement.bindLong(2 + startBindIndex, model.date);
        databaseStatement.bindLong(3 + startBindIndex, model.dirty);
        databaseStatement.bindLong(4 + startBindIndex, model.deleted);
        databaseStatement.bindLong(5 + startBindIndex, model.sync_timestamp);
        databaseStatement.bindLong(6 + startBindIndex, model.update_timestamp);
        databaseStatement.bindLong(7 + startBindIndex, model.server_key);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, CategoryItem model) {
        // Slots 1 to 8 follow the SET list of getUpdateStatementQuery, which writes `id` back with
        // its own value.
        databaseStatement.bindLong(1, model.id);
        databaseStatement.bindStringOrNull(2, model.name);
        databaseStatement.bindLong(3, model.date);
        databaseStatement.bindLong(4, model.dirty);
        databaseStatement.bindLong(5, model.deleted);
        databaseStatement.bindLong(6, model.sync_timestamp);
        databaseStatement.bindLong(7, model.update_timestamp);
        databaseStatement.bindLong(8, model.server_key);
        // Slot 9 fills the WHERE clause.
        databaseStatement.bindLong(9, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, CategoryItem model) {
        // The only placeholder of getDeleteStatementQuery, `id`=?.
        databaseStatement.bindLong(1, model.id);
    }

    @Override
    public final void loadFromCursor(FlowCursor flowCursor, CategoryItem model) {
        // Columns are looked up by name, so the cursor's column order does not matter.
        model.id = flowCursor.getIntOrDefault("id");
        model.name = flowCursor.getStringOrDefault("name");
        model.date = flowCursor.getLongOrDefault("date");
        // Rows from before the sync columns existed hold NULL there: 0, and -1 for server_key, as
        // for a category the server has never seen.
        model.dirty = flowCursor.getIntOrDefault("dirty");
        model.deleted = flowCursor.getIntOrDefault("deleted");
        model.sync_timestamp = flowCursor.getIntOrDefault("sync_timestamp");
        model.update_timestamp = flowCursor.getIntOrDefault("update_timestamp");
        model.server_key = flowCursor.getIntOrDefault("server_key", -1);
    }

    @Override
    public final void updateAutoIncrement(CategoryItem model, Number id) {
        // Runs after an insert, so the model carries its new key and later update, delete and
        // exists calls find the row.
        model.id = id.intValue();
    }

    @Override
    public final boolean exists(CategoryItem model, DatabaseWrapper wrapper) {
        // A category not inserted yet still has id 0.
        return model.id > 0 && SQLite.selectCountOf().from(CategoryItem.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(CategoryItem model) {
        // The key is `id` alone; exists uses this clause for its count query.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Seven placeholders, filled by bindToInsertStatement in this order.
        return "INSERT INTO `category`(`name`,`date`,`dirty`,`deleted`,`sync_timestamp`,`update_timestamp`,`server_key`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS lets this run against a database that already has the table. With
        // AUTOINCREMENT, SQLite does not hand out the id of a deleted row again.
        return "CREATE TABLE IF NOT EXISTS `category`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `date` INTEGER, `dirty` INTEGER, `deleted` INTEGER, `sync_timestamp` INTEGER, `update_timestamp` INTEGER, `server_key` INTEGER)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `category` WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        return "`category`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Nine placeholders: eight for SET and the last for the WHERE key, both bound from
        // model.id.
        return "UPDATE `category` SET `id`=?,`name`=?,`date`=?,`dirty`=?,`deleted`=?,`sync_timestamp`=?,`update_timestamp`=?,`server_key`=? WHERE `id`=?";
    }
}
