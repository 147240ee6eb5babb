/*
 * Shows a touch-blocking progress spinner over an activity and removes it again. show wraps a
 * ProgressBar in a full-screen RelativeLayout tagged with loaderTag, adds it to the window's root
 * view and makes the window ignore touches. hide clears that flag and removes the tagged layout,
 * and isExist scans the same root children for the tag. The tag is the only link between the
 * calls, so show and hide must see the same loaderTag value.
 */
package galdalix.nice.interactive.loader

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.core.content.res.ResourcesCompat

import galdalix.nice.interactive.R

class Loader {
    companion object {
        /**
         * Changing this while a loader is showing stops hide and isExist from finding it, so the
         * overlay stays in place even though touches come back.
         */
        var loaderTag: String = "ProgressBar"

        fun show(activity: Activity) {
            // Repeated show calls add at most one overlay, since an existing tagged child returns
            // early.
            if (isExist(activity)) return
            //Get View
            val rootView = activity.findViewById<View>(android.R.id.content).rootView
            val row_root = rootView as ViewGroup
            //Progress bar
            val pb = ProgressBar(activity)
            pb.isIndeterminate = false
            pb.indeterminateDrawable =
                ResourcesCompat.getDrawable(
                    activity.resources,
                    R.drawable.custom_loader_gradient,
                    null
                )
            // -1 is MATCH_PARENT in both directions, so the overlay fills the root view and its
            // CENTER gravity centers the spinner.
            val params: RelativeLayout.LayoutParams =
                RelativeLayout.LayoutParams(-1, -1)
            //Full-size layout that centers the loader
            val tempLaout = RelativeLayout(activity)
            tempLaout.gravity = Gravity.CENTER
            tempLaout.tag = loaderTag
            tempLaout.addView(pb)
            //Add the loader to root view
            row_root.addView(tempLaout, params)
            // Disable interaction with all views
            activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            // show the loader
            pb.visibility = View.VISIBLE
        }

        /**
         * A null activity does nothing, and touch is re-enabled even when no overlay is found.
         */
        fun hide(activity: Activity?) {
            activity?.let{
                //Enable interaction with all views
                it.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                //Hide progress bar by removing it
                val rootView = it.findViewById<View>(android.R.id.content).rootView
                val row_root = rootView as ViewGroup
                val count: Int = row_root.childCount
                // Only direct children of the root view are scanned, and the loop returns right
                // after removing the first match, so removing during iteration never shifts an
                // index still to be read.
                for (i in 0 until count) {
                    val view: View = row_root.getChildAt(i)
                    if (view.tag != null && view.tag == loaderTag) {
                        row_root.removeView(view)
                        return
                    }
                }
            }
        }

        /**
         * Tags are compared with equals, so any direct root child carrying an equal string tag
         * counts as the loader.
         */
        fun isExist(activity: Activity): Boolean {
            val rootView = activity.findViewById<View>(android.R.id.content).rootView
            val row_root = rootView as ViewGroup
            val count: Int = row_root.childCount
            for (i in 0 until count) {
                val view: View = row_root.getChildAt(i)
                if (view.tag != null && view.tag == loaderTag) {
                    return true
                }
            }
            return false
        }
    }
}
