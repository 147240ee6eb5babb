/*
 * Shows saved face images as RecyclerView rows, each with a like or dislike icon and a picture
 * loaded from the network. onCreateViewHolder inflates a data-bound row, and onBindViewHolder
 * passes the row's Faces entry and position to the holder's bindItem. bindItem picks the icon from
 * the position, builds the image path from the entry's filename, starts a Coil load into the row's
 * image view, and sends taps on that view to the listener's itemClick with the same entry.
 */
package galdalix.nice.interactive.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import coil.imageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.ItemBetterQualityImageBinding
import galdalix.nice.interactive.model.SavedPhotoModel
import galdalix.nice.interactive.utils.ViewControll

class BetterQualityImagesAdapter(
    context: Activity, imageList: ArrayList<SavedPhotoModel.Faces>?, itemClickListener: imageClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {

    private var imagesList = ArrayList<SavedPhotoModel.Faces>()
    private var activity: Activity

    private var itemClickListener: imageClickListener

    init {
        activity = context
        // A null list fails here with a NullPointerException, so callers must pass one; the
        // adapter keeps that same list object, not a copy.
        this.imagesList = imageList!!
        this.itemClickListener = itemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context), R.layout.item_better_quality_image, parent, false
        )
        return RecyclerViewViewHolder(binding as ItemBetterQualityImageBinding, activity, itemClickListener as imageClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data: SavedPhotoModel.Faces? = imagesList.get(position)
        val recyclerViewViewHolder = holder as RecyclerViewViewHolder
        if (data != null) {
            recyclerViewViewHolder.bindItem(data,position)
        }
    }

    /**
     * Each position is its own view type, so a holder is reused only for the position it was made
     * for.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemCount(): Int {
        return imagesList.size
    }

    class RecyclerViewViewHolder internal constructor(
        var binding: ItemBetterQualityImageBinding, activity: Activity?, clickListener: imageClickListener
    ) : RecyclerView.ViewHolder(binding.getRoot()) {

        var activity: Activity

        private var itemClickListener: imageClickListener
        init {
            this.itemClickListener = clickListener
            this.activity = activity!!
        }

        fun bindItem(itemData: SavedPhotoModel.Faces,position:Int) {

            // Positions 0 to 3 get the like icon and every later row the dislike icon, whatever
            // the entry holds.
            if (position == 0 || position == 1 || position == 2 || position == 3) {
                binding.icLikeDeslike.setImageResource(R.drawable.ic_like)
            } else {
                binding.icLikeDeslike.setImageResource(R.drawable.ic_dislike)
            }

            // The last two path segments of the stored filename form the remote image path
            val parts = itemData.filename?.split("/")
            // For a filename such as users/12/face.png, filename becomes face.png and categoryId
            // becomes 12; a null filename leaves both null.
            val filename = parts?.get(parts.size - 1)
            val categoryId = parts?.get(parts.size - 2)
            // Coil shows the shimmer placeholder until the image arrives; an exception while
            // building or enqueuing the request is only printed, and the row still gets its click
            // listener.
            try{
                binding.icFilterCat.context.imageLoader.enqueue(
                    ImageRequest.Builder(activity).diskCachePolicy(CachePolicy.ENABLED)
                        .data(APIConstant.media("https://photo-app.example/uploads/users/faces/" +  categoryId+ "/"+filename))
                        .target(binding.icFilterCat)
                        .placeholder(ViewControll.setSimmerDrawbleLoader(activity))
                        .build()
                )
            }catch (e:Exception){
                e.printStackTrace()
            }


            binding.icFilterCat.setOnClickListener(View.OnClickListener {
                itemClickListener.itemClick(itemData)
            })

            // Applies pending binding changes now instead of on the next frame.
            binding.executePendingBindings()
        }
    }

    interface imageClickListener {
        fun itemClick(itemData: SavedPhotoModel.Faces)
    }

}
