/*
 * Callback that delivers a list of Grammar entries at once.
 */
package com.belmevex.easyfrench.listener;

import com.belmevex.easyfrench.model.grammar.Grammar;

import java.util.List;

public interface ListGrammarCallback {
    void execute(List<Grammar> list);
}
