/*
 * Feeds a RecyclerView with a list of news and ad items, followed by a single trailing row that
 * holds a load-more progress bar. Items come in through addItems or replaceData, and
 * getItemViewType picks a holder layout from each item's own type. For any position past the list,
 * it picks the footer type instead. When a news row is bound, it queues that holder with the
 * optional seen-check handler and estimates a reading time. It also adds per-language translation
 * counts from the map set by updateNumTranslate. The canLoadMore flag decides whether the footer
 * spinner shows; resetItems turns it on and hideLoadMore turns it off.
 */
package com.belmevex.easyfrench.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.databinding.ItemAppAdsBinding
import com.belmevex.easyfrench.databinding.ItemNewsBinding
import com.belmevex.easyfrench.databinding.ItemProgressBinding
import com.belmevex.easyfrench.model.news.News
import com.belmevex.easyfrench.util.performCombinationCondition
import com.belmevex.easyfrench.util.toGone
import com.belmevex.easyfrench.util.toVisible
import com.belmevex.easyfrench.util.app.PreferenceHelper
import com.belmevex.easyfrench.util.language.StringHelper
import com.belmevex.easyfrench.util.news.HandlerThreadCheckSeen
import com.belmevex.easyfrench.util.ui.AnimationHelper
import com.belmevex.easyfrench.util.ui.UIHelper
import com.google.gson.JsonSyntaxException
import kotlin.math.ceil

/**
 * When mHandlerCheckSeen is null, no seen checks are queued. Both callbacks receive the bound item
 * and the adapter position it had when it was bound.
 */
class NewsAdapter(
    private val context: Context,
    private val mHandlerCheckSeen: HandlerThreadCheckSeen<NewsViewHolder>?,
    private val itemNewsCallback: (News, Int) -> Unit,
    private val itemLongClickCallback: (News, Int) -> Unit,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read lazily for the learning mode, the current flag and night mode.
     */
    private val preferenceHelper by lazy { PreferenceHelper(context, "com.belmevex.easyfrench") }

    /**
     * True shows the footer spinner and false hides it; it is only reapplied when the footer row
     * is rebound.
     */
    private var canLoadMore = true
    private val items = arrayListOf<News>()
    /**
     * Keyed by News.idParent, with translation counts as values; updateNumTranslate replaces it as
     * a whole.
     */
    private var mapNumTrans = HashMap<String, Int>()

    /**
     * Looks only at the data list, so the footer row never makes this false.
     */
    val isEmpty: Boolean get() = items.isEmpty()

    companion object {
        const val NEWS_TYPE = 0
        const val ADS_TYPE = 1
        private const val LOADMORE_TYPE = 3
    }

    /**
     * Positions at or past items.size are the footer; with 3 items, position 3 gets LOADMORE_TYPE.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < items.size)
            items[position].type
        else LOADMORE_TYPE
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int): RecyclerView.ViewHolder {

        val inflater =
            LayoutInflater.from(context)

        // Any view type other than NEWS_TYPE or ADS_TYPE gets a progress row, including an item
        // whose own type is some other value. Such an item then falls through both branches of
        // onBindViewHolder and binds nothing.
        return when (viewType) {
            NEWS_TYPE -> {
                val binding =
                    ItemNewsBinding.inflate(inflater, parent, false)
                NewsViewHolder(binding)
            }
            ADS_TYPE -> {
                val binding =
                    ItemAppAdsBinding.inflate(inflater, parent, false)
                AdsViewHolder(binding)
            }
            else -> {
                val binding =
                    ItemProgressBinding.inflate(inflater, parent, false)
                ProgressViewHolder(binding)
            }
        }
    }

    @SuppressLint("SetTextI18n", "StringFormatMatches")
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int
    ) {
        // Footer row: the two lambdas show or hide the progress bar according to canLoadMore, and
        // nothing else is bound.
        if (position >= items.size) {
            val progressViewHolder = holder as? ProgressViewHolder
            canLoadMore.performCombinationCondition(
                { progressViewHolder?.binding?.progressBar?.toVisible() },
                { progressViewHolder?.binding?.progressBar?.toGone() }
            )
            return
        }
        val item = items[position]
        val value = item.value

        if (holder.itemViewType == NEWS_TYPE) {
            val newsViewHolder = holder as NewsViewHolder
            // Holders are recycled, so the id of the item currently shown is stored on the holder
            // each time it is bound.
            newsViewHolder.newsId = item.idParent
            newsViewHolder.titleView.text =
                HtmlCompat.fromHtml(item.value.title, HtmlCompat.FROM_HTML_MODE_LEGACY)

            mHandlerCheckSeen?.queueCheckSeen(newsViewHolder, item.idParent)

            // The reading time goes into the same view that showHideSeenTextView may later
            // overwrite with the seen text.
            getReadingTime(item, newsViewHolder.seenTextView)
            val source = value.source
            val sourceResult = if (source.isEmpty()) "" else source
            // Rewriting this text on every bind matters because addNumTranslate appends to
            // whatever text is already there; a recycled holder would otherwise pile up old
            // counts.
            newsViewHolder.countTranslateTv.text =
                if (sourceResult.isEmpty()) "" else "「$sourceResult」"

            // Counts are added only when the map holds a non-null entry for this item's id.
            if (mapNumTrans.containsKey(item.idParent) && mapNumTrans[item.idParent] != null) {
                newsViewHolder.addNumTranslate(mapNumTrans[item.idParent]!!)
            }

            newsViewHolder.pubDateTextView.text = item.getTimeWithFormat()

            newsViewHolder.ivVideo.visibility =
                if (value.video?.isNotEmpty() == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            // A null or empty image URL loads the bundled drawable directly and skips the network
            // load.
            if (value.image.isNullOrEmpty())
                Glide.with(context).load(R.drawable.ic_news)
                    .into(newsViewHolder.imageView)
            else
                Glide.with(context).load(value.image)
                    .placeholder(R.drawable.ic_news)
                    .error(R.drawable.ic_news)
                    .into(newsViewHolder.imageView)

            // Plays a 0.95 scale animation before calling the click callback with the item and its
            // bind-time position.
            holder.itemView.setOnClickListener {
                AnimationHelper.scaleAnimation(it, { itemNewsCallback(item, position) }, 0.95f)
            }
            // Returning true consumes the long press, so no ordinary click fires afterwards.
            holder.itemView.setOnLongClickListener {
                itemLongClickCallback(item, position)
                true
            }

            // Draws a proportional bar. In learning mode 0, four segments are weighted by level1
            // to level4; in every other mode, two segments are weighted by level5 and level6. Each
            // segment has width 0 with a weight, so the widths split in proportion. For example,
            // level1=3, level2=1 and the rest 0 gives the first segment three quarters of the
            // width. A null level gets weight 0.
            if (value.countLevelD.isLevelAvailable) {
                if (preferenceHelper.getLearningMode() == 0) {
                    newsViewHolder.viewLevel1.toVisible()
                    newsViewHolder.viewLevel2.toVisible()
                    newsViewHolder.viewLevel3.toVisible()
                    newsViewHolder.viewLevel4.toVisible()
                    newsViewHolder.viewLevel5.toGone()
                    newsViewHolder.viewLevel6.toGone()

                    newsViewHolder.viewLevel1.layoutParams =
                        LinearLayout.LayoutParams(
                            0,
                            100
                        ).apply { weight = value.countLevelD.level1?.toFloat() ?: 0f }
                    newsViewHolder.viewLevel2.layoutParams =
                        LinearLayout.LayoutParams(
                            0, 100
                        ).apply { weight = value.countLevelD.level2?.toFloat() ?: 0f }
                    newsViewHolder.viewLevel3.layoutParams =
                        LinearLayout.LayoutParams(
                            0,
                            100
                        ).apply { weight = value.countLevelD.level3?.toFloat() ?: 0f }
                    newsViewHolder.viewLevel4.layoutParams =
                        LinearLayout.LayoutParams(
                            0,
                            100
                        ).apply { weight = value.countLevelD.level4?.toFloat() ?: 0f }

                } else {
                    newsViewHolder.viewLevel1.toGone()
                    newsViewHolder.viewLevel2.toGone()
                    newsViewHolder.viewLevel3.toGone()
                    newsViewHolder.viewLevel4.toGone()
                    newsViewHolder.viewLevel5.toVisible()
                    newsViewHolder.viewLevel6.toVisible()

                    newsViewHolder.viewLevel5.layoutParams =
                        LinearLayout.LayoutParams(
                            0,
                            100
                        ).apply { weight = value.countLevelD.level5?.toFloat() ?: 0f }
                    newsViewHolder.viewLevel6.layoutParams =
                        LinearLayout.LayoutParams(
                            0,
                            100
                        ).apply { weight = value.countLevelD.level6?.toFloat() ?: 0f }
                }

                newsViewHolder.linearView.toVisible()
            } else {
                // With no level data, the whole bar row is removed from layout.
                newsViewHolder.linearView.visibility = View.GONE
            }
        } else if (holder.itemViewType == ADS_TYPE) {
            // Ad rows reuse News fields: idParent becomes the title, value.title the description,
            // and the rating is fixed at 5.
            val binding = (holder as AdsViewHolder).binding
            // A null or empty image falls back to the bundled drawable, the same way news rows do.
            if (value.image != null) {
                if (value.image!!.isNotEmpty()) {
                    Glide.with(context).load(value.image!!)
                        .placeholder(R.drawable.ic_news)
                        .error(R.drawable.ic_news)
                        .into(binding.imageView)
                } else {
                    Glide.with(context).load(R.drawable.ic_news)
                        .into(binding.imageView)
                }
            } else {
                Glide.with(context).load(R.drawable.ic_news)
                    .into(binding.imageView)
            }

            binding.ratingBar.rating = 5.0f
            binding.title.text = item.idParent
            binding.descTv.text = value.title
        }

    }

    /**
     * The map is kept by reference, so resetNumTranslate's clear() also empties the map the caller
     * passed in.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateNumTranslate(mapNumTrans: HashMap<String, Int>) {
        this.mapNumTrans = mapNumTrans
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    private fun getReadingTime(item: News?, textView: TextView?) {
        item?.let {
            try {
                it.value.run {
                    val fullDesc =
                        StringHelper.html2String("${this.component1()}. ${this.component11()}")!!
                    val wordArr =
                        fullDesc.split(" ").dropLastWhile { it.isEmpty() }.toTypedArray()
                    // Reading speed of 120 words per minute, shown as at least one minute
                    var duration = wordArr.size.toFloat() / 120f

                    duration = if (duration == 0f) 1f else duration
                    textView?.text = "⏰ ${ceil(duration).toInt()} min"
                }
            } catch (e: NullPointerException) {
                e.printStackTrace()
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The extra row is the load-more footer. With no items the count is 0, so no footer appears
     * either.
     */
    override fun getItemCount(): Int {
        return if (items.isNotEmpty()) items.size + 1 else 0
    }

    /**
     * Appends a page of items. The page is ignored when its first element is already in the list,
     * which is checked by equals; later elements are not checked. The insert is announced at the
     * old size, so the footer moves down below the new rows.
     */
    fun addItems(newItems: List<News>?) {
        if (newItems.isNullOrEmpty()) return
        if (items.contains(newItems[0])) return

        val currSize = items.size
        items.addAll(currSize, newItems)
        notifyItemRangeInserted(currSize, newItems.size)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun replaceData(newItems: ArrayList<News>?) {
        newItems?.let {
            items.clear()
            items.addAll(it)
            notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun resetItems() {
        items.clear()
        canLoadMore = true
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun resetNumTranslate() {
        mapNumTrans.clear()
        notifyDataSetChanged()
    }

    /**
     * Turns the spinner off and rebinds only the footer, which sits at position items.size.
     */
    fun hideLoadMore() {
        if (canLoadMore || items.isNotEmpty()) {
            canLoadMore = false
            notifyItemChanged(items.size)
        }
    }

    /**
     * Views are taken lazily from the binding, so each lookup happens once per holder.
     */
    inner class NewsViewHolder(val binding: ItemNewsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val rootView by lazy { binding.rootView }
        val imageView by lazy { binding.imageView }
        val ivVideo by lazy { binding.ivVideo }
        val titleView by lazy { binding.titleFv }
        val pubDateTextView by lazy { binding.pubdateTv }
        val seenTextView by lazy { binding.seenTv }
        val countTranslateTv by lazy { binding.textCountTranslate }
        val linearView by lazy { binding.layoutView.linearView }
        val viewLevel1 by lazy { binding.layoutView.view1 }
        val viewLevel2 by lazy { binding.layoutView.view2 }
        val viewLevel3 by lazy { binding.layoutView.view3 }
        val viewLevel4 by lazy { binding.layoutView.view4 }
        val viewLevel5 by lazy { binding.layoutView.view5 }
        val viewLevel6 by lazy { binding.layoutView.view6 }
        /**
         * Resolved from the holder's own context the first time they are used.
         */
        val colorTextGray by lazy {
            ContextCompat.getColor(
                binding.root.context,
                R.color.colorTextGray
            )
        }
        val colorTextGrayNight by lazy {
            ContextCompat.getColor(
                binding.root.context,
                R.color.colorTextGrayNight
            )
        }

        /**
         * Empty until the first bind; onBindViewHolder sets it from item.idParent.
         */
        var newsId = ""

        /**
         * Only a true value changes the text. False leaves the reading time that is already there.
         */
        fun showHideSeenTextView(isSeen: Boolean) {
            if (isSeen)
                seenTextView.text = context.getString(R.string.seen)
        }

        /**
         * A count of 0 adds nothing. Empty text becomes "「<flag> n」". Non-empty text, such as the
         * source "「src」" with 3, becomes "「src」 「<flag> 3」". A second call while the text already
         * contains the current flag leaves it unchanged.
         */
        fun addNumTranslate(num: Int) {
            if (num == 0) return
            val oldNum = countTranslateTv.text.toString()
            val newNum = "「${preferenceHelper.getCurrentFlag()} $num」"
            if (oldNum.isNotEmpty()) {
                if (!oldNum.contains(preferenceHelper.getCurrentFlag()))
                    countTranslateTv.text = String.format("%s %s", oldNum, newNum)
            } else
                countTranslateTv.text = newNum
        }
    }

    inner class ProgressViewHolder(val binding: ItemProgressBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * The theme is applied once, when the holder is created, so a holder made before night mode
     * changes keeps its old colors.
     */
    inner class AdsViewHolder(val binding: ItemAppAdsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            setupTheme()
        }

        private fun setupTheme() {
            // Night mode uses a dark rounded background and a fixed gray for all four text views.
            // Otherwise a light background and the colorTextGray resource are used.
            val isNightMode = preferenceHelper.isNightMode()
            val backgroundRoot =
                if (isNightMode) R.drawable.bg_round_rect_black_constant
                else R.drawable.bg_round_rect_white_constant
            binding.rootView.setBackgroundResource(backgroundRoot)

            UIHelper.shared.textViewSetColor(
                arrayOf(
                    binding.title,
                    binding.descTv,
                    binding.totalDownload,
                    binding.rateTv
                ),
                if (isNightMode) Color.parseColor("#A0A0A0")
                else ContextCompat.getColor(
                    context,
                    R.color.colorTextGray
                )
            )
        }
    }
}
