/*
 * Binds one "kind" row of a dictionary word entry: the kind text with search highlighting, a label
 * icon, a see-more toggle and, for phrases, a speak button. The Word.Content field picks the
 * variant ("major", "phrases" or none). The count argument supplies the number in the see-more
 * label. Tapping see-more flips content.isShow and then calls onClickListener so the caller can
 * redraw. A forceHidden row collapses to zero height and skips all other binding.
 */
package com.belmevex.easyfrench.adapter.dictionnary.view_holder.word

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.base.BaseViewHolder
import com.belmevex.easyfrench.databinding.ItemWordKindBinding
import com.belmevex.easyfrench.listener.StringCallback
import com.belmevex.easyfrench.model.offline_dictionary.Word
import com.belmevex.easyfrench.util.SpeakTextHelper
import com.belmevex.easyfrench.util.app.BottomSheetHelper
import com.belmevex.easyfrench.util.app.PopupVoiceHelper
import com.belmevex.easyfrench.util.language.StringHelper
import com.belmevex.easyfrench.util.ui.AnimationHelper

class KindViewHolder(val binding: ItemWordKindBinding) : BaseViewHolder(binding.root) {
    fun bindView(
        speakTextHelper: SpeakTextHelper,
        content: Word.Content,
        searchText: String,
        textSelectCallback: StringCallback?,
        count: Int,
        forceHidden: Boolean = false,
        onClickListener: () -> Unit
    ) {
        with(binding) {
            // Height is reset on every bind because holders are recycled: a row collapsed to 0 for
            // one item would otherwise stay invisible when reused for a shown one.
            with (itemView.layoutParams) {
                height = if (forceHidden) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
                itemView.layoutParams = this
            }
            // Returning here also skips setSelectable, so a hidden row keeps the views and
            // listeners its previous bind left.
            if (forceHidden) return

            // A null or empty kind hides tvKind together with the label, see-more and speak
            // views.
            content.kind?.takeIf { it.isNotEmpty() }?.let { kind ->
                tvKind.maxWidth =
                    preferenceHelper.getScreenWidth() - context.resources.getDimension(R.dimen.dp48).toInt()
                tvKind.isVisible = true
                imgLabel.isVisible = arrayOf("major", "phrases").contains(content.field)
                // "major" gets the red tint; "phrases", the only other case where the label is
                // visible, gets color_3.
                imgLabel.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        if (content.field == "major") R.color.colorTextRed else R.color.color_3
                    ))
                tvSeeMore.isVisible = (count > 0 && content.field == "major")
                // When isShow is true the label offers to collapse; otherwise it shows the count,
                // e.g. 3 formatted into see_more_mean.
                tvSeeMore.text = "▾ ${context.getString(R.string.see_more_mean).format(count)}".let { txt ->
                    if (content.isShow) "▴ ${context.getString(R.string.see_less)}" else txt
                }
                tvKind.text = StringHelper.hightLightClickable(
                    kind, searchText, ContextCompat.getColor(context, R.color.colorTypeWord))
                // Rows without a field get a shaded background; 0 clears it so a recycled row does
                // not keep the shade.
                tvKind.setBackgroundColor(
                    if (content.field.isNullOrEmpty())
                        ContextCompat.getColor(context, R.color.bgHandWritingDialog)
                    else 0
                )

                tvSeeMore.setOnClickListener { v ->
                    AnimationHelper.scaleAnimation(v, {
                        // The flag is stored on the model rather than the holder, so the expanded
                        // state survives recycling.
                        content.isShow = !content.isShow
                        onClickListener()
                    }, 0.95f)
                }

                if (content.field == "phrases") {
                    ivSpeak.isVisible = true
                    ivSpeak.setOnClickListener { v ->
                        AnimationHelper.scaleAnimation(v, {
                            // The popup's trailing lambda opens the voice-selection sheet for the
                            // same kind text.
                            PopupVoiceHelper.showVoiceSpeech(kind, ivSpeak, speakTextHelper) {
                                BottomSheetHelper.showSelectVoice(
                                    context, kind, preferenceHelper, speakTextHelper
                                )
                            }
                        }, 0.95f)
                    }

                    // Long press opens the sheet directly; returning true consumes the event.
                    ivSpeak.setOnLongClickListener { true.also {
                        BottomSheetHelper.showSelectVoice(
                            context, kind, preferenceHelper, speakTextHelper
                        )
                    } }
                } else {
                    ivSpeak.isVisible = false
                }
            } ?: run {
                tvKind.isVisible = false
                imgLabel.isVisible = false
                tvSeeMore.isVisible = false
                ivSpeak.isVisible = false
            }

            // Runs for both shown and empty kinds, but never for forceHidden rows.
            tvKind.setSelectable(textSelectCallback)
        }
    }
}
