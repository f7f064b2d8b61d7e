/*
 * Binds a grammar example row whose styled SpannableString is shown as given, with a speaker icon
 * to hear it. A tap runs a 0.95 scale animation and then opens the voice popup. The popup's extra
 * action and a long press on the icon both open the voice-picker bottom sheet. The spoken or
 * picked text is always the example with removeAllVietnamese applied, not the raw string.
 */
package com.belmevex.easyfrench.adapter.dictionnary.view_holder.grammar

import android.text.SpannableString
import android.text.method.LinkMovementMethod

import com.belmevex.easyfrench.base.BaseViewHolder
import com.belmevex.easyfrench.databinding.ItemExampleGrammarBinding
import com.belmevex.easyfrench.listener.StringCallback
import com.belmevex.easyfrench.util.SpeakTextHelper
import com.belmevex.easyfrench.util.app.BottomSheetHelper
import com.belmevex.easyfrench.util.app.PopupVoiceHelper
import com.belmevex.easyfrench.util.language.StringHelper
import com.belmevex.easyfrench.util.ui.AnimationHelper

class ExampleGrammarViewHolder(val binding: ItemExampleGrammarBinding) :
    BaseViewHolder(binding.root) {
    private val tvGrammarExample = binding.tvGrammarExample
    private val ivSpeak = binding.ivSpeak

    fun bindView(
        example: SpannableString,
        speakTextHelper: SpeakTextHelper,
        textSelectCallback: StringCallback?
    ) {
        tvGrammarExample.text = example
        // Lets clickable spans inside the example react to taps; setting the text alone would
        // leave them inert.
        tvGrammarExample.movementMethod = LinkMovementMethod()
        ivSpeak.setOnClickListener {
            AnimationHelper.scaleAnimation(it, {
                // The click action runs after the scale animation, passed in as its callback.
                PopupVoiceHelper.showVoiceSpeech(
                    StringHelper.removeAllVietnamese(example.toString()),
                    it,
                    speakTextHelper,
                    {
                        BottomSheetHelper.showSelectVoice(
                            context,
                            StringHelper.removeAllVietnamese(example.toString()),
                            preferenceHelper,
                            speakTextHelper
                        )
                    }
                )
            }, 0.95f)
        }
        ivSpeak.setOnLongClickListener {
            BottomSheetHelper.showSelectVoice(
                context,
                StringHelper.removeAllVietnamese(example.toString()),
                preferenceHelper,
                speakTextHelper
            )
            // Returning true marks the long press as consumed, so a normal click does not also
            // fire after it.
            true
        }
        // Only the example text, not the speaker icon, is made selectable.
        setSelectable(tvGrammarExample, textSelectCallback)
    }
}
