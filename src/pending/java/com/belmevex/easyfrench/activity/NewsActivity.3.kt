package com.belmevex.easyfrench.activity

import android.content.res.ColorStateList
import android.graphics.Color
import android.media.MediaPlayer
import android.view.Menu
import androidx.core.content.ContextCompat
import androidx.lifecycle.coroutineScope
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.base.BaseAudioActivity
import com.belmevex.easyfrench.databinding.ActivityNewsBinding
import com.belmevex.easyfrench.databinding.ViewItemQuizBinding
import com.belmevex.easyfrench.google.admob.BannerEvent
import com.belmevex.easyfrench.listener.AndroidViewBinding
import com.belmevex.easyfrench.model.news.DetailNews
import com.belmevex.easyfrench.model.news.QuizModel
import com.belmevex.easyfrench.util.CoroutineHelper
import com.belmevex.easyfrench.util.SpeakTextHelper
import com.belmevex.easyfrench.util.bounceClick
import com.belmevex.easyfrench.util.news.HtmlHelper
import com.belmevex.easyfrench.util.toGone
import com.belmevex.easyfrench.util.toVisible
import kotlinx.coroutines.launch

class NewsActivity : BaseAudioActivity(),
    MediaPlayer.OnPreparedListener,
    AndroidViewBinding<ActivityNewsBinding>,
    BannerEvent {

    var binding: ActivityNewsBinding? = null
    var idItem: String? = null
    private val loadingText by lazy { getString(R.string.loading) }
    private val loadingNewsDetailErrorText by lazy { getString(R.string.try_again_later) }
    private val addedFavoriteNewsText by lazy { getString(R.string.added_to_favorite_list) }
    private val deletedFavoriteNewsText by lazy { getString(R.string.deleted_from_favorite_list) }
    private val colorTextDefaultNight by lazy { ContextCompat.getColor(this, R.color.colorTextDefaultNight) }
    private val colorTextDefault by lazy { ContextCompat.getColor(this, R.color.colorTextDefault) }
    private val colorAccent by lazy { ContextCompat.getColor(this, R.color.colorAccent) }
    private val colorAccentNight by lazy { ContextCompat.getColor(this, R.color.colorAccentNight) }
    private val colorPrimaryDark by lazy { ContextCompat.getColor(this, R.color.colorPrimaryDark) }
    private val drawableIcTranslate by lazy { ContextCompat.getDrawable(this, R.drawable.ic_translate) }
    private val drawableIcWords by lazy { ContextCompat.getDrawable(this, R.drawable.ic_words) }
    private val drawableIcHeadphones by lazy { ContextCompat.getDrawable(this, R.drawable.ic_headphones) }
    var menu: Menu? = null

    private val coroutineHelper by lazy { CoroutineHelper() }
    private val htmlHelper by lazy { HtmlHelper(this) }
    private val speakTextHelper by lazy { SpeakTextHelper(this) }

    var listTitle: List<String> = ArrayList()
    var listBody: List<String> = ArrayList()
    var statePlayed = false

    private val onEverySecond by lazy { Runnable { } }
    private val onEvery50MiliSeconds by lazy { Runnable { } }

    // Quiz
    private var quizs: List<QuizModel>? = null
    private var words: List<String>? = null
    private var currentQuestion = 0

    private fun setupQuiz(detail: DetailNews?) {
        if (detail == null) return
        val paragraphs = detail.content.body

        // Tạo đoạn văn nguồn (dùng cho tất cả các câu)
        val passage = "${detail.title}.$paragraphs".trim()
        if (passage.isEmpty()) return

        // Tách thành các câu gốc HTML để map chính xác
        val sentencesHtml = Regex("[^.]+\\.").findAll(passage)
            .map { it.value.trim() }
            .toList()
        if (sentencesHtml.isEmpty()) return

        val spanRegex = Regex("<span class=\"D-\\d+\">(.*?)</span>")
        val htmlTagRegex = Regex("<[^<]*>")

        // Trích 1 lần words từ toàn đoạn
        if (words == null) {
            words = spanRegex.findAll(passage)
                .map { it.value.trim().replace(htmlTagRegex, "") }
                .distinct()
                .toList()
        }
        // Every question needs exactly four answers, which setUpQuestion reads by index 0 to 3.
        // Since each in-sentence word is also in this pool, a pool of at least four distinct words
        // always fills the missing slots.
        if (words!!.size < 4) return

        // Tạo quizzes cho mỗi câu
        if (quizs == null) {
            quizs = sentencesHtml.mapNotNull { sentenceHtml ->
                val plainSentence = sentenceHtml.replace(htmlTagRegex, "")

                // Chỉ lấy các word xuất hiện trong chính câu này
                val spansInSentence = spanRegex.findAll(sentenceHtml)
                    .map { it.value.trim().replace(htmlTagRegex, "") }
                    .distinct()
                    .toList()
                // Giới hạn tối đa 4 từ trong câu (nếu có nhiều hơn)
                val inSentence = if (spansInSentence.size > 4) {
                    spansInSentence.subList(0, 4)
                } else spansInSentence

                // Đủ 4 đáp án: nếu trong câu < 4 thì bổ sung từ pool toàn đoạn
                val answers = if (inSentence.size >= 4) inSentence
                else inSentence + words!!.filterNot { inSentence.contains(it) }
                    .shuffled().take(4 - inSentence.size)

                val finalAnswers = answers.shuffled()
                // The correct answer is picked only from words inside this sentence. A sentence
                // with no marked span gives an empty answer, and mapNotNull drops it.
                val correctAnswer = inSentence.randomOrNull().orEmpty()

                if (correctAnswer.isNotEmpty()) {
                    QuizModel(
                        question = plainSentence.replace(correctAnswer, "____"),
                        answers = finalAnswers,
                        correctAnswer = correctAnswer
                    )
                } else null
            }.toList()
            // Xáo trộn thứ tự câu hỏi
            quizs = quizs?.shuffled()?.toList()
        }


        // Kiểm tra quiz hợp lệ
        if (quizs.isNullOrEmpty()) {
            binding?.layoutQuiz?.toGone()
            return
        }
        binding?.apply {
            // Thiết lập câu hỏi hiện tại
            if (currentQuestion < quizs!!.size) {
                setUpQuestion(quizs!![currentQuestion])
                layoutQuiz.toVisible()
                // The unselected card colours are captured here so setIsQuizSelected can restore
                // them when a selection moves.
                originalItemCardBackgroundColor = cardAnswer1.root.cardBackgroundColor
                originalTextColor = cardAnswer1.tvAnswer.textColors

                btnQuizNext.bounceClick {
                    // Taps are ignored until isAllowClickable is true. It is cleared before
                    // launching, so repeated taps cannot start overlapping steps.
                    if (!isAllowClickable) return@bounceClick
                    isAllowClickable = false
                    lifecycle.coroutineScope.launch {
                        nextQuizStep(this@NewsActivity)
                    }
                }

                btnQuizPrevious.bounceClick {
                    // Previous does nothing on the first question.
                    if (currentQuestion == 0) return@bounceClick
                    currentQuestion--
                    setUpQuestion(quizs!![currentQuestion])
                }
            }
        }
    }

    var isAllowClickable = false
    internal fun setUpQuestion(quizModel: QuizModel) {
        binding?.apply {
            if (quizs == null) return@apply
            reloadStateQuiz(quizModel)

            tvNumberQuestion.text = "Question ${currentQuestion + 1}/${quizs!!.size}"
            tvQuestion.text = quizModel.question
            cardAnswer1.tvAnswer.text = quizModel.answers[0]
            cardAnswer2.tvAnswer.text = quizModel.answers[1]
            cardAnswer3.tvAnswer.text = quizModel.answers[2]
            cardAnswer4.tvAnswer.text = quizModel.answers[3]

            // Nút Trước/Sau
            when {
                // Câu đầu tiên -> ẩn nút Trước
                currentQuestion == 0 -> {
                    btnQuizPrevious.toGone()
                    btnQuizNext.toVisible()
                }

                // Câu cuối cùng -> ẩn nút Sau
                currentQuestion == quizs!!.lastIndex -> {
                    btnQuizPrevious.toVisible()
                    btnQuizNext.toGone()
                }

                // Câu giữa -> hiện cả 2 nút
                else -> {
                    btnQuizPrevious.toVisible()
                    btnQuizNext.toVisible()
                }
            }

            // These listeners are re-registered on each call so they act on the quiz now on
            // screen.
            cardAnswer1.root.bounceClick {
                // Once isCorrect is set the answer is locked, and tapping the already-selected
                // card changes nothing.
                if (quizModel.isCorrect != null) return@bounceClick
                if (quizModel.selectedIndex == 0) return@bounceClick
                quizModel.selectedIndex = 0
                reloadStateQuiz(quizModel)
            }
            cardAnswer2.root.bounceClick {
                if (quizModel.isCorrect != null) return@bounceClick
                if (quizModel.selectedIndex == 1) return@bounceClick
                quizModel.selectedIndex = 1
                reloadStateQuiz(quizModel)
            }
            cardAnswer3.root.bounceClick {
                if (quizModel.isCorrect != null) return@bounceClick
                if (quizModel.selectedIndex == 2) return@bounceClick
                quizModel.selectedIndex = 2
                reloadStateQuiz(quizModel)
            }
            cardAnswer4.root.bounceClick {
                if (quizModel.isCorrect != null) return@bounceClick
                if (quizModel.selectedIndex == 3) return@bounceClick
                quizModel.selectedIndex = 3
                reloadStateQuiz(quizModel)
            }
        }
    }

    private fun reloadStateQuiz(quizModel: QuizModel) {
        binding?.apply {
            cardAnswer1.setIsQuizSelected(quizModel.selectedIndex == 0)
            cardAnswer2.setIsQuizSelected(quizModel.selectedIndex == 1)
            cardAnswer3.setIsQuizSelected(quizModel.selectedIndex == 2)
            cardAnswer4.setIsQuizSelected(quizModel.selectedIndex == 3)

            // This guards against an index past the end before the result is shown.
            if (currentQuestion >= (quizs?.size ?: 0)) return@apply
            // Correct and wrong styling appears only after the answer has been checked.
            if (quizs!![currentQuestion].isCorrect != null) {
                setIsAnswerCorrectOrNot(
                    quizModel.correctIndex,
                    quizModel.selectedIndex
                )
            }
        }
    }

    private var originalItemCardBackgroundColor: ColorStateList? = null
    private var originalTextColor: ColorStateList? = null

    private fun ViewItemQuizBinding.setIsQuizSelected(isSelected: Boolean) {
        viewSelected.isSelected = isSelected
        if (isSelected) {
            // The 4dp lift is converted to pixels, so a density of 2.0 gives 8px.
            root.cardElevation = 4f * resources.displayMetrics.density
            tvAnswer.setTextColor(Color.WHITE)
            root.setCardBackgroundColor(
                ContextCompat.getColor(
                    this@NewsActivity,
                    R.color.color_quiz_selected
                )
            )
            root.translationZ = 4f * resources.displayMetrics.density
        } else {
            root.setCardBackgroundColor(originalItemCardBackgroundColor)
            tvAnswer.setTextColor(originalTextColor)
            root.cardElevation = 0f
            root.translationZ = 0f
        }
    }
}
