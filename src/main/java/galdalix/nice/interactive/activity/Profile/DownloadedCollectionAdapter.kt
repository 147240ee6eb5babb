/*
 * Shows local files as image thumbnails in a RecyclerView and passes the tapped File to the
 * caller's callback. onCreateViewHolder inflates item_saved_collection through data binding.
 * bindItem shows a play icon for names ending in AppConstant.MP4 and loads the file path with
 * Glide, using a shimmer placeholder from ViewControll.
 */
package galdalix.nice.interactive.activity.Profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.ItemSavedCollectionBinding
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.ViewControll
import java.io.File

class DownloadedCollectionAdapter(
    private val imageList: List<File>,
    private val itemClickListener: (File) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The view is inflated with attachToRoot false because RecyclerView attaches item views
        // itself.
        val binding: ItemSavedCollectionBinding =  DataBindingUtil.inflate( inflater, R.layout.item_saved_collection,parent, false)
        return RecyclerViewViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemList = imageList[position]
        // The cast always holds because onCreateViewHolder creates only RecyclerViewViewHolder
        // instances.
        val viewHolder : RecyclerViewViewHolder = holder as RecyclerViewViewHolder
        viewHolder.bindItem(itemList)

        // The listener is set again on every bind, so it captures the file at the current position
        // rather than one from an earlier bind.
        holder.itemView.setOnClickListener {
            itemClickListener(itemList)
        }
    }

    override fun getItemCount(): Int {
        return imageList.size
    }

    /**
     * Returning the position gives each row its own view type, so a holder is reused only for the
     * same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class RecyclerViewViewHolder(var binding: ItemSavedCollectionBinding) :RecyclerView.ViewHolder(binding.root) {

        fun bindItem(itemData: File) {
            try {

                // The extension check ignores case, so "CLIP.MP4" and "clip.mp4" are treated the
                // same; any other name hides the play icon.
                val filePath = itemData.name ?: ""
                if (filePath.endsWith(AppConstant.MP4, ignoreCase = true)) {
                    binding.icVideoPlay.visibility = View.VISIBLE
                } else {
                    binding.icVideoPlay.visibility = View.GONE
                }
                // thumbnail(0.1f) first shows a copy at a tenth of the size while the full image
                // loads. DiskCacheStrategy.ALL caches both the source and the resized result on
                // disk, and memory caching stays on.
                Glide.with(binding.root.context)
                    .load(itemData.absolutePath)
                    .thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .placeholder(ViewControll.setSimmerDrawble(binding.root.context))
                    .into(binding.imgCategoryItem!!)

            } catch (e: Exception) {
                // A failure while loading is only printed, leaving the row without an image, while
                // the pending bindings below still run.
                e.printStackTrace()

            }

            // Applies pending data-binding changes now instead of on the next frame, so the row is
            // up to date before it is measured.
            binding.executePendingBindings()
        }

    }
}
