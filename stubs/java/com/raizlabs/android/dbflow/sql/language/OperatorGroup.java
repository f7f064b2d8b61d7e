// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves: only the
// members the app calls, written for this project.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/**
 * Conditions joined in the order they were added, each with the AND or OR it was added with. The
 * chain is flat, so SQL precedence applies: a.or(b).and(c) is "a OR b AND c", which SQLite reads
 * as "a OR (b AND c)". A group made by clause() is put in parentheses when written.
 */
public class OperatorGroup implements SQLOperator {

    private final List<SQLOperator> conditions = new ArrayList<>();

    private final List<String> separators = new ArrayList<>();

    private final boolean parenthesized;

    OperatorGroup(boolean parenthesized) {
        this.parenthesized = parenthesized;
    }

    public static OperatorGroup clause() {
        return new OperatorGroup(true);
    }

    /**
     * A null condition is skipped, so callers can pass an optional condition as null.
     */
    public OperatorGroup and(SQLOperator condition) {
        return add("AND", condition);
    }

    public OperatorGroup or(SQLOperator condition) {
        return add("OR", condition);
    }

    private OperatorGroup add(String separator, SQLOperator condition) {
        if (condition != null) {
            conditions.add(condition);
            separators.add(separator);
        }
        return this;
    }

    /**
     * Empty members are left out together with their separator. The separator of the first
     * member written is dropped.
     */
    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        StringBuilder body = new StringBuilder();
        List<Object> bodyArgs = new ArrayList<>();
        for (int i = 0; i < conditions.size(); i++) {
            StringBuilder part = new StringBuilder();
            conditions.get(i).appendConditionToQuery(part, bodyArgs);
            if (part.length() == 0) {
                continue;
            }
            if (body.length() > 0) {
                body.append(' ').append(separators.get(i)).append(' ');
            }
            body.append(part);
        }
        if (body.length() == 0) {
            return;
        }
        query.append(parenthesized ? "(" + body + ")" : body);
        args.addAll(bodyArgs);
    }
}
