// Stand-in for LoadingBiggy of the dots-loading library (razzaghimahdi78 dotsloading), which no
// registry serves: three dots in a row, each growing big in turn.
package com.razzaghimahdi78.dotsloading.linear

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.razzaghimahdi78.dotsloading.DotsView

class LoadingBiggy @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : DotsView(context, attrs) {

    override fun contentWidth() = (dotRadius * 10).toInt()

    override fun contentHeight() = (dotRadius * 3).toInt()

    override fun drawDots(canvas: Canvas, phase: Float) {
        val big = (phase * 3).toInt()
        for (i in 0 until 3) {
            // The current dot is one and a half times the size of the others.
            val r = if (i == big) dotRadius * 1.5f else dotRadius
            canvas.drawCircle(dotRadius * (1.5f + 3.5f * i), dotRadius * 1.5f, r, paint)
        }
    }
}
