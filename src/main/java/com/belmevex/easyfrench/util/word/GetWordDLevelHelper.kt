/*
 * Loads word records off the main thread and sorts them by level into seven lists for a
 * caller-supplied callback. AsyncTask first runs onPreExecute, which fires the optional start
 * callback. doInBackground then queries WordReviewDB and buckets the words by level. onPostExecute
 * hands the buckets to the optional result callback. ResultObj is the only thing carried from the
 * background step to the final step.
 */
package com.belmevex.easyfrench.util.word

import android.os.AsyncTask

import com.belmevex.easyfrench.database.WordReviewDB
import com.belmevex.easyfrench.listener.ListWordReviewCallback
import com.belmevex.easyfrench.listener.VoidCallback
import com.belmevex.easyfrench.model.news.WordReview

/**
 * Either callback may be null, and a null callback is simply skipped. Start the task with one or
 * two Int arguments through execute.
 */
class GetWordDLevelHelper(
    private val onPre: VoidCallback?,
    private val onPost: ListWordReviewCallback?
) : AsyncTask<Int?, Void?, GetWordDLevelHelper.ResultObj>() {

    /**
     * The superclass call comes first, so onPre runs before any database work begins.
     */
    override fun onPreExecute() {
        super.onPreExecute()
        onPre?.execute()
    }

    override fun doInBackground(vararg integers: Int?): ResultObj {
        // The filter is taken from the second argument only when exactly two are passed, otherwise
        // it is -1. For example, execute(3) queries (3, -1), execute(3, 2) queries (3, 2), and
        // execute(3, null) queries (3, 0). At least one argument is required, and a null first
        // argument becomes 0.
        val kindFilter: Int = if (integers.size == 2) integers[1] ?: 0 else -1
        val words = WordReviewDB.loadWordJLPT(integers[0] ?: 0, kindFilter)
        val wordReviewsN1: MutableList<WordReview> = ArrayList()
        val wordReviewsN2: MutableList<WordReview> = ArrayList()
        val wordReviewsN3: MutableList<WordReview> = ArrayList()
        val wordReviewsN4: MutableList<WordReview> = ArrayList()
        val wordReviewsN5: MutableList<WordReview> = ArrayList()
        val wordReviewsN6: MutableList<WordReview> = ArrayList()
        val wordReviewsUnKnow: MutableList<WordReview> = ArrayList()
        // Each word is rebuilt as a new WordReview from its six fields. Within each bucket, words
        // keep the order in which loadWordJLPT returned them.
        for (word in words) {
            // Levels 1 to 6 each go to their own list. Any other level, such as 0, 7 or a negative
            // number, goes to the unknown list, so no word is dropped.
            when (word.level) {
                1 -> wordReviewsN1.add(
                    WordReview(
                        word.word,
                        word.level,
                        word.isFavorite,
                        word.phonetic,
                        word.mean,
                        word.note
                    )
                )
                2 -> wordReviewsN2.add(
                    WordReview(
                        word.word,
                        word.level,
                        word.isFavorite,
                        word.phonetic,
                        word.mean,
                        word.note
                    )
                )
                3 -> wordReviewsN3.add(
                    WordReview(
                        word.word,
                        word.level,
                        word.isFavorite,
                        word.phonetic,
                        word.mean,
                        word.note
                    )
                )
                4 -> wordReviewsN4.add(
                    WordReview(
                        word.word,
                        word.level,
                        word.isFavorite,
                        word.phonetic,
                        word.mean,
                        word.note
                    )
                )
                5 -> wordReviewsN5.add(
                    WordReview(
                        word.word,
                        word.level,
                        word.isFavorite,
                        word.phonetic,
                        word.mean,
                        word.note
                    )
                )
                6 -> wordReviewsN6.add(
                    WordReview(
                        word.word,
                        word.level,
                        word.isFavorite,
                        word.phonetic,
                        word.mean,
                        word.note
                    )
                )
                else -> wordReviewsUnKnow.add(
                    WordReview(
                        word.word,
                        word.level,
                        word.isFavorite,
                        word.phonetic,
                        word.mean,
                        word.note
                    )
                )
            }
        }
        // doInBackground can return only one value, so the seven lists are wrapped in a single
        // object. Lists with no matching words are returned empty rather than null.
        return ResultObj(
            wordReviewsN1,
            wordReviewsN2,
            wordReviewsN3,
            wordReviewsN4,
            wordReviewsN5,
            wordReviewsN6,
            wordReviewsUnKnow
        )
    }

    /**
     * The lists are passed in positional order, levels 1 to 6 first and the unknown list last. The
     * receiver depends on that order.
     */
    override fun onPostExecute(resultObj: ResultObj) {
        super.onPostExecute(resultObj)
        onPost?.execute(
            resultObj.wordReviewsN1,
            resultObj.wordReviewsN2,
            resultObj.wordReviewsN3,
            resultObj.wordReviewsN4,
            resultObj.wordReviewsN5,
            resultObj.wordReviewsN6,
            resultObj.wordReviewsUnKnow
        )
    }

    /**
     * Holds the seven level buckets between doInBackground and onPostExecute.
     */
    class ResultObj(
        val wordReviewsN1: List<WordReview>,
        val wordReviewsN2: List<WordReview>,
        val wordReviewsN3: List<WordReview>,
        val wordReviewsN4: List<WordReview>,
        val wordReviewsN5: List<WordReview>,
        val wordReviewsN6: List<WordReview>,
        val wordReviewsUnKnow: List<WordReview>
    )
}
