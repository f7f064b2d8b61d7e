/*
 * Lists the translations readers wrote for one news item and lets a signed-in user like one or
 * send a new one. onCreate subscribes to three NewsViewModel feeds: the news detail fills
 * sentences, the translation list goes to onTranslations, and the send result either reloads the
 * list or shows a toast. loadTranslations turns the refresh spinner on and asks for the list;
 * onTranslations turns it off and shows either the rows or the placeholder. The add form is a
 * WebView page that reaches textareaCallback through a JavaScript bridge, and that callback passes
 * the text to sendNewsTranslation.
 */
package com.belmevex.easyfrench.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.adapter.TranslateAdapter
import com.belmevex.easyfrench.base.BaseActivity
import com.belmevex.easyfrench.jsinterface.JavaScriptInterfaceTranslate
import com.belmevex.easyfrench.listener.TextareaCallback
import com.belmevex.easyfrench.listener.ItemTranslateCallback
import com.belmevex.easyfrench.model.news.translation.NewsTranslation
import com.belmevex.easyfrench.util.app.NetworkHelper
import com.belmevex.easyfrench.util.language.StringHelper
import com.belmevex.easyfrench.util.news.HtmlHelper
import com.belmevex.easyfrench.viewmodel.NewsViewModel
import org.jsoup.Jsoup

/**
 * The readers' translations of a news, opened from NewsActivity with the extra "news_id". A tap on
 * a translation shows it in full, with a like button; the menu's add opens the article sentence by
 * sentence (html/news_translate.html), where a signed-in user writes and sends a translation.
 */
class TranslateActivity : BaseActivity() {
    /**
     * Looked up in onCreate after setContentView, so they are null before that and are used
     * through safe calls.
     */
    private var toolbar: Toolbar? = null
    private var swipeRefresh: SwipeRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var placeHolder: View? = null
    private var placeHolderIv: ImageView? = null
    private var placeHolderTv: TextView? = null

    private var newsViewModel: NewsViewModel? = null
    private var adapter: TranslateAdapter? = null
    /**
     * From the news_id extra; when it is missing, nothing is fetched and loadTranslations shows
     * the placeholder at once.
     */
    private var newsId: String? = null
    // The article's sentences (title first), one a textarea in the add form.
    private var sentences: List<String> = listOf()

    /**
     * The adapter passes the tapped translation with its row position; showTranslation keeps the
     * position so a like can replace that same row.
     */
    private val itemTranslateCallback = ItemTranslateCallback { newsTranslation, position ->
        showTranslation(newsTranslation, position)
    }

    // The form's page sends every textarea as a JSON object from sentence index to text.
    private val textareaCallback = object : TextareaCallback {
        override fun checkInput(data: String) {
            // Bridge methods are called on a WebView background thread, so the send is moved to
            // the UI thread; with no newsId or view model the text is dropped.
            runOnUiThread { newsId?.let { newsViewModel?.sendNewsTranslation(it, data) } }
        }

        override fun onFocusChange(data: String) {}

        override fun onInputChange(data: String) {}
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
        newsViewModel?.detailNewsLiveData?.observe(this) { detail ->
            detail ?: return@observe
            // The title goes in its own paragraph so it becomes sentence 0, with the body
            // paragraphs after it; blank ones are dropped before indexing, e.g. title A and
            // paragraphs B, blank, C give [A, B, C], so C has index 2.
            sentences = Jsoup.parse("<p>" + detail.title + "</p>" + detail.content.getComponentsBody())
                .select("p").map { it.text() }.filter { it.isNotBlank() }
        }
        // After a successful send the list is fetched again, so the new translation shows up.
        newsViewModel?.sendNewsTranslationResponseLiveData?.observe(this) { sent ->
            if (sent) loadTranslations()
            else Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
        }
        newsId?.let { newsViewModel?.fetchNewsDetail(it) }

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
        // Turned off again when the next list reaches onTranslations.
        swipeRefresh?.isRefreshing = true
        newsViewModel?.fetchNewsTranslation(id)
    }

    private fun onTranslations(list: List<NewsTranslation>?) {
        swipeRefresh?.isRefreshing = false
        // A null list is passed to the adapter as it is; the placeholder below covers both null
        // and empty.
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

    private fun showTranslation(newsTranslation: NewsTranslation, position: Int) {
        // No dialog is opened once the activity is finishing, since it would belong to a window
        // that is going away.
        if (isFinishing) return
        val builder = AlertDialog.Builder(this, R.style.AppTheme_AlertTheme)
            .setTitle(newsTranslation.author.name)
            .setMessage(getTranslationText(newsTranslation.content))
            .setPositiveButton(R.string.close) { dialog, _ -> dialog.dismiss() }
        // A signed-in user likes a translation once; the row counts the like at once.
        if (!preferenceHelper?.getUserData()?.token.isNullOrEmpty() && newsTranslation.voted != 1)
            // Changes the row locally without waiting for the server: like grows by one and, when
            // voted was 0, dislike shrinks by one, e.g. like 3, dislike 2, voted 0 becomes like 4,
            // dislike 1, voted 1.
            builder.setNeutralButton(R.string.like) { _, _ ->
                newsViewModel?.reactToNewsTranslation(newsTranslation.id, true)
                adapter?.replaceItem(position, newsTranslation.copy(like = newsTranslation.like + 1,
                    dislike = newsTranslation.dislike - if (newsTranslation.voted == 0) 1 else 0, voted = 1))
            }
        builder.show()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The add item is always shown; the sign-in check happens only when it is tapped, in
        // showAddTranslation.
        menu.add(Menu.NONE, R.id.item_add, Menu.NONE, R.string.add_translation)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    /** The article's sentences, each with a textarea holding the user's own earlier translation. */
    private fun showAddTranslation() {
        val user = preferenceHelper?.getUserData()
        // A null user gives a null token too, so this also stops when nobody is signed in.
        if (user?.token.isNullOrEmpty()) {
            Toast.makeText(this, R.string.login_to_use_this_feture, Toast.LENGTH_SHORT).show()
            return
        }
        // sentences is empty until the news detail has arrived, so a tap before that does nothing.
        if (isFinishing || sentences.isEmpty()) return
        // user is not null here, as the token check above returned otherwise; the user's own row
        // is found by author id among the rows already loaded, and is null when there is none.
        val mine = adapter?.getItems()?.find { it.author.id == user!!.id }
        val form = WebView(this)
        form.settings.javaScriptEnabled = true
        // The page reaches textareaCallback through the object registered under the name
        // JSInterface.
        form.addJavascriptInterface(JavaScriptInterfaceTranslate({}, textareaCallback), "JSInterface")
        form.loadDataWithBaseURL(null, HtmlHelper(this, 1).convertDict2Html(mine, sentences, true), "text/html", "utf-8", null)
        AlertDialog.Builder(this, R.style.AppTheme_AlertTheme)
            .setTitle(R.string.add_translation)
            .setView(form)
            .setPositiveButton(R.string.ok) { _, _ -> form.evaluateJavascript("checkInput()", null) }
            .setNegativeButton(R.string.close, null)
            .show()
    }

    /**
     * The content maps each sentence index to its translation; the sentences are shown in order,
     * one a line.
     */
    private fun getTranslationText(content: String): CharSequence {
        val sentences = StringHelper.getContentTranslate(content)
        // With an empty map the whole content is rendered as HTML instead.
        if (sentences.isEmpty()) return HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY)
        // Keys are ordered as numbers, so 10 follows 2, and a non-numeric key goes last; each
        // value is rendered as HTML and flattened to plain text, e.g. {1: b, 0: a, x: c} gives the
        // lines a, b, c.
        return sentences.entries
            .sortedBy { it.key.toIntOrNull() ?: Int.MAX_VALUE }
            .joinToString("\n") { HtmlCompat.fromHtml(it.value, HtmlCompat.FROM_HTML_MODE_LEGACY).toString() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        if (item.itemId == R.id.item_add) {
            showAddTranslation()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    // This screen has no banner.
    override fun updateContentViewWithBanner(height: Int) {}
}
