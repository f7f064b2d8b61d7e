package com.belmevex.easyfrench.activity

import android.media.MediaPlayer
import android.widget.Toast
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.base.BaseAudioActivity
import com.belmevex.easyfrench.databinding.ActivityNewsBinding
import com.belmevex.easyfrench.fragment.AudioSpeedDF
import com.belmevex.easyfrench.google.admob.BannerEvent
import com.belmevex.easyfrench.listener.AndroidViewBinding
import com.belmevex.easyfrench.util.app.NetworkHelper
import com.belmevex.easyfrench.util.eventbus.EventAudioHelper
import com.belmevex.easyfrench.util.eventbus.EventBusState
import com.belmevex.easyfrench.util.news.DownloadAudioHelper
import com.belmevex.easyfrench.util.ui.AlertHelper
import com.belmevex.easyfrench.viewmodel.NewsViewModel
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.LinkedList
import java.util.Queue

class NewsActivity : BaseAudioActivity(), MediaPlayer.OnPreparedListener, BannerEvent, AndroidViewBinding<ActivityNewsBinding> {
    private var binding: ActivityNewsBinding? = null
    private var newsViewModel: NewsViewModel? = null
    private var idItem: String? = null

    private var isPlayVideo = false

    // Audio
    private var mp: MediaPlayer? = null
    private var convertedAudioUrl: String? = null
    private lateinit var textTitle: String
    private lateinit var textBody: String
    private lateinit var listTitle: List<String>
    private lateinit var listBody: List<String>

    fun prepareHtml() {
        if (newsViewModel?.detailNewsLiveData?.value?.content?.mark.isNullOrEmpty())
            return

        val listMarkWord = newsViewModel?.detailNewsLiveData?.value?.content?.mark!!
        val regex = "<[^>]*>.*?</[^>]*>".toRegex()
        var wordLoop = ""
        var strTemp = ""
        var strBeforeNotFit = ""
        // Title tokens come first, then body tokens, so the result can be split back at the
        // original title size.
        val queue: Queue<String> = LinkedList()
        queue.addAll(listTitle)
        queue.addAll(listBody)
        // Every token taken from the queue is appended here exactly once, so the output keeps the
        // input's order and count.
        val queueTemp: MutableList<String> = LinkedList()
        var timeFit = 0
        // Each mark word is matched against the visible text of consecutive title and body tokens,
        // in order. The first span of a matched run gets id="<time>", and time -1 is used when
        // absent.
        listMarkWord.forEachIndexed { i, t ->
            if (!t.value.isNullOrEmpty()) {
                wordLoop = t.value!!
                // A missing time becomes -1, so that span gets id="-1".
                timeFit = t.time ?: -1

                if (wordLoop.isNotEmpty()) {
                    strTemp = ""
                    loop@ while (true) {
                        if (queue.isNotEmpty()) {
                            // The scan restarts at the queue head and builds up the visible text
                            // token by token until it matches or fails.
                            for (j in 0 until queue.size) {
                                val word = queue.elementAt(j)
                                // Nếu là thẻ
                                word.let {
                                    // Only a span's inner text counts toward the match. Bare
                                    // opening or closing tags add nothing.
                                    if (it.matches("<span[^>]*>.*?</span>".toRegex())) {
                                        strTemp += it.substringAfter(">").substringBeforeLast("</span>")
                                    } else if (it.matches("<[^>]*>".toRegex()) || it.matches("</[^>]*>".toRegex())) {
                                        println(word)
                                    } else {
                                        strTemp += it
                                    }
                                }

                                // A match is exact, equal after trimming, contained after
                                // trimming, or equal once edge punctuation is stripped.
                                if (strTemp == wordLoop || strTemp.trim() == wordLoop.trim()
                                    || strTemp.trim().contains(wordLoop.trim())
                                    || handleWordFail(strTemp) == handleWordFail(wordLoop)
                                ) {
                                    // Move tokens 0..j to the output. Each run of j+1 tokens is
                                    // consumed in one step.
                                    for (s in 0..j) {
                                        val item = queue.poll()
                                        item.let {
                                            if (item.contains("<span"))
                                               queueTemp.add(item.replace("<span", "<span id=\"$timeFit\"", ignoreCase = true))
                                            else
                                               queueTemp.add(it)
                                        }
                                    }
                                    // This is kept so a later mark word already inside this
                                    // matched text is skipped instead of consuming more tokens.
                                    strBeforeNotFit = strTemp
                                    break@loop
                                } else if (wordLoop.startsWith(strTemp)) {
                                    if (strTemp.length > wordLoop.length) {
                                        for (s in 0..j) {
                                            queue.poll()?.let { queueTemp.add(it) }
                                        }
                                        break@loop
                                    }
                                } else if (strBeforeNotFit.contains(wordLoop)) {
                                    break@loop
                                } else {
                                    // On a mismatch the head token passes through untagged and
                                    // matching restarts from the next one.
                                    queue.poll()?.let { queueTemp.add(it) }
                                    strTemp = ""
                                    continue@loop
                                }
                            }
                        }
                        // Reached when the queue is empty or every remaining token was scanned
                        // without a match. This mark is then dropped.
                        break@loop
                    }
                }
            }
        }

        // Tokens left after the last mark pass through unchanged.
        if (queue.size > 0)
            queueTemp.addAll(queue)
        println("queueTemp ${queueTemp.size}")

        // Both lists are views of queueTemp. The title keeps its original token count, because the
        // total count is preserved.
        listTitle = queueTemp.subList(0, listTitle.size)
        listBody = queueTemp.subList(listTitle.size, queueTemp.size)

        textTitle = listTitle.joinToString("")
        textBody = listBody.joinToString("")
        updateTagColorContent(textTitle, textBody)
    }

    /**
     * Strips apostrophes, commas and periods from both ends, recursively. For example "'bonjour.,"
     * becomes "bonjour". An empty string is returned as is.
     */
    private fun handleWordFail(w: String): String {
        if (w.isNotEmpty()) {
            if (w[0] == '\'' ||
                w[0] == ',' ||
                w[0] == '.' ||
                w[0] == '’'
            ) {
                return handleWordFail(w.substring(1))
            } else if (w[w.length - 1] == '\'' ||
                w[w.length - 1] == ',' ||
                w[w.length - 1] == '.' ||
                w[w.length - 1] == '’'
            ) {
                return handleWordFail(w.substring(0, w.length - 1))
            }
        }
        return w
    }

    private fun resetAudioMP() {
        if (mp == null)
            return

        binding?.layoutAudio?.seekBar?.progress = 0
        binding?.layoutAudio?.currentTimeTv?.text = "0:00"

        // With replay on, the position and play icon are left as they are. AUDIO_COMPLETED is
        // posted either way.
        if (!preferenceHelper.isReplayAudio) {
            mp!!.seekTo(0)
            binding?.layoutAudio?.playPauseBtn?.setImageResource(R.drawable.ic_play_filled)
            showAppBar(true)
        }

        EventBus.getDefault().post(EventAudioHelper(EventBusState.AUDIO_COMPLETED))
    }

    private fun playPauseAudio() {
        // With no network and no downloaded file there is nothing to play.
        if (!NetworkHelper.isNetWork(this) && getFileAudio()?.exists() != true) {
            if (!isFinishing)
                Toast.makeText(this, resources.getString(R.string.audio_not_downloaded), Toast.LENGTH_SHORT).show()
            return
        }

        if (mp == null)
            return

        if (!mp!!.isPlaying) {
            // When a video is flagged as playing, the page's playOrPauseVideo script is called
            // before audio starts.
            if (isPlayVideo)
                binding?.newsWv?.loadUrl("javascript:playOrPauseVideo()")

            updateSpeedAudio()
            mp!!.start()
            binding?.layoutAudio?.apply {
                playPauseBtn.setImageResource(R.drawable.ic_pause_filled)
                // Starts the one-second and 50 ms seekbar update callbacks.
                seekBar.postDelayed(getOnEverySecond(), 1000)
                seekBar.postDelayed(getOnEvery50MiliSeconds(), 50)
            }

            showAppBar(false)
        } else {
            mp!!.pause()
            binding?.layoutAudio?.playPauseBtn?.setImageResource(R.drawable.ic_play_filled)
        }
    }

    private fun getStateMediaPlay(): Boolean {
        // Besides returning the state, this shows the not-downloaded toast when offline without a
        // local file.
        if (!NetworkHelper.isNetWork(this) && getFileAudio()?.exists() != true) {
            if (!isFinishing)
                Toast.makeText(this, resources.getString(R.string.audio_not_downloaded), Toast.LENGTH_SHORT).show()
            return false
        }

        if (mp == null)
            return false
        return mp!!.isPlaying
    }

    private fun skipNextAudio() {
        if (mp == null)
            return

        // Skips ahead 3000 ms, clamped to the duration. With duration 60000 and position 58000, it
        // seeks to 60000.
        val newTime: Int = if (mp!!.currentPosition <= mp!!.duration - 3000) {
            mp!!.currentPosition + 3000
        } else {
            mp!!.duration
        }

        mp!!.seekTo(newTime)
        binding?.layoutAudio?.seekBar?.progress = newTime
        updateTime()
    }

    private fun skipBackAudio() {
        if (mp == null)
            return

        // Skips back 5000 ms, clamped to 0. Position 3000 seeks to 0.
        val newPos = if (mp!!.currentPosition >= 5000) {
            mp!!.currentPosition - 5000
        } else {
            0
        }

        mp!!.seekTo(newPos)
        binding?.layoutAudio?.seekBar?.progress = newPos
        updateTime()
    }

    private fun changeRepeatAudio() {
        preferenceHelper.isReplayAudio = !preferenceHelper.isReplayAudio
        binding?.layoutAudio?.replayAudioBtn?.setImageResource(if (preferenceHelper.isReplayAudio) if (preferenceHelper.isNightMode) R.drawable.replay_checked_night else R.drawable.replay_checked else R.drawable.replay_unchecked)
        mp?.isLooping = preferenceHelper.isReplayAudio
    }

    private fun showDialogChangeSpeedAudio() {
        if (mp == null)
            return

        // Playback is paused before the speed dialog opens and is not resumed here.
        if (mp!!.isPlaying) {
            mp!!.pause()
            binding?.layoutAudio?.playPauseBtn?.setImageResource(R.drawable.ic_play_filled)
        }

        val df = AudioSpeedDF()
        df.show(supportFragmentManager, df.tag)
    }

    private fun getFileAudio(): File? {
        return if (applicationContext != null && idItem != null)
            // The path is <filesDir>/audios/<idItem>.mp3. It is null without an id.
            File(applicationContext!!.filesDir.absolutePath + "/audios/$idItem.mp3")
        else
            null
    }

    private fun checkDownloadDeleteAudio() {
        val fileAudio = getFileAudio()
        // An existing file offers deletion. Otherwise a download is offered.
        if (fileAudio != null && fileAudio.exists()) {
            val title = resources.getString(R.string.delete_audio_title)
            val message = resources.getString(R.string.delete_audio_desc)
            AlertHelper.showYesNoAlert(this, R.drawable.alert, title, message,
                {
                    // Xóa audio
                    if (fileAudio.delete()) {
                        binding?.layoutAudio?.downloadAudioBtn?.setImageResource(R.drawable.ic_download)
                        Toast.makeText(
                            this,
                            resources.getString(R.string.delete_audio_successfully),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Toast.makeText(
                            this,
                            resources.getString(R.string.delete_audio_failed),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }, null
            )

        } else {
            showDialogDownloadAudio()
        }
    }

    private fun showDialogDownloadAudio() {
        if (!isFinishing && !isDestroyed) {
            // Check premium user
            if (!preferenceHelper.isPremiumUser) {
                DownloadAudioHelper.showPremiumOnlyAlert(this)
                return
            }

            if (NetworkHelper.isNetWork(this)) {
                val helper = DownloadAudioHelper(this, idItem)
                // With no converted URL, nothing is downloaded and no message is shown.
                if (convertedAudioUrl != null && convertedAudioUrl!!.isNotEmpty())
                    helper.downloadAudioWithUrl(convertedAudioUrl , true)
            } else {
                Toast.makeText(
                        this,
                        getString(R.string.download_audio_no_interner),
                        Toast.LENGTH_SHORT
                ).show()
            }
        }

    }
}
