/*
 * Defines two constants, CURRENT and FREN, as the quick-search type values.
 */
package com.belmevex.easyfrench.model.news;

public enum DictQuickSearchType {
    CURRENT,
    FREN,
}
