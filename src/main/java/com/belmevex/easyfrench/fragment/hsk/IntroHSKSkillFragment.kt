/*
 * Shows the introduction screen for one exam part. The caller passes the part and a next-step
 * callback through applyProps, which must run before the view is created, because both are read in
 * onViewCreated. The content container is then filled in code, in a fixed order: the part title,
 * an intro image, the intro title, one row per answer with the correct one activated, and the
 * explanation. Null or empty strings add no view. The start button plays a scale animation and
 * hands it the stored callback.
 */
package com.belmevex.easyfrench.fragment.hsk

import android.os.Build
import android.os.Bundle
import android.text.Layout.JUSTIFICATION_MODE_INTER_WORD
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.databinding.FragmentIntroSkillHskBinding
import com.belmevex.easyfrench.fragment.BaseFragment
import com.belmevex.easyfrench.model.hsk.HSKExam
import com.belmevex.easyfrench.util.ui.AnimationHelper

class IntroHSKSkillFragment : BaseFragment() {
    private var binding: FragmentIntroSkillHskBinding? = null
    /**
     * If this is still null at onViewCreated, the header is blank and no content views are added.
     */
    var parts: HSKExam.Parts? = null
    private var onNextClicked: (() -> Unit)? = null

    fun applyProps(
        part: HSKExam.Parts,
        onNextClicked: () -> Unit
    ) {
        this.parts = part
        this.onNextClicked = onNextClicked
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentIntroSkillHskBinding.inflate(inflater, container, false)
        return binding?.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupIntroductionView()
        setupView()
    }

    private fun setupView() {
        // A null part or a null name both leave the header empty.
        binding?.tvIntroduction?.text = parts?.name ?: ""

        binding?.tvStart?.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, {
                // Runs as the animation's callback; if applyProps was never called, the tap does
                // nothing.
                onNextClicked?.invoke()
            }, 0.95f)
        }
    }

    private fun setupIntroductionView() {
        binding?.lnContent?.apply {
            addTextView(parts?.title)
            addImage(parts?.intro?.image)
            // One row per answer follows this title. The row whose zero-based index equals
            // correctAnswer is activated, so correctAnswer 2 marks the third answer. A null list
            // adds no rows.
            addTextView(parts?.intro?.title)

            (parts?.intro?.getAnswerList() ?: arrayListOf()).forEachIndexed { index, answer ->
                addAnswer(answer, parts?.intro?.correctAnswer == index)
            }


            addTextView(parts?.intro?.explains)
        }
    }

    private fun ViewGroup.addTextView(
        text: String?,
        textColor: Int = R.color.colorTextGray
    ) {
        // Null and empty both return here: text?.isEmpty() yields null for null text, and null !=
        // false is true.
        if (text?.isEmpty() != false) return
        context?.let {
            val textView = TextView(it)
            // Inter-word justification exists only from API 26, so older devices keep the default
            // alignment.
            if (Build.VERSION.SDK_INT >= 26) {
                textView.justificationMode = JUSTIFICATION_MODE_INTER_WORD
            }
            textView.addLayoutParams()
            textView.text = text
            // Converts 8dp to pixels for the screen density, truncated by toInt; for example,
            // density 2.0 gives 16px on each side.
            val padding =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics
                ).toInt()

            textView.textSize = 14f
            textView.setPadding(padding, padding, padding, padding)
            textView.setTextColor(ContextCompat.getColor(it, textColor))

            addView(textView)
        }
    }

    private fun ViewGroup.addImage(
        src: String?
    ) {
        // Uses the same null-or-empty guard as addTextView, so a missing image adds no empty view.
        if (src?.isEmpty() != false) return
        context?.let {
            val imgView = ImageView(it)
            val layout = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Applied as margins outside the image rather than padding inside it.
            val padding = imgView.resources.getDimension(R.dimen.dp8).toInt()
            layout.setMargins(padding, padding, padding, padding)
            imgView.layoutParams = layout

            // Glide loads src asynchronously, so the view is added now and shows the image once
            // the load finishes.
            imgView.context?.let { it1 ->
                Glide.with(it1)
                    .load(src)
                    .into(imgView)
            }

            addView(imgView)
        }
    }

    private fun ViewGroup.addAnswer(text: String?, activated: Boolean) {
        if (text?.isEmpty() != false) return
        context?.let {
            val textView = TextView(it)
            val layout = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val padding = textView.resources.getDimensionPixelSize(R.dimen.dp8)
            textView.setPadding(padding, padding, padding, padding)

            // Vertical margins are half the horizontal ones. With 16px padding, each answer gets
            // 8px above and below, so two stacked answers sit 16px apart.
            val marginVertical = padding / 2
            layout.setMargins(padding, marginVertical, padding, marginVertical)

            // Set background
            textView.setBackgroundResource(R.drawable.bg_answer_selector)

            // Set activated state
            textView.isActivated = activated

            // Set text color based on states
            textView.setTextColor(
                ContextCompat.getColor(
                    textView.context,
                    if (activated) R.color.colorTextLight else R.color.colorTextGray
                )
            )
            textView.layoutParams = layout
            textView.text = text

            addView(textView)
        }
    }

    /**
     * Gives text rows the full-width, wrap-height size that images and answers build inline.
     */
    private fun View.addLayoutParams() {
        val layout = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams = layout
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is cleared here rather than in onDestroyView, so it keeps the old view
        // hierarchy until the fragment itself is destroyed.
        binding = null
    }
}
