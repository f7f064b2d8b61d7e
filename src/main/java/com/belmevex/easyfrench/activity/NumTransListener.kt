/*
 * Receives the per-string translation counts from the background translation-count handler and
 * passes them to the news adapter for display.
 */
package com.belmevex.easyfrench.activity

import com.belmevex.easyfrench.adapter.NewsAdapter
import com.belmevex.easyfrench.util.news.HandlerThreadGetNumTranslate
import java.util.HashMap

class NumTransListener : HandlerThreadGetNumTranslate.HandlerGetNumTransListener<NewsAdapter>{
    override fun onSuccess(target: NewsAdapter, numTranslate: HashMap<String, Int>) {
        if (target != null && numTranslate != null) {
            target.updateNumTranslate(numTranslate)
        }
    }
}
