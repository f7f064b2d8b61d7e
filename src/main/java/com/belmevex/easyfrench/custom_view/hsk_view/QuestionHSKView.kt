/*
 * Shows one HSK exam question: a title, an optional single image, an audio player and any extra
 * images, all inside the inflated question layout. setupQuestion stores the question and decides
 * what is visible. startAudioIfExist and the pause and resume methods then drive the embedded
 * Mp3View from that stored question, so setupQuestion must run first or no audio starts. Images
 * load through Glide from the offline copy under the app files directory when that file exists,
 * otherwise from the image string itself. The listener setters hand their callbacks straight to
 * the Mp3View.
 */
package com.belmevex.easyfrench.custom_view.hsk_view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.activity.hsk.ExplainHSKExamActivity
import com.belmevex.easyfrench.custom_view.MyRecyclerView
import com.belmevex.easyfrench.model.hsk.HSKExam
import com.belmevex.easyfrench.util.language.StringHelper
import com.belmevex.easyfrench.viewmodel.HSKViewModel
import com.makeramen.roundedimageview.RoundedImageView
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

class QuestionHSKView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : LinearLayout(context, attrs) {

    private var mp3View: Mp3View? = null
    private var tvQuestion: TextView? = null
    private var rvQuestion: MyRecyclerView? = null
    private var lnOtherTypeQuestion: LinearLayout? = null
    private var lnOtherTypeQuestion2: LinearLayout? = null
    private var constraintParent: ConstraintLayout? = null
    private var imgQuestion: RoundedImageView? = null


    private var question: HSKExam.Questions? = null
    private var onNextQuestionsCallback: (() -> Unit)? = null
    private var isShowResultMode = false
    private var scope = CoroutineScope(Dispatchers.IO)


    init {
        initView()
    }

    private fun initView() {
        inflate(context, R.layout.layout_question_hsk_view, this)

        mp3View = findViewById(R.id.mp3View)
        tvQuestion = findViewById(R.id.tvQuestion)
        rvQuestion = findViewById(R.id.rvQuestion)
        lnOtherTypeQuestion = findViewById(R.id.lnOtherTypeQuestion)
        lnOtherTypeQuestion2 = findViewById(R.id.lnOtherTypeQuestion2)
        constraintParent = findViewById(R.id.constraintParent)
        imgQuestion = findViewById(R.id.imgQuestion)

    }

    /**
     * Returns false when no question is set, audio is null, empty or "0". Otherwise it resumes the
     * player if it was already created or starts that audio, and returns true even when mp3View is
     * null.
     */
    fun startAudioIfExist(): Boolean {
        question?.apply {
            val audio2 = audio ?: return false
            if (audio2.isNotEmpty() && audio2 != "0") {
                (mp3View)?.apply {
                    if (isCreated()) resume()
                    else this.playAudio(audio2)
                }

                return true
            }
        }

        return false
    }

    fun setupQuestion(question: HSKExam.Questions, isShowResultMode: Boolean = false) {
        this.question = question
        this.isShowResultMode = isShowResultMode

        val audioTitle = HtmlCompat.fromHtml(question.textAudio, 0)
        val subTitle = HtmlCompat.fromHtml(question.textRead, 0)

        // With audio, the audio text is the title only inside ExplainHSKExamActivity, else the
        // title is empty. Without audio the read text wins, then the audio text, then the title of
        // a sole child. For example, empty read text, "Listen" audio text and audio "0" gives
        // "Listen".
        val title = if (question.audio.isNotEmpty() && question.audio != "0") {
            if (context is ExplainHSKExamActivity) audioTitle else ""
        } else {
            if (subTitle.isNotEmpty()) subTitle
            else if (audioTitle.isNotEmpty()) audioTitle
            else if (question.children.size == 1) question.children.first().title
            else ""
        }

        if (title.isNotEmpty()) {
            tvQuestion?.visibility = VISIBLE
            tvQuestion?.text = title
        } else {
            tvQuestion?.visibility = GONE
        }

        // The single image is shown only when there is exactly one child and its image is set. Its
        // offline path is the files dir, then DATA_DIR, then the path StringHelper derives from
        // the image.
        if (question.children.size == 1) {
            if (question.children.first().image.isNullOrEmpty()) {
                imgQuestion?.visibility = GONE
            } else {
                imgQuestion?.visibility = VISIBLE
                val filePath =
                    context.filesDir.absolutePath + "/" + HSKViewModel.DATA_DIR + "/" + StringHelper.convertOfflinePathByUrl(
                        question.children.first().image ?: ""
                    )

                var sizeGlide: Int

                val sizeDefault = resources.getDimensionPixelSize(R.dimen.dp300)

                // With no title shown, the image is set to a dp300 square and decoded at 400 px.
                // With a title, the layout size is left alone and it is decoded at 300 px.
                if (tvQuestion?.visibility == GONE) {
                    val params = imgQuestion?.layoutParams
                    params?.width = sizeDefault
                    params?.height = sizeDefault
                    imgQuestion?.layoutParams = params

                    sizeGlide = 400
                } else {
                    sizeGlide = 300
                }

                // Use the downloaded offline copy when available, otherwise the remote url
                Glide.with(context).asBitmap().override(sizeGlide, sizeGlide)
                    .load(if (File(filePath).exists()) filePath else question.children.first().image)
                    .into(BitmapImageViewTarget(imgQuestion))
            }
        }


        // Uses the same empty or "0" rule as the title and startAudioIfExist, so the player is
        // visible exactly when audio can start.
        mp3View?.visibility =
            if (question.audio.isEmpty() || question.audio == "0") {

                GONE
            } else VISIBLE

        setImagesArray(question.images)
    }

    /**
     * Each image gets its own centred, wrap-content ImageView, decoded at a dp200 pixel square and
     * appended to lnOtherTypeQuestion in list order.
     */
    private fun setImagesArray(images: List<String>?) {
        if (images.isNullOrEmpty()) return

        images.forEach { img ->
            val imageView = ImageView(context)
            val layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            )
            val size = resources.getDimensionPixelSize(R.dimen.dp200)
            layoutParams.gravity = Gravity.CENTER
            imageView.layoutParams = layoutParams

            val filePath =
                context.filesDir.absolutePath + "/" + HSKViewModel.DATA_DIR + "/" + StringHelper.convertOfflinePathByUrl(
                    img
                )

            Glide.with(context).asBitmap().override(size, size)
                .load(if (File(filePath).exists()) filePath else img)
                .into(BitmapImageViewTarget(imageView))

            lnOtherTypeQuestion?.addView(imageView)
        }
    }

    fun setOnCompleteAudioListener(onComplete: () -> Unit) {
        mp3View?.setOnComplete(onComplete)
    }

    /**
     * Stops by default or only pauses when isStop is false. Either way the player is marked not
     * alive until resumeView.
     */
    fun pauseView(isStop: Boolean = true) {
        if (isStop) mp3View?.stop()
        else mp3View?.pause()

        mp3View?.setAlive(false)
    }

    fun setOnRequestAudio(onRequest: () -> Unit) {
        mp3View?.setOnRequestAudio(onRequest)
    }

    /**
     * Counterpart of pauseView: resumes playback and marks the player alive again.
     */
    fun resumeView() {
        mp3View?.resume()
        mp3View?.setAlive(true)
    }

    fun getColor(@ColorRes res: Int): Int {
        return ContextCompat.getColor(context, res)
    }

    fun setOnNextQuestions(onNext: () -> Unit) {
        this.onNextQuestionsCallback = onNext
    }

    /**
     * Cancels the IO scope when the view leaves the window, before the superclass detach runs.
     */
    override fun onDetachedFromWindow() {
        scope.cancel()
        super.onDetachedFromWindow()
    }
}
