package com.belmevex.easyfrench.model.grammar;

import java.util.List;

/**
 * Gson model of a grammar analysis result; each entry goes to a GrammarAnalyticsCallback.
 */
public class GrammarJsonObject {
    private List<Grammar> grammars;

    public List<Grammar> getGrammars() {
        return grammars;
    }

    public static class Grammar {
        private String grammar;
        private String mean;

        public String getGrammar() {
            return grammar;
        }

        public String getMean() {
            return mean;
        }
    }
}
