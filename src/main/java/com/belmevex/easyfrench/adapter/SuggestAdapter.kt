package com.belmevex.easyfrench.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.listener.StringCallback
import com.belmevex.easyfrench.util.ui.AnimationHelper

/**
 * Search suggestions. The part of each suggestion that matches the query is shown in bold and in
 * the primary color; a tap hands the suggestion to the callback.
 */
class SuggestAdapter(
    private val context: Context,
    private val items: List<String>,
    private val query: String,
    private val stringCallback: StringCallback?
) : RecyclerView.Adapter<SuggestAdapter.ViewHolder>() {
    private val colorHighlight = ContextCompat.getColor(context, R.color.colorPrimaryDark)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_textview, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.wordTv.text = highlight(item)
        holder.itemView.setOnClickListener {
            AnimationHelper.scaleAnimation(it, { stringCallback?.execute(item) }, 0.96f)
        }
    }

    /**
     * Marks the first occurrence of the query, ignoring case; without one the text is left plain.
     */
    private fun highlight(text: String): CharSequence {
        val trimmed = query.trim()
        if (trimmed.isEmpty()) return text
        val start = text.indexOf(trimmed, ignoreCase = true)
        if (start < 0) return text
        val end = start + trimmed.length
        return SpannableString(text).apply {
            setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(colorHighlight), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(itemView: android.view.View) : RecyclerView.ViewHolder(itemView) {
        val wordTv: TextView = itemView.findViewById(R.id.word_tv)
    }
}
