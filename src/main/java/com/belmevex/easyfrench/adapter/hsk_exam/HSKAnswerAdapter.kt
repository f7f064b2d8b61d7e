/*
 * Shows the answer choices of one question, one row per answer string, and records the user's pick
 * on the shared HSKExam.Children object. Rows are labelled by position from
 * GlobalHelper.answersName. When the hosting context is ExplainHSKExamActivity, the list is
 * read-only: it colors the correct answer green and a wrongly chosen one red. In any other
 * context, tapping a row stores chosenPosition, rebinds every row so only that one is highlighted,
 * then calls onRequestNextQuestionCallback.
 */
package com.belmevex.easyfrench.adapter.hsk_exam

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.activity.hsk.ExplainHSKExamActivity
import com.belmevex.easyfrench.base.BaseAdapter
import com.belmevex.easyfrench.model.hsk.HSKExam
import com.belmevex.easyfrench.util.app.GlobalHelper
import com.makeramen.roundedimageview.RoundedImageView

import kotlinx.coroutines.CoroutineScope

/**
 * The adapter writes chosenPosition into children, which the caller passes in, so the pick stays
 * on the caller's question object after this list is gone.
 */
class HSKAnswerAdapter(context: Context, scope: CoroutineScope, private val children: HSKExam.Children, private val onRequestNextQuestionCallback: (() -> Unit)? = null) : BaseAdapter<HSKAnswerAdapter.ViewHolder, String>(context, scope) {

    override fun bindView(holder: ViewHolder, position: Int, viewType: Int, itemData: String) {
        holder.apply {
            // The position label, plus ". ", is put before the bold answer only when the answer's
            // plain text differs from that label, so a row whose text is just its label does not
            // show it twice.
            tvAnswer.text = HtmlCompat.fromHtml((if (HtmlCompat.fromHtml("$itemData", HtmlCompat.FROM_HTML_MODE_LEGACY).toString() != GlobalHelper.answersName[position]) "${GlobalHelper.answersName[position]}. " else "") + "<b>$itemData</b>", HtmlCompat.FROM_HTML_MODE_LEGACY)
            // A row whose whole text equals its label is centered; longer answers are aligned to
            // the start.
            tvAnswer.gravity = if (tvAnswer.text.toString() == GlobalHelper.answersName[position]) Gravity.CENTER else Gravity.START or Gravity.LEFT
            if (context is ExplainHSKExamActivity) {
                // Correct answer in review: a filled green card if the user picked it, a green
                // border with result styling if they missed it.
                if (position == children.correctAnswer) {
                    itemView.isActivated = true
                    tvLabelAnswer.setBackgroundResource(R.drawable.bg_tag_question_green)
                    if (children.chosenPosition == null || children.chosenPosition != position) {
                        lnImage.setBackgroundResource(R.drawable.bg_label_image_result)
                        itemView.setBackgroundResource(R.drawable.bg_border_round_green_card)
                        lnImage.isActivated = true
                        tvAnswer.setTextColor(getColor(R.color.color_11))
                    } else {
                        itemView.setBackgroundResource(R.drawable.bg_round_green_card)
                        tvAnswer.setTextColor(getColor(R.color.colorTextLight))
                        lnImage.setBackgroundResource(R.drawable.bg_label_image_green)
                        // The dp5 padding is applied only in the correct-and-chosen case.
                        val padding = (context as ExplainHSKExamActivity).resources.getDimension(R.dimen.dp5).toInt()
                        lnImage.setPadding(padding, padding, padding, padding)
                    }
                } else {
                    // Wrong answers stay gray unless the user chose one, which is then marked red.
                    if (children.chosenPosition == null || children.chosenPosition != position) {
                        itemView.setBackgroundResource(R.drawable.bg_answer_selector)
                        itemView.isActivated = false
                        lnImage.setBackgroundResource(R.drawable.bg_border_rounded_gray_20)
                        lnImage.isActivated = false
                        tvLabelAnswer.setBackgroundResource(R.drawable.bg_tag_question_image_group)
                        tvLabelAnswer.isActivated = false
                        tvAnswer.setTextColor(getColor(R.color.colorTextGray))
                    } else {
                        itemView.setBackgroundResource(R.drawable.bg_border_round_red_card)

                        tvLabelAnswer.setBackgroundResource(R.drawable.bg_tag_question_red)

                        tvAnswer.setTextColor(getColor(R.color.colorTypeWord))

                        lnImage.setBackgroundResource(R.drawable.bg_label_image_result)
                        lnImage.isActivated = false
                    }
                }
            } else {
                // While answering, a selector background is driven by the activated state, so the
                // chosen row and its label flip to activated and darker colors.
                itemView.setBackgroundResource(R.drawable.bg_answer_selector)
                if (children.chosenPosition == null || children.chosenPosition != position) {
                    itemView.isActivated = false
                    tvLabelAnswer.isActivated = false
                    imgAnswer.setBorderColor(getColor(R.color.colorTextGray))
                    tvAnswer.setTextColor(getColor(R.color.colorTextGray))
                } else {
                    itemView.isActivated = true
                    tvLabelAnswer.isActivated = true
                    imgAnswer.setBorderColor(getColor(R.color.colorTextDark))
                    tvAnswer.setTextColor(getColor(R.color.colorTextLight))
                }
            }

            // Assumes answersName has an entry for every position in the list.
            tvLabelAnswer.text = "${GlobalHelper.answersName[position]}"

            itemView.setOnClickListener {
                // Taps are ignored in review so the recorded choice cannot change.
                if (context is ExplainHSKExamActivity) return@setOnClickListener
                this@HSKAnswerAdapter.children.chosenPosition = position
                // Rebinding all rows is needed so the row picked before loses its highlight.
                notifyDataSetChanged()
                onRequestNextQuestionCallback?.invoke()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(getViewInflater(parent, R.layout.item_hsk_anwer_101))
    }

    /**
     * Views are looked up once per holder. imgAnswer gets only a border color here, and lnAnswer
     * is looked up but not used in this adapter.
     */
    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val imgAnswer = itemView.findViewById<RoundedImageView>(R.id.imgAnswer)
        val tvAnswer = itemView.findViewById<TextView>(R.id.tvAnswer)
        val tvLabelAnswer = itemView.findViewById<TextView>(R.id.tvLabelAnswer)
        val lnImage = itemView.findViewById<LinearLayout>(R.id.lnImage)
        val lnAnswer = itemView.findViewById<LinearLayout>(R.id.lnAnswer)
    }
}
