package com.belmevex.easyfrench.view.progressdialog

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.util.app.PreferenceHelper
import com.belmevex.easyfrench.util.language.StringHelper

/**
 * The progress of a download (article audio, offline dictionary) or of a word import: a message,
 * a bar and its percent. A success closes it after a moment; a failure leaves it open and lets
 * the user close it.
 */
class MyProgressDialog(context: Context, @StyleRes themeResId: Int) : Dialog(context, themeResId) {

    private val padding = context.resources.getDimensionPixelSize(R.dimen.dp8) * 2
    private val tvMessage = TextView(context).apply { setText(R.string.downloading) }
    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
        max = 100
        isIndeterminate = true
    }
    private val tvPercent = TextView(context)

    init {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(tvMessage)
            addView(progressBar)
            addView(tvPercent)
        })
    }

    /** Light text on the night theme, dark text otherwise. */
    fun setTextColor() {
        val isNightMode = PreferenceHelper(context, "com.belmevex.easyfrench").isNightMode()
        val color = ContextCompat.getColor(context, if (isNightMode) R.color.colorTextDefaultNight else R.color.colorTextDefault)
        tvMessage.setTextColor(color)
        tvPercent.setTextColor(color)
    }

    /** Workers report here too; the views are set on the UI thread. */
    fun updateProgress(percent: Int) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post { updateProgress(percent) }
            return
        }
        progressBar.isIndeterminate = false
        progressBar.progress = percent.coerceIn(0, 100)
        tvPercent.text = String.format("%d%%", percent.coerceIn(0, 100))
    }

    /** The server answered: the transfer starts from 0. */
    fun prepareDataSuccess() {
        tvMessage.setText(R.string.downloading)
        updateProgress(0)
    }

    fun downloadAudioSuccessful() = finish(true, context.getString(R.string.download_success))

    fun downloadAudioFailed() = finish(false, context.getString(R.string.download_failed))

    fun downloadDBSuccessful() = finish(true, context.getString(R.string.download_success))

    fun downloadDBFailed() = finish(false, context.getString(R.string.download_failed))

    /** The archive is down and is being unpacked, which shows no percent. */
    fun showUnzipDB() {
        tvMessage.setText(R.string.unzipping_data)
        progressBar.isIndeterminate = true
        tvPercent.text = ""
    }

    /** The words of the level (1 to 6) are being added to the notebook. */
    fun importDLevel(level: Int) {
        tvMessage.text = context.getString(R.string.importing_words, StringHelper.convertNumberLevelToTextLevel(level))
        updateProgress(0)
    }

    fun importJLPTFailed(level: Int) =
        finish(false, context.getString(R.string.import_words_failed, StringHelper.convertNumberLevelToTextLevel(level)))

    private fun finish(isSuccess: Boolean, message: String) {
        tvMessage.text = message
        progressBar.visibility = View.GONE
        tvPercent.text = ""
        if (isSuccess) {
            tvMessage.postDelayed({ if (isShowing) dismiss() }, 1000)
        } else {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }
}
