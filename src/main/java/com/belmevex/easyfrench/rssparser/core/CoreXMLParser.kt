package com.belmevex.easyfrench.rssparser.core

import com.belmevex.easyfrench.rssparser.Article
import java.io.StringReader
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

object CoreXMLParser {

    /**
     * Reads the <item> (RSS) or <entry> (Atom) elements of a feed, in document order. The audio
     * address is the enclosure's url when there is one, else the item's link; the author is
     * author, itunes:author or dc:creator; the time is itunes:duration. Elements are matched
     * without their namespace prefix. Throws XmlPullParserException on malformed XML.
     */
    fun parseXML(xml: String): List<Article> {
        val parser = XmlPullParserFactory.newInstance().newPullParser()
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        parser.setInput(StringReader(xml))
        val articles = mutableListOf<Article>()
        var article: Article? = null
        var enclosure: String? = null
        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            val name = parser.name?.substringAfter(':')?.lowercase()
            if (event == XmlPullParser.START_TAG) {
                if (name == "item" || name == "entry") {
                    article = Article(null, null, null, null, null, null)
                    enclosure = null
                } else if (article != null) {
                    when (name) {
                        "title" -> if (article.title.isNullOrEmpty()) article.title = readText(parser)
                        "author", "creator" -> if (article.author.isNullOrEmpty()) article.author = readText(parser)
                        "link" -> {
                            val href = parser.getAttributeValue(null, "href")
                            if (article.link.isNullOrEmpty()) article.link = href ?: readText(parser)
                        }
                        "enclosure" -> enclosure = enclosure ?: parser.getAttributeValue(null, "url")
                        "pubdate", "published" -> article.pubDate = readText(parser)
                        "description", "summary" -> if (article.description.isNullOrEmpty()) article.description = readText(parser)
                        "duration" -> article.time = readText(parser)
                    }
                }
            } else if (event == XmlPullParser.END_TAG && (name == "item" || name == "entry") && article != null) {
                if (!enclosure.isNullOrEmpty()) article.link = enclosure
                articles.add(article)
                article = null
            }
            event = parser.next()
        }
        return articles
    }

    /** The text inside the current element, child tags skipped, trimmed; ends on its END_TAG. */
    private fun readText(parser: XmlPullParser): String {
        val text = StringBuilder()
        var depth = 1
        while (depth > 0) {
            when (parser.next()) {
                XmlPullParser.START_TAG -> depth++
                XmlPullParser.END_TAG -> depth--
                XmlPullParser.TEXT -> text.append(parser.text)
                XmlPullParser.END_DOCUMENT -> return text.toString().trim()
            }
        }
        return text.toString().trim()
    }
}
