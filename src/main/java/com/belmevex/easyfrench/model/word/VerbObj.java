package com.belmevex.easyfrench.model.word;

/**
 * A verb row: the verb and the name of its form.
 */
public class VerbObj {
    private final String word;
    private final String name;

    public VerbObj(String word, String name) {
        this.word = word;
        this.name = name;
    }

    public String getWord() {
        return word;
    }

    public String getName() {
        return name;
    }
}
