/*
 * Watches touches on a RecyclerView for horizontal flings and reports them as left or right
 * swipes. Every event is only observed and never taken, so scrolling and item clicks keep working.
 */
package galdalix.nice.interactive.utils

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

class RecyclerViewSwipeListener (
    context: Context,
    recyclerView: RecyclerView,
    private val swipeListener: OnSwipeListener
) : RecyclerView.OnItemTouchListener {

    interface OnSwipeListener {
        fun onSwipeLeft()
        fun onSwipeRight()
    }

    private val gestureDetector: GestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Distance in pixels and speed in pixels per second that a fling must exceed to count as a
        // swipe.
        private val SWIPE_THRESHOLD = 100
        private val SWIPE_VELOCITY_THRESHOLD = 100

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val diffX = e2.x - e1?.x!!
            val diffY = e2.y - e1?.y!!
            // Example: a fling from x=400 to x=250 with 30 px of vertical travel at velocityX -900
            // has diffX -150, passes both thresholds and calls onSwipeLeft. Flings that are mostly
            // vertical are ignored.
            if (Math.abs(diffX) > Math.abs(diffY) && Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                if (diffX > 0) {
                    swipeListener.onSwipeRight()
                } else {
                    swipeListener.onSwipeLeft()
                }
                return true
            }
            return false
        }
    })

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(e)
        // Always returns false, so the RecyclerView keeps handling the events while the detector
        // only watches them.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        // Do nothing
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // Do nothing
    }
}
