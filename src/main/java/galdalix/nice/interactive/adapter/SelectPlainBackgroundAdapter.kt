/*
 * Shows a list of plain background choices in a RecyclerView and reports the tapped one to a
 * callback. The adapter keeps the activity, list and listener it is given and hands the activity
 * and listener to every holder it creates. Each bind then paints the tile and installs a click
 * handler. A null entry is drawn as a color-picker icon and any other entry as a solid color. Both
 * kinds report their value, null included, through BackgroundSelectListner.
 */
package galdalix.nice.interactive.adapter

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.ItemPlaincolorBgImageBinding

class SelectPlainBackgroundAdapter(
    context: Activity,
    backgroundImagesList: ArrayList<Int?>,
    backgroundSelectListner: BackgroundSelectListner
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var activity: Activity ?=null
    private var backgroundImagesList = ArrayList<Int?>()
    private var backgroundSelectListner: BackgroundSelectListner
    init {
        activity = context
        this.backgroundSelectListner = backgroundSelectListner
        this.backgroundImagesList = backgroundImagesList

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ItemPlaincolorBgImageBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_plaincolor_bg_image, parent, false
            )
        // The holder takes the activity as nullable but unwraps it with !!, so the adapter must
        // hold a non-null activity here; the constructor sets it from a non-null parameter.
        return RecyclerViewViewHolder(binding, activity,backgroundSelectListner)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemData: Int? = backgroundImagesList[position]
        val viewHolder = (holder as RecyclerViewViewHolder)
        viewHolder.bindItem(itemData)
    }

    override fun getItemCount(): Int {
        return backgroundImagesList.size
    }

    /**
     * Returning the position gives every row its own view type, so a holder is reused only for the
     * same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class RecyclerViewViewHolder(
        binding: ItemPlaincolorBgImageBinding,
        activity: Activity?,
        backgroundSelectListner: BackgroundSelectListner?
    ) :
        RecyclerView.ViewHolder(binding.root) {

        var binding: ItemPlaincolorBgImageBinding = binding
        var activity: Activity = activity!!
        var backgroundSelectListner: BackgroundSelectListner?=null
        init {
            this.backgroundSelectListner = backgroundSelectListner
        }
        fun bindItem(itemData: Int?) {
            try {
                if (itemData == null) {
                    binding.llBackground.setImageResource(R.drawable.ic_color_picker)

                } else {
                    // The entry is used directly as a packed ARGB color int; for example
                    // 0xFFFF0000 paints the tile opaque red.
                    binding.llBackground.setBackgroundColor(itemData)
                }

            }catch (e:Exception)
            {
                e.printStackTrace()
            }
            binding.llBackground.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {


                    // The listener is called on the main thread 500 ms after the tap, with the
                    // value captured when this row was bound.
                    Handler(Looper.getMainLooper()).postDelayed(Runnable {
                        if (backgroundSelectListner != null) {
                            backgroundSelectListner!!.backgroundSelect(itemData)
                        }
                    }, 500)

                }
            })

            binding.executePendingBindings()
        }
    }



    interface BackgroundSelectListner {
        fun backgroundSelect(itemData: Int?)
    }
}
