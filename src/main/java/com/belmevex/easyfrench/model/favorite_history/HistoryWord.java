package com.belmevex.easyfrench.model.favorite_history;

/**
 * A searched word, a row of `history_word` in the easynews database (see HistoryWord_Table). id is
 * given by the database on insert (the -1 or 0 of a new item is not stored); date is the text of
 * DateHelper.date2String, such as "2024-05-01 10:30:00", which sorts by time.
 */
public class HistoryWord {
    int id;
    private String word;
    private String date;

    public HistoryWord() {
    }

    public HistoryWord(int id, String word, String date) {
        this.id = id;
        this.word = word;
        this.date = date;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
