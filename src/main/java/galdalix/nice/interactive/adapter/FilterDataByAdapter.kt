/*
 * Shows filter categories as rows, each with a name and an icon, and passes a tapped row's model
 * to a listener. onCreateViewHolder inflates item_filter_by_cat through data binding and gives
 * each holder the shared listener, and onBindViewHolder hands the row's model to bindItem.
 */
package galdalix.nice.interactive.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.ItemFilterByCatBinding
import galdalix.nice.interactive.model.FilterDataByModel

import java.util.ArrayList

class FilterDataByAdapter(
    context: Activity,
    filterDataCatList: ArrayList<FilterDataByModel>,
    itemClickListener: FilterCatItemSelectListner
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var activity: Activity
    /**
     * init replaces this with the caller's own list instance, so later changes to that list show
     * once the adapter is notified.
     */
    private var filterDataCatList = ArrayList<FilterDataByModel>()
    private var itemClickListener: FilterCatItemSelectListner

    init {
        activity = context
        this.filterDataCatList = filterDataCatList
        this.itemClickListener = itemClickListener
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return RecyclerViewViewHolder(
            DataBindingUtil.inflate<ItemFilterByCatBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_filter_by_cat,
                parent,
                false
            ), activity, itemClickListener
        )

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val mode = filterDataCatList[position]
        // The cast holds because onCreateViewHolder builds only RecyclerViewViewHolder.
        if (mode != null) {
            (holder as RecyclerViewViewHolder).bindItem(mode)
        }

    }

    override fun getItemCount(): Int {
        return filterDataCatList.size
    }

    /**
     * With the position as view type, each row has its own type, so a holder is reused only for
     * the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }


    class RecyclerViewViewHolder(
        var binding: ItemFilterByCatBinding,
        var activity: Activity,
        itemClickListener: FilterCatItemSelectListner
    ) : RecyclerView.ViewHolder(binding.root) {
        private var itemClickListener: FilterCatItemSelectListner
        fun bindItem(itemData: FilterDataByModel) {
            binding.txtFilterCatName.text = itemData.filterBy
            // filterCatImage is used as a drawable resource id and must be set; the !! throws when
            // it is null.
            binding.icFilterCat.setImageResource(itemData.filterCatImage!!)
            // The listener is replaced on each bind, so a tap reports the model last bound to this
            // holder.
            binding.rlFilterCat.setOnClickListener {
                itemClickListener.itemClick(itemData)
            }
            // Applies any pending data-binding updates immediately, inside this bind.
            binding.executePendingBindings()
        }

        init {
            this.itemClickListener = itemClickListener
        }
    }


    interface FilterCatItemSelectListner {
        fun itemClick(itemData: FilterDataByModel)
    }

}
