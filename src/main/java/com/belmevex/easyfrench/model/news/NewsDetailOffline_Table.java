/*
 * Maps NewsDetailOffline to the DBFlow table `detail_news`, which has two TEXT columns with id as
 * the primary key. It supplies the create, insert, update and delete SQL, and binds the model's
 * fields to their placeholders by position. loadFromCursor reads rows back. The model's id and
 * data fields are read and written directly, not through accessors.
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

public final class NewsDetailOffline_Table extends ModelAdapter<NewsDetailOffline> {

    /**
     * Column properties used to build typed queries. ALL_COLUMN_PROPERTIES lists them in the same
     * order as the insert statement.
     */
    public static final Property<String> id = new Property<String>(NewsDetailOffline.class, "id");

    public static final Property<String> data = new Property<String>(NewsDetailOffline.class, "data");

    public final static IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, data};

    public NewsDetailOffline_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(NewsDetailOffline model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Class<NewsDetailOffline> getModelClass() {
        return NewsDetailOffline.class;
    }

    @Override
    public final Property getProperty(String columnName) {
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`data`": {
                return data;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final NewsDetailOffline newInstance() {
        return new NewsDetailOffline();
    }

    @Override
    public final boolean exists(NewsDetailOffline model, DatabaseWrapper wrapper) {
        return SQLite.selectCountOf().from(NewsDetailOffline.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, NewsDetailOffline model, int start) {
        statement.bindStringOrNull(1 + start, model.id);
        statement.bindStringOrNull(2 + start, model.data);
    }

    @Override
    public final String getTableName() {
        return "`detail_news`";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `detail_news`(`id` TEXT, `data` TEXT, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `detail_news`(`id`,`data`) VALUES (?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // id is both set and used in WHERE. bindToUpdateStatement binds the same value to both, so
        // the key itself never changes.
        return "UPDATE `detail_news` SET `id`=?,`data`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `detail_news` WHERE `id`=?";
    }

    @Override
    public final void bindToInsertValues(ContentValues values, NewsDetailOffline model) {
        values.put("`id`", model.id);
        values.put("`data`", model.data);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, NewsDetailOffline model) {
        statement.bindStringOrNull(1, model.id);
        statement.bindStringOrNull(2, model.data);
        // Third placeholder is the WHERE id, which takes the same value bound to the first.
        statement.bindStringOrNull(3, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, NewsDetailOffline model) {
        statement.bindStringOrNull(1, model.id);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, NewsDetailOffline model) {
        model.id = cursor.getStringOrDefault("id");
        model.data = cursor.getStringOrDefault("data");
    }
}
