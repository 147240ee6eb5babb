package galdalix.nice.interactive.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Despite its name, this extends LinearLayout. While disabled, it draws itself and its children
 * through a darkened grayscale filter.
 */
class ConstraintLayoutWithDisableSupport @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :LinearLayout(context, attrs, defStyleAttr) {

    private val paint = Paint()

    // True while draw() holds the filtered layer, so dispatchDraw() does not add a second one.
    private var layerFromDraw = false

    var disabled = false
        set(value) {
            field = value
            // Only the drawing changes, not the size, so a redraw is asked for.
            invalidate()
        }

    init {
        val colorMatrix = ColorMatrix()

        // darkened grayscale filter used while disabled
        colorMatrix.set(floatArrayOf(
            0.11f, 0.11f, 0.11f, 0f, 0f, // R
            0.11f, 0.11f, 0.11f, 0f, 0f, // G
            0.11f, 0.11f, 0.11f, 0f, 0f, // B
            0f, 0f, 0f, 1f, 0f  // A
        ))

        paint.colorFilter = ColorMatrixColorFilter(colorMatrix)
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (disabled && !layerFromDraw) {
            // Drawing goes into an offscreen layer. The paint's filter is applied when the layer
            // is composited at restore, so every saveLayer must be matched by a restore.
            canvas.saveLayer(null, paint)
        }

        // draw children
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
}
