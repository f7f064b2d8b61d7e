package com.belmevex.easyfrench.database;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * The definition DBFlow's annotation processor would generate for GrammarDB: database `grammar`.
 * It registers no table: grammar.db comes ready-made from the app's assets (UnzipDBHelper), and
 * nothing reads or writes model.grammar.Grammar through DBFlow.
 */
public final class GrammarDB_Database extends DatabaseDefinition {

    public GrammarDB_Database(DatabaseHolder holder) {
    }

    @Override
    public final Class<?> getAssociatedDatabaseClassFile() {
        return GrammarDB.class;
    }

    @Override
    public final String getDatabaseName() {
        return GrammarDB.NAME;
    }

    @Override
    public final int getDatabaseVersion() {
        return GrammarDB.VERSION;
    }
}
