package com.belmevex.easyfrench.listener;

/**
 * Single-method callback that receives a string; usable as a lambda.
 */
public interface StringCallback {
    void execute(String text);
}
