// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves: only the
// members the app calls, written for this project.
package com.raizlabs.android.dbflow.sql.language.property;

/**
 * A column of a table, as listed in a table adapter's ALL_COLUMN_PROPERTIES.
 */
public interface IProperty {

    /**
     * The column name in backticks, as written in SQL.
     */
    String getQuotedName();
}
