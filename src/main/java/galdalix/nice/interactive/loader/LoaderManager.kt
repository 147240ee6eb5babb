package galdalix.nice.interactive.loader

import android.app.Activity
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * A full-screen overlay with a spinner and one line of text, laid over the given root view. Only
 * one overlay exists at a time: show replaces an earlier one, and hide removes it.
 */
object LoaderManager {

    private var overlayView: View? = null
    private var messageView: TextView? = null

    /**
     * Without a root view nothing is shown.
     */
    fun show(activity: Activity, root: ViewGroup?, blockTouches: Boolean) {
        hide(activity)
        if (root == null) return

        val progressBar = ProgressBar(activity)
        progressBar.isIndeterminate = true

        val textView = TextView(activity)
        textView.setTextColor(Color.WHITE)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        textView.gravity = Gravity.CENTER
        textView.visibility = View.GONE

        val content = LinearLayout(activity)
        content.orientation = LinearLayout.VERTICAL
        content.gravity = Gravity.CENTER
        content.addView(progressBar)
        content.addView(textView)

        val overlay = FrameLayout(activity)
        // Dimmed, so the text stays readable over any screen.
        overlay.setBackgroundColor(Color.argb(160, 0, 0, 0))
        // A clickable overlay takes every touch, so the screen below cannot be used meanwhile.
        overlay.isClickable = blockTouches
        overlay.isFocusable = blockTouches
        overlay.addView(
            content,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        )
        root.addView(
            overlay,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        overlayView = overlay
        messageView = textView
    }

    /**
     * Sets the text under the spinner of the overlay shown last; without one it does nothing.
     */
    fun setMessage(message: String) {
        messageView?.text = message
        messageView?.visibility = if (message.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Removes the overlay wherever it was shown, so a screen left meanwhile is cleaned up too.
     */
    fun hide(activity: Activity) {
        val overlay = overlayView ?: return
        (overlay.parent as? ViewGroup)?.removeView(overlay)
        overlayView = null
        messageView = null
    }
}
