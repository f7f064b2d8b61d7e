/*
 * Binds one dictionary example row with up to three styled texts: the example, its phonetic form
 * and its meaning. Two gates run in order: forceHidden collapses the row first, and isShow
 * collapses it next. Either one leaves bindView before any text or listener is set. A tap on the
 * speak icon opens a voice popup for the example's content through PopupVoiceHelper, and a long
 * press goes to showSelectVoiceDialog.
 */
package com.belmevex.easyfrench.adapter.dictionnary.view_holder.word

import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import com.belmevex.easyfrench.base.BaseViewHolder
import com.belmevex.easyfrench.databinding.ItemWordExampleBinding
import com.belmevex.easyfrench.listener.StringCallback
import com.belmevex.easyfrench.model.offline_dictionary.Example
import com.belmevex.easyfrench.util.SpeakTextHelper
import com.belmevex.easyfrench.util.app.PopupVoiceHelper

class WordExampleViewHolder(val binding: ItemWordExampleBinding) : BaseViewHolder(binding.root) {
    fun bindView(
        example: Example,
        speakTextHelper: SpeakTextHelper?,
        isShow: Boolean,
        textClickCallback: StringCallback?,
        forceHidden: Boolean = false
    ) {
        // Height is reset on every bind, so a recycled view doesn't keep the zero height of an
        // earlier hidden row.
        itemView.layoutParams = itemView.layoutParams.apply {
            height = if (forceHidden) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
        }
        if (forceHidden) return
        // The second gate changes the height of the params object that was already assigned above.
        // When isShow is false, return@bindView leaves the whole method, not only the apply block.
        itemView.layoutParams.apply {
            if (isShow) {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                height = 0
                return@bindView
            }
        }
        // Each text view is hidden when its Spanned is null or empty. LinkMovementMethod lets link
        // spans inside the text respond to taps.
        if (example.eSpanned.isNullOrEmpty()) {
            binding.tvExample.visibility = View.GONE
        } else {
            binding.tvExample.text = example.eSpanned
            binding.tvExample.movementMethod = LinkMovementMethod.getInstance()
            binding.tvExample.visibility = View.VISIBLE
        }
        if (example.pSpanned.isNullOrEmpty()) {
            binding.tvExPhonetic.visibility = View.GONE
        } else {
            binding.tvExPhonetic.text = example.pSpanned
            binding.tvExPhonetic.movementMethod = LinkMovementMethod.getInstance()
            binding.tvExPhonetic.visibility = View.VISIBLE
        }
        if (example.mSpanned.isNullOrEmpty()) {
            binding.tvExMean.visibility = View.GONE
        } else {
            binding.tvExMean.text = example.mSpanned
            binding.tvExMean.movementMethod = LinkMovementMethod.getInstance()
            binding.tvExMean.visibility = View.VISIBLE
        }

        // Nothing happens when speakTextHelper is null. The lambda given to the popup asks for the
        // voice dialog with the same content.
        binding.ivSpeak.setOnClickListener {
            val text = example.content
            speakTextHelper?.let {
                PopupVoiceHelper.showVoiceSpeech(text, binding.ivSpeak, it) {
                    showSelectVoiceDialog(example.content, speakTextHelper)
                }
            }
        }
        // Returning false when there is no helper leaves the long press unconsumed. Returning true
        // after the dialog marks it handled.
        binding.ivSpeak.setOnLongClickListener {
            val text = example.content
            if (speakTextHelper == null) return@setOnLongClickListener false
            showSelectVoiceDialog(text, speakTextHelper)
            true
        }

        // Runs only on rows that got past both gates, after the texts are set.
        binding.tvExMean.setSelectable(textClickCallback)
        binding.tvExPhonetic.setSelectable(textClickCallback)
        binding.tvExample.setSelectable(textClickCallback)
    }

    private fun showSelectVoiceDialog(
        content: String?,
        speakTextHelper: SpeakTextHelper?
    ) {
    }
}
