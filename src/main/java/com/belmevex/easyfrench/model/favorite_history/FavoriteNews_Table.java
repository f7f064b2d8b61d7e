/*
 * Maps FavoriteNews objects to rows for DBFlow. getProperty resolves column names, the bind
 * methods fill the prepared INSERT, UPDATE and DELETE built from the query strings below, and
 * loadFromCursor fills an instance made by newInstance. getPrimaryConditionClause, exists and the
 * WHERE slots all match a row by newsId alone, and the primary key allows only one row per id.
 */
package com.belmevex.easyfrench.model.favorite_history;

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
 * Adapter between FavoriteNews and table `favorite_news`, keyed by `id_fv_news`. Column order must
 * agree across ALL_COLUMN_PROPERTIES, both binders and the insert and update SQL.
 */
public final class FavoriteNews_Table extends ModelAdapter<FavoriteNews> {

    /**
     * Column for FavoriteNews.newsId, and the table's only key.
     */
    public static final Property<String> id_fv_news = new Property<>(FavoriteNews.class, "id_fv_news");

    public static final Property<Integer> is_easy_news = new Property<>(FavoriteNews.class, "is_easy_news");

    /**
     * Column for the time the favorite was added, stored as an INTEGER.
     */
    public static final Property<Long> date_fv_news = new Property<>(FavoriteNews.class, "date_fv_news");

    /**
     * The order here (id, flag, date) is the order of the placeholders in the insert and update
     * SQL and of bind indexes 1 to 3.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id_fv_news, is_easy_news, date_fv_news};

    public FavoriteNews_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<FavoriteNews> getModelClass() {
        return FavoriteNews.class;
    }

    @Override
    public final FavoriteNews newInstance() {
        return new FavoriteNews();
    }

    @Override
    public final Property getProperty(String str) {
        // quoteIfNeeded adds backticks to a bare name, so "id_fv_news" and "`id_fv_news`" both
        // reach the same case.
        String quoteIfNeeded = QueryBuilder.quoteIfNeeded(str);
        switch (quoteIfNeeded) {
            case "`id_fv_news`":
                return id_fv_news;
            case "`is_easy_news`":
                return is_easy_news;
            case "`date_fv_news`":
                return date_fv_news;
            default:
                // A name from another table throws here instead of returning some property.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, FavoriteNews model) {
        // The ContentValues keys carry the same backticks as the table SQL.
        values.put("`id_fv_news`", model.newsId);
        values.put("`is_easy_news`", model.isEasyNews);
        values.put("`date_fv_news`", model.date);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, FavoriteNews model, int startBindIndex) {
        // Placeholders are 1-based, so with startBindIndex 0 the id, flag and date fill
        // placeholders 1, 2 and 3 of the insert SQL.
        databaseStatement.bindStringOrNull(1 + startBindIndex, model.newsId);
        // isEasyNews and date are primitives, so unlike newsId they are never bound as NULL.
        databaseStatement.bindLong(2 + startBindIndex, model.isEasyNews);
        databaseStatement.bindLong(3 + startBindIndex, model.date);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, FavoriteNews model) {
        // Placeholders 1 to 3 are the SET list of the update SQL, in column order.
        databaseStatement.bindStringOrNull(1, model.newsId);
        databaseStatement.bindLong(2, model.isEasyNews);
        databaseStatement.bindLong(3, model.date);
        // Slot 4 fills the WHERE clause.
        databaseStatement.bindStringOrNull(4, model.newsId);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, FavoriteNews model) {
        // The single placeholder is the id in the WHERE clause of the delete SQL.
        databaseStatement.bindStringOrNull(1, model.newsId);
    }

    @Override
    public final void loadFromCursor(FlowCursor flowCursor, FavoriteNews model) {
        // The OrDefault reads give null, 0 and 0 when a column is missing or NULL.
        model.newsId = flowCursor.getStringOrDefault("id_fv_news");
        model.isEasyNews = flowCursor.getIntOrDefault("is_easy_news");
        model.date = flowCursor.getLongOrDefault("date_fv_news");
    }

    @Override
    public final boolean exists(FavoriteNews model, DatabaseWrapper wrapper) {
        // True when a stored row has this model's newsId.
        return SQLite.selectCountOf().from(FavoriteNews.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(FavoriteNews model) {
        OperatorGroup clause = OperatorGroup.clause();
        // The key is newsId alone, so an easy news and a difficult news with the same id share one
        // favorite row, whatever isEasyNews holds.
        clause.and(id_fv_news.eq(model.newsId));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `favorite_news`(`id_fv_news`,`is_easy_news`,`date_fv_news`) VALUES (?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves a table that already exists, and its rows, as they are.
        return "CREATE TABLE IF NOT EXISTS `favorite_news`(`id_fv_news` TEXT, `is_easy_news` INTEGER, `date_fv_news` INTEGER, PRIMARY KEY(`id_fv_news`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `favorite_news` WHERE `id_fv_news`=?";
    }

    @Override
    public final String getTableName() {
        return "`favorite_news`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // The SET list rewrites id_fv_news with the same value that slot 4 matches, so the key
        // never changes through an update.
        return "UPDATE `favorite_news` SET `id_fv_news`=?,`is_easy_news`=?,`date_fv_news`=? WHERE `id_fv_news`=?";
    }
}
