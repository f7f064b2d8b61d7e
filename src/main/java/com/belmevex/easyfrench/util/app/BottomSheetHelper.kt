/*
 * Both sheets sit in a companion object and are called without an instance. Each builds its views,
 * wires the callbacks and shows a BottomSheetDialog, and its dismiss listener does the last step.
 * The voice sheet's listener runs onSelectVoice, and the speech sheet's listener destroys its
 * recognizer. Settings changed in the voice sheet are written to PreferenceHelper and announced on
 * the default EventBus as EventSettingsHelper events, SELECTED_VOICE or SPEED_AUDIO.
 */
package com.belmevex.easyfrench.util.app

import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.adapter.SelectVoiceAdapter
import com.belmevex.easyfrench.adapter.SpeechRecognizerAdapter
import com.belmevex.easyfrench.custom_view.CustomRecognitionListener
import com.belmevex.easyfrench.databinding.BsSelectVoiceBinding
import com.belmevex.easyfrench.listener.VoidCallback
import com.belmevex.easyfrench.util.SpeakTextHelper
import com.belmevex.easyfrench.util.eventbus.EventBusState
import com.belmevex.easyfrench.util.eventbus.EventSettingsHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.greenrobot.eventbus.EventBus

/**
 * Bottom sheets opened from many screens: the voice picker and the voice search.
 */
class BottomSheetHelper {
    companion object {

        /**
         * Lists the voices (under the UK label when isUS, else under the French one) and the audio
         * speed bar. Picking a voice stores it and reads text with it; a premium voice stays locked
         * for a user without premium. onSelectVoice runs when the sheet closes.
         */
        fun showSelectVoice(context: Context?, text: String, preferenceHelper: PreferenceHelper?, speakTextHelper: SpeakTextHelper, isUS: Boolean = false, onSelectVoice: VoidCallback? = null) {
            // Without a context or preferences no sheet appears, and onSelectVoice never runs.
            if (context == null || preferenceHelper == null) return
            val binding = BsSelectVoiceBinding.inflate(LayoutInflater.from(context))
            val dialog = BottomSheetDialog(context)
            dialog.setContentView(binding.root)
            binding.rvVoicesUk.isVisible = isUS
            binding.tvLabelUk.isVisible = isUS
            binding.rvVoicesFr.isVisible = !isUS
            binding.tvLabelFr.isVisible = !isUS
            // Only the visible list gets a layout manager and an adapter; the hidden one stays
            // empty.
            val rvVoices = if (isUS) binding.rvVoicesUk else binding.rvVoicesFr

            // talkId is the last voice the user was allowed to pick. It changes only on an allowed
            // pick with isAction, and a locked pick is reverted to it.
            var talkId = preferenceHelper.getTalkId()
            rvVoices.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            rvVoices.adapter = SelectVoiceAdapter(context) { voice, isAction ->
                // The adapter has already stored the tapped voice: a locked one is put back.
                if (voice.isPremium && !preferenceHelper.isPremiumUser()) {
                    preferenceHelper.setTalkId(talkId)
                    // The adapter is redrawn so that the selection mark moves back to the restored
                    // voice.
                    rvVoices.adapter?.notifyDataSetChanged()
                    // A revert without isAction happens silently; only an action shows the premium
                    // toast.
                    if (isAction) Toast.makeText(context, R.string.premium_only, Toast.LENGTH_SHORT).show()
                } else if (isAction) {
                    talkId = voice.talkId
                    // The text is spoken with the voice just stored, and the event below tells
                    // other screens that the voice changed.
                    speakTextHelper.speakText(text, null)
                    EventBus.getDefault().post(EventSettingsHelper(EventBusState.SELECTED_VOICE))
                }
            }

            // Progress 0..15 stands for speeds 0.5..2.0, stored in tenths, as in AudioSpeedDF.
            binding.seekBar.max = 15
            // The stored speed is in tenths, from 5 to 20. For example, a stored 12 gives progress
            // 7 and the label "x1.2".
            binding.seekBar.progress = preferenceHelper.getAudioSpeed() - 5
            binding.tvAudioSpeed.text = String.format("%s x%.1f", context.getString(R.string.audio_speed), preferenceHelper.getAudioSpeed() / 10f)
            binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Changes made in code are ignored, so only a drag stores a speed.
                    if (!fromUser) return
                    // Progress 15 stores 20, which is shown as x2.0, and progress 0 stores 5,
                    // shown as x0.5.
                    preferenceHelper.setAudioSpeed(progress + 5)
                    binding.tvAudioSpeed.text = String.format("%s x%.1f", context.getString(R.string.audio_speed), (progress + 5) / 10f)
                    EventBus.getDefault().post(EventSettingsHelper(EventBusState.SPEED_AUDIO))
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            })

            // onSelectVoice runs on every close, whether or not a voice was picked.
            dialog.setOnDismissListener { onSelectVoice?.execute() }
            dialog.show()
        }

        /**
         * Listens for French speech and lists each phrase heard; tapping one passes it to onResult
         * and closes the sheet. The caller holds the RECORD_AUDIO permission.
         */
        fun showSpeechDialogFragment(context: Context, onResult: (String) -> Unit) {
            val dialog = BottomSheetDialog(context)
            // The status line is padded by twice the dp8 dimension on every side.
            val padding = context.resources.getDimensionPixelSize(R.dimen.dp8) * 2
            val tvStatus = TextView(context).apply {
                setPadding(padding, padding, padding, padding)
                setText(R.string.menu_voice)
            }
            val adapter = SpeechRecognizerAdapter(context)
            val rvResult = RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                this.adapter = adapter
            }
            dialog.setContentView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(tvStatus)
                addView(rvResult)
            })

            val recognizer = SpeechRecognizer.createSpeechRecognizer(context)
            // Free-form French recognition with partial results, which feed onUpdate while the
            // user speaks.
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE, "fr-FR")
                .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
            recognizer.setRecognitionListener(CustomRecognitionListener().apply {
                onUpdate = { tvStatus.text = it }
                // Each final phrase is added to the list, and the status line goes back to its
                // prompt.
                onTextResult = {
                    tvStatus.setText(R.string.menu_voice)
                    adapter.addItem(it)
                }
                // After an error the status line shows no_result, and a tap on it starts listening
                // again.
                onErrorCallBack = { tvStatus.setText(R.string.no_result) }
            })
            // A tap on the status line listens again.
            tvStatus.setOnClickListener { recognizer.startListening(intent) }
            adapter.onItemClickListener = {
                onResult(it)
                dialog.dismiss()
            }
            // The recognizer is released on every dismiss, including the one after a phrase is
            // tapped.
            dialog.setOnDismissListener { recognizer.destroy() }
            dialog.show()
            // Listening starts as soon as the sheet is shown, with no tap needed.
            recognizer.startListening(intent)
        }
    }
}
