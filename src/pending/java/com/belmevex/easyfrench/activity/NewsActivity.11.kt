package com.belmevex.easyfrench.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.widget.Toast
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.adapter.NewsAdapter
import com.belmevex.easyfrench.adapter.NewsAdapter.NewsViewHolder
import com.belmevex.easyfrench.base.BaseAudioActivity
import com.belmevex.easyfrench.database.NewsOfflineDB
import com.belmevex.easyfrench.databinding.ActivityNewsBinding
import com.belmevex.easyfrench.fragment.ActionsSheetDF
import com.belmevex.easyfrench.google.admob.BannerEvent
import com.belmevex.easyfrench.listener.AndroidViewBinding
import com.belmevex.easyfrench.model.news.DetailNews
import com.belmevex.easyfrench.model.news.DictQuickSearchType
import com.belmevex.easyfrench.model.news.News
import com.belmevex.easyfrench.model.news.SeenNewsItem
import com.belmevex.easyfrench.model.news.WordReview
import com.belmevex.easyfrench.util.eventbus.EventBusState
import com.belmevex.easyfrench.util.eventbus.EventSettingsHelper
import com.belmevex.easyfrench.util.language.StringHelper
import com.belmevex.easyfrench.util.news.HandlerThreadCheckSeen
import com.belmevex.easyfrench.util.news.HandlerThreadGetNumTranslate
import com.belmevex.easyfrench.util.ui.AlertHelper
import com.belmevex.easyfrench.util.ui.TapTargetHelper
import com.belmevex.easyfrench.viewmodel.NewsViewModel
import com.belmevex.easyfrench.util.toGone
import com.belmevex.easyfrench.util.toVisible
import com.google.gson.Gson
import com.raizlabs.android.dbflow.config.FlowManager
import java.sql.Date

class NewsActivity : BaseAudioActivity(), MediaPlayer.OnPreparedListener, BannerEvent,
    AndroidViewBinding<ActivityNewsBinding> {
    private lateinit var itemLongClickCallback: (News, Int) -> Unit
    private lateinit var itemClickCallback: (News, Int) -> Unit
    private val learningModeList: ArrayList<String> = ArrayList()
    private var binding: ActivityNewsBinding? = null
    private var idItem: String? = null
    private var words: List<String>? = null
    var levelWords: HashMap<String, List<String>>? = null
    private var isDifficult: Boolean = false
    private var isFavorite: Boolean = false
    private var itemFavorite: MenuItem? = null
    private var mp: MediaPlayer? = null
    private var newsViewModel: NewsViewModel? = null
    private var currentQuickSearchType: DictQuickSearchType? = null
    private var isShowDetailSearch = false
    private var mHandlerCheckSeen: HandlerThreadCheckSeen<NewsViewHolder?>? = null
    private var mHandlerGetNumTrans: HandlerThreadGetNumTranslate<NewsAdapter?>? = null
    private var adapter: NewsAdapter? = null

    /**
     * Does nothing without idItem. The icon is left alone until the menu item exists.
     */
    private fun checkIfFavorite() {
        idItem?.also {
            isFavorite = NewsOfflineDB.checkFavorite(it)
            itemFavorite?.setIcon(if (isFavorite) R.drawable.ic_favorite_filled else R.drawable.ic_favorite)
        }
    }

    private fun toggleFavorite() {
        if (itemFavorite != null && (newsViewModel!!.detailNewsLiveData.value != null || idItem != null)) {
            newsViewModel!!.setFavorite(idItem!!)
            // The local flag is flipped rather than re-read from the database.
            isFavorite = !isFavorite
            Toast.makeText(
                this, if (isFavorite) getAddedFavoriteNewsText() else getDeletedFavoriteNewsText(),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun showWordsReview() {
        val intent = Intent(this, WordsReviewActivity::class.java)
        val bundle = Bundle()

        val wordReviews = ArrayList<WordReview>()
        getWords(wordReviews)
        bundle.putString("words", Gson().toJson(wordReviews))
        intent.putExtras(bundle)

        startActivity(intent)
    }

    /**
     * Appends levels 1 to 6 in order, then UNKNOW as level 0. Absent levels are skipped, and null
     * entries become empty strings.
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
        // Every settings event must carry a state; a null stateChange throws here.
        when (event.stateChange!!) {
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
                    // The stored date is in seconds, so it is scaled to milliseconds. "1700000000"
                    // gives 1700000000000; a non-numeric value falls back to 0.
                    loadContent(
                        StringHelper.timeToDate((value.date.toLongOrNull() ?: 0L) * 1000),
                        value.image, value.source, value.link
                    )
                    val learningMode = preferenceHelper.learningMode
                    // Only modes 0 and 1 index learningModeList. Any other value leaves the label
                    // and word counts unchanged.
                    if (learningMode in 0..1) {
                        binding?.tvLearningMode?.text = learningModeList[learningMode]
                        loadNumberWords()
                    }
                }
            }
            EventBusState.AUTO_SCROLL -> {
                // Collapses the app bar only while audio is playing and auto-scroll is on. The
                // player must already exist.
                if (mp!!.isPlaying && preferenceHelper.isAutoScroll) {
                    showAppBar(false)
                }
            }
            else -> {}
        }
    }

    private fun showAppBar(expanded: Boolean) {
        if (preferenceHelper.isAutoScroll) {
            binding?.appBar?.setExpanded(expanded, true)
        }
    }

    fun setupUnderline() {
        if (preferenceHelper.showUnderLineHighLightLevel != 0) {
            // Mode 1 selects the TOCFL underline script, and any other mode selects HSK. A level
            // of 0 turns underlining off.
            val actionUnderline =
                if (preferenceHelper.learningMode == 1) "enableUnderlineTOCFL" else "enableUnderlineHSK"
            val level = preferenceHelper.showUnderLineHighLightLevel
            val script = "$actionUnderline($level)"
            binding?.newsWv?.loadUrl("javascript:$script")
        } else {
            binding?.newsWv?.loadUrl("javascript:disableUnderline()")
        }
    }

    private fun setupOtherNews(otherNewsItems: ArrayList<News>?) {
        // The list may arrive after the activity started finishing, so it is ignored then.
        if (isFinishing) return
        if (otherNewsItems.isNullOrEmpty()) {
            binding?.rv?.toGone()
        } else {
            binding?.rv?.toVisible()
            // This creates or resets the adapter, so it must run before the items are added, or
            // the new items would be cleared.
            setupRecyclerView()
            adapter?.addItems(otherNewsItems)
            adapter?.hideLoadMore()
            // Queued after addItems so each requested position already exists in the adapter.
            mHandlerGetNumTrans?.queueNumberTranslate(adapter, otherNewsItems)
        }
    }

    internal fun registerRubyEvent() {
        val isEventShow = preferenceHelper.isEnalbleClickHighlight
        binding?.newsWv?.loadUrl("javascript:registerRubyEvent($isEventShow)")
    }

    private fun setupHandlerCheckSeen() {
        // Each handler thread is created once. Later calls only drop the requests still pending
        // for the previous list.
        if (mHandlerCheckSeen == null) {
            // Handler() binds to the calling thread's looper, which is where the listener's view
            // updates are delivered.
            mHandlerCheckSeen = HandlerThreadCheckSeen<NewsViewHolder?>(Handler()).also {
                it.setHandlerCheckSeenListener(
                    HandlerThreadCheckSeen.HandlerCheckSeenListener<NewsViewHolder?> { holder, show ->
                        holder?.showHideSeenTextView(show)
                    })
                it.start()
                // HandlerThread.getLooper blocks until the started thread has prepared its looper.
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
                    override fun onNumTransLoaded(adapter: NewsAdapter?, position: Int, numTrans: Int) {
                        adapter?.setNumTrans(position, numTrans)
                    }
                })

                it.start()
                it.looper
            }
        } else mHandlerGetNumTrans?.clearQueue()
    }

    private fun setSeenNews(id: String, position: Int) {
        val currentDate = Date(System.currentTimeMillis())
        FlowManager.getModelAdapter(SeenNewsItem::class.java).save(SeenNewsItem(id, currentDate))
        // The holder is null when the row is off screen. In that case only the saved record
        // changes.
        val viewHolder: NewsViewHolder? =
            binding?.rv?.findViewHolderForAdapterPosition(position) as? NewsViewHolder?
        viewHolder?.showHideSeenTextView(true)
    }

    /**
     * Other news opens in this same activity by switching idItem and reloading.
     */
    private fun showOtherNews(item: News) {
        idItem = item.idParent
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

    private fun setupRecyclerView() {
        setupHandlerCheckSeen()
        setupHandlerGetNumTrans()
        // The adapter is built once with both callbacks, which must already be assigned or the
        // lateinit access throws.
        if (adapter == null) {
            adapter = NewsAdapter(this, mHandlerCheckSeen, itemClickCallback, itemLongClickCallback)
            binding?.rv?.apply {
                setHasFixedSize(true)
                isNestedScrollingEnabled = false
                // Qualified because inside apply, adapter refers to the RecyclerView's own
                // property.
                adapter = this@NewsActivity.adapter
            }
        } else {
            adapter?.resetItems()
        }
    }

    private fun showDetailSearch(query: String?) {
        // Blocks repeated launches until onActivityResult clears the flag for SEARCH_DETAIL_ID.
        if (isShowDetailSearch) return
        val intent = Intent(this, DetailActivity::class.java)
        intent.putExtra("QUERY", query)
        val lang: String = when (currentQuickSearchType) {
            // FREN picks the other language: "en" becomes "vi", and any other code becomes "en".
            DictQuickSearchType.FREN -> {
                if (preferenceHelper.currentLanguageCode == "en") "vi" else "en"
            }
            else -> {
                preferenceHelper.currentLanguageCode
            }
        }
        intent.putExtra("LANG", lang)
        startActivityForResult(intent, SEARCH_DETAIL_ID)
        isShowDetailSearch = true
        trackerEvent("search", "instant", "word")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SEARCH_DETAIL_ID) {
            isShowDetailSearch = false
        } else if (requestCode == CHANGE_FAVORITE_ID && data != null) {
            handleQuickSearchFavorite(data.getBooleanExtra("isFavorite", false))
        }
    }

    internal fun showTipNews() {
        // Shown only while showedTipNews() is true. Both answers set it false, so the prompt
        // appears once.
        if (preferenceHelper.showedTipNews()) {
            val title = getString(R.string.tip_news_title)
            val desc = getString(R.string.tip_news_desc)
            binding?.toolBar?.also { toolBar ->
                AlertHelper.showYesNoAlert(this, R.drawable.ic_tip, title, desc, {
                    TapTargetHelper().createTipNews(this, toolBar)
                    preferenceHelper.setShowedTipNews(false)
                }, {
                    preferenceHelper.setShowedTipNews(false)
                })
            }
        }
    }

    override fun onResume() {
        // The WebView is resumed before the base class resumes.
        binding?.newsWv?.onResume()
        super.onResume()
    }

    override fun onPause() {
        // The WebView is paused before the base class pauses.
        binding?.newsWv?.onPause()
        super.onPause()
    }

    companion object {
        const val SEARCH_DETAIL_ID = 123
        const val CHANGE_FAVORITE_ID = 765
    }
}
