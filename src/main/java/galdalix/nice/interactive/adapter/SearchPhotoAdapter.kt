/*
 * Shows search results as theme thumbnails rendered with Fresco and opens the face-swap screen for
 * the tapped theme. The constructor keeps the caller's list and also publishes it through
 * Constants.SWAP_DATA_LIST. Each bind builds the image URL from the last two '/' segments of the
 * preview path for videos or the full path for other entries. A tap shows a shadow overlay, then
 * starts SearchFaceSwapMagicActivity after a short delay.
 */
package galdalix.nice.interactive.adapter

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.R
import galdalix.nice.interactive.activity.FaceSwap.SearchFaceSwapMagicActivity
import galdalix.nice.interactive.databinding.ItemSearchImageBinding
import galdalix.nice.interactive.model.NewHomeDataModel
import galdalix.nice.interactive.utils.Constants
import galdalix.nice.interactive.utils.ViewControll
import java.util.ArrayList

class SearchPhotoAdapter(context: Activity, homeCollectionImageList: ArrayList<NewHomeDataModel.LatestThemes>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var activity: Activity
    private var homeCollectionImageList: ArrayList<NewHomeDataModel.LatestThemes> =
        ArrayList<NewHomeDataModel.LatestThemes>()

    init {
        this.activity = context
        this.homeCollectionImageList = homeCollectionImageList
        // The cast does not copy, so Constants.SWAP_DATA_LIST refers to this same list object, and
        // clearRecyclerview empties it as seen through that reference too.
        Constants.SWAP_DATA_LIST = homeCollectionImageList as ArrayList<NewHomeDataModel.LatestThemes?>
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(
                parent.context
            ), R.layout.item_search_image, parent, false
        )
        return RecyclerViewViewHolder(binding as ItemSearchImageBinding, activity)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemdata: NewHomeDataModel.LatestThemes = homeCollectionImageList[position]
        (holder as RecyclerViewViewHolder).bindItem(itemdata)
    }

    override fun getItemCount(): Int {
        return homeCollectionImageList.size
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView never reuses a
     * holder for a different position; onCreateViewHolder ignores the type and always inflates the
     * same layout.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class RecyclerViewViewHolder(binding: ItemSearchImageBinding, activity: Activity) :
        RecyclerView.ViewHolder(binding.root) {
        var binding: ItemSearchImageBinding
        var activity: Activity
        fun bindItem(itemData: NewHomeDataModel.LatestThemes?) {
            try {
                var nameFolder: String? = ""
                val split: Array<String>?
                val isVideo: Boolean = itemData?.fileType?.contains(Constants.MP4, true) == true
                // Videos are shown through their preview image.
                split = if (isVideo) {
                    itemData?.preview?.split("/")?.toTypedArray()
                } else {
                    itemData?.fullPath?.split("/")?.toTypedArray()
                }
                // For a path "x/summer/card.webp" this gives name "card.webp" and nameFolder
                // "summer"; a path with no '/' makes index size - 2 throw, and the catch below
                // skips loading.
                val name: String? = split?.get(split.size - 1)
                nameFolder = split?.get(split.size - 2)

                // The shimmer placeholder is set on the hierarchy before the controller is
                // attached, so it is showing while Fresco fetches the image.
                binding.imgWebpImg.hierarchy.setPlaceholderImage(ViewControll.setSimmerDrawble(activity))
                val controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(object : BaseControllerListener<ImageInfo?>() {
                        override fun onFinalImageSet(
                            id: String,
                            imageInfo: ImageInfo?,
                            anim: Animatable?
                        ) {
                            // Once the final image is set, an animated image such as a GIF or
                            // animated WebP gets an Animatable and is started here, so it plays
                            // without a tap.
                            if (anim != null) {
                                anim.start()
                            }
                        }
                    })
                    .setUri(Uri.parse(APIConstant.media("https://media-host.example/uploads/face-themes/" + nameFolder + "/" + name)))
                    .build()
                binding.imgWebpImg.controller = controller
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The click listener is set outside the try block, so the card still opens the
            // face-swap screen even when building the image URL failed.
            binding.imgWebpImg.setOnClickListener {
                binding.llShadow.visibility = View.VISIBLE
                // After 500 ms on the main thread the shadow overlay is hidden again and the
                // activity is started with the tapped item under Constants.THEME_DATA.
                Handler(Looper.getMainLooper()).postDelayed({
                    activity.startActivity(
                        Intent(
                            activity, SearchFaceSwapMagicActivity::class.java
                        ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(Constants.THEME_DATA, itemData)
                    )
                    binding.llShadow.visibility = View.GONE
                }, 500)
            }
            binding.executePendingBindings()
        }

        init {
            this.binding = binding
            this.activity = activity
        }
    }

    /**
     * Clearing the shared list and calling notifyDataSetChanged redraws an empty list in one step,
     * without per-item removal animations.
     */
    fun clearRecyclerview() {
        homeCollectionImageList.clear()
        notifyDataSetChanged()
    }
}
