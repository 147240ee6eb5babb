// Stand-in for LoadingScaly of the dots-loading library (razzaghimahdi78 dotsloading), which no
// registry serves: three dots in a row that swell and shrink one after another.
package com.razzaghimahdi78.dotsloading.linear

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.razzaghimahdi78.dotsloading.DotsView

class LoadingScaly @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : DotsView(context, attrs) {

    override fun contentWidth() = (dotRadius * 10).toInt()

    override fun contentHeight() = (dotRadius * 3).toInt()

    override fun drawDots(canvas: Canvas, phase: Float) {
        for (i in 0 until 3) {
            // Each dot runs a third of a cycle behind the one before; its scale goes 0.5..1.5.
            val scale = 1f + 0.5f * Math.sin(2 * Math.PI * (phase - i / 3f)).toFloat()
            canvas.drawCircle(dotRadius * (1.5f + 3.5f * i), dotRadius * 1.5f, dotRadius * scale, paint)
        }
    }
}
