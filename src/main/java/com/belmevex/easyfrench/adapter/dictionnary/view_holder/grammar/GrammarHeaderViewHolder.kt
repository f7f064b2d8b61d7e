/*
 * Binds the header row of one grammar entry: title, tag, level and a favorite icon. The icon
 * reflects grammar.isFavorite but does not toggle it here. Tapping it serializes the grammar as a
 * WordReviewItem with Gson and starts NotebookActivity with that JSON.
 */
package com.belmevex.easyfrench.adapter.dictionnary.view_holder.grammar

import android.content.Intent
import android.widget.ImageView

import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.activity.NotebookActivity
import com.belmevex.easyfrench.base.BaseViewHolder
import com.belmevex.easyfrench.databinding.ItemGrammarHeaderBinding
import com.belmevex.easyfrench.listener.StringCallback
import com.belmevex.easyfrench.model.offline_dictionary.Grammar
import com.belmevex.easyfrench.model.word.WordReviewItem
import com.google.gson.Gson

class GrammarHeaderViewHolder(val binding: ItemGrammarHeaderBinding) :
    BaseViewHolder(binding.root) {
    val tvTitle = binding.tvTitle
    val tvTag = binding.tvTag
    val ivAdd: ImageView = binding.ivAddToNotebook
    val tv_level = binding.tvLevel

    fun bindView(grammar: Grammar, textClickCallback: StringCallback?) {
        tvTitle.text = grammar.title
        // Strip JSON array brackets and quotes from the tag
        val tag = grammar.tag?.replace("(\\[\")|(\"\\]|\\[\\])".toRegex(), "")
        // A null tag, or one that becomes empty such as [], falls back to the title.
        tvTag.text = if (tag.isNullOrEmpty()) grammar.title else tag
        // Comparing with true treats a null isFavorite as not favorite.
        ivAdd.setImageResource(if (grammar.isFavorite == true) R.drawable.ic_favorite_filled else R.drawable.ic_favorite)
        ivAdd.setOnClickListener {
            showAlertFavoriteOrNotebook(grammar)
        }
        tv_level.text = grammar.level
        // Only the title is made selectable, with the caller's callback.
        setSelectable(tvTitle, textClickCallback)
    }

    private fun showAlertFavoriteOrNotebook(grammar: Grammar) {
        // The JSON is put into the intent under the extra key wordReviewItem.
        val json = Gson().toJson(WordReviewItem(grammar))
        context.startActivity(Intent(context, NotebookActivity::class.java).apply {
            putExtra("wordReviewItem", json)
        })
    }
}
