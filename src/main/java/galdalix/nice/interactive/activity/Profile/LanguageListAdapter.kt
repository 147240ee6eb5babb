/*
 * Renders each CountryDataModel as a row showing its name and a flag emoji built by LanguageHelper
 * from the country code. The row at position 0 gets the highlight tint, because
 * ChangeAppLanguageActivity places the stored language first. A tap hands the row's item to the
 * callback supplied by the activity.
 */
package galdalix.nice.interactive.activity.Profile

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.ItemLanguagesBinding
import galdalix.nice.interactive.viewmodel.profile.CountryDataModel
import galdalix.nice.interactive.viewmodel.profile.LanguageHelper

class LanguageListAdapter(
    private val languageList: List<CountryDataModel>,
    private val itemClickListener: (CountryDataModel) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: ItemLanguagesBinding =
            DataBindingUtil.inflate(inflater, R.layout.item_languages, parent, false)
        return RecyclerViewViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemList = languageList[position]
        val viewHolder: RecyclerViewViewHolder = holder as RecyclerViewViewHolder
        // The cast always holds because onCreateViewHolder creates only RecyclerViewViewHolder
        // instances.
        viewHolder.bindItem(itemList)

        // The first item is the currently selected language
        if (position == 0) {
            // Both branches set the tint, so every row gets one explicitly. The colour depends
            // only on the position, not on which language the row holds.
            viewHolder.binding.llLanguage.backgroundTintList =
                ContextCompat.getColorStateList(viewHolder.binding.root.context, R.color.txt_purple)
        } else {
            viewHolder.binding.llLanguage.backgroundTintList =
                ContextCompat.getColorStateList(viewHolder.binding.root.context, R.color.btn_pro_color_90)
        }



        // The listener is set on every bind, so it captures the item at the current position.
        holder.itemView.setOnClickListener {
            itemClickListener(itemList)
        }
    }

    override fun getItemCount(): Int {
        return languageList.size
    }

    /**
     * Returning the position gives each row its own view type, so holders are not shared between
     * positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class RecyclerViewViewHolder(var binding: ItemLanguagesBinding) :RecyclerView.ViewHolder(binding.root) {

        fun bindItem(itemData: CountryDataModel) {
            binding.txtCountryname.text = itemData.name

            // The 30f passed here is larger than the 20f the popup title uses for the same emoji
            // helper.
            binding.icCountryFlag.text = LanguageHelper.getLargeFlagEmoji(itemData.countryCode, 30f)

                binding.executePendingBindings()
            }
        }
    }
