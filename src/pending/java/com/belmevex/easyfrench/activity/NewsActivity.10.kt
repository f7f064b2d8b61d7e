package com.belmevex.easyfrench.activity

import android.content.Intent
import android.media.MediaPlayer
import android.text.Html
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.base.BaseAudioActivity
import com.belmevex.easyfrench.databinding.ActivityNewsBinding
import com.belmevex.easyfrench.fragment.HistoryBSDF
import com.belmevex.easyfrench.fragment.NewsFragment
import com.belmevex.easyfrench.fragment.SettingsBSDF
import com.belmevex.easyfrench.google.admob.BannerEvent
import com.belmevex.easyfrench.listener.AndroidViewBinding
import com.belmevex.easyfrench.util.toGone
import com.belmevex.easyfrench.util.toVisible
import com.belmevex.easyfrench.viewmodel.NewsViewModel
import com.google.gson.JsonSyntaxException
import java.util.HashMap
import java.util.regex.Pattern
import kotlin.text.Regex

class NewsActivity : BaseAudioActivity(), MediaPlayer.OnPreparedListener, BannerEvent,
    AndroidViewBinding<ActivityNewsBinding> {
    private var mp: MediaPlayer? = null
    private var idItem: String? = null
    private var newsViewModel: NewsViewModel? = null
    private var itemFavorite: MenuItem? = null
    private var itemWordsReview: MenuItem? = null
    private var badgeWordsCountTv: TextView? = null
    private var badgeTranslateTv: TextView? = null
    private var numWords = 0
    private var isFavorite = false
    var levelWords: HashMap<String, MutableList<String>>? = null
    private var isDifficult = false
    private var menu: Menu? = null
    private var binding: ActivityNewsBinding? = null

    /**
     * The native library is loaded once, when the class is first initialized, before any instance
     * is created.
     */
    companion object {
        init {
            System.loadLibrary("native-lib");
        }
    }

    override fun getViewBinding(): ActivityNewsBinding {
        // The binding is kept so that menu and click handlers can reach the views after inflation.
        binding = ActivityNewsBinding.inflate(layoutInflater)
        return binding!!
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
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

    private fun updateMenu() {
        // The menu does not exist until onCreateOptionsMenu has run, so earlier calls do nothing.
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
        // The count text is only written when it is positive; a zero count just hides the badge.
        if (numWords > 0)
            badgeWordsCountTv?.text = numWords.toString()
        badgeWordsCountTv?.visibility = if (numWords > 0) View.VISIBLE else View.GONE
        // The icon and the count forward to the same handler, so tapping any part of the badge
        // acts like selecting the menu item.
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
        // Each call inflates a fresh action view, so the icon and listeners below are attached to
        // the new view every time the menu is refreshed.
        itemListen.setActionView(R.layout.badge_menu_item)
        actionView = itemListen.actionView!!
        val ic_badge = actionView.findViewById<ImageView>(R.id.ic_badge)
        ic_badge.setImageDrawable(drawableIcHeadphones)
        val badgeListenCountTv = actionView.findViewById<TextView>(R.id.notifcation_item_menu_textview)
        if (idItem != null) {
            try {
                badgeListenCountTv.toVisible()
                val news = newsViewModel!!.detailNewsLiveData.value
                // The title is wrapped in its own paragraph so it counts too. This is the same
                // string intentListenActivity sends as "sentences", so the badge matches what the
                // listen screen receives.
                val importantContent = "<p>" + news!!.title + "</p>" + news.content.componentsBody
                // Initialize the list to hold paragraph contents
                val paragraphContents: MutableList<String> = mutableListOf()

                // Regex pattern to match content inside <p></p> tags
                val pattern = Pattern.compile("<p>(.*?)</p>")
                // The match is non-greedy, so each paragraph is matched separately. Without
                // DOTALL, "." does not cross line breaks, so a paragraph whose raw HTML contains a
                // newline is not matched.
                val matcher = pattern.matcher(importantContent)

                // Extract paragraph contents using the pattern
                while (matcher.find()) {
                    val paragraphContentRaw = matcher.group(1)
                    val paragraphContent =
                        Html.fromHtml(paragraphContentRaw).toString().replace(Regex("[。\n]"), "")
                    // Blank paragraphs and the "Difficult words" section are skipped. For example,
                    // "<p>Titre</p><p> </p><p>Bonjour</p>" gives a count of 2.
                    if (paragraphContent.replace(Regex("\\s+"), "")
                            .isNotEmpty() && !HtmlCompat.fromHtml(paragraphContent, HtmlCompat.FROM_HTML_MODE_LEGACY)
                            .toString().contains("Difficult words")
                    ) {
                        if (paragraphContentRaw != null) {
                            // The raw HTML is stored, not the stripped text; only the count is
                            // used here.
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
        // The translate badge starts hidden here, so "isTranslate" is false unless something else
        // makes it visible.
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
                    // Playback is paused before leaving, and the button is switched to the play
                    // icon so it matches the paused state on return.
                    mp?.let {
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
        newsViewModel!!.detailNewsLiveData.value?.let {
            intent.putExtra("sentences", "<p>" + it.title + "</p>" + it.content.componentsBody)
            intent.putExtra("source", it.source)
        } ?: intent.putExtra("news_id", idItem)
        startActivity(intent)
    }

    private fun intentTranslateActivity() {
        val intent = Intent(this, TranslateActivity::class.java)
        intent.putExtra("news_id", idItem)
        intent.putExtra("isDifficult", isDifficult)
        intent.putExtra("isTranslate", badgeTranslateTv!!.visibility == View.VISIBLE)
        // Audio position extras are sent only when a player exists and the audio bar is shown. The
        // seek bar values are the current position and the duration.
        if (binding?.layoutAudio?.bottomLl!!.visibility == View.VISIBLE && mp != null) {
            intent.putExtra("hasAudio", true)
            intent.putExtra("isPlaying", mp!!.isPlaying)
            intent.putExtra("current", binding?.layoutAudio?.seekBar?.progress)
            intent.putExtra("duration", binding?.layoutAudio?.seekBar?.max)
        }
        // Nothing is started until the news has loaded.
        if (newsViewModel?.detailNewsLiveData?.value != null)
            startActivity(intent)
    }

    override fun onBackPressed() {
        // An open quick-search panel is closed first instead of leaving the screen.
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
            setItemNewsCallback { (id), _ ->
                NewsFragment.intentNewsActivity(this@NewsActivity, id, true, null, this@NewsActivity.adsReward)
            }
            show(supportFragmentManager, tag)
        }
    }

}
