/*
 * Feeds a RecyclerView of search results where each entry becomes an image theme card, a video
 * theme card or a native-ad placeholder, picked per position by getItemViewType.
 * onCreateViewHolder inflates the data-binding layout for that type and onBindViewHolder casts the
 * holder back to the same type, so both depend on the same three type codes. Image and video cards
 * build their media URL from the last two '/' segments of the entry's fullPath. Video playback
 * does not start at bind time but when a video card is attached to the window, and attaching any
 * other card releases the current player.
 */
package galdalix.nice.interactive.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.LlFaceSwapMagicBinding
import galdalix.nice.interactive.databinding.LlVideoFaceSwapMagicBinding
import galdalix.nice.interactive.databinding.NativeAdUnifiedBinding
import galdalix.nice.interactive.model.NewHomeDataModel
import galdalix.nice.interactive.utils.Constants
import galdalix.nice.interactive.utils.ExoplyerPlayerView
import galdalix.nice.interactive.utils.ViewControll
import jp.wasabeef.glide.transformations.BlurTransformation
import java.util.ArrayList

class SearchFaceSwappingAdapter(
    context: Activity,
    homeCollectionImageList: ArrayList<NewHomeDataModel.LatestThemes>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var activity: Activity
    private var homeCollectionImageList: ArrayList<NewHomeDataModel.LatestThemes> =
        ArrayList<NewHomeDataModel.LatestThemes>()
    /**
     * View-type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder; any code
     * other than itemImage or itemVideo falls through to the ad layout.
     */
    private val itemImage = 0
    private val itemVideo = 1
    private val nativeAd = 2

    init {
        this.activity = context
        this.homeCollectionImageList = homeCollectionImageList
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The layout chosen here must match the holder cast in onBindViewHolder for the same view
        // type, or that cast throws.
        if (viewType == itemImage) {
            val binding: ViewDataBinding = DataBindingUtil.inflate(
                LayoutInflater.from(
                    parent.getContext()
                ), R.layout.ll_face_swap_magic, parent, false
            )
            return RecyclerViewViewHolder(
                binding as LlFaceSwapMagicBinding, activity
            )
        } else if (viewType == itemVideo) {
            val binding: ViewDataBinding = DataBindingUtil.inflate(
                LayoutInflater.from(
                    parent.getContext()
                ), R.layout.ll_video_face_swap_magic, parent, false
            )
            return VideoRecyclerViewViewHolder(
                binding as LlVideoFaceSwapMagicBinding, activity
            )
        } else {
            val binding: ViewDataBinding = DataBindingUtil.inflate(
                LayoutInflater.from(
                    parent.getContext()
                ), R.layout.native_ad_unified, parent, false
            )
            return NativeAdUnitViewHolder(
                binding as NativeAdUnifiedBinding, activity
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The entry is read before dispatching; the ad holder ignores it and only resets its own
        // views.
        val itemData =
            homeCollectionImageList[position]
        if (getItemViewType(position) == itemImage) {
            (holder as RecyclerViewViewHolder).bindItem(itemData, position)
        } else if (getItemViewType(position) == itemVideo) {
            (holder as VideoRecyclerViewViewHolder).bindItem(itemData)
        } else {
            (holder as NativeAdUnitViewHolder).bindItem()
        }
    }

    /**
     * Removing the entry shifts every later position down by one, and notifyItemRemoved lets
     * RecyclerView animate that shift instead of rebinding everything.
     */
    fun removeAdsLayout(position: Int) {
        homeCollectionImageList.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun getItemCount(): Int {
        return homeCollectionImageList.size
    }

    // Null entries in the list are native ad slots.
    override fun getItemViewType(position: Int): Int {
        var type = 0
        if (homeCollectionImageList!![position] != null) {
            val itemData =
                homeCollectionImageList!![position]
            if (itemData != null
            ) {
                // A fileType such as "video/MP4" matches because the check is a case-insensitive
                // substring test against Constants.MP4; a null fileType counts as an image.
                val isVideo =
                    if (itemData.fileType != null) itemData.fileType!!
                        .contains(
                            Constants.MP4, ignoreCase = true
                        ) else false
                type = if (isVideo) {
                    itemVideo
                } else {
                    itemImage
                }
            }
        } else {
            type = nativeAd
        }
        return type
    }

    class RecyclerViewViewHolder(
        binding: LlFaceSwapMagicBinding,
        activity: Activity
    ) :
        RecyclerView.ViewHolder(binding.root) {
        var binding: LlFaceSwapMagicBinding
        var activity: Activity

        init {
            this.binding = binding
            this.activity = activity
        }

        /**
         * The URL comes from the last two path segments: for a fullPath of "x/summer/card.webp",
         * name is "card.webp" and nameFolder is "summer".
         */
        fun bindItem(
            itemData: NewHomeDataModel.LatestThemes?,
            position: Int
        ) {
            val split = itemData?.fullPath?.split("/")
            val name: String? = split?.get(split.size - 1)

            try {
                // A fullPath with no '/' yields one segment, so index size - 2 is -1 and get
                // throws; the catch below then leaves the card without a loaded image.
                val nameFolder = split?.get(split.size - 2)
                // Both views have their visibility set on every bind because holders are recycled,
                // and a holder last used for a sticker would otherwise keep showing the wrong
                // view.
                if (itemData?.imageType.equals(Constants.STICKERS, ignoreCase = true) ||
                    (itemData?.imageType.equals(Constants.GIF, ignoreCase = true))
                ) {
                    binding.imgStickerGif.visibility = View.VISIBLE
                    binding.imgThemeItem.visibility = View.GONE
                    Glide.with(activity!!)
                        .load(APIConstant.media("https://media-host.example/uploads/face-themes/" + nameFolder + "/" + name))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .placeholder(ViewControll.setSimmerDrawble(activity)).into(binding.imgStickerGif)
                } else {
                    binding.imgStickerGif.visibility = View.GONE
                    binding.imgThemeItem.visibility = View.VISIBLE
                    Glide.with(activity!!)
                        .load(APIConstant.media("https://media-host.example/uploads/face-themes/" + nameFolder + "/" + name))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .placeholder(ViewControll.setSimmerDrawble(activity)).into(binding.imgThemeItem)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Forces the binding's pending changes onto the views now, so a recycled card shows
            // the new entry right away rather than on a later frame.
            binding.executePendingBindings()
        }
    }

    class VideoRecyclerViewViewHolder(
        binding: LlVideoFaceSwapMagicBinding,
        activity: Activity
    ) :
        RecyclerView.ViewHolder(binding.root) {
        var binding: LlVideoFaceSwapMagicBinding
        var activity: Activity

        init {
            this.binding = binding
            this.activity = activity
        }

        /**
         * Only the blurred background is loaded here; the playable video is set up separately by
         * prepareVideo when the card is attached.
         */
        fun bindItem(itemData: NewHomeDataModel.LatestThemes?) {
            val split = itemData?.fullPath?.split("/")
            val name: String? = split?.get(split.size - 1)

            try {
                val nameFolder = split?.get(split.size - 2)
                // The same media file is loaded through Glide with a blur transformation, giving a
                // softened backdrop behind the player.
                Glide.with(activity!!)
                    .load(APIConstant.media("https://media-host.example/uploads/face-themes/" + nameFolder + "/" + name))
                    .transform(BlurTransformation(25, 20))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(ViewControll.setSimmerDrawbleLoader(activity)).into(binding.imgBackground)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            binding.executePendingBindings()
        }

        fun prepareVideo(itemData: NewHomeDataModel.LatestThemes) {
            // The player view is hidden first, so a recycled card does not show the previous video
            // while the new one is prepared.
            binding.videoPlayerview.setVisibility(View.GONE)

            val split = itemData.fullPath?.split("/")
            val name = split?.get(split.size - 1)
            // Returning when there are fewer than two segments keeps the folder lookup at size - 2
            // from going out of range.
            if (split != null && split.size < 2) return
            val nameFolder = split?.get(split.size - 2)

            val videoString: String = APIConstant.media("https://media-host.example/uploads/face-themes/" + nameFolder + "/" + name)
            // The player, its view and the play icon are handed to ExoplyerPlayerView, which is
            // also the object that releasePlayer calls reach in onViewAttachedToWindow.
            ExoplyerPlayerView.initPlayeView(
                activity,
                videoString,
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
        var binding: NativeAdUnifiedBinding;
        var activity: Activity?;

        init {
            binding = adUnifiedBinding;
            this.activity = activity;
        }


        /**
         * The card always starts in its loading state: the ad view is hidden and the loader is
         * shown.
         */
        fun bindItem() {
            binding.nativeAdView.visibility=View.GONE
            binding.llLoadAd.visibility=View.VISIBLE

            binding.executePendingBindings();
        }
    }

    /**
     * Playback follows attach events: a video card is rebound and prepared from its current
     * adapter position, while attaching any other card stops the current player.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is VideoRecyclerViewViewHolder) {
            holder.bindItem(homeCollectionImageList[holder.getAdapterPosition()]!!)
            holder.prepareVideo(homeCollectionImageList[holder.getAdapterPosition()]!!)
        } else {
            ExoplyerPlayerView.releaseCurrentPlayer()
        }
    }
}
