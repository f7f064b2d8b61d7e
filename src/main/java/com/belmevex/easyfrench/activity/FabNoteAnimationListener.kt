/*
 * Animation listener that makes the activity's note button visible as soon as the animation starts
 * and ignores the end and repeat events.
 */
package com.belmevex.easyfrench.activity

import android.view.animation.Animation
import com.belmevex.easyfrench.util.toVisible

class FabNoteAnimationListener(private val activity: NewsActivity) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
        activity.binding?.fabNote?.toVisible()
    }

    override fun onAnimationEnd(animation: Animation) {

    }

    override fun onAnimationRepeat(animation: Animation) {

    }
}
