/*
 * Reads all favorite words from WordReviewDB on a background thread and sorts them by level into
 * seven lists, one for each level 1 to 6 and one for any other level. Each WordReviewItem is
 * copied field by field into a WordReview, and the DB order is kept within each list. The optional
 * pre callback runs on the UI thread before the query. The optional post callback receives the
 * seven lists, N1 to N6 and then the unknown list, when the task ends.
 */
package com.belmevex.easyfrench.util.word;

import android.os.AsyncTask;

import com.belmevex.easyfrench.database.WordReviewDB;
import com.belmevex.easyfrench.listener.ListWordReviewCallback;
import com.belmevex.easyfrench.listener.VoidCallback;
import com.belmevex.easyfrench.model.news.WordReview;
import com.belmevex.easyfrench.model.word.WordReviewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * ResultObj exists to carry the seven lists from doInBackground to onPostExecute, since an
 * AsyncTask passes a single result value.
 */
public class GetWordFavoriteHelper extends AsyncTask<Void, Void, GetWordFavoriteHelper.ResultObj> {

    private ListWordReviewCallback onPost;
    private VoidCallback onPre;

    public GetWordFavoriteHelper(VoidCallback onPre, ListWordReviewCallback onPost) {
        this.onPost = onPost;
        this.onPre = onPre;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (onPre != null) onPre.execute();
    }

    @Override
    protected ResultObj doInBackground(Void... voids) {
        // get word review from db
        List<WordReviewItem> wordReviewItemList = WordReviewDB.getFavorite();
        // convert list
        List<WordReview> wordReviewsN1 = new ArrayList<>();
        List<WordReview> wordReviewsN2 = new ArrayList<>();
        List<WordReview> wordReviewsN3 = new ArrayList<>();
        List<WordReview> wordReviewsN4 = new ArrayList<>();
        List<WordReview> wordReviewsN5 = new ArrayList<>();
        List<WordReview> wordReviewsN6 = new ArrayList<>();
        List<WordReview> wordReviewsUnKnow = new ArrayList<>();
        for (WordReviewItem item : wordReviewItemList) {
            // The default branch is written first, but Java still matches cases 1 to 6 before
            // falling back to it. Example: level 3 goes to the N3 list, while levels 0, 7 or -1 go
            // to the unknown list.
            switch (item.getLevel()) {
                default:
                    // Every branch builds the same WordReview from the same six getters and only
                    // the target list differs, so a new field has to be added in all seven
                    // branches.
                    wordReviewsUnKnow.add(new WordReview(item.getWord(),
                            item.getLevel(),
                            item.isFavorite(),
                            item.getPhonetic(),
                            item.getMean(),
                            item.getNote()));
                    break;
                case 1:
                    wordReviewsN1.add(new WordReview(item.getWord(),
                            item.getLevel(),
                            item.isFavorite(),
                            item.getPhonetic(),
                            item.getMean(),
                            item.getNote()));
                    break;
                case 2:
                    wordReviewsN2.add(new WordReview(item.getWord(),
                            item.getLevel(),
                            item.isFavorite(),
                            item.getPhonetic(),
                            item.getMean(),
                            item.getNote()));
                    break;
                case 3:
                    wordReviewsN3.add(new WordReview(item.getWord(),
                            item.getLevel(),
                            item.isFavorite(),
                            item.getPhonetic(),
                            item.getMean(),
                            item.getNote()));
                    break;
                case 4:
                    wordReviewsN4.add(new WordReview(item.getWord(),
                            item.getLevel(),
                            item.isFavorite(),
                            item.getPhonetic(),
                            item.getMean(),
                            item.getNote()));
                    break;
                case 5:
                    wordReviewsN5.add(new WordReview(item.getWord(),
                            item.getLevel(),
                            item.isFavorite(),
                            item.getPhonetic(),
                            item.getMean(),
                            item.getNote()));
                    break;
                case 6:
                    wordReviewsN6.add(new WordReview(item.getWord(),
                            item.getLevel(),
                            item.isFavorite(),
                            item.getPhonetic(),
                            item.getMean(),
                            item.getNote()));
                    break;
            }
        }
        // All seven lists are created above and never reassigned, so each one is non-null, though
        // it may be empty.
        return new ResultObj(wordReviewsN1,
                wordReviewsN2,
                wordReviewsN3,
                wordReviewsN4,
                wordReviewsN5,
                wordReviewsN6,
                wordReviewsUnKnow
        );
    }

    @Override
    protected void onPostExecute(ResultObj resultObj) {
        super.onPostExecute(resultObj);
        // The argument order must match the callback's parameters: N1 to N6 first, then the
        // unknown list.
        if (onPost != null) onPost.execute(resultObj.getWordReviewsN1(),
                resultObj.getWordReviewsN2(),
                resultObj.getWordReviewsN3(),
                resultObj.getWordReviewsN4(),
                resultObj.getWordReviewsN5(),
                resultObj.getWordReviewsN6(),
                resultObj.getWordReviewsUnKnow()
        );

    }

    /**
     * ResultObj is an inner, non-static class, so each instance holds a reference to the task that
     * created it.
     */
    public class ResultObj {

        private List<WordReview> wordReviewsN1;
        private List<WordReview> wordReviewsN2;
        private List<WordReview> wordReviewsN3;
        private List<WordReview> wordReviewsN4;
        private List<WordReview> wordReviewsN5;
        private List<WordReview> wordReviewsUnKnow;
        private List<WordReview> wordReviewsN6;

        /**
         * The constructor takes N6 before the unknown list while the fields are declared in the
         * other order; the assignments go by name, so the field order has no effect.
         */
        public ResultObj(List<WordReview> wordReviewsN1,
                         List<WordReview> wordReviewsN2,
                         List<WordReview> wordReviewsN3,
                         List<WordReview> wordReviewsN4,
                         List<WordReview> wordReviewsN5,
                         List<WordReview> wordReviewsN6,
                         List<WordReview> wordReviewsUnKnow) {
            this.wordReviewsN1 = wordReviewsN1;
            this.wordReviewsN2 = wordReviewsN2;
            this.wordReviewsN3 = wordReviewsN3;
            this.wordReviewsN4 = wordReviewsN4;
            this.wordReviewsN5 = wordReviewsN5;
            this.wordReviewsUnKnow = wordReviewsUnKnow;
            this.wordReviewsN6 = wordReviewsN6;
        }

        public List<WordReview> getWordReviewsN6() {
            return wordReviewsN6;
        }

        public List<WordReview> getWordReviewsN1() {
            return wordReviewsN1;
        }

        public List<WordReview> getWordReviewsN2() {
            return wordReviewsN2;
        }

        public List<WordReview> getWordReviewsN3() {
            return wordReviewsN3;
        }

        public List<WordReview> getWordReviewsN4() {
            return wordReviewsN4;
        }

        public List<WordReview> getWordReviewsN5() {
            return wordReviewsN5;
        }

        public List<WordReview> getWordReviewsUnKnow() {
            return wordReviewsUnKnow;
        }
    }
}
