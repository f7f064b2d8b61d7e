/*
 * Callback that receives a single LanguageItem through execute.
 */
package com.belmevex.easyfrench.listener;

import com.belmevex.easyfrench.model.other.LanguageItem;

public interface LanguageItemCallback {
    void execute(LanguageItem languageItem);
}
