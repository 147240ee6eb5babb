/*
 * Shows a list of ImageFilter items in a RecyclerView, each row with the filter's name and preview
 * bitmap, and reports taps to a FilterItemSelectListner. onCreateViewHolder inflates a row and
 * hands it the activity and listener, and onBindViewHolder fills it through bindItem. On a tap,
 * the previously selected row is tinted black and its label background reset, then the tapped row
 * is highlighted and its filter passed to the listener. The selection lives in companion-object
 * weak references, so every adapter instance and holder shares it.
 */
package galdalix.nice.interactive.adapter

import android.app.Activity
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.LayoutFilterListBinding
import galdalix.nice.interactive.filter.ImageFilter
import java.lang.ref.WeakReference

public class ImageFilterAdapter(
    context: Activity,
    filterDataList: ArrayList<ImageFilter>?,
    itemClickListener: FilterItemSelectListner
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The non-null assertion makes construction throw if a null list is passed.
     */
    private var filterDataList: ArrayList<ImageFilter> =
        filterDataList!!
    private var activity: Activity
    private var itemClickListener: FilterItemSelectListner

    companion object {
        // Currently highlighted filter item and its label, shared across all holders
        private var SELECTED_ITEM: WeakReference<RelativeLayout>? = null
        private var SELECTED_FILTER_TEXT: WeakReference<TextView>? = null
    }

    init {
        this.activity = context
        this.itemClickListener = itemClickListener
    }

    interface FilterItemSelectListner {
        fun itemClick(itemData: ImageFilter)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val bindView: LayoutFilterListBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.layout_filter_list,
            parent,
            false
        )
        return RecyclerViewViewHolder(bindView, activity, itemClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val filter: ImageFilter? = filterDataList.get(position)
        val filterHolder = holder as RecyclerViewViewHolder
        if (filter != null) {
            filterHolder.bindItem(filter)
        }
    }

    /**
     * Each position is its own view type, so a recycled holder is only reused for the same
     * position.
     */
    public override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemCount(): Int {
        return filterDataList.size
    }

    class RecyclerViewViewHolder(
        binding: LayoutFilterListBinding, activity: Activity?,
        clickListener: FilterItemSelectListner
    ) : RecyclerView.ViewHolder(binding.root) {

        var binding: LayoutFilterListBinding
        var activity: Activity
        private var itemClickListener: FilterItemSelectListner

        init {
            this.binding = binding
            // Throws if the holder is built with a null activity.
            this.activity = activity!!
            this.itemClickListener = clickListener
        }

        fun bindItem(itemData: ImageFilter) {
            binding.txtFilterName.setText(itemData.name)
            binding.imgFilterPreview.setImageBitmap(itemData.filterPreview)
            // The listener is replaced on every bind, so it always captures this row's current
            // itemData and binding.
            binding.rlFilter.setOnClickListener { view ->
                // Reset the previously selected item before highlighting this one
                if (SELECTED_ITEM != null) {
                    SELECTED_ITEM?.get()?.setBackgroundTintList(
                        ColorStateList.valueOf(this.activity.getColor(R.color.black))
                    )
                    SELECTED_FILTER_TEXT?.get()?.setBackgroundResource(R.drawable.button_ripple_effect_reverse)
                }
                SELECTED_ITEM =
                    WeakReference(binding.rlImg)
                SELECTED_FILTER_TEXT =
                    WeakReference(binding.txtFilterName)
                // A null tint list removes the black tint so the tapped image container shows its
                // own background.
                SELECTED_ITEM?.get()?.setBackgroundTintList(null)
                SELECTED_FILTER_TEXT?.get()?.setBackgroundResource(R.drawable.ripple_effect)
                itemClickListener.itemClick(itemData)
            }
            // Applies pending data-binding changes now, so the row shows its new content before
            // the next layout pass.
            binding.executePendingBindings()
        }
    }

}
