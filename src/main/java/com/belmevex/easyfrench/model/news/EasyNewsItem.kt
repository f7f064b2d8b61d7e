/*
 * A BaseNewsItem subtype whose constructors pass straight to the parent.
 */
package com.belmevex.easyfrench.model.news

class EasyNewsItem: BaseNewsItem {
    constructor(): super()
    constructor(id: String, json: String, pubdate: Double): super(id, json, pubdate)
}
