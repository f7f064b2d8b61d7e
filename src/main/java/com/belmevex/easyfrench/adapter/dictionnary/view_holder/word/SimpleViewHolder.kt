/*
 * Binds a compact word row: headword, phonetics for French–Vietnamese entries, a short meaning, a
 * speak button and an auto-translation tag. Search text is highlighted in the word and the
 * meaning. Tapping the row passes the headword to textSelectCallback. The speak button reads
 * either the headword or the meaning, depending on direction.
 */
package com.belmevex.easyfrench.adapter.dictionnary.view_holder.word

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.base.BaseViewHolder
import com.belmevex.easyfrench.databinding.ItemWordSimpleBinding
import com.belmevex.easyfrench.listener.StringCallback
import com.belmevex.easyfrench.model.offline_dictionary.Word
import com.belmevex.easyfrench.util.SpeakTextHelper
import com.belmevex.easyfrench.util.app.PopupVoiceHelper
import com.belmevex.easyfrench.util.language.StringHelper
import com.belmevex.easyfrench.util.ui.AnimationHelper

class SimpleViewHolder(val binding: ItemWordSimpleBinding) : BaseViewHolder(binding.root) {
    fun bindView(
        word: Word,
        wordText: String,
        searchText: String,
        showNoteBookCallback: StringCallback?,
        showDialogSelectVoiceCallback: StringCallback?,
        speakTextHelper: SpeakTextHelper?,
        textSelectCallback: StringCallback?,
        onAddNewWordClickCallBack: (word: Word) -> Unit
    ) {
        with(binding) {
            // Phonetics are added only when a pronunciation exists and isFrVi is exactly true;
            // otherwise the plain path highlights wordText, not word.word.
            if (word.pronounceStr.isNullOrEmpty() || word.isFrVi != true)
                tvWord.text =
                    StringHelper.highlight(
                        wordText, searchText, ContextCompat.getColor(context, R.color.colorTypeWord))
            else tvWord.text =
                StringHelper.addPhonetic(word.word, word.pronounceStr.orEmpty(),
                    searchText, ContextCompat.getColor(context, R.color.colorTypeWord), true)
            tvWord.setSelectable()

            tvMean.text =
                StringHelper.highlight(
                    word.getShortMean(), searchText, ContextCompat.getColor(context, R.color.colorTypeWord))
            // Machine-translated meanings are shown in full; others are clipped at 4 lines.
            tvMean.maxLines = if (word.isGGTrans()) Int.MAX_VALUE else 4

            ivSpeak.setOnClickListener { v ->
                speakTextHelper?.let {
                    PopupVoiceHelper.showVoiceSpeech(
                        if (word.isFrVi == true) word.word else word.getShortMean(), v, speakTextHelper) {
                        val textSpeak = (if (word.isFrVi == true) word.word else word.getShortMean())
                        showDialogSelectVoiceCallback?.let { showSelectVoiceDialog(textSpeak, it) }
                    }
                }
            }

            ivSpeak.setOnLongClickListener {
                val textSpeak = (if (word.isFrVi == true) word.word else word.getShortMean())
                // The ?.let result is non-null only when a callback exists, so the long press is
                // consumed only then and otherwise is reported unhandled.
                showDialogSelectVoiceCallback?.let { showSelectVoiceDialog(textSpeak, it) } != null
            }

            itemView.setOnClickListener { v ->
                AnimationHelper.scaleAnimation(v, { textSelectCallback?.execute(word.word) }, 0.97f)
            }

            tvGgTrans.isVisible = word.isGGTrans()
            tvGgTrans.text = context.getString(R.string.auto_trans)
        }
    }
}
