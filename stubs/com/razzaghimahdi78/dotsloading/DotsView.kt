// Stand-in for the shared part of the dots-loading views (razzaghimahdi78 dotsloading), which
// no registry serves: a view that redraws its dots every frame while it is shown.
package com.razzaghimahdi78.dotsloading

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View

abstract class DotsView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    protected val dotRadius = 5 * resources.displayMetrics.density
    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF6200EE.toInt() }

    /** Size the dots need, in pixels. */
    protected abstract fun contentWidth(): Int
    protected abstract fun contentHeight(): Int

    /** Draws the dots at [phase], which runs from 0 to 1 once a second. */
    protected abstract fun drawDots(canvas: Canvas, phase: Float)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSize(contentWidth() + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(contentHeight() + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val save = canvas.save()
        // The dots are centred in the space left by the padding.
        canvas.translate(
            paddingLeft + (width - paddingLeft - paddingRight - contentWidth()) / 2f,
            paddingTop + (height - paddingTop - paddingBottom - contentHeight()) / 2f
        )
        drawDots(canvas, (SystemClock.uptimeMillis() % 1000) / 1000f)
        canvas.restoreToCount(save)
        // onDraw runs only while the view is attached and shown, so the animation stops with it.
        postInvalidateOnAnimation()
    }
}
