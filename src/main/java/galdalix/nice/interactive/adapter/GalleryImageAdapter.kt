/*
 * Shows one picture for each string in a list, loading it with Coil into the row's image view, and
 * passes a tapped row's string to a listener. The adapter keeps the caller's list and the
 * listener. onCreateViewHolder inflates item_gallery_image through data binding for each holder,
 * and onBindViewHolder hands the row's string to bindItem, which starts the load and sets the
 * click.
 */
package galdalix.nice.interactive.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest

import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.ItemGalleryImageBinding
import galdalix.nice.interactive.utils.ViewControll

import java.util.ArrayList

class GalleryImageAdapter(
    context: Activity,
    imageList: ArrayList<String>,
    itemClickListener: imageClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var activity: Activity
    /**
     * init replaces this with the caller's own list instance rather than a copy.
     */
    private var imagesList = ArrayList<String>()
    private var itemClickListener: imageClickListener

    init {
        activity = context
        imagesList = imageList
        this.itemClickListener = itemClickListener
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return RecyclerViewViewHolder(
            DataBindingUtil.inflate<ItemGalleryImageBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_gallery_image,
                parent,
                false
            ), activity, itemClickListener
        )

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val mode = imagesList[position]
        if (mode != null) {
            (holder as RecyclerViewViewHolder).bindItem(mode)
        }

    }

    override fun getItemCount(): Int {
        return imagesList.size
    }

    /**
     * Every position gets its own view type, so a holder is reused only for the row at the same
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }


    class RecyclerViewViewHolder(
        var binding: ItemGalleryImageBinding,
        var activity: Activity,
        itemClickListener: imageClickListener
    ) : RecyclerView.ViewHolder(binding.root) {

        private var itemClickListener: imageClickListener
        fun bindItem(itemData: String) {

            try {
                // Takes Coil's shared loader from the image view's context, while the request
                // below is built with the activity.
                val imageLoader: ImageLoader =
                    Coil.imageLoader(binding.icFilterCat.context)
                // Disk caching is enabled, so an image loaded before can come from disk; the
                // drawable from ViewControll.setSimmerDrawbleLoader shows until the load finishes.
                val request = ImageRequest.Builder(activity)
                    .diskCachePolicy(CachePolicy.ENABLED)
                    .data(itemData)
                    .target(binding.icFilterCat)
                    .placeholder(
                        ViewControll.setSimmerDrawbleLoader(activity)
                    )
                    .build()
                // enqueue returns at once and loads in the background, so a failed load does not
                // reach the catch, which covers only building and enqueuing the request.
                imageLoader.enqueue(request)

            } catch (e: Exception) {
                // After a caught exception the method goes on to set the click listener, so the
                // row stays tappable without its picture.
                e.printStackTrace()
            }

            binding.icFilterCat.setOnClickListener {
                // Reports the same string that was loaded, not the row's position.
                itemClickListener.itemClick(itemData)
            }
            binding.executePendingBindings()
        }

        init {
            this.itemClickListener = itemClickListener
        }
    }


    interface imageClickListener {
        fun itemClick(itemData: String)
    }

}
