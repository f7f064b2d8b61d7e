// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves: only the
// members the app calls, written for this project.
package com.raizlabs.android.dbflow.config;

import java.util.HashMap;
import java.util.Map;

/**
 * The registry of databases and of the database each model class lives in. The app's
 * GeneratedDatabaseHolder, in this package, fills it in its constructor; FlowManager.init loads
 * that class by name.
 */
public abstract class DatabaseHolder {

    private final Map<Class<?>, DatabaseDefinition> databases = new HashMap<>();

    private final Map<Class<?>, DatabaseDefinition> databaseForTable = new HashMap<>();

    protected void putDatabase(DatabaseDefinition definition) {
        databases.put(definition.getAssociatedDatabaseClassFile(), definition);
    }

    void putDatabaseForTable(Class<?> table, DatabaseDefinition definition) {
        databaseForTable.put(table, definition);
    }

    DatabaseDefinition getDatabase(Class<?> databaseClass) {
        return databases.get(databaseClass);
    }

    DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return databaseForTable.get(table);
    }

    Iterable<DatabaseDefinition> getDatabases() {
        return databases.values();
    }
}
