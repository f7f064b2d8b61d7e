/*
 * Binds a tappable grammar list row with title, tag, level, a loading spinner and a lock icon. A
 * tap runs a 0.95 scale animation and then, because isLock is false, hands the grammar to
 * onItemClick. The row shows its spinner only while isLoadingData is true.
 */
package com.belmevex.easyfrench.adapter.dictionnary.view_holder.grammar

import android.view.View
import android.widget.ImageView
import android.widget.Toast

import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.base.BaseViewHolder
import com.belmevex.easyfrench.databinding.ItemGrammarSimpleBinding
import com.belmevex.easyfrench.listener.StringCallback
import com.belmevex.easyfrench.listener.VoidCallback
import com.belmevex.easyfrench.model.offline_dictionary.Grammar
import com.belmevex.easyfrench.util.ui.AnimationHelper

class GrammarSimpleViewHolder(val binding: ItemGrammarSimpleBinding) :
    BaseViewHolder(binding.root) {
    private val tvTitle = binding.tvTitle
    private val tvTag = binding.tvTag
    private val pgLoadingContent = binding.pgLoadingContent
    val iv_lock: ImageView = binding.ivLock
    val tv_level = binding.tvLevel

    fun bindView(
        grammar: Grammar,
        isLoadingData: Boolean,
        onItemClick: ((grammar: Grammar) -> Unit)?,
        textClickCallback: StringCallback?
    ) {
        tvTitle.text = grammar.title
        // Strip JSON array brackets and quotes from the tag
        val tag = grammar.tag?.replace("(\\[\")|(\"\\]|\\[\\])".toRegex(), "")
        tvTag.text = if (tag.isNullOrEmpty()) grammar.title else tag
        val isLock = false
        itemView.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    if (!isLock) {
                        // If onItemClick is null, the tap only plays the animation.
                        onItemClick?.invoke(grammar)
                    } else {
                        Toast.makeText(context, R.string.update_premium_to_use_this_feature, Toast.LENGTH_SHORT).show()
                    }
                }
            }, 0.95f)
        }
        // GONE rather than INVISIBLE, so the spinner takes no layout space when data is not
        // loading.
        pgLoadingContent.visibility = if (isLoadingData) View.VISIBLE else View.GONE
        tv_level.text = grammar.level
        // INVISIBLE hides the lock icon but keeps its space, so the row layout does not shift.
        iv_lock.visibility = View.INVISIBLE
        setSelectable(tvTitle)
    }
}
