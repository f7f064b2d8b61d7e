/*
 * Shows a score line with a percentage and a progress bar for one group of questions, and can act
 * as an expand/collapse header. setupLabel fills the views found after inflation in init. When
 * setupLabel is given a callback, it switches to a larger heading out of 495 and a circular +/-
 * indicator, and each click toggles the vertical line and reports the new state. Without a
 * callback, the label is display only.
 */
package com.belmevex.easyfrench.custom_view.hsk_view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.text.HtmlCompat

import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.util.language.StringHelper

class LabelHSKQuestionView(context : Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var tvQuestionLabel: TextView? = null
    private var tvProgress: TextView? = null
    private var progressBar: ProgressBar? = null
    private var tvIndicator: TextView? = null
    private var viewLineVertical: View? = null

    /**
     * Assigning this property runs the setter, which shows or hides the line. The initial true
     * value does not run the setter, so setupLabel applies it at the end.
     */
    var isShowVerticalLine = true
        set(value) {
            viewLineVertical?.visibility = if (value) View.VISIBLE else View.INVISIBLE
            field = value
        }

    init {
        inflate(context, R.layout.layout_label_question_view, this)
        initView()
    }

    private fun initView() {
        tvIndicator = findViewById(R.id.tvIndicator)
        tvProgress = findViewById(R.id.tvProgress)
        progressBar = findViewById(R.id.seekBar)
        tvQuestionLabel = findViewById(R.id.tvQuestionLabel)
        viewLineVertical = findViewById(R.id.viewVerticalLine)
    }

    fun setupLabel(labelName : String, point : Int, correct : Int, onClick: ((isChecked : Boolean, view: LabelHSKQuestionView) -> Unit)? = null) {
        tvQuestionLabel?.text = if (onClick != null){
            HtmlCompat.fromHtml(
                "<big><b><font color=\"${StringHelper.getColorHexa(context, R.color.colorTextDark)}\">$labelName ($point/495)</font></b></big><br>${context.getString(R.string.correct)}: $correct",
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        }else {
            HtmlCompat.fromHtml(
                "<b><font color=\"${StringHelper.getColorHexa(context, R.color.colorTextDark)}\">$labelName ($point)</font></b><br><small>${context.getString(R.string.correct)}: $correct</small>",
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        }
        // Percentage of correct over point, truncated: 30 of 40 gives 75. With point 0, the float
        // division gives NaN for 0 correct, which becomes 0, and infinity otherwise, which becomes
        // Int.MAX_VALUE.
        val progress = ((correct.toFloat() / point.toFloat())*100).toInt()
        // Consume touches so the user cannot drag the progress bar
        progressBar?.setOnTouchListener { _, _ -> true }
        progressBar?.progress = progress
        tvProgress?.text =  progress.toString()+"%"

        if (onClick != null) {
            tvIndicator?.text = "+"
            tvIndicator?.setBackgroundResource(R.drawable.bg_circle_hsk_result)
            tvIndicator?.isActivated = true

            // The indicator is resized to dp24 only in clickable mode, by changing its existing
            // layout params.
            val size = resources.getDimension(R.dimen.dp24).toInt()
            tvIndicator?.layoutParams?.width = size
            tvIndicator?.layoutParams?.height = size

            // Each click flips the line's visibility and shows "-" while the line is visible. The
            // indicator is activated while the line is hidden, then the new state and this view
            // are passed to the callback.
            setOnClickListener {
                isShowVerticalLine = !isShowVerticalLine
                tvIndicator?.text = if (isShowVerticalLine) "-" else "+"
                tvIndicator?.isActivated = !isShowVerticalLine

                onClick(isShowVerticalLine, this)
            }
        }
        // Syncs the line with the current flag, which covers the first call where the setter has
        // not yet run.
        viewLineVertical?.visibility = if (!isShowVerticalLine) View.INVISIBLE else View.VISIBLE
    }

}
