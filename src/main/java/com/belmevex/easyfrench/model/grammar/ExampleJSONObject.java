package com.belmevex.easyfrench.model.grammar;

import java.util.List;

/**
 * Gson model of the "list_examples/" response read by GetGrammarExampleHelper.
 */
public class ExampleJSONObject {
    private List<Example> examples;

    public List<Example> getExamples() {
        return examples;
    }
}
