// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves: only the
// members the app calls, written for this project.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.List;

/**
 * The table part of a SELECT, DELETE or UPDATE. The shortcuts below start a Where with no
 * condition.
 */
public class From<T> {

    private final Class<T> table;

    private final int action;

    private final List<SQLOperator> assignments;

    From(Class<T> table, int action, List<SQLOperator> assignments) {
        this.table = table;
        this.action = action;
        this.assignments = assignments;
    }

    /**
     * The conditions are joined with AND.
     */
    public Where<T> where(SQLOperator... conditions) {
        Where<T> where = new Where<>(table, action, assignments);
        for (SQLOperator condition : conditions) {
            where.and(condition);
        }
        return where;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        return where().orderBy(property, ascending);
    }

    public Where<T> orderBy(OrderBy orderBy) {
        return where().orderBy(orderBy);
    }

    public Where<T> offset(int offset) {
        return where().offset(offset);
    }

    public List<T> queryList() {
        return where().queryList();
    }
}
