/*
 * Callback that receives a file path string through execute.
 */
package com.belmevex.easyfrench.listener;

public interface ExportCallBack {
    void execute(String pathFile);
}
