package galdalix.nice.interactive.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

class LayoutWithDisableSupport @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val paint: Paint = Paint()

    // True while draw() holds the filtered layer, so dispatchDraw() does not add a second one.
    private var layerFromDraw: Boolean = false

    var disabled: Boolean = false
        set(disabled) {
            field = disabled
            // Intercepting below already blocks children when disabled.
            isClickable = disabled
            // Only the drawing changes, not the size, so a redraw is asked for.
            invalidate()
        }

    init {
        // Dims the content to a dark grey when disabled
        val array = floatArrayOf(
            0.11f, 0.11f, 0.11f, 0f, 0f,
            0.11f, 0.11f, 0.11f, 0f, 0f,
            0.11f, 0.11f, 0.11f, 0f, 0f,
            0f, 0f, 0f, 1f, 0f
        )

        val matrix = ColorMatrix()
        matrix.set(array)

        paint.colorFilter = ColorMatrixColorFilter(matrix)
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (disabled && !layerFromDraw) {
            // A null-bounds layer covers the whole canvas; restore must run whenever saveLayer
            // ran.
            canvas.saveLayer(null, paint)
        }
        super.dispatchDraw(canvas)
        if (disabled && !layerFromDraw) {
            canvas.restore()
        }
    }

    override fun draw(canvas: Canvas) {
        if (disabled) {
            canvas.saveLayer(null, paint)
        }
        layerFromDraw = disabled
        super.draw(canvas)
        layerFromDraw = false
        if (disabled) {
            canvas.restore()
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // When disabled every gesture is taken here, so no child ever receives touches.
        return disabled || super.onInterceptTouchEvent(event)
    }


}
