/*
 * Shows a list of past HSK exam attempts, one row per HSKAnswer, each with its date, a color for
 * the exam level, and the score as text and as a bar out of 990. The adapter is built with one
 * exam and one level, so every row shares the same level color and the same exam object. Tapping a
 * row plays a scale animation, loads that attempt into the exam, opens the result screen in review
 * mode and then calls the optional callback.
 */
package com.belmevex.easyfrench.adapter.hsk_exam

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.activity.hsk.ResultHSKExamActivity
import com.belmevex.easyfrench.base.BaseAdapter
import com.belmevex.easyfrench.model.hsk.HSKAnswer
import com.belmevex.easyfrench.model.hsk.HSKExam
import com.belmevex.easyfrench.util.language.StringHelper
import com.belmevex.easyfrench.util.ui.AnimationHelper

import kotlinx.coroutines.CoroutineScope

class HistoryHSKAdapter(
    context: Context,
    scope: CoroutineScope,
    private val hskExam: HSKExam?,
    private val levelHSK: Int,
    private val onItemClick: (() -> Unit)? = null
) :
    BaseAdapter<HistoryHSKAdapter.ViewHolder, HSKAnswer>(context, scope) {
    override fun bindView(
        holder: ViewHolder,
        position: Int,
        viewType: Int,
        itemData: HSKAnswer
    ) {
        // The stored timeStamp is multiplied by 1000 before it is passed to timeToDate.
        holder.tvDate.text =
            StringHelper.timeToDate(itemData.timeStamp * 1000, "yyyy/MM/dd HH:mm")
        // Any level outside 1 to 5, such as 0 or 7, gets the level 6 color.
        holder.lnLabelColor.setBackgroundColor(
            when (levelHSK) {
                1 -> colorHSK1
                2 -> colorHSK2
                3 -> colorHSK3
                4 -> colorHSK4
                5 -> colorHSK5
                else -> {
                    colorHSK6
                }
            }
        )

        // toInt truncates the score, so 742.9 is shown as "742/990".
        val mark = "${itemData.score.toInt()}/990"
        holder.tvMarkResult.text = HtmlCompat.fromHtml(mark, HtmlCompat.FROM_HTML_MODE_LEGACY)

        // The bar uses the same 990 scale as the text, so a score of 742 fills 742 of 990 steps.
        holder.pgHistory.apply {
            max = 990
            progress = itemData.score.toInt()
        }
        // The action runs in the animation's callback, so navigation waits for the 0.95 scale
        // effect.
        holder.itemView.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, {
                // The tapped answer is applied to the exam before the result screen starts. With a
                // null exam, the screen still opens.
                hskExam?.applyHSKAnswer(itemData)
                context.startActivity(Intent(context, ResultHSKExamActivity::class.java).apply {
                    putExtra("isReview", true)
                })
                onItemClick?.invoke()
            }, 0.95f)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            getViewInflater(parent, R.layout.item_hsk_history)
        )
    }

    /**
     * Each view is looked up once per inflated row and reused when the row is recycled.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val lnLabelColor: LinearLayout = itemView.findViewById(R.id.lnLabelColor)
        val tvDate: TextView = itemView.findViewById(R.id.tvDate)
        val tvMarkResult: TextView = itemView.findViewById(R.id.tvMarkResult)
        val tvResult: TextView = itemView.findViewById(R.id.tvResult)
        val pgHistory: ProgressBar = itemView.findViewById(R.id.pgHistory)
    }
}
