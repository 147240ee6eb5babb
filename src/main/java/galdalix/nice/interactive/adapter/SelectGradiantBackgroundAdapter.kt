/*
 * Shows a list of Drawable backgrounds and paints each row's container with its drawable. A tap
 * shows a shadow overlay, then 500 ms later on the main thread reports the drawable to the
 * BackgroundSelectListner and hides the shadow again. The adapter keeps no selection state, so
 * each tap is reported on its own. Because the view type equals the position, a recycled holder is
 * reused only for the same position.
 */
package galdalix.nice.interactive.adapter

import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.ItemSelectgradiantBgImageBinding

class SelectGradiantBackgroundAdapter (
    context: Activity,
    private var backgroundImagesList: ArrayList<Drawable> = arrayListOf(),
    backgroundSelectListner: BackgroundSelectListner
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var activity: Activity? = null
    private var backgroundSelectListner: BackgroundSelectListner? = null

    /**
     * Every position is its own view type, so a recycled holder is reused only for the same
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    init {
        activity = context
        // The listener is handed to every holder in onCreateViewHolder; only the one given to the
        // constructor is ever used.
        this.backgroundSelectListner = backgroundSelectListner
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RecyclerViewViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_selectgradiant_bg_image, parent, false
            ),activity,backgroundSelectListner
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // position indexes the list directly, so the list must not change size without the
        // matching notify call.
        val item = backgroundImagesList[position]
        (holder as RecyclerViewViewHolder).apply {
            item?.let { bindItem(it) }
        }
    }
    override fun getItemCount(): Int {
        return backgroundImagesList.size
    }

    class RecyclerViewViewHolder(
        var binding: ItemSelectgradiantBgImageBinding,
        activity: Activity?,
        var backgroundSelectListner: BackgroundSelectListner?

    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * onCreateViewHolder always passes the non-null constructor Activity, so this unwrap
         * holds.
         */
        var activity: Activity = activity!!

        fun bindItem(itemData: Drawable?) {
            try {
                // A failure while setting the background is printed, and the row stays without a
                // background.
                binding.llBackground.background =itemData
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Each bind sets a new listener that captures this bind's drawable, replacing the
            // earlier one.
            binding.llBackground.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // Show the selection shadow briefly before reporting the choice
                    binding.llShadow.visibility = View.VISIBLE
                    // The callback runs on the UI thread and is never cancelled, so two quick taps
                    // each report the drawable, 500 ms after their own tap.
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        if (backgroundSelectListner != null)
                            backgroundSelectListner!!.backgroundSelect(itemData)
                        binding.llShadow.visibility = View.GONE


                    }, 500)
                }
            })
            binding.executePendingBindings()
        }
    }


    interface BackgroundSelectListner {
        fun backgroundSelect(itemData: Drawable?)
    }
}
