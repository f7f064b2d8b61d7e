package com.belmevex.easyfrench.view.handwrite

/** One point of a stroke, in pixels of the writing area. */
class PointXY(val x: Float, val y: Float)
