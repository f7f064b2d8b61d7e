/*
 * Lists either news sources or news topic names from string resources, chosen by isFilterSource,
 * and narrows the list with a search query. names always holds the full array, and arrayList holds
 * the rows on screen. onQueryTextChange rebuilds arrayList from names and then redraws every row.
 * The stored filter index, read per isDifficult, marks a row only while the list is unfiltered.
 * Taps always report an index into names.
 */
package com.belmevex.easyfrench.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.databinding.ItemLanguageBinding
import com.belmevex.easyfrench.listener.IntegerCallback
import com.belmevex.easyfrench.util.app.PreferenceHelper
import java.util.Locale

class FilterNewsAdapter(
    private val context: Context,
    private val isFilterSource: Boolean,
    private val isDifficult: Boolean,
    private val itemCallback: IntegerCallback
) :
    RecyclerView.Adapter<FilterNewsAdapter.ViewHolder>() {
    /**
     * Each adapter makes its own helper and reads the stored index from it on every bind.
     */
    private val preferenceHelper = PreferenceHelper(
        context,
        "com.belmevex.easyfrench"
    )
    /**
     * Starts as a full copy of names through init and is later overwritten by onQueryTextChange.
     */
    private val arrayList = ArrayList<String>()
    private val names = context.resources.getStringArray(
        if (isFilterSource) R.array.news_source
        else R.array.news_topic_name
    )

    init {
        arrayList.addAll(names)
    }

    inner class ViewHolder(val binding: ItemLanguageBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val colorDefault by lazy {
            ContextCompat.getColor(binding.root.context, R.color.colorTextDefault)
        }

        val colorAccent by lazy {
            ContextCompat.getColor(binding.root.context, R.color.colorAccent)
        }

        fun setupColorTextView(isSelected: Boolean) {
            binding.textView.setTextColor(if (isSelected) colorAccent else colorDefault)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemLanguageBinding.bind(
                (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.item_language,
                    parent,
                    false
                )
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position < arrayList.size) {
            holder.binding.apply {
                val name = arrayList[position]
                textView.text = name
                // isFilterSource picks which stored index is read, and isDifficult is passed on to
                // choose between the helper's stored values.
                val index = if (isFilterSource) preferenceHelper.getFilterSourceNews(isDifficult)
                else preferenceHelper.getFilterTopicNews(isDifficult)
                // The size check stops a wrong mark after filtering. For example, with five names
                // and a query leaving two rows, position 1 is not marked even if the stored index
                // is 1, because that row is not names[1].
                val check = arrayList.size == names.size && position == index
                radioBtn.isChecked = check
                holder.setupColorTextView(check)
                // names.indexOf returns the first match, so if a name appeared twice in the array
                // its first index would be reported.
                holder.itemView.setOnClickListener {
                    // Passes the index in names, which after filtering can differ from the
                    // position in the current list.
                    itemCallback.execute(names.indexOf(name))
                }
            }
        }
    }

    override fun getItemCount(): Int = arrayList.size

    @SuppressLint("NotifyDataSetChanged")
    fun onQueryTextChange(queryText: String) {
        arrayList.clear()
        for (str in names) {
            val data = str.lowercase(Locale.getDefault())
            // The query is lowercased and trimmed again for each name, although the result is the
            // same every time.
            val text = queryText.lowercase(Locale.getDefault())
            // Trim characters <= ' ' from both ends of the query
            var startIndex = 0
            var endIndex = text.length - 1
            var startFound = false
            // startIndex moves right past leading characters, then endIndex moves left past
            // trailing ones. For "  le ", startIndex goes from 0 to 2 and endIndex from 4 to 3,
            // which gives "le".
            while (startIndex <= endIndex) {
                val startIndexChar = text[startIndex]
                val endIndexChar = text[endIndex]
                val startMatch = startIndexChar.code <= 32
                val endMatch = endIndexChar.code <= 32
                if (!startFound) {
                    if (!startMatch) {
                        startFound = true
                    } else {
                        startIndex++
                    }
                } else {
                    if (!endMatch) {
                        break
                    } else endIndex--
                }
            }

            // An empty or all-blank query leaves an empty string here (for "   ", startIndex ends
            // at 3 and the subsequence is 3 until 3). Every name contains it, so the full list
            // comes back.
            val searchQuery = text.subSequence(startIndex, endIndex + 1).toString()

            if (data.contains(searchQuery))
                arrayList.add(str)
        }
        // A filter can add or remove any rows, so the whole list is refreshed instead of sending
        // per-item notifications, and the lint warning is suppressed above.
        notifyDataSetChanged()
    }
}
