/*
 * Shows saved face entries in a RecyclerView: an entry whose id is the string "null" becomes an
 * upload tile, and every other entry shows a face image that Coil loads from a URL built from the
 * last two path segments of its filename. Taps on either kind of row, and a confirmed delete, are
 * passed to the imageClickListener given at construction. The adapter never removes a row on its
 * own; a row goes only when the caller calls deleteFaceFromList. Because getItemViewType returns
 * the position, a recycled holder is reused only for the same position.
 */
package galdalix.nice.interactive.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.ItemSelectFaceBinding
import galdalix.nice.interactive.interfaces.dialogPositiveClickListener
import galdalix.nice.interactive.model.SavedPhotoModel
import galdalix.nice.interactive.utils.ViewControll

class SelectFaceAdapter(
    context: Activity,
    imageList: ArrayList<SavedPhotoModel.Faces>?,
    private var itemClickListener: imageClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * init assigns the caller's list itself, not a copy, so removals in deleteFaceFromList also
     * change the list the caller holds.
     */
    private var imagesList = ArrayList<SavedPhotoModel.Faces>()
    private var activity: Activity? = null
    /**
     * Every position is its own view type, so onCreateViewHolder runs once for each distinct
     * position that comes on screen.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
    init {
        activity = context
        // A null imageList throws here, so the adapter can't be built without a list.
        imagesList = imageList!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RecyclerViewViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_select_face, parent, false
            ),
            activity,
            itemClickListener
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = imagesList[position]
        (holder as RecyclerViewViewHolder).apply {
            item?.let { bindItem(it, position) }
        }
    }

    override fun getItemCount(): Int {
        return imagesList.size
    }

    /**
     * remove drops the first element equal to itemData; itemPosition must be that element's index,
     * or the removal animation targets the wrong row.
     */
    fun deleteFaceFromList(itemData: SavedPhotoModel.Faces, itemPosition: Int) {
        imagesList.remove(itemData)
        notifyItemRemoved(itemPosition)
    }

    class RecyclerViewViewHolder(
        var binding: ItemSelectFaceBinding,
        activity: Activity?,
        private var itemClickListener: imageClickListener
    ) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The adapter always passes its non-null constructor Activity, so this unwrap holds when
         * the holder is built by onCreateViewHolder.
         */
        var activity: Activity = activity!!

        fun bindItem(itemData: SavedPhotoModel.Faces?, position: Int) {
            // An id of "null" marks the upload placeholder entry
            if (itemData?.id.equals("null")) {
                binding.llUploadPhoto.visibility = View.VISIBLE
                binding.llFacePhoto.visibility = View.GONE
                binding.llUploadPhoto.setOnClickListener {
                    itemClickListener.itemClick(itemData)
                }
            } else {
                binding.llUploadPhoto.visibility = View.GONE
                binding.llFacePhoto.visibility = View.VISIBLE
                // For example, filename "x/users/faces/12/a.jpg" gives folderName "12" and
                // imageName "a.jpg"; the filename needs at least one slash, because otherwise
                // index size - 2 is out of range, and that happens outside the try.
                val imageArray: List<String>? = itemData?.filename?.split("/")
                val imageName = imageArray?.get(imageArray.size - 1)
                val folderName = imageArray?.get(imageArray.size - 2)
                // Any exception while building or enqueueing the request is printed, and the row
                // is left without an image.
                try {
                    val imageLoader = Coil.imageLoader(binding.icFace.context)
                    val request = ImageRequest.Builder(activity)
                        .diskCachePolicy(CachePolicy.ENABLED)
                        .data(
                            APIConstant.media("https://app.example/uploads/users/faces/${folderName}/${imageName}")
                        )
                        .target(binding.icFace)
                        .placeholder(ViewControll.setSimmerDrawbleLoader(activity))
                        .build()
                    // enqueue loads asynchronously; the shimmer placeholder shows in icFace until
                    // the result is written into the same view.
                    imageLoader.enqueue(request)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // A tap on the face reports the entry through the same itemClick as the upload
                // tile, so the listener must check the id to tell them apart.
                binding.icFace.setOnClickListener {
                    itemClickListener.itemClick(itemData)
                }
                // deleteFaceClick runs only if the dialog's positive button is pressed, and it
                // gets the position captured at bind time; cancelling does nothing.
                binding.imgDeletePhoto.setOnClickListener {
                    ViewControll.showCustomAlertDialog(activity,
                        activity.getString(R.string.delete_alert),
                        R.drawable.ic_delete,
                        object : dialogPositiveClickListener {
                            override fun positiveClick() {
                                itemClickListener.deleteFaceClick(itemData, position)

                            }
                            override fun negativeClick() {
                            }
                        })
                }
            }
            // Applies the binding changes now instead of on the next frame, so the row is laid out
            // with its final content.
            binding.executePendingBindings()
        }
    }


    interface imageClickListener {
        fun itemClick(itemData: SavedPhotoModel.Faces?)
        fun deleteFaceClick(itemData: SavedPhotoModel.Faces?, position: Int)
    }
}
