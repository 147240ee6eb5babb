/*
 * Wraps a LoadingCircleRotation view as a Drawable so it can be used where a drawable is expected.
 * draw() centers the view inside the bounds and paints it. start() begins an endless one-second
 * rotation on the view and posts a runnable that invalidates the drawable about every 16 ms until
 * stop() clears both. The view must already be measured, since its measured size sets the
 * intrinsic size and the centering offset.
 */
package galdalix.nice.interactive.utils

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.razzaghimahdi78.dotsloading.circle.LoadingCircleRotation

class LoadingDotsDrawable(private val view: LoadingCircleRotation) :
    Drawable(), Animatable {

    private var isRunning = false
    private val handler = Handler(Looper.getMainLooper())
    private val refreshRunnable = object : Runnable {
        override fun run() {
            if (isRunning) {
                invalidateSelf() // Trigger redraw
                // Reposts itself only while running, and stop() also removes any pending post.
                handler.postDelayed(this, 16) // 60 FPS (approximately)
            }
        }
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds // Get the drawable's bounds
        val saveCount = canvas.save()
        // Bounds 100 wide and a view 40 wide give an offset of 30, which centers the view; integer
        // division drops an odd remainder.
        canvas.translate(
            ((bounds.width() - view.measuredWidth) / 2).toFloat(),
            ((bounds.height() - view.measuredHeight) / 2).toFloat()
        )
        view.draw(canvas) // Render the custom view
        // Restores the canvas so the translation does not leak into later drawing.
        canvas.restoreToCount(saveCount)
    }

    override fun setAlpha(alpha: Int) {
        view.alpha = alpha / 255f
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // Not implemented
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun getIntrinsicWidth(): Int {
        return view.measuredWidth
    }

    override fun getIntrinsicHeight(): Int {
        return view.measuredHeight
    }

    override fun start() {
        // The guard prevents a second runnable chain and a restarted animation.
        if (isRunning) return
        isRunning = true

        // Start the rotation animation for the view
        val rotateAnimation = RotateAnimation(
            0f,
            360f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f
        )
        rotateAnimation.duration = 1000
        rotateAnimation.repeatCount = RotateAnimation.INFINITE
        rotateAnimation.interpolator = LinearInterpolator()
        view.startAnimation(rotateAnimation)

        // Trigger redraw of the Drawable
        handler.post(refreshRunnable)
    }

    override fun stop() {
        if (!isRunning) return
        isRunning = false

        // Stop the rotation animation
        view.clearAnimation()

        // Stop drawable redraws
        handler.removeCallbacks(refreshRunnable)
    }

    override fun isRunning(): Boolean {
        return isRunning
    }
}
