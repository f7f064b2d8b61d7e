/*
 * Shows one grammar content line as a bulleted HTML text. Span tags are first turned into
 * underline tags, so "<span>être</span>" is parsed in legacy mode as "• <u>être</u>" and shows
 * underlined.
 */
package com.belmevex.easyfrench.adapter.dictionnary.view_holder.grammar

import android.text.method.LinkMovementMethod

import androidx.core.text.HtmlCompat

import com.belmevex.easyfrench.base.BaseViewHolder
import com.belmevex.easyfrench.databinding.ItemContentGrammarBinding
import com.belmevex.easyfrench.listener.StringCallback

class ContentGrammarViewHolder(val binding: ItemContentGrammarBinding) :
    BaseViewHolder(binding.root) {
    private val tvGrammarContent = binding.tvGrammarContent

    fun bindView(
        content: String, textClickCallback: StringCallback?
    ) {
        tvGrammarContent.text = HtmlCompat.fromHtml(
            "\u2022 ".plus(content.replace("<span>", "<u>").replace("</span>", "</u>")),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        // Without this movement method, links in the parsed HTML would not respond to taps.
        tvGrammarContent.movementMethod = LinkMovementMethod()
        // setSelectable from BaseViewHolder gets the text view and the optional callback.
        setSelectable(tvGrammarContent, textClickCallback)
    }
}
