// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves: only the
// members the app calls, written for this project.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * The entry point: init() loads the app's com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder
 * by name, which registers every database, table adapter and migration. Databases open on first
 * use. Every lookup before init(), or of a class with no registered table or database, throws
 * IllegalStateException.
 */
public class FlowManager {

    private static final String GENERATED_HOLDER = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static volatile Context context;

    private static volatile DatabaseHolder holder;

    /**
     * A second call with the same application does nothing. A call with another application (a
     * new test, for example) closes the open databases and loads a fresh holder, so the files are
     * opened again under the new context.
     */
    public static synchronized void init(Context initContext) {
        Context appContext = initContext.getApplicationContext() != null ? initContext.getApplicationContext() : initContext;
        if (holder != null && appContext == context) {
            return;
        }
        if (holder != null) {
            for (DatabaseDefinition definition : holder.getDatabases()) {
                definition.close();
            }
        }
        context = appContext;
        try {
            holder = (DatabaseHolder) Class.forName(GENERATED_HOLDER).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            holder = null;
            throw new IllegalStateException("Cannot load " + GENERATED_HOLDER, e);
        }
    }

    public static Context getContext() {
        Context current = context;
        if (current == null) {
            throw new IllegalStateException("FlowManager.init(Context) has not been called");
        }
        return current;
    }

    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition definition = requireHolder().getDatabase(databaseClass);
        if (definition == null) {
            throw new IllegalStateException("No database is registered for " + databaseClass.getName());
        }
        return definition;
    }

    private static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition definition = requireHolder().getDatabaseForTable(table);
        if (definition == null) {
            throw new IllegalStateException("No table is registered for " + table.getName());
        }
        return definition;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapterForTable(table);
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }

    private static DatabaseHolder requireHolder() {
        DatabaseHolder current = holder;
        if (current == null) {
            throw new IllegalStateException("FlowManager.init(Context) has not been called");
        }
        return current;
    }
}
