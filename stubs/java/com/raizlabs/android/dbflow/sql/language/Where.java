// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves: only the
// members the app calls, written for this project.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * A SELECT, DELETE or UPDATE with its conditions, ordering and paging, run on the database that
 * holds the model's table. The SQL is built when the query runs, and every value is bound as a
 * parameter. and() and or() chain flat, as in OperatorGroup.
 */
public class Where<T> {

    static final int SELECT = 0;

    static final int DELETE = 1;

    static final int UPDATE = 2;

    private final Class<T> table;

    private final int action;

    private final List<SQLOperator> assignments;

    private final OperatorGroup conditions = new OperatorGroup(false);

    private final List<OrderBy> orderBys = new ArrayList<>();

    private int limit = -1;

    private int offset = -1;

    Where(Class<T> table, int action, List<SQLOperator> assignments) {
        this.table = table;
        this.action = action;
        this.assignments = assignments;
    }

    /**
     * A null condition is skipped.
     */
    public Where<T> and(SQLOperator condition) {
        conditions.and(condition);
        return this;
    }

    public Where<T> or(SQLOperator condition) {
        conditions.or(condition);
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orderBys.add(new OrderBy(property.getQuotedName(), ascending));
        return this;
    }

    public Where<T> orderBy(OrderBy orderBy) {
        orderBys.add(orderBy);
        return this;
    }

    public Where<T> offset(int offset) {
        this.offset = offset;
        return this;
    }

    public Where<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    public List<T> queryList() {
        return query(limit);
    }

    /**
     * The first row in the query's order, or null when none matches.
     */
    public T querySingle() {
        List<T> list = query(1);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Counts the matching rows; ordering and paging are ignored.
     */
    public long count() {
        return count(FlowManager.getWritableDatabaseForTable(table));
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        return count(wrapper) > 0;
    }

    /**
     * Runs a DELETE or UPDATE. A SELECT is run and its rows dropped.
     */
    public void execute() {
        DatabaseWrapper wrapper = FlowManager.getWritableDatabaseForTable(table);
        List<Object> args = new ArrayList<>();
        if (action == SELECT) {
            wrapper.rawQuery(buildSelect(limit, args), args).close();
            return;
        }
        StringBuilder sql = new StringBuilder();
        String tableName = FlowManager.getModelAdapter(table).getTableName();
        if (action == DELETE) {
            sql.append("DELETE FROM ").append(tableName);
        } else {
            sql.append("UPDATE ").append(tableName).append(" SET ");
            for (int i = 0; i < assignments.size(); i++) {
                if (i > 0) {
                    sql.append(", ");
                }
                assignments.get(i).appendConditionToQuery(sql, args);
            }
        }
        appendWhere(sql, args);
        wrapper.executeUpdateDelete(sql.toString(), args);
    }

    private List<T> query(int rowLimit) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        DatabaseWrapper wrapper = FlowManager.getWritableDatabaseForTable(table);
        List<Object> args = new ArrayList<>();
        String sql = buildSelect(rowLimit, args);
        List<T> list = new ArrayList<>();
        try (FlowCursor cursor = new FlowCursor(wrapper.rawQuery(sql, args))) {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        }
        return list;
    }

    private long count(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("SELECT COUNT(*) FROM ")
                .append(FlowManager.getModelAdapter(table).getTableName());
        appendWhere(sql, args);
        try (Cursor cursor = wrapper.rawQuery(sql.toString(), args)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    private String buildSelect(int rowLimit, List<Object> args) {
        StringBuilder sql = new StringBuilder("SELECT * FROM ")
                .append(FlowManager.getModelAdapter(table).getTableName());
        appendWhere(sql, args);
        for (int i = 0; i < orderBys.size(); i++) {
            sql.append(i == 0 ? " ORDER BY " : ", ").append(orderBys.get(i));
        }
        // SQLite takes OFFSET only after a LIMIT; a LIMIT of -1 means no limit.
        if (rowLimit >= 0 || offset >= 0) {
            sql.append(" LIMIT ?");
            args.add(rowLimit >= 0 ? rowLimit : -1);
        }
        if (offset >= 0) {
            sql.append(" OFFSET ?");
            args.add(offset);
        }
        return sql.toString();
    }

    private void appendWhere(StringBuilder sql, List<Object> args) {
        StringBuilder where = new StringBuilder();
        conditions.appendConditionToQuery(where, args);
        if (where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
    }
}
