/*
 * Binds the header row of a dictionary entry: the favorite icon, the headword, its pronunciation,
 * the voice button, the level badge and a row of six tag views. The tag row appears only inside
 * MainActivity or DetailActivity when the word allows tags. word.tagDictState holds one int per
 * tag, where -1 hides the tag, 1 marks it selected and any other value shows it unselected. A tag
 * click rewrites that shared list in place and calls the caller's listener, but colors and
 * typefaces are restyled only when bindView runs again.
 */
package com.belmevex.easyfrench.adapter.dictionnary.view_holder.word

import android.content.Intent
import android.graphics.Typeface
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.activity.DetailActivity
import com.belmevex.easyfrench.activity.MainActivity
import com.belmevex.easyfrench.activity.NotebookActivity
import com.belmevex.easyfrench.adapter.SelectVoiceAdapter
import com.belmevex.easyfrench.base.BaseViewHolder
import com.belmevex.easyfrench.databinding.ItemWordLabelBinding
import com.belmevex.easyfrench.listener.StringCallback
import com.belmevex.easyfrench.listener.VoidCallback
import com.belmevex.easyfrench.model.offline_dictionary.Word
import com.belmevex.easyfrench.model.word.WordReviewItem
import com.belmevex.easyfrench.util.SpeakTextHelper
import com.belmevex.easyfrench.util.app.PopupVoiceHelper
import com.belmevex.easyfrench.util.toGone
import com.belmevex.easyfrench.util.toVisible
import com.belmevex.easyfrench.util.ui.AnimationHelper
import com.google.gson.Gson

class WordLabelViewHolder(val binding: ItemWordLabelBinding) : BaseViewHolder(binding.root) {

    /**
     * Each constant is the index of a tag in the tags list built in bindView and in
     * word.tagDictState.
     */
    companion object {
        const val TAG_ALL = 0
        const val TAG_ENVI = 1
        const val TAG_SENTENCE = 2
        const val TAG_MAJOR = 3
        const val TAG_SYNOMYOUS = 4
        const val TAG_GRAMMAR = 5
    }

    fun bindView(
        word: Word,
        isEnvi: Boolean = false,
        speakTextHelper: SpeakTextHelper?,
        showSelectVoidCallback: StringCallback?,
        textSelectCallback: StringCallback?,
        onTagDictClickListener: (() -> Unit)? = null
    ) {
        val binding = this.binding

        binding.ivAddToNotebookDt.setImageResource(
            if (word.isFavorite == true) R.drawable.ic_favorite_filled
            else R.drawable.ic_favorite
        )
        // Tapping the heart opens the notebook screen after the scale animation, whatever the
        // current favorite state.
        binding.ivAddToNotebookDt.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(binding.ivAddToNotebookDt, {
                showAlertFavoriteOrNotebook(word)
            })
        }

        // Only the second tag's label changes, between the EN-VI and EN-EN strings.
        binding.tvTagEngVi.text = context.getString(if (isEnvi) R.string.en_vi else R.string.en_en)

        val tags = listOf(
            binding.tvTagAll,
            binding.tvTagEngVi,
            binding.tvTagSentences,
            binding.tvTagMajor,
            binding.tvTagSynonymous,
            binding.tvTagGrammar,
        )
        // The context type is checked, so this holder shows tags only when it lives in one of
        // these two activities.
        if ((context is MainActivity || context is DetailActivity)
            && word.canShowTag == true
        ) {
            binding.horizontalScrollTag.toVisible()

            // Tags with no matching state entry are not updated here, and states past the sixth
            // are ignored by the range guards.
            word.tagDictState.forEachIndexed { i, state ->
                setClickListenerForTag(i, word.tagDictState, tags, onTagDictClickListener)
                if (i in 0..<tags.size) {
                    setupTagDictionary(tags[i], state, word.tagDictState)
                }
            }
        } else tags.forEach {
            // Each tag view is hidden one by one; horizontalScrollTag itself keeps its visibility.
            it.toGone()
        }

        binding.tvWordDt.text = word.wordSetter ?: ""

        wordDtPronounce(word, binding)

        // The voice icon belongs to the entry whose talkId equals the saved preference; if none
        // matches, the image is left as it was.
        val voiceDt = SelectVoiceAdapter.VOICE_LIST.firstOrNull { vt ->
            vt.talkId == preferenceHelper.getTalkId()
        }

        voiceDt?.let {
            Glide.with(context)
                .load(voiceDt.srcImg)
                .into(binding.imgSpeakVoice)
        }

        binding.imgSpeakVoice.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(v, object : VoidCallback {
                override fun execute() {
                    // French-to-Vietnamese words speak the headword itself, other words their
                    // short meaning.
                    val text =
                        if (word.isFrVi == true) word.word
                        else word.getShortMean()
                    // With no SpeakTextHelper, execute returns before any popup; the trailing
                    // lambda opens the voice picker and does nothing when showSelectVoidCallback
                    // is null.
                    PopupVoiceHelper.showExactlyVoiceType(
                        text,
                        v,
                        speakTextHelper ?: return,
                        true
                    ) {
                        val mText =
                            if (word.isFrVi == true) word.word
                            else word.getShortMean()
                        showSelectVoiceDialog(mText, showSelectVoidCallback ?: return@showExactlyVoiceType)
                    }
                }
            }, 0.95f)
        }

        // The long press always returns true, so the event is consumed even when no picker
        // callback exists.
        binding.imgSpeakVoice.setOnLongClickListener {
            val text =
                if (word.isFrVi == true) word.word
                else word.getShortMean()
            showSelectVoidCallback ?: return@setOnLongClickListener true
            showSelectVoiceDialog(text, showSelectVoidCallback)
            true
        }

        // Null and empty level tags both hide the badge.
        if (word.levelTag.isNullOrEmpty()) {
            binding.tvLevelTag.toGone()
        } else {
            binding.tvLevelTag.toVisible()
            binding.tvLevelTag.text = word.levelTag
        }

        binding.tvWordDt.setSelectable(textSelectCallback)
        binding.tvFr.setSelectable(textSelectCallback)
    }

    /**
     * Only the pronunciation argument of the callback is used; the first one is ignored.
     */
    private fun wordDtPronounce(word: Word, binding: ItemWordLabelBinding) {
        word.getPronounceElements { _, pronounce ->
            binding.tvFr.text = pronounce
        }
    }

    /**
     * Styles one tag from its state: 1 gives activated, bold, light text; any other visible state
     * gives gray, regular text. For [-1, 1, 0, -1, -1, -1], tag 0 is gone, tag 1 is bold and tag 2
     * is gray.
     */
    private fun setupTagDictionary(
        tvTag: AppCompatTextView,
        stateDisplay: Int,
        tags: MutableList<Int>
    ) {

        var isExist = false
        for (t in tags) {
            if (t != -1) isExist = true
        }

        tvTag.isActivated = stateDisplay == 1
        tvTag.visibility = if (stateDisplay != -1 && isExist) View.VISIBLE else View.GONE
        tvTag.setTextColor(
            ContextCompat.getColor(
                tvTag.context,
                if (stateDisplay == 1) R.color.colorTextLight else R.color.colorTextGray
            )
        )
        tvTag.typeface =
            if (stateDisplay == 1) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    /**
     * Passes the word to NotebookActivity as a WordReviewItem serialized to JSON under the extra
     * key "wordReviewItem".
     */
    private fun showAlertFavoriteOrNotebook(word: Word) {
        val wordReviewItem = WordReviewItem(word)
        val json = Gson().toJson(wordReviewItem)
        val intent = Intent(context, NotebookActivity::class.java)
        intent.putExtra("wordReviewItem", json)
        context.startActivity(intent)
    }

    private fun setClickListenerForTag(
        position: Int,
        stateDisplay: MutableList<Int>,
        tags: List<AppCompatTextView>,
        onTagDictClickListener: (() -> Unit)?
    ) {
        // Indices past the tag list get no listener.
        if (position !in 0..<tags.size) return
        tags[position].setOnClickListener {
            // Every visible state is reset to 0 while -1 stays -1, so hidden tags never reappear.
            // Clicking index 0 of [0, 1, -1] yields [1, 0, -1].
            for(i in stateDisplay.indices) {
                stateDisplay[i] = if (stateDisplay[i] == -1) -1 else 0
                tags.getOrNull(i)?.isActivated = false
            }
            stateDisplay[position] = 1
            tags[position].isActivated = true
            // The listener runs after the list has changed, so it sees the new selection.
            onTagDictClickListener?.invoke()
        }
    }
}
