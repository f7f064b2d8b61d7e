package com.belmevex.easyfrench.activity

import android.content.res.ColorStateList
import android.graphics.Color
import android.media.MediaPlayer
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.base.BaseAudioActivity
import com.belmevex.easyfrench.database.NewsOfflineDB
import com.belmevex.easyfrench.databinding.ActivityNewsBinding
import com.belmevex.easyfrench.google.admob.BannerEvent
import com.belmevex.easyfrench.listener.AndroidViewBinding
import com.belmevex.easyfrench.listener.StringCallback
import com.belmevex.easyfrench.listener.TextSelectCallback
import com.belmevex.easyfrench.listener.VoidCallback
import com.belmevex.easyfrench.model.news.DetailNews
import com.belmevex.easyfrench.model.news.DictQuickSearchType
import com.belmevex.easyfrench.model.news.News
import com.belmevex.easyfrench.util.CoroutineHelper
import com.belmevex.easyfrench.util.SpeakTextHelper
import com.belmevex.easyfrench.util.app.PreferenceHelper
import com.belmevex.easyfrench.util.language.StringHelper
import com.belmevex.easyfrench.util.news.HtmlHelper
import com.belmevex.easyfrench.util.toGone
import com.belmevex.easyfrench.util.ui.AlertHelper
import com.belmevex.easyfrench.viewmodel.NewsViewModel

// Shows a news article with its audio, video, quiz and quick dictionary search.
class NewsActivity : BaseAudioActivity(), MediaPlayer.OnPreparedListener, BannerEvent,
    AndroidViewBinding<ActivityNewsBinding> {

    private var mp: MediaPlayer? = null
    private var idItem: String? = null
    private var newsViewModel: NewsViewModel? = null
    private var binding: ActivityNewsBinding? = null
    private var isPlayVideo: Boolean = false
    private var isDifficult: Boolean = false
    private var isSwipeToRefresh: Boolean = false
    private var isSeenNews: Boolean = false
    private var isShowDetailSearch: Boolean = false

    /**
     * Lazy, so resources are first read when used, after the activity has a context.
     */
    private val loadingText by lazy { getString(R.string.loading) }
    private val loadingNewsDetailErrorText by lazy { getString(R.string.loading_news_detail_error) }
    private val addedFavoriteNewsText by lazy { getString(R.string.added_favorite_news) }
    private val deletedFavoriteNewsText by lazy { getString(R.string.deleted_favorite_news) }
    private val colorTextDefaultNight by lazy { ContextCompat.getColor(this, R.color.colorTextDefaultNight) }
    private val colorTextDefault by lazy { ContextCompat.getColor(this, R.color.colorTextDefault) }
    private val colorAccent by lazy { ContextCompat.getColor(this, R.color.colorAccent) }
    private val colorAccentNight by lazy { ContextCompat.getColor(this, R.color.colorAccentNight) }
    private val colorPrimaryDark by lazy { ContextCompat.getColor(this, R.color.colorPrimaryIcon) }
    private val drawableIcTranslate by lazy { ContextCompat.getDrawable(this, R.drawable.ic_translate) }
    private val drawableIcWords by lazy { ContextCompat.getDrawable(this, R.drawable.ic_words) }
    private val drawableIcHeadphones by lazy { ContextCompat.getDrawable(this, R.drawable.ic_headphones) }

    private val coroutineHelper by lazy { CoroutineHelper(this) }
    private val htmlHelper by lazy { HtmlHelper(this, 0) }
    private val speakTextHelper by lazy { SpeakTextHelper(this, onCompleteAudio) }

    private var textTitle = ""
    private var textBody = ""
    var textSelection: String = ""
    private var listTitle: MutableList<String> = ArrayList()
    private var listBody: MutableList<String> = ArrayList()
    private val onPreExecute = VoidCallback {
        toggleContentDetailNewsState(true)
        showLoadingPlaceholder()
    }

    // Moves the seek bar every second while the audio plays
    private val onEverySecond: Runnable by lazy {
        Runnable {
            val seekBar = getBinding()?.layoutAudio?.seekBar
            // Ends the loop once the screen is finishing or the player or seek bar is gone.
            if (seekBar == null || mp == null || isFinishing) return@Runnable

            seekBar.progress = mp!!.currentPosition
            // Reposts only while playing, so pausing ends this loop; whoever restarts playback
            // must post it again.
            if (mp!!.isPlaying) {
                seekBar.postDelayed(onEverySecond, 1000)
                updateTime()
            }
        }
    }

    // Highlights the spoken word every 50 ms while the audio plays
    private val onEvery50MiliSeconds: Runnable by lazy {
        Runnable {
            val seekBar = getBinding()?.layoutAudio?.seekBar
            if (seekBar == null || mp == null || isFinishing) return@Runnable

            if (mp!!.isPlaying) {
                seekBar.postDelayed(onEvery50MiliSeconds, 50)
                changeBackgroundWord()
            }
        }
    }

    /**
     * Returns null only to satisfy the Void? return type.
     */
    private val itemLongClickCallback: (News, Int?) -> Void? = { item: News, _: Int? ->
        showActionsSheetDF(
            item
        )
        null
    }

    private val itemClickCallback: (News, Int) -> Void? = { item: News, position: Int ->
        isSeenNews = NewsOfflineDB.checkSeen(item.idParent)
        if (preferenceHelper.isLimitServerNews() && !preferenceHelper.isPremiumUser() && !isSeenNews
            && !preferenceHelper.isLimitFreeNews()
        ) {
            AlertHelper.showTipAlert(this,
                R.drawable.img_premium,
                getString(R.string.free_limit_title),
                getString(R.string.free_limit_desc),
                null)
        } else {
            showOtherNews(item)
            // Recorded only after the article is shown, so a blocked article is never marked seen.
            setSeenNews(item.idParent, position)
        }
        null
    }

    private val onPostExecute: (DetailNews?) -> Void? = { newsItem ->
        if (newsItem != null) {
            textTitle = newsItem.title
            textBody = newsItem.content.body
            if (isDifficult) {
                // Difficult articles get a leading line break before the body is split into span
                // and non-span parts.
                textBody = "<br>$textBody"
            }

            val listTitle = extractSpanAndNonSpan(textTitle)
            val listBody = extractSpanAndNonSpan(textBody)

            setListTitle(listTitle.toMutableList())
            setListBody(listBody.toMutableList())

            prepareHtml()

            // The date arrives as a seconds string and is converted to milliseconds, e.g. "12"
            // gives 12000; text that does not parse falls back to 0.
            val timestamp = (newsItem.date.toLongOrNull() ?: 0) * 1000
            val dateStr = StringHelper.timeToDate(timestamp)

            checkHasVideo(newsItem.content.video)
            checkHasAudio(newsItem.content.audio)
            loadContent(dateStr, newsItem.image, newsItem.source, newsItem.link)
            loadNumberWords()
            updateMenu()
            // Throws if getIdItem() returns null.
            newsViewModel!!.loadOtherNews(getIdItem()!!, isDifficult)

            val isLimitNews = preferenceHelper.isLimitServerNews() && !preferenceHelper.isPremiumUser() && !isSeenNews
            setupQuiz(newsItem)

            // The free limit is counted only after countOpenApp in the "RATE_EJ" preferences
            // reaches 5, and only for non-premium users reading an unseen article.
            if (isLimitNews && PreferenceHelper(
                    this,
                    "RATE_EJ"
                ).countOpenApp >= 5 && !preferenceHelper.isPremiumUser()
            ) {
                // Marks the article as seen, so a later load in this screen does not count it
                // again.
                isSeenNews = true
                // A swipe-to-refresh reload never uses up a free article.
                if (!isSwipeToRefresh) {
                    val limitCount = preferenceHelper.addLimitCount()
                    // A negative count shows no toast.
                    if (limitCount >= 0) {
                        Toast.makeText(
                            this,
                            String.format(getString(R.string.free_limit_left), limitCount),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            checkIfFavorite()
            newsViewModel!!.fetchNewsTranslation(getIdItem()!!)
        } else {
            showHidePlaceholder(true)
            showErrorPlaceholder()
        }
        null
    }

    private val onCompleteAudio: () -> Unit = {}

    var isAllowClickable = true
    private var originalItemCardBackgroundColor: ColorStateList = ColorStateList.valueOf(Color.WHITE)
    private var originalTextColor: ColorStateList = ColorStateList.valueOf(Color.BLACK)

    private val onPlayVideo = VoidCallback {
        isPlayVideo = true
        // Pauses the article audio so it does not play over the video; throws if mp is null.
        if (mp!!.isPlaying) {
            mp!!.pause()
            runOnUiThread { binding?.layoutAudio?.playPauseBtn?.setImageResource(R.drawable.ic_play_filled) }
        }
    }

    private val onPauseVideo = VoidCallback {
        isPlayVideo = false
        if (!mp!!.isPlaying) {
            mp!!.start()
            runOnUiThread {
                updateSpeedAudio()
                binding?.layoutAudio?.playPauseBtn?.setImageResource(R.drawable.ic_pause_filled)
                // Both polling loops stopped when the audio paused, so they are posted again here.
                binding?.layoutAudio?.seekBar?.postDelayed(onEverySecond, 1000)
                binding?.layoutAudio?.seekBar?.postDelayed(onEvery50MiliSeconds, 50)
            }
        }
    }

    private var currentQuickSearchType: DictQuickSearchType = DictQuickSearchType.CURRENT

    private val onHighlightClicked = object : StringCallback {
        override fun execute(word: String) {
            // Clicks are ignored while a detail search is already shown or when highlight clicks
            // are disabled in preferences.
            if (!isShowDetailSearch && preferenceHelper.isEnalbleClickHighlight()) {
                showDetailSearch(word)
            }
        }
    }

    private val onSelectText = TextSelectCallback { view, text, x, y, androidView ->
        runOnUiThread {
            onSelectTextLambda(text, x, y, androidView, view, this)
        }
    }

    private val onReloadTag = { translateFrom: String, translateTo: String ->
        val safeFrom = translateFrom.replace("\\", "\\\\").replace("\"", "\\\"")
        val safeTo = translateTo.replace("\\", "\\\\").replace("\"", "\\\"")
        val javascript = """javascript:reloadTagColor("$safeFrom", "$safeTo");"""
        getBinding()?.newsWv?.loadUrl(javascript)

        if (getStatePlayed() && !getStateMediaPlay())
            playPauseAudio()

        getBinding()?.layoutQuickSearch?.root?.toGone()
    }
}
