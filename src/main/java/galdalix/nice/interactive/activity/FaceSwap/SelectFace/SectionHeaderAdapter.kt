/*
 * Supplies a single header row that shows the headerTitle given at construction, inflated from the
 * item_header layout.
 */
package galdalix.nice.interactive.activity.FaceSwap.SelectFace

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import galdalix.nice.interactive.R

class SectionHeaderAdapter(private val headerTitle: String) :
    RecyclerView.Adapter<SectionHeaderAdapter.HeaderViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_header, parent, false)
        return HeaderViewHolder(view)
    }

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        holder.tvHeader.text = headerTitle
    }

    override fun getItemCount(): Int = 1 // Always one header item

    /**
     * Declared inner, so each holder keeps a reference to its adapter; tvHeader is looked up once
     * per holder.
     */
    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvHeader: TextView = itemView.findViewById(R.id.tvHeader)
    }
}
