// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves: only the
// members the app calls, written for this project.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * One piece of a WHERE or SET clause: a single condition or a group of them.
 */
public interface SQLOperator {

    /**
     * Appends this piece's SQL with one ? per value and adds the values to args in the same
     * order. Values are never written into the SQL text. An empty group appends nothing.
     */
    void appendConditionToQuery(StringBuilder query, List<Object> args);
}
