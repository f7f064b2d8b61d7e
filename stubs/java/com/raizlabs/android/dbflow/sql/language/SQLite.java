// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves: only the
// members the app calls, written for this project.
package com.raizlabs.android.dbflow.sql.language;

/**
 * Entry points of the query builder: SQLite.select().from(Model.class).where(...).queryList().
 */
public class SQLite {

    public static Select select() {
        return new Select();
    }

    /**
     * The same as select(): count() and hasData() always run SELECT COUNT(*), whichever select
     * started the query.
     */
    public static Select selectCountOf() {
        return new Select();
    }

    public static <T> Update<T> update(Class<T> table) {
        return new Update<>(table);
    }

    public static Delete delete() {
        return new Delete();
    }
}
