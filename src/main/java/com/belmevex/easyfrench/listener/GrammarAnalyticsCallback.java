/*
 * Callback that receives a single GrammarJsonObject.Grammar through execute.
 */
package com.belmevex.easyfrench.listener;

import com.belmevex.easyfrench.model.grammar.GrammarJsonObject;

public interface GrammarAnalyticsCallback {
    void execute(GrammarJsonObject.Grammar grammar);
}
