/*
 * Shows saved face-swap results from a list of local files as thumbnails, marking videos with a
 * play icon. Each holder loads its file with Glide. On tap it shows a shadow overlay for 500 ms
 * before passing the file to the imageClickListener supplied by the caller.
 */
package galdalix.nice.interactive.adapter

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.ItemSavedCollectionBinding
import galdalix.nice.interactive.utils.Constants
import galdalix.nice.interactive.utils.ViewControll
import java.io.File

class SavedFaceSwapDataAdapter(
    context: Activity,
    imageList: List<File>?,
    itemClickListener: imageClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var imagesList: List<File> = ArrayList()
    private var activity: Activity? = null
    private var itemClickListener: imageClickListener? = null

    init {
        activity = context
        // Non-null assertion: a null file list throws here. The adapter keeps the list as given
        // and never changes it.
        imagesList = imageList!!
        this.itemClickListener = itemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding: ItemSavedCollectionBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.getContext()),
            R.layout.item_saved_collection,
            parent,
            false
        )
        // The listener must be non-null, and every holder shares it.
        return RecyclerViewViewHolder(itemBinding, activity, itemClickListener!!)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: File? = imagesList.get(position)
        val itemHolder = holder as RecyclerViewViewHolder
        if (item != null) {
            itemHolder.bindItem(item)
        }

    }

    override fun getItemCount(): Int {
        return imagesList.size
    }

    // Return the view type of the item at the given position for the purposes of view recycling.
    override fun getItemViewType(position: Int): Int {
        // Each position is its own view type, so RecyclerView only reuses a holder for the same
        // position.
        return position
    }

    // Customise the data of each of the recycle views inside the view holder.
    class RecyclerViewViewHolder(
        var binding: ItemSavedCollectionBinding,
        activity: Activity?,
        clickListener: imageClickListener
    ) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        private var itemClickListener: imageClickListener
        var activity: Activity

        init {
            this.itemClickListener = clickListener
            // Non-null assertion on the activity passed in from the adapter.
            this.activity = activity!!
        }

        fun bindItem(itemData: File) {

            try {
                val imgName: String = itemData.name

                // A case-insensitive suffix check on the file name decides whether the play icon
                // shows. Visibility is set in both cases because holders are reused.
                if (imgName.endsWith(Constants.MP4, true)) {
                    binding.icVideoPlay.visibility = View.VISIBLE
                } else {
                    binding.icVideoPlay.visibility = View.GONE
                }

                activity.let {
                    // Loads from the absolute path; a thumbnail at 10% size shows first, with the
                    // shimmer loader as the placeholder until then.
                    Glide.with(it)
                        .load(itemData.absolutePath)
                        .thumbnail(0.1f)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .placeholder(ViewControll.setSimmerDrawbleLoader(activity))
                        .into(binding.imgWebpImg)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            binding.imgWebpImg.setOnClickListener {
                binding.llShadow.visibility = View.VISIBLE
                // The overlay stays visible for 500 ms, then the listener gets this file and the
                // overlay is hidden. Repeated taps each post their own delayed call.
                Handler(Looper.getMainLooper()).postDelayed({
                    itemClickListener.itemClick(itemData)
                    binding.llShadow.visibility = View.GONE
                }, 500L)
            }
            binding.executePendingBindings()
        }
    }

    /**
     * Implemented by the screen that uses this adapter, to handle a tapped saved file.
     */
    interface imageClickListener {
        fun itemClick(itemData: File)
    }
}
