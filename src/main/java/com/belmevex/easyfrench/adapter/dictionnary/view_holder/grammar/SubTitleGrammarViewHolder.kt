/*
 * Puts the given string into the kind text view of one grammar sub-title row, then passes that
 * view and the optional click callback to the base holder's setSelectable.
 */
package com.belmevex.easyfrench.adapter.dictionnary.view_holder.grammar

import android.widget.TextView

import com.belmevex.easyfrench.base.BaseViewHolder
import com.belmevex.easyfrench.databinding.ItemWordKindBinding
import com.belmevex.easyfrench.listener.StringCallback

class SubTitleGrammarViewHolder(val binding: ItemWordKindBinding) :
    BaseViewHolder(binding.root) {

    private val tvKind: TextView = binding.tvKind

    fun bindView(content: String, textClickCallback: StringCallback?) {
        tvKind.text = content
        setSelectable(tvKind, textClickCallback)
    }

}
