/*
 * Shows timed French lyric lines as rows, each with the sentence and, when present, its
 * translation. A row with no translation starts a background fetch, stores the result on the
 * shared item and rebinds that row on the main thread. Tapping a row that has a start time moves
 * the tap highlight from the previously tapped row to it and reports the line to the listener.
 * getCurrentTime maps a playback time to a row index, which pairs with setSelectedItem and
 * unSelected. The data list is held by reference and changed in place, so setNewsData replaces its
 * contents rather than the list itself.
 */
package com.belmevex.easyfrench.adapter.videos

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.databinding.ItemLyricVideoBinding
import com.belmevex.easyfrench.listener.ItemLyricListener
import com.belmevex.easyfrench.listener.StringCallback
import com.belmevex.easyfrench.model.videos.LyricVideoObject
import com.belmevex.easyfrench.util.toGone
import com.belmevex.easyfrench.util.toVisible
import com.belmevex.easyfrench.util.app.PreferenceHelper
import com.belmevex.easyfrench.util.language.StringHelper
import com.belmevex.easyfrench.util.word.GetGoogleTranslateHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LyricVideoAdapter(
    context: Context,
    private val itemLyricListener: ItemLyricListener,
    internal val data: MutableList<LyricVideoObject.Datum>,
    private val onSearchClickListener: StringCallback?
) :
    RecyclerView.Adapter<LyricVideoAdapter.ViewHolder>() {
    private var itemPosition: Int = 0
    /**
     * Index of the row last selected by a tap, or -1 before any tap; the click handler's range
     * check skips -1. setSelectedItem does not update it.
     */
    private var lastItem: Int = -1
    /**
     * Created on first use; each launched translation fetch runs here, apart from any view holder.
     */
    private val scope by lazy { CoroutineScope(Dispatchers.IO) }
    private val pref by lazy { PreferenceHelper(context, "com.belmevex.easyfrench") }

    inner class ViewHolder(val binding: ItemLyricVideoBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Resolved once when each holder is created: selected rows use colorAccent icons on
         * coloItemSelect, and other rows use colorItem icons on colorFuriganaNight.
         */
        var colorAccent =
            ContextCompat.getColor(itemView.context, R.color.colorAccentNight)
        var colorFuriganaNight =
            ContextCompat.getColor(itemView.context, R.color.colorTextLight)
        var coloItemSelect =
            ContextCompat.getColor(itemView.context, R.color.colorBlue_2)

        var colorItem = ContextCompat.getColor(itemView.context, R.color.colorItem)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val binding = ItemLyricVideoBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_lyric_video, parent, false)
        )
        return ViewHolder(binding)
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position < data.size) {
            holder.binding.run {
                val lyric = data[position]

                val sample = lyric.sentenceValue
                if (sample != null && sample.isNotEmpty()) {
                    // Trimming every character at or below a space means a sentence of only
                    // whitespace hides the view instead of showing a blank line.
                    val textTrim = sample.trim { it <= ' ' }
                    if (textTrim.isNotEmpty()) {
                        lyricSubTv.text = textTrim
                        lyricSubTv.toVisible()
                    } else {
                        lyricSubTv.toGone()
                    }
                } else lyricSubTv.toGone()

                val sentenceVn = lyric.sentenceVn
                val textVnTrim = sentenceVn?.trim { it <= ' ' }
                if (textVnTrim != null && textVnTrim.isNotEmpty()) {
                    lyricTrans.text = textVnTrim
                    lyricTrans.toVisible()
                } else {
                    lyricTrans.toGone()
                    // No translation yet: fetch one and store it on the item
                    if (sample != null && sample.isNotEmpty()) {
                        scope.launch {
                            val textTrans = GetGoogleTranslateHelper.getSentencesTrans(
                                    "fr",
                                    pref.getCurrentLanguageCode(),
                                    sample.trim()
                                )


                            withContext(Dispatchers.Main) {
                                // The identity check drops the result if setNewsData or another
                                // change put a different item at this position while the fetch
                                // ran, so a translation is never written onto the wrong line.
                                if (data.size > position && data[position] === lyric) {
                                    try {
                                        // Once stored, the rebind from notifyItemChanged takes the
                                        // visible branch and fetches no more; a result that is
                                        // empty after trimming sends the next bind down the fetch
                                        // path again.
                                        data[position].sentenceVn = textTrans
                                        notifyItemChanged(position)
                                    } catch (e: IllegalArgumentException) {
                                    }
                                }
                            }
                        }
                    }
                }

                if (lyric.isSelected) {
                    icPlay.setColorFilter(holder.colorAccent)
                    icSearch.setColorFilter(holder.colorAccent)
                    holder.itemView.setBackgroundColor(holder.coloItemSelect)
                } else {
                    icPlay.setColorFilter(holder.colorItem)
                    icSearch.setColorFilter(holder.colorItem)
                    holder.itemView.setBackgroundColor(holder.colorFuriganaNight)
                }

                icSearch.setOnClickListener {
                    lyric.sentenceValue?.let { onSearchClickListener?.execute(it) }
                }

                // position is captured at bind time and data is read when the click happens.
                // Example: tapping row 5 after row 2 clears row 2, selects row 5, notifies both,
                // and sets lastItem to 5.
                root.setOnClickListener {
                    val startTime = data[position].startTime
                    if (startTime != null && startTime.isNotEmpty()) {
                        if (data.size > lastItem && lastItem >= 0) {
                            data[lastItem].isSelected = false
                            notifyItemChanged(lastItem)
                        }
                        data[position].isSelected = true
                        notifyItemChanged(position)
                        itemLyricListener.itemLyricClick(lyric, position)

                        lastItem = position
                        itemPosition = position
                    }
                }
            }
        }
    }

    /**
     * Returns null when position is at or past the end of data.
     */
    fun getItem(position: Int): LyricVideoObject.Datum? {
        var item: LyricVideoObject.Datum? = null
        if (position < data.size) {
            item = data[position]
        }
        return item
    }

    // Binary search for the line whose time range contains the given time
    fun getCurrentTime(time: Int): Int {
        var index: Int
        var min = 0
        var max = data.size - 1
        while (min <= max) {
            index = (min + max) / 2
            // Both ends of the range are inclusive, and the search assumes rows are sorted and do
            // not overlap. Example: for rows 0–2000, 2000–5000 and 5000–9000 ms and a time of
            // 6000, index 1 ends before 6000, so min becomes 2, and index 2 contains the time and
            // is returned. A time that falls in a gap, or outside every row, returns -1.
            val timeStart = StringHelper.convertStringToMilisecond(data[index].startTime)
            val timeEnd = StringHelper.convertStringToMilisecond(data[index].endTime)
            if (timeStart <= time && time <= timeEnd) return index
            if (time > timeEnd) min = index + 1 else max = index - 1
        }
        return -1
    }

    /**
     * Only sets the flag: other selected rows are not cleared, and lastItem is left unchanged.
     */
    fun setSelectedItem(position: Int) {
        if (position < data.size && position >= 0) {
            data[position].isSelected = true
            notifyItemChanged(position)
        }
    }

    fun unSelected(position: Int) {
        // Notifies only when the flag actually changes, so repeated calls for the same row trigger
        // no rebind.
        if (position < data.size && position >= 0 && data[position].isSelected) {
            data[position].isSelected = false
            notifyItemChanged(position)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * A null list is ignored and leaves the current rows; otherwise every row is rebound.
     */
    fun setNewsData(newsData: List<LyricVideoObject.Datum>?) {
        if (newsData != null) {
            data.clear()
            data.addAll(newsData)
            notifyDataSetChanged()
        }
    }
}
