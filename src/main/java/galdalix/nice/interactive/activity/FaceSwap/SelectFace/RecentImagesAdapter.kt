/*
 * Lists recent image URIs, one per row, loading each with Glide into the image view of the
 * item_gallery layout and reporting a tap through onImageSelected. updateData swaps the whole list
 * and redraws every row.
 */
package galdalix.nice.interactive.activity.FaceSwap.SelectFace

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import galdalix.nice.interactive.R

class RecentImagesAdapter(
    private var recentImages: List<Uri>,
    private val onImageSelected: (Uri) -> Unit
) : RecyclerView.Adapter<RecentImagesAdapter.RecentViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_gallery, parent, false)
        return RecentViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecentViewHolder, position: Int) {
        val uri = recentImages[position]

        Glide.with(holder.itemView.context)
            .load(uri)
            .into(holder.imageView)

        // The listener captures this row's URI, so it is set again on every bind to match the
        // recycled view.
        holder.itemView.setOnClickListener { onImageSelected(uri) }
    }

    override fun getItemCount(): Int = recentImages.size

    fun updateData(newImages: List<Uri>) {
        recentImages = newImages
        notifyDataSetChanged()
    }

    class RecentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looked up once per holder so later binds reuse the reference.
         */
        val imageView: ImageView = view.findViewById(R.id.imageView)
    }
}
