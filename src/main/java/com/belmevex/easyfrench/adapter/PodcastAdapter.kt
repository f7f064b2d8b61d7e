/*
 * Shows podcast channels in a RecyclerView, one card per PodcastChannel from the caller's mutable
 * list. Each holder gets its background and text colours once, when it is created.
 * onBindViewHolder then fills the image, title, HTML description and category for the item at that
 * position. A tap passes the view, the callback, the item and its position to
 * AnimationHelper.scaleAnimation. Because the list is the caller's own reference, later changes to
 * it appear only after the adapter is notified.
 */
package com.belmevex.easyfrench.adapter

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.databinding.ItemPodcastListBinding
import com.belmevex.easyfrench.listener.ChannelCallback
import com.belmevex.easyfrench.model.podcast.PodcastChannel
import com.belmevex.easyfrench.util.ui.AnimationHelper

class PodcastAdapter(
    private val context: Context,
    private val items: MutableList<PodcastChannel>,
    private val integerCallback: ChannelCallback
) :
    RecyclerView.Adapter<PodcastAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemPodcastListBinding.bind(
                LayoutInflater.from(context).inflate(R.layout.item_podcast_list, parent, false)
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Returns without binding when the position is past the end of items, for example if the
        // list shrank before a notify; the holder then keeps what it showed before.
        if (position >= items.size) return

        val item = items[position]

        try {
            // getDrawable throws Resources.NotFoundException for an id with no drawable, and
            // catching it lets the text fields below still be bound.
            holder.binding.imageView.setImageDrawable(ContextCompat.getDrawable(context, item.imageSrc))
        } catch (e: Resources.NotFoundException) {
            // keep the layout's default image when the resource is missing
        }

        with(holder.binding) {
            titleTv.text = item.title
            // desc is parsed as HTML in legacy mode, so tags in it are rendered as styling rather
            // than shown as literal text.
            descTv.text = HtmlCompat.fromHtml(item.desc, HtmlCompat.FROM_HTML_MODE_LEGACY)
            categoTv.text = item.category
        }

        // The listener is replaced on every bind, so a tap always carries the item and position
        // from the latest bind of this holder.
        holder.binding.root.setOnClickListener {
            AnimationHelper.scaleAnimation(it, integerCallback, item, position)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ViewHolder(val binding: ItemPodcastListBinding)
        : RecyclerView.ViewHolder(binding.root) {

        /**
         * Colours and background are the same for every item, so they are set once per holder here
         * rather than on each bind.
         */
        init {
            setupTheme()
        }

        private fun setupTheme() {
            with(binding) {
                root.setBackgroundResource(R.drawable.bg_round_rect)
                titleTv.setTextColor(ContextCompat.getColor(context, R.color.colorTextDark))
                descTv.setTextColor(ContextCompat.getColor(context, R.color.colorTextGray))
                categoTv.setTextColor(ContextCompat.getColor(context, R.color.colorTextGray))
            }
        }
    }
}
