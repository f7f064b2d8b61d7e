/*
 * Shows a paged, filterable list of news articles for one difficulty level, together with a
 * promotion banner and the user's avatar and login status. onResume does the one-time setup of
 * view models, UI and click handlers. The NewsViewModel LiveData feeds updateRecyclerView, which
 * appends each page to NewsAdapter and queues it on a background handler thread that fetches
 * translation counts; a second handler thread reports whether each row was already seen. Page 1 is
 * loaded by resetLoadNews (on first setup, swipe refresh and execute), and later pages come from
 * the endless scroll listener, whose can-load flag is turned off on each request and back on 500
 * ms after each result. onDestroy stops both threads, clears view-model disposables and drops the
 * binding.
 */
package com.belmevex.easyfrench.fragment

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.activity.NewsActivity
import com.belmevex.easyfrench.activity.userprofile.UserProfileActivity
import com.belmevex.easyfrench.adapter.NewsAdapter
import com.belmevex.easyfrench.base.BaseActivity
import com.belmevex.easyfrench.database.NewsOfflineDB
import com.belmevex.easyfrench.databinding.ItemVpNewsBinding
import com.belmevex.easyfrench.google.admob.AdsHelper
import com.belmevex.easyfrench.google.admob.AdsReward
import com.belmevex.easyfrench.google.admob.ads_inhouse.AdsInHouse
import com.belmevex.easyfrench.listener.EndlessRecyclerViewScrollListener
import com.belmevex.easyfrench.listener.ItemNewsCallback
import com.belmevex.easyfrench.listener.VoidCallback
import com.belmevex.easyfrench.model.news.News
import com.belmevex.easyfrench.model.news.SeenNewsItem
import com.belmevex.easyfrench.model.other.SaleOffObject
import com.belmevex.easyfrench.util.Extensions
import com.belmevex.easyfrench.util.app.AdsInHouseHelper
import com.belmevex.easyfrench.util.app.NetworkHelper
import com.belmevex.easyfrench.util.app.PreferenceHelper
import com.belmevex.easyfrench.util.bounceClick
import com.belmevex.easyfrench.util.eventbus.EventBusState
import com.belmevex.easyfrench.util.eventbus.EventSettingsHelper
import com.belmevex.easyfrench.util.news.HandlerThreadCheckSeen
import com.belmevex.easyfrench.util.news.HandlerThreadGetNumTranslate
import com.belmevex.easyfrench.util.toGone
import com.belmevex.easyfrench.util.toVisible
import com.belmevex.easyfrench.util.ui.AlertHelper
import com.belmevex.easyfrench.util.ui.UIHelper
import com.belmevex.easyfrench.viewmodel.AdsInHouseViewModel
import com.belmevex.easyfrench.viewmodel.BillingViewModel
import com.belmevex.easyfrench.viewmodel.NewsViewModel
import com.google.gson.Gson
import com.raizlabs.android.dbflow.config.FlowManager
import java.sql.Date
import java.util.HashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * execute(), the VoidCallback method, re-reads the saved filter positions into the labels and
 * restarts loading from page 1.
 */
class NewsFragment : BaseFragment(), VoidCallback {

    /**
     * Set in onCreateView and cleared in onDestroy; the binding getter dereferences it with !!, so
     * view access outside that window throws.
     */
    private var _binding: ItemVpNewsBinding? = null
    private val binding: ItemVpNewsBinding get() = _binding!!

    /**
     * Chooses both the preference slot used for the source and topic filters and the API type
     * string ("normal" when true, "easy" otherwise). Filter lookups unwrap it with !!, so it must
     * be set from arguments before setup runs.
     */
    private var isDifficult: Boolean? = null

    // view model
    private var newsViewModel: NewsViewModel? = null
    private var billingViewModel: BillingViewModel? = null
    private var adsInHouseViewModel: AdsInHouseViewModel? = null
    private var adapter: NewsAdapter? = null
    /**
     * Background worker that loads translation counts for each fetched page and hands them back to
     * the adapter.
     */
    private var mHandlerGetNumTrans: HandlerThreadGetNumTranslate<NewsAdapter>? = null
    /**
     * Background worker that decides per row whether the article was seen; NewsAdapter receives it
     * in setupRecyclerView.
     */
    private var mHandlerCheckSeen: HandlerThreadCheckSeen<NewsAdapter.NewsViewHolder>? = null
    /**
     * Assigned in setupRecyclerView; loadNews, resetLoadNews and updateRecyclerView all use it, so
     * none of them may run earlier.
     */
    private lateinit var scrollListener: EndlessRecyclerViewScrollListener

    //ads
    private var adsReward: AdsReward? = null

    /**
     * Indexed by the saved source filter position; loadNews treats position 0 as "no source
     * filter".
     */
    private val arrSources by lazy {
        resources.getStringArray(R.array.news_source)
    }

    /**
     * Display names indexed by the saved topic position; the values sent to the server come from
     * the separate news_topic_code array.
     */
    private val arrTopicNames by lazy {
        resources.getStringArray(R.array.news_topic_name)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getBoolean falls back to false when the key is absent, so isDifficult is null
            // only when there are no arguments at all.
            isDifficult = it.getBoolean(IS_DIFFICULT)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ItemVpNewsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // newsViewModel doubles as a run-once flag: initViewModel assigns it first, so later
        // resumes skip this block.
        if (newsViewModel == null && activity != null) {
            initViewModel()
            initUI()
            setOnClick()
        }
    }

    private fun initViewModel() {
        newsViewModel = NewsViewModel.newInstance(this)
        // Observers use the activity as lifecycle owner, so they can fire after this fragment's
        // view is gone; updateRecyclerView checks isSafe() for that reason.
        newsViewModel!!.newsListLiveData.observe(requireActivity()) {
            it?.let {
                updateRecyclerView(it)
            }
        }

        billingViewModel = BillingViewModel.newInstance(this)
        // Sale-off data drives the promotion banner through onSaleEvent.
        billingViewModel!!.getSaleOffLiveData().observe(requireActivity(), this::onSaleEvent)

        adsInHouseViewModel = AdsInHouseViewModel.getInstance(this)
        // A gift-premium response of true shows a success alert; false is ignored.
        adsInHouseViewModel?.giftPremiumResponseLiveData?.observe(requireActivity()) {
            if (it) {
                AlertHelper.showTipAlert(
                    requireContext(),
                    R.drawable.img_premium,
                    getString(R.string.gift_premium_success),
                    getString(R.string.gift_premium_desc_success),
                    null
                )
            }
        }

        // Passed to intentNewsActivity so the free-news limit dialog can offer a rewarded ad.
        adsReward = AdsReward(requireActivity())
    }

    private fun initUI() {
        // Colors must be applied before the list is built so the refresh spinner and placeholder
        // already use them.
        setupTheme()

        // set onRefresh Collection Layout
        binding.swipeRefresh.setOnRefreshListener {
            resetLoadNews()
        }

        // Both handler threads are started before setupRecyclerView, because the adapter receives
        // mHandlerCheckSeen and the first resetLoadNews results are queued on mHandlerGetNumTrans.
        setupHandlerCheckSeen()
        setupHandlerGetNumTrans()
        setupRecyclerView()
        setupUserProfile()

        val btnCopy = requireView().findViewById<ImageView>(R.id.btn_copy)!!
        // The icon shows the current night-mode state; tapping it goes through resetTheme.
        if (preferenceHelper.isNightMode())
            btnCopy.setImageResource(R.drawable.ic_night1)
        else
            btnCopy.setImageResource(R.drawable.ic_day)

    }

    /**
     * Fills the promotion banner from an in-house ad and wires its install and close buttons;
     * shown ads are tracked here too.
     */
    private fun setupAdsTopAndroid(ads: AdsInHouse.TopAndroid) {
        binding.layoutPromotion.layoutAds.rootView.toVisible()

        val packageName: String = ads.packageField.orEmpty()

        binding.layoutPromotion.titleMaziiDict.text = ads.title
        binding.layoutPromotion.descMaziiDict.text = ads.description
        binding.layoutPromotion.installBtn.text = ads.button
        Glide.with(this)
            .load(ads.image)
            .into(binding.layoutPromotion.imgMazii)

        binding.layoutPromotion.installBtn.setOnClickListener {
            if (ads.action != null) {
                // Target resolution: action "package" (any case) gives the package name, else the
                // link when present, else empty; "premium" then overrides with the action itself.
                // Example: action "PACKAGE" with an empty packageField ends empty, so the click
                // does nothing.
                var action: String? = when {
                    ads.action.equals("package", ignoreCase = true) -> packageName
                    ads.link != null -> ads.link
                    else -> ""
                }

                if (ads.action.equals("premium", ignoreCase = true)) {
                    action = ads.action
                }

                // Nothing is done and nothing is tracked for a click whose target resolved empty.
                if (action.isNullOrEmpty()) {
                    return@setOnClickListener
                }

                AdsInHouseHelper.actionAds(
                    ads,
                    requireContext(),
                    requireActivity(),
                    preferenceHelper,
                    adsInHouseViewModel!!,
                    childFragmentManager,
                    packageName,
                    ads.link.orEmpty()
                ) {
                    // Callback that hides the banner once AdsInHouseHelper finishes the action.
                    binding.layoutPromotion.layoutAds.toGone()
                }

                if (ads.link != null) {
                    // Stores 3 under the link key; the close button below instead increments the
                    // counter stored under the package name.
                    preferenceHelper.setShowAppAds(ads.link!!, 3)
                }

                // Click tracking uses 1 as the second argument, while the display tracking at the
                // end of this method uses 0.
                adsInHouseViewModel!!.trackClickAds(
                    3,
                    1,
                    ads.action,
                )
            }
        }

        // set onCLick close ad
        binding.layoutPromotion.btnCloseAds.setOnClickListener {
            binding.layoutPromotion.layoutAds.toGone()
            // A close is counted only when the ad names a package; each close adds 1 to that
            // package's stored count.
            if (packageName.isNotEmpty()) {
                val show = preferenceHelper.getShowAppAds(packageName)
                preferenceHelper.setShowAppAds(packageName, show + 1)
            }
        }

        // Track Ads
        if (!ads.action.isNullOrEmpty()) {
            adsInHouseViewModel?.trackClickAds(
                3,
                0,
                ads.action,
            )
        }
    }

    override fun setupTheme() {
        super.setupTheme()
        // Uses the night primary color for the spinner whatever the current mode is.
        binding.swipeRefresh.setColorSchemeColors(
            ContextCompat.getColor(
                requireContext(),
                R.color.colorPrimaryNight
            )
        )
        binding.placeHolder.placeHolderTv.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.colorTextDefault
            )
        )
        UIHelper.shared.textViewSetColor(
            arrayOf<TextView>(
                binding.tvTitleSource,
                binding.tvTitleTopic,
                binding.layoutPromotion.titleMaziiDict,
                binding.layoutPromotion.descMaziiDict
            ),
            ContextCompat.getColor(
                requireContext(),
                R.color.colorTextDefault
            )
        )
        UIHelper.shared.textViewSetColor(
            arrayOf<TextView>(
                binding.tvNameSource,
                binding.tvNameTopic
            ),
            ContextCompat.getColor(
                requireContext(),
                R.color.colorPrimaryDark
            )
        )
        UIHelper.shared.imageViewSetColorFilter(
            arrayOf(
                binding.ivDownSource,
                binding.ivDownTopic
            ),
            ContextCompat.getColor(
                requireContext(),
                R.color.colorPrimaryDark
            )
        )
    }

    private fun setupHandlerGetNumTrans() {
        // The Handler is created on the calling (main) thread, so listener callbacks are delivered
        // to the UI thread.
        val h = Handler()
        mHandlerGetNumTrans = HandlerThreadGetNumTranslate<NewsAdapter>(h, activity)
        mHandlerGetNumTrans?.apply {
            setHandlerGetNumTransListener(object :
                HandlerThreadGetNumTranslate.HandlerGetNumTransListener<NewsAdapter> {
                override fun onSuccess(
                    target: NewsAdapter,
                    numberTranslateMap: HashMap<String, Int>
                ) {
                    // Counts reach the adapter only while it still exists.
                    if (adapter != null && numberTranslateMap != null)
                        target!!.updateNumTranslate(numberTranslateMap)
                }
            })
            start()
            looper
        }
    }

    private fun setupHandlerCheckSeen() {
        val h = Handler()
        // Same pattern as the translation thread: results for each view holder are posted back
        // through the main-thread Handler.
        mHandlerCheckSeen = HandlerThreadCheckSeen<NewsAdapter.NewsViewHolder>(h)
        mHandlerCheckSeen?.apply {
            setHandlerCheckSeenListener(object :
                HandlerThreadCheckSeen.HandlerCheckSeenListener<NewsAdapter.NewsViewHolder> {
                override fun onSuccess(holder: NewsAdapter.NewsViewHolder?, isSeen: Boolean) {
                    // The holder may be null, for example after its view was recycled; the update
                    // is then skipped.
                    holder?.showHideSeenTextView(isSeen)
                }

            })
            start()
            looper
        }
    }

    private fun setupRecyclerView() {
        if (activity == null) return

        // Restores the labels from the saved filter positions for this difficulty.
        binding.tvNameSource.text = arrSources[preferenceHelper.getFilterSourceNews(isDifficult!!)]
        binding.tvNameTopic.text = arrTopicNames[preferenceHelper.getFilterTopicNews(isDifficult!!)]

        adapter = NewsAdapter(
            requireActivity(),
            mHandlerCheckSeen, itemClickCallback, itemLongClickCallback
        )
        val lm = LinearLayoutManager(requireActivity())
        with(binding.rv) {
            layoutManager = lm
            setHasFixedSize(true)
            adapter = this@NewsFragment.adapter
            // Bottom padding is 50dp for premium users and 96dp otherwise, converted to pixels by
            // Extensions.dp2px.
            val padding =
                Extensions.dp2px(if (preferenceHelper.getUserData()!!.isUserPremium()) 50f else 96f, requireActivity())
            setPadding(0, 0, 0, padding)
        }

        scrollListener = object : EndlessRecyclerViewScrollListener(lm) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                // Asks for the page after the one the listener reports; resetLoadNews has already
                // fetched page 1 and reset the listener's state.
                loadNews(page + 1)
            }
        }
        binding.rv.addOnScrollListener(scrollListener)
        // Starts the first load: page 1 with the loading placeholder.
        resetLoadNews()
    }

    /**
     * Fetches one page of 10 articles; results arrive through newsListLiveData, not as a return
     * value.
     */
    fun loadNews(currentPage: Int) {
        val sourcePosition =
            preferenceHelper.getFilterSourceNews(isDifficult!!)
        val topicPosition =
            preferenceHelper.getFilterTopicNews(isDifficult!!)
        // Blocks further load-more triggers until updateRecyclerView re-enables them, so scrolling
        // cannot request the same page twice.
        scrollListener.setCanLoadMore(false)

        val ld = if (isDifficult == true) "normal" else "easy"

        // Position 0 means "all" for both filters. With both at 0 the plain list is fetched;
        // otherwise filterNews sends null for whichever filter is 0. Example: source 2, topic 0
        // gives source = news_source[2], topic = null.
        if (sourcePosition == 0 && topicPosition == 0) {
            newsViewModel?.fetchListNews(
                currentPage,
                10,
                ld,
            )
        } else {
            newsViewModel?.filterNews(
                source = if (sourcePosition == 0) null else resources.getStringArray(R.array.news_source)[sourcePosition],
                topic = if (topicPosition == 0) null else resources.getStringArray(R.array.news_topic_code)[topicPosition],
                type = ld,
                limit = 10,
                page = currentPage
            )
        }
    }

    /**
     * Applies one fetched page to the list and decides whether more pages remain.
     */
    private fun updateRecyclerView(listNews: List<News>) {
        if (!isSafe()) return
        binding.swipeRefresh.isRefreshing = false
        // An empty page with an empty adapter shows the placeholder; an empty later page only
        // hides the load-more footer.
        if (listNews.isEmpty()) {
            if (adapter?.isEmpty == true) showNoConnectPlaceholder()
            else adapter?.hideLoadMore()
        } else {
            binding.placeHolder.root.toGone()
            adapter?.addItems(listNews)
            mHandlerGetNumTrans?.queueNumberTranslate(adapter!!, listNews)
            // A page shorter than the requested 10 is taken as the last one. Example: 7 items
            // arrive, so the footer is hidden.
            if (listNews.size < 10) adapter?.hideLoadMore()
        }
        // Loading is re-enabled after 500 ms whatever the result, letting the list settle before
        // the scroll listener can trigger again.
        Handler().postDelayed({
            scrollListener.setCanLoadMore(true)
        }, 500L)
    }

    /**
     * Clears the adapter and the listener's page state before requesting page 1, so a refresh
     * never mixes pages from an older filter.
     */
    private fun resetLoadNews() {
        binding.swipeRefresh.isRefreshing = true
        adapter!!.resetItems()
        scrollListener.resetState()
        showLoadingPlaceholder()
        loadNews(1)
    }

    private fun showLoadingPlaceholder() {
        binding.placeHolder.placeHolderIv.setImageResource(R.drawable.antenna)
        binding.placeHolder.placeHolderTv.text = getString(R.string.loading)
        binding.placeHolder.root.toVisible()
    }

    /**
     * An empty result with no filter active is shown as a loading error; with any filter active it
     * is shown as "no matching news".
     */
    private fun showNoConnectPlaceholder() {
        binding.placeHolder.placeHolderIv.setImageResource(R.drawable.missing_article)
        val hasCategoryFilter =
            preferenceHelper.getFilterSourceNews(isDifficult!!) != 0
        val hasTopicFilter =
            preferenceHelper.getFilterTopicNews(isDifficult!!) != 0
        if (!hasCategoryFilter && !hasTopicFilter) {
            binding.placeHolder.placeHolderTv.text = getString(R.string.loading_news_error)
        } else {
            binding.placeHolder.placeHolderTv.setText(R.string.empty_news)
        }
        binding.placeHolder.root.toVisible()
    }

    /**
     * (newsId) destructures the clicked News and takes its first component as the article id; the
     * Int is the adapter position.
     */
    private val itemClickCallback: (News, Int) -> Unit = { (newsId), n ->
        intentNewsActivity(
            activity,
            newsId,
            isDifficult!!,
            null,
            adsReward
        )

        newsId?.let {
            setSeenNews(it, n)
        }
        null
    }

    /**
     * Records the article as seen with the current time and marks its row straight away.
     */
    private fun setSeenNews(newsId: String, position: Int) {
        if (!isSafe()) return
        val date = Date(System.currentTimeMillis())
        val seenNews = SeenNewsItem(newsId, date)
        try {
            val mSeenNewsItemAdapter = FlowManager.getModelAdapter(
                SeenNewsItem::class.java
            )
            mSeenNewsItemAdapter.save(seenNews)
        } catch (_: IllegalStateException) {
        }
        // Only a row that is currently laid out at that position is updated; off-screen rows rely
        // on the check-seen thread when they are bound.
        if (binding.rv.findViewHolderForAdapterPosition(position) is NewsAdapter.NewsViewHolder) {
            val holder =
                binding.rv.findViewHolderForAdapterPosition(position) as NewsAdapter.NewsViewHolder?
            holder?.showHideSeenTextView(true)
        }
    }

    /**
     * Opens downloadUrl with an ACTION_VIEW intent so the system picks a handler.
     */
    private fun actionDownload(downloadUrl: String) {
        val uri: Uri = Uri.parse(downloadUrl)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
        }
    }

    private val adsClickCallback: ItemNewsCallback =
        ItemNewsCallback { news, position ->
            val newsEntity = news
            if (newsEntity != null) {
                // For this callback the article's json field is used as the URL to open.
                actionDownload(newsEntity.json)

                val country = resources.configuration.locale.displayCountry
                // The event label is "download_" plus the article id, tagged with the display name
                // of the device locale's country.
                trackerEvent("download_" + newsEntity.id, country, "clicked")
            }
        }

    /**
     * A long press opens the actions sheet for that article.
     */
    private val itemLongClickCallback: (News, Int) -> Unit = { news, n ->
        showActionsSheetDF(news)
        null
    }

    private fun showActionsSheetDF(newsEntity: News) {
        // The article is passed to the sheet as a Gson JSON string, together with the difficulty
        // flag.
        val news = Gson().toJson(newsEntity)
        val df = ActionsSheetDF.newInstance(true, news, isDifficult!!)
        df.show(childFragmentManager, "actions_sheet")
    }

    private fun setOnClick() {
        binding.btnSource.bounceClick {
            // The first argument selects the source filter (true) or the topic filter (false);
            // this fragment is the VoidCallback passed in.
            val df = FilterNewsDF(true, isDifficult!!, this)
            df.show(childFragmentManager, df.tag)
        }
        binding.btnTopic.bounceClick {
            val df = FilterNewsDF(false, isDifficult!!, this)
            df.show(childFragmentManager, df.tag)
        }
        binding.ivAvatar.bounceClick {
            // The profile opens only for premium users or when a network connection is available;
            // otherwise the tap does nothing.
            if (preferenceHelper.getUserData()!!.isUserPremium() || NetworkHelper.isNetWork(context)) startActivity(
                Intent(activity, UserProfileActivity::class.java)
            )
        }
        binding.statusView.bounceClick {
            if (preferenceHelper.getUserData()!!.isUserPremium() || NetworkHelper.isNetWork(context)) startActivity(
                Intent(activity, UserProfileActivity::class.java)
            )
        }
        binding.btnCopy.bounceClick {
            resetTheme()
        }

        binding.btnUrl.bounceClick {
            showBottomSheet()
        }
    }

    /**
     * Asks for confirmation, then flips night mode and relaunches the app so every screen is
     * rebuilt under the new mode; choosing no does nothing.
     */
    private fun resetTheme() {
        AlertHelper.showYesNoAlert(
            requireContext(),
            R.mipmap.ic_launcher_round, "",
            getString(R.string.restart_change_setting),
            {
                // The preference is flipped before relaunch so the restarted activity reads the
                // new value.
                preferenceHelper.setNightMode(!preferenceHelper.isNightMode())
                val intent =
                    requireContext().packageManager.getLaunchIntentForPackage(
                        requireContext().packageName,
                    )

                // CLEAR_TOP with NEW_TASK starts the launcher activity fresh on top of the
                // existing task.
                intent!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }) {}
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending work is cleared before each thread quits, so no queued lookups run after the
        // fragment is gone.
        mHandlerCheckSeen?.apply {
            clearQueue()
            quit()
        }
        mHandlerGetNumTrans?.apply {
            clearQueue()
            quit()
        }
        if (newsViewModel != null) {
            // Disposables are cleared and the model is nulled, which also resets the run-once flag
            // checked in onResume.
            newsViewModel!!.clearDisposable()
            newsViewModel = null
        }
        _binding = null
    }

    override fun execute() {
        // Picks up the filter values saved by the filter dialog, then reloads from page 1.
        binding.tvNameSource.text = arrSources[preferenceHelper.getFilterSourceNews(isDifficult!!)]
        binding.tvNameTopic.text = arrTopicNames[preferenceHelper.getFilterTopicNews(isDifficult!!)]
        resetLoadNews()
    }

    override fun onSettingsEvent(settingsEvent: EventSettingsHelper) {
        super.onSettingsEvent(settingsEvent)
        // Learning-mode and font-size changes only need a rebind of the existing rows.
        when (settingsEvent.stateChange) {
            EventBusState.LEARNING_MODE,
            EventBusState.FONT_SIZE -> adapter?.notifyDataSetChanged()
            EventBusState.CHANGED_LANGUAGE -> {
                // A language change clears translation counts cached in both the worker thread and
                // the adapter, so counts from the previous language are dropped.
                mHandlerGetNumTrans?.clearNumTransMap()
                adapter?.resetNumTranslate()
            }

            // When a sale stops, the banner is hidden and the avatar, crown and banner state are
            // recomputed.
            EventBusState.STOP_SALE -> {
                binding.layoutPromotion.layoutAds.toGone()
                setupUserProfile()
            }

            EventBusState.USER_PROFILE -> setupUserProfile()
            else -> {}
        }
    }

    override fun onAdsmobEvent(adsmobHelper: AdsHelper) {
        super.onAdsmobEvent(adsmobHelper)
        // After ads are removed, setupUserProfile hides the banner if the user now counts as
        // premium.
        if (adsmobHelper.state == AdsHelper.State.REMOVE_ADS) {
            setupUserProfile()
        }
    }

    /**
     * Fills the promotion banner from a sale-off object, only for users who are not premium.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSaleEvent(saleOffObject: SaleOffObject?) {
        saleOffObject?.let {
            if (!preferenceHelper.getUserData()!!.isUserPremium()) {
                binding.layoutPromotion.layoutAds.toVisible()

                // A sale that carries an in-house ad is handed to setupAdsTopAndroid; the return
                // leaves onSaleEvent itself, so nothing below runs.
                it.ads?.let { ads ->
                    setupAdsTopAndroid(ads)
                    return
                }


                // Image and button label follow the link: "PREMIUM" gives the premium image with
                // "upgrade now"; each of the four known package names gets its own image with
                // "install"; a null link gives the promotion image with "upgrade now"; any other
                // link leaves the image unchanged with "install".
                var button = getString(R.string.install)
                it.link.let { link ->
                    if (link != null) {
                        if (link == "PREMIUM") {
                            Glide.with(this)
                                .load(R.drawable.review_premium_news)
                                .into(binding.layoutPromotion.imgMazii)
                            button = getString(R.string.upgrade_now)
                        } else if (link == "mobi.eup.cnnews") {
                            Glide.with(this)
                                .load(R.drawable.easy_chinese)
                                .into(binding.layoutPromotion.imgMazii)
                        } else if (link == "mobi.eup.ennews") {
                            Glide.with(this)
                                .load(R.drawable.easy_english)
                                .into(binding.layoutPromotion.imgMazii)
                        } else if (link == "com.belmevex.hanzii") {
                            Glide.with(this)
                                .load(R.drawable.ic_hanzii)
                                .into(binding.layoutPromotion.imgMazii)
                        } else if (link == "ai.dunno.dict") {
                            Glide.with(this)
                                .load(R.drawable.ic_dunno)
                                .into(binding.layoutPromotion.imgMazii)
                        }
                    } else {
                        Glide.with(this)
                            .load(R.drawable.ic_promotion)
                            .into(binding.layoutPromotion.imgMazii)
                        button = getString(R.string.upgrade_now)
                    }
                }

                binding.layoutPromotion.titleMaziiDict.text = it.title
                binding.layoutPromotion.descMaziiDict.text = it.description
                binding.layoutPromotion.installBtn.text = button
                // Closing hides the banner and, only for the four listed package names, adds 1 to
                // that package's stored count.
                binding.layoutPromotion.btnCloseAds.setOnClickListener { _ ->
                    binding.layoutPromotion.layoutAds.toGone()

                    val listLink = arrayListOf(
                        "mobi.eup.cnnews",
                        "com.belmevex.hanzii",
                        "mobi.eup.ennews",
                        "ai.dunno.dict",
                    )

                    if (listLink.contains(it.link)) {
                        val show = preferenceHelper.getShowAppAds(it.link!!)
                        preferenceHelper.setShowAppAds(it.link!!, show + 1)
                    }
                }
                binding.layoutPromotion.installBtn.setOnClickListener { _ ->
                    val listLink = arrayListOf(
                        "mobi.eup.cnnews",
                        "com.belmevex.hanzii",
                        "mobi.eup.ennews",
                        "ai.dunno.dict",
                    )

                    // For a listed package, the in-house ad action runs if one is attached and 3
                    // is stored for the link; any other link, including "PREMIUM" or null, posts
                    // an upgrade-premium event instead.
                    if (listLink.contains(it.link)) {
                        if (it.ads != null) {
                            AdsInHouseHelper.actionAds(
                                it.ads!!,
                                requireContext(),
                                requireActivity(),
                                preferenceHelper,
                                adsInHouseViewModel!!,
                                childFragmentManager,
                                "package",
                                it.link ?: "",
                            ) {
                                binding.layoutPromotion.layoutAds.toGone()
                            }
                        }

                        preferenceHelper.setShowAppAds(it.link!!, 3)
                    } else {
                        EventBus.getDefault()
                            .post(EventSettingsHelper(EventBusState.UPGRADE_PREMIUM))
                    }
                }
            }
        }
    }

    /**
     * Syncs premium and login state into the UI: premium hides the banner and shows the crown.
     */
    private fun setupUserProfile() {
        if (preferenceHelper.getUserData()!!.isUserPremium())
            binding.layoutPromotion.layoutAds.toGone()
        binding.ivCrowns.visibility = if (preferenceHelper.getUserData()!!.isUserPremium()) View.VISIBLE else View.GONE
        val userProfile = preferenceHelper.getUserData()
        // A non-empty token counts as logged in: the user's image (if any) is shown and the status
        // dot turns green and stops pulsing. Otherwise a default avatar is shown with a red,
        // pulsing status dot.
        if (!userProfile!!.token.isNullOrEmpty()) {
            if (userProfile.image != null) Glide.with(this)
                .load(userProfile.image)
                .into(binding.ivAvatar)
            binding.statusView.setBackgroundResource(R.drawable.circle_shape_green)
            binding.statusView.clearAnimation()
        } else {
            Glide.with(this)
                .load(R.drawable.ic_ninja)
                .into(binding.ivAvatar)
            binding.statusView.setBackgroundResource(R.drawable.circle_shape_red1)
            val startAnimation =
                AnimationUtils.loadAnimation(context, R.anim.status_alpha)
            binding.statusView.startAnimation(startAnimation)
        }
    }

    /**
     * Opens the favorites bottom sheet for this difficulty; an IllegalStateException from show, as
     * thrown after the fragment state was saved, is ignored.
     */
    private fun showBottomSheet() {
        try {
            val bottomSheetDialogFragment = NewsFavoriteBSDF.newInstance(isDifficult)
            bottomSheetDialogFragment.show(childFragmentManager, "news_favorite_fragment")
        } catch (_: IllegalStateException) {
        }
    }

    companion object {
        private const val IS_DIFFICULT = "is_difficult"

        /**
         * Builds the fragment with its difficulty in arguments; isDifficult must be non-null.
         */
        @JvmStatic
        fun newInstance(
            isDifficult: Boolean?
        ) =
            NewsFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(IS_DIFFICULT, isDifficult!!)
                }
            }

        /**
         * Opens an article in NewsActivity unless the free-news limit applies, in which case a
         * limit dialog is shown instead.
         */
        @JvmStatic
        fun intentNewsActivity(
            activity: Activity?,
            newsID: String?,
            isDifficult: Boolean,
            copyContent: String?,
            adsReward: AdsReward?
        ) {
            if (activity == null) return
            // Being static, this builds its own PreferenceHelper on the app's package name instead
            // of using the fragment's.
            val preferenceHelper = PreferenceHelper(activity, "com.belmevex.easyfrench")

            // The seen flag both exempts already-read articles from the limit and is passed on to
            // NewsActivity.
            val isSeenNews = NewsOfflineDB.checkSeen(newsID)

            // The dialog appears only when the server limit is on, the user is not premium, the
            // article is unseen and isLimitFreeNews is false; any other combination opens the
            // article.
            if (preferenceHelper.isLimitServerNews() && !preferenceHelper.isPremiumUser() && !isSeenNews && !preferenceHelper.isLimitFreeNews()) {
                if (activity is BaseActivity) activity.trackerEvent("limit_news", "show", "")
                // The three callbacks handle upgrade (posts an upgrade-premium event), cancel, and
                // watching a rewarded ad; each is tracked only when the activity is a
                // BaseActivity.
                AlertHelper.showDialogLimitFree(activity, "", "", {
                    EventBus.getDefault()
                        .post(EventSettingsHelper(EventBusState.UPGRADE_PREMIUM))
                    if (activity is BaseActivity) activity.trackerEvent("limit_news", "click", "")
                }, {
                    if (activity is BaseActivity) activity.trackerEvent("limit_news", "cancel", "")
                }, {
                    if (activity is BaseActivity) activity.trackerEvent("limit_news", "click ads", "")
                    adsReward?.showRewardAds()
                })
                return
            }

            // copyContent may be null; the intent still carries the key.
            val intent = Intent(activity, NewsActivity::class.java).apply {
                putExtra("news_id", newsID)
                putExtra("isDifficult", isDifficult)
                putExtra("isSeenNews", isSeenNews)
                putExtra("copyContent", copyContent)
            }
            activity.startActivity(intent)
        }
    }
}
