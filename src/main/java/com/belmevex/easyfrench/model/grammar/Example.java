package com.belmevex.easyfrench.model.grammar;

/**
 * One example of a Grammar entry, cut from its example text: the three lines of a fragment in
 * order (the example, its second line, and the English line that Grammar.getContent sends for
 * translation). Examples rebuilt from the text have id -1.
 */
public class Example {
    public final int id;
    public final String e;
    public final String p;
    public final String m;

    public Example(int id, String e, String p, String m) {
        this.id = id;
        this.e = e;
        this.p = p;
        this.m = m;
    }
}
