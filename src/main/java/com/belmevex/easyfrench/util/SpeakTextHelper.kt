/*
 * Reads French text aloud one chunk at a time. speak cleans the text, splits it into a queue of
 * chunks and starts playAudio. With a network, playAudio downloads the head chunk as an mp3 from
 * an online speech service and plays it through MediaPlayer, falling back to the TextToSpeech
 * engine on failure. Without a network, it uses the engine directly. When a chunk finishes,
 * playNextChunk plays the next one; when the queue empties, it restores the speaker icon and
 * invokes onCompleteAudioCallback. The queue, the isPlaying flag and the icon view are shared by
 * both playback paths.
 */
package com.belmevex.easyfrench.util

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.AsyncTask
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.widget.ImageView
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.listener.BooleanCallback
import com.belmevex.easyfrench.util.app.NetworkHelper
import com.belmevex.easyfrench.util.app.PreferenceHelper
import com.belmevex.easyfrench.util.language.DownloadAudioProgress
import java.io.IOException
import java.net.URLEncoder
import java.util.HashMap
import java.util.Locale
import java.util.regex.Pattern

class SpeakTextHelper(
    private val context: Context,
    private var onCompleteAudioCallback: (() -> Unit)? = null,
    ) : UtteranceProgressListener(),
    TextToSpeech.OnInitListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private val preferenceHelper by lazy {
        PreferenceHelper(
            context,
            "com.belmevex.easyfrench"
        )
    }
    /**
     * The engine is created on first access, and onInit later reports its readiness asynchronously
     * through this listener.
     */
    private val tts: TextToSpeech by lazy { TextToSpeech(context, this) }
    /**
     * Chunks still to be played. The head is removed once its playback starts, so during playback
     * the head is already the next chunk.
     */
    private val sentence = ArrayList<String>()
    private var mp: MediaPlayer? = MediaPlayer()
    private var isSupport = true
    /**
     * A manual flag set by onStart and setPlaying. isPlaying ORs it with the live engine or player
     * state.
     */
    private var isPlaying = false
    fun setPlaying(isPlaying: Boolean) {
        this.isPlaying = isPlaying
    }
    fun isPlaying(): Boolean {
        // With a network, MediaPlayer state is reported; otherwise the TTS engine's
        // state is reported.
        return if (NetworkHelper.isNetWork(context)) {
            val player = mp ?: return false
            player.isPlaying || isPlaying
        } else {
            tts.isSpeaking || isPlaying
        }
    }
    /**
     * When true, the MediaPlayer speed is set from the stored audio speed as soon as playback
     * starts.
     */
    private var isUseSpeed = false
    fun setUseSpeed(isUse: Boolean) {
        this.isUseSpeed = isUse
    }

    private var ivSpeak: ImageView? = null
    private var selectedSpeaker: Int = R.drawable.speaker_fill

    /**
     * Shows orgSpeaker when idle and selectedSpeaker while speaking. It does nothing when no view
     * was given.
     */
    private fun changeSpeakIcon(isSpeaking: Boolean) {
        ivSpeak?.setImageResource(if (!isSpeaking) orgSpeaker else selectedSpeaker)
    }

    private var orgSpeaker: Int = R.drawable.speaker

    /**
     * A failed init, missing French data, an unsupported language or an IllegalArgumentException
     * all mark French as unsupported.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            try {
                val result = tts.setLanguage(Locale.FRANCE)
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    isSupport = false
                }
            } catch (ex: IllegalArgumentException) {
                isSupport = false
            }
        } else {
            isSupport = false
        }
    }

    override fun onCompletion(mp: MediaPlayer) {
        playNextChunk()
    }

    /**
     * Shared by both completion paths: an empty queue ends the run, otherwise the next chunk is
     * played.
     */
    private fun playNextChunk() {
        if (sentence.isNotEmpty()) {
            playAudio()
        } else {
            isPlaying = false
            changeSpeakIcon(false)
            onCompleteAudioCallback?.invoke()
        }
    }

    override fun onStart(utteranceId: String) {
        isPlaying = true
    }

    override fun onDone(utteranceId: String) {
        // onDone is called off the main thread, so the icon update and the callback are posted to
        // the main looper.
        Handler(Looper.getMainLooper()).post { playNextChunk() }
    }

    /**
     * The completion callback is not invoked, and the remaining chunks stay queued for reSpeak.
     */
    override fun onError(utteranceId: String) {
        isPlaying = false
        changeSpeakIcon(false)
    }

    /**
     * Plays whatever is now at the head of the queue. With an empty queue it only stops the
     * current output.
     */
    fun reSpeak(){
        playAudio()
    }

    /**
     * isChangeState stays false, so the icon is not switched to selected at the start, though it
     * is reset at the end.
     */
    fun speakText(text: String?, ivSpeak: ImageView?) {
        speak(text, ivSpeak)
    }

    private fun speak(
        sentence: String?, ivSpeak: ImageView? = null, isChangeState: Boolean = false,
        orgSpeaker: Int = R.drawable.speaker, selectedSpeaker: Int = R.drawable.speaker_fill
    ) {
        sentence?.let {
            orgSpeaker.let {
                this.orgSpeaker = it
            }
            selectedSpeaker.let {
                this.selectedSpeaker = it
            }
            this.ivSpeak = ivSpeak
            ivSpeak?.let {
                if (isChangeState) {
                    changeSpeakIcon(true)
                }
            }
            // Newlines become spaces, then runs of whitespace collapse, e.g. "a\n\n b" becomes "a
            // b" and then "a b".
            val newSentence = sentence.replace("\n", " ").replace("\\s{2,}".toRegex(), " ")
            // Split into sentences, merging pieces while the last chunk is shorter than 100 chars
            val m =
                Pattern.compile("(.+?)([\u3002:\uff1a!\uff01?\uff1f]|(\\. )|(, )|(.\n)|.\$)")
                    .matcher(newSentence)
            this.sentence.clear()
            // Each match is appended to the last chunk until that chunk reaches 100 chars. For
            // example, "Oui. " (5) followed by "Non. " yields a single chunk "Oui. Non. ".
            while (m.find()) {
                val temp = m.group()
                if (this.sentence.isNotEmpty() && this.sentence[this.sentence.size - 1].length < 100) this.sentence[this.sentence.size - 1] =
                    this.sentence[this.sentence.size - 1] + temp else this.sentence.add(temp)
            }
            // When nothing matches, the whole cleaned text becomes one chunk.
            if (this.sentence.isEmpty()) {
                this.sentence.add(newSentence)
            }
            playAudio()
        }
    }

    private fun playAudio() {
        // Stops any current output so that two chunks never overlap.
        stop()
        if (sentence.isEmpty()) return
        if (!NetworkHelper.isNetWork(context)) {
            playTTS()
        } else {
            if (mp == null) {
                mp = MediaPlayer()
            }
            // A stored id of -1 is treated as 1. Ids of 0 or less select the first URL and all
            // others the second, e.g. -1 becomes 1 and selects the second URL.
            val type = if (preferenceHelper.getTalkId() == -1) 1 else preferenceHelper.getTalkId()
            val word = URLEncoder.encode(sentence[0], "UTF-8")
            val locale = getFrenchLangCode()
            val url = if (type <= 0) {
                "https://dict.youdao.com/dictvoice?audio=$word&le=$locale"
            } else {
                "https://translate.google.com/translate_tts?ie=UTF-8&client=tw-ob&q=$word&tl=$locale"
            }
            val path = context.applicationContext.filesDir.absolutePath
            // The download runs on the thread pool. A false result sends the same head chunk to
            // TTS; otherwise the downloaded file is played.
            DownloadAudioProgress(null, BooleanCallback { result: Boolean ->
                if (!result) playTTS() else playMp3("$path/audios/EASY_FRENCH.mp3")
            }, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, path, "EASY_FRENCH")
        }
    }

    /**
     * Returning true marks the error as handled, so onCompletion is not also called. The head
     * chunk is then spoken by TTS instead.
     */
    override fun onError(mediaPlayer: MediaPlayer?, what: Int, extra: Int): Boolean {
        playTTS()
        return true
    }

    fun playMp3(path: String) {
        // stop resets the player to idle, which setDataSource requires.
        stop()
        try {
            mp?.setDataSource(path)
            mp?.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mp?.prepareAsync()
            mp?.setOnPreparedListener { mediaPlayer ->
                mediaPlayer.start()
                if (isUseSpeed) updateSpeedAudio()
                if (sentence.isNotEmpty()) {
                    sentence.removeFirst()
                }
            }
            mp?.setOnCompletionListener(this)
            mp?.setOnErrorListener(this)
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (ex: IllegalStateException) {
            ex.printStackTrace()
        }
    }

    fun playTTS() {
        stop()
        if (sentence.isEmpty()) return
        if (sentence[0].isNotEmpty()) {
            val myHashRender = HashMap<String, String>()
            myHashRender[TextToSpeech.Engine.KEY_PARAM_STREAM] =
                "3"
            // Giving the utterance an id makes the engine report onStart and onDone for it.
            myHashRender[TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID] = sentence[0]
            tts.setOnUtteranceProgressListener(this)
            val speed = preferenceHelper.getAudioSpeed()
            // The stored speed divided by 10 gives the rate, which TTS further scales by 0.8. For
            // example, a stored 10 gives a speech rate of 0.8, while the mp3 path uses 1.0.
            val param = speed / 10f
            tts.setSpeechRate(param * 0.8f)
            val locale = getFrenchLangCode()
            // getFrenchLangCode returns "fr", so this branch always selects French.
            tts.language = if (locale.contains("fr")) Locale.FRENCH else Locale.ENGLISH
            tts.speak(sentence[0], TextToSpeech.QUEUE_FLUSH, myHashRender)
            // The head is removed right after it is queued, before speech ends.
            if (sentence.isNotEmpty()) sentence.removeFirst()
        }
    }

    /**
     * After this the engine and player are released and cannot play again.
     */
    fun shutdown() {
        tts.stop()
        tts.shutdown()
        mp?.let {
            try {
                it.stop()
                it.release()
            } catch (ex: IllegalStateException) {
            }
        }
        isPlaying = false
    }

    fun stop() {
        // Exceptions are swallowed: stop throws IllegalStateException on a player in the wrong
        // state, and reset returns the player to idle for the next source.
        try {
            mp?.let {
                it.stop()
                it.reset()
            }
            tts.stop()
        } catch (e: Exception) {
        }
    }

    private fun updateSpeedAudio() {
        val mp = mp ?: return
        if (!mp.isPlaying) return
        try {
            // Playback speed requires API level M or above; on older devices the mp3 plays at
            // normal speed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val speed = preferenceHelper.getAudioSpeed()
                val param = speed / 10f
                val myPlayBack = mp.playbackParams
                myPlayBack.setSpeed(param)
                mp.playbackParams = myPlayBack
            }
        } catch (ex: IllegalStateException) {
            ex.printStackTrace()
        }
    }

    private fun getFrenchLangCode(): String {
        return "fr"
    }
}
