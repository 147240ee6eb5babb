/*
 * Lists categories as tappable name rows, keeps one row highlighted as the selection, and reports
 * taps to a listener after a short delay. The selection lives in two shared values from Constants:
 * SELECTED_CAT_ITEM, the category to highlight on first bind (the row named All when it is null),
 * and SELECTED_LAYOUT, the row view now highlighted. The constructor clears SELECTED_LAYOUT,
 * bindItem then highlights the first matching row it binds, and a tap moves the highlight to the
 * tapped row. The left and right helpers let callers step to a neighbouring category by position.
 */
package galdalix.nice.interactive.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.ItemCategoryBinding
import galdalix.nice.interactive.model.HomeCategoryModel
import galdalix.nice.interactive.utils.Constants.Companion.SELECTED_CAT_ITEM
import galdalix.nice.interactive.utils.Constants.Companion.SELECTED_LAYOUT

class CategoryAdapter(
    context: Activity, homeCategoryList: ArrayList<HomeCategoryModel.Categories>,
    itemClickListener: categoryItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    private var activity: Activity
    private var homeCategoryList = ArrayList<HomeCategoryModel.Categories>()
    private var itemClickListener: categoryItemClickListener
    var selectedItemPosition = 0

    init {
        activity = context
        this.homeCategoryList = homeCategoryList
        this.itemClickListener = itemClickListener
        // Without this reset a layout recorded by an earlier adapter would stay set, and no row of
        // this list would get the first highlight.
        SELECTED_LAYOUT = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context), R.layout.item_category, parent, false
        )
        return RecyclerViewViewHolder(binding as ItemCategoryBinding, activity, itemClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data: HomeCategoryModel.Categories? = homeCategoryList.get(position)
        val recyclerViewViewHolder = holder as RecyclerViewViewHolder
        // Holders are kept out of recycling, so a row view recorded in SELECTED_LAYOUT is not
        // rebound to another category.
        recyclerViewViewHolder.setIsRecyclable(false)
        if (data != null) {
            recyclerViewViewHolder.bindItem(data, position)
        }
    }

    /**
     * Points the adapter at the new list and redraws every row; SELECTED_LAYOUT is not cleared
     * here, so a matching row is highlighted on rebind only if it is null.
     */
    fun updateCategoryData(newCatList: ArrayList<HomeCategoryModel.Categories>) {
        homeCategoryList.clear()
        homeCategoryList = newCatList
        notifyDataSetChanged()
    }

    /**
     * Returns the category after position, or null at the last index or beyond; with 5 items, 3
     * gives item 4 and 4 gives null.
     */
    fun getItemDataFromPositionLeft(position: Int): HomeCategoryModel.Categories? {
        if (position < homeCategoryList.size - 1) {
            return homeCategoryList.get(position + 1)
        }
        return null
    }

    /**
     * Same step as an index that wraps: with 5 items, 3 gives 4 and 4 gives 0.
     */
    fun getPositionLeft(position: Int): Int {
        if (position < homeCategoryList.size - 1) {
            return position + 1
        }
        return 0
    }

    /**
     * Returns the category before position, or null at index 0 or below.
     */
    fun getItemDataFromPositionRight(position: Int): HomeCategoryModel.Categories? {
        if (position > 0) {
            return homeCategoryList.get(position - 1)
        }
        return null
    }

    /**
     * The index before position, clamped rather than wrapped: 3 gives 2, and 0 stays 0.
     */
    fun getPositionRight(position: Int): Int {
        if (position > 0) {
            return position - 1
        }
        return 0
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return homeCategoryList.size
    }

    class RecyclerViewViewHolder internal constructor(
        var binding: ItemCategoryBinding,
        activity: Activity?, clickListener: categoryItemClickListener
    ) : RecyclerView.ViewHolder(binding.getRoot()) {
        var activity: Activity
        private var itemClickListener: categoryItemClickListener

        companion object {
            /**
             * One handler in the companion is shared by every holder, so a tap on any row cancels
             * a delayed click still pending from any other row.
             */
            private val clickHandler = Handler(Looper.getMainLooper())
        }

        init {
            itemClickListener = clickListener
            this.activity = activity!!
        }

        @SuppressLint("SetTextI18n")
        fun bindItem(itemData: HomeCategoryModel.Categories, position: Int) {

            // With no saved selection the row named All, compared ignoring case, is the default
            // highlight; the null check on SELECTED_LAYOUT means only the first matching row bound
            // gets it.
            if (SELECTED_CAT_ITEM == null) {
                if (itemData?.name.equals("All", ignoreCase = true)) {
                    if (SELECTED_LAYOUT == null) {
                        binding.llMainCategory.setBackgroundResource(R.drawable.ripple_effect)
                        SELECTED_LAYOUT = binding.llMainCategory
                    }
                }
            } else {
                // A saved selection is matched by name only, and again only while no row is
                // highlighted yet.
                if (itemData.name == SELECTED_CAT_ITEM!!.name) {
                    if (SELECTED_LAYOUT == null) {
                        binding.llMainCategory.setBackgroundResource(R.drawable.ripple_effect)
                        SELECTED_LAYOUT = binding.llMainCategory
                    }
                }
            }

            binding.txtCategoryName.setText("" + itemData.name)

            binding.txtCategoryName.setOnClickListener(View.OnClickListener {

                // Restores the previously highlighted row's background, which may be this same
                // row, before the tapped row is highlighted and recorded.
                if (SELECTED_LAYOUT != null) {
                    SELECTED_LAYOUT!!.setBackgroundResource(R.drawable.button_ripple_effect_reverse)
                }

                binding.llMainCategory.setBackgroundResource(R.drawable.ripple_effect)
                SELECTED_LAYOUT = binding.llMainCategory

                // The new highlight shows and is recorded as selected first. The listener runs
                // only after 500 ms, for the last row tapped.
                clickHandler.removeCallbacksAndMessages(null)
                clickHandler.postDelayed({
                    if (itemData.name == "All") {
                        itemClickListener.itemClick(itemData, position)
                    } else {
                        itemClickListener.itemClick(itemData, position)
                    }
                }, 500)

            })

            binding.executePendingBindings()
        }
    }

    interface categoryItemClickListener {
        fun itemClick(itemData: HomeCategoryModel.Categories, position: Int)
    }

}
