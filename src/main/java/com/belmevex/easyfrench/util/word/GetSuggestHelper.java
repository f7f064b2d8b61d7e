/*
 * Fetches suggestions for a typed string on a background thread. They come from GrammarDB when the
 * helper is built for grammar, and from QuickSuggest otherwise. The result reaches the callback
 * only when it holds at least one entry, so null or empty results produce no call at all.
 */
package com.belmevex.easyfrench.util.word;

import android.content.Context;
import android.os.AsyncTask;

import com.belmevex.easyfrench.database.GrammarDB;
import com.belmevex.easyfrench.listener.ListStringCallback;
import com.belmevex.easyfrench.util.language.QuickSuggest;

import java.util.List;

public class GetSuggestHelper extends AsyncTask<String, Void, List<String>> {

    private QuickSuggest quickSuggest;
    private ListStringCallback onPost;
    private boolean isGrammar;

    public GetSuggestHelper(ListStringCallback onPost, Context context, boolean isGrammar) {
        this.onPost = onPost;
        this.isGrammar = isGrammar;
        // QuickSuggest is built only in the non-grammar mode, which is the only mode that reads
        // it.
        if (!isGrammar) this.quickSuggest = new QuickSuggest(context);
    }

    @Override
    protected List<String> doInBackground(String... s) {
        return isGrammar ? GrammarDB.suggestGrammar(s[0]) : quickSuggest.getSuggest(s[0], true);
    }

    @Override
    protected void onPostExecute(List<String> strings) {
        if (strings != null && !strings.isEmpty()) {
            if (onPost != null) onPost.execute(strings);
        }
        super.onPostExecute(strings);
    }
}
