/*
 * Lists face-swap video themes in a RecyclerView, where null list entries stand for native ad
 * slots. getItemViewType picks the row type from whether an entry is null, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder gives a theme row a blurred preview image and
 * switches an ad row to its loading state. When a theme row is attached to the window it is bound
 * again, and its video player is prepared from a media address built from the same fullPath.
 * removeAdsLayout lets the caller drop an entry and shift the later rows.
 */
package galdalix.nice.interactive.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.LlVideoFaceSwapMagicBinding
import galdalix.nice.interactive.databinding.NativeAdUnifiedBinding
import galdalix.nice.interactive.model.NewHomeDataModel
import galdalix.nice.interactive.model.SavedPhotoModel
import galdalix.nice.interactive.utils.ExoplyerPlayerView
import galdalix.nice.interactive.utils.ViewControll
import jp.wasabeef.glide.transformations.BlurTransformation

class VideoFaceSwappingAdapter(
    context: Activity,
    homeCollectionImageList: ArrayList<NewHomeDataModel.LatestThemes?>,
    itemFaceData: SavedPhotoModel.Faces?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var activity: Activity
    private var homeCollectionImageList = ArrayList<NewHomeDataModel.LatestThemes?>()
    private var itemFaceData: SavedPhotoModel.Faces?=null
    private val nativeAd = 1
    /**
     * Row type codes are 0 for theme rows and 1 (nativeAd) for ad rows.
     */
    private var item = 0

    init {
        activity = context
        this.homeCollectionImageList = homeCollectionImageList
        this.itemFaceData = itemFaceData

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View types come only from getItemViewType, so 0 here means the entry at that position is
        // a non-null theme.
        if (viewType == item) {
            val binding: LlVideoFaceSwapMagicBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.ll_video_face_swap_magic, parent, false
            )
            return RecyclerViewViewHolder(binding, activity, itemFaceData)
        } else {
            val binding: NativeAdUnifiedBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.native_ad_unified, parent, false
            )
            return NativeAdUnitViewHolder(binding, activity)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The entry is read before the type check, but a null ad entry only reaches the ad branch,
        // which does not use it.
        val itemData: NewHomeDataModel.LatestThemes? = homeCollectionImageList.get(position)
        if (getItemViewType(position) == item) {
            val viewHolder = (holder as RecyclerViewViewHolder)
            viewHolder.bindItem(itemData)
        } else {
            val viewHolder = (holder as NativeAdUnitViewHolder)
            viewHolder.bindItem()
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is RecyclerViewViewHolder) {
            val vHolder = holder as RecyclerViewViewHolder
            // Attaching rebinds the preview and then prepares the video, so a row that scrolls
            // back into view gets its player set up again each time.
            val itemData = homeCollectionImageList[vHolder.adapterPosition]
            vHolder.bindItem(itemData!!)

            val item = homeCollectionImageList[vHolder.adapterPosition]
            vHolder.prepareVideo(item!!)

        }
    }

    fun removeAdsLayout(position: Int) {
        // Removing the entry and notifying only its position lets RecyclerView shift the later
        // rows up by one without rebinding all of them.
        homeCollectionImageList.removeAt(position)
        notifyItemRemoved(position)
    }


    override fun getItemCount(): Int {
        return homeCollectionImageList.size
    }

    // null entries in the list are native ad slots
    override fun getItemViewType(position: Int): Int {
        if (homeCollectionImageList.get(position) != null) {
            return item
        } else {
            return nativeAd
        }
    }

    class RecyclerViewViewHolder(
        binding: LlVideoFaceSwapMagicBinding,
        activity: Activity?,
        itemFaceData: SavedPhotoModel.Faces?
    ) :
        RecyclerView.ViewHolder(binding.root) {

        var binding: LlVideoFaceSwapMagicBinding = binding
        var activity: Activity = activity!!
        var itemFaceData: SavedPhotoModel.Faces? = itemFaceData

        fun bindItem(itemData: NewHomeDataModel.LatestThemes?) {

            // The preview address is built from the last two segments of fullPath. For "a/b/c.mp4"
            // the folder is "b" and the file is "c.mp4".
            val fullPathDeco = itemData?.fullPath?.split("/")
            val imageFaceDeco = fullPathDeco?.get(fullPathDeco.size - 1)
            try {
                // With no slash in fullPath the split gives one element, so this index is -1 and
                // throws. The catch prints the error and no image is loaded.
                val imageFaceDecoFolderName = fullPathDeco?.get(fullPathDeco.size - 2)
                Glide.with(activity)
                    .load(APIConstant.media("https://assets.example/uploads/face-themes/" + imageFaceDecoFolderName + "/" + imageFaceDeco))
                    .transform(BlurTransformation(25, 20))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(
                        ViewControll.setSimmerDrawbleLoader(
                            activity
                        )
                    ).into(binding.imgBackground)
            }catch (e:Exception)
            {
                e.printStackTrace()
            }
            binding.executePendingBindings()
        }


        fun prepareVideo(itemData: NewHomeDataModel.LatestThemes) {
            // The player view is hidden before setup and then handed to initPlayeView together
            // with the play icon.
            binding.videoPlayerview.visibility = View.GONE

            // Same path rule as bindItem; a path with fewer than two segments prepares no video.
            val imageFilePath  = itemData.fullPath?.split("/")
            val imageFile = imageFilePath?.get(imageFilePath.size - 1)
            if (imageFilePath != null && imageFilePath.size < 2) return
            val folderName = imageFilePath?.get(imageFilePath.size - 2)
            val fullPathUrl = APIConstant.media("https://assets.example/uploads/face-themes/"+folderName+"/"+imageFile)

            ExoplyerPlayerView.initPlayeView(
                activity,
                fullPathUrl,
                binding.videoPlayerview,
                binding.icVideoPlay
            )

        }
    }

    class NativeAdUnitViewHolder(
        adUnifiedBinding: NativeAdUnifiedBinding,
        activity: Activity?
    ) :
        RecyclerView.ViewHolder(adUnifiedBinding.root) {
        var binding: NativeAdUnifiedBinding = adUnifiedBinding
        var activity: Activity? = activity
        fun bindItem() {
            // An ad row is only switched to its loading layout here, and the ad view itself stays
            // hidden.
            binding.nativeAdView.visibility = View.GONE
            binding.llLoadAd.visibility = View.VISIBLE

            binding.executePendingBindings()
        }

    }
}
