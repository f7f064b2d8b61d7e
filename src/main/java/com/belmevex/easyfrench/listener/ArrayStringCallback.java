package com.belmevex.easyfrench.listener;

import java.util.ArrayList;

/**
 * Single-method callback that receives a list of strings; usable as a lambda.
 */
public interface ArrayStringCallback {
    void execute(ArrayList<String> arr);
}
