/*
 * Loads one news article by the id passed in the intent and shows it in a WebView, with its audio
 * player, a fill-in-the-blank quiz, related articles and a quick dictionary panel for selected
 * text. Control runs from onCreate through setupViewModel's observers to loadDetailNews. The
 * detail LiveData then drives onPostExecute, which splits and time-tags the HTML, prepares audio
 * and video, renders the page through AsyncHelper and builds the quiz. The page reports highlight
 * taps, text selections and video play/pause back through the script bridge registered in
 * setupWebView. The MediaPlayer in mp, its seek bar and two self-rescheduling runnables share
 * playback state that drives the time label, auto-scroll and word highlighting. Most members read
 * binding, which is null after onDestroy, so views are reached with safe calls.
 */
package com.belmevex.easyfrench.activity

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.webkit.WebSettings
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.adapter.NewsAdapter
import com.belmevex.easyfrench.adapter.NewsAdapter.NewsViewHolder
import com.belmevex.easyfrench.adapter.TagColorAdapter
import com.belmevex.easyfrench.base.BaseAudioActivity
import com.belmevex.easyfrench.base.DebouncedOnClickListener
import com.belmevex.easyfrench.database.EasyNewsDB
import com.belmevex.easyfrench.database.NewsOfflineDB
import com.belmevex.easyfrench.database.note_vocabulary.NoteVocabulary
import com.belmevex.easyfrench.databinding.ActivityNewsBinding
import com.belmevex.easyfrench.databinding.ViewItemQuizBinding
import com.belmevex.easyfrench.fragment.ActionsSheetDF
import com.belmevex.easyfrench.fragment.AudioSpeedDF
import com.belmevex.easyfrench.fragment.HistoryBSDF
import com.belmevex.easyfrench.fragment.NewsFragment
import com.belmevex.easyfrench.fragment.SettingsBSDF
import com.belmevex.easyfrench.fragment.SimpleEditTextDF
import com.belmevex.easyfrench.google.admob.AdsBanner
import com.belmevex.easyfrench.google.admob.AdsHelper
import com.belmevex.easyfrench.google.admob.AdsInterval
import com.belmevex.easyfrench.google.admob.AdsReward
import com.belmevex.easyfrench.google.admob.BannerEvent
import com.belmevex.easyfrench.jsinterface.JavaScriptInterface
import com.belmevex.easyfrench.listener.AndroidViewBinding
import com.belmevex.easyfrench.listener.StringCallback
import com.belmevex.easyfrench.listener.TextSelectCallback
import com.belmevex.easyfrench.listener.VoidCallback
import com.belmevex.easyfrench.model.favorite_history.HistoryWord
import com.belmevex.easyfrench.model.news.DetailNews
import com.belmevex.easyfrench.model.news.DictQuickSearchType
import com.belmevex.easyfrench.model.news.News
import com.belmevex.easyfrench.model.news.QuizModel
import com.belmevex.easyfrench.model.news.SeenNewsItem
import com.belmevex.easyfrench.model.news.WordReview
import com.belmevex.easyfrench.model.offline_dictionary.Word
import com.belmevex.easyfrench.model.word.WordReviewItem
import com.belmevex.easyfrench.util.CoroutineHelper
import com.belmevex.easyfrench.util.Extensions
import com.belmevex.easyfrench.util.SpeakTextHelper
import com.belmevex.easyfrench.util.WordTagsHelper
import com.belmevex.easyfrench.util.app.AppConstant
import com.belmevex.easyfrench.util.app.ApplicationUtils
import com.belmevex.easyfrench.util.app.BottomSheetHelper
import com.belmevex.easyfrench.util.app.DateHelper
import com.belmevex.easyfrench.util.app.GetBitmapTask
import com.belmevex.easyfrench.util.app.NetworkHelper
import com.belmevex.easyfrench.util.app.PreferenceHelper
import com.belmevex.easyfrench.util.bounceClick
import com.belmevex.easyfrench.util.eventbus.EventAudioHelper
import com.belmevex.easyfrench.util.eventbus.EventBusState
import com.belmevex.easyfrench.util.eventbus.EventSettingsHelper
import com.belmevex.easyfrench.util.helper.AsyncHelper
import com.belmevex.easyfrench.util.isUpAndroidM
import com.belmevex.easyfrench.util.language.StringHelper
import com.belmevex.easyfrench.util.news.DownloadAudioHelper
import com.belmevex.easyfrench.util.news.HandlerThreadCheckSeen
import com.belmevex.easyfrench.util.news.HandlerThreadGetNumTranslate
import com.belmevex.easyfrench.util.news.HtmlHelper
import com.belmevex.easyfrench.util.news.TagColorHelper
import com.belmevex.easyfrench.util.toGone
import com.belmevex.easyfrench.util.toVisible
import com.belmevex.easyfrench.util.ui.AlertHelper
import com.belmevex.easyfrench.util.ui.TapTargetHelper
import com.belmevex.easyfrench.util.ui.UIHelper
import com.belmevex.easyfrench.util.word.CheckWordFavoriteHelper
import com.belmevex.easyfrench.view.bottombehavior.AppBarStateChangeListener
import com.belmevex.easyfrench.view.webview.MyChromeClient
import com.belmevex.easyfrench.viewmodel.NewsViewModel
import com.belmevex.easyfrench.viewmodel.SearchViewModel
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.raizlabs.android.dbflow.config.FlowManager
import java.io.File
import java.io.IOException
import java.sql.Date
import java.util.HashMap
import java.util.LinkedList
import java.util.Locale
import java.util.Queue
import java.util.regex.Pattern
import kotlin.text.Regex
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

// Shows a news article with its audio, video, quiz and quick dictionary search.
@SuppressLint("SetJavaScriptEnabled")
@Suppress("DEPRECATION")
class NewsActivity : BaseAudioActivity(),
    MediaPlayer.OnPreparedListener, BannerEvent, AndroidViewBinding<ActivityNewsBinding> {
    /**
     * Request and result codes come in pairs with equal values (123 and 765), so onActivityResult
     * cannot tell the members of a pair apart. The 765 literal used when opening NotebookActivity
     * lands in the CHANGE_FAVORITE_ID branch.
     */
    companion object {
        const val REQUEST_CODE_NOTEBOOK = 765
        const val REQUEST_CODE_DETAIL_SEARCH = 123
        const val SEARCH_DETAIL_ID = 123
        const val CHANGE_FAVORITE_ID = 765
    }

    /**
     * Second banner, created in onCreate in the medium ad container with the large-size flag set
     * to true.
     */
    private var adsMediumNative: AdsBanner? = null
    /**
     * Remembers the last banner height passed to updateContentViewWithBanner.
     */
    private var bannerHeight: Int = 0
    /**
     * Set to null in onDestroy, which is why every view access below goes through a safe call.
     */
    var binding: ActivityNewsBinding? = null
    /**
     * Replaced by initAudio for each article; it is null before audio is set up and after
     * onDestroy, and every control checks for that.
     */
    private var mp: MediaPlayer? = null
    /**
     * Whether audio was playing right after the last play/pause tap. Closing the quick-search
     * panel or clearing the selection resumes audio only when this is true and the player is
     * currently paused.
     */
    private var statePlayed = false
    /**
     * Guards against opening DetailActivity twice; set when it is launched and cleared when its
     * result returns.
     */
    private var isShowDetailSearch = false
    internal var searchViewModel: SearchViewModel? = null
    /**
     * Set by pull-to-refresh so onPostExecute skips the free-limit toast for a reload.
     */
    private var isSwipeToRefresh = false
    private var isLandscape = false
    /**
     * Set only when a headset unplug paused playback, so a later plug-in resumes only in that
     * case.
     */
    private var isPlayingUnplugged = false
    private var asyncHelper: AsyncHelper<String>? = null
    /**
     * The title and body are kept both as raw HTML strings and as token lists; prepareHtml
     * rewrites both forms with timing ids before the page is refreshed.
     */
    private var textTitle = ""
    private var listTitle: MutableList<String> = ArrayList()
    private var textBody = ""
    private var listBody: MutableList<String> = ArrayList()
    private var isPlayVideo = false
    private var isAudioPausedByVideo = false
    /**
     * An empty string means the article has no video; loadContent passes this into the generated
     * HTML.
     */
    private var convertedVideoUrl: String? = null
    /**
     * Either a local file path, a remote URL or an empty string after hideAudioLayout; initAudio
     * hands it straight to MediaPlayer.setDataSource.
     */
    private var convertedAudioUrl: String? = null
    /**
     * Comes from the "news_id" extra and is replaced by showOtherNews; a null id makes loading,
     * sharing, translating and audio-file lookup do nothing.
     */
    private var idItem: String? = null
    private var isSeenNews = false
    private var isDifficult = false
    /**
     * Labels indexed by the learning mode stored in preferences; onCreate fills it with two
     * entries.
     */
    private val learningModeList = arrayListOf<String>()
    private var isFavorite = false
    private var newsViewModel: NewsViewModel? = null
    private var adapter: NewsAdapter? = null
    var textSelection: String = ""
    var wordReviewItemQuickSearch: WordReviewItem? = null
    private var currentQuickSearchType: DictQuickSearchType? = null
    var checkWordFavoriteHelper: CheckWordFavoriteHelper? = null
    /**
     * Built lazily by setupQuiz and reset to null by showOtherNews so a different article gets new
     * questions; currentQuestion indexes into it.
     */
    var quizs: List<QuizModel>? = null
    var currentQuestion: Int = 0
    /**
     * Level key to word list, filled by loadNumberWords and read by getWords; the words-review
     * menu item does nothing while it is null.
     */
    var levelWords: HashMap<String, List<String>>? = null
    /**
     * Pool of distinct marked words from the whole passage, used to pad each question to four
     * answers.
     */
    private var words: List<String>? = null
    private var btnFrEn: Button? = null
    private var btnCurrentLang: Button? = null
    private var numWords = 0
    private var badgeWordsCountTv: TextView? = null
    private var badgeTranslateTv: TextView? = null
    private var itemFavorite: MenuItem? = null
    private var itemWordsReview: MenuItem? = null
    private var menu: Menu? = null
    /**
     * Background handler threads created once by setupRecyclerView and quit in onDestroy.
     */
    private var mHandlerGetNumTrans: HandlerThreadGetNumTranslate<NewsAdapter?>? = null
    private var mHandlerCheckSeen: HandlerThreadCheckSeen<NewsAdapter.NewsViewHolder>? = null
    /**
     * Screen height in pixels, used by updateTime to decide whether and how far to auto-scroll.
     */
    private var screenHeight: Int = 0
    private var tagColorAdapter: TagColorAdapter? = null
    /**
     * True while a finger is down on the scroll view, which pauses auto-scroll so it does not
     * fight the user.
     */
    private var userTouchScrollView = false
    private var myReceiver: HeadSetReceiver? = null
    /**
     * The strings and colors are lazy so resources are read only once the activity context is
     * usable.
     */
    private val loadingText by lazy { getString(R.string.loading) }
    private val loadingNewsDetailErrorText by lazy { getString(R.string.loading_news_detail_error) }
    private val addedFavoriteNewsText by lazy { getString(R.string.added_favorite_news) }
    private val deletedFavoriteNewsText by lazy { getString(R.string.deleted_favorite_news) }
    private val colorTextDefaultNight by lazy { ContextCompat.getColor(this, R.color.colorTextDefaultNight) }
    private val colorTextDefault by lazy { ContextCompat.getColor(this, R.color.colorTextDefault) }
    private val colorAccent by lazy { ContextCompat.getColor(this, R.color.colorAccent) }
    private val colorAccentNight by lazy { ContextCompat.getColor(this, R.color.colorAccentNight) }
    private val colorPrimaryDark by lazy { ContextCompat.getColor(this, R.color.colorPrimaryDark) }

    private val drawableIcTranslate by lazy { ContextCompat.getDrawable(this, R.drawable.ic_translate) }
    private val drawableIcWords by lazy { ContextCompat.getDrawable(this, R.drawable.ic_words) }
    private val drawableIcHeadphones by lazy { ContextCompat.getDrawable(this, R.drawable.ic_headphones) }

    private val coroutineHelper by lazy { CoroutineHelper(this) }
    private val htmlHelper by lazy { HtmlHelper(this, 0) }
    private val speakTextHelper by lazy { SpeakTextHelper(this, onCompleteAudio) }

    /**
     * The order matters: showHidePlaceholder stops the refresh spinner, and showLoadingPlaceholder
     * then turns it back on along with the loading text.
     */
    private val onPreExecute = VoidCallback {
        toggleContentDetailNewsState(true)
        showLoadingPlaceholder()
    }

    // Moves the seek bar every second while the audio plays
    private val onEverySecond: Runnable by lazy {
        Runnable {
            val seekBar = binding?.layoutAudio?.seekBar
            // Stops the loop once the view or player is gone or the activity is finishing.
            if (seekBar == null || mp == null || isFinishing) return@Runnable

            // Progress is written before the isPlaying check, so the bar still shows the final
            // position after a pause or completion.
            seekBar.progress = mp!!.currentPosition
            // Reposting only while playing means a pause ends the loop by itself; the play paths
            // remove any pending copy before posting again, so only one loop runs.
            if (mp!!.isPlaying) {
                seekBar.postDelayed(onEverySecond, 1000)
                updateTime()
            }
        }
    }

    // Highlights the spoken word every 50 ms while the audio plays
    private val onEvery50MiliSeconds: Runnable by lazy {
        Runnable {
            val seekBar = binding?.layoutAudio?.seekBar
            // Same guard as the one-second ticker; the loop ends on the first tick after playback
            // stops.
            if (seekBar == null || mp == null || isFinishing) return@Runnable

            if (mp!!.isPlaying) {
                seekBar.postDelayed(onEvery50MiliSeconds, 50)
                changeBackgroundWord()
            }
        }
    }

    /**
     * The trailing null is ignored, since the adapter expects a Unit return type.
     */
    private val itemLongClickCallback: (News, Int) -> Unit = { item: News, _: Int ->
        showActionsSheetDF(
            item
        )
        null
    }

    /**
     * The free-limit alert appears only when the server limit is on, the user is not premium, the
     * tapped article is unseen and isLimitFreeNews() returns false. Otherwise the article replaces
     * the current one and its row is marked as seen.
     */
    private val itemClickCallback: (News, Int) -> Unit = { item: News, position: Int ->
        isSeenNews = NewsOfflineDB.checkSeen(item.idParent)
        if (preferenceHelper!!.isLimitServerNews() && !preferenceHelper!!.isPremiumUser() && !isSeenNews
            && !preferenceHelper!!.isLimitFreeNews()
        ) {
            AlertHelper.showTipAlert(this,
                R.drawable.img_premium,
                getString(R.string.free_limit_title),
                getString(R.string.free_limit_desc),
                null)
        } else {
            showOtherNews(item)
            setSeenNews(item.idParent, position)
        }
        null
    }

    /**
     * Runs for each non-null detail delivered by the LiveData observer. It fills the text fields,
     * tags spans with audio times, sets up media, renders the page and queues the follow-up loads
     * for related news and translations.
     */
    private val onPostExecute: (DetailNews?) -> Void? = { newsItem ->
        if (newsItem != null) {
            textTitle = newsItem.title
            textBody = newsItem.content.body
            // Difficult articles get a leading line break in the body only; the title is left as
            // is.
            if (isDifficult) {
                textBody = "<br>$textBody"
            }

            // Splitting into tags and single characters lets prepareHtml walk the text character
            // by character while keeping the tags intact.
            val listTitle = extractSpanAndNonSpan(textTitle)
            val listBody = extractSpanAndNonSpan(textBody)

            this.listTitle = listTitle.toMutableList()
            this.listBody = listBody.toMutableList()

            prepareHtml()

            // The date is in seconds and converted to milliseconds; a non-numeric value becomes 0.
            // For example, "90" becomes 90000.
            val timestamp = (newsItem.date.toLongOrNull() ?: 0) * 1000
            val dateStr = StringHelper.timeToDate(timestamp)

            // Video and audio are checked before loadContent because the generated HTML reads
            // convertedVideoUrl.
            checkHasVideo(newsItem.content.video)
            checkHasAudio(newsItem.content.audio)
            loadContent(dateStr, newsItem.image, newsItem.source, newsItem.link)
            loadNumberWords()
            updateMenu()
            // Throws if idItem is null.
            newsViewModel!!.loadOtherNews(idItem!!, isDifficult)

            // Computed before isSeenNews is forced to true below, so it reflects the state at load
            // time.
            val isLimitNews = preferenceHelper!!.isLimitServerNews() && !preferenceHelper!!.isPremiumUser() && !isSeenNews
            setupQuiz(newsItem)

            // Counting only starts after the app has been opened at least five times, a count read
            // from a separate preferences file. Once the article is counted it is treated as seen
            // for the rest of this screen.
            if (isLimitNews && PreferenceHelper(
                    this,
                    "RATE_EJ"
                ).getCountOpenApp() >= 5 && !preferenceHelper!!.isPremiumUser()
            ) {
                isSeenNews = true
                if (!isSwipeToRefresh) {
                    // addLimitCount's return value is shown as the number left, and only when it
                    // is not negative.
                    val limitCount = preferenceHelper!!.addLimitCount()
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
            // The translation list size later reaches setupBadgeTranslate through
            // translationNewsLiveData.
            newsViewModel!!.fetchNewsTranslation(idItem!!)
        } else {
            // A null detail shows the error image and text instead of the content.
            showHidePlaceholder(true)
            showErrorPlaceholder()
        }
        null
    }

    /**
     * Does nothing; it exists only to satisfy SpeakTextHelper's constructor.
     */
    private val onCompleteAudio: () -> Unit = {}

    /**
     * Cleared when Next is tapped, before advanceQuiz is launched in the lifecycle scope; further
     * Next taps are ignored until it is set back to true.
     */
    var isAllowClickable = true
    /**
     * Captured from the first answer card in setupQuiz and used to restore a card's look when it
     * is deselected.
     */
    private var originalItemCardBackgroundColor: ColorStateList = ColorStateList.valueOf(Color.WHITE)
    private var originalTextColor: ColorStateList = ColorStateList.valueOf(Color.BLACK)

    private val onPlayVideo = VoidCallback {
        isPlayVideo = true
        // Pauses the article audio so it does not play over the video, and notes whether it did.
        isAudioPausedByVideo = mp?.isPlaying == true
        if (isAudioPausedByVideo) {
            mp!!.pause()
            runOnUiThread { binding?.layoutAudio?.playPauseBtn?.setImageResource(R.drawable.ic_play_filled) }
        }
    }

    private val onPauseVideo = VoidCallback {
        isPlayVideo = false
        // Resumes the article audio only when the video paused it.
        if (isAudioPausedByVideo && mp?.isPlaying == false) {
            mp!!.start()
            runOnUiThread {
                updateSpeedAudio()
                binding?.layoutAudio?.playPauseBtn?.setImageResource(R.drawable.ic_pause_filled)
                // Removing both runnables before posting keeps a single instance of each loop
                // running.
                binding?.layoutAudio?.seekBar?.removeCallbacks(onEverySecond)
                binding?.layoutAudio?.seekBar?.removeCallbacks(onEvery50MiliSeconds)
                binding?.layoutAudio?.seekBar?.postDelayed(onEverySecond, 1000)
                binding?.layoutAudio?.seekBar?.postDelayed(onEvery50MiliSeconds, 50)
            }
        }
    }

    private val onHighlightClicked = object : StringCallback {
        override fun execute(word: String) {
            // Taps on highlighted words open the detail search only when the setting allows it and
            // no search screen is already open.
            if (!isShowDetailSearch && preferenceHelper!!.isEnalbleClickHighlight()) {
                showDetailSearch(word)
            }
        }
    }

    /**
     * The bridge's arguments are passed in a different order. The first becomes onTextSelected's
     * content and the fifth its bottom, which sets the panel's top margin.
     */
    private val onSelectText = TextSelectCallback { view, text, x, y, androidView ->
        runOnUiThread {
            onTextSelected(text, x, y, androidView, view)
        }
    }

    // Quiz
    private fun setupQuiz(detail: DetailNews?) {
        // Quiz data is built once per article and kept across refreshes; only the UI binding below
        // runs each time.
        if (detail == null) return
        val paragraphs = detail.content.body

        // Tạo đoạn văn nguồn (dùng cho tất cả các câu)
        val passage = "${detail.title}.$paragraphs".trim()
        if (passage.isEmpty()) return

        // Tách thành các câu gốc HTML để map chính xác
        val sentencesHtml = Regex("[^.]+\\.").findAll(passage)
            .map { it.value.trim() }
            .toList()
        if (sentencesHtml.isEmpty()) return

        // Only spans whose class is D- followed by digits count as marked words; the whole match
        // is kept and its tags are stripped.
        val spanRegex = Regex("<span class=\"D-\\d+\">(.*?)</span>")
        val htmlTagRegex = Regex("<[^<]*>")

        // Trích 1 lần words từ toàn đoạn
        if (words == null) {
            words = spanRegex.findAll(passage)
                .map { it.value.trim().replace(htmlTagRegex, "") }
                .distinct()
                .toList()
        }
        // Fewer than four distinct marked words cannot fill four answer slots, so no quiz is
        // built.
        if (words!!.size < 4) return

        // Tạo quizzes cho mỗi câu
        if (quizs == null) {
            quizs = sentencesHtml.mapNotNull { sentenceHtml ->
                val plainSentence = sentenceHtml.replace(htmlTagRegex, "")

                // Chỉ lấy các word xuất hiện trong chính câu này
                val spansInSentence = spanRegex.findAll(sentenceHtml)
                    .map { it.value.trim().replace(htmlTagRegex, "") }
                    .distinct()
                    .toList()
                // Giới hạn tối đa 4 từ trong câu (nếu có nhiều hơn)
                val inSentence = if (spansInSentence.size > 4) {
                    spansInSentence.subList(0, 4)
                } else spansInSentence

                // Đủ 4 đáp án: nếu trong câu < 4 thì bổ sung từ pool toàn đoạn
                val answers = if (inSentence.size >= 4) inSentence
                else inSentence + words!!.filterNot { inSentence.contains(it) }
                    .shuffled().take(4 - inSentence.size)

                val finalAnswers = answers.shuffled()
                // The correct answer is a random in-sentence word; a sentence with no marked word
                // yields null and is dropped by mapNotNull.
                val correctAnswer = inSentence.randomOrNull().orEmpty()

                if (correctAnswer.isNotEmpty()) {
                    QuizModel(
                        question = plainSentence.replace(correctAnswer, "____"),
                        answers = finalAnswers,
                        correctAnswer = correctAnswer
                    )
                } else null
            }.toList()
            // Xáo trộn thứ tự câu hỏi
            quizs = quizs?.shuffled()?.toList()
        }

        // Kiểm tra quiz hợp lệ
        if (quizs.isNullOrEmpty()) {
            binding?.layoutQuiz?.toGone()
            return
        }
        binding?.apply {
            // Thiết lập câu hỏi hiện tại
            if (currentQuestion < quizs!!.size) {
                setUpQuestion(quizs!![currentQuestion])
                layoutQuiz.toVisible()
                originalItemCardBackgroundColor = cardAnswer1.root.cardBackgroundColor
                originalTextColor = cardAnswer1.tvAnswer.textColors

                // The guard stops a double tap from advancing twice while advanceQuiz runs.
                btnQuizNext.bounceClick {
                    if (!isAllowClickable) return@bounceClick
                    isAllowClickable = false
                    lifecycle.coroutineScope.launch {
                        this@NewsActivity.advanceQuiz()
                    }
                }

                btnQuizPrevious.bounceClick {
                    // Stops at the first question; the index never goes below zero.
                    if (currentQuestion == 0) return@bounceClick
                    currentQuestion--
                    setUpQuestion(quizs!![currentQuestion])
                }
            }
        }
    }

    /**
     * Fills the question and rebinds all four answer cards to this model on every call, so taps
     * always update the question currently shown.
     */
    internal fun setUpQuestion(quizModel: QuizModel) {
        binding?.apply {
            if (quizs == null) return@apply
            reloadStateQuiz(quizModel)

            // Shown counting from one, for example index 2 of 5 displays 3/5.
            tvNumberQuestion.text = "Question ${currentQuestion + 1}/${quizs!!.size}"
            tvQuestion.text = quizModel.question
            cardAnswer1.tvAnswer.text = quizModel.answers[0]
            cardAnswer2.tvAnswer.text = quizModel.answers[1]
            cardAnswer3.tvAnswer.text = quizModel.answers[2]
            cardAnswer4.tvAnswer.text = quizModel.answers[3]

            // Nút Trước/Sau
            when {
                // Câu đầu tiên -> ẩn nút Trước
                currentQuestion == 0 -> {
                    btnQuizPrevious.toGone()
                    btnQuizNext.toVisible()
                }

                // Câu cuối cùng -> ẩn nút Sau
                currentQuestion == quizs!!.lastIndex -> {
                    btnQuizPrevious.toVisible()
                    btnQuizNext.toGone()
                }

                // Câu giữa -> hiện cả 2 nút
                else -> {
                    btnQuizPrevious.toVisible()
                    btnQuizNext.toVisible()
                }
            }

            cardAnswer1.root.bounceClick {
                // Once a question has been checked (isCorrect set) its answers are locked, and
                // tapping the already-selected card does nothing.
                if (quizModel.isCorrect != null) return@bounceClick
                if (quizModel.selectedIndex == 0) return@bounceClick
                quizModel.selectedIndex = 0
                reloadStateQuiz(quizModel)
            }
            cardAnswer2.root.bounceClick {
                if (quizModel.isCorrect != null) return@bounceClick
                if (quizModel.selectedIndex == 1) return@bounceClick
                quizModel.selectedIndex = 1
                reloadStateQuiz(quizModel)
            }
            cardAnswer3.root.bounceClick {
                if (quizModel.isCorrect != null) return@bounceClick
                if (quizModel.selectedIndex == 2) return@bounceClick
                quizModel.selectedIndex = 2
                reloadStateQuiz(quizModel)
            }
            cardAnswer4.root.bounceClick {
                if (quizModel.isCorrect != null) return@bounceClick
                if (quizModel.selectedIndex == 3) return@bounceClick
                quizModel.selectedIndex = 3
                reloadStateQuiz(quizModel)
            }
        }
    }

    /**
     * Redraws the selection on all four cards, then overlays the right/wrong colors only when the
     * question at currentQuestion has been checked.
     */
    private fun reloadStateQuiz(quizModel: QuizModel) {
        binding?.apply {
            cardAnswer1.setIsQuizSelected(quizModel.selectedIndex == 0)
            cardAnswer2.setIsQuizSelected(quizModel.selectedIndex == 1)
            cardAnswer3.setIsQuizSelected(quizModel.selectedIndex == 2)
            cardAnswer4.setIsQuizSelected(quizModel.selectedIndex == 3)

            if (currentQuestion >= (quizs?.size ?: 0)) return@apply
            if (quizs!![currentQuestion].isCorrect != null) {
                setIsAnswerCorrectOrNot(
                    quizModel.correctIndex,
                    quizModel.selectedIndex
                )
            }
        }
    }

    /**
     * Elevation is given in dp and converted to pixels; at a density of 2.0, 4 dp becomes 8 px for
     * both elevation and translationZ.
     */
    private fun ViewItemQuizBinding.setIsQuizSelected(isSelected: Boolean) {
        viewSelected.isSelected = isSelected
        if (isSelected) {
            root.cardElevation = 4f * resources.displayMetrics.density
            tvAnswer.setTextColor(Color.WHITE)
            root.setCardBackgroundColor(
                ContextCompat.getColor(
                    this@NewsActivity,
                    R.color.color_quiz_selected
                )
            )
            root.translationZ = 4f * resources.displayMetrics.density
        } else {
            root.setCardBackgroundColor(originalItemCardBackgroundColor)
            tvAnswer.setTextColor(originalTextColor)
            root.cardElevation = 0f
            root.translationZ = 0f
        }
    }

    /**
     * Both indices must be set (not -1). The correct card always gets the correct color, and when
     * the pick differs the picked card also gets the wrong color. For example, correct 2 and
     * selected 0 colors card 3 and card 1.
     */
    private fun setIsAnswerCorrectOrNot(
        correctAnswerId: Int,
        answerIdSelected: Int
    ) {
        binding?.apply {
            if (correctAnswerId != -1 && answerIdSelected != -1) {
                when (correctAnswerId) {
                    0 -> cardAnswer1.root.setCardBackgroundColor(
                        ContextCompat.getColor(
                            this@NewsActivity,
                            R.color.color_quiz_selected_correct
                        )
                    )
                    1 -> cardAnswer2.root.setCardBackgroundColor(
                        ContextCompat.getColor(
                            this@NewsActivity,
                            R.color.color_quiz_selected_correct
                        )
                    )
                    2 -> cardAnswer3.root.setCardBackgroundColor(
                        ContextCompat.getColor(
                            this@NewsActivity,
                            R.color.color_quiz_selected_correct
                        )
                    )
                    3 -> cardAnswer4.root.setCardBackgroundColor(
                        ContextCompat.getColor(
                            this@NewsActivity,
                            R.color.color_quiz_selected_correct
                        )
                    )
                }

                if (correctAnswerId != answerIdSelected) {
                    when (answerIdSelected) {
                        0 -> cardAnswer1.root.setCardBackgroundColor(
                            ContextCompat.getColor(
                                this@NewsActivity,
                                R.color.color_quiz_selected_not_correct
                            )
                        )
                        1 -> cardAnswer2.root.setCardBackgroundColor(
                            ContextCompat.getColor(
                                this@NewsActivity,
                                R.color.color_quiz_selected_not_correct
                            )
                        )
                        2 -> cardAnswer3.root.setCardBackgroundColor(
                            ContextCompat.getColor(
                                this@NewsActivity,
                                R.color.color_quiz_selected_not_correct
                            )
                        )
                        3 -> cardAnswer4.root.setCardBackgroundColor(
                            ContextCompat.getColor(
                                this@NewsActivity,
                                R.color.color_quiz_selected_not_correct
                            )
                        )
                    }
                }
            }
        }
    }

    // Shows the quick-search panel below the selected text and looks the selection up
    private fun onTextSelected(left: String?, top: String?, right: String?, bottom: String, content: String) {
        Log.d("DEBUG", "on visible: $left, $top, $right, $bottom")
        // The trim drops every character at or below a space, including control characters.
        val text = content.trim { it <= ' ' }
        // An empty selection closes the panel and resumes audio only if the user had it playing
        // and it is now paused.
        if (text.isEmpty()) {
            binding?.layoutQuickSearch?.root?.toGone()
            if (statePlayed && !getStateMediaPlay()) playPauseAudio()
            return
        }
        // Reselecting the same text while the panel is open skips a repeated search and history
        // entry.
        if (textSelection == text && binding?.layoutQuickSearch?.root?.visibility == View.VISIBLE) return
        textSelection = text
        binding?.layoutQuickSearch?.let {
            it.root.toVisible()
            it.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                val density = resources.displayMetrics.density
                // The bottom value is parsed as a float, truncated, offset by 16 and scaled by
                // density. For example, "120.5" at density 2.0 gives (120 + 16) × 2 = 272 px.
                topMargin = (((bottom.toFloatOrNull()?.toInt() ?: 0) + 16) * density).toInt()
            }
            // Tag colors are hidden for a single character or for text that parses as an integer.
            it.tagColorView.visibility =
                if (content.length <= 1 || content.toIntOrNull() != null) View.GONE else View.VISIBLE
        }
        requestQuickSearch()
        addHistory(text)
    }

    /**
     * Every new selection is stored; this method does not check for duplicates.
     */
    private fun addHistory(word: String) {
        val historyWord = HistoryWord()
        historyWord.word = word
        historyWord.date = DateHelper.date2String(null)
        EasyNewsDB.saveHistoryWord(historyWord)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getViewBinding may already have created the binding, so it is inflated only when
        // missing.
        if (binding == null) binding = ActivityNewsBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        isLandscape = Extensions.getIsLandscape(this)

        screenHeight = Extensions.getScreenHeightPx(this)

        learningModeList.add("🥑 DELF")
        learningModeList.add("🥑 DALF")

        preferenceHelper = PreferenceHelper(this, "com.belmevex.easyfrench")

        // Registered here and unregistered in onDestroy; it lets headset plug events pause and
        // resume the audio.
        val filter = IntentFilter(Intent.ACTION_HEADSET_PLUG)
        if (myReceiver == null) myReceiver = HeadSetReceiver()
        registerReceiver(myReceiver, filter)

        // The observers must exist before loadDetailNews triggers the fetch.
        setupViewModel()
        initUI()
        onClick(binding)
        // The intent extras are read after initUI, but before the ads and tracking that use
        // isSeenNews and isDifficult.
        getNewsItemFromIntent()
        adsBanner = AdsBanner(this, lifecycle).also {
            binding?.apply {
                it.createBanner(
                    this.containerAdView.adView,
                    false
                )
            }
        }
        adsReward = AdsReward(this)
        adsMediumNative = AdsBanner(this, lifecycle).also {
            binding?.apply {
                it.createBanner(
                    this.adViewMedium.adView, true
                )
            }
        }
        adsInterval = AdsInterval(this, supportFragmentManager)
        // Interval ads are forced only for an unseen article when isLimitFreeNews() returns true;
        // otherwise the normal interval logic applies.
        if (isSeenNews || !preferenceHelper!!.isLimitFreeNews()) adsInterval!!.showIntervalAds()
        else adsInterval!!.forceShowIntervalAds()

        trackerEvent("detail_news_${if (isDifficult) "difficult" else "easy"}", "", "")

        loadDetailNews()
    }

    /**
     * Wires the LiveData results and the HTML renderer to this screen. Each result type has one
     * handler, and the renderer's callback loads the built page into the WebView with no base URL.
     */
    private fun setupViewModel() {
        asyncHelper = AsyncHelper(this, true) { data: String? ->
            binding?.newsWv?.loadDataWithBaseURL(
                null,
                data!!, "text/html", "utf-8", null
            )
        }

        newsViewModel = NewsViewModel.newInstance(this).also {
            // Only non-null details reach onPostExecute through this observer.
            it.detailNewsLiveData.observe(this, { data ->
                data?.let {
                    onPostExecute(it)
                }
            })

            it.otherNewsLiveData.observe(this, { data ->
               onOtherNewsResult(data!!)
            })

            // The badge shows the size of the translation list.
            it.translationNewsLiveData.observe(this, { data ->
                setupBadgeTranslate(data!!.size)
            })
        }
        searchViewModel = SearchViewModel.newInstance(this)
        searchViewModel!!.wordsSearchResult.observe(this) { words->
            handleWordOfflineResult(words)
        }

        searchViewModel!!.noteResult.observe(this) { note->
            handleNoteResult(note)
        }
    }

    private fun handleNoteResult(noteVocabulary: NoteVocabulary?) {
        setNoteTv(if (noteVocabulary != null) noteVocabulary.note else "")
    }

    private fun onOtherNewsResult(data: List<News>) {
        setupOtherNews(ArrayList(data))
    }

    /**
     * Fills the quick-search panel from offline dictionary results. If auto-speak is on, the
     * article audio is paused first so speech is not mixed with it.
     */
    private fun handleWordOfflineResult(words: List<Word>?) {
        binding?.layoutQuickSearch?.progressBar?.toGone()

        if (preferenceHelper!!.isAutoSpeakWhenSearch()) {
            if (mp?.isPlaying == true) playPauseAudio()
            speakTextHelper.speakText(textSelection, null)
        }

        // The first entry whose headword matches the selection wins; otherwise the first whose
        // comma-separated keywords contain a match. The return inside forEach leaves the whole
        // method. A null or empty list shows nothing further.
        if (!words.isNullOrEmpty()) {
            words.forEach { word ->
                if (StringHelper.isMatch(textSelection, word.word))
                    return handleWord(word)
                else {
                    val keywords = word.keyword
                    if (keywords.isNullOrEmpty()) return@forEach
                    // Trailing empty pieces are dropped. For example, "aller,va," gives "aller"
                    // and "va".
                    val foundKeyword = keywords.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    foundKeyword.forEach {
                        if (StringHelper.isMatch(textSelection, it.trim { c -> c <= ' ' })) return handleWord(word)
                    }
                }
            }
            // When nothing matches, a placeholder word with id -1 and "no data" content is shown
            // instead.
            Word(-1, textSelection, null, null).apply {
                this.contentStr = Word.createContent(getString(R.string.no_data))
            }.run(::handleWord)
        }

    }

    // Collects the word's tags in the background, then shows them in the quick search view.
    private fun handleWord(word: Word) {
        // Tag lookup runs in the background; the second lambda updates the views with the joined
        // tag string.
        coroutineHelper.execute({
            val builder = StringBuilder()
            WordTagsHelper.getWordTags(this@NewsActivity, word.word) { tag, _, _, _ ->
                builder.append(tag)
            }
            builder.toString()
        }, { tags ->
            binding?.layoutQuickSearch?.wordTv?.text = word.word
            binding?.layoutQuickSearch?.noteTv?.text = tags
            WordQuickSearchCallback(word, this)(tags)
            // The -1 placeholder gets no review item, so the favorite and note actions stay
            // unavailable for it.
            wordReviewItemQuickSearch = if (word.id == -1) null else WordReviewItem(word)
            if (word.id != -1) binding?.layoutQuickSearch?.btnFavorite?.toVisible()
        })
    }

    private fun getNewsItemFromIntent() {
        val extras = intent.extras

        // Without extras, idItem stays null and loadDetailNews only shows the loading placeholder.
        if (extras != null) {
            idItem = extras.getString("news_id")
            isDifficult = extras.getBoolean("isDifficult")
            isSeenNews = extras.getBoolean("isSeenNews")
        }
    }

    private fun initUI() {
        setupTheme()

        setSupportActionBar(binding?.toolBar)
        if (null != supportActionBar) {
            supportActionBar!!.setDisplayShowTitleEnabled(false)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        // A refresh with no id just stops the spinner.
        binding?.swipeRefresh?.setOnRefreshListener {
            if (!idItem.isNullOrEmpty()) {
                isSwipeToRefresh = true
                loadDetailNews()
            } else binding?.swipeRefresh?.isRefreshing = false
        }

        setupWebView()

        binding?.grammarRelateTv?.apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }

        setupQuickSearch()

        // Collapsing hides the note button. Any other state except IDLE fades it in over 100 ms
        // after a 150 ms delay, and it becomes visible when the fade starts.
        binding?.appBar?.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                when (state) {
                    State.IDLE -> {

                    }
                    State.COLLAPSED -> {
                        binding?.fabNote?.toGone()
                    }
                    else -> {
                        val animator = AlphaAnimation(0.0f, 1.0f).apply {
                            duration = 100
                            startOffset = 150
                            setAnimationListener(object : Animation.AnimationListener {
                                override fun onAnimationStart(animation: Animation?) {
                                    binding?.fabNote?.toVisible()
                                }

                                override fun onAnimationEnd(animation: Animation?) {}

                                override fun onAnimationRepeat(animation: Animation?) {}
                            })
                        }
                        binding?.fabNote?.startAnimation(animator)
                    }
                }
            }
        })

        binding?.relaNote?.setOnClickListener(object: DebouncedOnClickListener(500) {
            override fun onDebouncedClick(v: View) {
                val intentNotebook = Intent(this@NewsActivity, NotebookActivity::class.java)
                startActivity(intentNotebook)
            }
        })

        // Cycles through the labels and wraps to 0 after the last. With two labels: 0 → 1, then 1
        // → 0. The posted event reaches onSettingsEvent's LEARNING_MODE branch, which redraws the
        // page.
        binding?.relaLearningMode?.setOnClickListener(object: DebouncedOnClickListener(500) {
            override fun onDebouncedClick(v: View) {
                var lMode = preferenceHelper!!.getLearningMode()

                lMode++

                if (lMode > learningModeList.size - 1) {
                    lMode = 0
                }

                preferenceHelper!!.setLearningMode(lMode)

                binding?.tvLearningMode?.text = learningModeList[lMode]

                EventBus.getDefault().post(
                    EventSettingsHelper(EventBusState.LEARNING_MODE)
                )
            }
        })

        val lMode = preferenceHelper!!.getLearningMode()

        if (lMode in 0..2) {
            binding?.tvLearningMode?.text = learningModeList[lMode]

            // Returning false lets the scroll view still handle the touch; the flag is set on
            // every action except ACTION_UP.
            binding?.nestedSv?.setOnTouchListener { _, event ->
                userTouchScrollView = event.action != MotionEvent.ACTION_UP

                false
            }
        }
    }

    /**
     * Does nothing until updateMenu has created badgeTranslateTv. A count of 0 hides the badge;
     * otherwise the count is shown there and appended to the translate button label.
     */
    private fun setupBadgeTranslate(totalTranslate: Int) {
        if (idItem != null) {
            if (null != binding?.translateBtn && null != badgeTranslateTv) {
                binding?.translateBtn?.text = getString(R.string.translate) + " ($totalTranslate)"
                if (totalTranslate == 0) {
                    badgeTranslateTv!!.toGone()
                } else {
                    badgeTranslateTv!!.toVisible()
                    badgeTranslateTv!!.text = totalTranslate.toString()
                }
            }
        }
    }

    override fun setupTheme() {
        super<BaseAudioActivity>.setupTheme()

        binding?.swipeRefresh?.setColorSchemeResources(R.color.colorPrimaryDark)
        binding?.placeHolderDetail?.placeHolderTv?.setTextColor(colorTextDefault)
        // The !! assumes setupTheme runs after the binding exists, as it does from initUI.
        binding?.border!!.setBackgroundResource(R.color.colorPrimaryIcon)
        binding?.rv?.setBackgroundResource(R.color.colorBackgroundLight)

        val statusColor: Int = resources.getColor(R.color.colorAccent)
        binding?.relaNote?.backgroundTintList = ColorStateList.valueOf(statusColor)

        binding?.grammarRelateTv?.setTextColor(colorAccent)

        val layoutContent: View? = binding?.layoutQuickSearch?.root?.findViewById(R.id.layout_content)
        val menuAction: View? = binding?.layoutQuickSearch?.root?.findViewById(R.id.menu_action)
        val menuDict: View? = binding?.layoutQuickSearch?.root?.findViewById(R.id.menu_dict)

        layoutContent?.setBackgroundResource(R.drawable.bg_round_rect_quick_search)
        menuAction?.setBackgroundResource(R.drawable.bg_round_rect_quick_search)
        menuDict?.setBackgroundResource(R.drawable.bg_round_rect_quick_search_none_stroke)
        binding?.layoutQuickSearch?.btnSpeak?.setColorFilter(colorTextDefault)
        binding?.layoutQuickSearch?.btnFavorite?.setColorFilter(colorTextDefault)
        binding?.layoutQuickSearch?.wordTv?.setTextColor(colorTextDefault)
        binding?.layoutQuickSearch?.noteTv?.setTextColor(colorTextDefault)
        binding?.layoutQuickSearch?.tvDunno?.setTextColor(colorTextDefault)
        // The language buttons are found here, so setupQuickSearch must run after setupTheme, as
        // initUI arranges.
        btnCurrentLang = binding?.layoutQuickSearch?.root?.findViewById(R.id.btn_current)
        btnFrEn = binding?.layoutQuickSearch?.root?.findViewById(R.id.btn_jaja)

        UIHelper.shared.buttonSetTextColor(
            arrayOf(
                binding?.layoutQuickSearch?.root?.findViewById<Button>(R.id.search_btn),
                binding?.layoutQuickSearch?.root?.findViewById<Button>(R.id.btn_copy),
                binding?.layoutQuickSearch?.root?.findViewById<Button>(R.id.close_btn),
                btnCurrentLang,
                btnFrEn
            ),
            colorTextDefault
        )
    }

    /**
     * Fills the two placeholders in a script template and runs it in the page; the values must
     * already be escaped for a quoted script string.
     */
    private val onReloadTag: (String, String) -> Unit = { title, content ->
        binding?.newsWv?.loadUrl(
            AppConstant.JAVASCRIPT_RELOAD_TAG_NEWS
                .replace("myNewTitleValue", title)
                .replace("myNewContentValue", content)
        )
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // Enables scripts and the "JSInterface" bridge used for highlights, selection and video;
        // onDetachedFromWindow removes the bridge under the same name.
        binding?.newsWv?.apply {
            settings.apply {
                javaScriptEnabled = true
                mediaPlaybackRequiresUserGesture = false
                allowFileAccess = true
                // Cached copies are used when present, and the network only otherwise.
                cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            }
            webChromeClient = MyChromeClient(this@NewsActivity)
            setBackgroundColor(0)
            addJavascriptInterface(
                JavaScriptInterface(
                    onHighlightClicked,
                    onSelectText,
                    onPlayVideo,
                    onPauseVideo,
                    onReloadTag
                ), "JSInterface"
            )
            webViewClient = NewsWebViewClient(this, this@NewsActivity)
        }
    }

    private fun loadDetailNews() {
        // The placeholder appears even when idItem is null, in which case no fetch is started.
        onPreExecute.execute()
        idItem?.also { id ->
            newsViewModel?.fetchNewsDetail(id)
        }
    }

    /**
     * Registers another observer on the detail LiveData each call; while the activity is active it
     * gets the current value right away. A count of 0 leaves levelWords and the badge unchanged.
     */
    private fun loadNumberWords() {
        newsViewModel?.detailNewsLiveData?.observe(this) { news ->
            numWords = news?.getTotalLevel(preferenceHelper!!) ?: 0
            if (numWords > 0) {
                levelWords = news?.toMapLevel(preferenceHelper!!)
                badgeWordsCountTv?.run {
                    toVisible()
                    text = numWords.toString()
                }
            }
        }
    }

    fun toggleContentDetailNewsState(isLoading: Boolean) {
        showHidePlaceholder(isLoading)
    }

    /**
     * true shows the placeholder and hides the content, false the reverse; both stop the refresh
     * spinner.
     */
    private fun showHidePlaceholder(isShow: Boolean) {
        binding?.swipeRefresh?.isRefreshing = false
        binding?.nestedSv?.visibility = if (isShow) View.GONE else View.VISIBLE
        binding?.placeHolderDetail?.placeHolder?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    private fun showLoadingPlaceholder() {
        binding?.nestedSv?.toGone()
        binding?.placeHolderDetail?.placeHolder?.toVisible()
        binding?.swipeRefresh?.isRefreshing = true
        binding?.placeHolderDetail?.placeHolderIv?.setImageResource(R.drawable.antenna)
        binding?.placeHolderDetail?.placeHolderTv?.text = loadingText
    }

    private fun showErrorPlaceholder() {
        binding?.placeHolderDetail?.placeHolderIv?.setImageResource(R.drawable.missing_article)
        binding?.placeHolderDetail?.placeHolderTv?.text = loadingNewsDetailErrorText
    }

    /**
     * The loading placeholder stays until the HTML built in the background is loaded into the
     * WebView by asyncHelper's callback.
     */
    private fun loadContent(pubDate: String?, urlImage: String?, nameLink: String?, link: String?) {
        showLoadingPlaceholder()
        asyncHelper!!.run {
            execute {
                htmlHelper.stringContentNews(
                    textTitle,
                    textBody,
                    pubDate!!,
                    urlImage,
                    convertedVideoUrl,
                    nameLink,
                    link
                )
            }
        }
    }

    /**
     * Converts the title and body to tag-colored HTML in the background, then pushes both into the
     * page through onReloadTag. A result that is not two strings is ignored.
     */
    private fun updateTagColorContent(textTitle: String?, textContent: String?) {
        coroutineHelper.execute({
            val newTitle = htmlHelper
                .convertHtmlContentBasic(textTitle!!)
            val newContent = htmlHelper
                .convertHtmlContentBasic(textContent!!)
            listOf(
                TagColorHelper.convertTag(newTitle),
                TagColorHelper.convertTag(newContent)
            )
        }, { result ->
            (result as? List<*>)?.takeIf { data ->
                data.firstOrNull() is String && data.lastOrNull() is String
            }?.let { data ->
                val title = data.first() as String
                val content = data.last() as String

                // strip newlines and escape the text before passing it into the page script
                onReloadTag(
                    escapeForScript(title),
                    escapeForScript(content)
                )
            }
        }
        )
    }

    private fun escapeForScript(text: String): String {
        val sb = StringBuilder(text.length)
        for (c in text) {
            when (c) {
                '\n' -> {}
                '\\' -> sb.append("\\\\")
                '"' -> sb.append("\\\"")
                '\'' -> sb.append("\\'")
                '\r' -> sb.append("\\r")
                '\u2028' -> sb.append("\\u2028")
                '\u2029' -> sb.append("\\u2029")
                '%' -> sb.append("\\u0025")
                else -> sb.append(c)
            }
        }
        return sb.toString()
    }

    private fun checkHasVideo(videoUrl: String?) {
        convertedVideoUrl = if (!videoUrl.isNullOrEmpty())
            HtmlHelper.convertVideoUrl(videoUrl)
        else ""
    }

    private fun checkHasAudio(audioUrl: String?) {
        // Any previous audio is stopped and hidden first, so an article without audio shows no
        // player.
        hideAudioLayout()
        // Offline non-premium users get no player at all.
        if (!NetworkHelper.isNetWork(this) && !preferenceHelper!!.isPremiumUser()) return
        if (!audioUrl.isNullOrEmpty()) setupAudioUrl(
            if (!audioUrl.contains("http")) "https://api.audio-host.example/" + audioUrl
            else audioUrl
        )
    }

    private fun setupAudioUrl(audioUrl: String?) {
        // The downloaded file is used only when offline and present; online playback streams even
        // when a download exists.
        convertedAudioUrl = if (getFileAudio() != null && !NetworkHelper.isNetWork(this)) {
            if (getFileAudio()!!.exists()) getFileAudio()!!.path
            else audioUrl
        } else audioUrl
        binding?.layoutAudio?.downloadAudioBtn?.apply {
            // The button shows delete when the file exists and download otherwise.
            setImageResource(
                if (getFileAudio() != null) {
                    if (getFileAudio()!!.exists()) R.drawable.ic_delete_file
                    else R.drawable.ic_download
                } else R.drawable.ic_download
            )
        }
        // A failed setup is swallowed; the player bar stays hidden because only onPrepared shows
        // it.
        try {
            initAudio()
        } catch (ignored: IOException) {
        } catch (ignored: IllegalStateException) {
        }
    }

    private fun hideAudioLayout() {
        binding?.layoutAudio?.bottomLl?.toGone()
        convertedAudioUrl = ""
        try {
            mp?.run {
                if (isPlaying) stop()
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * Releases the previous player before creating a new one. Preparation is asynchronous, and
     * onPrepared reveals the controls.
     */
    private fun initAudio() {
        mp?.release()
        mp = MediaPlayer()
        mp?.apply {
            setOnPreparedListener(this@NewsActivity)
            setDataSource(convertedAudioUrl)
            setAudioStreamType(AudioManager.STREAM_MUSIC)
            prepareAsync()
            // With looping on, the player restarts by itself and the completion listener does not
            // fire.
            isLooping = preferenceHelper!!.isReplayAudio()
            setOnCompletionListener {
                resetAudioMP()
            }
        }

        binding?.layoutAudio?.replayAudioBtn?.setImageResource(
            if (preferenceHelper!!.isReplayAudio()) if (preferenceHelper!!.isNightMode()) R.drawable.replay_checked_night else R.drawable.replay_checked
            else R.drawable.replay_unchecked
        )

        // Speed control needs playbackParams, which exists only from API 23.
        binding?.layoutAudio?.speedAudioBtn?.visibility =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) View.VISIBLE else View.GONE

        binding?.layoutAudio?.seekBar?.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags seek; programmatic progress updates from the tickers are ignored
                // here.
                if (fromUser && mp != null) {
                    mp?.seekTo(progress)
                    updateTime()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /**
     * Uses milliseconds throughout: the seek bar max equals the duration, and the label is m:ss
     * with minutes taken mod 60. For example, 754000 ms shows 12:34.
     */
    override fun onPrepared(mp: MediaPlayer) {
        val totalTime = mp.duration
        binding?.layoutAudio?.totalTimeTv?.text = String.format(
            Locale.getDefault(), "%d:%02d",
            totalTime / 1000 / 60 % 60,
            totalTime / 1000 % 60
        )
        binding?.layoutAudio?.seekBar?.max = totalTime
        binding?.layoutAudio?.playPauseBtn?.setImageResource(R.drawable.ic_play_filled)
        binding?.layoutAudio?.currentTimeTv?.text = "0:00"
        binding?.layoutAudio?.bottomLl?.toVisible()
    }

    private fun updateTime() {
        // Skips when there is no player or the bar's progress is out of range.
        if (mp == null || binding?.layoutAudio?.seekBar == null || binding?.layoutAudio?.seekBar?.progress == -1
            || binding?.layoutAudio?.seekBar?.progress!! < 0
            || binding?.layoutAudio?.seekBar?.progress!! > binding?.layoutAudio?.seekBar?.max!!
        )
            return

        val currentMillisecond = mp!!.currentPosition
        // Broadcasts the position so other screens can follow playback.
        EventBus.getDefault()
            .post(EventAudioHelper(EventBusState.UPDATE_TIME, currentMillisecond))
        val currentSecond =
            currentMillisecond.toDuration(DurationUnit.MILLISECONDS).inWholeSeconds.toInt() % 60
        val currentMinute =
            currentMillisecond.toDuration(DurationUnit.MILLISECONDS).inWholeMinutes.toInt() % 60
        binding?.layoutAudio?.currentTimeTv?.text =
            String.format(Locale.getDefault(), "%d:%02d", currentMinute, currentSecond)

        // Scroll target in portrait: (page height − 2/3 screen) × progress fraction; in landscape:
        // one screen + (page height − 1.5 screens) × fraction. For example, a 3000 px page on an
        // 1800 px screen at half progress scrolls to 900.
        if (preferenceHelper!!.isAutoScroll() && !userTouchScrollView) {
            val updatedHeight = binding?.newsWv?.height ?: 0
            // Pages no taller than the screen are never auto-scrolled.
            if (updatedHeight <= screenHeight) return
            binding?.nestedSv?.smoothScrollTo(
                0,
                ((if (isLandscape) 1f * screenHeight else 0f) + (updatedHeight - screenHeight * if (isLandscape) 1.5f else 2f / 3) * (binding?.layoutAudio?.seekBar?.progress!!.toFloat() / binding?.layoutAudio?.seekBar?.max!!)).toInt(),
                1000
            )
        }
    }

    /**
     * Picks the mark times to highlight at the current position and sends them to the page's
     * updateHighlight script.
     */
    private fun changeBackgroundWord() {
        val words = newsViewModel?.detailNewsLiveData?.value?.content?.mark
        if (words.isNullOrEmpty()) return

        val progress = binding?.layoutAudio?.seekBar?.progress ?: -1
        val max = binding?.layoutAudio?.seekBar?.max ?: -1
        if (progress < 0 || progress > max) return

        val ms = mp!!.currentPosition
        // Times of the marked words to highlight at the current playback position
        val backgroundTimeList = mutableListOf<Int?>()
        for ((index, _word) in words.withIndex()) {
            // At position 0 only the first word's time is kept; the remove-then-add keeps each
            // time in the list once.
            if (ms == 0) {
                backgroundTimeList.remove(words[0].time)
                backgroundTimeList.add(words[0].time ?: -1)
                continue
            }

            // A word is active within ±50 ms of its time, or from 50 ms after it until the next
            // word's time. For example, with marks at 1000 and 1600, positions 1030 and 1300 both
            // select 1000.
            if (ms in ((_word.time ?: 0) - 50)..((_word.time ?: 0) + 50)
                || (ms >= (_word.time ?: 0) + 50 && ms < (words.getOrNull(index + 1)?.time
                    ?: 0))
            ) {
                backgroundTimeList.remove(_word.time)
                backgroundTimeList.add(_word.time ?: -1)
                continue
            }

            // Past the last mark, that mark stays lit; in the final 500 ms of the track a 0 is
            // sent instead.
            if ((_word.time ?: 0) <= ms && index == words.size - 1) {
                backgroundTimeList.remove(_word.time)
                backgroundTimeList.add(if (ms > max - 500) 0 else _word.time ?: -1)
                break
            }
        }

        if (backgroundTimeList.isNotEmpty()) {
            // Builds a script array of quoted times with a trailing comma, for example ["1000",].
            var mesVal = "["
            for (time in backgroundTimeList) mesVal += "\"$time\","
            mesVal += "]"
            binding?.newsWv?.loadUrl("javascript:updateHighlight($mesVal)")
        }
    }

    /**
     * Splits HTML into whole span elements, other tags and single characters. The lazy empty
     * alternative matches at every text position, so "a<b>c" gives "", "a", "<b>", "", "c", "".
     */
    fun extractSpanAndNonSpan(html: String): List<String> {
        val regex = Regex("(<span[^>]*>.*?</span>)|(<.*?>)|(</.*?>)|(.*?)")
        val result = mutableListOf<String>()
        var lastEnd = 0

        for (matchResult in regex.findAll(html)) {
            if (matchResult.range.first > lastEnd) {
                result.add(html.substring(lastEnd, matchResult.range.first))
            }
            result.add(matchResult.value)
            lastEnd = matchResult.range.last + 1
        }

        if (lastEnd < html.length) {
            result.add(html.substring(lastEnd))
        }

        return result
    }

    // Audio
    fun prepareHtml() {
        if (newsViewModel?.detailNewsLiveData?.value?.content?.mark.isNullOrEmpty())
            return

        val listMarkWord = newsViewModel?.detailNewsLiveData?.value?.content?.mark!!
        val regex = "<[^>]*>.*?</[^>]*>".toRegex()
        var wordLoop = ""
        var strTemp = ""
        var strBeforeNotFit = ""
        val queue: Queue<String> = LinkedList()
        queue.addAll(listTitle)
        queue.addAll(listBody)
        val queueTemp: MutableList<String> = LinkedList()
        var timeFit = 0
        listMarkWord.forEachIndexed { i, t ->
            if (!t.value.isNullOrEmpty()) {
                wordLoop = t.value!!
                // A mark without a time tags its spans with id -1.
                timeFit = t.time ?: -1

                if (wordLoop.isNotEmpty()) {
                    strTemp = ""
                    loop@ while (true) {
                        if (queue.isNotEmpty()) {
                            for (j in 0 until queue.size) {
                                val word = queue.elementAt(j)
                                // Nếu là thẻ
                                word.let {
                                    if (it.matches("<span[^>]*>.*?</span>".toRegex())) {
                                        // For a span token only its inner text counts towards the
                                        // match.
                                        strTemp += it.substringAfter(">").substringBeforeLast("</span>")
                                    } else if (it.matches("<[^>]*>".toRegex()) || it.matches("</[^>]*>".toRegex())) {
                                        println(word)
                                    } else {
                                        strTemp += it
                                    }
                                }

                                // A mark matches when the joined text equals it, equals it after
                                // trimming, contains it, or equals it after handleWordFail strips
                                // edge punctuation.
                                if (strTemp == wordLoop || strTemp.trim() == wordLoop.trim()
                                    || strTemp.trim().contains(wordLoop.trim())
                                    || handleWordFail(strTemp) == handleWordFail(wordLoop)
                                ) {
                                    for (s in 0..j) {
                                        val item = queue.poll()
                                        item.let {
                                            if (item.contains("<span"))
                                               queueTemp.add(item.replace("<span", "<span id=\"$timeFit\"", ignoreCase = true))
                                            else
                                               queueTemp.add(it)
                                        }
                                    }
                                    strBeforeNotFit = strTemp
                                    break@loop
                                } else if (wordLoop.startsWith(strTemp)) {
                                    if (strTemp.length > wordLoop.length) {
                                        for (s in 0..j) {
                                            queue.poll()?.let { queueTemp.add(it) }
                                        }
                                        break@loop
                                    }
                                } else if (strBeforeNotFit.contains(wordLoop)) {
                                    break@loop
                                } else {
                                    // On a mismatch the head token is passed through untagged and
                                    // matching restarts from the new head with an empty buffer.
                                    queue.poll()?.let { queueTemp.add(it) }
                                    strTemp = ""
                                    continue@loop
                                }
                            }
                        }
                        break@loop
                    }
                }
            }
        }

        // Tokens left after the last mark are kept as they are.
        if (queue.size > 0)
            queueTemp.addAll(queue)
        println("queueTemp ${queueTemp.size}")

        // Because the token count and order are kept, the first listTitle.size tokens are still
        // the title.
        listTitle = queueTemp.subList(0, listTitle.size)
        listBody = queueTemp.subList(listTitle.size, queueTemp.size)

        textTitle = listTitle.joinToString("")
        textBody = listBody.joinToString("")
        updateTagColorContent(textTitle, textBody)
    }

    /**
     * Strips apostrophes (straight and curly), commas and periods from the start, then from the
     * end, one at a time until neither edge has one. For example, 'l’avion, becomes l’avion.
     */
    private fun handleWordFail(w: String): String {
        if (w.isNotEmpty()) {
            if (w[0] == '\'' ||
                w[0] == ',' ||
                w[0] == '.' ||
                w[0] == '’'
            ) {
                return handleWordFail(w.substring(1))
            } else if (w[w.length - 1] == '\'' ||
                w[w.length - 1] == ',' ||
                w[w.length - 1] == '.' ||
                w[w.length - 1] == '’'
            ) {
                return handleWordFail(w.substring(0, w.length - 1))
            }
        }
        return w
    }

    /**
     * Completion handler. Without repeat, it rewinds, shows the play icon and expands the app bar;
     * the completion event is posted either way.
     */
    private fun resetAudioMP() {
        if (mp == null)
            return

        binding?.layoutAudio?.seekBar?.progress = 0
        binding?.layoutAudio?.currentTimeTv?.text = "0:00"

        if (!preferenceHelper!!.isReplayAudio()) {
            mp!!.seekTo(0)
            binding?.layoutAudio?.playPauseBtn?.setImageResource(R.drawable.ic_play_filled)
            showAppBar(true)
        }

        EventBus.getDefault().post(EventAudioHelper(EventBusState.AUDIO_COMPLETED))
    }

    private fun playPauseAudio() {
        // Offline playback needs the downloaded file; otherwise a toast explains and nothing
        // starts.
        if (!NetworkHelper.isNetWork(this) && getFileAudio()?.exists() != true) {
            if (!isFinishing)
                Toast.makeText(this, resources.getString(R.string.audio_not_downloaded), Toast.LENGTH_SHORT).show()
            return
        }

        if (mp == null)
            return

        if (!mp!!.isPlaying) {
            // A playing page video is toggled off through the page script before audio starts.
            if (isPlayVideo)
                binding?.newsWv?.loadUrl("javascript:playOrPauseVideo()")

            // Speed is applied before start because updateSpeedAudio returns early once the player
            // is playing.
            updateSpeedAudio()
            mp!!.start()
            binding?.layoutAudio?.apply {
                playPauseBtn.setImageResource(R.drawable.ic_pause_filled)
                seekBar.removeCallbacks(onEverySecond)
                seekBar.removeCallbacks(onEvery50MiliSeconds)
                seekBar.postDelayed(onEverySecond, 1000)
                seekBar.postDelayed(onEvery50MiliSeconds, 50)
            }

            // Collapses the app bar while playing, but only when auto-scroll is on.
            showAppBar(false)
        } else {
            mp!!.pause()
            binding?.layoutAudio?.playPauseBtn?.setImageResource(R.drawable.ic_play_filled)
        }
    }

    /**
     * Besides returning the playing state, it shows the same offline toast as playPauseAudio.
     */
    private fun getStateMediaPlay(): Boolean {
        if (!NetworkHelper.isNetWork(this) && getFileAudio()?.exists() != true) {
            if (!isFinishing)
                Toast.makeText(this, resources.getString(R.string.audio_not_downloaded), Toast.LENGTH_SHORT).show()
            return false
        }

        if (mp == null)
            return false
        return mp!!.isPlaying
    }

    private fun skipNextAudio() {
        if (mp == null)
            return

        // Jumps 3 s ahead, clamped to the end. For example, at 58000 of 60000 ms it goes to 60000.
        val newTime: Int = if (mp!!.currentPosition <= mp!!.duration - 3000) {
            mp!!.currentPosition + 3000
        } else {
            mp!!.duration
        }

        mp!!.seekTo(newTime)
        binding?.layoutAudio?.seekBar?.progress = newTime
        updateTime()
    }

    private fun skipBackAudio() {
        if (mp == null)
            return

        // Jumps 5 s back, clamped at 0.
        val newPos = if (mp!!.currentPosition >= 5000) {
            mp!!.currentPosition - 5000
        } else {
            0
        }

        mp!!.seekTo(newPos)
        binding?.layoutAudio?.seekBar?.progress = newPos
        updateTime()
    }

    private fun changeRepeatAudio() {
        preferenceHelper!!.setReplayAudio(!preferenceHelper!!.isReplayAudio())
        // The checked icon has a night variant; the new setting also applies to the current player
        // at once.
        binding?.layoutAudio?.replayAudioBtn?.setImageResource(if (preferenceHelper!!.isReplayAudio()) if (preferenceHelper!!.isNightMode()) R.drawable.replay_checked_night else R.drawable.replay_checked else R.drawable.replay_unchecked)
        mp?.isLooping = preferenceHelper!!.isReplayAudio()
    }

    private fun showDialogChangeSpeedAudio() {
        if (mp == null)
            return

        // Pauses first; the chosen speed takes effect on the next start through updateSpeedAudio.
        if (mp!!.isPlaying) {
            mp!!.pause()
            binding?.layoutAudio?.playPauseBtn?.setImageResource(R.drawable.ic_play_filled)
        }

        val df = AudioSpeedDF()
        df.show(supportFragmentManager, df.tag)
    }

    /**
     * Downloaded audio is looked up under the app's files directory as audios/<id>.mp3; with no id
     * there is no file.
     */
    private fun getFileAudio(): File? {
        return if (applicationContext != null && idItem != null)
            File(applicationContext!!.filesDir.absolutePath + "/audios/$idItem.mp3")
        else
            null
    }

    /**
     * The download button acts as a toggle: with a file present it offers deletion, otherwise it
     * starts the download flow.
     */
    private fun checkDownloadDeleteAudio() {
        val fileAudio = getFileAudio()
        if (fileAudio != null && fileAudio.exists()) {
            val title = resources.getString(R.string.delete_audio_title)
            val message = resources.getString(R.string.delete_audio_desc)
            AlertHelper.showYesNoAlert(this, R.drawable.alert, title, message,
                {
                    // Xóa audio
                    if (fileAudio.delete()) {
                        binding?.layoutAudio?.downloadAudioBtn?.setImageResource(R.drawable.ic_download)
                        Toast.makeText(
                            this,
                            resources.getString(R.string.delete_audio_successfully),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Toast.makeText(
                            this,
                            resources.getString(R.string.delete_audio_failed),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }, null
            )

        } else {
            showDialogDownloadAudio()
        }
    }

    /**
     * Download is premium-only and needs a network and a non-empty audio URL; the icon switches
     * when a DOWNLOADED_AUDIO settings event arrives.
     */
    private fun showDialogDownloadAudio() {
        if (!isFinishing && !isDestroyed) {
            // Check premium user
            if (!preferenceHelper!!.isPremiumUser()) {
                DownloadAudioHelper.showPremiumOnlyAlert(this)
                return
            }

            if (NetworkHelper.isNetWork(this)) {
                val helper = DownloadAudioHelper(this, idItem)
                if (convertedAudioUrl != null && convertedAudioUrl!!.isNotEmpty())
                    helper.downloadAudioWithUrl(convertedAudioUrl , true)
            } else {
                Toast.makeText(
                        this,
                        getString(R.string.download_audio_no_interner),
                        Toast.LENGTH_SHORT
                ).show()
            }
        }

    }

    override fun onClick(binding: ActivityNewsBinding?) {
        binding?.run {
            layoutAudio.run {
                replayAudioBtn.bounceClick {
                    changeRepeatAudio()
                }

                skipBackBtn.bounceClick{
                    skipBackAudio()
                }

                skipNextBtn.bounceClick{
                    skipNextAudio()
                }

                playPauseBtn.bounceClick{
                    playPauseAudio()
                    // The state is read after the toggle, so it records whether audio is now
                    // playing.
                    statePlayed = getStateMediaPlay()
                }

                speedAudioBtn.bounceClick {
                    showDialogChangeSpeedAudio()
                }

                downloadAudioBtn.bounceClick{
                    checkDownloadDeleteAudio()
                }
            }

            layoutQuickSearch.run {
                btnSpeak.bounceClick {
                    // Article audio is paused before speaking the selection.
                    if (mp?.isPlaying == true)
                        playPauseAudio()
                    speakTextHelper.speakText(textSelection, null)
                }

                btnFavorite.bounceClick {
                    showAlertFavoriteOrNotebook()
                }

                searchBtn.bounceClick {
                    if (textSelection.isEmpty())
                        return@bounceClick
                    showDetailSearch(textSelection)
                }

                btnCopy.bounceClick {
                    Extensions.copyToClipboard(this@NewsActivity, "Easy French", textSelection)
                }

                closeBtn.bounceClick {
                    root.toGone()
                    // Closing the panel resumes audio the user had playing.
                    if (statePlayed && !getStateMediaPlay())
                        playPauseAudio()
                }

                noteTv.bounceClick {
                    showAlertAddNote()
                }

                tvDunno.bounceClick {
                    intentDunnoDict()
                    trackerEvent("quick_search", "easy_french", "clicked")
                }
            }

            printBtn.bounceClick {
                printArticle()
            }

            translateBtn.bounceClick {
                if (idItem.isNullOrEmpty())
                    return@bounceClick
                intentTranslateActivity()
            }

            shareBtn.bounceClick {
                shareLinkArticle()
            }
        }
    }

    private fun intentDunnoDict() {
        // Hands the selection as plain text to the app with the package named here when it is
        // installed, otherwise opens a store page.
        if (ApplicationUtils.isAppInstalled(this, "ai.dunno.dict")) {
            val launchIntent = packageManager.getLaunchIntentForPackage("ai.dunno.dict")!!
            launchIntent.run {
                putExtra(Intent.EXTRA_TEXT, textSelection)
                setType("text/plain")
                startActivity(this)
            }
        } else {
            ApplicationUtils.gotoUrl(this, "https://play.google.com/store/apps/details?id=com.belmevex.faztaa")
        }
    }

    private fun setNoteTv(note: String?) {
        binding?.layoutQuickSearch?.run {
            noteTv.toVisible()
            tvDunno.toVisible()
        }

        binding?.layoutQuickSearch?.noteTv?.run {
            // Without a note the text is an underlined "add note" prompt; otherwise the note is
            // shown with a note emoji.
            if(note.isNullOrEmpty()) {
                val spanString = SpannableString("📝 " + getString(R.string.add_note))
                spanString.setSpan(
                    UnderlineSpan(),
                    0,
                    spanString.length,
                    0
                )
                text = spanString
            } else {
                text = "📝 $note"
            }
        }
    }

    /**
     * Only real dictionary hits have a review item; the dialog is prefilled with the current note
     * and saves under the item's word.
     */
    private fun showAlertAddNote() {
        val fm = supportFragmentManager
        wordReviewItemQuickSearch ?: return
        val dialog = SimpleEditTextDF.newInstance()
        dialog.run {
            setDialogTitle(SpannableString(this@NewsActivity.getString(R.string.add_note)))
            val edtHint =
                    this@NewsActivity.getString(R.string.enter_note)
            setEdtHint(edtHint)
            setEditText(searchViewModel!!.noteResult.value?.note ?: "")
            setDoneClickListener { s ->
                searchViewModel?.addNote(wordReviewItemQuickSearch!!.word, s!!)
                true
            }
            show(fm, tag)
        }
    }

    /**
     * Lets audio controls outside this screen drive the player through bus events.
     */
    override fun onNewsAudioEvent(event: EventAudioHelper) {
        super.onNewsAudioEvent(event)
        when (event.getStateChange()) {
            EventBusState.SKIP_BACK -> skipBackAudio()
            EventBusState.SKIP_NEXT -> skipNextAudio()
            EventBusState.PLAY_PAUSE -> playPauseAudio()
            EventBusState.REPEAT -> changeRepeatAudio()
            EventBusState.SEEK_BAR -> {
                if (mp != null) {
                    mp!!.seekTo(event.getCurrent())
                    binding?.layoutAudio?.seekBar?.progress = event.getCurrent()
                    updateTime()
                }
            }
            else -> {
            }
        }
    }

    private fun updateSpeedAudio() {
        // Runs only for a paused player; changing speed while playing is done by pausing first.
        if (isFinishing || mp == null || mp!!.isPlaying || preferenceHelper == null)
            return

        try {
            isUpAndroidM {
                // stored speed is in tenths of the normal rate
                val speed: Float = preferenceHelper!!.getAudioSpeed() / 10.0f
                mp!!.playbackParams = mp!!.playbackParams.setSpeed(speed)
            }
        } catch (e: IllegalStateException) {
        } catch (e: IllegalArgumentException) {
        }

    }

    private fun printArticle() {
        AlertDialog.Builder(this, R.style.AppTheme_AlertTheme)
                .setTitle(getString(R.string.print_article_question))
                .setMessage(getString(R.string.print_article_desc))
                .setPositiveButton(R.string.yes) { _, _ ->
                    binding?.newsWv?.run {
                        // The WebView snapshot is taken by a task on the shared thread pool.
                        GetBitmapTask(this@NewsActivity)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this)
                    }
                }
                .setNegativeButton(R.string.no) { _, _ ->

                }.setIcon(R.drawable.question)
                .setCancelable(false)
                .show()
    }

    private fun shareLinkArticle() {
        if (idItem == null)
            return
        // The shared link is built from the article id alone.
        val strUrl = "https://articles.example/new/detail/$idItem"
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share))
        share.putExtra(Intent.EXTRA_TEXT, strUrl)
        startActivity(
                Intent.createChooser(
                        share,
                        resources.getString(R.string.share_this_article)
                )
        )
    }

    /**
     * Builds HTML with the word kind in one color and each meaning in another, each color chosen
     * by night mode. Items after the first start with line breaks. For example, kind "nom" and one
     * meaning "chat" give the kind line, then a break and ◆ chat.
     */
    internal fun convertMeansWord(content: Word.Content): String {
        if (content.means.isNullOrEmpty())
            return ""
        val builder = StringBuilder()
        val isNightMode = preferenceHelper!!.isNightMode()
        val color1 =
                if (!isNightMode) "#A32B2E" else "#DCE775"
        val color2 =
                if (!isNightMode) "#2196F3" else "#4DD0E1"
        if (!content.kind.isNullOrEmpty()) {
            builder.append(
                    String.format(
                            "<font color = '%s'>%s</font>",
                            color1,
                            if (builder.isEmpty()) "☆ ${content.kind}" else "<br><br>☆ ${content.kind}"
                    )
            )
        }
        content.means?.forEach {
            builder.append(
                    String.format(
                            "<font color = '%s'>%s</font>",
                            color2,
                            if (builder.isEmpty()) " ◆ ${it.mean}" else "<br> ◆ ${it.mean}"
                    )
            )
        }
        return builder.toString()
    }

    /**
     * Releases everything this screen started (receiver, handler threads, player, tickers,
     * view-model subscriptions and speech) and then drops the binding before the superclass runs.
     */
    override fun onDestroy() {
        myReceiver?.run {
            unregisterReceiver(this)
            myReceiver = null
        }
        mHandlerCheckSeen?.run {
            clearQueue()
            quit()
        }
        mHandlerGetNumTrans?.run {
            clearQueue()
            quit()
        }
        mp?.run {
            stop()
            release()
            mp = null
        }
        binding?.layoutAudio?.seekBar?.run {
            removeCallbacks(onEverySecond)
            removeCallbacks(onEvery50MiliSeconds)
        }
        searchViewModel?.clearDisposable()
        newsViewModel?.clearDisposable()
        speakTextHelper?.shutdown()
        binding = null
        super.onDestroy()
    }

    /**
     * Inflates a fresh binding on each call and stores it as the current one.
     */
    override fun getViewBinding(): ActivityNewsBinding {
        binding = ActivityNewsBinding.inflate(layoutInflater)
        return binding!!
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the page, removes the bridge and pauses the WebView, and also runs the onDestroy
        // cleanup directly.
        binding?.let { binding ->
            binding.newsWv?.let { webView ->
                webView.stopLoading()
                webView.removeJavascriptInterface("JSInterface")
                webView.removeAllViews()
                webView.onPause()
                onDestroy()
                this.binding?.coordinator?.removeView(webView)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.news_menu, menu)
        this.menu = menu
        updateMenu()
        return true
    }

    /**
     * Runs both from onCreateOptionsMenu and from onPostExecute and returns until the menu exists,
     * so whichever comes later fills the badges.
     */
    private fun updateMenu() {
        if (menu == null) return
        binding?.toolBar?.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24)

        itemFavorite = this.menu!!.findItem(R.id.item_favorite)
        itemFavorite?.setIcon(if (isFavorite) R.drawable.ic_favorite_filled else R.drawable.ic_favorite)

        itemWordsReview = this.menu!!.findItem(R.id.item_words_review)
        var actionView = itemWordsReview?.actionView
        var ic_badge_word = actionView?.findViewById<View>(R.id.ic_badge) as? ImageView
        ic_badge_word?.setImageDrawable(drawableIcWords);
        badgeWordsCountTv =
            actionView?.findViewById(R.id.notifcation_item_menu_textview)
        if (numWords > 0)
            badgeWordsCountTv?.text = numWords.toString()
        badgeWordsCountTv?.visibility = if (numWords > 0) View.VISIBLE else View.GONE
        // Custom action views do not trigger item selection on their own, so each part forwards
        // taps to onOptionsItemSelected.
        actionView?.setOnClickListener {
            itemWordsReview?.let { it1 ->
                onOptionsItemSelected(it1)
            }
        }
        actionView?.findViewById<View>(R.id.ic_badge)?.setOnClickListener {
            itemWordsReview?.let { it1 ->
                onOptionsItemSelected(it1)
            }
        }
        badgeWordsCountTv?.setOnClickListener {
            itemWordsReview?.let { it1 ->
                onOptionsItemSelected(it1)
            }
        }

        val itemListen = this.menu!!.findItem(R.id.item_listen)
        itemListen.setActionView(R.layout.badge_menu_item)
        actionView = itemListen.actionView!!
        val ic_badge = actionView.findViewById<ImageView>(R.id.ic_badge)
        ic_badge.setImageDrawable(drawableIcHeadphones)
        val badgeListenCountTv = actionView.findViewById<TextView>(R.id.notifcation_item_menu_textview)
        if (idItem != null) {
            try {
                badgeListenCountTv.toVisible()
                val news = newsViewModel!!.detailNewsLiveData.value
                // Throws while the detail is not loaded; the catch below then hides the listen
                // badge.
                val importantContent = "<p>" + news!!.title + "</p>" + news.content.getComponentsBody()
                // Initialize the list to hold paragraph contents
                val paragraphContents: MutableList<String> = mutableListOf()

                // Regex pattern to match content inside <p></p> tags
                val pattern = Pattern.compile("<p>(.*?)</p>")
                val matcher = pattern.matcher(importantContent)

                // Extract paragraph contents using the pattern
                while (matcher.find()) {
                    val paragraphContentRaw = matcher.group(1)
                    val paragraphContent =
                        Html.fromHtml(paragraphContentRaw).toString().replace(Regex("[。\n]"), "")
                    // The listen badge counts <p> paragraphs of title plus body that have
                    // non-whitespace text and do not contain "Difficult words".
                    if (paragraphContent.replace(Regex("\\s+"), "")
                            .isNotEmpty() && !HtmlCompat.fromHtml(paragraphContent, HtmlCompat.FROM_HTML_MODE_LEGACY)
                            .toString().contains("Difficult words")
                    ) {
                        if (paragraphContentRaw != null) {
                            paragraphContents.add(paragraphContentRaw)
                        }
                    }
                }

                badgeListenCountTv.text = paragraphContents.size.toString()
            } catch (jsonSyntaxException: JsonSyntaxException) {
                jsonSyntaxException.printStackTrace()
                badgeListenCountTv.toGone()
            } catch (nullPointerException: NullPointerException) {
                nullPointerException.printStackTrace()
                badgeListenCountTv.toGone()
            }
        } else badgeListenCountTv.toGone()
        actionView.setOnClickListener { onOptionsItemSelected(itemListen) }
        badgeListenCountTv.setOnClickListener { onOptionsItemSelected(itemListen) }
        actionView.findViewById<View>(R.id.ic_badge)
            .setOnClickListener { onOptionsItemSelected(itemListen) }

        val itemTranslate = this.menu!!.findItem(R.id.item_translate)
        itemTranslate.setActionView(R.layout.badge_menu_item)
        actionView = itemTranslate.actionView!!
        val ic_badge_translate = actionView.findViewById<ImageView>(R.id.ic_badge)
        ic_badge_translate.setImageDrawable(drawableIcTranslate)
        badgeTranslateTv = actionView.findViewById(R.id.notifcation_item_menu_textview)
        // Hidden on every rebuild, until setupBadgeTranslate gets a count.
        badgeTranslateTv?.toGone()
        actionView.setOnClickListener { onOptionsItemSelected(itemTranslate) }
        badgeTranslateTv?.setOnClickListener { onOptionsItemSelected(itemTranslate) }
        actionView.findViewById<View>(R.id.ic_badge)
            .setOnClickListener { onOptionsItemSelected(itemTranslate) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every item except home and settings needs the loaded news
        if (item.itemId != android.R.id.home && item.itemId != R.id.item_settings && newsViewModel!!.detailNewsLiveData.value == null) {
            return false
        }
        // Handle item selection
        when (item.itemId) {
            R.id.item_history -> {
                showHistorySheet()
            }

            R.id.item_translate -> {
                if (idItem != null) {
                    mp?.let {
                        // Leaving for translation, listening or word review pauses audio first.
                        if (mp!!.isPlaying) {
                            mp!!.pause()
                            binding?.layoutAudio?.playPauseBtn?.setImageResource(R.drawable.ic_play_filled)
                        }
                    }
                    intentTranslateActivity()
                }
            }

            R.id.item_listen -> {
                if (idItem != null) {
                    mp?.let {
                        if (mp!!.isPlaying) {
                            mp!!.pause()
                            binding?.layoutAudio?.playPauseBtn?.setImageResource(R.drawable.ic_play_filled)
                        }
                    }
                    intentListenActivity()
                }
            }

            R.id.item_words_review -> {
                mp?.let {
                    if (mp!!.isPlaying) {
                        mp!!.pause()
                        binding?.layoutAudio?.playPauseBtn?.setImageResource(R.drawable.ic_play_filled)
                    }
                }
                // Without level data the item does nothing.
                levelWords?.let { showWordsReview() }
            }

            R.id.item_favorite -> {
                toggleFavorite()
            }

            R.id.item_settings -> showBottomSheet()
            android.R.id.home -> onBackPressed()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    private fun intentListenActivity() {
        val intent = Intent(this, ListenRepeatActivity::class.java)
        intent.putExtra("isDifficult", isDifficult)
        // Passes the article HTML and source when loaded, otherwise only the id.
        newsViewModel!!.detailNewsLiveData.value?.let {
            intent.putExtra("sentences", "<p>" + it.title + "</p>" + it.content.getComponentsBody())
            intent.putExtra("source", it.source)
        } ?: intent.putExtra("news_id", idItem)
        startActivity(intent)
    }

    private fun intentTranslateActivity() {
        val intent = Intent(this, TranslateActivity::class.java)
        intent.putExtra("news_id", idItem)
        intent.putExtra("isDifficult", isDifficult)
        // The translation flag is the badge's visibility, so the menu must have been built.
        intent.putExtra("isTranslate", badgeTranslateTv!!.visibility == View.VISIBLE)
        // Playback state is passed only when the player bar is visible.
        if (binding?.layoutAudio?.bottomLl!!.visibility == View.VISIBLE && mp != null) {
            intent.putExtra("hasAudio", true)
            intent.putExtra("isPlaying", mp!!.isPlaying)
            intent.putExtra("current", binding?.layoutAudio?.seekBar?.progress)
            intent.putExtra("duration", binding?.layoutAudio?.seekBar?.max)
        }
        if (newsViewModel?.detailNewsLiveData?.value != null)
            startActivity(intent)
    }

    override fun onBackPressed() {
        if (binding?.layoutQuickSearch?.root?.visibility == View.VISIBLE) {
            binding?.layoutQuickSearch?.root?.toGone()
        } else if (isTaskRoot) {
            val upIntent = Intent(this@NewsActivity, MainActivity::class.java)
            startActivity(upIntent)
            finish()
        } else
            super.onBackPressed()
    }

    private fun showBottomSheet() {
        SettingsBSDF.newInstance(1).apply {
            show(supportFragmentManager, tag)
        }
    }

    private fun showHistorySheet() {
        HistoryBSDF().apply {
            setHistoryItemCallback {
                showDetailSearch(it.word)
            }
            // The first component of the tapped news item is its id.
            setItemNewsCallback { (id), _ ->
                NewsFragment.intentNewsActivity(this@NewsActivity, id, true, null, this@NewsActivity.adsReward)
            }
            show(supportFragmentManager, tag)
        }
    }

    private fun checkIfFavorite() {
        idItem?.also {
            isFavorite = NewsOfflineDB.checkFavorite(it)
            itemFavorite?.setIcon(if (isFavorite) R.drawable.ic_favorite_filled else R.drawable.ic_favorite)
        }
    }

    /**
     * Flips the local flag without re-reading storage and does not change the icon;
     * checkIfFavorite, run on FAVORITE settings events, re-reads the stored state and sets the
     * icon.
     */
    private fun toggleFavorite() {
        if (itemFavorite != null && (newsViewModel!!.detailNewsLiveData.value != null || idItem != null)) {
            newsViewModel!!.setFavorite(idItem!!)
            isFavorite = !isFavorite
            Toast.makeText(
                this, if (isFavorite) addedFavoriteNewsText else deletedFavoriteNewsText,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun showWordsReview() {
        val intent = Intent(this, WordsReviewActivity::class.java)
        val bundle = Bundle()

        val wordReviews = ArrayList<WordReview>()
        getWords(wordReviews)
        // The words travel to the review screen as a JSON string extra.
        bundle.putString("words", Gson().toJson(wordReviews))
        intent.putExtras(bundle)

        startActivity(intent)
    }

    /**
     * Adds words level by level from 1 to 6, then unknown words as level 0; null entries become
     * empty strings.
     */
    private fun getWords(words: ArrayList<WordReview>) {
        levelWords?.also {
            if (it[News.LEVEL_1] != null) for (s in it[News.LEVEL_1]!!) {
                words.add(WordReview(s ?: "", 1))
            }
            if (it[News.LEVEL_2] != null) for (s in it[News.LEVEL_2]!!) {
                words.add(WordReview(s ?: "", 2))
            }
            if (it[News.LEVEL_3] != null) for (s in it[News.LEVEL_3]!!) {
                words.add(WordReview(s ?: "", 3))
            }
            if (it[News.LEVEL_4] != null) for (s in it[News.LEVEL_4]!!) {
                words.add(WordReview(s ?: "", 4))
            }
            if (it[News.LEVEL_5] != null) for (s in it[News.LEVEL_5]!!) {
                words.add(WordReview(s ?: "", 5))
            }
            if (it[News.LEVEL_6] != null) for (s in it[News.LEVEL_6]!!) {
                words.add(WordReview(s ?: "", 6))
            }
            if (it[News.UNKNOW] != null) for (s in it[News.UNKNOW]!!) {
                words.add(WordReview(s ?: "", 0))
            }
        }
    }

    override fun onSettingsEvent(event: EventSettingsHelper) {
        super.onSettingsEvent(event)
        when (event.stateChange!!) {
            // Night mode and language changes recreate the screen; text display settings reload
            // the article.
            EventBusState.NIGHT_MODE, EventBusState.CHANGED_LANGUAGE -> resetActivity()
            EventBusState.UNDERLINE_HIGHLIGHT -> setupUnderline()
            EventBusState.RUBY_EVENT, EventBusState.CHARACTER_SPACING, EventBusState.FONT_SIZE -> loadDetailNews()
            EventBusState.FAVORITE -> {
                checkIfFavorite()
            }
            EventBusState.DOWNLOADED_AUDIO -> {
                binding?.layoutAudio?.downloadAudioBtn?.setImageResource(R.drawable.ic_delete_file)
            }
            EventBusState.LEARNING_MODE -> {
                if (newsViewModel!!.detailNewsLiveData.value != null) {
                    val value: DetailNews = newsViewModel!!.detailNewsLiveData.value!!
                    // Rebuilds the page for the new mode from the cached detail without fetching
                    // again.
                    loadContent(
                        StringHelper.timeToDate((value.date.toLongOrNull() ?: 0L) * 1000),
                        value.image, value.source, value.link
                    )
                    val learningMode = preferenceHelper!!.getLearningMode()
                    if (learningMode in 0..1) {
                        binding?.tvLearningMode?.text = learningModeList[learningMode]
                        loadNumberWords()
                    }
                }
            }
            EventBusState.AUTO_SCROLL -> {
                // Collapses the app bar only while audio is playing and auto-scroll is on.
                if (mp?.isPlaying == true && preferenceHelper!!.isAutoScroll()) {
                    showAppBar(false)
                }
            }
            else -> {}
        }
    }

    private fun showAppBar(expanded: Boolean) {
        if (preferenceHelper!!.isAutoScroll()) {
            binding?.appBar?.setExpanded(expanded, true)
        }
    }

    /**
     * Level 0 disables underlines. Otherwise one of two page functions is called, chosen by
     * learning mode. For example, mode 1 and level 3 run enableUnderlineTOCFL(3).
     */
    fun setupUnderline() {
        if (preferenceHelper!!.getShowUnderLineHighLightLevel() != 0) {
            val actionUnderline =
                if (preferenceHelper!!.getLearningMode() == 1) "enableUnderlineTOCFL" else "enableUnderlineHSK"
            val level = preferenceHelper!!.getShowUnderLineHighLightLevel()
            val script = "$actionUnderline($level)"
            binding?.newsWv?.loadUrl("javascript:$script")
        } else {
            binding?.newsWv?.loadUrl("javascript:disableUnderline()")
        }
    }

    /**
     * Skipped while finishing. An empty list hides the related section; otherwise the adapter is
     * reset and refilled, and translation counts are requested for the new items.
     */
    private fun setupOtherNews(otherNewsItems: ArrayList<News>?) {
        if (isFinishing) return
        if (otherNewsItems.isNullOrEmpty()) {
            binding?.rv?.toGone()
        } else {
            binding?.rv?.toVisible()
            setupRecyclerView()
            adapter?.addItems(otherNewsItems)
            adapter?.hideLoadMore()
            mHandlerGetNumTrans?.queueNumberTranslate(adapter, otherNewsItems)
        }
    }

    internal fun registerRubyEvent() {
        val isEventShow = preferenceHelper!!.isEnalbleClickHighlight()
        binding?.newsWv?.loadUrl("javascript:registerRubyEvent($isEventShow)")
    }

    private fun setupHandlerCheckSeen() {
        if (mHandlerCheckSeen == null) {
            // Each thread is created once; reading looper waits until the thread is ready. Later
            // calls only clear pending work.
            mHandlerCheckSeen = HandlerThreadCheckSeen<NewsViewHolder>(Handler()).also {
                it.setHandlerCheckSeenListener(
                    HandlerThreadCheckSeen.HandlerCheckSeenListener<NewsViewHolder> { holder, show ->
                        holder?.showHideSeenTextView(show)
                    })
                it.start()
                it.looper
            }
        } else mHandlerCheckSeen?.clearQueue()
    }

    private fun setupHandlerGetNumTrans() {
        if (mHandlerGetNumTrans == null) {
            mHandlerGetNumTrans = HandlerThreadGetNumTranslate<NewsAdapter?>(
                Handler(), applicationContext
            ).also {
                it.setHandlerGetNumTransListener(object :
                    HandlerThreadGetNumTranslate.HandlerGetNumTransListener<NewsAdapter?> {
                    override fun onSuccess(target: NewsAdapter?, numberTransMap: HashMap<String, Int>) {
                        target?.updateNumTranslate(numberTransMap)
                    }
                })

                it.start()
                it.looper
            }
        } else mHandlerGetNumTrans?.clearQueue()
    }

    /**
     * Saves the seen record, then updates the row only if its holder is on screen.
     */
    private fun setSeenNews(id: String, position: Int) {
        val currentDate = Date(System.currentTimeMillis())
        FlowManager.getModelAdapter(SeenNewsItem::class.java).save(SeenNewsItem(id, currentDate))
        val viewHolder: NewsViewHolder? =
            binding?.rv?.findViewHolderForAdapterPosition(position) as? NewsViewHolder?
        viewHolder?.showHideSeenTextView(true)
    }

    /**
     * Switching articles resets the quiz state so setupQuiz rebuilds it for the new text.
     */
    private fun showOtherNews(item: News) {
        idItem = item.idParent
        // The quiz is built anew for the other article.
        words = null
        quizs = null
        currentQuestion = 0
        loadDetailNews()
    }

    private fun actionDownload(url: String?) {
        val webpage: Uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, webpage)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    private fun showActionsSheetDF(item: News) {
        val actionsSheetDF = ActionsSheetDF.newInstance(true, Gson().toJson(item), isDifficult)
        actionsSheetDF.show(supportFragmentManager, "actions_sheet")
    }

    /**
     * The handler threads are set up before the adapter because the adapter is built with the
     * check-seen handler.
     */
    private fun setupRecyclerView() {
        setupHandlerCheckSeen()
        setupHandlerGetNumTrans()
        if (adapter == null) {
            adapter = NewsAdapter(this, mHandlerCheckSeen, itemClickCallback, itemLongClickCallback)
            binding?.rv?.apply {
                setHasFixedSize(true)
                isNestedScrollingEnabled = false
                adapter = this@NewsActivity.adapter
            }
        } else {
            adapter?.resetItems()
        }
    }

    private fun showDetailSearch(query: String?) {
        if (isShowDetailSearch) return
        val intent = Intent(this, DetailActivity::class.java)
        intent.putExtra("QUERY", query)
        // In the alternate mode the target is Vietnamese when the interface is English, and
        // English otherwise. In the other mode it is the full current language code.
        val lang: String = when (currentQuickSearchType) {
            DictQuickSearchType.FREN -> {
                if (preferenceHelper!!.getCurrentLanguageCode() == "en") "vi" else "en"
            }
            else -> {
                preferenceHelper!!.getCurrentLanguageCode()
            }
        }
        intent.putExtra("LANG", lang)
        startActivityForResult(intent, SEARCH_DETAIL_ID)
        isShowDetailSearch = true
        trackerEvent("search", "instant", "word")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result from the detail search clears the guard so it can open again.
        if (requestCode == SEARCH_DETAIL_ID) {
            isShowDetailSearch = false
        } else if (requestCode == CHANGE_FAVORITE_ID && data != null) {
            handleQuickSearchFavorite(data.getBooleanExtra("isFavorite", false))
        }
    }

    internal fun showTipNews() {
        // Shown while showedTipNews() returns true; either answer sets it to false, so it appears
        // once.
        if (preferenceHelper!!.showedTipNews()) {
            val title = getString(R.string.tip_news_title)
            val desc = getString(R.string.tip_news_desc)
            binding?.toolBar?.also { toolBar ->
                AlertHelper.showYesNoAlert(this, R.drawable.ic_tip, title, desc, {
                    TapTargetHelper().createTipNews(this, toolBar)
                    preferenceHelper!!.setShowedTipNews(false)
                }, {
                    preferenceHelper!!.setShowedTipNews(false)
                })
            }
        }
    }

    override fun onResume() {
        // Pausing and resuming the WebView with the activity stops page media and timers in the
        // background.
        binding?.newsWv?.onResume()
        super.onResume()
    }

    override fun onPause() {
        binding?.newsWv?.onPause()
        super.onPause()
    }

    /**
     * The content's bottom margin equals the banner height, so the ad never covers it; 0 removes
     * the gap.
     */
    override fun updateContentViewWithBanner(height: Int) {
        if (bannerHeight != height) {
            bannerHeight = height
        }

        binding?.apply {
            val params = contentSv.layoutParams as FrameLayout.LayoutParams
            params.setMargins(0, 0, 0, height)
            contentSv.layoutParams = params
        }
    }

    /**
     * Removing ads hides both banners and clears the margin.
     */
    override fun onAdsmobEvent(event: AdsHelper) {
        super.onAdsmobEvent(event)
        if (event.state == AdsHelper.State.REMOVE_ADS) {
            binding?.apply {
                containerAdView.root.toGone()
                adViewMedium.root.toGone()
            }
            updateContentViewWithBanner(0)
        }
    }

    /**
     * Picks the default language button and labels it with flag and region. For example, "pt-BR"
     * shows BR, and "fr" shows fr.
     */
    private fun setupCurrentLang() {
        val isCurrentFrench = preferenceHelper!!.isFrench()
        if (isCurrentFrench) {
            changeSelectButtonSelect(DictQuickSearchType.FREN)
        } else {
            changeSelectButtonSelect(DictQuickSearchType.CURRENT)
        }
        val flag = preferenceHelper!!.getCurrentFlag()
        val currentLang = preferenceHelper!!.getCurrentLanguageCode().let {
            if (it.contains("-")) {
                val strings = it.split("-").dropLastWhile { it.isEmpty() }.toTypedArray()
                if (strings.size == 2) {
                    strings[1]
                } else it
            } else it
        }
        btnCurrentLang?.text = "$flag $currentLang"

        btnCurrentLang?.visibility = if (isCurrentFrench) View.GONE else View.VISIBLE
        binding?.layoutQuickSearch?.viewDividerCurrent?.visibility =
            if (isCurrentFrench) View.GONE else View.VISIBLE
    }

    private fun setupQuickSearch() {
        setupTagColor()
        setupCurrentLang()

        btnCurrentLang?.setOnClickListener {
            changeSelectButtonSelect(DictQuickSearchType.CURRENT)
            requestQuickSearch()
        }
        btnFrEn?.apply {
            // The alternate button reads VI when the interface is English; otherwise it shows the
            // escaped label ending in EN.
            text = if (preferenceHelper!!.getCurrentLanguageCode() == "en") "🇻🇳 VI" else "\uD83C\uDFF4\uDB40\uDC67\uDB40\uDC62\uDB40\uDC65\uDB40\uDC6E\uDB40\uDC67\uDB40\uDC7F EN"
            setOnClickListener {
                changeSelectButtonSelect(DictQuickSearchType.FREN)
                requestQuickSearch()
            }
        }

        // A long press opens voice selection instead of speaking.
        binding?.layoutQuickSearch?.btnSpeak?.setOnLongClickListener {
            BottomSheetHelper.showSelectVoice(this@NewsActivity, textSelection, preferenceHelper, speakTextHelper, false, null)

            true
        }
    }

    private fun setupTagColor() {
        val context = this
        // Choosing a tag color re-sends the colored content to the page.
        tagColorAdapter = TagColorAdapter(context) {
            if (!isFinishing && binding?.newsWv != null && newsViewModel != null) {
                updateTagColorContent(textTitle, textBody)
            }
        }
        binding?.layoutQuickSearch?.tagColorView?.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = tagColorAdapter
        }
    }

    /**
     * Records the chosen search mode and shows the active button bold in the accent color.
     */
    private fun changeSelectButtonSelect(type: DictQuickSearchType) {
        currentQuickSearchType = type
        val colorDefault = colorTextDefault
        val color = colorAccent

        btnCurrentLang?.apply {
            setTextColor(if (type == DictQuickSearchType.CURRENT) color else colorDefault)
            setTypeface(null, if (type == DictQuickSearchType.CURRENT) Typeface.BOLD else Typeface.NORMAL)
        }
        btnFrEn?.apply {
            setTextColor(if (type == DictQuickSearchType.FREN) color else colorDefault)
            setTypeface(null, if (type == DictQuickSearchType.FREN) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    /**
     * Resets the panel to a loading look, picks the search language and starts the offline search;
     * results arrive through wordsSearchResult.
     */
    private fun requestQuickSearch() {
        binding?.layoutQuickSearch?.wordTv?.text = StringHelper.upperFirstCase(textSelection)
            binding?.layoutQuickSearch?.meanTv?.toGone()
            binding?.layoutQuickSearch?.btnFavorite?.toGone()
            binding?.layoutQuickSearch?.progressBar?.toGone()
            binding?.layoutQuickSearch?.noteTv?.toGone()
            binding?.layoutQuickSearch?.tvDunno?.toGone()
        val lang = if (currentQuickSearchType == DictQuickSearchType.FREN) {
            if (preferenceHelper!!.getCurrentLanguageCode() == "en") "vi" else "en"
        } else preferenceHelper!!.getCurrentLanguageCode().let {
            // A regional code keeps its lower-cased second part. For example, "pt-BR" searches
            // with "br".
            if (it.contains("-")) it.split("-").dropLastWhile { it.isEmpty() }.toTypedArray()[1].lowercase(Locale.getDefault())  else it
        }
        // textSelection must not be empty here, since substring(0, 1) needs a first character.
        val textCap = textSelection.substring(0, 1).uppercase(Locale.getDefault()) + textSelection.substring(1)
        val textLow = textSelection.lowercase()
        tagColorAdapter?.apply {
            // The selection is registered with the tag adapter in upper, lower and capitalized
            // forms.
            setSelectedText(textSelection.uppercase())
            setSelectedText(textLow)
            setSelectedText(textCap)
            searchViewModel?.search(textSelection, lang)
        }
    }

    private fun showAlertFavoriteOrNotebook() {
        wordReviewItemQuickSearch ?: return

        val json = Gson().toJson(wordReviewItemQuickSearch)
        // The literal 765 matches CHANGE_FAVORITE_ID, so the returned favorite flag is handled in
        // onActivityResult.
        startActivityForResult(
            Intent(this, NotebookActivity::class.java).apply {
                putExtra("wordReviewItem", json)
            }, 765
        )
    }

    /**
     * Updates the review item and the panel icon from the notebook's result.
     */
    private fun handleQuickSearchFavorite(isAdd: Boolean) {
        wordReviewItemQuickSearch?.apply {
            isFavorite = isAdd
        }
        binding?.layoutQuickSearch?.btnFavorite?.apply {
            setImageResource(if (isAdd) R.drawable.ic_favorite_filled else R.drawable.ic_favorite)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Keeps the auto-scroll formula in step with rotation when the system delivers this
        // callback.
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * Pauses on unplug (state 0) and resumes on plug (state 1) only when the unplug caused the
     * pause. Offline with no downloaded file, events are ignored.
     */
    private inner class HeadSetReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == Intent.ACTION_HEADSET_PLUG) {
                val file = getFileAudio()
                if(!NetworkHelper.isNetWork(applicationContext) && file != null && !file.exists())
                    return
                mp ?: return
                when (intent.getIntExtra("state", -1)) {
                    0 -> {
                        mp?.apply {
                            if(isPlaying) {
                                pause()
                                isPlayingUnplugged = true
                                binding?.layoutAudio?.playPauseBtn?.setImageResource(R.drawable.ic_play_filled)
                            }
                        }
                    }
                    1 -> {
                        mp?.apply {
                            // Resumes playback only when it was paused by an unplug.
                            if(!isPlaying && isPlayingUnplugged ) {
                                isPlayingUnplugged = false
                                start()
                                updateSpeedAudio()
                                binding?.layoutAudio?.playPauseBtn?.setImageResource(R.drawable.ic_pause_filled)
                                // Only the one-second ticker is restarted here.
                                binding?.layoutAudio?.seekBar?.postDelayed(onEverySecond, 1.toDuration(
                                    DurationUnit.SECONDS
                                ).inWholeMilliseconds)
                            }
                        }
                    }
                }
            }
        }
    }
}
