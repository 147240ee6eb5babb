/*
 * Lists theme categories as tappable names and keeps one row highlighted, tracked through the
 * static Constants.SELECTED_LAYOUT, which construction resets to null. On bind, the first matching
 * row claims the highlight. That is the row named All when Constants.SELECTED_CAT_ITEM is null,
 * and otherwise the row with that item's name. Every position gets its own view type and holders
 * are marked not recyclable, so each row keeps its own view.
 */
package galdalix.nice.interactive.adapter

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.ItemCategoryBinding
import galdalix.nice.interactive.model.HomeCategoryModel
import galdalix.nice.interactive.utils.Constants

class GifVideoCategoryAdapter(context: Activity, homeCategoryList: ArrayList<HomeCategoryModel.Categories>, itemClickListener: categoryItemClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Receives the tapped category and the adapter position it was bound at.
     */
    interface categoryItemClickListener {
        fun itemClick(itemData: HomeCategoryModel.Categories, position: Int)
    }

    private var activity: Activity?= null
    private var homeCategoryList: ArrayList<HomeCategoryModel.Categories> = ArrayList()
    private var itemClickListener: categoryItemClickListener ?= null

    init {
        this.activity = context
        this.homeCategoryList = homeCategoryList
        this.itemClickListener = itemClickListener
        // Clearing the stored row lets the first matching bind of this adapter claim the
        // highlight.
        Constants.SELECTED_LAYOUT = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // inflate the category item layout
        val binding: ItemCategoryBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.item_category, parent, false
        )
        // The !! holds because the constructor takes a non-null listener.
        return RecyclerViewViewHolder(binding, activity, itemClickListener!!)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // bind the data for this position
        val itemData: HomeCategoryModel.Categories ? = homeCategoryList[position]

        val vh: RecyclerViewViewHolder = holder as RecyclerViewViewHolder
        // Holders are excluded from recycling, so the view that SELECTED_LAYOUT points at stays
        // with its own category.
        vh.setIsRecyclable(false)
        itemData?.let { vh.bindItem(it, position) }
    }

    override fun getItemCount(): Int {
        return homeCategoryList.size
    }

    /**
     * Returning the position makes every row its own view type. Example: 8 categories yield types
     * 0 to 7, so no view made for one position is handed to another.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class RecyclerViewViewHolder(binding: ItemCategoryBinding, activity: Activity?, clickListener: categoryItemClickListener) :
        RecyclerView.ViewHolder(binding.root) {
        var binding: ItemCategoryBinding
        var activity: Activity
        private var itemClickListener: categoryItemClickListener

        companion object {
            /**
             * One handler is shared by all holders, so removing its callbacks cancels a pending
             * report from any row, not just this one.
             */
            private val clickHandler = Handler(Looper.getMainLooper())
        }

        fun bindItem(itemData: HomeCategoryModel.Categories, position: Int) {
            // Only the first matching row bound while SELECTED_LAYOUT is null gets the highlight.
            // The All match ignores case; the SELECTED_CAT_ITEM match is case-sensitive.
            if (Constants.SELECTED_CAT_ITEM == null) {
                if (itemData.name.equals("All", true)) {
                    if (Constants.SELECTED_LAYOUT == null) {
                        binding.llMainCategory.setBackgroundResource(R.drawable.ripple_effect)
                        Constants.SELECTED_LAYOUT = binding.llMainCategory
                    }
                }
            } else {
                if (itemData.name.equals(Constants.SELECTED_CAT_ITEM!!.name, false)) {
                    if (Constants.SELECTED_LAYOUT == null) {
                        binding.llMainCategory.setBackgroundResource(R.drawable.ripple_effect)
                        Constants.SELECTED_LAYOUT = binding.llMainCategory
                    }
                }
            }

            // Concatenating with an empty string turns a null name into the text null instead of
            // failing.
            binding.txtCategoryName.setText("" + itemData.name)
            binding.txtCategoryName.setOnClickListener {
                // The old highlight is cleared and this row marked and stored at once. The
                // callback follows 500 ms later, for the last row tapped.
                if (Constants.SELECTED_LAYOUT != null) {
                    Constants.SELECTED_LAYOUT?.setBackgroundResource(R.drawable.button_ripple_effect_reverse)
                }
                binding.llMainCategory.setBackgroundResource(R.drawable.ripple_effect)
                Constants.SELECTED_LAYOUT = binding.llMainCategory

                clickHandler.removeCallbacksAndMessages(null)
                clickHandler.postDelayed({
                    // Both branches make the same call, so All is reported like any other
                    // category.
                    if (itemData.name.equals("All", false)) {
                        itemClickListener.itemClick(itemData, position)
                    } else {
                        itemClickListener.itemClick(itemData, position)
                    }
                }, 500)
            }

            binding.executePendingBindings()
        }

        /**
         * Moves the highlight to this row the same way a tap does, but without calling the
         * listener.
         */
        fun updateItemLayout() {
            if (Constants.SELECTED_LAYOUT != null) {
                Constants.SELECTED_LAYOUT?.setBackgroundResource(R.drawable.button_ripple_effect_reverse)
            }
            binding.llMainCategory.setBackgroundResource(R.drawable.ripple_effect)
            Constants.SELECTED_LAYOUT = binding.llMainCategory
        }

        init {
            this.binding = binding
            // Throws if the adapter's activity is null; the adapter sets it from its non-null
            // constructor argument.
            this.activity = activity!!
            this.itemClickListener = clickListener
        }
    }
}
