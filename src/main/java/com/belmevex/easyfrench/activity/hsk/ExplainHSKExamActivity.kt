/*
 * Shows a finished HSK exam for review, one QuestionFragment page per question in a ViewPager, or
 * only the questions that have a wrong answer when the intent asks for that. The exam observer
 * builds a MyPagerAdapter, and addQuestions fills it while counting answer children and finding
 * the page of the question whose id came in the intent. Setting the adapter fires the
 * adapter-change listener, which either jumps to that page or wires up page 0. Each page selection
 * wires the new fragment's callback to this activity's onPageSelected, which fills the header, and
 * pauses the page that was current before.
 */
package com.belmevex.easyfrench.activity.hsk

import android.os.Bundle
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.adapter.MyPagerAdapter
import com.belmevex.easyfrench.base.BaseActivity
import com.belmevex.easyfrench.databinding.ActivityExplainHskExamBinding
import com.belmevex.easyfrench.fragment.hsk.QuestionFragment
import com.belmevex.easyfrench.google.admob.BannerEvent
import com.belmevex.easyfrench.model.hsk.HSKExam
import com.belmevex.easyfrench.util.ui.AnimationHelper
import com.belmevex.easyfrench.viewmodel.HSKHistoryViewModel
import com.belmevex.easyfrench.viewmodel.HSKViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ExplainHSKExamActivity : BaseActivity(), BannerEvent {

    /**
     * Counts only the pages actually added, so it stays in step with pager positions when the
     * wrong-answers filter skips questions.
     */
    private var indexQuestion = 0
    /**
     * Pager position of the question with id idQuestion. It stays 0 when no question matches.
     */
    private var moveIndexQuestion = 0
    /**
     * Running total of answer children over all questions seen so far, including skipped ones.
     */
    var amount = 0
    private lateinit var binding: ActivityExplainHskExamBinding
    private var justWrong: Boolean = false

    private var examData: HSKExam? = null
    /**
     * Runs on IO, so any UI work launched here must switch to Main first.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    private val questions: ArrayList<HSKExam.Questions> = ArrayList()

    private var idQuestion = -1
    private var hskViewModel: HSKViewModel? = null
    private var hskHistoryViewModel: HSKHistoryViewModel? = null
    private var pagerAdapter: MyPagerAdapter? = null
    private var currentPage: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!::binding.isInitialized) {
            binding = ActivityExplainHskExamBinding.inflate(layoutInflater)
        }
        setContentView(binding.root)

        // -1 means no question to jump to.
        idQuestion = intent.getIntExtra("idQuestion", -1)
        justWrong = intent.getBooleanExtra("justWrong", false)

        setupViewModel()
        setupView()
    }

    private fun setupView() {
        binding.imgBack.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, { finish() }, 0.95f)
        }

        binding.imgReview.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, { finish() }, 0.95f)
        }

        binding.vpQuestion.apply {
            offscreenPageLimit = 3
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // Returns if the position is outside the adapter's title list.
                    if (pagerAdapter == null || pagerAdapter?.mFragmentTitleList == null || position !in pagerAdapter!!.mFragmentTitleList.indices) return

                    val fragment = pagerAdapter?.mFragmentList?.get(position) ?: return

                    when (fragment) {
                        is QuestionFragment -> {
                            fragment.setupView { index: Int, part: HSKExam.Parts, question: HSKExam.Questions ->
                                this@ExplainHSKExamActivity.onPageSelected(index, part, question)
                            }
                        }

                        else -> {
                            this@ExplainHSKExamActivity.onPageSelected(-1, null, null)
                        }
                    }


                    // Only a QuestionFragment is paused. currentPage still holds the page being
                    // left at this point.
                    when (currentPage) {
                        is QuestionFragment -> {
                            (currentPage as QuestionFragment).pauseCallback()
                        }
                    }

                    currentPage = fragment
                }
            })
            // Fires when the adapter is set in the exam observer, after every page has been added.
            addOnAdapterChangeListener { _, _, _ ->
                if (pagerAdapter?.mFragmentList.isNullOrEmpty()) return@addOnAdapterChangeListener

                // Position 0 falls through to the else branch, which wires up page 0 directly. The
                // first page gets no onPageSelected call when shown without a swipe.
                if (pagerAdapter != null && pagerAdapter?.mFragmentTitleList != null && moveIndexQuestion in pagerAdapter!!.mFragmentTitleList.indices && moveIndexQuestion != 0) {
                    binding.vpQuestion.setCurrentItem(moveIndexQuestion, false)
                } else {
                    if (pagerAdapter?.mFragmentList.isNullOrEmpty()) return@addOnAdapterChangeListener

                    val fragment = pagerAdapter?.mFragmentList?.get(0)
                    if (fragment is QuestionFragment) {
                        fragment.setupView { index: Int, part: HSKExam.Parts, question: HSKExam.Questions ->
                            this@ExplainHSKExamActivity.onPageSelected(index, part, question)
                        }
                        currentPage = fragment
                    }
                }
            }
        }
    }

    private fun setupViewModel() {
        hskViewModel = HSKViewModel.getInstance(this)
        hskHistoryViewModel = HSKHistoryViewModel.getInstance(this)

        // The adapter is rebuilt each time the exam data emits a non-null value.
        hskViewModel?.hskExamData?.observe(this) { data ->
            examData = data

            if (data != null) {
                pagerAdapter = MyPagerAdapter(
                    this@ExplainHSKExamActivity,
                    supportFragmentManager
                )

                // Parts are added in order, so page order follows part order and then question
                // order.
                data.partsUnPack.forEach { part ->
                    pagerAdapter?.let { pager -> addQuestions(pager, part) }
                }
                binding.vpQuestion.adapter = pagerAdapter
            }
        }
    }

    /**
     * Builds pages for one part and advances the shared counters. It must run once per part, in
     * order, for amount and indexQuestion to come out right.
     */
    private fun addQuestions(pager: MyPagerAdapter, part: HSKExam.Parts) {
        part.questions.forEach { question ->
            // In "just wrong" mode only incorrectly answered questions get a page
            if ((justWrong && question.children.any { !it.isAnswerCorrect() }) || !justWrong) {
                val fragment = QuestionFragment()
                // amount is read before this question adds its children, so each fragment gets the
                // count of children before it. For questions with 1, 3 and 2 children, the
                // fragments get 0, 1 and 4.
                fragment.attachProps(examData?.id ?: -1, part, question, amount)
                fragment.onNextQuestionCallback = {
                    if ((examData?.indexQuestions ?: 0) < (pagerAdapter?.count
                            ?: 0) - 1
                    ) {
                        examData?.indexQuestions?.let { index ->
                            scope.launch {
                                // The 500 ms pause lets the answer stay visible before the pager
                                // scrolls.
                                delay(500)
                                withContext(Dispatchers.Main) {
                                    binding.vpQuestion.setCurrentItem(index + 1, true)
                                }
                            }
                        }
                    }
                }
                pager.addFragment(fragment)
            }

            // Skipped questions still count, so numbering stays the same as in the full exam.
            amount += question.children.size
            questions.add(question)

            if (question.id == idQuestion) {
                // indexQuestion is read before it is incremented, so this is the position of this
                // question's page.
                moveIndexQuestion = indexQuestion
            }

            // Uses the same test as the page filter above, so the count moves only when a page was
            // added.
            if (!justWrong || question.children.any { !it.isAnswerCorrect() }) {
                indexQuestion++
            }
        }
    }


    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun updateContentViewWithBanner(height: Int) {

    }


    /**
     * Shows or hides the header for the index a fragment reports. Null part or question hides both
     * labels.
     */
    fun onPageSelected(position: Int, part: HSKExam.Parts?, question: HSKExam.Questions? = null) {
        if (question != null && part != null) {
            binding.tvLabelQuestion.visibility = View.VISIBLE
            binding.tvPositionQuestion.visibility = View.VISIBLE
            binding.tvLabelQuestion.text =
                HtmlCompat.fromHtml("${part.skillName} . <small>${part.name}</small>", 0)

            // A question with several children shows a range. For example, index 4 with 3 children
            // gives "5 - 7", while a single child at index 4 gives "5".
            val positionText = if (question.children.size <= 1) {
                (position + 1).toString()
            } else {
                "${position + 1} - ${question.children.size + position}"
            }
            // The total comes from the exam data, not from the pager's page count.
            val total = examData?.totalQuestions ?: 0
            binding.tvPositionQuestion.text =
                HtmlCompat.fromHtml("<big><b><font color = \"#ED5124\">$positionText</font></b></big> / $total", 0)
        } else {
            binding.tvLabelQuestion.visibility = View.GONE
            binding.tvPositionQuestion.visibility = View.GONE
        }

    }

    override fun onDestroy() {
        // Cancelling the scope drops any pending delayed page change, so it never reaches the
        // binding after the activity is destroyed.
        scope.cancel()
        super.onDestroy()
    }

}
