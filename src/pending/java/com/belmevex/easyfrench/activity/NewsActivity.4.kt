package com.belmevex.easyfrench.activity

import android.content.Intent
import android.content.IntentFilter
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.base.BaseAudioActivity
import com.belmevex.easyfrench.database.EasyNewsDB
import com.belmevex.easyfrench.database.note_vocabulary.NoteVocabulary
import com.belmevex.easyfrench.databinding.ActivityNewsBinding
import com.belmevex.easyfrench.google.admob.AdsBanner
import com.belmevex.easyfrench.google.admob.AdsInterval
import com.belmevex.easyfrench.google.admob.AdsReward
import com.belmevex.easyfrench.google.admob.BannerEvent
import com.belmevex.easyfrench.listener.AndroidViewBinding
import com.belmevex.easyfrench.model.favorite_history.HistoryWord
import com.belmevex.easyfrench.model.news.DetailNews
import com.belmevex.easyfrench.model.news.News
import com.belmevex.easyfrench.model.offline_dictionary.Word
import com.belmevex.easyfrench.util.Extensions
import com.belmevex.easyfrench.util.app.DateHelper
import com.belmevex.easyfrench.util.app.PreferenceHelper
import com.belmevex.easyfrench.util.helper.AsyncHelper
import com.belmevex.easyfrench.util.language.StringHelper
import com.belmevex.easyfrench.util.toGone
import com.belmevex.easyfrench.util.toVisible
import com.belmevex.easyfrench.viewmodel.NewsViewModel
import com.belmevex.easyfrench.viewmodel.SearchViewModel

class NewsActivity : BaseAudioActivity(), MediaPlayer.OnPreparedListener, BannerEvent,
    AndroidViewBinding<ActivityNewsBinding> {

    private var binding: ActivityNewsBinding? = null
    private var screenHeight: Int = 0
    private var mp: MediaPlayer? = null
    private var isLandscape: Boolean = false
    private var statePlayed: Boolean = true
    private var myReceiver: HeadSetReceiver? = null
    private var isSeenNews = false
    private var isDifficult = false
    private var newsViewModel: NewsViewModel? = null
    internal var searchViewModel: SearchViewModel? = null
    private var adsMediumNative: AdsBanner? = null
    private var asyncHelper: AsyncHelper<String>? = null
    private var words: List<String>? = null
    internal var textSelection: String? = null
    private val onPostExecute: (DetailNews) -> Unit = { news: DetailNews ->
        newsViewModel!!.queryOtherNews(news)
    }
    private val learningModeList: ArrayList<String> = ArrayList()

    companion object

    private fun setIsAnswerCorrectOrNot(
        correctAnswerId: Int,
        answerIdSelected: Int
    ) {
        binding?.apply {
            // -1 on either side means no answer to mark. Indexes 0 to 3 map to the four cards, and
            // any other value leaves the cards unchanged.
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

                // The correct card is always marked; a wrong selection is also marked in the error
                // color.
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
        val text = content.trim { it <= ' ' }
        if (text.isEmpty()) {
            binding?.layoutQuickSearch?.root?.toGone()
            // An empty selection closes the panel and resumes audio only when statePlayed is set
            // and the player is not already playing.
            if (statePlayed && !getStateMediaPlay()) playPauseAudio()
            return
        }
        // Selecting the same text again while the panel is visible does nothing, so it is not
        // looked up again and no second history entry is saved.
        if (textSelection == text && binding?.layoutQuickSearch?.root?.visibility == View.VISIBLE) return
        textSelection = text
        binding?.layoutQuickSearch?.let {
            it.root.toVisible()
            it.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                val density = resources.displayMetrics.density
                // The bottom edge arrives as text and is floored before the 16 offset is added and
                // scaled by density: "120.7" gives (120 + 16) * 2.0 = 272 px at density 2.0.
                // Unparseable text falls back to 0, giving just the 16 offset.
                topMargin = (((bottom.toFloatOrNull()?.toInt() ?: 0) + 16) * density).toInt()
            }
            it.tagColorView.visibility =
                if (content.length <= 1 || content.toIntOrNull() != null) View.GONE else View.VISIBLE
        }
        requestQuickSearch()
        addHistory(text)
    }

    private fun addHistory(word: String) {
        val historyWord = HistoryWord()
        historyWord.word = word
        historyWord.date = DateHelper.date2String(null)
        EasyNewsDB.saveHistoryWord(historyWord)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (binding == null) binding = ActivityNewsBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        isLandscape = Extensions.getIsLandscape(this)

        screenHeight = Extensions.getScreenHeightPx(this)

        learningModeList.add("🥑 DELF")
        learningModeList.add("🥑 DALF")

        // Must be assigned before the interval ad check below reads it.
        preferenceHelper = PreferenceHelper(this, "com.belmevex.easyfrench")

        val filter = IntentFilter(Intent.ACTION_HEADSET_PLUG)
        // The receiver instance is created once and reused.
        if (myReceiver == null) myReceiver = HeadSetReceiver()
        registerReceiver(myReceiver, filter)

        // Observers are attached here, before loadDetailNews can deliver results.
        setupViewModel()
        initUI()
        onClick(binding)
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
        // Forced interval ads are used only when this news has not been seen and the free-news
        // limit applies.
        if (isSeenNews || !preferenceHelper.isLimitFreeNews()) adsInterval.showIntervalAds()
        else adsInterval.forceShowIntervalAds()

        trackerEvent("detail_news_${if (isDifficult) "difficult" else "easy"}", "", "")

        loadDetailNews()
    }

    private fun setupViewModel() {
        // The HTML is loaded with no base URL. A null result throws because of the non-null
        // assertion.
        asyncHelper = AsyncHelper(this, true) { data: String? ->
            getBinding()?.newsWv?.loadDataWithBaseURL(
                null,
                data!!, "text/html", "utf-8", null
            )
        }

        newsViewModel = NewsViewModel.newInstance(this).also {
            // Null detail results are ignored. A non-null result starts the query for related
            // news.
            it.detailNewsLiveData.observe(this, { data ->
                data?.let {
                    onPostExecute(it)
                }
            })

            it.otherNewsLiveData.observe(this, { data ->
               onOtherNewsResult(data)
            })

            it.translationNewsLiveData.observe(this, { data ->
                setupBadgeTranslate(data.size)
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
        // A missing note clears the note text.
        setNoteTv(if (noteVocabulary != null) noteVocabulary.note else "")
    }

    private fun onOtherNewsResult(data: List<News>) {
        setupOtherNews(ArrayList(data))
    }

    private fun handleWordOfflineResult(words: List<Word>?) {
        binding?.layoutQuickSearch?.progressBar?.toGone()

        // Playing news audio is paused first, so it does not overlap the spoken word.
        if (preferenceHelper.isAutoSpeakWhenSearch()) {
            if (mp?.isPlaying == true) playPauseAudio()
            getSpeakTextHelper().speakText(textSelection, null)
        }

        if (!words.isNullOrEmpty()) {
            // The `return handleWord(word)` calls inside these lambdas leave the whole method, so
            // only the first matching word is shown and the fallback below is skipped;
            // `return@forEach` only moves on to the next word.
            words.forEach { word ->
                if (StringHelper.isMatch(textSelection, word.word))
                    return handleWord(word)
                else {
                    val keywords = word.keyword
                    if (keywords.isNullOrEmpty()) return@forEach
                    // Trailing empty entries are dropped, so "chat,chats," gives ["chat",
                    // "chats"].
                    val foundKeyword = keywords.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    foundKeyword.forEach {
                        if (StringHelper.isMatch(textSelection, it.trim { c -> c <= ' ' })) return handleWord(word)
                    }
                }
            }
            // Reached only when the list has entries but none matches by word or keyword. A null
            // or empty list shows nothing here; only the progress bar is hidden.
            Word(-1, textSelection, null, null).apply {
                this.contentStr = Word.createContent(getString(R.string.no_data))
            }.run(::handleWord)
        }

    }
}
