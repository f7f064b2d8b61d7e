/*
 * Renders an exam's question map. setupTable clears the inflated content container. For each skill
 * it adds a bold label, and for each part of that skill a coloured header followed by numbered
 * circular buttons, five per row. Each button stands for one child of a question but reports the
 * parent question when clicked. A button's look depends on showResultMode, on the child's answered
 * and correct state, and on whether marking is done. Buttons outside the active part are disabled
 * and faded.
 */
package com.belmevex.easyfrench.custom_view.hsk_view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.model.hsk.HSKExam
import com.belmevex.easyfrench.util.app.PreferenceHelper
import com.belmevex.easyfrench.util.ui.AnimationHelper

class HSKPreviewView(context : Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Running number for button labels, incremented before each use so a start of 0 gives 1.
     * setupTable never resets it, so numbering continues across parts and across calls.
     */
    var labelIndex: Int = 0
    private var lnContent : LinearLayout? = null
    private var marginSize: Int = resources.getDimensionPixelSize(R.dimen.dp12)
    /**
     * Set from dp8 in init. Every label, header and button uses it as padding on all sides, and
     * the button width formula subtracts ten of it.
     */
    private var paddingSize: Int = 0
    /**
     * Null when the context is null, in which case the button width falls back to a screen width
     * of 1000.
     */
    private val preferenceHelper : PreferenceHelper? = context?.let{ PreferenceHelper(it, "com.belmevex.easyfrench") }
    var showResultMode: Boolean = false

    init {
        initView()
        paddingSize = resources.getDimension(R.dimen.dp8).toInt()
    }

    fun setupTable(hskExam: HSKExam, part: HSKExam.Parts?, allowAll : Boolean = false, onItemClicked: (questions: HSKExam.Questions) -> Unit){
        // With no part given, the first entry of partsUnPack becomes the only enabled part, unless
        // allowAll is set.
        val activePart = part ?: hskExam.partsUnPack[0]

        lnContent?.removeAllViews()
        hskExam.skills.forEachIndexed { index, skills ->
            lnContent?.let{ addSkillLabel(it, skills) }
            skills.parts.forEach { partItem ->
                lnContent?.let{ addPartLabel(it, partItem) }
                lnContent?.let{
                    val isEnable = allowAll || partItem == activePart
                    // Skills at index 0 and 1 always count as marked. From the third skill on,
                    // marking requires hskAnswer.process to be exactly 1, and a null hskAnswer
                    // counts as not marked.
                    val processDone = if (index >= 2) hskExam.hskAnswer?.process == 1 else true
                    addQuestionItems(it, partItem, isEnable, processDone, onItemClicked)
                }
            }
        }
    }

    private fun initView() {
        inflate(context, R.layout.layout_hsk_preview_view, this)
        lnContent = findViewById(R.id.lnContent)
    }

    private fun addSkillLabel(parent : LinearLayout, skill : HSKExam.Skills) {
        val view = TextView(parent.context)
        view.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        view.text = skill.name
        view.gravity = Gravity.CENTER
        view.textSize = 17f
        view.setTypeface(null, Typeface.BOLD)
        view.setTextColor(ContextCompat.getColor(view.context, R.color.colorTypeWord))
        view.setPadding(paddingSize, paddingSize, paddingSize, paddingSize)
        parent.addView(view)
    }
    
    private fun addPartLabel(parent : LinearLayout, parts : HSKExam.Parts) {
        val view = TextView(parent.context)
        view.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        view.setPadding(paddingSize, paddingSize, paddingSize, paddingSize)
        view.text = parts.name
        view.setBackgroundColor(getColor(R.color.colorTextHint))
        view.setTextColor(Color.WHITE)
        view.gravity = Gravity.CENTER
        parent.addView(view)
    }

    private fun addQuestionItems(parent : LinearLayout, parts : HSKExam.Parts, isEnable : Boolean, processDone: Boolean, onItemClicked: (questions: HSKExam.Questions) -> Unit) {
        val listItem : MutableList<HSKExam.Questions> = mutableListOf()
        val answered : MutableList<Boolean> = mutableListOf()
        val correct : MutableList<Boolean> = mutableListOf()
        // Flattens children into three parallel lists. A question with three children adds itself
        // three times, so each child gets its own button while clicks report the parent question.
        parts.questions.forEach { question ->
            question.children.forEach { children ->
                listItem.add(question)
                answered.add(children.isAnswered())
                correct.add(children.isAnswerCorrect())
            }
        }
        var pane : LinearLayout? = null
        listItem.forEachIndexed { index, questions ->
            if (pane == null) { pane = createNewItemRow() }
            pane?.addItemQuestion(
                    (++labelIndex).toString(), isEnable, answered[index], correct[index], processDone || questions.typeAnswer == 0
            ) {
                onItemClicked(questions)
            }
            // Closes a row after every fifth button: 12 items give rows of 5, 5 and 2, and the
            // partial last row is added after the loop.
            if ((index + 1) % 5 == 0) {
                parent.addView(pane)
                pane = null
            }
        }
        pane?.let{
            parent.addView(it)
        }
    }

    private fun createNewItemRow() : LinearLayout{
        val pane = LinearLayout(context)
        pane.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        pane.gravity = Gravity.CENTER
        return pane
    }

    private fun LinearLayout.addItemQuestion(
        textSetter : String,
        enabled : Boolean,
        isAnswered : Boolean,
        isCorrect : Boolean,
        processDone: Boolean,
        onClicked : () -> Unit
    ){
        val view = TextView(this.context)
        // In result mode, answered buttons show correctness through the activated state, using the
        // result drawable or, while not yet marked, the marking drawable. Unanswered buttons are
        // faded to 0.3.
        if (showResultMode) {
            if (isAnswered) {
                view.setBackgroundResource(if (processDone) R.drawable.bg_circle_hsk_result else R.drawable.bg_circle_hsk_result_marking)
                view.isActivated = isCorrect
                view.setTextColor(getColor(R.color.colorTextWhiteConstant))
            } else {
                view.alpha = 0.3f
                view.setBackgroundResource(R.drawable.bg_circle_hsk_answer)
                view.isActivated = false
                view.setTextColor(getColor(R.color.colorTextWhiteConstant))
            }
        } else {
            view.setBackgroundResource(R.drawable.bg_circle_hsk_answer)
            view.isActivated = isAnswered
            view.setTextColor(getColor(if (isAnswered) R.color.colorTextLight else R.color.colorTextDark))
        }
        view.setPadding(paddingSize, paddingSize, paddingSize, paddingSize)
        view.text = textSetter
        view.gravity = Gravity.CENTER
        view.isEnabled = enabled
        // Disabled buttons get alpha 0.4, which replaces the 0.3 set for unanswered buttons in
        // result mode.
        if (!enabled) view.alpha = 0.4f
        view.setOnClickListener {
            AnimationHelper.scaleAnimation(it, { onClicked() }, 0.95f)
        }
        // Square side fits seven buttons into the screen width minus ten paddings. For example,
        // width 1080 and padding 24 give (1080 - 240) / 7 = 120 px, with the margin added outside
        // this.
        val width = ((preferenceHelper?.getScreenWidth() ?: 1000) - (paddingSize*10)) / 7
        val param = LinearLayout.LayoutParams(width, width)
        param.setMargins(marginSize, marginSize, marginSize, marginSize)
        view.layoutParams = param

        this.addView(view)
    }

    private fun getColor(resColor: Int): Int {
        return ContextCompat.getColor(context, resColor)
    }

}
