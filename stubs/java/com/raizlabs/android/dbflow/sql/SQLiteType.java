// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves: only the
// members the app calls, written for this project.
package com.raizlabs.android.dbflow.sql;

/**
 * Column types a migration can add; the name is the SQLite type written in ALTER TABLE.
 */
public enum SQLiteType {
    INTEGER,
    TEXT
}
