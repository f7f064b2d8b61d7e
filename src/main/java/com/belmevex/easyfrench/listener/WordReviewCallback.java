/*
 * Callback that carries a WordReview together with its position.
 */
package com.belmevex.easyfrench.listener;

import com.belmevex.easyfrench.model.news.WordReview;

public interface WordReviewCallback {
    void execute(WordReview wordReview, int position);
}
