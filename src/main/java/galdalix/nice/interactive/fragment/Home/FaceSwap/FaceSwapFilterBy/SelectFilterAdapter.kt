/*
 * Shows the options as a single-choice list of radio buttons. A tap stores the row's index,
 * reports it through onItemSelected, and rebinds every row so that only the chosen row is checked.
 */
package galdalix.nice.interactive.fragment.Home.FaceSwap.FaceSwapFilterBy

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import galdalix.nice.interactive.R

class SelectFilterAdapter(
    private val options: List<String>,
    private var selectedIndex: Int,
    private val onItemSelected: (Int) -> Unit
) : RecyclerView.Adapter<SelectFilterAdapter.ViewHolder>() {

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val radioButton: RadioButton = view.findViewById(R.id.radioButton)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_select_filter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.radioButton.text = options[position]

        // A negative selectedIndex means nothing is chosen yet. In that case isChecked is not
        // touched.
        if (selectedIndex >= 0)
            holder.radioButton.isChecked = position == selectedIndex

        // The listener captures the bound position. notifyDataSetChanged then rebinds every row,
        // so the check moves to the new choice.
        holder.radioButton.setOnClickListener {
            selectedIndex = position
            onItemSelected(position)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = options.size



}
