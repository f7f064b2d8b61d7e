/*
 * Adapts the platform RecognitionListener into replaceable lambdas, so a caller assigns only the
 * handlers it needs and the rest stay no-ops. It also tracks isListening, which is true from
 * ready-for-speech or the start of speech until end of speech or an error. Partial results pass on
 * the last candidate, and final results the first, with a fixed fallback text when none arrive.
 */
package com.belmevex.easyfrench.custom_view

import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer

class CustomRecognitionListener : RecognitionListener {
    //Recognition listener contains all the callbacks function when something changes in the process of speech recognition object

    //Quick access to one single function rather than others
    var onTextResult: (matches: String) -> Unit = {}
    var onErrorCallBack: (errorCode: Int) -> Unit = {}
    var onRms: () -> Unit = {}
    var onUpdate: (partialResult: String) -> Unit = {}
    var onReadyFoSpeechCallBack: () -> Unit = {}
    var isListening = false

    companion object {
        private const val TAG = "RecognitionListener"
    }

    override fun onReadyForSpeech(params: Bundle?) {
        isListening = true
        onReadyFoSpeechCallBack()
    }

    override fun onRmsChanged(rmsdB: Float) {
        // Quieter levels are dropped: 1.5 dB is ignored, while 2.0 dB fires onRms.
        if (rmsdB >= 2f) {
            onRms()
        }
    }

    override fun onPartialResults(partialResults: Bundle) {
        val matches = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION) ?: return
        val word = matches.lastOrNull() ?: return
        onUpdate(word)
    }

    override fun onBufferReceived(buffer: ByteArray?) {
    }

    override fun onBeginningOfSpeech() {
        isListening = true
    }

    override fun onEndOfSpeech() {
        isListening = false
    }

    override fun onError(error: Int) {
        // The error handler runs before the flag is reset, so it still sees the earlier
        // isListening value.
        onErrorCallBack(error)
        isListening = false
    }

    override fun onResults(results: Bundle?) {
        val whatWasHeard: String =
            results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()
                ?: "Sorry!! No result!"
        onTextResult(whatWasHeard)
    }

    override fun onEvent(eventType: Int, params: Bundle?) {
    }

}
