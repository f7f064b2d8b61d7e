/*
 * Maps SeenNewsItem objects to and from the `seen_news` SQLite table for DBFlow. The static
 * Property fields let queries name columns. Each SQL string has ? placeholders that a bind method
 * fills by position: id first, then date. loadFromCursor reads a row back into a model by column
 * name. The id column is the sole key, so exists, update and delete all find a row by id alone,
 * and a second item with the same id points at the same row.
 */
package com.belmevex.easyfrench.model.news;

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

import java.sql.Date;

/**
 * Adapter between SeenNewsItem and table `seen_news`, keyed by `id`. The date is stored as epoch
 * milliseconds, so a query on date (BETWEEN two Dates, for example) compares milliseconds.
 */
public final class SeenNewsItem_Table extends ModelAdapter<SeenNewsItem> {

    /**
     * Query column for the key, so callers can write conditions such as id.eq(someId).
     */
    public static final Property<String> id = new Property<String>(SeenNewsItem.class, "id");

    /**
     * The property is typed as Date, but the column holds the long from Date.getTime(), so any
     * condition on it compares millisecond numbers.
     */
    public static final Property<Date> date = new Property<Date>(SeenNewsItem.class, "date");

    /**
     * Same column order as the creation and insert SQL.
     */
    public final static IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, date};

    public SeenNewsItem_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(SeenNewsItem model) {
        // Matches at most one row, because id is the primary key; exists uses this clause for its
        // count.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Class<SeenNewsItem> getModelClass() {
        return SeenNewsItem.class;
    }

    @Override
    public final Property getProperty(String columnName) {
        // Quoting first lets both "id" and "`id`" reach the back-quoted cases; an unknown name
        // throws instead of returning null.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`date`": {
                return date;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final SeenNewsItem newInstance() {
        return new SeenNewsItem();
    }

    @Override
    public final boolean exists(SeenNewsItem model, DatabaseWrapper wrapper) {
        // True when at least one row carries this model's id.
        return SQLite.selectCountOf().from(SeenNewsItem.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, SeenNewsItem model, int start) {
        // start shifts every slot, so this binder can fill placeholders that begin after earlier
        // ones; with start 0, id goes to slot 1 and date to slot 2.
        statement.bindStringOrNull(1 + start, model.id);
        // A null date is stored as NULL.
        statement.bindNumberOrNull(2 + start, model.date != null ? model.date.getTime() : null);
    }

    @Override
    public final String getTableName() {
        return "`seen_news`";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `seen_news`(`id` TEXT, `date` INTEGER, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `seen_news`(`id`,`date`) VALUES (?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Three placeholders: id and date for SET, then id again for WHERE, filled in that order
        // by bindToUpdateStatement.
        return "UPDATE `seen_news` SET `id`=?,`date`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `seen_news` WHERE `id`=?";
    }

    @Override
    public final void bindToInsertValues(ContentValues values, SeenNewsItem model) {
        values.put("`id`", model.id);
        // Same millisecond conversion as the statement binds; a null date stores a null value.
        values.put("`date`", model.date != null ? model.date.getTime() : null);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, SeenNewsItem model) {
        statement.bindStringOrNull(1, model.id);
        statement.bindNumberOrNull(2, model.date != null ? model.date.getTime() : null);
        // Slot 3 feeds the WHERE clause, so the update only touches the row with this model's id.
        statement.bindStringOrNull(3, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, SeenNewsItem model) {
        statement.bindStringOrNull(1, model.id);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, SeenNewsItem model) {
        // Columns are looked up by name, so their order in the cursor does not matter.
        model.id = cursor.getStringOrDefault("id");
        // An index of -1 means the column is not in the cursor's projection; that case and a NULL
        // value both give a null date rather than reading a number.
        int index_date = cursor.getColumnIndex("date");
        if (index_date != -1 && !cursor.isNull(index_date)) {
            // Rebuilds the Date from epoch milliseconds; a stored 1000 becomes one second after
            // the epoch.
            model.date = new Date(cursor.getLong(index_date));
        } else {
            model.date = null;
        }
    }
}
