package com.belmevex.easyfrench.view.handwrite

/**
 * One stroke: its points, and for each the milliseconds since the drawing began (the times the
 * handwriting recognizer reads along with the points).
 */
class Ink {
    val points = ArrayList<PointXY>()
    val times = ArrayList<Float>()

    fun add(x: Float, y: Float, time: Float) {
        points.add(PointXY(x, y))
        times.add(time)
    }
}
