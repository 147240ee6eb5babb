/*
 * Shows a grid whose first two cells are fixed Gallery and Camera action tiles and whose remaining
 * cells are image URIs, with at most one image marked as selected. getItemViewType maps positions
 * 0 and 1 to the two action types and every later position to the image type. onCreateViewHolder
 * inflates the matching binding, and onBindViewHolder fills it, so an image's list index is its
 * adapter position minus 2. Clicks on the action tiles call onGalleryClick or onCameraClick. An
 * image click records its position in selectedItems, asks the previously selected cells to rebind,
 * and reports the URI through onImageSelected.
 */
package galdalix.nice.interactive.activity.FaceSwap.SelectFace

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.ItemActionBinding
import galdalix.nice.interactive.databinding.ItemGalleryBinding

class GalleryPhotoPickerAdapter(
    private var images: List<Uri>,
    private val onGalleryClick: () -> Unit,
    private val onCameraClick: () -> Unit,
    private val onImageSelected: (Uri) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder;
     * TYPE_IMAGE is also the fallback for any other value.
     */
    companion object {
        const val TYPE_GALLERY = 0
        const val TYPE_CAMERA = 1
        const val TYPE_IMAGE = 2
    }

    /**
     * Holds adapter positions, not image indexes, of the selected images; the click handler keeps
     * it at zero or one entry.
     */
    private val selectedItems = mutableSetOf<Int>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_GALLERY -> GalleryViewHolder(
                ItemActionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            TYPE_CAMERA -> CameraViewHolder(
                ItemActionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            else -> ImageViewHolder(
                ItemGalleryBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GalleryViewHolder) {
            holder.binding.iconView.setImageResource(R.drawable.ic_gallery)
            holder.binding.textView.text = holder.itemView.context.getString(R.string.gallery)
            holder.itemView.setOnClickListener { onGalleryClick() }
        } else if (holder is CameraViewHolder) {
            holder.binding.iconView.setImageResource(R.drawable.ic_camera)
            holder.binding.textView.text = holder.itemView.context.getString(R.string.camera)
            holder.itemView.setOnClickListener { onCameraClick() }
        } else if (holder is ImageViewHolder) {
            // Example: position 5 reads images[3].
            val uri = images[position - 2] // Adjust index due to static options

            Glide.with(holder.itemView.context)
                .load(uri)
                .into(holder.binding.imageView)

            // Styles the cell as selected (icon shown, half alpha, colored stroke) when its
            // position is in the set, otherwise restores the plain look; with one entry the loop
            // body runs once.
            for (selected in selectedItems) {
                if (selected == position) {
                    holder.binding.imgSelectIcon.visibility = View.VISIBLE
                    holder.binding.imageView.alpha = 0.5f
                    holder.binding.llMainRoot.setStrokeColor(holder.itemView.context.getColor(R.color.btn_pro_color))
                } else {
                    holder.binding.imgSelectIcon.visibility = View.GONE
                    holder.binding.imageView.alpha = 1.0f
                    holder.binding.llMainRoot.setStrokeColor(
                        holder.itemView.context.getColor(
                            android.R.color.transparent
                        )
                    )
                }
            }

            holder.itemView.setOnClickListener {

                // Queues rebinds of the previously selected cells; they run after the set below
                // holds only the new position, so the old cell redraws unselected.
                if (selectedItems.isNotEmpty()) {
                    selectedItems.forEach { notifyItemChanged(it) }
                }

                selectedItems.clear()
                selectedItems.add(position)

                // Styles the tapped cell directly so it shows as selected without waiting for a
                // rebind.
                holder.binding.imgSelectIcon.visibility = View.VISIBLE
                holder.binding.imageView.alpha = 0.5f
                holder.binding.llMainRoot.setStrokeColor(holder.itemView.context.getColor(R.color.btn_pro_color))
                onImageSelected(uri)
            }
        }
    }

    /**
     * Two extra rows for the fixed tiles, so an empty image list still gives a count of 2.
     */
    override fun getItemCount(): Int = images.size + 2 // Gallery & Camera + images

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> TYPE_GALLERY
            1 -> TYPE_CAMERA
            else -> TYPE_IMAGE
        }
    }

    /**
     * Replaces the list reference and redraws every row; selectedItems is left as it is, so a
     * stored position now marks whatever image sits there in the new list.
     */
    fun updateGalleryImages(newImages: List<Uri>) {
        images = newImages
        notifyDataSetChanged()
    }

    /**
     * Appends in place, so the current list object must really be mutable; startPosition is taken
     * before adding, e.g. 10 images give start 12 for the new rows.
     */
    fun submitList(newItems: List<Uri>) {
        val startPosition = images.size + 2
        (images as MutableList).addAll(newItems)
        notifyItemRangeInserted(startPosition, newItems.size)
    }

    class GalleryViewHolder(val binding: ItemActionBinding) :
        RecyclerView.ViewHolder(binding.root)

    class CameraViewHolder(val binding: ItemActionBinding) :
        RecyclerView.ViewHolder(binding.root)

    class ImageViewHolder(val binding: ItemGalleryBinding) :
        RecyclerView.ViewHolder(binding.root)
}
