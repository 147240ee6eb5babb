/*
 * Lists subscription plans as rows that can be selected, keeping at most one selected position and
 * passing each newly chosen Data item to onPlanSelected. Tapping a row or checking its radio
 * button both go through selectedItemPosition, which redraws only the old and new rows. Each bind
 * also asks BillingManager for the plan's price and shows it on the main thread, storing it back
 * into the item.
 */
package galdalix.nice.interactive.activity.ProFeature.ProAnimation

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import galdalix.nice.interactive.R
import galdalix.nice.interactive.activity.ProFeature.Billing.BillingManager
import galdalix.nice.interactive.databinding.ItemProPlanPricingBinding
import galdalix.nice.interactive.viewmodel.ProPlan.ProSubscriptionDataModel.Data

class ProPlanPricingAdapter(private val items: List<Data>, private val onPlanSelected: (Data) -> Unit) : RecyclerView.Adapter<ProPlanPricingAdapter.RecyclerViewViewHolder>() {
    /**
     * -1 means no plan is selected yet, so every row starts with the white border and an unchecked
     * button.
     */
    private var selectedItemPosition = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewViewHolder {
        val binding: ItemProPlanPricingBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_pro_plan_pricing, parent, false
        )
        return RecyclerViewViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerViewViewHolder, position: Int) {
        holder.bindItem(items[position])
        if (selectedItemPosition == position) {
            holder.binding.llPlan.setBackgroundResource(R.drawable.app_background_corner_bit)
            holder.binding.rbPlanButton.setChecked(true)
        } else {
            holder.binding.llPlan.setBackgroundResource(R.drawable.ll_white_border)
            holder.binding.rbPlanButton.setChecked(false)
        }
        holder.itemView.setOnClickListener { v: View? -> selectedItemPosition(position) }

        // Handle RadioButton click
        holder.binding.rbPlanButton.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                selectedItemPosition(position)
            }
        }
    }

    fun selectedItemPosition(position: Int) {
        // Choosing the plan that is already selected does nothing, so onPlanSelected fires only
        // when the selection changes.
        if (position == selectedItemPosition) {
            return
        }
        // The old position is kept so both the old and the new row can be rebound, for example
        // rows 0 and 2 when moving from plan 0 to plan 2.
        val itemclicked = selectedItemPosition
        selectedItemPosition = position
        onPlanSelected(items[position])
        // The redraw is posted to the main looper so it runs after the current callback, because
        // RecyclerView rejects change notifications while it is binding or laying out.
        Handler(Looper.getMainLooper()).post {
            notifyItemChanged(itemclicked)
            notifyItemChanged(selectedItemPosition)
        }
    }


    val totalItems: List<Data>
        get() = items

    override fun getItemCount(): Int {
        return items.size
    }

    class RecyclerViewViewHolder(var binding: ItemProPlanPricingBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        fun bindItem(itemData: Data) {
            binding.txtPlanName.setText(itemData.plan_name)
            // discount_percentage is parsed as an integer: "20" shows "20 Save" with the star, and
            // "0" hides both views.
            if (itemData.discount_percentage!!.toInt() > 0) {
                binding.txtPlanDiscount.setText(itemData.discount_percentage+ " Save")
                binding.icStar.visibility = View.VISIBLE
                binding.txtPlanDiscount.visibility = View.VISIBLE
            } else {
                binding.txtPlanDiscount.visibility = View.GONE
                binding.icStar.visibility = View.GONE
            }
            // The price lookup is asynchronous, so its result is posted to the main thread before
            // it touches any views.
            BillingManager.queryProductDetailsOfSubscription(
                itemData.product_id
            ) { prize: String? ->
                Handler(Looper.getMainLooper())
                    .post {
                        // A price that is found replaces the item's price, and later binds then
                        // show it. Without one, the item's own price is shown.
                        if (prize != null) {
                            binding.txtPlanPrice.text = prize
                            itemData.apply {
                                price = prize
                            }
                        } else {
                            binding.txtPlanPrice.text = itemData.price
                        }
                    }
            }
            binding.executePendingBindings()
        }

    }
}
