/*
 * Callback that delivers a list of strings at once.
 */
package com.belmevex.easyfrench.listener;

import java.util.List;

public interface ListStringCallback {
    void execute(List<String> list);
}
