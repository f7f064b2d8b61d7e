/*
 * Wraps CoreXMLParser.parseXML as a Callable, which turns the stored xml string into a list of
 * Article when an executor calls it.
 */
package com.belmevex.easyfrench.rssparser.engine

import com.belmevex.easyfrench.rssparser.Article
import com.belmevex.easyfrench.rssparser.core.CoreXMLParser
import java.util.concurrent.Callable

class XMLParser internal constructor(var xml: String) : Callable<List<Article>> {
    @Throws(Exception::class)
    override fun call(): List<Article> {
        return CoreXMLParser.parseXML(xml)
    }
}
