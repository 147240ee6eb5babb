// Stand-in for DotsIndicator of com.tbuonomo:dotsindicator (the served versions pull Compose or
// lack attachTo): one dot per page of a ViewPager2, the current page's dot drawn wide and dark.
package com.tbuonomo.viewpagerdotsindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

class DotsIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val dotSize = 8 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var pager: ViewPager2? = null
    private var position = 0
    private var offset = 0f

    fun attachTo(viewPager2: ViewPager2) {
        pager = viewPager2
        position = viewPager2.currentItem
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                this@DotsIndicator.position = position
                offset = positionOffset
                invalidate()
            }
        })
        viewPager2.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                requestLayout()
                invalidate()
            }
        })
        requestLayout()
    }

    private fun count() = pager?.adapter?.itemCount ?: 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Each dot takes its size plus the same again as gap; the current one is twice as wide.
        setMeasuredDimension(
            resolveSize((dotSize * (2 * count() + 1)).toInt() + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(dotSize.toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val n = count()
        var x = (width - dotSize * 2 * n) / 2f
        val top = (height - dotSize) / 2f
        for (i in 0 until n) {
            // The dot widens as its page comes in and narrows as it leaves.
            val share = when (i) {
                position -> 1f - offset
                position + 1 -> offset
                else -> 0f
            }
            paint.color = if (share > 0.5f) 0xFF333333.toInt() else 0xFFBBBBBB.toInt()
            val w = dotSize * (1f + share)
            canvas.drawRoundRect(x, top, x + w, top + dotSize, dotSize / 2, dotSize / 2, paint)
            x += w + dotSize
        }
    }
}
