/*
 * Binds one meaning row of a dictionary entry and collapses the row to zero height when it is
 * forced hidden or its meaning is flagged as not shown. A visible row shows the meaning text,
 * activates its label when hasField is true and routes text selection to the callback.
 */
package com.belmevex.easyfrench.adapter.dictionnary.view_holder.word

import android.view.ViewGroup
import com.belmevex.easyfrench.base.BaseViewHolder
import com.belmevex.easyfrench.databinding.ItemWordMeanBinding
import com.belmevex.easyfrench.listener.StringCallback
import com.belmevex.easyfrench.model.offline_dictionary.Word

class WordMeanViewHolder(val binding: ItemWordMeanBinding) : BaseViewHolder(binding.root) {
    private var searchText: String = ""

    fun bindView(
        meanExplain: Word.Mean,
        searchText: String,
        hasField: Boolean,
        textSelectCallback: StringCallback?,
        forceHidden: Boolean = false
    ) {
        val binding = this.binding

        // forceHidden takes priority: the height is set and the method returns before any text is
        // bound, so a recycled row keeps its old content.
        val lp = itemView.layoutParams
        lp.height = if (forceHidden) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
        itemView.layoutParams = lp
        if (forceHidden) return

        val params = itemView.layoutParams
        // This mutates the same params object as above; with isShow false, the row collapses even
        // though its text is still bound below.
        if (meanExplain.isShow) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            params.height = 0
        }

        this.searchText = searchText
        binding.tvLabelMean.isActivated = hasField
        setMeanExplain(meanExplain, searchText)
        binding.tvMeanExplain.setSelectable(textSelectCallback)
    }

    private fun setMeanExplain(data: Word.Mean, searchText: String) {
        binding.tvMeanExplain.text = data.meanSetter
    }
}
