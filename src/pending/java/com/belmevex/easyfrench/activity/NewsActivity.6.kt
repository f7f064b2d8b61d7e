package com.belmevex.easyfrench.activity

import android.annotation.SuppressLint
import android.graphics.Rect
import android.media.MediaPlayer
import android.view.View
import android.webkit.WebSettings
import android.widget.TextView
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.base.BaseAudioActivity
import com.belmevex.easyfrench.databinding.ActivityNewsBinding
import com.belmevex.easyfrench.google.admob.BannerEvent
import com.belmevex.easyfrench.jsinterface.JavaScriptInterface
import com.belmevex.easyfrench.listener.AndroidViewBinding
import com.belmevex.easyfrench.listener.StringCallback
import com.belmevex.easyfrench.listener.TextSelectCallback
import com.belmevex.easyfrench.listener.VoidCallback
import com.belmevex.easyfrench.util.app.AppConstant
import com.belmevex.easyfrench.util.app.NetworkHelper
import com.belmevex.easyfrench.util.helper.AsyncHelper
import com.belmevex.easyfrench.util.news.HtmlHelper
import com.belmevex.easyfrench.util.news.NewsWordHelper
import com.belmevex.easyfrench.util.news.TagColorHelper
import com.belmevex.easyfrench.view.webview.MyChromeClient
import com.belmevex.easyfrench.viewmodel.NewsViewModel
import com.belmevex.easyfrench.util.toGone
import com.belmevex.easyfrench.util.toVisible
import java.io.IOException

class NewsActivity : BaseAudioActivity(),
    MediaPlayer.OnPreparedListener,
    BannerEvent,
    AndroidViewBinding<ActivityNewsBinding> {

    private var binding: ActivityNewsBinding? = null
    private var newsViewModel: NewsViewModel? = null
    private var mp: MediaPlayer? = null
    private var textTitle: String? = null
    private var textBody: String? = null
    private var idItem: String? = null
    private var asyncHelper: AsyncHelper<String>? = null

    private var convertedAudioUrl: String? = null
    private var convertedVideoUrl: String? = null
    private var numWords = 0
    private var badgeWordsCountTv: TextView? = null
    private var levelWords: HashMap<String, List<String>>? = null

    private val onPreExecute = VoidCallback {
        showLoadingPlaceholder()
    }

    /**
     * Plain text substitution into the script template, so both values must already be escaped.
     * The title is substituted first, so a title that contains the content placeholder would also
     * be replaced by the content.
     */
    private val onReloadTag: (String, String) -> Unit = { title, content ->
        binding?.newsWv?.loadUrl(
            AppConstant.JAVASCRIPT_RELOAD_TAG_NEWS
                .replace("myNewTitleValue", title)
                .replace("myNewContentValue", content)
        )
    }

    private val onPauseVideo = VoidCallback {
        binding?.newsWv?.loadUrl(AppConstant.JAVASCRIPT_PAUSE_VIDEO)
    }

    private val onPlayVideo = VoidCallback {
        binding?.newsWv?.loadUrl(AppConstant.JAVASCRIPT_PLAY_VIDEO)
    }

    private val onHighlightClicked = StringCallback { word ->
        runOnUiThread {
            showPopUpDetailNews(
                oldWord = word,
                levelWords = levelWords,
                "https://api.audio-host.example/api/news/play_audio_phrase",
                canSaveWord = true
            )
        }
    }

    /**
     * The selection rect is divided by CONTENT_FONT_SIZE / 16. With a font size of 20, a left edge
     * of 100 becomes 80.
     */
    private val onSelectText = TextSelectCallback { text, rect ->
        runOnUiThread {
            val view = currentFocus
            val rOld = Rect(
                (rect.left / (NewsWordHelper.CONTENT_FONT_SIZE / 16.0)).toInt(),
                (rect.top / (NewsWordHelper.CONTENT_FONT_SIZE / 16.0)).toInt(),
                (rect.right / (NewsWordHelper.CONTENT_FONT_SIZE / 16.0)).toInt(),
                (rect.bottom / (NewsWordHelper.CONTENT_FONT_SIZE / 16.0)).toInt()
            )
            showFloatingTranslateView(text, view, rOld)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        binding?.newsWv?.apply {
            settings.apply {
                javaScriptEnabled = true
                mediaPlaybackRequiresUserGesture = false
                allowFileAccess = true
                // Cached pages are used even when stale, and the network is used only on a cache
                // miss.
                cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            }
            webChromeClient = MyChromeClient(this@NewsActivity)
            setBackgroundColor(0)
            // Page scripts reach these callbacks under the name "JSInterface", so both sides must
            // use the same name.
            addJavascriptInterface(
                JavaScriptInterface(
                    onHighlightClicked,
                    onSelectText,
                    onPauseVideo,
                    onPlayVideo,
                    onReloadTag
                ), "JSInterface"
            )
            webViewClient = NewsWebViewClient(this, this@NewsActivity)
        }
    }

    private fun loadDetailNews() {
        onPreExecute.execute()
        idItem?.also { id ->
            newsViewModel?.fetchNewsDetail(id)
        }
    }

    private fun loadNumberWords() {
        newsViewModel?.detailNewsLiveData?.observe(this) { news ->
            numWords = news?.getTotalLevel(preferenceHelper) ?: 0
            if (numWords > 0) {
                levelWords = news?.toMapLevel(preferenceHelper)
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
     * true shows the placeholder and hides the content. The refresh spinner stops either way.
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
        binding?.placeHolderDetail?.placeHolderTv?.text = getLoadingText()
    }

    /**
     * Only swaps the image and text, so it relies on the placeholder already being visible.
     */
    private fun showErrorPlaceholder() {
        binding?.placeHolderDetail?.placeHolderIv?.setImageResource(R.drawable.missing_article)
        binding?.placeHolderDetail?.placeHolderTv?.text = getLoadingNewsDetailErrorText()
    }

    private fun loadContent(pubDate: String?, urlImage: String?, nameLink: String?, link: String?) {
        showLoadingPlaceholder()
        // asyncHelper must be set before this runs, or this throws.
        asyncHelper!!.run {
            execute {
                getHtmlHelper().stringContentNews(
                    textTitle,
                    textBody,
                    pubDate,
                    urlImage,
                    convertedVideoUrl,
                    nameLink,
                    link
                )
            }
        }
    }

    private fun updateTagColorContent(textTitle: String?, textContent: String?) {
        getCoroutineHelper().execute({
            val newTitle = getHtmlHelper()
                .convertHtmlContentBasic(textTitle)
            val newContent = getHtmlHelper()
                .convertHtmlContentBasic(textContent)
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
        // A missing video becomes an empty string, never null.
        convertedVideoUrl = if (!videoUrl.isNullOrEmpty())
            HtmlHelper.convertVideoUrl(videoUrl)
        else ""
    }

    private fun checkHasAudio(audioUrl: String?) {
        hideAudioLayout()
        // When offline, non-premium users get no audio and the layout stays hidden. Premium users
        // continue, so a downloaded file can still play.
        if (!NetworkHelper.isNetWork(this) && !preferenceHelper.isPremiumUser()) return
        if (!audioUrl.isNullOrEmpty()) setupAudioUrl(
            if (!audioUrl.contains("http")) "https://api.audio-host.example/" + audioUrl
            else audioUrl
        )
    }

    private fun setupAudioUrl(audioUrl: String?) {
        // The local file is used only when offline. Online playback streams audioUrl even if a
        // download exists.
        convertedAudioUrl = if (getFileAudio() != null && !NetworkHelper.isNetWork(this)) {
            if (getFileAudio()!!.exists()) getFileAudio()!!.path
            else audioUrl
        } else audioUrl
        binding?.layoutAudio?.downloadAudioBtn?.apply {
            setImageResource(
                if (getFileAudio() != null) {
                    if (getFileAudio()!!.exists()) R.drawable.ic_delete_file
                    else R.drawable.ic_download
                } else R.drawable.ic_download
            )
        }
        // Player setup failures are swallowed, leaving the audio layout as hideAudioLayout left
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
            // isPlaying can throw IllegalStateException on a player in a bad state, which is why
            // the whole block is guarded.
            mp?.run {
                if (isPlaying) stop()
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    companion object {
    }
}
