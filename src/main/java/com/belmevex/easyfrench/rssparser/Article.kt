package com.belmevex.easyfrench.rssparser

/**
 * An episode of a podcast feed. link is the address of its audio (the enclosure when the item has
 * one), time its duration as the feed writes it.
 */
data class Article(
    var title: String?,
    var author: String?,
    var link: String?,
    var pubDate: String?,
    var description: String?,
    var time: String?
) {
    /**
     * Name of the downloaded audio file under filesDir/audios: the channel's source name plus a
     * hash of the audio address, so each episode gets its own file.
     */
    fun getAudioName(srcName: String): String =
        "${srcName}_${Integer.toHexString((link ?: title ?: "").hashCode())}.mp3"
}
