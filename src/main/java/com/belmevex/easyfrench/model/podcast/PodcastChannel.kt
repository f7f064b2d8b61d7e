/*
 * Holds one podcast feed's display data, its RSS address, category and source name, all mutable.
 */
package com.belmevex.easyfrench.model.podcast

data class PodcastChannel(var image: String,
                          var imageSrc: Int,
                          var title: String,
                          var desc: String,
                          var rss: String,
                          var category: String,
                          var srcName:String)
