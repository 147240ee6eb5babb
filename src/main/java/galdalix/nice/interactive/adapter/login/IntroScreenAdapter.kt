/*
 * Fills RecyclerView rows from a fixed list of IntroScreenModel items, and each row shows one
 * image and two text lines. onCreateViewHolder inflates row_slider_image and wraps it in a holder
 * that keeps its views. onBindViewHolder then copies the item at that position into those views.
 * getItemCount returns the list size, which keeps every bound position inside the list.
 */
package galdalix.nice.interactive.adapter.login

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import galdalix.nice.interactive.R
import galdalix.nice.interactive.viewmodel.login.IntroScreenModel

class IntroScreenAdapter (private val arrayList: List<IntroScreenModel>) :
    RecyclerView.Adapter<IntroScreenAdapter.IntroViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IntroViewHolder {
        // Passing false leaves attaching the row to RecyclerView, while parent still supplies the
        // layout params.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_slider_image, parent, false)
        return IntroViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: IntroViewHolder, position: Int) {
        val arrayListClass = arrayList[position]
        // setImageResource takes a resource id, so introImage must be a drawable resource id.
        holder.ivFirstImage.setImageResource(arrayListClass.introImage)
        holder.txtTitle1.setText(arrayListClass.introTitle1)
        holder.txtTitle2.setText(arrayListClass.introTitle2)
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    /**
     * Each row looks up its three views once here, so rebinding does not repeat findViewById.
     */
    inner class IntroViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivFirstImage: ImageView = itemView.findViewById(R.id.img_first_page)
        val txtTitle1: TextView = itemView.findViewById(R.id.tv_intro_title1)
        val txtTitle2: TextView = itemView.findViewById(R.id.tv_intro_title2)
    }
}
