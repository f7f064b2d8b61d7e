/*
 * Grammar search entry points that return an empty list for any query; query must be non-null
 * because it is dereferenced first. LIMIT, LIMIT_QUERY, VERSION and NAME are exposed as constants.
 */
package com.belmevex.easyfrench.database;

import com.belmevex.easyfrench.model.grammar.Grammar;

import java.util.ArrayList;
import java.util.List;

public class GrammarDB {
    public static final int VERSION = 1;
    public static final int LIMIT = 50;
    public static final int LIMIT_QUERY = 10;

    static final String NAME = "grammar";

    public static List<String> suggestGrammar(String query) {
        query.toUpperCase().trim();
        List<String> suggest = new ArrayList<>();

        return suggest;
    }

    public static List<Grammar> getGrammarQuery(String query, int page) {
        query.toUpperCase().trim();
        return new ArrayList<>();
    }
}
