package com.belmevex.easyfrench.view.handwrite

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.listener.WriteCVCallback

/**
 * A writing area for handwriting search. Each finished stroke is kept as an Ink, and the whole
 * drawing goes to the WriteCVCallback with the area's size after every stroke, undo or clear.
 */
class WriteCanvasView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val inks = ArrayList<Ink>()
    private var currentInk: Ink? = null
    private var startTime = 0L
    private var writeCVCallback: WriteCVCallback? = null

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.colorPrimary)
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = resources.displayMetrics.density * 5
    }

    fun setWriteCVCallback(writeCVCallback: WriteCVCallback?) {
        this.writeCVCallback = writeCVCallback
    }

    fun clearCanvas() {
        inks.clear()
        currentInk = null
        invalidate()
    }

    /** Takes back the last stroke and asks again for what is left. */
    fun undo() {
        if (inks.isEmpty()) return
        inks.removeAt(inks.lastIndex)
        invalidate()
        if (inks.isNotEmpty()) writeCVCallback?.onSearchResult(width, height, ArrayList(inks))
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The times of a drawing count from its first stroke.
                if (inks.isEmpty()) startTime = event.eventTime
                currentInk = Ink().also { inks.add(it) }
                addPoint(event)
            }
            MotionEvent.ACTION_MOVE -> addPoint(event)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                addPoint(event)
                currentInk = null
                writeCVCallback?.onSearchResult(width, height, ArrayList(inks))
            }
        }
        invalidate()
        return true
    }

    private fun addPoint(event: MotionEvent) {
        currentInk?.add(event.x, event.y, (event.eventTime - startTime).toFloat())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (ink in inks) {
            val path = Path()
            ink.points.forEachIndexed { i, p -> if (i == 0) path.moveTo(p.x, p.y) else path.lineTo(p.x, p.y) }
            // A single tap is drawn as a dot.
            if (ink.points.size == 1) path.lineTo(ink.points[0].x + 0.1f, ink.points[0].y)
            canvas.drawPath(path, paint)
        }
    }
}
