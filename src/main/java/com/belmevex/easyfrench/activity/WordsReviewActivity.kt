/*
 * Hosts a word-review screen with two pager pages, a word list and flashcards, behind a bottom tab
 * bar, plus a segment control that switches both pages between current and favorite words. Intent
 * extras are read first into a JSON word string, a review type and a level, which `setupViewPager`
 * hands to `WordReviewPagerAdapter`; the adapter's `wordsFragment` and `flashcardFragment` then
 * receive auto-play, favorite, edit and banner-margin calls from here. `isAutoPlaying` is shared
 * by the FAB, the tab listener, the segment listener and `onCompleted`, and it always decides
 * which FAB icon is shown. Export sorts the list by level, then hands it to `ExportWordsHelper`,
 * whose result text is offered through a share chooser.
 */
package com.belmevex.easyfrench.activity

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.viewpager.widget.ViewPager
import butterknife.ButterKnife
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.adapter.WordReviewPagerAdapter
import com.belmevex.easyfrench.base.BaseActivity
import com.belmevex.easyfrench.database.WordReviewDB
import com.belmevex.easyfrench.databinding.ActivityWordsReviewBinding
import com.belmevex.easyfrench.fragment.FlashcardSettingsBSDF
import com.belmevex.easyfrench.fragment.SortLevelWordBSDF
import com.belmevex.easyfrench.fragment.WordsFragment
import com.belmevex.easyfrench.google.admob.AdsBanner
import com.belmevex.easyfrench.google.admob.AdsHelper
import com.belmevex.easyfrench.google.admob.AdsInterval
import com.belmevex.easyfrench.google.admob.BannerEvent
import com.belmevex.easyfrench.listener.ExportCallBack
import com.belmevex.easyfrench.listener.VoidCallback
import com.belmevex.easyfrench.model.news.WordReview
import com.belmevex.easyfrench.model.other.MainTabItem
import com.belmevex.easyfrench.util.Extensions
import com.belmevex.easyfrench.util.toGone
import com.belmevex.easyfrench.util.toVisible
import com.belmevex.easyfrench.util.app.NetworkHelper
import com.belmevex.easyfrench.util.eventbus.EventBusState
import com.belmevex.easyfrench.util.eventbus.EventSettingsHelper
import com.belmevex.easyfrench.util.helper.CoroutineHelper
import com.belmevex.easyfrench.util.ui.AlertHelper
import com.belmevex.easyfrench.util.ui.AnimationHelper
import com.belmevex.easyfrench.util.ui.TapTargetHelper
import com.belmevex.easyfrench.util.word.ExportWordsHelper
import com.google.gson.Gson
import devlight.io.library.ntb.NavigationTabBar
import java.util.ArrayList

/**
 * Besides the activity lifecycle, this class takes banner callbacks
 * (`updateContentViewWithBanner`, `onAdsmobEvent`), segment changes (`onCheckedChanged`) and list
 * callbacks from `WordsFragment` (`onCompleted`, `onShowHideFloatButton`).
 */
class WordsReviewActivity : BaseActivity(),
    BannerEvent, RadioGroup.OnCheckedChangeListener, WordsFragment.AutoPlayListener {

    private lateinit var binding: ActivityWordsReviewBinding
    /**
     * Null until `setupViewPager` runs, so every use checks it before reaching either fragment.
     */
    private var adapter: WordReviewPagerAdapter? = null
    private var sortTv: TextView? = null
    private var exportTv: TextView? = null
    private var itemExport: MenuItem? = null
    /**
     * Either the "words" extra as given, or the entries of
     * `WordReviewDB.getEntryWords(categoryId)` serialized by Gson; stays null when a review type
     * is supplied instead.
     */
    private var data: String? = null
    private var categoryName: String? = null
    private var categoryId = 0
    /**
     * Defaults to 1 and is only replaced from "WORD_REVIEW_LEVEL" when no "words" extra is
     * present.
     */
    private var LEVEL_WORD = 1
    /**
     * True while the FAB shows the pause icon; every toggle changes the icon and this flag
     * together so they stay matched.
     */
    private var isAutoPlaying = false
    private var isFavorite = false
    private var sortSync: CoroutineHelper? = null
    /**
     * Index of the tab last handled in `onEndTabSelected`, used to tell a real page switch from
     * reselecting the same tab.
     */
    private var lastPagerSelected = 0
    /**
     * Set by `onShowHideFloatButton`; when true, selecting a tab does not bring the FAB back.
     */
    private var isEmpty = false
    private var exportWordsHelper: ExportWordsHelper? = null
    /**
     * Passed to `ExportWordsHelper` as its start callback so the progress bar shows while the
     * export runs.
     */
    private val onPreExecute = VoidCallback { binding.progressBarExport.toVisible() }
    /**
     * Export result: a non-empty text is shared as plain text through a chooser, while null or
     * empty text shows the no-connection toast; the progress bar is hidden in both cases.
     */
    private val onPostExecute = ExportCallBack { s ->
        binding.progressBarExport.toGone()
        if (s != null && s.isNotEmpty()) {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share))
            shareIntent.putExtra(Intent.EXTRA_TEXT, s)
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share)))
        } else
            Toast.makeText(applicationContext, R.string.no_connection, Toast.LENGTH_SHORT)
                .show()
    }
    /**
     * Starts as "default" but is overwritten with the "WORD_REVIEW_TYPE" extra, which may be null,
     * whenever no "words" extra is given.
     */
    private var WORD_REVIEW_TYPE: String? = "default"

    /**
     * The binding must be inflated before `intentLevelWords`, because that method may show
     * `btnEdit`, and intent parsing must come before `initUI`, because `setupViewPager` passes
     * `data`, the type and the level to the adapter. An interval ad is requested here and again in
     * `onDestroy`.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWordsReviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        ButterKnife.bind(this)
        intentLevelWords()
        initUI()
        adsBanner = AdsBanner(this, lifecycle)
        adsBanner!!.createBanner(binding.adView, false)
        adsInterval = AdsInterval(this, supportFragmentManager)
        adsInterval!!.showIntervalAds()
        sortSync = CoroutineHelper(this)
        showTipWordReview()
    }

    /**
     * Three cases: a "words" extra sets `data` and keeps type "default" and level 1; no "words"
     * but a "WORD_REVIEW_TYPE" extra sets the type and level and leaves `data` null; neither loads
     * the category's words from the database and shows the edit button when `categoryId` is above
     * 0.
     */
    private fun intentLevelWords() {
        // Without extras every field keeps its default, so the adapter gets null data, type
        // "default" and level 1.
        val bundle = intent.extras ?: return
        data = bundle.getString("words", null)
        categoryName = bundle.getString("categoryName")
        if (data == null) {
            WORD_REVIEW_TYPE = bundle.getString("WORD_REVIEW_TYPE")
            LEVEL_WORD = bundle.getInt("WORD_REVIEW_LEVEL", 1)
            if (WORD_REVIEW_TYPE == null) {
                categoryId = bundle.getInt("categoryId")
                data = Gson().toJson(WordReviewDB.getEntryWords(categoryId))
                if (categoryId > 0 && data != null) binding.btnEdit.toVisible()
            }
        }
    }

    /**
     * The segment is checked before its listener is attached, so the initial selection does not
     * run `onCheckedChanged`; the adapter would be null at that point anyway, since
     * `setupViewPager` runs last.
     */
    private fun initUI() {
        setupTheme()
        binding.apply {
            fabSetting.visibility = View.GONE
            setSupportActionBar(toolBar)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            setOnClick()
            segmentControl.check(R.id.btn_current)
            segmentControl.setOnCheckedChangeListener(this@WordsReviewActivity)
        }
        setupViewPager()

    }

    private fun setupViewPager() {
        // Tab order must match the adapter's pages: index 0 is the word list and index 1 the
        // flashcards, and the tab and FAB logic below branch on those indexes.
        val models = ArrayList<MainTabItem>()
        models.add(
            MainTabItem(
                getString(R.string.vocabulary),
                ContextCompat.getDrawable(this, R.drawable.ic_playlist_filled),
                ContextCompat.getDrawable(this, R.drawable.ic_playlist_filled)
            )
        )
        models.add(
            MainTabItem(
                getString(R.string.flashcard),
                ContextCompat.getDrawable(this, R.drawable.ic_flashcards),
                ContextCompat.getDrawable(this, R.drawable.ic_flashcards)
            )
        )
        adapter =
            WordReviewPagerAdapter(supportFragmentManager, data, WORD_REVIEW_TYPE, LEVEL_WORD,
                models)
        binding.vpHorizontalNtb.adapter = adapter
        // With only two pages, a limit of 2 keeps both fragments alive, so the adapter's fragment
        // references stay usable when the user switches tabs.
        binding.vpHorizontalNtb.offscreenPageLimit = 2

        val color = ContextCompat.getColor(this, R.color.colorPrimaryIcon)

        val models2 = ArrayList<NavigationTabBar.Model>()
        for (model in models) {
            models2.add(
                NavigationTabBar.Model.Builder(
                    model.icon,
                    color
                )
                    .selectedIcon(model.iconSelected)
                    .title(model.name)
                    .build()
            )
        }
        binding.ntbHorizontal.models = models2
        // Binds the tab bar to the pager starting on the list page, and also registers it as a
        // page change listener so swipes move the tab highlight.
        binding.ntbHorizontal.setViewPager(binding.vpHorizontalNtb, 0)
        binding.vpHorizontalNtb.addOnPageChangeListener(binding.ntbHorizontal as ViewPager.OnPageChangeListener)
        binding.ntbHorizontal.setOnTabBarSelectedIndexListener(object :
            NavigationTabBar.OnTabBarSelectedIndexListener {
            override fun onStartTabSelected(model: NavigationTabBar.Model, index: Int) {}
            // Example: auto-play is running on the list (index 0) and the user picks index 1; the
            // words fragment is paused, the FAB gets the play icon, `isAutoPlaying` becomes false
            // and `lastPagerSelected` becomes 1. The settings FAB is shown only on the flashcard
            // page.
            override fun onEndTabSelected(model: NavigationTabBar.Model, index: Int) {
                model.hideBadge()

                if (index == 1) binding.fabSetting.visibility = View.VISIBLE
                else binding.fabSetting.visibility = View.GONE
                if (!isEmpty) binding.fab.toVisible()
                if (lastPagerSelected != index) {

                    //Action when change view flashcard
                    if (index != 0) {
                        showTipFlashCard()
                    }

                    if (adapter != null && isAutoPlaying) {
                        // The page being left is the opposite of `index`, so that page's fragment
                        // is the one paused.
                        if (index != 0) adapter!!.wordsFragment?.onPauseAutoSpeak()
                        else adapter!!.flashcardFragment?.onPauseAutoSpeak()
                        // `isAutoPlaying` is true inside this branch, so the play icon is always
                        // chosen here.
                        changeFABIcon(if (isAutoPlaying) R.drawable.ic_play_filled else R.drawable.ic_pause_filled)
                        isAutoPlaying = !isAutoPlaying
                    }
                    lastPagerSelected = index
                }

                // The edit button belongs to category review and is only shown on the list page.
                if (categoryId > 0 && data != null) {
                    binding.btnEdit.visibility = if (index != 0) View.GONE else View.VISIBLE
                }
            }
        })
    }

    /**
     * Tab bar background and page background are set here, after the base theme.
     */
    override fun setupTheme() {
        super.setupTheme()
        binding.ntbHorizontal.setBgColor(resources.getColor(R.color.colorPrimary))
        binding.layoutReview.setBackgroundResource(android.R.color.white)
    }

    /**
     * Both items use the same badge action view, and an action view takes the clicks itself, so
     * the icon, the badge text and the view are each routed back to `onOptionsItemSelected`. Both
     * badge counters start hidden.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.review_menu, menu)

        itemExport = menu.findItem(R.id.item_export)

        itemExport?.setActionView(R.layout.badge_menu_item)
        val exportView = itemExport?.actionView!!
        exportView.findViewById<ImageView>(R.id.ic_badge)
            .setImageDrawable(ContextCompat.getDrawable(this, R.drawable.export))

        exportTv =
            exportView.findViewById<TextView>(R.id.notifcation_item_menu_textview)
        exportTv?.toGone()
        exportView.setOnClickListener { itemExport?.let { onOptionsItemSelected(it) } }
        exportTv?.setOnClickListener { itemExport?.let { onOptionsItemSelected(it) } }
        exportView.findViewById<View>(R.id.ic_badge)
            .setOnClickListener { itemExport?.let { onOptionsItemSelected(it) } }

        val sort = menu.findItem(R.id.item_sort)
        sort.setActionView(R.layout.badge_menu_item)
        sort.actionView!!.findViewById<ImageView>(R.id.ic_badge)
            .setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_sort))

        sortTv = sort.actionView!!.findViewById<TextView>(R.id.notifcation_item_menu_textview)
        sortTv?.toGone()
        sort.actionView!!.setOnClickListener { onOptionsItemSelected(sort) }
        sortTv?.setOnClickListener { onOptionsItemSelected(sort) }
        sort.actionView!!.findViewById<View>(R.id.ic_badge)
            .setOnClickListener { onOptionsItemSelected(sort) }

        binding.toolBar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24)

        return true
    }

    /**
     * Choosing export or sort also hides that item's badge text.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.item_export -> {
                exportTv?.visibility = View.GONE
                actionExport()
                true
            }
            R.id.item_sort -> {
                sortTv?.visibility = View.GONE
                showBottomSheetDFSort()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun showBottomSheetDFSort() {
        val sortLevelWordBSDF = SortLevelWordBSDF()
        sortLevelWordBSDF.show(supportFragmentManager, sortLevelWordBSDF.tag)
    }

    /**
     * Does nothing until `sortSync`, the adapter and the words fragment exist. The first block
     * asks the words fragment for its words sorted by level, and the second block receives that
     * list as `it`.
     */
    private fun actionExport() {
        if (sortSync == null || adapter == null || adapter!!.wordsFragment == null) return
        sortSync?.execute({
            adapter!!.wordsFragment.sortWordByLevel()
        }, {
            // A missing fragment or a null sort result shows a generic error toast and exports
            // nothing.
            if (adapter == null || adapter?.wordsFragment == null || it == null) {
                Toast.makeText(this@WordsReviewActivity, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
            } else {
                // In favorite mode, export is refused when the database holds no favorite words.
                if (isFavorite && WordReviewDB.isEmptyFavorite()) {
                    Toast.makeText(
                        this@WordsReviewActivity,
                        R.string.empty_favorite_word,
                        Toast.LENGTH_SHORT
                    ).show()
                    return@execute
                }
                // In favorite mode an empty list is passed, and the helper receives `isFavorite`
                // as a flag; otherwise the sorted list is exported.
                val list: MutableList<WordReview?> =
                    if (isFavorite) ArrayList() else it
                exportWordsHelper =
                    ExportWordsHelper(isFavorite, this@WordsReviewActivity, onPreExecute, onPostExecute)
                // Runs on the shared thread pool rather than the serial default, so it does not
                // wait behind other queued AsyncTasks.
                exportWordsHelper?.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, list)
            }
        })
    }

    private fun setOnClick() {
        binding.apply {
            // When `getTalkId()` is non-zero, auto-play is refused with a toast if there is no
            // network. Example: with `isAutoPlaying` false, the icon becomes pause, the visible
            // page's fragment starts `onAutoSpeak`, the flag turns true and "true" is tracked.
            fab.setOnClickListener {
                if (preferenceHelper!!.getTalkId() != 0 && !NetworkHelper.isNetWork(this@WordsReviewActivity)) {
                    Toast.makeText(this@WordsReviewActivity, R.string.no_connection, Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                if (adapter != null) {
                    changeFABIcon(if (isAutoPlaying) R.drawable.ic_play_filled else R.drawable.ic_pause_filled)
                    if (binding.vpHorizontalNtb.currentItem == 0) {
                        adapter?.wordsFragment?.let {
                            if (isAutoPlaying) it.onPauseAutoSpeak()
                            else it.onAutoSpeak()
                        }
                    } else {
                        adapter!!.flashcardFragment?.let {
                            if (isAutoPlaying) it.onPauseAutoSpeak()
                            else it.onAutoSpeak()
                        }
                    }
                    isAutoPlaying = !isAutoPlaying
                    trackerEvent("review_word", "auto_play", isAutoPlaying.toString())
                }
            }
            // After a 0.94 scale animation, editing mode is toggled on the word list adapter for
            // this category's id and name.
            btnEdit.setOnClickListener {
                AnimationHelper.scaleAnimation(it, {
                    adapter?.wordsFragment?.adapter?.toggleEditing(categoryId, categoryName)
                }, 0.94f)
            }

            // Opens the flashcard settings sheet after the same press animation.
            fabSetting.setOnClickListener {
                AnimationHelper.scaleAnimation(it, {
                    FlashcardSettingsBSDF.newInstance().apply {
                        show(supportFragmentManager, tag)
                    }
                }, 0.94f)
            }
        }
    }

    /**
     * `height` is the banner height: the tab bar gets it as its bottom margin, the content gets
     * 60dp plus it and the edit button 26dp plus it. With height 0 only the 60dp and 26dp offsets
     * remain. The flashcard fragment receives the same height.
     */
    override fun updateContentViewWithBanner(height: Int) {
        binding.ntbHorizontal.layoutParams = (binding.ntbHorizontal.layoutParams as LinearLayout.LayoutParams).apply {
            setMargins(0, 0, 0, height)
        }
        binding.layoutContent.updateLayoutParams<CoordinatorLayout.LayoutParams> {
            setMargins(0, 0, 0, Extensions.dp2px(60f, applicationContext) + height)
        }
        binding.btnEdit.updateLayoutParams<CoordinatorLayout.LayoutParams> {
            setMargins(0, 0, 0, Extensions.dp2px(26f, this@WordsReviewActivity) + height)
        }
        adapter?.flashcardFragment?.updateContentViewWithBanner(height)
    }

    override fun onAdsmobEvent(event: AdsHelper) {
        super.onAdsmobEvent(event)
        // On ad removal the banner view is hidden and the margins are recomputed with a height of
        // 0.
        if (event!!.state === AdsHelper.State.REMOVE_ADS) {
            binding.adView.toGone()
            updateContentViewWithBanner(0)
        }
    }

    override fun onSettingsEvent(event: EventSettingsHelper) {
        super.onSettingsEvent(event)
        // Night-mode and language changes rebuild the activity so the new theme or strings apply.
        if (event!!.stateChange === EventBusState.NIGHT_MODE || event.stateChange === EventBusState.CHANGED_LANGUAGE) {
            resetActivity()
        }
    }

    /**
     * Sets `isFavorite` and passes the same mode to both fragments; if auto-play was on, only the
     * icon and flag are reset to the play state.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        if (adapter != null) {
            binding.fab.toVisible()
            when (checkedId) {
                R.id.btn_current -> {
                    isFavorite = false
                    adapter?.flashcardFragment?.onActionFavorite(false)
                    adapter?.wordsFragment?.onActionFavorite(false)
                }
                R.id.btn_favorite -> {
                    isFavorite = true
                    adapter?.flashcardFragment?.onActionFavorite(true)
                    adapter?.wordsFragment?.onActionFavorite(true)
                }
            }
            if (isAutoPlaying) {
                changeFABIcon(R.drawable.ic_play_filled)
                isAutoPlaying = false
            }
        }
    }

    /**
     * Called when the fragment's auto-play finishes, so the FAB returns to play.
     */
    override fun onCompleted() {
        changeFABIcon(R.drawable.ic_play_filled)
        isAutoPlaying = false
    }

    /**
     * The flag is kept for `onEndTabSelected`, which re-shows the FAB only for non-empty lists.
     */
    override fun onShowHideFloatButton(show: Boolean, isEmpty: Boolean) {
        this.isEmpty = isEmpty
        binding.fab.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun showTipWordReview() {
        // Shown once: both buttons mark the tip as seen, and the positive one also starts
        // tap-target hints on the toolbar and tab bar.
        if (!preferenceHelper!!.showedTipWordReview()) {
            val title = getString(R.string.tip_word_review_title)
            val desc = getString(R.string.tip_word_review_desc)
            AlertHelper.showYesNoAlert(this, R.drawable.ic_tip, title, desc, {
                TapTargetHelper().createTipWordReview(
                    this@WordsReviewActivity,
                    binding.toolBar,
                    binding.ntbHorizontal
                )
                preferenceHelper!!.setShowedTipWordReview(true)
            }, {
                preferenceHelper!!.setShowedTipWordReview(true)
            })
        }
    }

    private fun showTipFlashCard() {
        // A stored value of 0 means the flashcard tip has not been dismissed; its callback stores
        // 1, so it is not shown again.
        if (preferenceHelper!!.getTipTutorialCard() == 0) {
            AlertHelper.showTipAlert(
                this,
                R.drawable.ic_tip,
                "FlashCard",
                getString(R.string.alert_tip_toturial_card)
            ) { preferenceHelper!!.setTipTutorialCard(1) }
        }
    }

    private fun changeFABIcon(icon: Int) {
        binding.fab.setImageResource(icon)
    }

    /**
     * `cancel(false)` stops the export from delivering its result without interrupting a task
     * already running; the interval ad is requested before teardown.
     */
    override fun onDestroy() {
        adsInterval?.showIntervalAds()
        exportWordsHelper?.cancel(false)
        super.onDestroy()
    }


}
