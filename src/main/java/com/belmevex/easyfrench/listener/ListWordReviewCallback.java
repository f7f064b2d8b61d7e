/*
 * Callback that delivers seven separate WordReview lists in one call, in parameter order from
 * list1 to list7.
 */
package com.belmevex.easyfrench.listener;

import com.belmevex.easyfrench.model.news.WordReview;

import java.util.List;

public interface ListWordReviewCallback {
    void execute(List<WordReview> list1, List<WordReview> list2, List<WordReview> list3, List<WordReview> list4, List<WordReview> list5, List<WordReview> list6, List<WordReview> list7);
}
