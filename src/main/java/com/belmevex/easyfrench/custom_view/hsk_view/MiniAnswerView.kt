/*
 * MiniAnswerView shows one exam question: an optional image, a cleaned-up title, a 1-based
 * position number, the answer choices two per row, and an explanation. Callers build the view,
 * then call setAnswer for each question to bind it. Selection state is written back into the
 * HSKExam.Children object (chosenView, chosenPosition), so binding the same object again restores
 * the pick. When the view's context is ExplainHSKExamActivity, it works as a read-only review that
 * colours right and wrong picks and may show the explanation. In any other context, tapping an
 * answer selects it and fires nextQuestionCallback.
 */
package com.belmevex.easyfrench.custom_view.hsk_view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

import com.bumptech.glide.Glide
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.activity.hsk.ExplainHSKExamActivity
import com.belmevex.easyfrench.model.hsk.HSKExam
import com.belmevex.easyfrench.util.app.PreferenceHelper
import com.belmevex.easyfrench.util.language.StringHelper
import com.belmevex.easyfrench.viewmodel.HSKViewModel

import java.io.File

import kotlin.text.Regex
import kotlin.text.trim

class MiniAnswerView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var lnAnswer: LinearLayout? = null
    private var constraintContent: ConstraintLayout? = null
    private var tvPosition: TextView? = null
    private var tvContent: TextView? = null
    private var imgContent: ImageView? = null
    private var tvAnswer: TextView? = null
    private var tvExplain: TextView? = null
    private var tvCorrectAnswer: TextView? = null
    private var startIndex = 0
    private var preferenceHelper: PreferenceHelper? = null
    /**
     * Defaults to a no-op. It is invoked after every answer tap outside review mode and can be
     * replaced directly or through setOnNextQuestion.
     */
    var nextQuestionCallback: () -> Unit = {}

    init {
        initLayout()
        // With a null context this stays null, so the premium check in setAnswer sees null, which
        // is not true, and shows the upgrade message.
        preferenceHelper = if (context != null) PreferenceHelper(context, "com.belmevex.easyfrench") else null
    }

    private fun initLayout() {
        // Inflating attaches the layout to this view, so the findViewById lookups below only work
        // after this call.
        inflate(context, R.layout.layout_mini_answer_view, this)
        lnAnswer = findViewById(R.id.lnAnswer)
        constraintContent = findViewById(R.id.constraintContent)
        tvPosition = findViewById(R.id.tvPosition)
        imgContent = findViewById(R.id.imgContent)
        tvAnswer = findViewById(R.id.tvAnswer)
        tvContent = findViewById(R.id.tvContent)
        tvExplain = findViewById(R.id.tvExplain)
        tvCorrectAnswer = findViewById(R.id.tvCorrectAnswer)
    }

    fun setAnswer(children: HSKExam.Children, startIndex: Int) {
        this.startIndex = startIndex
        // A literal "0" is treated as no image, the same as null or empty.
        if (children.image.isNullOrEmpty() || children.image == "0") {
            imgContent?.visibility = View.GONE
        } else {
            imgContent?.visibility = View.VISIBLE

            // Prefer the offline copy of the image when it has been downloaded
            val imgPath = context.filesDir.absolutePath + "/${HSKViewModel.DATA_DIR}/" + StringHelper.convertOfflinePathByUrl(children.image)
            // Falls back to the remote URL whenever no downloaded file exists at the derived path.
            val loadPath = if (File(imgPath).exists()) imgPath else children.image
            // If imgContent is null, the elvis return leaves setAnswer at this point, so the
            // title, position and answers are not bound.
            Glide.with(context).load(loadPath).into(imgContent ?: return)
        }

        val spanText = StringHelper.getFuriganaTextFromHtml(children.title)
        // Runs of three or more newlines collapse to one, so "a\n\n\n\nb" becomes "a\nb" while
        // "a\n\nb" is kept. Runs of three or more <br> tags, with any attributes, collapse to a
        // single <br>.
        val continuedNewlinesRegex = Regex("\n{3,}")
        val result = spanText.replace(continuedNewlinesRegex, "\n")
        val continuedBreakLinesRegex = "(<br([^>]*)>){3,}".toRegex()
        val result2 = result.replace(continuedBreakLinesRegex, "<br>").trim()
        // A title that is blank after trimming hides the whole content container instead of
        // showing an empty box.
        if (result2.isNotEmpty()) {
            constraintContent?.visibility = View.VISIBLE
            tvContent?.text = StringHelper.prettyString(result2)
        } else {
            constraintContent?.visibility = View.GONE
        }

        // The position is shown 1-based, so a startIndex of 0 displays "1".
        tvPosition?.text = "${startIndex + 1}"

        setAnswerForType152(children)

        // The explanation HTML is reduced to plain text, and if nothing remains the field is
        // hidden. Users without a premium flag, including those with no stored user data, see the
        // upgrade text rendered as HTML instead.
        children.getExplains()?.let { it ->
            if (context is ExplainHSKExamActivity) {
                val explain = HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
                if (explain.isEmpty()) {
                    tvExplain?.visibility = View.GONE
                } else {
                    tvExplain?.visibility = View.VISIBLE
                    tvExplain?.text = if (preferenceHelper?.getUserData()?.isUserPremium() != true) {
                        HtmlCompat.fromHtml(context.getString(R.string.update_premium_to_see_explain), HtmlCompat.FROM_HTML_MODE_LEGACY)
                    } else {
                        explain
                    }
                }
            } else {
                tvExplain?.visibility = View.GONE
            }
        } ?: kotlin.run { tvExplain?.visibility = View.GONE }
    }

    fun setOnNextQuestion(nextQuestion: () -> Unit) {
        nextQuestionCallback = nextQuestion
    }

    private fun setAnswerForType152(children: HSKExam.Children) {
        // Clearing first lets setAnswer be called again on the same view without piling up old
        // answer rows.
        lnAnswer?.removeAllViews()
        lnAnswer?.orientation = VERTICAL

        // Answers are laid out two per row
        val answerBuffer = arrayListOf<TextView>()
        // Answers are buffered and flushed as full pairs. With 5 answers the rows are [0,1],
        // [2,3], and then [4] from the leftover flush below.
        children.getAnswerList().forEachIndexed { position, answer ->
            val answerTextView = createAnswer(answer, position, children, position == children.correctAnswer) {
                children.chosenView?.isActivated = false
                (children.chosenView as? TextView)?.setTextColor(ContextCompat.getColor(context, R.color.colorTextGray))
                it.isActivated = true
                it.setTextColor(ContextCompat.getColor(context, R.color.colorTextLight))
                children.chosenView = it
                children.chosenPosition = position
                nextQuestionCallback()
            }
            answerBuffer.add(answerTextView)

            if (answerBuffer.size == 2) {
                val ln = createLinearAnswer()
                answerBuffer.forEach { ln.addView(it) }
                lnAnswer?.addView(ln)
                answerBuffer.clear()
            }
        }

        if (answerBuffer.isNotEmpty()) {
            val ln = createLinearAnswer()
            answerBuffer.forEach { ln.addView(it) }
            lnAnswer?.addView(ln)
            answerBuffer.clear()
        }

        // The standalone answer text is hidden in every case here.
        tvAnswer?.visibility = View.GONE
    }

    /**
     * In review mode the correct answer is always activated and registered as chosenView. It turns
     * green if it was the user's pick and color_11 otherwise. A wrong pick gets a red border, and
     * all other choices stay gray. Outside review, only the stored pick is activated and
     * light-coloured.
     */
    private fun createAnswer(title: String, position: Int, children: HSKExam.Children, isCorrectAnswer: Boolean, onClick: ((TextView) -> Unit)? = null): TextView {
        return TextView(context).apply {
            text = title
            setBackgroundResource(if (context is ExplainHSKExamActivity) {
                R.drawable.bg_hsk_exam_result
            } else {
                R.drawable.bg_hsk_exam_selector
            })

            if (context is ExplainHSKExamActivity) {
                if (isCorrectAnswer) {
                    isActivated = true
                    children.chosenView = this
                    if (children.chosenPosition == null || children.chosenPosition != position) {
                        setTextColor(getColor(R.color.color_11))
                    } else {
                        setBackgroundResource(R.drawable.bg_round_green_card)
                        setTextColor(getColor(R.color.colorTextLight))
                    }
                } else {
                    if (children.chosenPosition == null || children.chosenPosition != position) {
                        isActivated = false
                        setTextColor(getColor(R.color.colorTextGray))
                    } else {
                        setBackgroundResource(R.drawable.bg_border_round_red_card)
                        setTextColor(getColor(R.color.colorTypeWord))
                    }
                }
            } else {
                if (children.chosenPosition == null || children.chosenPosition != position) {
                    isActivated = false
                    setTextColor(getColor(R.color.colorTextGray))
                } else {
                    isActivated = true
                    children.chosenView = this
                    setTextColor(getColor(R.color.colorTextLight))
                }
            }
            gravity = Gravity.CENTER

            // 8dp is converted to pixels and used for both padding and margins. At a density of
            // 2.0 this gives 16px.
            val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics).toInt()
            setPadding(padding, padding, padding, padding)

            // Zero width with weight 1 splits a row evenly between two answers, while a lone
            // leftover answer stretches across the whole row.
            val params = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
            params.setMargins(padding, padding, padding, padding)
            layoutParams = params

            setOnClickListener {
                // Taps do nothing in review mode, so stored picks cannot change there.
                if (context is ExplainHSKExamActivity) return@setOnClickListener
                onClick?.invoke(this)
            }
        }
    }

    private fun createLinearAnswer(): LinearLayout {
        return LinearLayout(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER
        }
    }

    private fun getColor(resColor: Int): Int {
        return ContextCompat.getColor(context, resColor)
    }
}
