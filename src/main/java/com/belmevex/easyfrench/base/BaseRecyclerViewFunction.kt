package com.belmevex.easyfrench.base

import android.widget.TextView
import com.belmevex.easyfrench.listener.StringCallback

interface BaseRecyclerViewFunction {

    fun setSelectable(textView: TextView, stringCallback: StringCallback? = null) {

        // Toggle selectability off and back on after layout so the text selection works again
        textView.setTextIsSelectable(false)
        textView.post { textView.setTextIsSelectable(true) }
    }

    /**
     * Only hands the word to the callback; showing any voice dialog is left to the callback
     * itself.
     */
    fun showSelectVoiceDialog(word: String, showDialogSelectVoiceCallback: StringCallback) {

        showDialogSelectVoiceCallback.execute(word)

    }
}
