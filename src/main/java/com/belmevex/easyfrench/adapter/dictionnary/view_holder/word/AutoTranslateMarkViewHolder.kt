package com.belmevex.easyfrench.adapter.dictionnary.view_holder.word

import android.view.ViewGroup
import com.belmevex.easyfrench.base.BaseViewHolder
import com.belmevex.easyfrench.databinding.ItemWordAutoTranslationMarkBinding

/**
 * The mark under a word whose meaning was machine-translated rather than taken from the
 * dictionary.
 */
class AutoTranslateMarkViewHolder(val binding: ItemWordAutoTranslationMarkBinding) :
    BaseViewHolder(binding.root) {

    fun bindView() {
        // Rows are recycled between entries, so the mark's height is set back on every bind.
        val params = itemView.layoutParams
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        itemView.layoutParams = params
    }
}
