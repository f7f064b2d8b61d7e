/*
 * A mutable holder for two nullable strings, both defaulting to null.
 */
package com.belmevex.easyfrench.model.news

class NHKDictItem(
    var hyouki: String? = null,
    var def: String? = null
)
