// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves: only the
// members the app calls, written for this project.
package com.raizlabs.android.dbflow.sql.language;

import java.util.Arrays;
import java.util.List;

/**
 * The SET part of an UPDATE. Without where(), execute() updates every row.
 */
public class Set<T> {

    private final Class<T> table;

    private final List<SQLOperator> assignments;

    Set(Class<T> table, SQLOperator[] assignments) {
        this.table = table;
        this.assignments = Arrays.asList(assignments);
    }

    public Where<T> where(SQLOperator... conditions) {
        return new From<>(table, Where.UPDATE, assignments).where(conditions);
    }

    public void execute() {
        where().execute();
    }
}
