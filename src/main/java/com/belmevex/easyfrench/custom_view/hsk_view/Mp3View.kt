/*
 * Wraps one MediaPlayer for a question's audio and drives a Lottie animation and a progress ring
 * from it. playAudio frees any earlier player, prefers a local file, prepares asynchronously and
 * starts by itself once ready; a main-thread Runnable then updates the ring every 200 ms while
 * playing. onRequestAudio runs before each start so the owner can silence other players, and
 * onComplete runs when the audio ends. Detaching the view frees the player.
 */
package com.belmevex.easyfrench.custom_view.hsk_view

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.belmevex.easyfrench.databinding.LayoutMp3ViewBinding
import com.belmevex.easyfrench.util.language.StringHelper
import com.belmevex.easyfrench.viewmodel.HSKViewModel
import java.io.File
import java.io.IOException

/**
 * The audio player of an exam question: the animation runs while the audio plays and the ring
 * shows how far it has got. A tap plays or pauses, unless the view is not alive (another player
 * has the sound). A downloaded copy of the audio is played when it exists.
 */
class Mp3View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding = LayoutMp3ViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Read only by the tap handler: prepared audio still starts by itself while the view is not
     * alive.
     */
    private var isAlive = true
    /**
     * Set only by the prepared listener and cleared by release; start and pause wait for it, since
     * MediaPlayer rejects them before preparation.
     */
    private var isPrepared = false
    private var onComplete: (() -> Unit)? = null
    private var onRequestAudio: (() -> Unit)? = null
    private val progressHandler = Handler(Looper.getMainLooper())

    private val updateProgress = object : Runnable {
        override fun run() {
            val player = mediaPlayer ?: return
            if (isPrepared && player.duration > 0) {
                // Percent of the duration: 15000 of 60000 ms gives 25.
                binding.progressBar.progress = player.currentPosition * 100f / player.duration
            }
            // Rescheduling stops once playback pauses or ends, so the loop ends by itself.
            if (isPrepared && player.isPlaying) progressHandler.postDelayed(this, PROGRESS_INTERVAL)
        }
    }

    init {
        binding.progressBar.progressMax = 100f
        binding.progressBar.progress = 0f
        setOnClickListener {
            if (!isAlive) return@setOnClickListener
            val player = mediaPlayer ?: return@setOnClickListener
            if (!isPrepared) return@setOnClickListener
            if (player.isPlaying) pause() else {
                // Runs before resume so the owner can pause other audio first.
                onRequestAudio?.invoke()
                resume()
            }
        }
    }

    fun isCreated(): Boolean = mediaPlayer != null

    /**
     * Loads the audio (an url or a path) and plays it once it is ready.
     */
    fun playAudio(audio: String) {
        // Frees the previous player and stops its progress loop before a new one is made.
        release()
        val offlinePath = context.filesDir.absolutePath + "/" + HSKViewModel.DATA_DIR + "/" +
                StringHelper.convertOfflinePathByUrl(audio)
        val source = if (File(offlinePath).exists()) offlinePath else audio
        val player = MediaPlayer()
        mediaPlayer = player
        try {
            player.setDataSource(source)
            player.setOnPreparedListener {
                isPrepared = true
                onRequestAudio?.invoke()
                resume()
            }
            player.setOnCompletionListener {
                // Set to full because the last tick may have come up to 200 ms before the end.
                binding.progressBar.progress = 100f
                binding.lottieAnim.pauseAnimation()
                onComplete?.invoke()
            }
            player.prepareAsync()
        } catch (e: IOException) {
            // With a bad source the player is freed, so isCreated returns false and taps do
            // nothing.
            release()
        } catch (e: IllegalArgumentException) {
            release()
        }
    }

    fun setOnComplete(onComplete: () -> Unit) {
        this.onComplete = onComplete
    }

    fun setOnRequestAudio(onRequestAudio: () -> Unit) {
        this.onRequestAudio = onRequestAudio
    }

    fun setAlive(isAlive: Boolean) {
        this.isAlive = isAlive
        alpha = if (isAlive) 1f else 0.5f
    }

    fun resume() {
        val player = mediaPlayer ?: return
        if (!isPrepared || player.isPlaying) return
        player.start()
        binding.lottieAnim.resumeAnimation()
        // Removing the callback first keeps a single loop running when resume is called again.
        progressHandler.removeCallbacks(updateProgress)
        progressHandler.post(updateProgress)
    }

    fun pause() {
        val player = mediaPlayer ?: return
        if (isPrepared && player.isPlaying) player.pause()
        binding.lottieAnim.pauseAnimation()
        progressHandler.removeCallbacks(updateProgress)
    }

    /**
     * Stops and frees the player; the next play loads the audio again.
     */
    fun stop() {
        release()
        binding.progressBar.progress = 0f
    }

    private fun release() {
        progressHandler.removeCallbacks(updateProgress)
        binding.lottieAnim.cancelAnimation()
        mediaPlayer?.release()
        mediaPlayer = null
        isPrepared = false
    }

    override fun onDetachedFromWindow() {
        // Frees the player when the view leaves the window, so the audio does not keep playing
        // behind a closed screen.
        release()
        super.onDetachedFromWindow()
    }

    companion object {
        private const val PROGRESS_INTERVAL = 200L
    }
}
