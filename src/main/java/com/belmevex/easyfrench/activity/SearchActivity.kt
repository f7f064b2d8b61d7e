/*
 * Runs a news search screen: the user types a word, gets word suggestions while typing, submits,
 * and sees matching news articles for the chosen level, easy or difficult. Typed text goes through
 * onQueryTextChange to getSuggest, which runs a background GetSuggestHelper and fills the list
 * with a SuggestAdapter. A submit, or picking a suggestion or history word, goes through
 * onQueryTextSubmit to doSearch and the NewsViewModel, whose LiveData result lands in
 * onNewsListResponse and swaps the list back to the shared NewsAdapter. Placeholder messages and
 * the list are shown alternately, and two handler threads fill in seen marks and translation
 * counts for the news rows.
 */
package com.belmevex.easyfrench.activity

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.EditText

import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat

import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.adapter.NewsAdapter
import com.belmevex.easyfrench.adapter.SuggestAdapter
import com.belmevex.easyfrench.base.BaseActivity
import com.belmevex.easyfrench.database.EasyNewsDB
import com.belmevex.easyfrench.databinding.ActivitySearchBinding
import com.belmevex.easyfrench.fragment.ActionsSheetDF
import com.belmevex.easyfrench.fragment.HistoryBSDF
import com.belmevex.easyfrench.fragment.NewsFragment
import com.belmevex.easyfrench.google.admob.AdsBanner
import com.belmevex.easyfrench.google.admob.AdsHelper
import com.belmevex.easyfrench.google.admob.AdsInterval
import com.belmevex.easyfrench.google.admob.AdsReward
import com.belmevex.easyfrench.google.admob.BannerEvent
import com.belmevex.easyfrench.listener.AndroidViewBinding
import com.belmevex.easyfrench.listener.StringCallback
import com.belmevex.easyfrench.model.favorite_history.HistoryWord
import com.belmevex.easyfrench.model.news.News
import com.belmevex.easyfrench.model.news.SeenNewsItem
import com.belmevex.easyfrench.util.app.ApplicationUtils
import com.belmevex.easyfrench.util.app.DateHelper
import com.belmevex.easyfrench.util.app.NetworkHelper
import com.belmevex.easyfrench.util.eventbus.EventBusState
import com.belmevex.easyfrench.util.eventbus.EventSettingsHelper
import com.belmevex.easyfrench.util.language.QuickSuggest
import com.belmevex.easyfrench.util.news.HandlerThreadCheckSeen
import com.belmevex.easyfrench.util.news.HandlerThreadGetNumTranslate
import com.belmevex.easyfrench.util.word.GetSuggestHelper
import com.belmevex.easyfrench.viewmodel.NewsViewModel
import com.belmevex.easyfrench.util.performCombinationCondition
import com.belmevex.easyfrench.util.performSingleCondition
import com.belmevex.easyfrench.util.toVisible
import com.belmevex.easyfrench.util.toGone
import com.belmevex.easyfrench.util.bounceClick
import com.google.gson.Gson
import com.raizlabs.android.dbflow.config.FlowManager

import java.sql.Date

class SearchActivity : BaseActivity(), SearchView.OnQueryTextListener,
    MenuItem.OnActionExpandListener, BannerEvent, AndroidViewBinding<ActivitySearchBinding> {
    /**
     * Level flag: read from the intent, flipped by the two tabs, turned into "normal" or "easy"
     * for the search, and passed on when opening an article or its actions sheet.
     */
    private var isDifficult = false
    var isRefresh = false
    private var getSuggestHelper: GetSuggestHelper? = null
    /**
     * Becomes true only once a query has been submitted and false again on the next text change;
     * it gates swipe-to-refresh and the re-search done when a level tab is tapped.
     */
    private var isSubmit = false
    /**
     * Last text handled by onQueryTextChange; it is set before each programmatic setQuery so that
     * the change callback sees the same text and returns early, starting no suggestion task.
     */
    var oldQuery = ""
    private var newsViewModel: NewsViewModel? = null

    /**
     * Selected and unselected backgrounds for the left (easy) and right (difficult) tabs, built in
     * setupTheme.
     */
    private var drawableLeftSelected: GradientDrawable? = null
    private var drawableRightSelected: Drawable? = null
    private var drawableLeft: GradientDrawable? = null
    private var drawableRight: GradientDrawable? = null

    private var colorTextBtnSelected = 0
    private var colorTextBtnUnselected = 0
    /**
     * Background workers for the news rows; both are created in setupRecyclerView and quit in
     * onDestroy.
     */
    private var mHandlerCheckSeen: HandlerThreadCheckSeen<NewsAdapter.NewsViewHolder>? = null
    private var mHandlerGetNumTrans: HandlerThreadGetNumTranslate<NewsAdapter>? = null
    private var newsAdapter: NewsAdapter? = null

    var binding: ActivitySearchBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        // The observer is registered here, before any search can start, so that no result is
        // delivered before it exists.
        setupViewModel()

        // Must run before initUi, because initUi picks the initially selected tab from
        // isDifficult.
        dataFromIntent()
        initUi()
        adsInterval = AdsInterval(this, supportFragmentManager)
        adsBanner = AdsBanner(this, this.lifecycle)
        binding?.layoutAds?.adView?.let { adsBanner?.createBanner(it, false) }
        adsReward = AdsReward(this)
    }

    private fun setupViewModel() {
        newsViewModel = NewsViewModel.newInstance(this)?.apply {
            newsListLiveData?.observe(this@SearchActivity) { onNewsListResponse(it) }
        }
    }

    private fun onNewsListResponse(items: List<News>?) {
        // The spinner is stopped for every outcome: empty list, list with items, and null.
        binding?.swipeRefresh?.isRefreshing = false
        if (items != null) {
            items.isEmpty().performCombinationCondition({
                showNoResultPlaceholder()
            }, {
                showHidePlaceHolder(false)
                createAndSetAdapter(ArrayList(items))
            })
        } else {
            // A null list is treated as a failed search, while an empty list means nothing
            // matched.
            showErrorPlaceHolder()
        }
    }

    private fun dataFromIntent() {
        if (intent != null) isDifficult = intent.getBooleanExtra("isDifficult", false)
    }

    private fun initUi() {
        setupTheme()
        binding?.apply {
            // Refreshing repeats the search for the current query only after a submit; with
            // nothing submitted yet, the spinner is just turned off again.
            swipeRefresh.setOnRefreshListener {
                isSubmit.performCombinationCondition({
                    isRefresh = true
                    doSearch(searchView.query.toString())
                }, {
                    swipeRefresh.isRefreshing = false
                })
            }
        }
        showEnterKeywordPlaceholder()
        setupRecyclerView()
        if (isDifficult) setDifficultSelect() else setEasySelect()

        onClick(binding)
    }

    override fun setupTheme() {
        colorTextBtnUnselected = ContextCompat.getColor(this, R.color.colorTextDefault)
        colorTextBtnSelected = ContextCompat.getColor(this, R.color.colorTextDefaultNight)

        (ContextCompat.getDrawable(this, R.drawable.tab_left_bg)?.mutate() as? GradientDrawable)?.apply {
            setColor(ContextCompat.getColor(this@SearchActivity, R.color.colorPrimaryIcon))
            drawableLeftSelected = this
        }

        (ContextCompat.getDrawable(this, R.drawable.tab_right_bg)?.mutate() as? GradientDrawable)?.apply {
            setColor(ContextCompat.getColor(this@SearchActivity, R.color.colorPrimaryIcon))
            drawableRightSelected = this
        }

        (ContextCompat.getDrawable(this, R.drawable.tab_left_bg)?.mutate() as? GradientDrawable)?.apply {
            drawableLeft = this
        }

        (ContextCompat.getDrawable(this, R.drawable.tab_right_bg)?.mutate() as? GradientDrawable)?.apply {
            drawableRight = this
        }

        // Both unselected tabs are filled with colorTextBtnSelected and get a 1 px outline in
        // colorTextBtnUnselected, while the selected ones are filled with colorPrimaryIcon.
        drawableLeft?.setColor(colorTextBtnSelected)
        drawableRight?.setColor(colorTextBtnSelected)

        drawableLeft?.setStroke(1, colorTextBtnUnselected)
        drawableRight?.setStroke(1, colorTextBtnUnselected)

        setupSearchView()
    }

    private fun setupSearchView() {
        binding?.apply {
            searchView.setOnQueryTextListener(this@SearchActivity)
            // Closing the search field brings back the back arrow, hides the field and closes the
            // keyboard; returning true means the listener has handled the close.
            searchView.setOnCloseListener {
                imgBack.toVisible()
                searchView.toGone()
                ApplicationUtils.hideSoftKeyboard(this@SearchActivity)
                true
            }
            // Reaches into the SearchView's internal text field by the appcompat id, to set text
            // and hint colors that stay the same in day and night themes.
            val searchTextView = searchView.findViewById<EditText>(R.id.search_src_text)
            searchTextView.setTextColor(
                ContextCompat.getColor(
                    this@SearchActivity,
                    R.color.colorTextWhiteConstant
                )
            )
            searchTextView.setHintTextColor(
                ContextCompat.getColor(
                    this@SearchActivity,
                    R.color.colorTextGrayConstrant
                )
            )
        }
    }

    override fun onClick(binding: ActivitySearchBinding?) {
        binding?.apply {
            // Switching level re-runs the current query only if a search was already submitted, so
            // the shown results always match the selected tab.
            btnEasy.bounceClick {
                setEasySelect()
                isSubmit.performSingleCondition(true) {
                    doSearch(searchView.query.toString())
                }
            }
            btnDifficult.bounceClick {
                setDifficultSelect()
                isSubmit.performSingleCondition(true) {
                    doSearch(searchView.query.toString())
                }
            }
            imgBack.bounceClick { onBackPressed() }
            imgHistory.bounceClick { showHistorySheet() }
        }
    }

    /**
     * Swaps backgrounds and text colors of both tabs at once, so exactly one tab looks selected;
     * setEasySelect mirrors it.
     */
    private fun setDifficultSelect() {
        binding?.apply {
            btnEasy.setBackgroundDrawable(drawableLeft)
            btnEasy.setTextColor(colorTextBtnUnselected)
            btnDifficult.setBackgroundDrawable(drawableRightSelected)
            btnDifficult.setTextColor(colorTextBtnSelected)
        }
        isDifficult = true
    }

    private fun setEasySelect() {
        binding?.apply {
            btnEasy.setBackgroundDrawable(drawableLeftSelected)
            btnEasy.setTextColor(colorTextBtnSelected)
            btnDifficult.setBackgroundDrawable(drawableRight)
            btnDifficult.setTextColor(colorTextBtnUnselected)
        }
        isDifficult = false
    }

    private fun setupRecyclerView() {
        // The handlers are created first because the adapter gets the check-seen handler in its
        // constructor. The adapter is attached to the list only later, when the first results
        // arrive.
        setupHandlerCheckSeen()
        setupHandlerGetNumTrans()
        newsAdapter = NewsAdapter(applicationContext, mHandlerCheckSeen, itemClickCallback, itemLongClickCallback)
        binding?.rv?.setHasFixedSize(true)
    }

    private fun showHistorySheet() {
        HistoryBSDF().apply {
            // Picking a history word sets oldQuery first, then submits it with setQuery(...,
            // true), which calls onQueryTextSubmit; the sheet is dismissed only while the activity
            // is still alive.
            setHistoryItemCallback {
                binding?.searchView?.apply {
                    oldQuery = it.word.trim { ch -> ch <= ' ' }
                    setQuery(it.word.trim { ch -> ch <= ' ' }, true)
                    clearFocus()
                    if (!isFinishing() && !isDestroyed) dismiss()
                }
            }
            setItemNewsCallback { (id), _ ->
                NewsFragment.intentNewsActivity(this@SearchActivity, id, true, null, adsReward)
            }
            show(supportFragmentManager, tag)
        }
    }

    /**
     * Returns true when the query was handled here without a search (offline non-premium user, or
     * a blank query), and false after a search request has been sent. onQueryTextSubmit passes
     * this value back to the SearchView.
     */
    fun doSearch(query: String): Boolean {
        val preferenceHelper = preferenceHelper
        // The offline check applies only when preferenceHelper is present and the user is not
        // premium; premium users go on to the view model even when offline.
        if (!NetworkHelper.isNetWork(applicationContext) && preferenceHelper != null) {
            if (!preferenceHelper.isPremiumUser()) {
                showNoConnectPlaceholder()
                binding?.swipeRefresh?.isRefreshing = false
                return true
            }
        }

        // Blankness is tested on the trimmed text, but the untrimmed query is what goes to
        // searchNews.
        if (query.trim { it <= ' ' }.isEmpty()) {
            showEnterKeywordPlaceholder()
            binding?.swipeRefresh?.isRefreshing = false
            return true
        }

        newsViewModel?.searchNews(query, if (isDifficult) "normal" else "easy", 1, 10)
        return false
    }

    private fun addHistory(word: String) {
        HistoryWord().apply {
            this.word = word
            // The history entry is stamped from DateHelper.date2String(null) and stored in
            // EasyNewsDB.
            this.date = DateHelper.date2String(null)
            EasyNewsDB.saveHistoryWord(this)
        }
    }

    private fun createAndSetAdapter(items: ArrayList<News>) {
        // The list may show a SuggestAdapter at this point, so the news adapter is put back before
        // the new data is loaded.
        if (newsAdapter == null) return

        //Set adapter
        binding?.rv?.adapter = newsAdapter
        newsAdapter?.replaceData(items)

        // Results come as a single request (the arguments 1 and 10 in doSearch), so load-more is
        // hidden after every replace.
        newsAdapter?.hideLoadMore()

        //Update num translate
        newsAdapter?.let {
            // Translation counts are loaded on the handler thread, and its listener calls
            // updateNumTranslate on the same adapter when they are ready.
            mHandlerGetNumTrans?.queueNumberTranslate(it, items)
        }
    }

    private fun showNoResultPlaceholder() {
        binding?.placeHolder?.placeHolderIv?.setImageResource(R.drawable.missing_article)
        binding?.placeHolder?.placeHolderTv?.text = getString(R.string.loading_search_emmty)
        showHidePlaceHolder(true)
    }

    private fun showEnterKeywordPlaceholder() {
        binding?.placeHolder?.apply {
            Log.d("TAG", "showEnterKeywordPlaceholder: set data")
            placeHolderIv.setImageResource(R.drawable.van)
            placeHolderTv.text = getString(R.string.search_ex)
        }
        showHidePlaceHolder(true)
    }

    private fun showLoadingPlaceholder() {
        binding?.placeHolder?.placeHolderIv?.setImageResource(R.drawable.antenna)
        binding?.placeHolder?.placeHolderTv?.text = getString(R.string.loading)
        showHidePlaceHolder(true)
    }

    private fun showErrorPlaceHolder() {
        binding?.placeHolder?.placeHolderIv?.setImageResource(R.drawable.missing_article)
        binding?.placeHolder?.placeHolderTv?.text = getString(R.string.loading_search_error)
        showHidePlaceHolder(true)
    }

    private fun showNoConnectPlaceholder() {
        binding?.placeHolder?.placeHolderIv?.setImageResource(R.drawable.missing_article)
        binding?.placeHolder?.placeHolderTv?.text = getString(R.string.no_connection)
        showHidePlaceHolder(true)
    }

    /**
     * The list visibility is always set to the opposite of the placeholder, so the two never show
     * together.
     */
    private fun showHidePlaceHolder(isShowPlaceHolder: Boolean) {
        isShowPlaceHolder.performCombinationCondition({
            binding?.lnPlaceHolder?.toVisible()
        }, {
            binding?.lnPlaceHolder?.toGone()
        }, {
            binding?.lnPlaceHolder?.toGone()
        })
        binding?.rv?.visibility = (if (isShowPlaceHolder) View.GONE else View.VISIBLE)
    }

    /**
     * Opening an article also marks it as seen, both in the database and on the visible row.
     */
    private val itemClickCallback: (News, Int) -> Unit = { (id), pos ->
        NewsFragment.intentNewsActivity(this, id, isDifficult, null, adsReward)
        setSeenNews(id, pos)
        null
    }
    private val itemLongClickCallback: (News, Int) -> Unit = { item, _ ->
        showActionsSheetDF(item)
        null
    }
    /**
     * The news item is passed to the sheet as a Gson JSON string, together with the current level.
     */
    private fun showActionsSheetDF(item: News) {
        ActionsSheetDF.newInstance(
            true,
            Gson().toJson(item),
            isDifficult
        ).show(supportFragmentManager, "actions_sheet")
    }

    private fun setSeenNews(id: String, position: Int) {
        // Saves the seen record with the current time through the DBFlow model adapter.
        FlowManager.getModelAdapter(SeenNewsItem::class.java).save(SeenNewsItem(id, Date(System.currentTimeMillis())))
        binding?.let {
            val r = it.rv.findViewHolderForAdapterPosition(position)
            // The holder is null when the row is off screen, and the type check also skips the
            // case where the list holds suggestion rows, so only a visible news row is updated.
            if (it.rv.findViewHolderForAdapterPosition(position) is NewsAdapter.NewsViewHolder) {
                val h = r as NewsAdapter.NewsViewHolder
                h.showHideSeenTextView(true)
            }
        }
    }


    private fun setupHandlerCheckSeen() {
        mHandlerCheckSeen =
            HandlerThreadCheckSeen<NewsAdapter.NewsViewHolder>(Handler(Looper.myLooper() ?: Looper.getMainLooper()))
                .apply {
                    setHandlerCheckSeenListener { target, isSeen -> target?.showHideSeenTextView(isSeen) }
                    start()
                }
    }

    private fun setupHandlerGetNumTrans() {
        mHandlerGetNumTrans = HandlerThreadGetNumTranslate<NewsAdapter>(
            Handler(Looper.myLooper() ?: Looper.getMainLooper()),
            applicationContext
        ).apply {
            setHandlerGetNumTransListener(object : HandlerThreadGetNumTranslate.HandlerGetNumTransListener<NewsAdapter> {
                override fun onSuccess(target: NewsAdapter, numberTransMap: HashMap<String, Int>) {
                    if (numberTransMap != null) target.updateNumTranslate(numberTransMap)
                }
            })
            start()
        }
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        // Drops pending seen and translation jobs for the old list before the new search replaces
        // it.
        mHandlerCheckSeen?.clearQueue()
        mHandlerGetNumTrans?.clearQueue()
        getSuggestHelper?.let {
            // Cancels a suggestion task still running, so that its late result cannot replace the
            // news results with a suggestion list.
            it.isCancelled.performCombinationCondition({}, {
                this.getSuggestHelper?.cancel(true)
            })
        }

        isSubmit = true

        // Every submitted query is stored in history before doSearch runs any checks.
        addHistory(query)

        searchCount++
        val searchCount = searchCount
        (searchCount % 10 == 5).performSingleCondition(true) {
            adsInterval?.showIntervalAds()
        }
        return doSearch(query)
    }


    override fun onQueryTextChange(newText: String): Boolean {
        // Text equal to oldQuery after trimming returns early. This happens for every programmatic
        // setQuery done after setting oldQuery, and for edits that change only the outer
        // whitespace.
        if (newText.trim { it <= ' ' }.equals(oldQuery.trim { it <= ' ' }))
            return false

        val query = newText.trim { it <= ' ' }
        // Clearing the field shows the hint placeholder and the back arrow again, but leaves
        // oldQuery as it was.
        if (query.isEmpty()) {
            showEnterKeywordPlaceholder()
            binding?.imgBack?.toVisible()
            return false
        } else {
            // Any new text cancels the submitted state, so refresh and tab taps stop re-searching
            // until the next submit.
            isSubmit = false
            oldQuery = newText
            binding?.imgBack?.toGone()
            return getSuggest(newText.trim { it <= ' ' })
        }
    }

    private fun getSuggest(s: String): Boolean {
        // Only one suggestion task stays active: the previous one is cancelled before a new one
        // starts.
        if (getSuggestHelper != null) {
            if (!getSuggestHelper!!.isCancelled) getSuggestHelper!!.cancel(true)
        }

        // Runs when the task finishes: null or an empty list shows the keyword hint; otherwise the
        // list is replaced by suggestions, with the first entry passed to the adapter separately.
        val onResult: (List<String>?) -> Unit = { s ->
            if (s != null) {
                if (s.isEmpty()) {
                    showEnterKeywordPlaceholder()
                } else {
                    showHidePlaceHolder(false)
                    binding?.rv?.adapter = SuggestAdapter(
                        applicationContext,
                        s,
                        s.first(),
                        object : StringCallback {
                            // Tapping a suggestion submits it the same way a history word is
                            // submitted: oldQuery is set first, then setQuery with submit true.
                            override fun execute(text: String) {
                                binding?.searchView?.apply {
                                    oldQuery = text
                                    setQuery(text, true)
                                    clearFocus()
                                }
                            }
                        }
                    )
                }
            } else {
                showEnterKeywordPlaceholder()
            }
        }
        getSuggestHelper = GetSuggestHelper(onResult, applicationContext, false)
        // Runs on the shared thread pool, so several screens' tasks can run in parallel, not one
        // after another.
        getSuggestHelper!!.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, s)

        return true
    }

    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        return true
    }

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        // The activity closes whenever the menu item collapses; returning false also refuses the
        // collapse itself.
        finish()
        return false
    }

    override fun onDestroy() {
        // Pending work is cleared before quitting, so no queued job calls back into a destroyed
        // screen.
        mHandlerCheckSeen?.apply {
            clearQueue()
            quit()
        }
        mHandlerGetNumTrans?.apply {
            clearQueue()
            quit()
        }
        // The binding is dropped before super.onDestroy, and every view access in this class goes
        // through binding?, so late callbacks do nothing.
        binding = null
        super.onDestroy()
        QuickSuggest.clear()
    }

    override fun updateContentViewWithBanner(height: Int) {
        // Gives the list a bottom margin equal to the banner height, so the banner does not cover
        // it; a height of 0 removes the margin.
        val params = binding?.swipeRefresh?.layoutParams as? CoordinatorLayout.LayoutParams
        params?.setMargins(0,0,0,height)
        binding?.swipeRefresh?.layoutParams = params
    }

    override fun onAdsmobEvent(event: AdsHelper) {
        super.onAdsmobEvent(event)
        // When ads are removed, the banner is hidden and the margin it reserved is reset to 0.
        if (event?.state == AdsHelper.State.REMOVE_ADS) {
            binding?.layoutAds?.adView?.toGone()
            updateContentViewWithBanner(0)
        }
    }

    override fun onSettingsEvent(event: EventSettingsHelper) {
        super.onSettingsEvent(event)
        // Night mode and language changes need resources loaded again, so the screen is rebuilt
        // through resetActivity.
        if (event?.stateChange == EventBusState.NIGHT_MODE || event?.stateChange == EventBusState.CHANGED_LANGUAGE) {
            resetActivity()
        }
    }
}
