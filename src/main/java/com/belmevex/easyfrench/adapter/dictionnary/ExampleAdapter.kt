/*
 * Shows dictionary examples followed by one extra footer row that holds a load-more progress bar.
 * Each example row shows its example text, phonetic and meaning with searchText highlighted, and
 * hides any of them that is null or empty. Speech is offered through a popup or a voice-selection
 * sheet. replaceData and addData change the list passed to the constructor in place and redraw
 * everything, while isShowLoadMore refreshes only the footer. shutDownSpeak releases the speech
 * helper, while turnOffSpeakText only stops the current speech.
 */
package com.belmevex.easyfrench.adapter.dictionnary

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.base.BaseRecyclerViewFunction
import com.belmevex.easyfrench.databinding.ItemExampleDictionaryBinding
import com.belmevex.easyfrench.databinding.ItemLoadMoreBinding
import com.belmevex.easyfrench.listener.StringCallback
import com.belmevex.easyfrench.model.offline_dictionary.Example
import com.belmevex.easyfrench.util.SpeakTextHelper
import com.belmevex.easyfrench.util.app.BottomSheetHelper
import com.belmevex.easyfrench.util.app.PopupVoiceHelper
import com.belmevex.easyfrench.util.app.PreferenceHelper
import com.belmevex.easyfrench.util.language.StringHelper

class ExampleAdapter(
    private val context: Context,
    private val listExample: MutableList<Example>,
    private var textClickCallback: StringCallback? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), BaseRecyclerViewFunction {

    /**
     * Starts false, so the footer's progress bar stays hidden until isShowLoadMore(true) is
     * called.
     */
    private var canLoadMore: Boolean = false
    private val speakTextHelper: SpeakTextHelper = SpeakTextHelper(context)
    private val preferenceHelper = PreferenceHelper(context, "com.belmevex.easyfrench")
    /**
     * Read only at bind time. Setting it does not refresh rows, so the new highlight appears only
     * after a data update or notify.
     */
    var searchText: String = ""
    /**
     * These colours are resolved once here and applied in each ViewHolder's init.
     */
    private val colorText = ContextCompat.getColor(context, R.color.colorTextDark)
    private val colorLink = ContextCompat.getColor(context, R.color.color_10)
    private val colorBackground = ContextCompat.getColor(context, R.color.colorTextLight)
    private val colorTextGray = ContextCompat.getColor(context, R.color.colorTextDefault)

    /**
     * Delegates to the two-argument setSelectable. The JvmName keeps this extension from sharing a
     * JVM signature with it.
     */
    @JvmName("setSelectableOf")
    private fun TextView.setSelectable(stringCallback: StringCallback?) = setSelectable(this, stringCallback)

    // The extra last row is the load-more footer (view type 1)
    override fun getItemViewType(position: Int): Int {
        // With 3 examples, getItemCount is 4 and position 3 is the footer.
        return if (position == listExample.size) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 1) {
            BaseLoadMoreViewHolder(ItemLoadMoreBinding.bind(inflater.inflate(R.layout.item_load_more, parent, false)))
        } else {
            ViewHolder(ItemExampleDictionaryBinding.bind(inflater.inflate(R.layout.item_example_dictionary, parent, false)))
        }
    }

    override fun getItemCount(): Int {
        return listExample.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // For the footer row, only the progress bar's visibility is bound.
        if (position == listExample.size) {
            (holder as BaseLoadMoreViewHolder).binding.progressBar.visibility = if (canLoadMore) View.VISIBLE else View.GONE
            return
        }
        if (position > listExample.size) return
        val example = listExample[position]
        (holder as ViewHolder).let {
            // Each field is hidden when null or empty and made visible otherwise, so reused
            // holders never keep text or visibility from an earlier row.
            example.e?.let { ex ->
                if (ex.isNotEmpty()) {
                    holder.tvExample.text = StringHelper.hightLightClickable(
                        ex, searchText, ContextCompat.getColor(context, R.color.colorTypeWord)
                    )
                    holder.tvExample.visibility = View.VISIBLE
                } else holder.tvExample.visibility = View.GONE
            } ?: run {
                holder.tvExample.visibility = View.GONE
            }
            example.p?.let { phonetic ->
                if (phonetic.isNotEmpty()) {
                    // The phonetic goes through replaceLtGt and the plain highlight, unlike the
                    // example and meaning, which use the clickable highlight.
                    holder.tvPhonetic.text = StringHelper.highlight(
                        StringHelper.replaceLtGt(phonetic), searchText,
                        ContextCompat.getColor(context, R.color.colorTypeWord)
                    )
                    holder.tvPhonetic.visibility = View.VISIBLE
                } else holder.tvPhonetic.visibility = View.GONE
            } ?: run {
                holder.tvPhonetic.visibility = View.GONE
            }
            example.m?.let { ex ->
                if (ex.isNotEmpty()) {
                    holder.tvMean.text = example.m?.let {
                        StringHelper.hightLightClickable(
                            it, searchText, ContextCompat.getColor(context, R.color.colorTypeWord)
                        )
                    }
                    holder.tvMean.visibility = View.VISIBLE
                } else holder.tvMean.visibility = View.GONE
            } ?: run {
                holder.tvMean.visibility = View.GONE
            }
            // Listeners are set on every bind so they capture this row's example rather than one
            // from an earlier binding.
            holder.ivSpeak.setOnClickListener { iv ->
                PopupVoiceHelper.showVoiceSpeech(example.content, iv, speakTextHelper) {
                    showSelectVoiceDialog(example)
                }
            }
            // Returning true consumes the long press, so it does not also fire as a click.
            holder.ivSpeak.setOnLongClickListener {
                showSelectVoiceDialog(example)
                true
            }
            holder.tvExample.setSelectable(textClickCallback)
            holder.tvMean.setSelectable(textClickCallback)
            holder.tvPhonetic.setSelectable(textClickCallback)
        }
    }

    /**
     * The incoming list is deduplicated in place, so the caller's list loses those entries too.
     */
    fun replaceData(listExample: MutableList<Example>) {
        this.listExample.clear()
        addData(removeSameData(listExample))
    }

    /**
     * Appends without deduplication and redraws all rows, including the footer.
     */
    fun addData(listExample: List<Example>) {
        this.listExample.addAll(listExample)
        notifyDataSetChanged()
    }

    /**
     * Any exception thrown while stopping speech is ignored.
     */
    fun turnOffSpeakText() {
        try {
            speakTextHelper.stop()
        } catch (e: Exception) {
        }
    }

    fun shutDownSpeak() {
        speakTextHelper.shutdown()
    }

    fun isShowLoadMore(value: Boolean) {
        // Does nothing when the value is unchanged. Otherwise only the footer row, at index
        // listExample.size, is refreshed.
        if (canLoadMore == value) return
        canLoadMore = value
        notifyItemChanged(listExample.size)
    }

    private fun showSelectVoiceDialog(example: Example) {
        BottomSheetHelper.showSelectVoice(
            context,
            example.content,
            preferenceHelper,
            speakTextHelper
        )
    }

    // Drops later entries whose example text equals the meaning of an earlier entry
    private fun removeSameData(listExample: MutableList<Example>): MutableList<Example> {
        try {
            var i = 0
            // After a removal, j is not advanced, because the next entry has moved into slot j.
            // For [A(m="bon"), B(e=" bon"), C(e="x")], i=0 removes B, then compares C at j=1 and
            // keeps it, giving [A, C]. Two nulls count as equal, so an entry with no example that
            // follows one with no meaning is also dropped.
            while (i < listExample.size) {
                var j = i + 1
                while (j < listExample.size) {
                    if (listExample[i].m?.trim().equals(listExample[j].e?.trim())) {
                        listExample.removeAt(j)
                    } else {
                        j++
                    }
                }
                i++
            }
        } catch (e: IndexOutOfBoundsException) {
        }
        return listExample
    }

    /**
     * Holds the views of one example row. Colours that are the same for every row are set once in
     * init instead of on every bind.
     */
    inner class ViewHolder(val binding: ItemExampleDictionaryBinding) : RecyclerView.ViewHolder(binding.root) {

        val tvExample: TextView = binding.tvExample
        val tvPhonetic: TextView = binding.tvExPhonetic
        val tvMean: TextView = binding.tvExMean
        val ivSpeak: ImageView = binding.ivSpeak
        val cardExample: CardView = binding.cardExample

        init {
            tvExample.setTextColor(colorText)
            tvExample.setLinkTextColor(colorLink)
            tvMean.setTextColor(colorText)
            tvMean.setLinkTextColor(colorLink)
            ivSpeak.setColorFilter(colorTextGray)
            cardExample.setCardBackgroundColor(colorBackground)
        }
    }
}
