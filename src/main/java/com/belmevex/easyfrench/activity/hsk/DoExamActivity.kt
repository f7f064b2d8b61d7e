/*
 * Runs one timed exam in a ViewPager. The exam model arrives from an observed view model. On a
 * resume with a saved nonzero question index, the countdown starts at once and the current part's
 * question pages are built directly; otherwise an intro page for the part is shown, and confirming
 * it starts the countdown and builds the question pages. setupQuestion fills the pager with one
 * page per question of the current part and, when another part follows, a trailing intro page that
 * advances indexPart and rebuilds the pager. Page selection updates the toolbar and plays intro
 * audio through onPageSelected, which shares one MediaPlayer. When the countdown ends the exam is
 * submitted locally, and the submit or save observers close the screen.
 */
package com.belmevex.easyfrench.activity.hsk

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View

import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.adapter.MyPagerAdapter
import com.belmevex.easyfrench.base.BaseActivity
import com.belmevex.easyfrench.databinding.ActivityDoExamBinding
import com.belmevex.easyfrench.fragment.hsk.IntroHSKSkillFragment
import com.belmevex.easyfrench.fragment.hsk.QuestionFragment
import com.belmevex.easyfrench.fragment.hsk.dialog.HSKExamPreviewBSDF
import com.belmevex.easyfrench.google.admob.AdsBanner
import com.belmevex.easyfrench.google.admob.BannerEvent
import com.belmevex.easyfrench.listener.VoidCallback
import com.belmevex.easyfrench.model.hsk.HSKExam
import com.belmevex.easyfrench.util.app.EventState
import com.belmevex.easyfrench.util.language.StringHelper
import com.belmevex.easyfrench.util.ui.AlertHelper
import com.belmevex.easyfrench.util.ui.AnimationHelper
import com.belmevex.easyfrench.viewmodel.HSKHistoryViewModel
import com.belmevex.easyfrench.viewmodel.HSKViewModel

import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DoExamActivity : BaseActivity(), BannerEvent {

    lateinit var binding: ActivityDoExamBinding
    /**
     * Assigned only in setupQuestion; the page-change and adapter-change listeners read its
     * fragment list, not the pager's adapter directly.
     */
    private var pagerAdapter: MyPagerAdapter? = null
    var hskViewModel: HSKViewModel? = null
    private var currentSkill: HSKExam.Skills? = null
    /**
     * Part whose pages are in the pager, set by addQuestions and setupPager and handed to the
     * review sheet.
     */
    var currentPart: HSKExam.Parts? = null
    var hskHistoryViewModel: HSKHistoryViewModel? = null
    var examData: HSKExam? = null
    /**
     * Page last shown, kept so its media can be paused through pauseCallback when the page changes
     * or the review sheet opens.
     */
    var currentPage: Fragment? = null
    /**
     * Runs the countdown and the delayed auto-advance off the main thread; cancelling it in
     * onDestroy ends both.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Questions of the current part in page order, so index i is pager page i; the review callback
     * relies on this to jump to a chosen question.
     */
    val questions = mutableListOf<HSKExam.Questions>()
    /**
     * Starts true and becomes false at the first adapter change, so a saved question index is
     * restored only once; the exam observer also checks it before taking the resume path.
     */
    private var needToMove = true
    /**
     * One player serves every intro's audio; question pages stop it, and onDestroy releases it.
     */
    private var mediaPlayer = MediaPlayer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!this::binding.isInitialized) binding = ActivityDoExamBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViewModel()
        setupView()
    }

    override fun onEventBus(event: EventState) {

    }

    private fun setupView() {
        // playAudio prepares asynchronously, so playback actually begins here once preparation
        // finishes.
        mediaPlayer.setOnPreparedListener { mp ->
            mp.start()
        }

        binding.imgBack.setOnClickListener {
            AnimationHelper.scaleAnimation(it, { onBackPressed() }, 0.95f)
        }

        binding.imgReview.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    if (currentPage is QuestionFragment) (currentPage as QuestionFragment).pauseCallback()
                    // The sheet opens only if both view models exist, because the `?: return`
                    // leaves the callback otherwise.
                    HSKExamPreviewBSDF().showPreview(
                        hskViewModel ?: return,
                        hskHistoryViewModel ?: return,
                        currentPart,
                        supportFragmentManager
                    ) { question ->
                        currentPart?.let {
                            // Matches the chosen question by equality and jumps without animation;
                            // the first match wins, and with no match the page stays as it is.
                            for (i in 0 until questions.size) {
                                if (questions[i] == question) {
                                    binding.vpQuestion.setCurrentItem(i, false)
                                    break
                                }
                            }
                        }
                    }
                }
            }, 0.95f)
        }

        binding.vpQuestion.apply {
            // Keeps three pages on each side alive, so nearby question fragments keep their state
            // while the user moves around.
            offscreenPageLimit = 3
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageSelected(position: Int) {
                    // A null pagerAdapter counts as size 0, so every position is ignored until
                    // setupQuestion has set one.
                    if (position < 0 || position >= pagerAdapter?.mFragmentList?.size ?: 0) return
                    val currentFragment = pagerAdapter?.mFragmentList?.get(position) ?: return

                    if (currentFragment is QuestionFragment) {
                        // Each time the question reports itself, the toolbar is updated and this
                        // page index is saved as indexQuestions, which auto-advance and resuming
                        // read.
                        currentFragment.setupView { pos, part, question ->
                            onPageSelected(
                                pos,
                                part,
                                question
                            )
                            examData?.indexQuestions = position
                        }
                    } else if (currentFragment is IntroHSKSkillFragment) {
                        // -1 marks the intro page of a skill
                        onPageSelected(
                            -1,
                            null,
                            audio = currentFragment.parts?.intro?.audio
                        )
                    }

                    //Set currentPage to stop media on oldPage
                    if (currentPage is QuestionFragment) (currentPage as QuestionFragment).pauseCallback()
                    // Assigned after pausing the old page, so the next change pauses this one.
                    currentPage = currentFragment
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
            // Fires each time setupQuestion or setupPager assigns a new adapter to the pager.
            addOnAdapterChangeListener { _: ViewPager, _: PagerAdapter?, _: PagerAdapter? ->
                if (pagerAdapter?.mFragmentList.isNullOrEmpty()) return@addOnAdapterChangeListener
                // The saved index is used only if it is an index of mFragmentTitleList; otherwise
                // the jump goes to page 0.
                pagerAdapter?.mFragmentTitleList?.indices?.let { indices ->
                    val correctIndex = examData?.indexQuestions?.takeIf { it in indices }
                    // First adapter with a saved nonzero index: jumping there fires onPageSelected
                    // for that page, which wires it up.
                    if (examData?.indexQuestions != null && (examData?.indexQuestions != 0) && needToMove) {
                        binding.vpQuestion.setCurrentItem(correctIndex ?: 0, true)
                        needToMove = false
                    } else {
                        // Here setCurrentItem is not called, so page 0 is wired by hand: its
                        // toolbar callback is set, it becomes currentPage and the saved index is
                        // reset to 0.
                        needToMove = false
                        pagerAdapter?.mFragmentList?.get(0)?.let { fragment ->
                            if (fragment is QuestionFragment) {
                                fragment.setupView { pos, part, question ->
                                    onPageSelected(pos, part, question)
                                }
                                currentPage = fragment
                                examData?.indexQuestions = 0
                            }
                        }
                    }
                }
            }

        }
        // Page changes animate in 40% of the normal time.
        binding.vpQuestion.setScrollDurationFactor(0.4)

        binding.imgReport.setOnClickListener {
            AnimationHelper.scaleAnimation(it, {
                AlertHelper.showTipAlert(
                    this,
                    R.mipmap.ic_launcher,
                    getString(R.string.contact_to_report_error),
                    "Email: support@mail.example\n${getString(R.string.phoneNumber)} (+00) 000 000 000",
                    null
                )
            }, 0.95f)
        }


        // A missing user counts as not premium, so the banner is shown then too.
        if (preferenceHelper?.getUserData()?.isUserPremium() != true) {
            adsBanner = AdsBanner(this, lifecycle)
            adsBanner?.createBanner(binding.adsView, false)
        }


    }

    private fun playAudio(url: String?) {
        // A null or empty url does nothing, leaving any current playback untouched.
        if (url.isNullOrEmpty()) return
        try {
            mediaPlayer.apply {
                // MediaPlayer takes a new source only after reset, so stop and reset come first; a
                // bad url or player state is swallowed and the audio simply doesn't play.
                stop()
                reset()
                setDataSource(url)
                prepareAsync()
            }
        } catch (e: IOException) {
        } catch (e: IllegalStateException) {
        }
    }

    private fun setupViewModel() {
        hskViewModel = HSKViewModel.getInstance(this)
        hskHistoryViewModel = HSKHistoryViewModel.getInstance(this)

        hskHistoryViewModel?.let { viewModel ->
            viewModel.submitLocalLiveData.value = null
            viewModel.submitLocalLiveData.observe(this) {
                it?.let {
                    finish()
                    // Submit time is stamped on the exam object before the result screen opens.
                    examData?.submitTime = System.currentTimeMillis()
                    startActivity(Intent(this, ResultHSKExamActivity::class.java))
                }
            }
        }

        hskHistoryViewModel?.let { viewModel ->
            viewModel.saveDoingHSKAnswerLiveData.value = null
            // Back press saves progress instead of closing; this observer closes the screen once
            // that save reports back.
            viewModel.saveDoingHSKAnswerLiveData.observe(this) { done ->
                done?.let { finish() }
            }
        }


        hskViewModel?.hskExamData?.observe(this) { exam ->
            examData = exam
            exam?.let { data ->
                val size = data.skills.size
                // Resume path: indexPart must lie within skills and a nonzero question index must
                // be saved; otherwise the intro pager is shown.
                if (data.indexPart in (0 until size) && examData?.indexQuestions != null && (examData?.indexQuestions != 0) && needToMove) {
                    currentSkill = data.skills[data.indexPart]
                    binding.tvTime.text =
                        StringHelper.milliesToMinuteAndSeconds(data.totalTime ?: 0L)
                    // Each second shows the time left, then subtracts 1000 from totalTime on the
                    // model itself, so a back-press save keeps the remaining time. Example: 2500
                    // shows, then 1500, then 500, then drops to -500, ending the loop and
                    // submitting.
                    scope.launch {
                        while ((data.totalTime ?: 0L) > 0) {
                            withContext(Dispatchers.Main) {
                                binding.tvTime.text =
                                    StringHelper.milliesToMinuteAndSeconds(data.totalTime ?: 0L)
                            }
                            delay(1000)
                            data.totalTime = (data.totalTime ?: 0L) - 1000L

                        }
                        examData?.let {
                            hskHistoryViewModel?.submitExamLocal(it)
                        }
                    }
                    // Question pages are built at once, skipping the part's intro page.
                    setupQuestion()
                } else {
                    setupPager()
                }
            }
        }
    }

    private fun addQuestions(adapter: MyPagerAdapter, part: HSKExam.Parts) {
        currentPart = part
        questions.clear()
        var start = 0
        // Adds up the amount of every part before indexPart to get the number shown for this
        // part's first question; a null examData gives an empty range and start stays 0.
        for (i in 0 until (examData?.indexPart ?: -1)) {
            start += (examData?.partsUnPack?.get(i)?.amount ?: 0)
        }
        part.questions.forEach { que ->
            val fragment = QuestionFragment()
            fragment.attachProps(
                examData?.id ?: -1,
                part,
                que,
                start
            )
            // Moves to the next page 500 ms after the question calls back, unless the saved index
            // is the last page; the count includes the trailing intro page, so the last question
            // advances to it.
            fragment.onNextQuestionCallback = {
                val index = examData?.indexQuestions ?: 0
                if (index < (pagerAdapter?.count ?: 0) - 1) {
                    examData?.indexQuestions?.let { currentIndex ->
                        scope.launch {
                            delay(500L)
                            withContext(Dispatchers.Main) {
                                binding.vpQuestion.setCurrentItem(currentIndex + 1, true)
                            }
                        }
                    }
                }
            }

            // A question with children uses one number per child, otherwise one. Example: start 10
            // and 3 children leaves 13 for the next question.
            start += (que.children?.size?.takeIf { it > 0 } ?: 1)
            questions.add(que)
            adapter.addFragment(fragment)
        }
    }

    fun setupQuestion() {
        examData?.let { exam ->
            val adapter = MyPagerAdapter(this, supportFragmentManager)
            pagerAdapter = adapter
            // indexPart must be a valid index of partsUnPack here.
            val part = exam.partsUnPack[exam.indexPart]
            addQuestions(adapter, part)
            val nextPart = if (exam.indexPart + 1 in (0 until exam.partsUnPack.size))
                exam.partsUnPack[exam.indexPart + 1] else null
            if (nextPart != null) {
                val introFragment = IntroHSKSkillFragment()
                // Confirming the next part's intro advances indexPart and rebuilds the pager with
                // a fresh adapter, and the adapter-change listener then sets up its page 0.
                introFragment.applyProps(nextPart) {
                    exam.indexPart++
                    setupQuestion()
                }
                adapter.addFragment(introFragment)
            }
            binding.vpQuestion.adapter = pagerAdapter
        }
    }

    /**
     * Shows only the current part's intro; confirming it starts the countdown and builds the
     * question pages. An out-of-range indexPart leaves the pager with an empty adapter.
     */
    private fun setupPager() {
        val adapter = MyPagerAdapter(this, supportFragmentManager)
        examData?.let { exam ->
            val size = exam.partsUnPack.size
            if (exam.indexPart !in (0 until size)) return@let
            val intro = exam.partsUnPack[exam.indexPart]
            currentPart = intro
            binding.tvTime.text = StringHelper.milliesToMinuteAndSeconds(exam.totalTime ?: 0L)

            val introFragment = IntroHSKSkillFragment()
            introFragment.applyProps(intro) {
                scope.launch {
                    while ((exam.totalTime ?: 0L) > 0) {
                        withContext(Dispatchers.Main) {
                            binding.tvTime.text =
                                StringHelper.milliesToMinuteAndSeconds(exam.totalTime ?: 0L)
                        }
                        delay(1000)
                        exam.totalTime = (exam.totalTime ?: 0L) - 1000L

                    }
                    examData?.let {
                        hskHistoryViewModel?.submitExamLocal(it)
                    }
                }
                setupQuestion()
            }
            adapter.addFragment(introFragment)
            // Called directly to hide the toolbar and start the intro audio for this single page.
            onPageSelected(-1, null, audio = intro.intro?.audio)
        }

        binding.vpQuestion.adapter = adapter
    }

    private fun onPageSelected(
        position: Int,
        part: HSKExam.Parts?,
        question: HSKExam.Questions? = null,
        audio: String? = null
    ) {
        if (question != null && part != null) {
            try {
                // A question page silences any intro audio; a player that isn't playing may throw,
                // which is ignored.
                mediaPlayer.stop()
            } catch (e: IllegalStateException) {
            }

            binding.tvLabelQuestion.visibility = View.VISIBLE
            binding.tvPositionQuestion.visibility = View.VISIBLE
            binding.lnToolbar.visibility = View.VISIBLE
            binding.tvLabelQuestion.text =
                HtmlCompat.fromHtml(
                    "${part.skillName} . <small>${part.name}</small>",
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )

            // One number for a question with at most one child, else a range. Example: position 4
            // with 3 children shows "5 - 7".
            val posStart = if (question.children.size <= 1) "${position + 1}"
            else "${(position + 1)} - ${question.children.size + position}"
            binding.tvPositionQuestion.text =
                HtmlCompat.fromHtml(
                    "<big><b><font color = \"#ED5124\">${posStart}</font></b></big> / ${examData?.totalQuestions ?: 0}",
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )

        } else {
            // Intro pages hide the question labels and play the part's intro audio.
            binding.tvLabelQuestion.visibility = View.GONE
            binding.tvPositionQuestion.visibility = View.GONE
            binding.lnToolbar.visibility = View.INVISIBLE

            playAudio(audio)
        }
    }

    override fun onBackPressed() {
        // With an exam loaded, back only saves progress through addDoingHSkExam; the screen closes
        // when saveDoingHSKAnswerLiveData emits. Without one, back acts normally.
        if (examData != null) examData?.let { hskHistoryViewModel?.addDoingHSkExam(it) }
        else super.onBackPressed()
    }

    override fun onDestroy() {
        // Any state error from stop is ignored, so the player is still released and the scope
        // still cancelled.
        try {
            mediaPlayer.stop()
            mediaPlayer.release()
        } catch (e: IllegalStateException) {
        }
        scope.cancel()
        super.onDestroy()
    }

    override fun updateContentViewWithBanner(heightPixel: Int) {

    }
}

/**
 * Scales the time of the pager's page-change animation by factor (0.4 makes it take 40% of the usual time).
 * ViewPager keeps its Scroller private, so a Scroller that scales each duration is set in its place.
 */
private fun ViewPager.setScrollDurationFactor(factor: Double) {
    // Both fields are looked up by name through reflection, so getDeclaredField throws
    // NoSuchFieldException if either is absent.
    val interpolatorField = ViewPager::class.java.getDeclaredField("sInterpolator").apply { isAccessible = true }
    val scrollerField = ViewPager::class.java.getDeclaredField("mScroller").apply { isAccessible = true }
    scrollerField.set(this, object : android.widget.Scroller(context, interpolatorField.get(null) as android.view.animation.Interpolator) {
        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            // The duration is scaled and truncated, e.g. 600 ms times 0.4 gives 240 ms.
            super.startScroll(startX, startY, dx, dy, (duration * factor).toInt())
        }
    })
}
