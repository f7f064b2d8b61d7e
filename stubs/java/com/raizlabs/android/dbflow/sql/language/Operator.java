// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves: only the
// members the app calls, written for this project.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A condition on one column, such as "`word` = ?", with the values for its placeholders. In a SET
 * clause the same "`column` = ?" form is the assignment. Property builds these.
 */
public class Operator<T> implements SQLOperator {

    private final String sql;

    private final List<Object> values;

    /**
     * sql holds a ? for each entry of values, in order.
     */
    public Operator(String sql, List<Object> values) {
        this.sql = sql;
        this.values = new ArrayList<>(values);
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        query.append(sql);
        args.addAll(values);
    }

    /**
     * "`column` BETWEEN ? AND ?", inclusive at both ends. The upper value comes from and().
     */
    public static class Between<T> implements SQLOperator {

        private final String quotedColumn;

        private final T low;

        private T high;

        public Between(String quotedColumn, T low) {
            this.quotedColumn = quotedColumn;
            this.low = low;
        }

        public Between<T> and(T high) {
            this.high = high;
            return this;
        }

        @Override
        public void appendConditionToQuery(StringBuilder query, List<Object> args) {
            query.append(quotedColumn).append(" BETWEEN ? AND ?");
            args.addAll(Arrays.asList(low, high));
        }
    }
}
