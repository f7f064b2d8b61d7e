/*
 * Shows the result of a finished exam held in the shared HSKViewModel's hskExamData: a title with
 * submit time, four summary tabs, a tappable question grid, an animated score ring, a level badge
 * and per-skill rows that expand to their parts. onCreate gets both view models and reads the
 * isReview extra, then registers the observer before wiring the static buttons. Each emission of
 * exam data rebuilds every dynamic view from scratch. The redo button only sets a flag and
 * finishes, and onDestroy then opens the intro screen for the exam still held by the view model.
 */
package com.belmevex.easyfrench.activity.hsk

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.base.BaseActivity
import com.belmevex.easyfrench.custom_view.hsk_view.LabelHSKQuestionView
import com.belmevex.easyfrench.databinding.ActivityResultHskExamBinding
import com.belmevex.easyfrench.google.admob.BannerEvent
import com.belmevex.easyfrench.model.hsk.HSKExam
import com.belmevex.easyfrench.util.language.StringHelper
import com.belmevex.easyfrench.util.ui.AnimationHelper
import com.belmevex.easyfrench.viewmodel.HSKHistoryViewModel
import com.belmevex.easyfrench.viewmodel.HSKViewModel

import java.io.Serializable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

class ResultHSKExamActivity : BaseActivity(), BannerEvent {
    private lateinit var binding: ActivityResultHskExamBinding

    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Read once from the "isReview" extra; when true, the observer skips syncing the exam to
     * history.
     */
    private var isReview = false
    private var hskViewModel: HSKViewModel? = null
    private var hskHistoryViewModel: HSKHistoryViewModel? = null

    /**
     * Maps each skill to the part rows built under it, so the skill row's click can show or hide
     * exactly those rows; cleared and refilled on each emission.
     */
    val labelMap = hashMapOf<HSKExam.Skills, List<LabelHSKQuestionView>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityResultHskExamBinding.inflate(layoutInflater)
        setContentView(binding.root)

        hskViewModel = HSKViewModel.getInstance(this)
        hskHistoryViewModel = HSKHistoryViewModel.getInstance(this)

        // The comparison with true turns a missing intent or extra into false.
        isReview = intent?.getBooleanExtra("isReview", false) == true

        setupViewModel()
        setupView()
    }

    override fun updateContentViewWithBanner(height: Int) {}

    private fun setupView() {
        binding.imgBack.setOnClickListener {
            // Back closes the screen once the 0.95 scale animation finishes; both explain buttons
            // use the same press animation.
            AnimationHelper.scaleAnimation(it, { finish() }, 0.95f)
        }

        binding.tvExplainAll.setOnClickListener { view: View ->
            AnimationHelper.scaleAnimation(view, {
                startActivity(Intent(this, ExplainHSKExamActivity::class.java))
            }, 0.95f)
        }

        // Same target as explain-all, with "justWrong" set to true as the only difference.
        binding.tvExplainWrong.setOnClickListener { view: View ->
            AnimationHelper.scaleAnimation(view, {
                Intent(this, ExplainHSKExamActivity::class.java).apply {
                    putExtra("justWrong", true)
                }.also {
                    startActivity(it)
                }
            }, 0.95f)
        }
    }

    /**
     * Set only by the redo button and read in onDestroy, which decides whether to open the intro
     * screen.
     */
    private var requestRedo = false
    private fun setupViewModel() {
        hskViewModel?.hskExamData?.observe(this) {
            // Null emissions are ignored and leave the previous content on screen.
            it ?: return@observe

            if (!isReview) {
                // Syncing happens only outside review mode and only when a stored user token
                // exists; it runs again on each non-null emission.
                preferenceHelper?.getUserData()?.token?.let { tk ->
                    hskHistoryViewModel?.syncHSKExam(tk, it.id)
                }
            }

            val colorText = StringHelper.getColorHexa(this, R.color.colorTextDark)
            // submitTime is divided by 1000 before secondToTimeAgo, e.g. 90,000 ms becomes 90 s; a
            // null time counts as 0.
            val descriptionHtml =
                "<b><font color=\"$colorText\">${it.hskName} - ${it.examName}</font></b><br>" +
                        "${getString(R.string.submit_time)} ${
                            StringHelper.secondToTimeAgo(
                                this,
                                (it.submitTime ?: 0L) / 1000
                            )
                        }"
            binding.tvExamDescription.text =
                HtmlCompat.fromHtml(descriptionHtml, HtmlCompat.FROM_HTML_MODE_LEGACY)


            // Clearing first keeps repeated emissions from stacking a second set of tabs.
            binding.lnAnalytics.removeAllViews()
            val correctAnswer = it.getAmountCorrectAnswers()
            // Ratio of correct answers as a percentage, e.g. 150 of 200 gives 75.0, shown as "75%"
            // by the %.0f format; a null total divides by 1.
            val percent = correctAnswer.toFloat() / (it.totalQuestions ?: 1) * 100f
            binding.lnAnalytics.addTabAnalytic(
                getString(R.string.total),
                it.totalQuestions.toString()
            )
            binding.lnAnalytics.addTabAnalytic(
                getString(R.string.correct),
                correctAnswer.toString()
            )
            binding.lnAnalytics.addTabAnalytic(
                getString(R.string.correct_ratio),
                String.format("%.0f%%", percent)
            )
            // Time used is the original allowance minus what remained, e.g. 7,200,000 − 1,800,000
            // = 5,400,000 ms; null values count as 0.
            binding.lnAnalytics.addTabAnalytic(
                getString(R.string.time),
                StringHelper.milliesToMinuteAndSeconds((it.orgTotalTime ?: 0L) - (it.totalTime ?: 0L))
            )

            binding.hskPreview.showResultMode = true
            // Tapping a question in the result grid opens the explanation screen with that
            // question's id.
            binding.hskPreview.setupTable(it, null, true) { ques ->
                startActivity(Intent(this, ExplainHSKExamActivity::class.java).apply {
                    putExtra("idQuestion", ques.id)
                })
            }

            // The ring's maximum is 990, so a score of 495 fills half; animation starts after a
            // 500 ms delay.
            binding.pgExam.progressMax = 990f
            binding.pgExam.setProgressWithAnimation(
                it.score ?: 0f,
                1000,
                startDelay = 500
            )

            binding.tvMarkResult.apply {
                // The score is truncated, not rounded: 734.6 shows as "734".
                text = (it.score ?: 0).toInt().toString()
                isActivated = true
                setTextColor(ContextCompat.getColor(context, R.color.color_11))
            }
            binding.pgExam.progressBarColor = (
                ContextCompat.getColor(
                    this,
                    R.color.color_11
                )
            )

            // Level badge chosen from the score band
            val score = it.score ?: 0f
            // Each band runs up to the start of the next; any score outside every band, including
            // below 251 or above 990, falls to ic_hsk_01.
            binding.imgLevel.setImageResource(
                if (score >= 251f && score < 405f) {
                    // For example 405 lands on ic_hsk_03, while 250 and 991 both fall through to
                    // ic_hsk_01.
                    R.drawable.ic_hsk_02
                } else if (score >= 405f && score < 601f) {
                    R.drawable.ic_hsk_03
                } else if (score >= 601f && score < 781f) {
                    R.drawable.ic_hsk_04
                } else if (score >= 781f && score < 901f) {
                    R.drawable.ic_hsk_05
                } else if (score >= 901f && score <= 990f) {
                    R.drawable.ic_hsk_06
                } else {
                    R.drawable.ic_hsk_01
                }
            )
            binding.lnDetailAnalytics.removeAllViews()
            labelMap.clear()
            // Each skill adds a header row followed by its part rows, which start hidden; the
            // header's click looks up labelMap at click time, so storing the list after the loop
            // is enough.
            it.skills.forEach { skills ->
                val result = mutableListOf<LabelHSKQuestionView>()
                // Passing a click handler gives this header a top margin in addLabelAnalytics;
                // part rows pass none and get no margin.
                binding.lnDetailAnalytics.addLabelAnalytics(
                    skills.name, skills.amount ?: 0, skills.getAmountCorrectAnswer()
                ) { isShow, _ ->
                    labelMap[skills]?.forEach { labelView ->
                        labelView.visibility = if (isShow) View.VISIBLE else View.GONE
                    }
                }.isShowVerticalLine = false

                skills.parts.forEachIndexed { index, part ->
                    binding.lnDetailAnalytics.addLabelAnalytics(
                        part.name, part.amount, part.getAmountCorrectAnswer()
                    ).apply {
                        // Only the last part row drops its vertical line, as does the header row
                        // above.
                        if (index == skills.parts.lastIndex)
                            isShowVerticalLine = false
                        visibility = View.GONE
                        result.add(this)
                    }
                }

                labelMap[skills] = result
            }

            // The listener is replaced on every emission, so only the latest exam's redo is wired.
            binding.tvRedo.setOnClickListener { view: View ->
                AnimationHelper.scaleAnimation(view, {
                    requestRedo = true
                    finish()
                }, 0.95f)
            }

        }
    }

    /**
     * Width 0 with weight 1 makes the four tabs split the row equally; the label sits above the
     * bold, dark-coloured amount.
     */
    private fun LinearLayout.addTabAnalytic(label: String, amount: String) {
        addView(
            TextView(context).apply {
                val padding = resources.getDimension(R.dimen.dp4).toInt()
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    1f
                )
                setPadding(padding, padding, padding, padding)
                textSize = 12f
                gravity = Gravity.CENTER_HORIZONTAL
                setBackgroundResource(R.drawable.bg_border_black)
                text = HtmlCompat.fromHtml(
                    "$label<br>" +
                            "<b><font color = \"${
                                StringHelper.getColorHexa(
                                    context,
                                    R.color.colorTextDark
                                )
                            }\">$amount</font></b>", HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            }
        )
    }

    /**
     * Builds one label row and returns it so the caller can set its vertical line or visibility; a
     * non-null onClick marks a skill header and adds the dp8 top margin.
     */
    private fun LinearLayout.addLabelAnalytics(
        label: String, point: Int, correct: Int,
        onClick: ((isShow: Boolean, labelView: LabelHSKQuestionView) -> Unit)? = null,
    ): LabelHSKQuestionView {
        val view = LabelHSKQuestionView(context, null)
        view.layoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                if (onClick != null)
                    topMargin = resources.getDimension(R.dimen.dp8).toInt()
            }
        view.setupLabel(label, point, correct, onClick)
        addView(view)
        return view
    }

    override fun onDestroy() {
        scope.cancel()

        // Reopen the intro screen of the same exam when a redo was requested
        if (requestRedo) {
            // If the view model holds no exam at this point, no screen is opened.
            hskViewModel?.hskExamData?.value?.let {
                startActivity(Intent(this, IntroHSKActivity::class.java).apply {
                    putExtra("id", it.id)
                    putExtra("hskName", it.hskName)
                    putExtra("examName", it.examName)
                    // indexHSK is passed as a Serializable extra.
                    putExtra("hskLevel", it.indexHSK as Serializable)
                })
            }
        }
        // Called after the possible startActivity so the intro screen is launched while this
        // activity is still being torn down.
        super.onDestroy()
    }
}
