// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves: only the
// members the app calls, written for this project.
package com.raizlabs.android.dbflow.sql.language;

/**
 * SELECT * over the table of one model class.
 */
public class Select {

    Select() {
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(table, Where.SELECT, null);
    }
}
