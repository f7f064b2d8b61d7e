/*
 * Binds one word-family entry: a colored circle, the family kind in bold, and a selectable
 * explanation. The same two-gate collapse as the other rows runs first: forceHidden, then the
 * entry's own isShow flag. The color field only picks between two drawable pairs (tense and word
 * family), and its value is never read as a color.
 */
package com.belmevex.easyfrench.adapter.dictionnary.view_holder.word

import android.text.Spanned
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.base.BaseViewHolder
import com.belmevex.easyfrench.databinding.ItemWordFamilyContentBinding
import com.belmevex.easyfrench.listener.StringCallback

class WordFamilyContentViewHolder(val binding: ItemWordFamilyContentBinding) :
    BaseViewHolder(binding.root) {
    fun bindView(
        wordFamily: WordFamily,
        textClickCallback: StringCallback?,
        forceHidden: Boolean = false
    ) {
        // Zero height hides the row in the list. Resetting it on each bind undoes an earlier
        // collapse on a recycled view.
        itemView.layoutParams = itemView.layoutParams.apply {
            height = if (forceHidden) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
        }
        if (forceHidden) return
        itemView.layoutParams.apply {
            if (wordFamily.isShow) {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                height = 0
                // This plain return exits bindView itself, because apply is inline.
                return
            }
        }
        binding.viewCircleLabel.setBackgroundResource(if (wordFamily.color.isNullOrEmpty()) R.drawable.ic_circle_indicator_word_family else R.drawable.ic_circle_indicator_tense)
        // familyKind is wrapped in <b> and parsed as HTML, so any markup inside it is rendered
        // too.
        binding.tvFamilyKind.text =
            HtmlCompat.fromHtml("<b>${wordFamily.familyKind}</b>", HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.tvLabelMean.setBackgroundResource(if (!wordFamily.color.isNullOrEmpty()) R.drawable.bg_tense_content else R.drawable.bg_word_family_content)
        binding.tvMeanExplain.text = wordFamily.text
        binding.tvMeanExplain.setSelectable(textClickCallback)
        binding.tvFamilyKind.setSelectable(textClickCallback)
    }

    class WordFamily(
        val text: Spanned,
        val familyKind: String,
        var isShow: Boolean,
        var color: String? = null
    )
}
