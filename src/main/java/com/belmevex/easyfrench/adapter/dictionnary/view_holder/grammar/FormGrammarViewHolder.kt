/*
 * Shows a grammar form as plain text and passes the view and optional callback to setSelectable
 * from BaseViewHolder.
 */
package com.belmevex.easyfrench.adapter.dictionnary.view_holder.grammar

import com.belmevex.easyfrench.base.BaseViewHolder
import com.belmevex.easyfrench.databinding.ItemFormGrammarBinding
import com.belmevex.easyfrench.listener.StringCallback

class FormGrammarViewHolder(val binding: ItemFormGrammarBinding) :
    BaseViewHolder(binding.root) {
    private val tvForm = binding.tvForm

    fun bindView(
        form: String, textClickCallback: StringCallback?
    ) {
        tvForm.text = form
        setSelectable(tvForm, textClickCallback)
    }
}
