/*
 * Keeps up to three picked image URIs for a feedback form and shows each one as a thumbnail with a
 * delete icon. Callers add URIs one at a time through updateListItems, which turns down a fourth
 * with a message. Tapping an item's delete icon removes its URI from the same list, so
 * getUploadedFiles later resolves only the images still on screen.
 */
package galdalix.nice.interactive.fragment.Home.Profile

import android.app.Activity
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.yalantis.ucrop.util.FileUtils
import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.ItemPhotoDeleteBinding
import galdalix.nice.interactive.utils.ViewControll
import java.io.File

class FeedbackPhotoUploadAdapter(private val activity: Activity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The single backing list: item count, binding and upload all read it, and adding and deleting
     * both change it in place.
     */
    private var images: MutableList<Uri> = ArrayList()
    override fun getItemCount(): Int {
        return images.size
    }

    fun updateListItems(newItems: Uri) {
        // With three URIs already held, the new one is dropped, the message is shown and nothing
        // is redrawn.
        if (images.size >= 3) {
            ViewControll.showMessage(activity, activity.getString(R.string.upload_up_to_3_img))
            return
        }
        images.add(newItems)
        notifyDataSetChanged()
    }

    /**
     * Resolves each URI to a file path through uCrop's FileUtils; URIs with no local path are
     * skipped. The files come back in the same order as the displayed images.
     */
    fun getUploadedFiles(): List<File> {
        val listFile: MutableList<File> = ArrayList()
        for (uri in images) {
            val path = FileUtils.getPath(activity, uri) ?: continue
            listFile.add(File(path))
        }
        return listFile
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: ItemPhotoDeleteBinding =
            ItemPhotoDeleteBinding.inflate(inflater, parent, false)
        return GalleryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GalleryViewHolder) {
            val image: Uri = images[position]
            val context = holder.itemView.context
            // Glide loads the URI into the thumbnail asynchronously, tied to the item view's
            // context.
            Glide.with(context).load(image).into(holder.binding.imageView)


            // setOnClickListener replaces any earlier listener, so a recycled holder that is bound
            // again does not pile up delete handlers.
            holder.binding.imgDeleteIcon.setOnClickListener {
                // Use the holder's current position; the bound one is stale after earlier removals
                val currentPosition = holder.adapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) {
                    images.removeAt(currentPosition)
                    notifyItemRemoved(currentPosition)
                }
            }


        }
    }

    override fun getItemViewType(position: Int): Int {
        // Every position gets its own view type
        return position
    }

    /**
     * Only holds the binding, so onBindViewHolder can reach the thumbnail and the delete icon.
     */
    class GalleryViewHolder(val binding: ItemPhotoDeleteBinding) :
        RecyclerView.ViewHolder(binding.root) {

    }
}
