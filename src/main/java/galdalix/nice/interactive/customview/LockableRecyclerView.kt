/*
 * A RecyclerView whose touch scrolling is turned off when isScrollEnabled is false. Both overrides
 * then return false, so the list neither steals gestures from its children nor consumes touches
 * itself.
 */
package galdalix.nice.interactive.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class LockableRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    var isScrollEnabled = true

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        return isScrollEnabled && super.onInterceptTouchEvent(e)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        return isScrollEnabled && super.onTouchEvent(e)
    }

}
