/*
 * Shows one exam question and its answers, and lets the user drag a divider between the question
 * text and a list of sub-answers. attachProps must run before the view is created, because initUI
 * reads the stored question, parts and index, and the next-question callback is handed to the
 * adapters while they are built. A question with one child gets a flat answer list. A question
 * with several children gets a per-child answer list below a draggable handle, whose margins
 * onTouch rewrites. setupView waits until initUI has set isAlive, then starts either the question
 * audio or the answer list; onPause and onDestroy stop media and cancel both coroutine scopes.
 */
package com.belmevex.easyfrench.fragment.hsk

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.text.HtmlCompat
import androidx.core.view.isGone
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.activity.hsk.ExplainHSKExamActivity
import com.belmevex.easyfrench.adapter.hsk_exam.HSKAnswerAdapter
import com.belmevex.easyfrench.adapter.hsk_exam.HSKMiniAnswerAdapter
import com.belmevex.easyfrench.databinding.FragmentHskQuestionBinding
import com.belmevex.easyfrench.fragment.BaseFragment
import com.belmevex.easyfrench.model.hsk.HSKExam
import com.belmevex.easyfrench.util.app.GlobalHelper
import com.belmevex.easyfrench.viewmodel.HSKViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Also serves as the touch listener for the drag handle, so onTouch only reacts to that view.
 */
class QuestionFragment : BaseFragment(),
    View.OnTouchListener {

    /**
     * Set only by attachProps; while it is null, initUI builds nothing but still marks the
     * fragment alive.
     */
    private var question: HSKExam.Questions? = null
    private var parts: HSKExam.Parts? = null
    private var indexQuestion = 0
    /**
     * Fallback height used for the 20% top limit when dragging; initUI replaces it with the stored
     * screen height.
     */
    private var screenHeight = 1000
    /**
     * Guards the one-time constraint rewrite done on the first ACTION_DOWN; initUI resets it so a
     * rebuilt view rewrites again.
     */
    private var isApplyConstraint = false
    private var scope: CoroutineScope? = null
    /**
     * Holds the wait loop started by setupView; it is replaced on each call and cancelled in
     * onDestroy.
     */
    private var secondScope: CoroutineScope? = null
    /**
     * Written true at the end of initUI and false in onDestroy; setupView polls it before touching
     * the views.
     */
    private var isAlive: Boolean = false
    /**
     * Smallest bottom margin the handle may take; the first ACTION_DOWN sets it to the height of
     * the multi-answer list.
     */
    private var minOffsetSplit = 500
    private var examId = -1

    private var hskAnswerAdapter: HSKAnswerAdapter? = null
    private var hskMiniAnswerAdapter: HSKMiniAnswerAdapter? = null

    /**
     * Cleared only in onDestroy, not when the view is destroyed, so the same inflated view can be
     * returned again by onCreateView.
     */
    private var _binding: FragmentHskQuestionBinding? = null
    private val binding get() = _binding!!

    private var hskViewModel: HSKViewModel? = null

    /**
     * Read when initUI builds the adapters and the question view, so it has to be assigned before
     * the view is created for them to receive it.
     */
    var onNextQuestionCallback: (() -> Unit)? = null

    fun attachProps(
        examId: Int,
        parts: HSKExam.Parts,
        questions: HSKExam.Questions,
        indexQuestion: Int
    ) {
        this.question = questions
        this.parts = parts
        this.indexQuestion = indexQuestion
        this.examId = examId
    }

    /**
     * Reuses an existing binding; its root is first detached from any old parent, because Android
     * will not add a view that already has a parent, and any failure while detaching is ignored.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (_binding == null)
            _binding = FragmentHskQuestionBinding.inflate(inflater, container, false)
        else {
            try {
                (binding.root.parent as? ViewGroup)?.removeView(binding.root)
            } catch (e: Exception) {
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Created before initUI because the adapters are only built when this scope is non-null.
        scope = CoroutineScope(Dispatchers.IO)
        super.onViewCreated(view, savedInstanceState)
        hskViewModel = ViewModelProvider(this)[HSKViewModel::class.java]
        initUI()
    }

    /**
     * Stops audio in both the question view and the mini-answer adapter whenever the fragment
     * leaves the foreground.
     */
    override fun onPause() {
        pauseCallback()
        super.onPause()
    }

    private fun initUI() {
        isApplyConstraint = false
        binding.imgDrag.setOnTouchListener(this)
        screenHeight = preferenceHelper?.getScreenHeight() ?: 1000
        binding.viewDivider.apply {
            // The divider and drag handle only appear when the question has two or more children.
            isGone = (question?.children?.size ?: 0) < 2
        }
        binding.imgDrag.apply {
            isGone = binding.viewDivider.isGone
        }
        // If the question, scope or context is missing, no adapter or question setup happens, but
        // isAlive is still set below.
        question?.let { question ->
            scope?.let { scope ->
                context?.let { context ->
                    if (question.children.size == 1) {
                        val children = question.children.first()
                        hskAnswerAdapter = HSKAnswerAdapter(
                            context,
                            scope,
                            children,
                            onNextQuestionCallback
                        )
                        binding.rvAnswer.apply {
                            if (question.children.first().getAnswerList().isNotEmpty()) {
                                setAdapter(hskAnswerAdapter)
                                // When the first answer, rendered from HTML to plain text, equals
                                // the first entry of GlobalHelper.answersName, every answer goes
                                // in a single grid row; with four answers that gives a span count
                                // of 4. Otherwise the answers are stacked in a vertical list.
                                layoutManager =
                                    if (HtmlCompat.fromHtml(
                                            question.children.first().getAnswerList().first(),
                                            0
                                        ).toString() == GlobalHelper.answersName.first()
                                    )
                                        GridLayoutManager(
                                            context,
                                            question.children.first().getAnswerList().size
                                        )
                                    else
                                        LinearLayoutManager(context)
                                applyProps { it.isNestedScrollingEnabled = false }
                                replaceData(question.children.first().getAnswerList())
                            }
                        }
                    }
                    // Result mode is on only when the host activity is ExplainHSKExamActivity.
                    binding.questionHSKView.setupQuestion(
                        question,
                        isShowResultMode = this@QuestionFragment.activity is ExplainHSKExamActivity
                    )
                    onNextQuestionCallback?.let { callback ->
                        binding.questionHSKView.setOnNextQuestions(callback)
                    }
                    if (question.children.size > 1) {
                        ConstraintSet().apply {
                            clone(binding.constraintContent)
                            // Limits the question scroll area to half the stored screen height, so
                            // with a height of 2000 it is capped at 1000.
                            constrainMaxHeight(
                                binding.scrollView.id,
                                (preferenceHelper?.getScreenHeight() ?: 0) * 5 / 10
                            )
                        }.applyTo(binding.constraintContent)

                        hskMiniAnswerAdapter = HSKMiniAnswerAdapter(
                            context,
                            scope,
                            examId = 0,
                            parts = indexQuestion,
                            onRequestNextQuestion = onNextQuestionCallback
                        )
                        if (activity is ExplainHSKExamActivity) {
                            hskMiniAnswerAdapter?.setPositionFocus(-1)
                        }
                        // A question with real audio (not empty and not "0") starts the list
                        // inactive; setupView turns it on only if the question view does not start
                        // audio.
                        if (question.audio.isNotEmpty() && question.audio != "0") {
                            hskMiniAnswerAdapter?.setAlive(false)
                        }
                        // When either side asks to play audio, the other is paused or set
                        // inactive, so only one plays at a time.
                        hskMiniAnswerAdapter?.setOnRequestAudio {
                            binding.questionHSKView.pauseView(false)
                        }
                        binding.questionHSKView.setOnRequestAudio {
                            hskMiniAnswerAdapter?.setAlive(false)
                        }
                        binding.rvMultipleAnswer.apply {
                            setAdapter(hskMiniAnswerAdapter)
                            layoutManager = object : LinearLayoutManager(context) {
                                override fun smoothScrollToPosition(
                                    recyclerView: RecyclerView?,
                                    state: RecyclerView.State?,
                                    position: Int
                                ) {
                                    val smoothScroller =
                                        object : LinearSmoothScroller(context) {
                                            override fun calculateSpeedPerPixel(
                                                displayMetrics: DisplayMetrics?
                                            ): Float {
                                                // Slows programmatic scrolling to 70 ms per inch: at
                                                // 420 dpi each pixel takes about 0.17 ms. A missing
                                                // DisplayMetrics falls back to a divisor of 1.
                                                return 70F / (displayMetrics?.densityDpi ?: 1)
                                            }
                                        }
                                    smoothScroller.targetPosition = position
                                    startSmoothScroll(smoothScroller)
                                }
                            }
                            replaceData(question.children)
                            // When the adapter asks for the next sub-question, the list scrolls to
                            // that index, becomes active and is fully rebound.
                            applyProps { recyclerView ->
                                hskMiniAnswerAdapter?.setOnRequestNextQuestion {
                                    recyclerView.smoothScrollToPosition(it)
                                    hskMiniAnswerAdapter?.setAlive(true)
                                    hskMiniAnswerAdapter?.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                    if ((activity is ExplainHSKExamActivity)
                        && question.children.size == 1
                    ) {
                        // A null explanation becomes an empty string, so the text view stays
                        // hidden; non-premium users see the upgrade message in place of the
                        // explanation.
                        HtmlCompat.fromHtml(question.children.first().getExplains() ?: "", 0)
                            .toString().let { explain ->
                                if (explain.isNotEmpty()) {
                                    binding.tvExplain.apply {
                                        visibility = View.VISIBLE

                                        val isUserPremium =
                                            preferenceHelper?.getUserData()?.isUserPremium() == true
                                        text =
                                            if (!isUserPremium) HtmlCompat.fromHtml(
                                                context.getString(R.string.update_premium_to_see_explain),
                                                0
                                            )
                                            else
                                                explain
                                    }
                                }
                            }
                    }
                }
            }
        }
        // Lets the wait loop in setupView continue.
        isAlive = true
    }

    /**
     * Cancels any earlier wait. It then polls isAlive every 200 ms on the IO dispatcher, and once
     * it is true it switches to Main and activates the answer list if the question view started no
     * audio. The callback itself runs right away, not after the wait, and only when parts and
     * question are both set.
     */
    fun setupView(
        onSetupCallback: (indexQuestion: Int, part: HSKExam.Parts, question: HSKExam.Questions) -> Unit
    ) {
        secondScope?.cancel()
        secondScope = CoroutineScope(Dispatchers.IO)
        secondScope?.launch {
            while (!isAlive) {
                delay(200)
            }
            withContext(Dispatchers.Main) {
                if (question != null && !binding.questionHSKView.startAudioIfExist()) {
                    hskMiniAnswerAdapter?.setAlive(true)
                    hskMiniAnswerAdapter?.notifyDataSetChanged()
                }
            }
        }
        val parts = parts ?: return
        val question = question ?: return
        onSetupCallback.invoke(indexQuestion, parts, question)
    }

    /**
     * Nulls the binding here, so pauseCallback and setupView's main-thread block would throw if
     * they reached the binding after this point.
     */
    override fun onDestroy() {
        scope?.cancel()
        secondScope?.cancel()
        hskMiniAnswerAdapter?.releaseMedia()
        isAlive = false
        _binding = null
        super.onDestroy()
    }

    /**
     * Reads the binding, so it is only valid between onCreateView and onDestroy.
     */
    fun pauseCallback() {
        binding.questionHSKView.pauseView()
        hskMiniAnswerAdapter?.pauseMedia()
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (v == null) return false
        // Keeps scrolling parents from taking over the gesture while the handle is dragged.
        v.parent.requestDisallowInterceptTouchEvent(true)
        event?.let {
            var offsetY = it.rawY
            when (v) {
                binding.imgDrag -> when (it.action) {
                    MotionEvent.ACTION_DOWN -> {
                        if (!isApplyConstraint) {
                            // Pins the handle's bottom to the container's bottom with a margin
                            // equal to the list's current height, and frees its top. The scroll
                            // view is then ended at the divider with zero size, so its size
                            // follows its constraints.
                            ConstraintSet().apply {
                                clone(binding.constraintContent)
                                connect(
                                    binding.imgDrag.id,
                                    ConstraintSet.BOTTOM,
                                    binding.constraintContent.id,
                                    ConstraintSet.BOTTOM,
                                    binding.rvMultipleAnswer.height
                                )
                                minOffsetSplit = binding.rvMultipleAnswer.height
                                clear(binding.imgDrag.id, ConstraintSet.TOP)
                                connect(
                                    binding.scrollView.id,
                                    ConstraintSet.BOTTOM,
                                    binding.viewDivider.id,
                                    ConstraintSet.TOP
                                )
                                constrainHeight(binding.scrollView.id, 0)
                                constrainWidth(binding.scrollView.id, 0)
                            }.applyTo(binding.constraintContent)
                            isApplyConstraint = true
                        }
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val layoutParams = v.layoutParams
                        if (layoutParams is ConstraintLayout.LayoutParams) {
                            // Turns the raw finger position into a distance from the screen's
                            // bottom. Example: screen 2000, container 1800, minimum 500. At rawY
                            // 1200 the distance is 800 and the margin becomes 800. At rawY 1700
                            // the distance is 300, which is clamped to 500. At rawY 500 the
                            // distance is 1500, leaving 300 at the top, below 20% (400), so the
                            // margin is set to 1400.
                            offsetY = (preferenceHelper?.getScreenHeight()
                                ?: binding.constraintContent.measuredHeight).toFloat() - offsetY
                            if (offsetY.toInt() <= minOffsetSplit) {
                                layoutParams.bottomMargin = minOffsetSplit
                                return false
                            } else if ((binding.constraintContent.measuredHeight) - offsetY.toInt() <= (screenHeight * 2) / 10) {
                                layoutParams.bottomMargin =
                                    (binding.constraintContent.measuredHeight) - (screenHeight * 2) / 10
                                return false
                            } else {
                                layoutParams.bottomMargin = offsetY.toInt()
                                v.layoutParams = layoutParams
                            }
                        }
                    }
                }

                else -> return false
            }
            // Consumes every event on the handle, including actions other than down and move.
            return true
        } ?: return false
    }

    /**
     * Runs the initializer once, passing it a holder whose self can be captured inside closures
     * that run later.
     */
    private fun <T> selfReference(initializer: SelfReference<T>.() -> T): T {
        return SelfReference(initializer).self
    }

    // Lets an initializer refer lazily to the value it is producing.
    inner class SelfReference<T>(initializer: SelfReference<T>.() -> T) {
        /**
         * Reading self while the initializer is still running, or after it returned null, throws
         * IllegalStateException, since inner is still null.
         */
        val self: T by lazy {
            inner ?: throw IllegalStateException()
        }
        private val inner = initializer(this)
    }
}
