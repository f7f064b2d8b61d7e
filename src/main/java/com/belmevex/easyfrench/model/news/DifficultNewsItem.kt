/*
 * A BaseNewsItem subtype that adds no members of its own.
 */
package com.belmevex.easyfrench.model.news

class DifficultNewsItem: BaseNewsItem {
    constructor(): super()
    constructor(id: String, json: String, pubdate: Double): super(id, json, pubdate)
}
