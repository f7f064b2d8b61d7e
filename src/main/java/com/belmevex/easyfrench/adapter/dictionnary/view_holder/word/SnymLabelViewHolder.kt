/*
 * Binds a row that introduces a group of related words: the label text, an optional type suffix, a
 * "see more/see less" toggle and a speak button. bindView reads a mutable SnymLabel; tapping the
 * toggle flips its isShow flag and then calls the caller's onClickListener, so the caller can
 * redraw with the new state. The speak button opens a voice popup through PopupVoiceHelper, and
 * that popup's callback can forward the label's textRead to showSelectVoiceCallback.
 */
package com.belmevex.easyfrench.adapter.dictionnary.view_holder.word

import android.view.View
import android.view.ViewGroup
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.base.BaseViewHolder
import com.belmevex.easyfrench.databinding.ItemWordKindBinding
import com.belmevex.easyfrench.listener.StringCallback
import com.belmevex.easyfrench.util.SpeakTextHelper
import com.belmevex.easyfrench.util.app.PopupVoiceHelper
import com.belmevex.easyfrench.util.ui.AnimationHelper

class SnymLabelViewHolder(val binding: ItemWordKindBinding) : BaseViewHolder(binding.root) {

    fun bindView(
        snymLabel: SnymLabel?,
        label: String,
        textClickCallback: StringCallback?,
        forceHidden: Boolean = false,
        speakTextHelper: SpeakTextHelper?,
        showSelectVoiceCallback: StringCallback?,
        onClickListener: () -> Unit
    ) {
        // A forced-hidden row is collapsed to zero height, and every bind resets the height, so a
        // recycled view that was hidden earlier shows again.
        itemView.layoutParams =
            itemView.layoutParams.apply {
                height = if (forceHidden) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
            }
        // Hidden rows return before any text or listeners are set.
        if (forceHidden) return
        val type = snymLabel?.type
        // The type is appended in parentheses only when present, e.g. label "Synonyms" with type
        // "noun" gives "Synonyms (noun)"; a null or empty type adds nothing.
        val textType = if (type.isNullOrEmpty()) "" else " ($type)"
        binding.tvKind.setSelectable(textClickCallback)
        binding.tvKind.text = "$label$textType"
        // The toggle shows only when there is a label with a count above zero.
        binding.tvSeeMore.visibility = if (snymLabel == null || snymLabel.count <= 0) View.GONE else View.VISIBLE
        // Unless isShow is true, the text reads "▾ " plus see_more_mean formatted with the count
        // (0 for a null label); when expanded it reads "▴ " plus see_less.
        binding.tvSeeMore.text = if (snymLabel?.isShow != true) "▾ ${
            String.format(
                context.getString(R.string.see_more_mean),
                snymLabel?.count ?: 0
            )
        }" else "▴ ${context.getString(R.string.see_less)}"
        binding.tvSeeMore.setOnClickListener {
            AnimationHelper.scaleAnimation(it, {
                // Only the model flag is flipped here, and it happens before onClickListener runs,
                // so the caller sees the new value.
                snymLabel?.isShow = !snymLabel.isShow
                onClickListener()
            }, scale = 0.95f)
        }
        // The speak icon is hidden when there is no label or no textRead.
        binding.ivSpeak.visibility =
            if (snymLabel == null || snymLabel.textRead.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.ivSpeak.setOnClickListener { view ->
            snymLabel?.textRead?.let { textRead ->
                speakTextHelper?.let { helper ->
                    PopupVoiceHelper.showVoiceSpeech(textRead, view, helper) {
                        // This lambda goes to PopupVoiceHelper.showVoiceSpeech, and it passes
                        // textRead to showSelectVoiceCallback only when both are non-null.
                        showSelectVoiceCallback?.let { callback ->
                            snymLabel.textRead?.let { text ->
                                callback.execute(text)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * isShow and textRead are vars, so one instance keeps the expanded state between binds.
     */
    data class SnymLabel(
        val type: String?,
        var isShow: Boolean,
        val count: Int,
        var textRead: String? = null
    )
}
