/*
 * Gives list rows and buttons press feedback: each scaleAnimation overload shrinks a view toward a
 * scale and back over one run, then passes its own item, position or word to a typed callback from
 * onAnimationEnd. The overloads share the same animator chain and differ only in callback type and
 * payload; the VoidCallback one also disables the view while it runs. scaleView and alphaAnimation
 * only build animators, so callers must start them or add them to a set themselves.
 */
package com.belmevex.easyfrench.util.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.Interpolator

import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener

import com.belmevex.easyfrench.listener.ArticleCallback
import com.belmevex.easyfrench.listener.ChannelCallback
import com.belmevex.easyfrench.listener.HistoryItemCallback
import com.belmevex.easyfrench.listener.IntegerCallback
import com.belmevex.easyfrench.listener.ItemFavoriteNewsCallback
import com.belmevex.easyfrench.listener.ItemNewsCallback
import com.belmevex.easyfrench.listener.StringCallback
import com.belmevex.easyfrench.listener.VoidCallback
import com.belmevex.easyfrench.model.favorite_history.FavoriteNews
import com.belmevex.easyfrench.model.favorite_history.HistoryWord
import com.belmevex.easyfrench.model.news.BaseNewsItem
import com.belmevex.easyfrench.model.podcast.PodcastChannel
import com.belmevex.easyfrench.rssparser.Article

import kotlin.jvm.JvmStatic
import kotlin.math.sin

object AnimationHelper {

    /**
     * Length in milliseconds of the whole shrink-and-return, because the interpolator brings the
     * view back within this one run.
     */
    private const val DURATION = 200L
    /**
     * Peak scale at the middle of the animation, a 6% shrink.
     */
    private const val SCALE = 0.94f

    // Runs half a sine cycle, so the view scales to the target and back again
    private class CycleInterpolator : Interpolator {
        /**
         * Half a cycle makes the formula below sin(pi * input), one rise and one fall with no
         * negative part.
         */
        private val mCycles = 0.5f
        override fun getInterpolation(input: Float): Float {
            // Example: input 0 gives 0 (start scale), input 0.5 gives 1 (full target scale, 0.94
            // by default) and input 1 gives sin(pi), about 0, so the property animator leaves the
            // view near its starting scale even though the target is SCALE.
            return sin(2.0 * mCycles * Math.PI * input).toFloat()
        }
    }

    /**
     * Only this overload is exposed as a static method to Java callers; the others are reached
     * through the object instance from Java.
     */
    @JvmStatic
    fun scaleAnimation(view: View?, animationListener: ArticleCallback?, item: Article?, position: Int) {
        // The !! throws NullPointerException for a null view before any animation starts;
        // withLayer keeps the view in a hardware layer only while it animates.
        ViewCompat.animate(view!!)
            .setDuration(DURATION)
            .scaleX(SCALE)
            .scaleY(SCALE)
            .setInterpolator(CycleInterpolator())
            .setListener(object : ViewPropertyAnimatorListener {
                override fun onAnimationStart(view: View) {}
                override fun onAnimationEnd(view: View) {
                    // Item and position are captured when the animation is set up, so the callback
                    // gets those values even if the row is rebound meanwhile.
                    animationListener?.onItemClick(item, position)
                }

                override fun onAnimationCancel(view: View) {}
            }).withLayer().start()
    }

    /**
     * Unlike the other overloads, the callback here is non-null and the peak scale can be
     * overridden.
     */
    fun scaleAnimation(view: View?, animationListener: VoidCallback, scale: Float = SCALE) {
        ViewCompat.animate(view!!)
            .setDuration(DURATION)
            .scaleX(scale)
            .scaleY(scale)
            .setInterpolator(CycleInterpolator())
            .setListener(object : ViewPropertyAnimatorListener {
                override fun onAnimationStart(view: View) {
                    // Disabling the view at start keeps repeated taps from restarting the
                    // animation and queuing more callbacks.
                    view.isClickable = false
                    view.isEnabled = false
                }

                override fun onAnimationEnd(view: View) {
                    // The view is re-enabled before execute so the callback sees a usable view;
                    // onAnimationCancel does not touch these flags.
                    view.isClickable = true
                    view.isEnabled = true
                    animationListener.execute()
                }

                override fun onAnimationCancel(view: View) {}
            }).withLayer().start()
    }

    /**
     * Same feedback as the Article overload, passing a news item and its adapter position.
     */
    fun scaleAnimation(view: View?, animationListener: ItemNewsCallback?, item: BaseNewsItem?, position: Int) {
        ViewCompat.animate(view!!)
            .setDuration(DURATION)
            .scaleX(SCALE)
            .scaleY(SCALE)
            .setInterpolator(CycleInterpolator())
            .setListener(object : ViewPropertyAnimatorListener {
                override fun onAnimationStart(view: View) {}
                override fun onAnimationEnd(view: View) {
                    animationListener?.execute(item, position)
                }

                override fun onAnimationCancel(view: View) {}
            }).withLayer().start()
    }

    fun scaleAnimation(
        view: View?,
        animationListener: ChannelCallback?,
        item: PodcastChannel?,
        position: Int
    ) {
        ViewCompat.animate(view!!)
            .setDuration(DURATION)
            .scaleX(SCALE)
            .scaleY(SCALE)
            .setInterpolator(CycleInterpolator())
            .setListener(object : ViewPropertyAnimatorListener {
                override fun onAnimationStart(view: View) {}
                override fun onAnimationEnd(view: View) {
                    // A null listener makes the click animate without any follow-up action.
                    animationListener?.onItemClick(item, position)
                }

                override fun onAnimationCancel(view: View) {}
            }).withLayer().start()
    }

    fun scaleAnimation(view: View?, animationListener: StringCallback?, word: String?) {
        ViewCompat.animate(view!!)
            .setDuration(DURATION)
            .scaleX(SCALE)
            .scaleY(SCALE)
            .setInterpolator(CycleInterpolator())
            .setListener(object : ViewPropertyAnimatorListener {
                override fun onAnimationStart(view: View) {}
                override fun onAnimationEnd(view: View) {
                    // The !! throws at the end of the animation when word is null and a listener
                    // is present, not when the method is called.
                    animationListener?.execute(word!!)
                }

                override fun onAnimationCancel(view: View) {}
            }).withLayer().start()
    }

    fun scaleAnimation(view: View?, animationListener: IntegerCallback?, position: Int) {
        ViewCompat.animate(view!!)
            .setDuration(DURATION)
            .scaleX(SCALE)
            .scaleY(SCALE)
            .setInterpolator(CycleInterpolator())
            .setListener(object : ViewPropertyAnimatorListener {
                override fun onAnimationStart(view: View) {}
                override fun onAnimationEnd(view: View) {
                    // Only the position is forwarded; the callback must look up its own data.
                    animationListener?.execute(position)
                }

                override fun onAnimationCancel(view: View) {}
            }).withLayer().start()
    }

    fun scaleAnimation(view: View?, animationListener: HistoryItemCallback?, item: HistoryWord?) {
        ViewCompat.animate(view!!)
            .setDuration(DURATION)
            .scaleX(SCALE)
            .scaleY(SCALE)
            .setInterpolator(CycleInterpolator())
            .setListener(object : ViewPropertyAnimatorListener {
                override fun onAnimationStart(view: View) {}
                override fun onAnimationEnd(view: View) {
                    // No position is passed here, only the history entry, which may be null.
                    animationListener?.execute(item)
                }

                override fun onAnimationCancel(view: View) {}
            }).withLayer().start()
    }

    fun scaleAnimation(view: View?, animationListener: ItemFavoriteNewsCallback?, item: FavoriteNews?, position: Int) {
        ViewCompat.animate(view!!)
            .setDuration(DURATION)
            .scaleX(SCALE)
            .scaleY(SCALE)
            .setInterpolator(CycleInterpolator())
            .setListener(object : ViewPropertyAnimatorListener {
                override fun onAnimationStart(view: View) {}
                override fun onAnimationEnd(view: View) {
                    // Null item and null listener are both passed through or skipped as they are.
                    animationListener?.execute(item, position)
                }

                override fun onAnimationCancel(view: View) {}
            }).withLayer().start()
    }

    fun scaleView(view: View, value: Float): AnimatorSet {
        // The property names are looked up at runtime through the view's setters, and each
        // animator runs from the current scale to value.
        val scaleDownX = ObjectAnimator.ofFloat(view, "ScaleX", value)
        val scaleDownY = ObjectAnimator.ofFloat(view, "ScaleY", value)
        // Fixed 200 ms, separate from DURATION, so changing that constant does not affect this
        // set.
        scaleDownX.duration = 200
        scaleDownY.duration = 200

        val scaleDown: AnimatorSet = AnimatorSet()
        // play(...).with(...) runs both axes together, keeping the scale uniform.
        scaleDown.play(scaleDownX).with(scaleDownY)

        return scaleDown
    }

    /**
     * Fades from the view's current alpha to value, for example 1f to 0f, over duration; the
     * animator is returned unstarted.
     */
    fun alphaAnimation(view: View, value: Float, duration: Long = 200): ObjectAnimator {
        val objectAnimator = ObjectAnimator.ofFloat(view, "Alpha", value)
        objectAnimator.duration = duration
        return objectAnimator
    }

}
