package com.belmevex.easyfrench.activity

import android.content.res.ColorStateList
import android.media.MediaPlayer
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.TextView
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.adapter.NewsAdapter
import com.belmevex.easyfrench.adapter.TagColorAdapter
import com.belmevex.easyfrench.base.BaseAudioActivity
import com.belmevex.easyfrench.databinding.ActivityNewsBinding
import com.belmevex.easyfrench.google.admob.AdsBanner
import com.belmevex.easyfrench.google.admob.BannerEvent
import com.belmevex.easyfrench.listener.AndroidViewBinding
import com.belmevex.easyfrench.listener.StringCallback
import com.belmevex.easyfrench.listener.TextSelectCallback
import com.belmevex.easyfrench.listener.VoidCallback
import com.belmevex.easyfrench.model.news.DetailNews
import com.belmevex.easyfrench.model.news.DictQuickSearchType
import com.belmevex.easyfrench.model.news.News
import com.belmevex.easyfrench.model.news.QuizModel
import com.belmevex.easyfrench.model.word.WordReviewItem
import com.belmevex.easyfrench.util.helper.AsyncHelper
import com.belmevex.easyfrench.util.helper.CoroutineHelper
import com.belmevex.easyfrench.util.helper.HtmlHelper
import com.belmevex.easyfrench.util.helper.SpeakTextHelper
import com.belmevex.easyfrench.util.news.HandlerThreadCheckSeen
import com.belmevex.easyfrench.util.news.HandlerThreadGetNumTranslate
import com.belmevex.easyfrench.util.word.CheckWordFavoriteHelper
import com.belmevex.easyfrench.viewmodel.NewsViewModel
import com.belmevex.easyfrench.viewmodel.SearchViewModel
import java.util.HashMap
import kotlin.jvm.functions.Function0

class NewsActivity : BaseAudioActivity(),
    MediaPlayer.OnPreparedListener, BannerEvent, AndroidViewBinding<ActivityNewsBinding> {
    companion object {
        /**
         * The two request codes must stay distinct so results from the notebook and detail search
         * screens can be told apart.
         */
        const val REQUEST_CODE_NOTEBOOK = 765
        const val REQUEST_CODE_DETAIL_SEARCH = 123
    }

    private var adsMediumNative: AdsBanner? = null
    private var bannerHeight: Int = 0
    private var binding: ActivityNewsBinding? = null
    private var mp: MediaPlayer? = null
    private var statePlayed = false
    private var isShowDetailSearch = false
    lateinit var searchViewModel: SearchViewModel
    private var isSwipeToRefresh = false
    private var isLandscape = false
    private var isPlayingUnplugged = false
    private var asyncHelper: AsyncHelper<String>? = null
    private var textTitle: String? = null
    private var listTitle: List<String>? = null
    private var textBody: String? = null
    private var listBody: List<String>? = null
    private var isPlayVideo = false
    private var convertedVideoUrl: String? = null
    private var convertedAudioUrl: String? = null
    private var idItem: String? = null
    private var isSeenNews = false
    private var isDifficult = false
    private val learningModeList = arrayListOf<String>()
    private var isFavorite = false
    private lateinit var newsViewModel: NewsViewModel
    private var adapter: NewsAdapter? = null
    var textSelection: String? = null
    var wordReviewItemQuickSearch: WordReviewItem? = null
    private var currentQuickSearchType: DictQuickSearchType? = null
    var checkWordFavoriteHelper: CheckWordFavoriteHelper? = null
    lateinit var quizs: List<QuizModel>
    var currentQuestion: Int = 0
    lateinit var levelWords: HashMap<String, MutableList<String>>
    private var words = listOf<String>()
    private var btnFrEn: Button? = null
    private var btnCurrentLang: Button? = null
    private var numWords = 0
    private var badgeWordsCountTv: TextView? = null
    private var badgeTranslateTv: TextView? = null
    private var itemFavorite: MenuItem? = null
    private var itemWordsReview: MenuItem? = null
    private var menu: Menu? = null
    private var mHandlerGetNumTrans: HandlerThreadGetNumTranslate<NewsAdapter>? = null
    private var mHandlerCheckSeen: HandlerThreadCheckSeen<NewsAdapter.NewsViewHolder>? = null
    private var screenHeight: Int = 0
    private var tagColorAdapter: TagColorAdapter? = null
    /**
     * Long clicks are accepted but do nothing; the null only satisfies the callback's return type.
     */
    private val itemLongClickCallback = { _: News, _: Int ->
        null
    }
    private var userTouchScrollView = false
    private lateinit var onPreExecute: VoidCallback
    /**
     * Both ticker callbacks dereference mp with !!, so they must only run while a player exists,
     * or they throw. The lambda is built once on first use and then reused on every tick.
     */
    private val onEverySecond by
        lazy { { audioProgressCallback.setProgress(mp!!.currentPosition, true) } }
    /**
     * Same body as onEverySecond; only the tick rate it is scheduled at differs.
     */
    private val onEvery50MiliSeconds by
        lazy { { audioProgressCallback.setProgress(mp!!.currentPosition, true) } }
    /**
     * Item and position are ignored; any click just starts the background fetch. It returns null
     * to fit the callback's type.
     */
    private val itemClickCallback = { item: News, position: Int ->
        startFetchBackground()
        null
    }
    /**
     * The fetched DetailNews is discarded here.
     */
    private val onPostExecute = { _: DetailNews ->
        null
    }
    /**
     * Only switches the progress UI to its stopped state; the player is not released here.
     */
    private val onCompleteAudio = object : Function0<Unit> {
        override fun invoke() {
            audioProgressCallback.isPlaying(false)
        }
    }
    private lateinit var originalItemCardBackgroundColor: ColorStateList
    private lateinit var originalTextColor: ColorStateList
    var isAllowClickable = false
    private lateinit var onReloadTag: (String, String) -> Unit
    private lateinit var onHighlightClicked: StringCallback
    private lateinit var onSelectText: TextSelectCallback
    private var myReceiver: HeadSetReceiver? = null
    private val loadingText by lazy { lang[LanguageResources.NewsTextType.LOADING_TEXT] }
    private val loadingNewsDetailErrorText by lazy { lang[LanguageResources.NewsTextType.LOADING_NEWS_DETAIL_ERROR_TEXT] }
    private val addedFavoriteNewsText by lazy { lang[LanguageResources.NewsTextType.ADDED_FAVORITE_NEWS_TEXT] }
    private val deletedFavoriteNewsText by lazy { lang[LanguageResources.NewsTextType.DELETED_FAVORITE_NEWS_TEXT] }
    /**
     * Colors are resolved lazily on first access, because the activity's resources are not ready
     * at construction time.
     */
    private val colorTextDefaultNight by lazy { getColor(R.color.colorTextDefaultNight) }
    private val colorTextDefault by lazy { getColor(R.color.colorTextDefault) }
    private val colorAccent by lazy { getColor(R.color.colorAccent) }
    private val colorAccentNight by lazy { getColor(R.color.colorAccentNight) }
    private val colorPrimaryDark by lazy { getColor(R.color.colorPrimaryDark) }

    private val drawableIcTranslate by lazy { R.drawable.ic_translate }
    private val drawableIcWords by lazy { R.drawable.ic_words }
    private val drawableIcHeadphones by lazy { R.drawable.ic_headphones }

    private val coroutineHelper by lazy { CoroutineHelper(this) }
    private val htmlHelper by lazy { HtmlHelper(this) }
    private val speakTextHelper by lazy { SpeakTextHelper() }

    // Toggles the video: starts loading it, or hides the player and refreshes the header item
    private val onPlayVideo = VoidCallback {
        if (!isPlayVideo) {
            isPlayVideo = true
            startFetchBackground()
        } else {
            isPlayVideo = false
            // Throws if this runs before binding is set or after it is cleared.
            binding!!.videoContainer.changeVisibility(false)
            // The "isPlayVideo" payload lets the adapter rebind just the header row at position 0
            // instead of doing a full rebind.
            adapter!!.notifyItemChanged(0, "isPlayVideo")
        }
    }
    /**
     * Only clears the flag, so the next onPlayVideo starts a fresh fetch instead of hiding the
     * player.
     */
    private val onPauseVideo = VoidCallback {
        isPlayVideo = false
    }
}
