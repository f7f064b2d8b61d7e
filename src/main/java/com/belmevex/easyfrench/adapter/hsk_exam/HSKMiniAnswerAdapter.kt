package com.belmevex.easyfrench.adapter.hsk_exam

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.activity.hsk.ExplainHSKExamActivity
import com.belmevex.easyfrench.base.BaseAdapter
import com.belmevex.easyfrench.databinding.ItemMiniAnswerBinding
import com.belmevex.easyfrench.model.hsk.HSKExam
import kotlinx.coroutines.CoroutineScope

/**
 * The sub-questions of one exam question, each in a MiniAnswerView. Answering one moves the focus
 * to the next; answering the last one asks for the next question. While the question's audio has
 * not been played (not alive), the rows are dimmed and the focus does not move.
 */
class HSKMiniAnswerAdapter(
    context: android.content.Context,
    scope: CoroutineScope,
    private val examId: Int,
    private val parts: Int,
    private val onRequestNextQuestion: (() -> Unit)? = null
) : BaseAdapter<HSKMiniAnswerAdapter.ViewHolder, HSKExam.Children>(context, scope) {

    /**
     * The row in focus; -1 is none (the explanation screen).
     */
    private var positionFocus = 0
    private var isAlive = true
    private var onRequestAudio: (() -> Unit)? = null
    private var onRequestNextPosition: ((Int) -> Unit)? = null

    fun setPositionFocus(position: Int) {
        positionFocus = position
    }

    fun setAlive(isAlive: Boolean) {
        this.isAlive = isAlive
    }

    fun setOnRequestAudio(onRequestAudio: () -> Unit) {
        this.onRequestAudio = onRequestAudio
    }

    /**
     * Receives the position the list should scroll to after an answer.
     */
    fun setOnRequestNextQuestion(onRequestNextPosition: (Int) -> Unit) {
        this.onRequestNextPosition = onRequestNextPosition
    }

    /**
     * The sub-questions carry no audio of their own (HSKExam.Children has none), so the only
     * player is the question's; these stop the waiting for it.
     */
    fun pauseMedia() {
        isAlive = false
    }

    fun releaseMedia() {
        isAlive = false
        onRequestAudio = null
        onRequestNextPosition = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemMiniAnswerBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun bindView(holder: ViewHolder, position: Int, viewType: Int, itemData: HSKExam.Children) {
        val isExplain = context is ExplainHSKExamActivity
        holder.binding.apply {
            // Numbers go on from the part's start index, so the second sub-question of a part
            // starting at 5 shows 7.
            miniAnswer.setAnswer(itemData, parts + position)
            miniAnswer.alpha = if (isAlive || isExplain) 1f else 0.5f
            cardContent.setCardBackgroundColor(
                getColor(if (position == positionFocus && !isExplain) R.color.colorBackgroundTabSelect else R.color.colorBackgroundLight)
            )
            miniAnswer.setOnNextQuestion {
                if (!isAlive) {
                    // An answer given while the audio waits takes over: the question's player is
                    // paused and the list is enabled.
                    onRequestAudio?.invoke()
                    isAlive = true
                }
                val next = position + 1
                if (next < itemCount) {
                    positionFocus = next
                    onRequestNextPosition?.invoke(next) ?: notifyDataSetChanged()
                } else {
                    onRequestNextQuestion?.invoke()
                }
            }
        }
    }

    class ViewHolder(val binding: ItemMiniAnswerBinding) : RecyclerView.ViewHolder(binding.root)
}
