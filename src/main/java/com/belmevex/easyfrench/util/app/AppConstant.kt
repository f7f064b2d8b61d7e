package com.belmevex.easyfrench.util.app

/**
 * Scripts run in the news WebView. They call functions that the html/news_content*.html templates
 * define; the two placeholder words of the reload script are replaced by the caller.
 */
object AppConstant {
    const val JAVASCRIPT_RELOAD_TAG_NEWS = "javascript:reloadTagNews('myNewTitleValue', 'myNewContentValue')"
    const val JAVASCRIPT_PAUSE_VIDEO = "javascript:pauseVideo()"
    const val JAVASCRIPT_PLAY_VIDEO = "javascript:playVideo()"
}
