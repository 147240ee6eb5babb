package galdalix.nice.interactive.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView that zooms while two fingers pinch it and springs back to its size when they
 * are lifted. The listener hears when a zoom starts and when it ends.
 */
class ZoomImageview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    private var zoomListener: ZoomImageListener? = null
    private var zooming = false

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            zooming = true
            pivotX = detector.focusX
            pivotY = detector.focusY
            parent?.requestDisallowInterceptTouchEvent(true)
            zoomListener?.startZoom()
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Kept between the view's own size and four times it.
            val scale = (scaleX * detector.scaleFactor).coerceIn(1f, 4f)
            scaleX = scale
            scaleY = scale
            return true
        }
    })

    fun setZoomListener(listener: ZoomImageListener) {
        zoomListener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        if (zooming && (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL)) {
            zooming = false
            animate().scaleX(1f).scaleY(1f).setDuration(200).start()
            parent?.requestDisallowInterceptTouchEvent(false)
            zoomListener?.stopZoom()
        }
        super.onTouchEvent(event)
        // Taking the gesture from its start lets a second finger reach the zoom; a one-finger
        // drag is still intercepted by a scrolling parent until a zoom begins.
        return true
    }

    interface ZoomImageListener {
        fun startZoom()
        fun stopZoom()
    }
}
