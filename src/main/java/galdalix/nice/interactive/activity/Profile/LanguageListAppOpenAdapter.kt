/*
 * Shows countries in a RecyclerView, each row with its name and a flag emoji, and tints one
 * selected row purple while the others get a second colour. The shared `selectedPosition` drives
 * this: `onBindViewHolder` reads it to pick the tint, and a row tap calls `selectLanguage`, which
 * updates it, rebinds the old and new rows, and passes the chosen item to the callback. Row 0
 * starts highlighted without the callback firing.
 */
package galdalix.nice.interactive.activity.Profile

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.ItemLanguagesBinding
import galdalix.nice.interactive.viewmodel.profile.CountryDataModel
import galdalix.nice.interactive.viewmodel.profile.LanguageHelper

class LanguageListAppOpenAdapter(
    private val languageList: List<CountryDataModel>,
    private val itemClickListener: (CountryDataModel) -> Unit
) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * Index of the highlighted row; starting at 0 marks the first item before any tap.
     */
    private var selectedPosition = 0

    class RecyclerViewViewHolder(var binding: ItemLanguagesBinding) :
        ViewHolder(binding.root) {
        fun bindItem(itemData: CountryDataModel) {
            binding.txtCountryname.text = itemData.name
            binding.icCountryFlag.text =
                LanguageHelper.getLargeFlagEmoji(itemData.countryCode, 30f)
            binding.executePendingBindings()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Returning the position makes every row its own view type, so holders are only reused for
        // the same position.
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_languages, parent, false
        )
        // The cast holds because `item_languages` is a data-binding layout whose generated class
        // is `ItemLanguagesBinding`.
        return RecyclerViewViewHolder(binding as ItemLanguagesBinding)
    }

    @SuppressLint("NotifyDataSetChanged", "UseCompatLoadingForDrawables", "SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val intProfile = languageList[position]
        val mRecyclerViewViewHolder = holder as RecyclerViewViewHolder
        mRecyclerViewViewHolder.bindItem(intProfile)
        if (position == selectedPosition) {
            mRecyclerViewViewHolder.binding.llLanguage.backgroundTintList =
                ContextCompat.getColorStateList(mRecyclerViewViewHolder.binding.root.context,
                    R.color.txt_purple
                )


        } else {
            mRecyclerViewViewHolder.binding.llLanguage.backgroundTintList =
                ContextCompat.getColorStateList(mRecyclerViewViewHolder.binding.root.context,
                    R.color.btn_pro_color_90
                )

        }
        // The listener captures the position from this bind; rows are rebound after a selection
        // change, so it is refreshed there.
        holder.itemView.setOnClickListener { selectLanguage(position) }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectLanguage(position: Int) {
        val previousSelectedIndex = selectedPosition
        // Tapping the already selected row changes nothing and does not call the callback again.
        if (position == previousSelectedIndex) {
            return
        }
        selectedPosition = position
        // Both rows are rebound so the tint moves. For example, with 0 selected, tapping 3 rebinds
        // rows 0 and 3 and passes `languageList[3]` to the callback.
        notifyItemChanged(previousSelectedIndex)
        notifyItemChanged(selectedPosition)
        itemClickListener.invoke(languageList[selectedPosition])
    }

    override fun getItemCount(): Int {
        return languageList.size
    }
}
