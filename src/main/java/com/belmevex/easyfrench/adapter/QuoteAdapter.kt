/*
 * Lists quotes in a RecyclerView and can share one as plain text. onBindViewHolder looks up the
 * quote for a position, and ViewHolder.bindView writes its title, pronunciation, meaning and
 * source into the item's views. The pronunciation row is hidden when that field is empty.
 * shareContent builds a text from the same four fields and opens the system share chooser.
 */
package com.belmevex.easyfrench.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.databinding.ItemQuoteBinding
import com.belmevex.easyfrench.util.toGone
import com.belmevex.easyfrench.util.toVisible

class QuoteAdapter(private val quotes: List<ItemQuote>, private val context: Context) :
    RecyclerView.Adapter<QuoteAdapter.ViewHolder>() {
    private val MIN_HEIGHT = 200

    private fun shareContent(item: ItemQuote) {
        val source30M: String = item.title
        val pronounce: String = item.description.let { if(it.isEmpty()) "" else it }
        val mean: String = item.mean
        // Example: title "Bonjour", description "bon-zhoor", mean "Hello", source "Daily" gives
        // "Bonjour bon-zhoor", then "Hello", then "Daily" on separate lines; an empty description
        // leaves a trailing space after the title.
        val contentShare = "$source30M $pronounce\n$mean\n${item.source}"

        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share))
        sharingIntent.putExtra(Intent.EXTRA_TEXT, contentShare)
        // Wrapping the intent in createChooser shows the app picker on every share, with the share
        // string as its title.
        context.startActivity(Intent.createChooser(sharingIntent, context.getString(R.string.share)))
    }

    inner class ViewHolder(val binding: ItemQuoteBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Empty fields are cleared, so a recycled holder does not keep the previous quote's text
         * for them.
         */
        fun bindView(itemQuote: ItemQuote) {
            if (itemQuote.title.isNotEmpty()) {
                binding.tvWord.text = itemQuote.title
            } else {
                binding.tvWord.text = ""
            }

            if (itemQuote.description.isNotEmpty()) {
                binding.tvPronounce.text = itemQuote.description
                binding.tvPronounce.toVisible()
            } else {
                // Gone rather than invisible, so an empty pronunciation takes no space. It is
                // made visible again when a later quote has a pronunciation.
                binding.tvPronounce.toGone()
            }

            if (itemQuote.mean.isNotEmpty()) {
                binding.tvMean.text = itemQuote.mean
            } else {
                binding.tvMean.text = ""
            }

            if (itemQuote.source.isNotEmpty()) {
                binding.tvSource.text = itemQuote.source
            } else {
                binding.tvSource.text = ""
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself; the
        // parent's context is used for inflation.
        return ViewHolder(
            ItemQuoteBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = quotes.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Positions past the last index are skipped; for an empty list lastIndex is -1, so no
        // position binds.
        if (position > quotes.lastIndex) {
            return
        }
        val itemQuote = quotes[position]
        holder.bindView(itemQuote)
    }
}
