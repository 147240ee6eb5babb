/*
 * Provides circular-reveal entrance animations as View extension functions inside a companion
 * object, plus a static-style wrapper. Each call adds a one-shot layout-change listener, so the
 * reveal starts only on the view's next layout pass. The listener removes itself, builds the
 * reveal with ViewAnimationUtils, sets a decelerating interpolator and starts it. Two variants
 * grow from the centre of the drawing rectangle and differ only in duration, while the bottom
 * variant grows from the lower-left or lower-right corner.
 */
package galdalix.nice.interactive.utils

import android.animation.Animator
import android.graphics.Rect
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.DecelerateInterpolator
import kotlin.math.hypot

class AnimationUtils {
    companion object {

        /**
         * The same reveal, called as AnimationUtils.startCircularReveal(view, fromLeft).
         */
        @JvmName("startCircularRevealOn")
        fun startCircularReveal(view: View, fromLeft: Boolean) {
            view.startCircularReveal(fromLeft)
        }

        /**
         * Grows the view from the centre of its drawing rectangle over 1000 ms, once the next
         * layout completes.
         */
        fun View.startCircularReveal(fromLeft: Boolean) {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing the listener before anything else keeps the reveal to one run per
                    // call; otherwise every later layout would restart the animation.
                    v.removeOnLayoutChangeListener(this)

                    val rect = Rect()
                    this@startCircularReveal.getDrawingRect(rect)
                    // With a 300x400 drawing rectangle the circle starts at (150, 200) with radius
                    // 0 and ends at radius hypot(300, 400) = 500, truncated to whole pixels by
                    // toInt().
                    val animator: Animator = ViewAnimationUtils
                        .createCircularReveal(
                            v,
                            rect.centerX(),
                            rect.centerY(),
                            0F,
                            hypot(
                                rect.width().toDouble(),
                                rect.height().toDouble()
                            ).toInt().toFloat()
                        )
                    animator.interpolator = DecelerateInterpolator(1f)
                    animator.duration = 1000
                    animator.start()

                }

            })
        }


        /**
         * Same centre reveal as startCircularReveal, but it runs for 2000 ms.
         */
        fun View.startCircularRevealImage() {

            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)

                    val rect = Rect()
                    this@startCircularRevealImage.getDrawingRect(rect)

                    val animator: Animator = ViewAnimationUtils
                        .createCircularReveal(
                            v,
                            rect.centerX(),
                            rect.centerY(),
                            0F,
                            hypot(
                                rect.width().toDouble(),
                                rect.height().toDouble()
                            ).toInt().toFloat()
                        )
                    animator.interpolator = DecelerateInterpolator(1f)
                    animator.duration = 2000
                    animator.start()


                }

            })
        }

        fun View.startCircularRevealBottom(fromLeft: Boolean) {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {

                    v.removeOnLayoutChangeListener(this)

                    // get the center for the clipping circle
                    val cx = if (fromLeft) 0 else v.width
                    // cy is the bottom edge, so together with cx the circle starts in a bottom
                    // corner.
                    val cy = v.height

                    // get the final radius for the clipping circle
                    val finalRadius = hypot(v.width.toDouble(), v.height.toDouble())
                        .toInt()


                    // For a 300x400 view with fromLeft true, the circle starts at (0, 400) and
                    // grows to radius 500, which exactly reaches the far corner (300, 0).
                    val animator: Animator = ViewAnimationUtils
                        .createCircularReveal(
                            v,
                            cx,//left or right
                            cy,//bottom
                            0F,
                            finalRadius.toFloat()
                        )
                    animator.interpolator = DecelerateInterpolator(1f)
                    // Half a second, half as long as the centre reveal.
                    animator.duration = 500
                    animator.start()
                }

            })
        }
    }

}
