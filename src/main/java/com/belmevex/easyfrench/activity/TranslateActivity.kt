package com.belmevex.easyfrench.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.adapter.TranslateAdapter
import com.belmevex.easyfrench.base.BaseActivity
import com.belmevex.easyfrench.listener.ItemTranslateCallback
import com.belmevex.easyfrench.model.news.translation.NewsTranslation
import com.belmevex.easyfrench.util.app.NetworkHelper
import com.belmevex.easyfrench.util.language.StringHelper
import com.belmevex.easyfrench.viewmodel.NewsViewModel

/**
 * The readers' translations of a news, opened from NewsActivity with the extra "news_id". A tap on
 * a translation shows it in full.
 */
class TranslateActivity : BaseActivity() {
    private var toolbar: Toolbar? = null
    private var swipeRefresh: SwipeRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var placeHolder: View? = null
    private var placeHolderIv: ImageView? = null
    private var placeHolderTv: TextView? = null

    private var newsViewModel: NewsViewModel? = null
    private var adapter: TranslateAdapter? = null
    private var newsId: String? = null

    private val itemTranslateCallback = ItemTranslateCallback { newsTranslation, _ ->
        showTranslation(newsTranslation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_translate)
        toolbar = findViewById(R.id.tool_bar)
        swipeRefresh = findViewById(R.id.swipe_refresh)
        recyclerView = findViewById(R.id.rv)
        placeHolder = findViewById(R.id.place_holder)
        placeHolderIv = findViewById(R.id.place_holder_iv)
        placeHolderTv = findViewById(R.id.place_holder_tv)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.translate)

        newsId = intent.getStringExtra("news_id")
        newsViewModel = NewsViewModel.newInstance(this)
        newsViewModel?.translationNewsLiveData?.observe(this) { onTranslations(it) }

        adapter = TranslateAdapter(this, itemTranslateCallback)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        recyclerView?.adapter = adapter
        swipeRefresh?.setOnRefreshListener { loadTranslations() }
        setupTheme()
        loadTranslations()
    }

    override fun setupTheme() {
        super.setupTheme()
        swipeRefresh?.setColorSchemeResources(R.color.colorPrimaryDark)
    }

    private fun loadTranslations() {
        val id = newsId
        // Without a news there is nothing to load.
        if (id == null) {
            onTranslations(null)
            return
        }
        swipeRefresh?.isRefreshing = true
        newsViewModel?.fetchNewsTranslation(id)
    }

    private fun onTranslations(list: List<NewsTranslation>?) {
        swipeRefresh?.isRefreshing = false
        adapter?.setNewsData(list)
        if (list.isNullOrEmpty()) {
            placeHolderIv?.setImageResource(R.drawable.ic_translate)
            // Offline, the empty list is explained by the missing connection.
            placeHolderTv?.text = if (NetworkHelper.isNetWork(this)) getString(R.string.translate)
            else getString(R.string.no_internet_connection)
            placeHolder?.visibility = View.VISIBLE
        } else {
            placeHolder?.visibility = View.GONE
        }
    }

    private fun showTranslation(newsTranslation: NewsTranslation) {
        if (isFinishing) return
        AlertDialog.Builder(this, R.style.AppTheme_AlertTheme)
            .setTitle(newsTranslation.author.name)
            .setMessage(getTranslationText(newsTranslation.content))
            .setPositiveButton(R.string.close) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * The content maps each sentence index to its translation; the sentences are shown in order,
     * one a line.
     */
    private fun getTranslationText(content: String): CharSequence {
        val sentences = StringHelper.getContentTranslate(content)
        if (sentences.isEmpty()) return HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY)
        return sentences.entries
            .sortedBy { it.key.toIntOrNull() ?: Int.MAX_VALUE }
            .joinToString("\n") { HtmlCompat.fromHtml(it.value, HtmlCompat.FROM_HTML_MODE_LEGACY).toString() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    // This screen has no banner.
    override fun updateContentViewWithBanner(height: Int) {}
}
