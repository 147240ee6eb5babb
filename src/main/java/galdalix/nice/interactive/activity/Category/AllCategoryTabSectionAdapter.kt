/*
 * Binds each category name into a chip whose background marks whether it is the selected one. One
 * selected position is kept here, and both a tap and an outside call to selectCategory move it;
 * either way only the old and the new rows are rebound, not the whole strip.
 */
package galdalix.nice.interactive.activity.Category

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.ItemCategoryBinding
import galdalix.nice.interactive.viewmodel.home.category.HomeCategoryModel

/**
 * The category tab strip above the pager: one chip per category, the selected one highlighted. A
 * tap reports its position; selectCategory moves the highlight when the pager changes page.
 */
class AllCategoryTabSectionAdapter(
    private val activity: Activity,
    private val categoryList: ArrayList<HomeCategoryModel.Categories>,
    private val itemClickAction: (position: Int) -> Unit
) : RecyclerView.Adapter<AllCategoryTabSectionAdapter.RecyclerViewViewHolder>() {

    /**
     * Starts at 0, so the first chip is highlighted before any tap or selectCategory call.
     */
    private var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewViewHolder {
        val binding: ItemCategoryBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.item_category, parent, false
        )
        return RecyclerViewViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerViewViewHolder, position: Int) {
        holder.binding.txtCategoryName.text = categoryList[position].name
        holder.binding.llMainCategory.setBackgroundResource(
            if (position == selectedPosition) R.drawable.ripple_effect else R.drawable.button_ripple_effect_reverse
        )
        // The position is read when the tap happens, not captured at bind time, because the
        // listener outlives this bind and rows may have moved since; NO_POSITION means the row is
        // no longer in the adapter, and the tap is dropped.
        holder.binding.llMainCategory.setOnClickListener {
            val clicked = holder.bindingAdapterPosition
            if (clicked != RecyclerView.NO_POSITION) {
                // The highlight moves before the caller hears of the tap; a caller that then calls
                // selectCategory with the same position only rebinds that one row again.
                selectCategory(clicked)
                itemClickAction(clicked)
            }
        }
        // Applies the bound values now rather than on the next frame, so a recycled chip does not
        // briefly show another row's name or background.
        holder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int = categoryList.size

    fun selectCategory(position: Int) {
        val previous = selectedPosition
        selectedPosition = position
        // Only the previous and the new rows are notified; e.g. moving from 2 to 5 rebinds rows 2
        // and 5 and leaves the rest alone, and moving from 3 to 3 notifies row 3 twice.
        notifyItemChanged(previous)
        notifyItemChanged(position)
    }

    class RecyclerViewViewHolder(val binding: ItemCategoryBinding) : RecyclerView.ViewHolder(binding.root)
}
