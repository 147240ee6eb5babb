/*
 * Shows a list of rows, each a nested RecyclerView of media that pans back and forth on its own.
 * Binding a row gives its inner list a new ProAnimChildAdapter and starts a timer on the main
 * looper. Attaching restarts that timer and detaching cancels it. Through currentRunnable, each
 * holder keeps at most one running loop.
 */
package galdalix.nice.interactive.activity.ProFeature.ProAnimation

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import galdalix.nice.interactive.R
import galdalix.nice.interactive.viewmodel.ProPlan.ProSubscriptionDataModel

class ProAnimParentAdapter(
    private val context: Context,
    private val data: List<List<ProSubscriptionDataModel.Media>>
) : RecyclerView.Adapter<ProAnimParentAdapter.ParentViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_pro_anim_parent, parent, false)
        return ParentViewHolder(view)
    }

    override fun onBindViewHolder(holder: ParentViewHolder, position: Int) {
        val imageUrls = data[position]
        // A new child adapter is made on every bind, so the inner list reloads its images each
        // time the row is rebound.
        val childAdapter = ProAnimChildAdapter(context, imageUrls)
        holder.recyclerView.adapter = childAdapter

        // Start auto-scrolling
        holder.startAutoScroll()
    }

    override fun getItemCount(): Int = data.size

    override fun onViewAttachedToWindow(holder: ParentViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Restarting here covers rows that are attached again without a new bind.
        holder.startAutoScroll()
    }

    override fun onViewDetachedFromWindow(holder: ParentViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.stopAutoScroll()
    }

    inner class ParentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler_child)
        /**
         * Main-looper handler, so every scroll step runs on the UI thread.
         */
        private val handler = Handler(Looper.getMainLooper())
        private var currentRunnable: Runnable? = null

        fun stopAutoScroll() {
            currentRunnable?.let { handler.removeCallbacks(it) }
            currentRunnable = null
        }

        fun startAutoScroll() {
            // Cancelling first keeps a bind followed by an attach from running two loops on one
            // row.
            stopAutoScroll()
            val scrollDelay = 100L // Delay between each scroll step
            val scrollAmount = 20 // Amount to scroll each step

            val autoScrollRunnable = object : Runnable {
                private var scrollingRight = true

                override fun run() {
                    // Each tick moves 20 px in the current direction; when that end is reached the
                    // tick only flips direction, so turning around costs one 100 ms step.
                    if (scrollingRight) {
                        if (recyclerView.canScrollHorizontally(1)) {
                            recyclerView.smoothScrollBy(scrollAmount, 0)
                        } else {
                            scrollingRight = false
                        }
                    } else {
                        if (recyclerView.canScrollHorizontally(-1)) {
                            recyclerView.smoothScrollBy(-scrollAmount, 0)
                        } else {
                            scrollingRight = true
                        }
                    }

                    // The runnable reposts itself while the row is attached, so the loop keeps
                    // going on the main looper.
                    if (itemView.isAttachedToWindow) handler.postDelayed(this, scrollDelay)
                }
            }

            currentRunnable = autoScrollRunnable
            // The first step runs as soon as the main looper reaches it, without the 100 ms delay.
            handler.post(autoScrollRunnable)
        }
    }
}
