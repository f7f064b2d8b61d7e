/*
 * Maps EasyNewsItem objects to rows for DBFlow. It has the same columns and binding order as the
 * difficult news adapter, but writes to its own table, so one id can be stored in both tables.
 * DBFlow resolves names through getProperty, binds prepared statements in the order id, json,
 * pubdate, and rebuilds items with newInstance and loadFromCursor. Rows are found by id alone.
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

/**
 * DBFlow adapter for EasyNewsItem in table easy_news, the saved easy news list items,
 * keyed by id. Only the three fields given to the constructor are stored; the others are derived
 * from json by convertJson2Data.
 */
public final class EasyNewsItem_Table extends ModelAdapter<EasyNewsItem> {

    /**
     * Text key column, reached through getId and setId.
     */
    public static final Property<String> id = new Property<String>(EasyNewsItem.class, "id");

    public static final Property<String> json = new Property<String>(EasyNewsItem.class, "json");

    /**
     * Stored as SQLite REAL and bound as a double.
     */
    public static final Property<Double> pubdate = new Property<Double>(EasyNewsItem.class, "pubdate");

    /**
     * The column order here must match the placeholder order in the insert and update SQL.
     */
    public final static IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, json, pubdate};

    public EasyNewsItem_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(EasyNewsItem model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Class<EasyNewsItem> getModelClass() {
        return EasyNewsItem.class;
    }

    @Override
    public final Property getProperty(String columnName) {
        // A bare column name gets backticks first, so quoted and bare names reach the same case.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`json`": {
                return json;
            }
            case "`pubdate`": {
                return pubdate;
            }
            default: {
                // An unknown column throws instead of returning a property from another table.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final EasyNewsItem newInstance() {
        return new EasyNewsItem();
    }

    @Override
    public final boolean exists(EasyNewsItem model, DatabaseWrapper wrapper) {
        // Counts rows with the model's id, so this is true once the item is saved.
        return SQLite.selectCountOf().from(EasyNewsItem.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, EasyNewsItem model, int start) {
        // With start 0 the three values fill placeholders 1 to 3 of the insert SQL, in column
        // order.
        statement.bindStringOrNull(1 + start, model.getId());
        statement.bindStringOrNull(2 + start, model.getJson());
        statement.bindDouble(3 + start, model.getPubdate());
    }

    @Override
    public final String getTableName() {
        return "`easy_news`";
    }

    @Override
    public final String getCreationQuery() {
        // The primary key on id allows only one saved row per news id; IF NOT EXISTS leaves an
        // existing table untouched.
        return "CREATE TABLE IF NOT EXISTS `easy_news`(`id` TEXT, `json` TEXT, `pubdate` REAL, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `easy_news`(`id`,`json`,`pubdate`) VALUES (?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // id is both set and matched, with the same value bound in slots 1 and 4.
        return "UPDATE `easy_news` SET `id`=?,`json`=?,`pubdate`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `easy_news` WHERE `id`=?";
    }

    @Override
    public final void bindToInsertValues(ContentValues values, EasyNewsItem model) {
        // These keys are backtick-quoted like the column names in the table SQL.
        values.put("`id`", model.getId());
        values.put("`json`", model.getJson());
        values.put("`pubdate`", model.getPubdate());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, EasyNewsItem model) {
        // Slots 1 to 3 are the SET list of the update SQL.
        statement.bindStringOrNull(1, model.getId());
        statement.bindStringOrNull(2, model.getJson());
        statement.bindDouble(3, model.getPubdate());
        // Slot 4 is the WHERE id, so only the row with this id changes.
        statement.bindStringOrNull(4, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, EasyNewsItem model) {
        // Binds the id for the WHERE clause of the delete SQL.
        statement.bindStringOrNull(1, model.getId());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, EasyNewsItem model) {
        // The OrDefault reads give null text and a 0.0 pubdate for a missing or NULL column.
        model.setId(cursor.getStringOrDefault("id"));
        model.setJson(cursor.getStringOrDefault("json"));
        model.setPubdate(cursor.getDoubleOrDefault("pubdate"));
    }
}
