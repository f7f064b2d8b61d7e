// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves: only the
// members the app calls, written for this project.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.OrderBy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A typed column that builds conditions. Every value becomes a bound ? parameter. Booleans are
 * bound as 1 or 0 and dates as epoch milliseconds, the way the table adapters store them.
 */
public class Property<T> implements IProperty {

    private final String quotedName;

    /**
     * The table is named by the query's FROM, so only the column name is kept here.
     */
    public Property(Class<?> table, String columnName) {
        this.quotedName = QueryBuilder.quoteIfNeeded(columnName);
    }

    @Override
    public String getQuotedName() {
        return quotedName;
    }

    /**
     * A null value gives "= NULL", which matches no row; isNull() finds NULL columns.
     */
    public Operator<T> eq(T value) {
        return compare(" = ?", value);
    }

    public Operator<T> is(T value) {
        return eq(value);
    }

    public Operator<T> notEq(T value) {
        return compare(" != ?", value);
    }

    /**
     * The pattern is bound as given, so % and _ in it act as wildcards.
     */
    public Operator<T> like(String pattern) {
        return compare(" LIKE ?", pattern);
    }

    public Operator<T> greaterThan(T value) {
        return compare(" > ?", value);
    }

    public Operator<T> isNull() {
        return new Operator<>(quotedName + " IS NULL", Collections.emptyList());
    }

    public Operator<T> isNotNull() {
        return new Operator<>(quotedName + " IS NOT NULL", Collections.emptyList());
    }

    /**
     * An empty collection gives "IN ()", which matches no row.
     */
    public Operator<T> in(Collection<T> values) {
        StringBuilder sql = new StringBuilder(quotedName).append(" IN (");
        List<Object> args = new ArrayList<>();
        for (T value : values) {
            if (!args.isEmpty()) {
                sql.append(',');
            }
            sql.append('?');
            args.add(value);
        }
        return new Operator<>(sql.append(')').toString(), args);
    }

    public Operator.Between<T> between(T low) {
        return new Operator.Between<>(quotedName, low);
    }

    public OrderBy desc() {
        return new OrderBy(quotedName, false);
    }

    private Operator<T> compare(String operation, Object value) {
        return new Operator<>(quotedName + operation, Collections.singletonList(value));
    }
}
