package com.belmevex.easyfrench.camera.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import com.belmevex.easyfrench.camera.model.TextAnnotations

/**
 * The scanned picture with a box around each word (or character) the OCR found. A tap marks one
 * box; sliding over several marks them all, in the order touched. The listener hears the marked
 * text while it changes (onMarkSelected) and once the finger is lifted (onMarkChange).
 */
class MarkWordImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    interface MarkListener {
        fun onMarkChange(query: String?)

        fun onGetFullTextSuccess(query: String?)

        fun onMarkSelected(query: String?)
    }

    private class Mark(val text: String, val box: RectF)

    private val marks = ArrayList<Mark>()
    private val selected = LinkedHashSet<Mark>()
    private var fullText = ""
    /**
     * Characters (offline OCR) are joined without spaces, words (online OCR) with one.
     */
    private var separator = " "
    private var markListener: MarkListener? = null

    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3f
        color = Color.parseColor("#FFC107")
    }
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#662196F3")
    }

    fun setOnMarkChangeListener(markListener: MarkListener) {
        this.markListener = markListener
    }

    /**
     * Shows the online result. The boxes come in the image's pixels scaled by ratio, so they are
     * divided by it; the first annotation (the whole text) gets no box.
     */
    fun reDraw(textAnnotations: List<TextAnnotations>, ratio: Float) {
        val scale = if (ratio > 0f) ratio else 1f
        marks.clear()
        selected.clear()
        separator = " "
        fullText = textAnnotations.firstOrNull()?.description?.trim() ?: ""
        textAnnotations.drop(1).forEach { annotation ->
            val text = annotation.description?.trim() ?: return@forEach
            val vertices = annotation.boundingPoly?.vertices ?: return@forEach
            if (text.isEmpty() || vertices.isEmpty()) return@forEach
            val xs = vertices.map { (it.x ?: 0) / scale }
            val ys = vertices.map { (it.y ?: 0) / scale }
            marks.add(Mark(text, RectF(xs.minOrNull()!!, ys.minOrNull()!!, xs.maxOrNull()!!, ys.maxOrNull()!!)))
        }
        if (fullText.isEmpty()) fullText = marks.joinToString(separator) { it.text }
        invalidate()
    }

    /**
     * Shows the offline result: one box per character, in the image's pixels.
     */
    fun setOcrData(characterBoundingBoxes: List<Rect>, characters: List<String>, text: String?) {
        marks.clear()
        selected.clear()
        separator = ""
        val count = minOf(characterBoundingBoxes.size, characters.size)
        for (i in 0 until count) {
            if (characters[i].isBlank()) continue
            marks.add(Mark(characters[i], RectF(characterBoundingBoxes[i])))
        }
        fullText = text?.trim() ?: marks.joinToString(separator) { it.text }
        invalidate()
    }

    /**
     * Marks every box and hands the whole text to the listener.
     */
    fun getFullText() {
        selected.clear()
        selected.addAll(marks)
        invalidate()
        markListener?.onGetFullTextSuccess(fullText)
    }

    private fun getSelectedText(): String = selected.joinToString(separator) { it.text }

    /**
     * Box coordinates are in the bitmap's pixels; the image matrix maps them onto the view.
     */
    private fun toViewRect(box: RectF): RectF {
        val rect = RectF(box)
        imageMatrix.mapRect(rect)
        rect.offset(paddingLeft.toFloat(), paddingTop.toFloat())
        return rect
    }

    private fun findMark(x: Float, y: Float): Mark? = marks.firstOrNull { toViewRect(it.box).contains(x, y) }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (marks.isEmpty()) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                selected.clear()
                findMark(event.x, event.y)?.let { selected.add(it) }
                invalidate()
                markListener?.onMarkSelected(getSelectedText())
            }
            MotionEvent.ACTION_MOVE -> {
                val mark = findMark(event.x, event.y)
                if (mark != null && selected.add(mark)) {
                    invalidate()
                    markListener?.onMarkSelected(getSelectedText())
                }
            }
            MotionEvent.ACTION_UP -> {
                markListener?.onMarkChange(getSelectedText())
                performClick()
            }
        }
        return true
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        marks.forEach { mark ->
            val rect = toViewRect(mark.box)
            if (selected.contains(mark)) canvas.drawRect(rect, selectedPaint)
            canvas.drawRect(rect, boxPaint)
        }
    }
}
