package com.belmevex.easyfrench.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.adapter.HistoryPagerAdapter
import com.belmevex.easyfrench.database.EasyNewsDB
import com.belmevex.easyfrench.listener.HistoryItemCallback
import com.belmevex.easyfrench.model.favorite_history.HistoryWord
import com.belmevex.easyfrench.model.news.News
import com.belmevex.easyfrench.util.bounceClick
import com.google.android.material.tabs.TabLayout

/**
 * Bottom sheet with the reading history: tab 0 lists the news seen, tab 1 the words searched.
 * What a tap on an entry does is left to the host through the two callbacks.
 */
class HistoryBSDF : BaseBottomSheetDF(), View.OnClickListener {
    private var viewPager: ViewPager? = null
    private var tabLayout: TabLayout? = null
    private var pagerAdapter: HistoryPagerAdapter? = null

    /**
     * Tab shown first: 0 is news, 1 is words (HistoryPagerAdapter's order).
     */
    private var initTab = 0
    private var historyItemCallback: HistoryItemCallback? = null
    private var itemNewsCallback: ((News, Int) -> Unit)? = null

    fun setInitTab(initTab: Int) {
        this.initTab = initTab
    }

    fun setHistoryItemCallback(historyItemCallback: HistoryItemCallback) {
        this.historyItemCallback = historyItemCallback
    }

    fun setItemNewsCallback(itemNewsCallback: (News, Int) -> Unit) {
        this.itemNewsCallback = itemNewsCallback
    }

    /**
     * Called by HistoryWordFragment when a word is tapped.
     */
    fun onHistoryWordClick(historyWord: HistoryWord) {
        historyItemCallback?.execute(historyWord)
    }

    /**
     * Called by HistoryNewsFragment when a news is tapped.
     */
    fun onHistoryNewsClick(news: News, position: Int) {
        itemNewsCallback?.invoke(news, position)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.bsdf_history, container, false)
        viewPager = view.findViewById(R.id.view_pager)
        tabLayout = view.findViewById(R.id.tab_layout)
        view.findViewById<View>(R.id.right_toolbar_btn)?.bounceClick(this)
        view.findViewById<View>(R.id.btn_delete_all)?.bounceClick(this)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The pages belong to this sheet, so they go through the child fragment manager.
        pagerAdapter = HistoryPagerAdapter(childFragmentManager, this)
        viewPager?.adapter = pagerAdapter
        tabLayout?.setupWithViewPager(viewPager)
        viewPager?.currentItem = if (initTab == 1) 1 else 0
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.right_toolbar_btn -> if (isSafe()) dismiss()
            R.id.btn_delete_all -> showDeleteAllDialog()
        }
    }

    /**
     * Clears the history of the tab on screen only, after the user confirms.
     */
    private fun showDeleteAllDialog() {
        val context = context ?: return
        val isWordTab = viewPager?.currentItem == 1
        AlertDialog.Builder(context, R.style.AppTheme_AlertTheme)
            .setTitle(R.string.delete_all_history_title)
            .setMessage(R.string.delete_all_history_desc)
            .setPositiveButton(R.string.yes) { _, _ ->
                if (isWordTab) {
                    EasyNewsDB.deleteAllHistory()
                    pagerAdapter?.historyWordFragment?.reload()
                } else {
                    EasyNewsDB.deleteAllHistoryNews()
                    pagerAdapter?.historyNewsFragment?.reload()
                }
            }
            .setNegativeButton(R.string.no) { _, _ -> }
            .show()
    }

    override fun onDestroyView() {
        viewPager?.adapter = null
        pagerAdapter = null
        super.onDestroyView()
    }
}
