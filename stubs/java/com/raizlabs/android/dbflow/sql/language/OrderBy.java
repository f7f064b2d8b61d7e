// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves: only the
// members the app calls, written for this project.
package com.raizlabs.android.dbflow.sql.language;

/**
 * One ORDER BY term, such as "`date` DESC".
 */
public class OrderBy {

    private final String quotedColumn;

    private final boolean ascending;

    public OrderBy(String quotedColumn, boolean ascending) {
        this.quotedColumn = quotedColumn;
        this.ascending = ascending;
    }

    @Override
    public String toString() {
        return quotedColumn + (ascending ? " ASC" : " DESC");
    }
}
