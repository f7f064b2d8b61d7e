/*
 * Machine-translates the content of each grammar item from English into the target language on a
 * background thread, then passes the list to the callback on the UI thread. Items are updated in
 * place, so the caller's list is the one returned.
 */
package com.belmevex.easyfrench.util.grammar;

import android.os.AsyncTask;

import com.belmevex.easyfrench.listener.ListGrammarCallback;
import com.belmevex.easyfrench.model.grammar.Grammar;
import com.belmevex.easyfrench.util.word.GetGoogleTranslateHelper;

import java.util.List;

public class AutoTransGrammarHelper extends AsyncTask<List<Grammar>, Void, List<Grammar>> {

    private ListGrammarCallback onPost;
    private String toLanguage;

    public AutoTransGrammarHelper(String toLanguage, ListGrammarCallback onPost) {
        this.toLanguage = toLanguage;
        this.onPost = onPost;
    }

    @Override
    protected List<Grammar> doInBackground(List<Grammar>... lists) {
        // Only the first list argument is read. Its items are mutated and the same list object is
        // returned.
        List<Grammar> grammars = lists[0];
        for(int i = 0; i < grammars.size(); i++){
            String textVi = GetGoogleTranslateHelper.getSentencesTrans("en", toLanguage, grammars.get(i).getContent());
            // A null translation leaves that item as it was, examples included. Only translated
            // items are converted and have their examples set to null.
            if(textVi != null){
                grammars.get(i).convertAutotrans(textVi.trim());
                grammars.get(i).setExamples(null);
            }
        }
        return grammars;
    }

    @Override
    protected void onPostExecute(List<Grammar> grammars) {
        super.onPostExecute(grammars);
        // The callback is optional, and the result is delivered on the UI thread.
        if(onPost != null) onPost.execute(grammars);
    }
}
