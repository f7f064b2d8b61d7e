/*
 * Maps NewsTranslationOffline to the `news_translation` table for DBFlow. The key is the pair
 * idNews and lang, so one news item can have one row per language, and every condition, exists
 * check, update and delete uses both columns. All three columns are text: the binds use
 * bindStringOrNull, and loadFromCursor reads each column back by name. The placeholder order of
 * each SQL string must match the slot order in its bind method, or values land in the wrong
 * columns.
 */
package com.belmevex.easyfrench.model.news.translation;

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
 * DBFlow adapter for NewsTranslationOffline in table news_translation, keyed by idNews and lang
 * together. The update and delete bind both key columns after the values, in that order.
 */
public final class NewsTranslationOffline_Table extends ModelAdapter<NewsTranslationOffline> {

    /**
     * First half of the composite key.
     */
    public static final Property<String> idNews = new Property<String>(NewsTranslationOffline.class, "idNews");

    /**
     * Second half of the key; together with idNews it picks out one row.
     */
    public static final Property<String> lang = new Property<String>(NewsTranslationOffline.class, "lang");

    /**
     * Holds the translations JSON as text; this adapter stores and reads it without parsing.
     */
    public static final Property<String> data = new Property<String>(NewsTranslationOffline.class, "data");

    /**
     * Same order as the columns in the creation and insert SQL and in the insert binds.
     */
    public final static IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{idNews, lang, data};

    public NewsTranslationOffline_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(NewsTranslationOffline model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Both key columns are joined with AND; for example idNews "42" with lang "en" matches
        // only that row, not the "fr" row of the same news item.
        clause.and(idNews.eq(model.idNews));
        clause.and(lang.eq(model.lang));
        return clause;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Class<NewsTranslationOffline> getModelClass() {
        return NewsTranslationOffline.class;
    }

    @Override
    public final Property getProperty(String columnName) {
        // Quoting first lets plain and back-quoted names both reach the cases; any other name
        // throws.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`idNews`": {
                return idNews;
            }
            case "`lang`": {
                return lang;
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
    public final NewsTranslationOffline newInstance() {
        return new NewsTranslationOffline();
    }

    @Override
    public final boolean exists(NewsTranslationOffline model, DatabaseWrapper wrapper) {
        // True only when a row with both key values exists.
        return SQLite.selectCountOf().from(NewsTranslationOffline.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, NewsTranslationOffline model, int start) {
        // With start 0 the slots are 1 idNews, 2 lang, 3 data, matching the column list of the
        // insert SQL.
        statement.bindStringOrNull(1 + start, model.idNews);
        statement.bindStringOrNull(2 + start, model.lang);
        statement.bindStringOrNull(3 + start, model.data);
    }

    @Override
    public final String getTableName() {
        return "`news_translation`";
    }

    @Override
    public final String getCreationQuery() {
        // A two-column PRIMARY KEY lets an idNews repeat across languages but refuses a second row
        // with the same pair.
        return "CREATE TABLE IF NOT EXISTS `news_translation`(`idNews` TEXT, `lang` TEXT, `data` TEXT, PRIMARY KEY(`idNews`, `lang`))";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `news_translation`(`idNews`,`lang`,`data`) VALUES (?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Five placeholders: three columns, then idNews and lang for WHERE.
        return "UPDATE `news_translation` SET `idNews`=?,`lang`=?,`data`=? WHERE `idNews`=? AND `lang`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // Two placeholders, which bindToDeleteStatement fills with idNews first and then lang.
        return "DELETE FROM `news_translation` WHERE `idNews`=? AND `lang`=?";
    }

    @Override
    public final void bindToInsertValues(ContentValues values, NewsTranslationOffline model) {
        values.put("`idNews`", model.idNews);
        values.put("`lang`", model.lang);
        values.put("`data`", model.data);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, NewsTranslationOffline model) {
        // Slots 1 to 3 are the SET values, in column order.
        statement.bindStringOrNull(1, model.idNews);
        statement.bindStringOrNull(2, model.lang);
        statement.bindStringOrNull(3, model.data);
        // Slots 4 and 5 feed the WHERE key; swapping them would compare lang against the idNews
        // column and match nothing.
        statement.bindStringOrNull(4, model.idNews);
        statement.bindStringOrNull(5, model.lang);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, NewsTranslationOffline model) {
        statement.bindStringOrNull(1, model.idNews);
        statement.bindStringOrNull(2, model.lang);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, NewsTranslationOffline model) {
        // Each column is read by name, so their order in the cursor does not matter.
        model.idNews = cursor.getStringOrDefault("idNews");
        model.lang = cursor.getStringOrDefault("lang");
        model.data = cursor.getStringOrDefault("data");
    }
}
