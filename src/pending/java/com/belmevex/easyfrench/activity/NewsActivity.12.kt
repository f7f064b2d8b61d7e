package com.belmevex.easyfrench.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.media.MediaPlayer
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.adapter.TagColorAdapter
import com.belmevex.easyfrench.base.BaseAudioActivity
import com.belmevex.easyfrench.databinding.ActivityNewsBinding
import com.belmevex.easyfrench.google.admob.AdsHelper
import com.belmevex.easyfrench.google.admob.BannerEvent
import com.belmevex.easyfrench.listener.AndroidViewBinding
import com.belmevex.easyfrench.model.news.DictQuickSearchType
import com.belmevex.easyfrench.model.word.WordReviewItem
import com.belmevex.easyfrench.util.app.BottomSheetHelper
import com.belmevex.easyfrench.util.app.NetworkHelper
import com.belmevex.easyfrench.util.language.StringHelper
import com.belmevex.easyfrench.util.toGone
import com.belmevex.easyfrench.viewmodel.NewsViewModel
import com.belmevex.easyfrench.viewmodel.SearchViewModel
import com.google.gson.Gson
import java.util.Locale
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class NewsActivity : BaseAudioActivity(),
    MediaPlayer.OnPreparedListener, BannerEvent, AndroidViewBinding<ActivityNewsBinding> {
    companion object

    private var binding: ActivityNewsBinding? = null
    private var tagColorAdapter: TagColorAdapter? = null

    private var newsViewModel: NewsViewModel? = null

    private var searchViewModel: SearchViewModel? = null

    private var btnCurrentLang: Button? = null
    private var btnFrEn: Button? = null
    private var textTitle = ""
    private var textBody = ""
    private var textSelection = ""
    private var wordReviewItemQuickSearch: WordReviewItem? = null
    private var currentQuickSearchType: DictQuickSearchType? = null

    override fun updateContentViewWithBanner(height: Int) {
        if (bannerHeight != height) {
            bannerHeight = height
        }

        // The bottom margin equals the banner height so the scroll content is not covered. A
        // height of 0 removes the margin.
        binding?.apply {
            val params = contentSv.layoutParams as FrameLayout.LayoutParams
            params.setMargins(0, 0, 0, height)
            contentSv.layoutParams = params
        }
    }

    override fun onAdsmobEvent(event: AdsHelper) {
        super.onAdsmobEvent(event)
        // Once ads are removed, both ad containers are hidden and the margin is reset to 0.
        if (event.state == AdsHelper.State.REMOVE_ADS) {
            binding?.apply {
                containerAdView.root.toGone()
                adViewMedium.root.toGone()
            }
            updateContentViewWithBanner(0)
        }
    }

    private fun setupCurrentLang() {
        val isCurrentFrench = preferenceHelper.isFrench
        if (isCurrentFrench) {
            changeSelectButtonSelect(DictQuickSearchType.FREN)
        } else {
            changeSelectButtonSelect(DictQuickSearchType.CURRENT)
        }
        val flag = preferenceHelper.currentFlag
        // Keeps only the part after the hyphen, and only when there are exactly two parts. For
        // example "pt-BR" shows as "BR", while "en" or "a-b-c" stay unchanged.
        val currentLang = preferenceHelper.currentLanguageCode.let {
            if (it.contains("-")) {
                val strings = it.split("-").dropLastWhile { it.isEmpty() }.toTypedArray()
                if (strings.size == 2) {
                    strings[1]
                } else it
            } else it
        }
        btnCurrentLang?.text = "$flag $currentLang"

        // When the app language is French, the current-language button and its divider are hidden
        // and FREN is selected.
        btnCurrentLang?.visibility = if (isCurrentFrench) View.GONE else View.VISIBLE
        binding?.layoutQuickSearch?.viewDividerCurrent?.visibility =
            if (isCurrentFrench) View.GONE else View.VISIBLE
    }

    private fun setupQuickSearch() {
        setupTagColor()
        setupCurrentLang()

        btnCurrentLang?.setOnClickListener {
            changeSelectButtonSelect(DictQuickSearchType.CURRENT)
            requestQuickSearch()
        }
        btnFrEn?.apply {
            text = if (preferenceHelper.currentLanguageCode == "en") "🇻🇳 VI" else "\uD83C\uDFF4\uDB40\uDC67\uDB40\uDC62\uDB40\uDC65\uDB40\uDC6E\uDB40\uDC67\uDB40\uDC7F EN"
            setOnClickListener {
                changeSelectButtonSelect(DictQuickSearchType.FREN)
                requestQuickSearch()
            }
        }

        binding?.layoutQuickSearch?.btnSpeak?.setOnLongClickListener {
            BottomSheetHelper.showSelectVoice(this@NewsActivity, textSelection, preferenceHelper, speakTextHelper, false, null)

            true
        }
    }

    private fun setupTagColor() {
        val context = this
        tagColorAdapter = TagColorAdapter(context) {
            // Tag colour changes are applied only while the activity is not finishing and the web
            // view and view model exist.
            if (!isFinishing && binding?.newsWv != null && newsViewModel != null) {
                updateTagColorContent(textTitle, textBody)
            }
        }
        binding?.layoutQuickSearch?.tagColorView?.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = tagColorAdapter
        }
    }

    private fun changeSelectButtonSelect(type: DictQuickSearchType) {
        currentQuickSearchType = type
        val colorDefault = colorTextDefault
        val color = colorAccent

        btnCurrentLang?.apply {
            setTextColor(if (type == DictQuickSearchType.CURRENT) color else colorDefault)
            setTypeface(null, if (type == DictQuickSearchType.CURRENT) Typeface.BOLD else Typeface.NORMAL)
        }
        btnFrEn?.apply {
            setTextColor(if (type == DictQuickSearchType.FREN) color else colorDefault)
            setTypeface(null, if (type == DictQuickSearchType.FREN) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    private fun requestQuickSearch() {
        // Earlier results are hidden before the new search so they do not show next to the new
        // word.
        binding?.layoutQuickSearch?.wordTv?.text = StringHelper.upperFirstCase(textSelection)
            binding?.layoutQuickSearch?.meanTv?.toGone()
            binding?.layoutQuickSearch?.btnFavorite?.toGone()
            binding?.layoutQuickSearch?.progressBar?.toGone()
            binding?.layoutQuickSearch?.noteTv?.toGone()
            binding?.layoutQuickSearch?.tvDunno?.toGone()
        // The FREN target depends on the app language. Users on "en" get "vi", and everyone else
        // gets "en", matching the label on btnFrEn.
        val lang = if (currentQuickSearchType == DictQuickSearchType.FREN) {
            if (preferenceHelper.currentLanguageCode == "en") "vi" else "en"
        } else preferenceHelper.currentLanguageCode.let {
            // Unlike the button label, this lowercases the part after the hyphen and does not
            // check the part count. For example "zh-TW" searches with "tw".
            if (it.contains("-")) it.split("-").dropLastWhile { it.isEmpty() }.toTypedArray()[1].lowercase(Locale.getDefault())  else it
        }
        // Only the first character is uppercased and the rest is kept as typed. For example
        // "bonjour Paris" becomes "Bonjour Paris".
        val textCap = textSelection.substring(0, 1).uppercase(Locale.getDefault()) + textSelection.substring(1)
        val textLow = textSelection.lowercase()
        // The adapter receives the upper, lower and capitalised forms in that order, and the
        // capitalised form is passed last.
        tagColorAdapter?.apply {
            setSelectedText(textSelection.uppercase())
            setSelectedText(textLow)
            setSelectedText(textCap)
            searchViewModel?.search(textSelection, lang)
        }
    }

    private fun showAlertFavoriteOrNotebook() {
        // Nothing opens until a quick search has produced an item.
        wordReviewItemQuickSearch ?: return

        // The item is passed as a JSON string, and 765 identifies this request in the result.
        val json = Gson().toJson(wordReviewItemQuickSearch)
        startActivityForResult(
            Intent(this, NotebookActivity::class.java).apply {
                putExtra("wordReviewItem", json)
            }, 765
        )
    }

    private fun handleQuickSearchFavorite(isAdd: Boolean) {
        // This updates only the in-memory item and the icon.
        wordReviewItemQuickSearch?.apply {
            isFavorite = isAdd
        }
        binding?.layoutQuickSearch?.btnFavorite?.apply {
            setImageResource(if (isAdd) R.drawable.ic_favorite_filled else R.drawable.ic_favorite)
        }
    }


    private var bannerHeight = 0
    private var isLandscape = false
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    private var isPlayingUnplugged = false
    private var mp: MediaPlayer? = null
    private inner class HeadSetReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == Intent.ACTION_HEADSET_PLUG) {
                val file = fileAudio
                // Skips the event when offline and the audio file is set but not on disk. A null
                // file does not stop handling here.
                if(!NetworkHelper.isNetWork(applicationContext) && file != null && !file.exists())
                    return
                mp ?: return
                // The headset state is 0 when unplugged and 1 when plugged. The default of -1
                // matches neither branch and is ignored.
                when (intent.getIntExtra("state", -1)) {
                    0 -> {
                        mp?.apply {
                            if(isPlaying) {
                                pause()
                                // Records that playback stopped because of the unplug, so plugging
                                // back in can resume it.
                                isPlayingUnplugged = true
                                binding?.layoutAudio?.playPauseBtn?.setImageResource(R.drawable.ic_play_filled)
                            }
                        }
                    }
                    1 -> {
                        mp?.apply {
                            // Starts playback whenever the player is idle, or when it was paused
                            // by an unplug.
                            if(!isPlaying || isPlayingUnplugged ) {
                                start()
                                updateSpeedAudio()
                                binding?.layoutAudio?.playPauseBtn?.setImageResource(R.drawable.ic_pause_filled)
                                // Restarts the per-second progress callback after 1000 ms.
                                binding?.layoutAudio?.seekBar?.postDelayed(onEverySecond, 1.toDuration(
                                    DurationUnit.SECONDS
                                ).inWholeMilliseconds)
                            }
                        }
                    }
                }
            }
        }
    }
}
