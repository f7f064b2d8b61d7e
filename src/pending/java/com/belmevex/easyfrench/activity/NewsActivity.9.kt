package com.belmevex.easyfrench.activity

import android.content.Intent
import android.media.MediaPlayer
import android.os.AsyncTask
import android.text.SpannableString
import android.text.style.UnderlineSpan
import androidx.appcompat.app.AlertDialog
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.adapter.NewsAdapter
import com.belmevex.easyfrench.base.BaseAudioActivity
import com.belmevex.easyfrench.databinding.ActivityNewsBinding
import com.belmevex.easyfrench.fragment.SimpleEditTextDF
import com.belmevex.easyfrench.google.admob.BannerEvent
import com.belmevex.easyfrench.listener.AndroidViewBinding
import com.belmevex.easyfrench.model.offline_dictionary.Word
import com.belmevex.easyfrench.model.word.WordReviewItem
import com.belmevex.easyfrench.util.Extensions
import com.belmevex.easyfrench.util.app.ApplicationUtils
import com.belmevex.easyfrench.util.app.GetBitmapTask
import com.belmevex.easyfrench.util.bounceClick
import com.belmevex.easyfrench.util.eventbus.EventAudioHelper
import com.belmevex.easyfrench.util.eventbus.EventBusState
import com.belmevex.easyfrench.util.isUpAndroidM
import com.belmevex.easyfrench.util.news.HandlerThreadCheckSeen
import com.belmevex.easyfrench.util.news.HandlerThreadGetNumTranslate
import com.belmevex.easyfrench.util.toGone
import com.belmevex.easyfrench.util.toVisible
import com.belmevex.easyfrench.viewmodel.NewsViewModel
import com.belmevex.easyfrench.viewmodel.SearchViewModel

class NewsActivity : BaseAudioActivity(), MediaPlayer.OnPreparedListener,
    BannerEvent, AndroidViewBinding<ActivityNewsBinding> {

    companion object

    /**
     * Wires every button. A null binding leaves all listeners unset.
     */
    override fun onClick(binding: ActivityNewsBinding?) {
        binding?.run {
            layoutAudio.run {
                replayAudioBtn.bounceClick {
                    changeRepeatAudio()
                }

                skipBackBtn.bounceClick{
                    skipBackAudio()
                }

                skipNextBtn.bounceClick{
                    skipNextAudio()
                }

                playPauseBtn.bounceClick{
                    playPauseAudio()
                    // Store the state after the toggle, so closing quick search can resume
                    // playback only if audio was playing here.
                    statePlayed = stateMediaPlay
                }

                speedAudioBtn.bounceClick {
                    showDialogChangeSpeedAudio()
                }

                downloadAudioBtn.bounceClick{
                    checkDownloadDeleteAudio()
                }
            }

            layoutQuickSearch.run {
                btnSpeak.bounceClick {
                    // Pause the article audio first so the speech is not heard over it.
                    if (mp?.isPlaying == true)
                        playPauseAudio()
                    speakTextHelper.speakText(textSelection, null)
                }

                btnFavorite.bounceClick {
                    showAlertFavoriteOrNotebook()
                }

                searchBtn.bounceClick {
                    // A search with no selected text is ignored.
                    if (textSelection.isEmpty())
                        return@bounceClick
                    showDetailSearch(textSelection)
                }

                btnCopy.bounceClick {
                    Extensions.copyToClipboard(this@NewsActivity, "Easy French", textSelection)
                }

                closeBtn.bounceClick {
                    root.toGone()
                    // Resume only when audio was playing before and is paused now.
                    if (statePlayed && !stateMediaPlay)
                        playPauseAudio()
                }

                noteTv.bounceClick {
                    showAlertAddNote()
                }

                tvDunno.bounceClick {
                    intentDunnoDict()
                    trackerEvent("quick_search", "easy_french", "clicked")
                }
            }

            printBtn.bounceClick {
                printArticle()
            }

            translateBtn.bounceClick {
                // Translation needs an article id. Taps before one is set do nothing.
                if (idItem.isNullOrEmpty())
                    return@bounceClick
                intentTranslateActivity()
            }

            shareBtn.bounceClick {
                shareLinkArticle()
            }
        }
    }

    private fun intentDunnoDict() {
        if (ApplicationUtils.isAppInstalled(this, "ai.dunno.dict")) {
            // Passes the selected text to that app as plain text. If the app is not installed, a
            // store page opens.
            val launchIntent = packageManager.getLaunchIntentForPackage("ai.dunno.dict")!!
            launchIntent.run {
                putExtra(Intent.EXTRA_TEXT, textSelection)
                setType("text/plain")
                startActivity(this)
            }
        } else {
            ApplicationUtils.gotoUrl(this, "https://play.google.com/store/apps/details?id=com.belmevex.faztaa")
        }
    }

    private fun setNoteTv(note: String?) {
        binding?.layoutQuickSearch?.run {
            noteTv.toVisible()
            tvDunno.toVisible()
        }

        binding?.layoutQuickSearch?.noteTv?.run {
            if(note.isNullOrEmpty()) {
                // With no note, the whole label is underlined so it reads as a prompt to add one.
                val spanString = SpannableString("📝 " + getString(R.string.add_note))
                spanString.setSpan(
                    UnderlineSpan(),
                    0,
                    spanString.length,
                    0
                )
                text = spanString
            } else {
                text = "📝 $note"
            }
        }
    }

    private var binding: ActivityNewsBinding? = null
    private var myReceiver: HeadSetReceiver? = null
    private var mHandlerCheckSeen: HandlerThreadCheckSeen<NewsAdapter.NewsViewHolder>? = null
    private var mHandlerGetNumTrans: HandlerThreadGetNumTranslate<NewsAdapter>? = null
    private var mp: MediaPlayer? = null
    internal var textSelection: String = ""
    internal var wordReviewItemQuickSearch: WordReviewItem? = null
    private var newsViewModel: NewsViewModel? = null
    internal var searchViewModel: SearchViewModel? = null
    private var idItem: String? = null
    private var statePlayed: Boolean = false

    private fun showAlertAddNote() {
        val fm = supportFragmentManager
        // A note is only added when a quick-search word is present.
        wordReviewItemQuickSearch ?: return
        val dialog = SimpleEditTextDF.newInstance()
        dialog.run {
            setDialogTitle(SpannableString(this@NewsActivity.getString(R.string.add_note)))
            val edtHint =
                    this@NewsActivity.getString(R.string.enter_note)
            setEdtHint(edtHint)
            // Prefill with the existing note, or an empty field if there is none.
            setEditText(searchViewModel!!.noteResult.value?.note ?: "")
            setDoneClickListener { s ->
                searchViewModel?.addNote(wordReviewItemQuickSearch!!.word, s!!)
                true
            }
            show(fm, tag)
        }
    }

    override fun onNewsAudioEvent(event: EventAudioHelper) {
        super.onNewsAudioEvent(event)
        when (event.stateChange) {
            EventBusState.SKIP_BACK -> skipBackAudio()
            EventBusState.SKIP_NEXT -> skipNextAudio()
            EventBusState.PLAY_PAUSE -> playPauseAudio()
            EventBusState.REPEAT -> changeRepeatAudio()
            EventBusState.SEEK_BAR -> {
                if (mp != null) {
                    // After seeking, sync the seek bar and the time label to the new position.
                    mp!!.seekTo(event.current)
                    binding?.layoutAudio?.seekBar?.progress = event.current
                    updateTime()
                }
            }
            else -> {
            }
        }
    }

    private fun updateSpeedAudio() {
        // Speed is applied only while the player exists and is not playing. Otherwise the call
        // does nothing.
        if (isFinishing || mp == null || mp!!.isPlaying || preferenceHelper == null)
            return

        try {
            // PlaybackParams needs Android M or later. On older versions the stored speed is
            // ignored.
            isUpAndroidM {
                // stored speed is in tenths of the normal rate
                val speed: Float = preferenceHelper.audioSpeed / 10.0f
                // A bad player state or an unsupported speed throws. The exception is swallowed,
                // so the current speed stays.
                mp!!.playbackParams = mp!!.playbackParams.setSpeed(speed)
            }
        } catch (e: IllegalStateException) {
        } catch (e: IllegalArgumentException) {
        }

    }

    private fun printArticle() {
        AlertDialog.Builder(this, R.style.AppTheme_AlertTheme)
                .setTitle(getString(R.string.print_article_question))
                .setMessage(getString(R.string.print_article_desc))
                .setPositiveButton(R.string.yes) { _, _ ->
                    binding?.newsWv?.run {
                        // The WebView is captured as a bitmap on the shared thread pool, off the
                        // main thread.
                        GetBitmapTask(this@NewsActivity)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this)
                    }
                }
                .setNegativeButton(R.string.no) { _, _ ->

                }.setIcon(R.drawable.question)
                .setCancelable(false)
                .show()
    }

    private fun shareLinkArticle() {
        // Without an article id there is no link to share.
        if (idItem == null)
            return
        val strUrl = "https://articles.example/new/detail/$idItem"
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share))
        share.putExtra(Intent.EXTRA_TEXT, strUrl)
        startActivity(
                Intent.createChooser(
                        share,
                        resources.getString(R.string.share_this_article)
                )
        )
    }

    /**
     * Builds HTML text. The kind comes first in color1, then each meaning on its own line in
     * color2. With no meanings the result is "", even if a kind is set.
     */
    internal fun convertMeansWord(content: Word.Content): String {
        if (content.means.isNullOrEmpty())
            return ""
        val builder = StringBuilder()
        val isNightMode = preferenceHelper.isNightMode()
        val color1 =
                if (!isNightMode) "#A32B2E" else "#DCE775"
        val color2 =
                if (!isNightMode) "#2196F3" else "#4DD0E1"
        if (!content.kind.isNullOrEmpty()) {
            builder.append(
                    String.format(
                            "<font color = '%s'>%s</font>",
                            color1,
                            if (builder.isEmpty()) "☆ ${content.kind}" else "<br><br>☆ ${content.kind}"
                    )
            )
        }
        content.means?.forEach {
            builder.append(
                    String.format(
                            "<font color = '%s'>%s</font>",
                            color2,
                            if (builder.isEmpty()) " ◆ ${it.mean}" else "<br> ◆ ${it.mean}"
                    )
            )
        }
        return builder.toString()
    }

    /**
     * Release order matters. Unregister the receiver first, then empty each handler queue before
     * quitting it so queued work is dropped. Then free the player and stop the seek bar runnables.
     */
    override fun onDestroy() {
        myReceiver?.run {
            unregisterReceiver(this)
            myReceiver = null
        }
        mHandlerCheckSeen?.run {
            clearQueue()
            quit()
        }
        mHandlerGetNumTrans?.run {
            clearQueue()
            quit()
        }
        mp?.run {
            stop()
            release()
            mp = null
        }
        // These runnables repost themselves. Removing them keeps them from touching the released
        // player or the cleared binding.
        binding?.layoutAudio?.seekBar?.run {
            removeCallbacks(onEverySecond)
            removeCallbacks(onEvery50MiliSeconds)
        }
        searchViewModel?.clearDisposable()
        newsViewModel?.clearDisposable()
        speakTextHelper?.shutdown()
        // Clear the binding before super, so callbacks that arrive late see null and do nothing.
        binding = null
        super.onDestroy()
    }
}
