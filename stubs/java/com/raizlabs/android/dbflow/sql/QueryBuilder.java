// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves: only the
// members the app calls, written for this project.
package com.raizlabs.android.dbflow.sql;

/**
 * SQL text helpers shared by the table adapters and the query classes.
 */
public class QueryBuilder {

    /**
     * Puts a table or column name in backticks, so "word" and "`word`" both give "`word`". A null
     * name stays null.
     */
    public static String quoteIfNeeded(String name) {
        if (name == null) {
            return null;
        }
        if (name.length() >= 2 && name.startsWith("`") && name.endsWith("`")) {
            return name;
        }
        return "`" + name + "`";
    }
}
