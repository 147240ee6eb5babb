/*
 * Turns touches on a RecyclerView into item callbacks. Each intercepted event goes to a
 * GestureDetector; a completed tap is reported through onItemClick and a long press through
 * onLongItemClick, each with the child view under the finger and its adapter position.
 */
package galdalix.nice.interactive.utils

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class RecyclerItemClickListener(
    context: Context,
    recyclerView: RecyclerView,
    private val mListener: OnItemClickListener?
) : RecyclerView.OnItemTouchListener {

    var mGestureDetector :GestureDetector = GestureDetector(context,object : GestureDetector.SimpleOnGestureListener(){
        // A long press is reported straight from the detector, and no event is intercepted for it.
        override fun onLongPress(e: MotionEvent) {
            val childView = recyclerView.findChildViewUnder(e.x, e.y)
            if (childView != null && mListener != null) {
                mListener.onLongItemClick(childView, recyclerView.getChildAdapterPosition(childView))
            }
        }

        // Returning true makes onTouchEvent return true on a tap's up event, which is the signal
        // onInterceptTouchEvent acts on.
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return true
        }
    })

    override fun onInterceptTouchEvent(view: RecyclerView, e: MotionEvent): Boolean {
        var childView:View? = null
        try {
            childView = view.findChildViewUnder(e.x, e.y)
            if (mGestureDetector.onTouchEvent(e)) {
                if (mListener != null) {
                    // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) while
                    // adapter changes are pending, and that value is passed on unchanged.
                    mListener.onItemClick(childView!!, view.getChildAdapterPosition(childView!!))
                }
                // Returning true hands the rest of the gesture to this listener, whose
                // onTouchEvent does nothing.
                return true
            }
        }
        catch(e:Exception)
        {
            // A tap outside any child is not reported
        }
        return false
    }

    override fun onTouchEvent(view: RecyclerView, motionEvent: MotionEvent) {

    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)

        fun onLongItemClick(view: View, position: Int)
    }
}
