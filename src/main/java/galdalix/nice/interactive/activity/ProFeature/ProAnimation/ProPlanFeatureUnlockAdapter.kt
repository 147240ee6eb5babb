/*
 * Shows each string in the given list as one row of a RecyclerView, one row per entry and in list
 * order. Rows are inflated from item_pro_plan_feature through data binding, and the holder writes
 * the string into the row's text view.
 */
package galdalix.nice.interactive.activity.ProFeature.ProAnimation

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.ItemProPlanFeatureBinding

class ProPlanFeatureUnlockAdapter(private val unlockFeatureList:ArrayList<String>):RecyclerView.Adapter<ProPlanFeatureUnlockAdapter.RecyclerViewViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewViewHolder {
        val binding: ItemProPlanFeatureBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_pro_plan_feature, parent, false
        )
        return RecyclerViewViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerViewViewHolder, position: Int) {
        // The position indexes the list directly, so the row order is the list order.
        holder.bindItem(unlockFeatureList[position])
    }

    override fun getItemCount(): Int {
        return unlockFeatureList.size
    }

    class RecyclerViewViewHolder(var binding: ItemProPlanFeatureBinding) : RecyclerView.ViewHolder(binding.getRoot()) {

        fun bindItem(unlockFeature: String) {
            binding.txtFeatureUnlock.text = unlockFeature
            // Applies the new text at once so the row is measured with its current content before
            // RecyclerView lays it out.
            binding.executePendingBindings()
        }

    }
}
