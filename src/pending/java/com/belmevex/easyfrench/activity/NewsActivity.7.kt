package com.belmevex.easyfrench.activity

import android.annotation.SuppressLint
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.view.View
import android.widget.SeekBar
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.base.BaseAudioActivity
import com.belmevex.easyfrench.databinding.ActivityNewsBinding
import com.belmevex.easyfrench.google.admob.BannerEvent
import com.belmevex.easyfrench.listener.AndroidViewBinding
import com.belmevex.easyfrench.util.eventbus.EventAudioHelper
import com.belmevex.easyfrench.util.eventbus.EventBusState
import com.belmevex.easyfrench.util.toVisible
import com.belmevex.easyfrench.viewmodel.NewsViewModel
import java.util.Locale
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import org.greenrobot.eventbus.EventBus

@SuppressLint("SetJavaScriptEnabled")
@Suppress("DEPRECATION")
class NewsActivity : BaseAudioActivity(), BannerEvent, AndroidViewBinding<ActivityNewsBinding>,
    MediaPlayer.OnPreparedListener {
    private var binding: ActivityNewsBinding? = null
    private var newsViewModel: NewsViewModel? = null
    private var mp: MediaPlayer? = null
    private var convertedAudioUrl = ""
    private var isLandscape = false
    private var screenHeight = 0
    private var userTouchScrollView = false

    private fun initAudio() {
        mp = MediaPlayer()
        mp?.apply {
            setOnPreparedListener(this@NewsActivity)
            setDataSource(convertedAudioUrl)
            prepareAsync()
            setAudioStreamType(AudioManager.STREAM_MUSIC)
            isLooping = preferenceHelper.isReplayAudio
            setOnCompletionListener {
                resetAudioMP()
            }
        }

        binding?.layoutAudio?.replayAudioBtn?.setImageResource(
            if (preferenceHelper.isReplayAudio) if (preferenceHelper.isNightMode) R.drawable.replay_checked_night else R.drawable.replay_checked
            else R.drawable.replay_unchecked
        )

        binding?.layoutAudio?.speedAudioBtn?.visibility =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) View.VISIBLE else View.GONE

        binding?.layoutAudio?.seekBar?.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags seek, so progress set from code does not seek back into the
                // player.
                if (fromUser && mp != null) {
                    mp?.seekTo(progress)
                    updateTime()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    override fun onPrepared(mp: MediaPlayer) {
        val totalTime = mp.duration
        binding?.layoutAudio?.totalTimeTv?.text = String.format(
            Locale.getDefault(), "%d:%02d",
            totalTime / 1000 / 60 % 60,
            totalTime / 1000 % 60
        )
        // The seek bar max is the duration in milliseconds, so progress passes straight to seekTo.
        binding?.layoutAudio?.seekBar?.max = totalTime
        binding?.layoutAudio?.playPauseBtn?.setImageResource(R.drawable.ic_play_filled)
        binding?.layoutAudio?.currentTimeTv?.text = "0:00"
        binding?.layoutAudio?.bottomLl?.toVisible()
    }

    private fun updateTime() {
        if (mp == null || binding?.layoutAudio?.seekBar == null || binding?.layoutAudio?.seekBar?.progress == -1
            || binding?.layoutAudio?.seekBar?.progress!! < 0
            || binding?.layoutAudio?.seekBar?.progress!! > binding?.layoutAudio?.seekBar?.max!!
        )
            return

        val currentMillisecond = mp!!.currentPosition
        EventBus.getDefault()
            .post(EventAudioHelper(EventBusState.UPDATE_TIME, currentMillisecond))
        val currentSecond =
            currentMillisecond.toDuration(DurationUnit.MILLISECONDS).inWholeSeconds.toInt() % 60
        val currentMinute =
            currentMillisecond.toDuration(DurationUnit.MILLISECONDS).inWholeMinutes.toInt() % 60
        binding?.layoutAudio?.currentTimeTv?.text =
            String.format(Locale.getDefault(), "%d:%02d", currentMinute, currentSecond)

        if (preferenceHelper.isAutoScroll && !userTouchScrollView) {
            val updatedHeight = binding?.newsWv?.height ?: 0
            // A web view no taller than the screen has nothing to scroll.
            if (updatedHeight <= screenHeight) return
            binding?.nestedSv?.smoothScrollTo(
                0,
                ((if (isLandscape) 1f * screenHeight else 0f) + (updatedHeight - screenHeight * if (isLandscape) 1.5f else 2f / 3) * (binding?.layoutAudio?.seekBar?.progress!!.toFloat() / binding?.layoutAudio?.seekBar?.max!!)).toInt(),
                1000
            )
        }
    }

    private fun changeBackgroundWord() {
        val words = newsViewModel?.detailNewsLiveData?.value?.content?.mark
        if (words.isNullOrEmpty()) return

        val progress = binding?.layoutAudio?.seekBar?.progress ?: -1
        val max = binding?.layoutAudio?.seekBar?.max ?: -1
        if (progress < 0 || progress > max) return

        val ms = mp!!.currentPosition
        // Times of the marked words to highlight at the current playback position
        val backgroundTimeList = mutableListOf<Int?>()
        for ((index, _word) in words.withIndex()) {
            // At position 0 only the first word is highlighted.
            if (ms == 0) {
                backgroundTimeList.remove(words[0].time)
                backgroundTimeList.add(words[0].time ?: -1)
                continue
            }

            // A word is current within 50 ms either side of its time, or from 50 ms after it until
            // the next word starts.
            if (ms in ((_word.time ?: 0) - 50)..((_word.time ?: 0) + 50)
                || (ms >= (_word.time ?: 0) + 50 && ms < (words.getOrNull(index + 1)?.time
                    ?: 0))
            ) {
                // Removing before adding keeps each time in the list at most once.
                backgroundTimeList.remove(_word.time)
                backgroundTimeList.add(_word.time ?: -1)
                continue
            }

            if ((_word.time ?: 0) <= ms && index == words.size - 1) {
                backgroundTimeList.remove(_word.time)
                // Within 500 ms of the end, 0 is sent instead of the last word's time.
                backgroundTimeList.add(if (ms > max - 500) 0 else _word.time ?: -1)
                break
            }
        }


        if (backgroundTimeList.isNotEmpty()) {
            var mesVal = "["
            // Each time is quoted, so the page receives strings; a null time becomes "null".
            for (time in backgroundTimeList) mesVal += "\"$time\","
            mesVal += "]"
            binding?.newsWv?.loadUrl("javascript:updateHighlight($mesVal)")
        }
    }

    fun extractSpanAndNonSpan(html: String): List<String> {
        // The last alternative can match empty, so plain text comes out one character per entry,
        // mixed with empty strings. Whole spans and single tags stay as one entry each.
        val regex = Regex("(<span[^>]*>.*?</span>)|(<.*?>)|(</.*?>)|(.*?)")
        val result = mutableListOf<String>()
        var lastEnd = 0

        for (matchResult in regex.findAll(html)) {
            if (matchResult.range.first > lastEnd) {
                result.add(html.substring(lastEnd, matchResult.range.first))
            }
            result.add(matchResult.value)
            lastEnd = matchResult.range.last + 1
        }

        if (lastEnd < html.length) {
            result.add(html.substring(lastEnd))
        }

        return result
    }
}
