/*
 * Renders the toggle row under a word's examples. When collapsed it shows a count-bearing "see
 * more" label, and when expanded a "see less" label. A tap plays a small scale animation and then
 * runs the caller's listener, which decides what isShow will be on the next bind.
 */
package com.belmevex.easyfrench.adapter.dictionnary.view_holder.word

import android.view.ViewGroup

import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.base.BaseViewHolder
import com.belmevex.easyfrench.databinding.ItemCollapsedExampleBinding
import com.belmevex.easyfrench.util.ui.AnimationHelper

class CollapsedExampleViewHolder(val binding: ItemCollapsedExampleBinding) :
    BaseViewHolder(binding.root) {

    fun bindView(
        count: Int,
        isShow: Boolean,
        forceHidden: Boolean = false,
        onClickListener: () -> Unit
    ) {
        val params = itemView.layoutParams
        // Zero height keeps the holder in the list but takes no space. WRAP_CONTENT must be set
        // again on every bind because a recycled holder keeps the last params it was given.
        params.height = if (forceHidden) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
        itemView.layoutParams = params

        if (forceHidden) return

        binding.tvCollapsed.text = if (!isShow) {
            "▾ " + String.format(context.getString(R.string.see_more_example), count)
        } else {
            "▴ " + context.getString(R.string.see_less)
        }

        binding.tvCollapsed.setOnClickListener {
            AnimationHelper.scaleAnimation(it, {
                onClickListener.invoke()
            }, 0.95f)
        }
    }
}
