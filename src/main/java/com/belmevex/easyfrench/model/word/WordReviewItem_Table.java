/*
 * Maps WordReviewItem objects to and from the `word_review` SQLite table through the DBFlow
 * ModelAdapter contract. The static Property fields name the table's 18 columns for typed queries,
 * and getProperty resolves a column name back to one of them. The insert, update and delete paths
 * each pair a SQL string with a bind method, so the ? placeholders and the bind indexes must stay
 * in the same column order. Reading goes the other way through loadFromCursor. Rows are identified
 * only by the `word` column, which is the table's primary key.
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
 * Adapter that DBFlow uses for every save, load, exists and delete of a WordReviewItem; all column
 * knowledge for the table lives here.
 */
public final class WordReviewItem_Table extends ModelAdapter<WordReviewItem> {

    /**
     * Primary-key column; getPrimaryConditionClause, the delete statement and the update's WHERE
     * clause all match on it.
     */
    public static final Property<String> word = new Property<>(WordReviewItem.class, "word");

    public static final Property<String> phonetic = new Property<>(WordReviewItem.class, "phonetic");

    public static final Property<String> kind = new Property<>(WordReviewItem.class, "kind");

    public static final Property<String> mean = new Property<>(WordReviewItem.class, "mean");

    public static final Property<String> note = new Property<>(WordReviewItem.class, "note");

    public static final Property<Boolean> isFavorite = new Property<>(WordReviewItem.class, "isFavorite");

    public static final Property<Integer> level = new Property<>(WordReviewItem.class, "level");

    public static final Property<Integer> remember = new Property<>(WordReviewItem.class, "remember");

    public static final Property<Integer> type = new Property<>(WordReviewItem.class, "type");

    public static final Property<String> category = new Property<>(WordReviewItem.class, "category");

    public static final Property<String> tagColor = new Property<>(WordReviewItem.class, "tagColor");

    public static final Property<Integer> dirty = new Property<>(WordReviewItem.class, "dirty");

    public static final Property<Integer> deleted = new Property<>(WordReviewItem.class, "deleted");

    public static final Property<Integer> sync_timestamp = new Property<>(WordReviewItem.class, "sync_timestamp");

    public static final Property<Integer> update_timestamp = new Property<>(WordReviewItem.class, "update_timestamp");

    public static final Property<Integer> server_key = new Property<>(WordReviewItem.class, "server_key");

    public static final Property<Integer> server_key_category = new Property<>(WordReviewItem.class, "server_key_category");

    public static final Property<String> category_local = new Property<>(WordReviewItem.class, "category_local");

    /**
     * Same order as the insert statement's columns, from `word` to `category_local`, so index 0
     * here lines up with bind position 1.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{word, phonetic, kind, mean, note, isFavorite, level, remember, type, category, tagColor, dirty, deleted, sync_timestamp, update_timestamp, server_key, server_key_category, category_local};

    public WordReviewItem_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<WordReviewItem> getModelClass() {
        return WordReviewItem.class;
    }

    @Override
    public final WordReviewItem newInstance() {
        return new WordReviewItem();
    }

    @Override
    public final Property getProperty(String str) {
        // quoteIfNeeded wraps a bare name in backticks, so both "level" and "`level`" reach the
        // "`level`" case below.
        String quoteIfNeeded = QueryBuilder.quoteIfNeeded(str);
        switch (quoteIfNeeded) {
            case "`dirty`":
                return dirty;
            case "`level`":
                return level;
            case "`server_key_category`":
                return server_key_category;
            case "`kind`":
                return kind;
            case "`mean`":
                return mean;
            case "`note`":
                return note;
            case "`type`":
                return type;
            case "`word`":
                return word;
            case "`server_key`":
                return server_key;
            case "`update_timestamp`":
                return update_timestamp;
            case "`isFavorite`":
                return isFavorite;
            case "`deleted`":
                return deleted;
            case "`sync_timestamp`":
                return sync_timestamp;
            case "`remember`":
                return remember;
            case "`tagColor`":
                return tagColor;
            case "`category`":
                return category;
            case "`category_local`":
                return category_local;
            case "`phonetic`":
                return phonetic;
            default:
                // Any name that is not one of the 18 columns, including a name from another table,
                // fails here instead of returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, WordReviewItem model) {
        // Keys keep the backtick quoting used in the SQL strings, and the boolean isFavorite is
        // stored as 1 or 0 because the column is INTEGER.
        values.put("`word`", model.word);
        values.put("`phonetic`", model.phonetic);
        values.put("`kind`", model.kind);
        values.put("`mean`", model.mean);
        values.put("`note`", model.note);
        values.put("`isFavorite`", model.isFavorite ? 1 : 0);
        values.put("`level`", model.level);
        values.put("`remember`", model.remember);
        values.put("`type`", model.type);
        values.put("`category`", model.category);
        values.put("`tagColor`", model.tagColor);
        values.put("`dirty`", model.dirty);
        values.put("`deleted`", model.deleted);
        values.put("`sync_timestamp`", model.sync_timestamp);
        values.put("`update_timestamp`", model.update_timestamp);
        values.put("`server_key`", model.server_key);
        values.put("`server_key_category`", model.server_key_category);
        values.put("`category_local`", model.category_local);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, WordReviewItem model, int startBindIndex) {
        // Positions are 1-based and shifted by startBindIndex so the values can follow other bound
        // arguments; with startBindIndex 0, word goes to ?1 and category_local to ?18, matching
        // getCompiledStatementQuery.
        databaseStatement.bindStringOrNull(1 + startBindIndex, model.word);
        databaseStatement.bindStringOrNull(2 + startBindIndex, model.phonetic);
        databaseStatement.bindStringOrNull(3 + startBindIndex, model.kind);
        databaseStatement.bindStringOrNull(4 + startBindIndex, model.mean);
        databaseStatement.bindStringOrNull(5 + startBindIndex, model.note);
        databaseStatement.bindLong(6 + startBindIndex, model.isFavorite ? 1 : 0);
        databaseStatement.bindLong(7 + startBindIndex, model.level);
        databaseStatement.bindLong(8 + startBindIndex, model.remember);
        databaseStatement.bindLong(9 + startBindIndex, model.type);
        databaseStatement.bindStringOrNull(10 + startBindIndex, model.category);
        databaseStatement.bindStringOrNull(11 + startBindIndex, model.tagColor);
        databaseStatement.bindLong(12 + startBindIndex, model.dirty);
        databaseStatement.bindLong(13 + startBindIndex, model.deleted);
        databaseStatement.bindLong(14 + startBindIndex, model.sync_timestamp);
        databaseStatement.bindLong(15 + startBindIndex, model.update_timestamp);
        databaseStatement.bindLong(16 + startBindIndex, model.server_key);
        databaseStatement.bindLong(17 + startBindIndex, model.server_key_category);
        databaseStatement.bindStringOrNull(18 + startBindIndex, model.category_local);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, WordReviewItem model) {
        // Positions 1 to 18 fill the SET list of getUpdateStatementQuery in the same column order.
        databaseStatement.bindStringOrNull(1, model.word);
        databaseStatement.bindStringOrNull(2, model.phonetic);
        databaseStatement.bindStringOrNull(3, model.kind);
        databaseStatement.bindStringOrNull(4, model.mean);
        databaseStatement.bindStringOrNull(5, model.note);
        databaseStatement.bindLong(6, model.isFavorite ? 1 : 0);
        databaseStatement.bindLong(7, model.level);
        databaseStatement.bindLong(8, model.remember);
        databaseStatement.bindLong(9, model.type);
        databaseStatement.bindStringOrNull(10, model.category);
        databaseStatement.bindStringOrNull(11, model.tagColor);
        databaseStatement.bindLong(12, model.dirty);
        databaseStatement.bindLong(13, model.deleted);
        databaseStatement.bindLong(14, model.sync_timestamp);
        databaseStatement.bindLong(15, model.update_timestamp);
        databaseStatement.bindLong(16, model.server_key);
        databaseStatement.bindLong(17, model.server_key_category);
        databaseStatement.bindStringOrNull(18, model.category_local);
        // Position 19 is the WHERE `word`=? key, and it takes the same model.word as position 1.
        // An update therefore rewrites the row whose key is already model.word and can never
        // change a row's key.
        databaseStatement.bindStringOrNull(19, model.word);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, WordReviewItem model) {
        // Fills the single ? of getDeleteStatementQuery with the primary key.
        databaseStatement.bindStringOrNull(1, model.word);
    }

    @Override
    public final void loadFromCursor(FlowCursor flowCursor, WordReviewItem model) {
        // Reads by column name, not position, so the cursor may hold the columns in any order; the
        // OrDefault getters cover missing or NULL columns.
        model.word = flowCursor.getStringOrDefault("word");
        model.phonetic = flowCursor.getStringOrDefault("phonetic");
        model.kind = flowCursor.getStringOrDefault("kind");
        model.mean = flowCursor.getStringOrDefault("mean");
        model.note = flowCursor.getStringOrDefault("note");
        // getColumnIndex returns -1 when the cursor has no isFavorite column; that case and a NULL
        // value both leave the flag false.
        int columnIndex = flowCursor.getColumnIndex("isFavorite");
        if (columnIndex != -1 && !flowCursor.isNull(columnIndex)) {
            model.isFavorite = flowCursor.getBoolean(columnIndex);
        } else {
            model.isFavorite = false;
        }
        // level, remember, type and dirty pass an explicit default of 0, while deleted and the
        // later int columns rely on the one-argument overload's default.
        model.level = flowCursor.getIntOrDefault("level", 0);
        model.remember = flowCursor.getIntOrDefault("remember", 0);
        model.type = flowCursor.getIntOrDefault("type", 0);
        model.category = flowCursor.getStringOrDefault("category");
        model.tagColor = flowCursor.getStringOrDefault("tagColor");
        model.dirty = flowCursor.getIntOrDefault("dirty", 0);
        model.deleted = flowCursor.getIntOrDefault("deleted");
        model.sync_timestamp = flowCursor.getIntOrDefault("sync_timestamp");
        model.update_timestamp = flowCursor.getIntOrDefault("update_timestamp");
        model.server_key = flowCursor.getIntOrDefault("server_key");
        model.server_key_category = flowCursor.getIntOrDefault("server_key_category");
        model.category_local = flowCursor.getStringOrDefault("category_local");
    }

    @Override
    public final boolean exists(WordReviewItem model, DatabaseWrapper wrapper) {
        // Issues a COUNT query restricted to the primary-key clause, so the result depends only on
        // whether a row with this word is stored.
        return SQLite.selectCountOf().from(WordReviewItem.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(WordReviewItem model) {
        // The clause has a single condition, `word` equal to model.word, because word is the
        // table's only key column.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(word.eq(model.word));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Column list and the 18 placeholders must stay in step with bindToInsertStatement and
        // ALL_COLUMN_PROPERTIES.
        return "INSERT INTO `word_review`(`word`,`phonetic`,`kind`,`mean`,`note`,`isFavorite`,`level`,`remember`,`type`,`category`,`tagColor`,`dirty`,`deleted`,`sync_timestamp`,`update_timestamp`,`server_key`,`server_key_category`,`category_local`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // Only `word` carries a constraint (PRIMARY KEY); booleans and counters are plain INTEGER
        // columns, and IF NOT EXISTS leaves an existing table untouched.
        return "CREATE TABLE IF NOT EXISTS `word_review`(`word` TEXT, `phonetic` TEXT, `kind` TEXT, `mean` TEXT, `note` TEXT, `isFavorite` INTEGER, `level` INTEGER, `remember` INTEGER, `type` INTEGER, `category` TEXT, `tagColor` TEXT, `dirty` INTEGER, `deleted` INTEGER, `sync_timestamp` INTEGER, `update_timestamp` INTEGER, `server_key` INTEGER, `server_key_category` INTEGER, `category_local` TEXT, PRIMARY KEY(`word`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `word_review` WHERE `word`=?";
    }

    @Override
    public final String getTableName() {
        return "`word_review`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // 19 placeholders in total: 18 SET values followed by the WHERE key, bound by
        // bindToUpdateStatement.
        return "UPDATE `word_review` SET `word`=?,`phonetic`=?,`kind`=?,`mean`=?,`note`=?,`isFavorite`=?,`level`=?,`remember`=?,`type`=?,`category`=?,`tagColor`=?,`dirty`=?,`deleted`=?,`sync_timestamp`=?,`update_timestamp`=?,`server_key`=?,`server_key_category`=?,`category_local`=? WHERE `word`=?";
    }
}
