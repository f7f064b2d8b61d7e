/*
 * Binds a synonym, antonym or related-word row using the meaning-row layout. The label background
 * depends on SnymContent.isSyn: a non-null value keeps the start drawable and sets its activation
 * state, while null switches to the related-word drawable. Rows are hidden by setting their height
 * to zero.
 */
package com.belmevex.easyfrench.adapter.dictionnary.view_holder.word

import android.text.Spanned
import android.view.ViewGroup
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.base.BaseViewHolder
import com.belmevex.easyfrench.databinding.ItemWordMeanBinding
import com.belmevex.easyfrench.listener.StringCallback

class WordSnymContentViewHolder(val binding: ItemWordMeanBinding) : BaseViewHolder(binding.root) {

    fun bindView(
        snymContent: SnymContent,
        textClickCallback: StringCallback?,
        forceHidden: Boolean = false
    ) {
        val binding = this.binding

        val lp = itemView.layoutParams
        // A forced hide sets zero height and returns before binding anything else.
        lp.height = if (forceHidden) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
        itemView.layoutParams = lp
        if (forceHidden) return

        val params = itemView.layoutParams
        if (snymContent.isShow) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            params.height = 0
            // Unlike WordMeanViewHolder, a row that is not shown returns here, so its text and
            // callbacks are not rebound.
            return
        }

        // The start drawable is set first, so a recycled holder that last showed a related row
        // gets it back before isSyn is checked.
        binding.tvLabelMean.setBackgroundResource(R.drawable.bg_word_snym_start)
        if (snymContent.isSyn != null) {
            // true and false give the label two activation states on the same drawable.
            binding.tvLabelMean.isActivated = snymContent.isSyn
        } else {
            binding.tvLabelMean.setBackgroundResource(R.drawable.bg_word_related)
        }

        binding.tvMeanExplain.text = snymContent.text
        binding.tvLabelMean.setSelectable(textClickCallback)
        binding.tvMeanExplain.setSelectable(textClickCallback)
    }

    /**
     * Data for one row; isShow is mutable so the owner can expand or collapse the row and rebind
     * it.
     */
    class SnymContent(
        val text: Spanned,
        val isSyn: Boolean?,
        var isShow: Boolean,
    )
}
