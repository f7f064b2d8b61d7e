/*
 * Shows the introduction screen for one exam and lets the user start it, resume it or start it
 * again. onCreate reads the intent extras and shows a loading state. It then registers LiveData
 * observers and syncs the exam history. When the history arrives, the exam is requested. When the
 * exam arrives, it is cached, drawn as a table of skills, parts, question counts and minutes, and
 * checked for an in-progress answer. A failed request falls back to a locally stored exam, or to a
 * retry placeholder if there is none. Every route that starts the exam ends in startDoExam, which
 * opens DoExamActivity with the id and finishes this screen.
 */
package com.belmevex.easyfrench.activity.hsk

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.activity.userprofile.SignInActivity
import com.belmevex.easyfrench.base.BaseActivity
import com.belmevex.easyfrench.database.hsk.model.HSKExamDatabase
import com.belmevex.easyfrench.databinding.ActivityIntroHskBinding
import com.belmevex.easyfrench.fragment.hsk.dialog.HSKHistoryBSDF
import com.belmevex.easyfrench.google.admob.AdsBanner
import com.belmevex.easyfrench.google.admob.BannerEvent
import com.belmevex.easyfrench.model.hsk.HSKExam
import com.belmevex.easyfrench.util.app.EventState
import com.belmevex.easyfrench.util.ui.AlertHelper
import com.belmevex.easyfrench.util.ui.AnimationHelper
import com.belmevex.easyfrench.viewmodel.HSKHistoryViewModel
import com.belmevex.easyfrench.viewmodel.HSKViewModel

/**
 * Implements BannerEvent so a banner can be attached, but both callbacks below are empty.
 */
class IntroHSKActivity : BaseActivity(), BannerEvent {
    private lateinit var binding: ActivityIntroHskBinding
    /**
     * Stays -1 when the intent carries no "id" extra. The same value drives the history sync, the
     * remote request, the local fallback lookup and the extra passed to DoExamActivity.
     */
    private var id = -1
    private var hskName = ""
    private var examName = ""
    private var hskLevel = 1
    /**
     * Null until the exam observer has drawn an exam, so the rework and continue actions that use
     * examData?. do nothing before then.
     */
    private var examData: HSKExam? = null
    /**
     * Both view models are assigned in setupViewModel and are null until that point.
     */
    private var viewModel: HSKViewModel? = null
    private var hskHistoryViewModel: HSKHistoryViewModel? = null

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityIntroHskBinding.inflate(layoutInflater)
        // The binding must exist before setupView and showLoading run, since both read views from
        // it.
        setContentView(binding.root)

        // setupView must run first, because the exam observer later copies hskName, examName and
        // hskLevel, which setupView reads from the intent.
        setupView()
        setupViewModel()
    }

    private fun setupView() {
        binding.apply {
            imgBack.setOnClickListener { AnimationHelper.scaleAnimation(it, { onBackPressed() }, 0.95f) }
            // Missing extras fall back to fixed defaults rather than leaving the labels empty.
            hskName = intent?.getStringExtra("hskName") ?: "TOEIC Exam"
            examName = intent?.getStringExtra("examName") ?: "TEST"
            hskLevel = intent?.getIntExtra("hskLevel", 1) ?: 1
            tvToolbar.text = hskName
            tvExamName.text = examName
            // The banner is created only when user data exists and the user is not premium, so a
            // missing user means no banner.
            if (preferenceHelper != null && preferenceHelper!!.getUserData() != null && !preferenceHelper!!.getUserData()!!.isUserPremium()) {
                adsBanner = AdsBanner(this@IntroHSKActivity, lifecycle)
                adsBanner?.createBanner(adsView, false)
            }
        }

    }

    private fun setupViewModel() {
        id = intent.getIntExtra("id", -1)
        // Hides the content until an exam is drawn or the placeholder replaces the loading view.
        showLoading()

        binding.apply {
            // Default start action for a fresh attempt; the in-progress observer below replaces
            // this listener when a saved answer exists.
            tvStart.setOnClickListener {
                // A null or empty token opens a yes/no dialog; "yes" opens sign-in and finishes
                // this screen, while "no" has no action.
                if (preferenceHelper?.getUserData()?.token.isNullOrEmpty()) {
                    AlertHelper.showYesNoAlert(
                        this@IntroHSKActivity,
                        R.drawable.question,
                        getString(R.string.not_login),
                        getString(R.string.login_to_use_this_feture),
                        {
                            startActivity(
                                Intent(
                                    this@IntroHSKActivity,
                                    SignInActivity::class.java
                                )
                            )
                            finish()
                        },
                        null
                    )
                    return@setOnClickListener
                }
                // Disabled before the animation so a second tap cannot launch the exam twice;
                // startDoExam finishes the activity, so it is never re-enabled.
                tvStart.isEnabled = false
                tvStart.isClickable = false
                AnimationHelper.scaleAnimation(
                    tvStart,
                    { startDoExam() },
                    0.95f
                )
            }
        }

        viewModel = HSKViewModel.getInstance(this)
        hskHistoryViewModel = HSKHistoryViewModel.getInstance(this)

        // LiveData hands its current value to each new observer, so these resets stop the
        // observers below from acting on values left from an earlier use of the same view models.
        viewModel?.hskExamData?.value = null
        viewModel?.errorHSKExam?.value = null

        hskHistoryViewModel?.currentHSKAnswerLiveData?.value = null
        hskHistoryViewModel?.hskAnswerLiveData?.value = null
        hskHistoryViewModel?.deleteDoingHSKAnswerLiveData?.value = null

        // The null set above is skipped, so only the history that the sync below emits requests
        // the exam for this id in the current language, with "en" when no preference is set.
        hskHistoryViewModel?.hskAnswerLiveData?.observe(this) {
            if (it != null) viewModel?.requestHSKExam(
                id,
                preferenceHelper?.getCurrentLanguageCode() ?: "en",
                preferenceHelper?.getUserData()?.token
            )
        }

        viewModel?.hskExamData?.observe(this) { exam ->
            if (exam != null) {
                // The exam is written to the local store even when it came from the local fallback
                // below, because that path also posts into hskExamData.
                hskHistoryViewModel?.updateHSKExam(HSKExamDatabase.create(exam))

                hidePlaceHolder()
                binding.apply {
                    examData = exam
                    // The names and level from the intent overwrite whatever the exam object
                    // carried.
                    exam.hskName = hskName
                    exam.examName = examName
                    exam.indexHSK = hskLevel
                    tvStart.visibility = View.VISIBLE
                    // Totals are reset here because the loop below only adds to them.
                    exam.totalQuestions = 0
                    exam.totalTime = 0
                    exam.totalPoint = 0f
                    // Each skill becomes one row with cells weighted 2, 5, 1.5, 1 and 1.5: name, a
                    // nested table of part names, the skill's question total, a nested table of
                    // part amounts, and minutes. For example, two skills of 15 and 20 minutes give
                    // totalTime 35.
                    for (skill in exam.skills) {
                        exam.totalTime = (exam.totalTime ?: 0L) + skill.time
                        val layoutRow = TableRow(this@IntroHSKActivity).apply {
                            addDivider(this@apply)
                        }
                        layoutRow.addTextView(skill.name, 2f, isEllipsize = false)
                        val layoutPart =
                            TableLayout(this@IntroHSKActivity).apply {
                                addTableLayoutParams(this, 5f)
                                addDivider(this)
                            }
                        val layoutNumberOfQuestions =
                            TableLayout(this@IntroHSKActivity).apply {
                                addDivider(this)
                                addTableLayoutParams(this, 1f)
                            }
                        // Sums the amounts of the skill's parts: amounts 10 and 15 give 25, and a
                        // skill with no parts gives 0.
                        val skillQuestionCount = skill.parts.fold(0) { acc, part ->
                            acc + part.amount
                        }
                        skill.parts.forEach {
                            val partRow = TableRow(this@IntroHSKActivity).apply {
                                addDivider(this)
                            }
                            partRow.addTextView(it.name)
                            layoutPart.addView(partRow)

                            val numberRow = TableRow(this@IntroHSKActivity).apply {
                                addDivider(this)
                            }
                            numberRow.addTextView(it.amount.toString())
                            layoutNumberOfQuestions.addView(numberRow)
                        }
                        // Never null here, since it was set to 0 before the loop, so the skill
                        // total is always added.
                        exam.totalQuestions = exam.totalQuestions?.plus(skillQuestionCount)
                        layoutRow.addView(layoutPart)
                        layoutRow.addTextView(skillQuestionCount.toString(), 1.5f)
                        layoutRow.addView(layoutNumberOfQuestions)
                        layoutRow.addTextView(skill.time.toString() + "'", 1.5f)
                        tableIntro.addView(layoutRow)
                    }
                    // Summary row in light text on a gray background, showing the summed question
                    // count and the minutes before conversion.
                    TableRow(this@IntroHSKActivity).apply {
                        addDivider(this, R.color.colorTextLight)
                        setBackgroundColor(
                            ContextCompat.getColor(
                                this@IntroHSKActivity,
                                R.color.colorTextGray
                            )
                        )
                        addTextView(
                            getString(R.string.total_number_of_question) + ": " + (exam.totalQuestions
                                ?: 0),
                            1f,
                            R.color.colorTextLight
                        )
                        addTextView(
                            getString(R.string.total_time) + ": " + (exam.totalTime ?: 0L) + "'",
                            1f,
                            R.color.colorTextLight
                        )
                        tableIntro.addView(this)
                    }
                    // Minutes to milliseconds
                    exam.totalTime = (exam.totalTime ?: 0L) * 60000
                    // orgTotalTime keeps a copy of the converted value; for example, 35 minutes
                    // becomes 2,100,000 ms in both fields.
                    exam.orgTotalTime = exam.totalTime

                    // The result arrives in currentHSKAnswerLiveData and decides whether the
                    // continue and rework actions appear.
                    hskHistoryViewModel?.fetchCurrentAnswer(exam.id)
                    // The history button gets its listener only after an exam has loaded, so taps
                    // before then do nothing.
                    imgHistory.setOnClickListener {
                        AnimationHelper.scaleAnimation(it, {
                            if (preferenceHelper?.getUserData()?.token.isNullOrEmpty()) {
                                AlertHelper.showYesNoAlert(
                                    this@IntroHSKActivity,
                                    R.drawable.question,
                                    getString(R.string.not_login),
                                    getString(R.string.login_to_use_this_feture),
                                    {
                                        startActivity(
                                            Intent(
                                                this@IntroHSKActivity,
                                                SignInActivity::class.java
                                            )
                                        )
                                        finish()
                                    },
                                    null
                                )
                                return@scaleAnimation
                            }
                            // Opens the history bottom sheet with its own tag.
                            HSKHistoryBSDF().let {
                                it.show(supportFragmentManager, it.tag)
                            }
                        }, 0.95f)
                    }
                }
            }
        }

        // On a request error, looks up a stored exam with the same id. A hit is initialised and
        // posted into hskExamData, which re-enters the observer above. A miss shows the retry
        // placeholder.
        viewModel?.errorHSKExam?.observe(this) { b ->
            if (b != null) {
                hskHistoryViewModel?.getOneHSKExamObservable(id) { exam ->
                    if (exam != null) {
                        exam.initData()
                        viewModel?.hskExamData?.postValue(exam)
                    } else {
                        showPlaceHolder()
                    }
                }
            }
        }

        // A non-null result of deleting the in-progress answer starts a fresh attempt.
        hskHistoryViewModel?.deleteDoingHSKAnswerLiveData?.observe(this) { b ->
            if (b != null) startDoExam()
        }

        // A saved answer shows the rework button and turns start into a continue action; a null
        // answer hides rework and leaves the fresh-start listener in place.
        hskHistoryViewModel?.currentHSKAnswerLiveData?.observe(this) { answer ->
            if (answer != null) {
                binding.apply {
                    tvRework.visibility = View.VISIBLE
                    tvRework.setOnClickListener {
                        if (preferenceHelper?.getUserData()?.token.isNullOrEmpty()) {
                            AlertHelper.showYesNoAlert(
                                this@IntroHSKActivity,
                                R.drawable.question,
                                getString(R.string.not_login),
                                getString(R.string.login_to_use_this_feture),
                                {
                                    startActivity(
                                        Intent(
                                            this@IntroHSKActivity,
                                            SignInActivity::class.java
                                        )
                                    )
                                    finish()
                                },
                                null
                            )
                            return@setOnClickListener
                        }
                        tvRework.isEnabled = false
                        tvRework.isClickable = false
                        // Starts the exam only indirectly: the delete result arrives through
                        // deleteDoingHSKAnswerLiveData. If examData is null, nothing runs and the
                        // button stays disabled.
                        examData?.let { hskHistoryViewModel?.deleteDoingHSKExam(it.id) }
                    }
                    // A null progress is shown as 0, so the label ends in "(0%)"; a progress of 40
                    // ends in "(40%)".
                    tvStart.text = "${getString(R.string.continute)} (${answer.progress ?: "0"}%)"
                    tvStart.setOnClickListener {
                        if (preferenceHelper?.getUserData()?.token.isNullOrEmpty()) {
                            AlertHelper.showYesNoAlert(
                                this@IntroHSKActivity,
                                R.drawable.question,
                                getString(R.string.not_login),
                                getString(R.string.login_to_use_this_feture),
                                {
                                    startActivity(
                                        Intent(
                                            this@IntroHSKActivity,
                                            SignInActivity::class.java
                                        )
                                    )
                                    finish()
                                },
                                null
                            )
                            return@setOnClickListener
                        }
                        tvStart.isEnabled = false
                        tvStart.isClickable = false
                        AnimationHelper.scaleAnimation(
                            tvStart,
                            {
                                // The saved answer is applied to the loaded exam just before the
                                // exam screen opens.
                                examData?.applyHSKAnswer(answer)
                                startDoExam()
                            },
                            0.95f
                        )
                    }
                }
            } else {
                binding.tvRework.visibility = View.GONE
            }
        }

        // Without a token, the sync fails and the local history is shown, so the exam still loads.
        hskHistoryViewModel?.syncHSKExam(preferenceHelper?.getUserData()?.token ?: "", id)
    }


    /**
     * The receiver is unused; only the passed view gets the params. Width 0 with a weight makes
     * cells share the row by weight, so in a skill row the name cell takes 2 of 11 parts.
     */
    private fun LinearLayout.addTableLayoutParams(
        view: View?,
        weight: Float = 1f
    ) {
        view?.layoutParams =
            TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, weight)
    }

    /**
     * Draws dividers only between children, not at the edges, in gray unless another colour is
     * given.
     */
    private fun LinearLayout.addDivider(
        view: LinearLayout,
        resColor: Int = R.color.colorTextGray,
    ) {
        view.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        view.dividerDrawable = ColorDrawable(
            ContextCompat.getColor(
                this@IntroHSKActivity,
                resColor
            )
        )
    }

    /**
     * Adds a centred 14sp cell with dp8 padding on every side. Cells are cut to one line with an
     * ending ellipsis unless isEllipsize is false, which skill names use so they can wrap.
     */
    private fun LinearLayout.addTextView(
        text: String,
        weight: Float = 1f,
        colorRes: Int = R.color.colorTextGray,
        isEllipsize: Boolean = true
    ) {
        val textView = TextView(this@IntroHSKActivity)
        addTableLayoutParams(textView, weight)
        textView.gravity = Gravity.CENTER
        textView.text = text
        val padding = textView.resources.getDimension(R.dimen.dp8).toInt()
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        textView.setPadding(padding, padding, padding, padding)
        textView.setTextColor(
            ContextCompat.getColor(
                this@IntroHSKActivity,
                colorRes
            )
        )
        if (isEllipsize) {
            textView.setLines(1)
            textView.ellipsize = TextUtils.TruncateAt.END
        }
        addView(textView)
    }

    /**
     * Only the id is passed on, and this screen is finished, so returning from the exam does not
     * come back here.
     */
    private fun startDoExam() {
        val intent = Intent(this, DoExamActivity::class.java)
        intent.putExtra("id", id)
        startActivity(intent)
        finish()
    }

    /**
     * finish is called after the default back handling; a NullPointerException thrown there is
     * caught and ignored.
     */
    override fun onBackPressed() {
        try {
            super.onBackPressed()
            finish()
        } catch (e: NullPointerException) {

        }
    }

    @SuppressLint("SetTextI18n")
    fun showLoading() {
        binding.apply {
            svPlaceHolder.visibility = View.VISIBLE
            constraintContent.visibility = View.GONE
            Glide.with(this@IntroHSKActivity)
                .asGif()
                .load(R.drawable.antenna)
                .placeholder(R.drawable.antenna)
                .into(imgPlaceHolder)
            tvPlaceHolderAction.visibility = View.GONE
            tvPlaceHolder.text = getString(R.string.loading)
        }
    }


    /**
     * Called once an exam is drawn, swapping the placeholder for the content.
     */
    private fun hidePlaceHolder() {
        binding.svPlaceHolder.visibility = View.GONE
        binding.constraintContent.visibility = View.VISIBLE
    }

    /**
     * The retry action shows loading again and re-syncs. Without a token, it syncs with an empty
     * token, as the first load does.
     */
    private fun showPlaceHolder() {
        // Uses a static image and the no-data text, and makes the retry action visible.
        binding.apply {
            svPlaceHolder.visibility = View.VISIBLE
            constraintContent.visibility = View.GONE
            Glide.with(this@IntroHSKActivity)
                .load(R.drawable.empty)
                .into(imgPlaceHolder)
            tvPlaceHolder.text = getString(R.string.no_data)
            tvPlaceHolderAction.visibility = View.VISIBLE
            tvPlaceHolderAction.setOnClickListener {
                AnimationHelper.scaleAnimation(
                    it,
                    {
                        showLoading()
                        hskHistoryViewModel?.syncHSKExam(
                            preferenceHelper?.getUserData()?.token ?: "",
                            id
                        )
                    },
                    0.95f
                )
            }
        }
    }

    /**
     * Banner height changes do not resize the content.
     */
    override fun updateContentViewWithBanner(height: Int) {

    }

    /**
     * Events from the event bus are ignored on this screen.
     */
    override fun onEventBus(event: EventState) {

    }
}
