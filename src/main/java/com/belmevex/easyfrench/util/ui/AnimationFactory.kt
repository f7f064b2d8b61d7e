package com.belmevex.easyfrench.util.ui

import android.graphics.Camera
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.Transformation
import android.widget.ViewAnimator

object AnimationFactory {

    enum class FlipDirection {
        LEFT_RIGHT, RIGHT_LEFT;

        fun theOtherDirection(): FlipDirection = if (this == LEFT_RIGHT) RIGHT_LEFT else LEFT_RIGHT
    }

    /**
     * Turns the shown child of viewAnimator like a card and shows the next one (after the last, the
     * first one, turning the other way). The current side turns edge-on during the first half of
     * the duration, the next one turns in during the second half.
     */
    @JvmStatic
    fun flipTransition(viewAnimator: ViewAnimator, dir: FlipDirection, duration: Long) {
        if (viewAnimator.childCount < 2) return
        val currentIndex = viewAnimator.displayedChild
        val nextIndex = (currentIndex + 1) % viewAnimator.childCount
        val direction = if (nextIndex < currentIndex) dir.theOtherDirection() else dir
        val degrees = if (direction == FlipDirection.LEFT_RIGHT) 90f else -90f
        val centerX = viewAnimator.width / 2f
        val centerY = viewAnimator.height / 2f

        viewAnimator.outAnimation = FlipAnimation(0f, degrees, centerX, centerY).apply {
            this.duration = duration / 2
            interpolator = AccelerateInterpolator()
        }
        viewAnimator.inAnimation = FlipAnimation(-degrees, 0f, centerX, centerY).apply {
            this.duration = duration / 2
            startOffset = duration / 2
            interpolator = DecelerateInterpolator()
        }
        viewAnimator.showNext()
    }

    /** Turns a view about its vertical axis through the centre, from one angle to another. */
    private class FlipAnimation(
        private val fromDegrees: Float,
        private val toDegrees: Float,
        private val centerX: Float,
        private val centerY: Float
    ) : Animation() {
        private val camera = Camera()

        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            val matrix = t.matrix
            camera.save()
            camera.rotateY(fromDegrees + (toDegrees - fromDegrees) * interpolatedTime)
            camera.getMatrix(matrix)
            camera.restore()
            matrix.preTranslate(-centerX, -centerY)
            matrix.postTranslate(centerX, centerY)
        }
    }
}
