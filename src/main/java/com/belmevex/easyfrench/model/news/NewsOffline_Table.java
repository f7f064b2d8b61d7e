/*
 * Maps NewsOffline to the DBFlow table `news_data`, which has six columns with id as the primary
 * key. The two booleans are stored as INTEGER 1 or 0, and the date as an INTEGER. It supplies
 * create, insert, update and delete SQL and binds the model to each through its getters.
 * loadFromCursor restores rows through the setters.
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

public final class NewsOffline_Table extends ModelAdapter<NewsOffline> {

    /**
     * Typed column properties for query building. ALL_COLUMN_PROPERTIES keeps them in the same
     * order as the insert column list.
     */
    public static final Property<String> id = new Property<String>(NewsOffline.class, "id");

    public static final Property<String> simpleData = new Property<String>(NewsOffline.class, "simpleData");

    public static final Property<Boolean> isDifficult = new Property<Boolean>(NewsOffline.class, "isDifficult");

    public static final Property<String> source = new Property<String>(NewsOffline.class, "source");

    public static final Property<Long> date = new Property<Long>(NewsOffline.class, "date");

    public static final Property<Boolean> isFavorite = new Property<Boolean>(NewsOffline.class, "isFavorite");

    public final static IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, simpleData, isDifficult, source, date, isFavorite};

    public NewsOffline_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(NewsOffline model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Class<NewsOffline> getModelClass() {
        return NewsOffline.class;
    }

    @Override
    public final Property getProperty(String columnName) {
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`simpleData`": {
                return simpleData;
            }
            case "`isDifficult`": {
                return isDifficult;
            }
            case "`source`": {
                return source;
            }
            case "`date`": {
                return date;
            }
            case "`isFavorite`": {
                return isFavorite;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final NewsOffline newInstance() {
        return new NewsOffline();
    }

    @Override
    public final boolean exists(NewsOffline model, DatabaseWrapper wrapper) {
        return SQLite.selectCountOf().from(NewsOffline.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, NewsOffline model, int start) {
        statement.bindStringOrNull(1 + start, model.getId());
        statement.bindStringOrNull(2 + start, model.getSimpleData());
        statement.bindLong(3 + start, model.isDifficult() ? 1L : 0L);
        statement.bindStringOrNull(4 + start, model.getSource());
        statement.bindLong(5 + start, model.getDate());
        statement.bindLong(6 + start, model.isFavorite() ? 1L : 0L);
    }

    @Override
    public final String getTableName() {
        return "`news_data`";
    }

    @Override
    public final String getCreationQuery() {
        // Booleans are declared INTEGER, so encoding and decoding them as 1 or 0 is done by the
        // bind and load methods.
        return "CREATE TABLE IF NOT EXISTS `news_data`(`id` TEXT, `simpleData` TEXT, `isDifficult` INTEGER, `source` TEXT, `date` INTEGER, `isFavorite` INTEGER, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `news_data`(`id`,`simpleData`,`isDifficult`,`source`,`date`,`isFavorite`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Seven placeholders: six SET values, then the id in WHERE. The id is bound to both the
        // SET and the WHERE, so the key stays the same.
        return "UPDATE `news_data` SET `id`=?,`simpleData`=?,`isDifficult`=?,`source`=?,`date`=?,`isFavorite`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `news_data` WHERE `id`=?";
    }

    @Override
    public final void bindToInsertValues(ContentValues values, NewsOffline model) {
        values.put("`id`", model.getId());
        values.put("`simpleData`", model.getSimpleData());
        values.put("`isDifficult`", model.isDifficult() ? 1 : 0);
        values.put("`source`", model.getSource());
        values.put("`date`", model.getDate());
        values.put("`isFavorite`", model.isFavorite() ? 1 : 0);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, NewsOffline model) {
        statement.bindStringOrNull(1, model.getId());
        statement.bindStringOrNull(2, model.getSimpleData());
        statement.bindLong(3, model.isDifficult() ? 1L : 0L);
        statement.bindStringOrNull(4, model.getSource());
        statement.bindLong(5, model.getDate());
        statement.bindLong(6, model.isFavorite() ? 1L : 0L);
        // Seventh placeholder is the WHERE id.
        statement.bindStringOrNull(7, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, NewsOffline model) {
        statement.bindStringOrNull(1, model.getId());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, NewsOffline model) {
        model.setId(cursor.getStringOrDefault("id"));
        model.setSimpleData(cursor.getStringOrDefault("simpleData"));
        int index_isDifficult = cursor.getColumnIndex("isDifficult");
        // A missing column (index -1) or a NULL value falls back to false. Otherwise the stored
        // integer is read as a boolean, so 1 gives true and 0 gives false.
        if (index_isDifficult != -1 && !cursor.isNull(index_isDifficult)) {
            model.setDifficult(cursor.getBoolean(index_isDifficult));
        } else {
            model.setDifficult(false);
        }
        model.setSource(cursor.getStringOrDefault("source"));
        model.setDate(cursor.getLongOrDefault("date"));
        int index_isFavorite = cursor.getColumnIndex("isFavorite");
        // Same rule as isDifficult: a missing column or NULL value leaves the item not favourite.
        if (index_isFavorite != -1 && !cursor.isNull(index_isFavorite)) {
            model.setFavorite(cursor.getBoolean(index_isFavorite));
        } else {
            model.setFavorite(false);
        }
    }
}
