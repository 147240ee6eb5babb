/*
 * Image view that sizes itself to its drawable's aspect ratio. When the height is exact, the width
 * follows from it; otherwise the width is taken from the spec and the height follows, rounded up.
 */
package galdalix.nice.interactive.utils

import android.content.Context
import android.util.AttributeSet

class ScaledImageView : androidx.appcompat.widget.AppCompatImageView {
    constructor(context: Context) :super(context){}
    constructor(context: Context, attrs: AttributeSet?):super(context, attrs){}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):super(context, attrs, defStyleAttr){}



    override fun onMeasure(widthMeasureSpec:Int, heightMeasureSpec:Int) {
        val d = drawable
        // Without a drawable there is no ratio, so normal measuring applies.
        if (d == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val w:Int
        val h:Int
        if (MeasureSpec.getMode(heightMeasureSpec) ==MeasureSpec.EXACTLY) {
            h = MeasureSpec.getSize(heightMeasureSpec)
            // Example: an exact height of 300 with a 400x200 drawable gives a width of
            // ceil(300x400/200) = 600.
            w = Math.ceil(((h.toFloat()*d.intrinsicWidth)/d.intrinsicHeight).toDouble()).toInt()
        } else {
            w = MeasureSpec.getSize(widthMeasureSpec)
            // Any other height mode uses the width spec's size whatever its mode. A width of 500
            // with a 400x300 drawable gives a height of 375, and a result of 7.5 would round up to
            // 8.
            h = Math.ceil(((w.toFloat()*d.intrinsicHeight)/d.intrinsicWidth).toDouble()).toInt()
        }
        setMeasuredDimension(w, h)
    }


}
