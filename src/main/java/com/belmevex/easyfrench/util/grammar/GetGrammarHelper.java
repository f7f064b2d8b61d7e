/*
 * Looks up grammar entries in the local GrammarDB on a background thread. The optional onPre hook
 * runs on the UI thread before the query starts, and the optional onPost callback receives the
 * resulting list afterwards.
 */
package com.belmevex.easyfrench.util.grammar;

import android.os.AsyncTask;

import com.belmevex.easyfrench.database.GrammarDB;
import com.belmevex.easyfrench.listener.ListGrammarCallback;
import com.belmevex.easyfrench.listener.VoidCallback;
import com.belmevex.easyfrench.model.grammar.Grammar;

import java.util.List;

public class GetGrammarHelper extends AsyncTask<String, Void, List<Grammar>> {

    private ListGrammarCallback onPost;
    private VoidCallback onPre;

    public GetGrammarHelper(VoidCallback onPre, ListGrammarCallback onPost) {
        this.onPre = onPre;
        this.onPost = onPost;
    }

    @Override
    protected List<Grammar> doInBackground(String... query) {
        // Only the first query string is used, and the fixed second argument is passed through to
        // GrammarDB unchanged.
        return GrammarDB.getGrammarQuery(query[0], 1);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // This runs before doInBackground starts.
        if(onPre != null) onPre.execute();
    }

    @Override
    protected void onPostExecute(List<Grammar> grammars) {
        super.onPostExecute(grammars);
        if(onPost != null) onPost.execute(grammars);
    }
}
