// Stand-in for LoadingCircleRotation of the dots-loading library (razzaghimahdi78 dotsloading),
// which no registry serves: eight dots on a ring, shrinking along a tail that turns around it.
package com.razzaghimahdi78.dotsloading.circle

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.razzaghimahdi78.dotsloading.DotsView

class LoadingCircleRotation @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : DotsView(context, attrs) {

    override fun contentWidth() = (dotRadius * 10).toInt()

    override fun contentHeight() = (dotRadius * 10).toInt()

    override fun drawDots(canvas: Canvas, phase: Float) {
        val centre = dotRadius * 5
        val head = (phase * 8).toInt()
        for (i in 0 until 8) {
            val angle = 2 * Math.PI * i / 8
            // The head dot is full size; each dot behind it is an eighth smaller.
            val r = dotRadius * (1f - ((head - i + 8) % 8) / 8f)
            canvas.drawCircle(
                centre + (dotRadius * 4 * Math.cos(angle)).toFloat(),
                centre + (dotRadius * 4 * Math.sin(angle)).toFloat(),
                r, paint
            )
        }
    }
}
