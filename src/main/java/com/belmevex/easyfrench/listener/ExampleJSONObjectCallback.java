/*
 * Callback that receives a single ExampleJSONObject through execute.
 */
package com.belmevex.easyfrench.listener;

import com.belmevex.easyfrench.model.grammar.ExampleJSONObject;

public interface ExampleJSONObjectCallback {
    void execute(ExampleJSONObject exampleJSONObject);
}
