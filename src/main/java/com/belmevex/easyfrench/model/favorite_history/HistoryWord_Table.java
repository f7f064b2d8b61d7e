/*
 * Maps HistoryWord objects to rows for DBFlow, with the database owning the id. An insert binds
 * only word and date, DBFlow hands the new row id to updateAutoIncrement, and only then can
 * exists, update and delete match the row by id. Nothing but id is unique, so the same word can be
 * stored in several rows, each with its own date.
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
 * Adapter between HistoryWord and table `history_word`, keyed by an autoincrementing `id`. The
 * insert leaves `id` out and the new row id is written back to the model.
 */
public final class HistoryWord_Table extends ModelAdapter<HistoryWord> {

    /**
     * Integer key column that SQLite fills on insert.
     */
    public static final Property<Integer> id = new Property<>(HistoryWord.class, "id");

    public static final Property<String> word = new Property<>(HistoryWord.class, "word");

    public static final Property<String> date = new Property<>(HistoryWord.class, "date");

    /**
     * Unlike the insert SQL, this list includes id; its order matches the SET list of the update
     * SQL.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, word, date};

    public HistoryWord_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<HistoryWord> getModelClass() {
        return HistoryWord.class;
    }

    @Override
    public final HistoryWord newInstance() {
        return new HistoryWord();
    }

    @Override
    public final Property getProperty(String str) {
        // Backticks are added when missing, so quoted and bare names match alike.
        String quoteIfNeeded = QueryBuilder.quoteIfNeeded(str);
        switch (quoteIfNeeded) {
            case "`id`":
                return id;
            case "`word`":
                return word;
            case "`date`":
                return date;
            default:
                // A column from another table fails here instead of returning a wrong property.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, HistoryWord model) {
        // id is left out so that SQLite assigns the next AUTOINCREMENT value.
        values.put("`word`", model.getWord());
        values.put("`date`", model.getDate());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, HistoryWord model, int startBindIndex) {
        // No slot for id: the database assigns it.
        databaseStatement.bindStringOrNull(1 + startBindIndex, model.getWord());
        // Slot 2 + startBindIndex is the date, the last of the two placeholders in the insert SQL.
        databaseStatement.bindStringOrNull(2 + startBindIndex, model.getDate());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, HistoryWord model) {
        // Slots 1 to 3 follow the SET list (id, word, date).
        databaseStatement.bindLong(1, model.id);
        databaseStatement.bindStringOrNull(2, model.getWord());
        databaseStatement.bindStringOrNull(3, model.getDate());
        // Slot 4 fills the WHERE clause.
        databaseStatement.bindLong(4, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, HistoryWord model) {
        // The single placeholder is the id in the WHERE clause of the delete SQL.
        databaseStatement.bindLong(1, model.id);
    }

    @Override
    public final void loadFromCursor(FlowCursor flowCursor, HistoryWord model) {
        // A column that is missing or NULL reads as 0 for id and null for word and date.
        model.id = flowCursor.getIntOrDefault("id");
        model.setWord(flowCursor.getStringOrDefault("word"));
        model.setDate(flowCursor.getStringOrDefault("date"));
    }

    @Override
    public final void updateAutoIncrement(HistoryWord model, Number id) {
        // Stores the row id SQLite gave the insert, so later updates and deletes reach this row;
        // intValue narrows it to int.
        model.id = id.intValue();
    }

    @Override
    public final boolean exists(HistoryWord model, DatabaseWrapper wrapper) {
        // A word not inserted yet has an id of 0 or -1.
        return model.id > 0 && SQLite.selectCountOf().from(HistoryWord.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(HistoryWord model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Matching by id means two entries for the same word stay separate rows.
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `history_word`(`word`,`date`) VALUES (?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // AUTOINCREMENT stops SQLite from handing out the id of a deleted row again.
        return "CREATE TABLE IF NOT EXISTS `history_word`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `word` TEXT, `date` TEXT)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `history_word` WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        return "`history_word`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Slot 4 holds the same id as slot 1, so an update leaves the key as it was.
        return "UPDATE `history_word` SET `id`=?,`word`=?,`date`=? WHERE `id`=?";
    }
}
