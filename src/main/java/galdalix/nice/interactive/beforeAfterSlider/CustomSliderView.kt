/*
 * Custom View that draws a white vertical divider at a horizontal thumb position, with a thumb
 * bitmap centered on it at mid-height, and reports that position as a fraction of the width to an
 * optional listener. Touch down and move set the position, clamped to the view. onSizeChanged and
 * setSliderOnCenter reset it to the middle. Every change notifies the listener and then
 * invalidates, so onDraw repaints. The before and after bitmaps are loaded in init and can be
 * replaced through setImages.
 */
package galdalix.nice.interactive.beforeAfterSlider

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import galdalix.nice.interactive.R

class CustomSliderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var beforeImage: Bitmap? = null
    private var afterImage: Bitmap? = null
    private var thumbX = 0f
    private var thumbY = 0f
    private var thumbRadius = 50f
    private val paint = Paint()
    private var onSliderChangeListener: OnSliderChangeListener? = null
    private var thumbBitmap: Bitmap? = null // Variable to hold the thumb bitmap

    /**
     * The thumb drawable is rasterized once at its intrinsic size so onDraw can just blit it.
     * Width and height are still 0 here, so thumbX and thumbY start at 0 until onSizeChanged runs.
     */
    init {
        // Load the thumb drawable
        val thumbDrawable = ContextCompat.getDrawable(context, R.drawable.ic_scrool_icon)

        // Convert Drawable to Bitmap
        thumbBitmap = thumbDrawable?.let {
            // The drawable needs a positive intrinsic width and height, because createBitmap
            // rejects zero or negative sizes.
            val bitmap: Bitmap =
                Bitmap.createBitmap(it.intrinsicWidth, it.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            it.setBounds(0, 0, canvas.width, canvas.height)
            it.draw(canvas)
            bitmap
        }

        beforeImage = BitmapFactory.decodeResource(resources, R.drawable.swap_img_1)
        afterImage = BitmapFactory.decodeResource(resources, R.drawable.intro_img_2)
        thumbX = width / 2f;
        thumbY = height / 2f;
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        paint.color = ContextCompat.getColor(context, android.R.color.white)
        paint.strokeWidth = 5f

        // Draw the vertical line
        canvas.drawLine(thumbX, 0f, thumbX, height.toFloat(), paint)

        // Draw the thumb bitmap
        thumbBitmap?.let {
            // The thumb is centered on thumbX and on the view's mid-height; thumbY plays no part.
            // For example, a 100x100 thumb at thumbX 300 in a 400-high view is drawn at (250,
            // 150).
            val thumbLeft = thumbX - it.width / 2f
            val thumbTop = height / 2f - it.height / 2f
            canvas.drawBitmap(it, thumbLeft, thumbTop, null)
        }
    }

    // Function to crop bitmap to maintain aspect ratio
    private fun centerCropBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        // The two width/height ratios are compared. A source that is wider than the target has its
        // left and right trimmed, otherwise its top and bottom are trimmed, and the center is
        // kept.
        val bitmapRatio = bitmap.width.toFloat() / bitmap.height.toFloat()
        val targetRatio = width.toFloat() / height.toFloat()

        return if (bitmapRatio > targetRatio) {
            // For a 1000x500 source and a 400x400 target, the ratios are 2 and 1, so the crop
            // width is 500 and cropLeft is 250, giving a centered 500x500 slice.
            val scaleHeight = (bitmap.height * targetRatio).toInt()
            val cropLeft = (bitmap.width - scaleHeight) / 2
            Bitmap.createBitmap(bitmap, cropLeft, 0, scaleHeight, bitmap.height)
        } else {
            // For a 500x1000 source and a square target, the crop height is 500 and cropTop is
            // 250.
            val scaleWidth = (bitmap.width / targetRatio).toInt()
            val cropTop = (bitmap.height - scaleWidth) / 2
            Bitmap.createBitmap(bitmap, 0, cropTop, bitmap.width, scaleWidth)
        }
    }

    fun setSliderOnCenter() {
        // Moves the thumb to the middle: in a 600-wide view thumbX becomes 300, giving 0.5.
        thumbX = width / 2f
        // If this is called before layout, the width is 0, so the reported ratio is NaN.
        onSliderChangeListener?.onSlide(thumbX / width)
        invalidate()
    }

    fun setImages(before: Bitmap, after: Bitmap) {
        beforeImage = before
        afterImage = after
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Other actions such as ACTION_UP do nothing, but the method still returns true, so the
        // view keeps receiving the gesture that began with ACTION_DOWN.
        when (event?.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // In a 600-wide view, an x of -20 becomes 0 and an x of 650 becomes 600, so the
                // ratio stays between 0 and 1.
                thumbX = event!!.x
                if (thumbX < 0f) thumbX = 0f
                if (thumbX > width) thumbX = width.toFloat()

                Log.e("thumbX===", "" + thumbX)
                Log.e("thumbwidth===", "" + width)

                onSliderChangeListener?.onSlide(thumbX / width)
                invalidate()
            }
        }
        return true
    }

    fun setOnSliderChangeListener(listener: OnSliderChangeListener) {
        this.onSliderChangeListener = listener
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Update thumbX to be in the middle of the view
        thumbX = (width / 2).toFloat()
        // Notify listener of slider position change
        onSliderChangeListener?.onSlide(thumbX / width)
        invalidate()
    }

    interface OnSliderChangeListener {
        /**
         * positionRatio is thumbX divided by the view width: 0 at the left edge and 1 at the
         * right.
         */
        fun onSlide(positionRatio: Float)
    }
}
