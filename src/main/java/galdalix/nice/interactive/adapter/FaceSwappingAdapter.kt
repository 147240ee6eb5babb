/*
 * This adapter shows face-swap theme items mixed with native-ad slots in one list. Null entries in
 * the list become ad rows. For an item row, a media URL is built from the last two segments of
 * fullPath and loaded into one of two ImageViews, chosen by imageType, while the other view is
 * hidden. An ad row only hides the ad view and shows the loading layout. removeAdsLayout deletes
 * an entry by position, and since the list is the caller's own object, the caller's list changes
 * too.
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
import galdalix.nice.interactive.databinding.LlFaceSwapMagicBinding
import galdalix.nice.interactive.databinding.NativeAdUnifiedBinding
import galdalix.nice.interactive.model.NewHomeDataModel.LatestThemes
import galdalix.nice.interactive.utils.Constants
import galdalix.nice.interactive.utils.ViewControll

class FaceSwappingAdapter(
    context: Activity,
    homeCollectionImageList: java.util.ArrayList<LatestThemes?>

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var activity: Activity
    /**
     * These are the two view-type codes that getItemViewType returns and onCreateViewHolder
     * checks.
     */
    private var item = 0
    private val nativeAd = 1

    /**
     * This empty list is replaced by the caller's list in the init block at the end of the class.
     * Kotlin runs property initializers and init blocks in declaration order, so this one runs
     * first.
     */
    private var homeCollectionImageList: ArrayList<LatestThemes?> = ArrayList()
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any view type other than item falls through to the native-ad holder.
        if (viewType == item) {
            return RecyclerViewViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.ll_face_swap_magic,
                    parent,
                    false
                ),activity
            )
        }
        return NativeAdUnitViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.native_ad_unified,
                parent,
                false
            ), activity
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // For ad rows this is null and is not passed on.
        val itemData = homeCollectionImageList[position]

        if (getItemViewType(position) == item) {
            (holder as RecyclerViewViewHolder).bindItem(itemData,position)
        } else {
            (holder as NativeAdUnitViewHolder).bindItem()
        }
    }

    /**
     * Later entries shift down one position. A position outside the list throws from removeAt
     * before any notification is sent.
     */
    fun removeAdsLayout(position: Int) {
        homeCollectionImageList.removeAt(position)
        notifyItemRemoved(position)
    }
    override fun getItemCount(): Int {
        return homeCollectionImageList.size
    }

    // Null entries mark native ad slots
    override fun getItemViewType(position: Int): Int {
        return if (homeCollectionImageList[position] != null) {
            item
        } else {
            nativeAd
        }
    }
    class NativeAdUnitViewHolder(adUnifiedBinding: NativeAdUnifiedBinding, activity: Activity?) : RecyclerView.ViewHolder(adUnifiedBinding.root) {

        lateinit var binding : NativeAdUnifiedBinding

        var activity: Activity? = null
        init {
            this.binding = adUnifiedBinding
            this.activity = activity
        }

        fun bindItem() {

            // No ad content is bound here; the row only switches to its loading layout.
            binding.nativeAdView.visibility = View.GONE
            binding.llLoadAd.visibility = View.VISIBLE
            binding.executePendingBindings()
        }
    }
    class RecyclerViewViewHolder(binding: LlFaceSwapMagicBinding, activity: Activity?) : RecyclerView.ViewHolder(binding.root) {
        lateinit var binding : LlFaceSwapMagicBinding
        lateinit var activity: Activity
        init {
            this.binding = binding
            this.activity = activity!!
        }

        fun bindItem(itemData: LatestThemes?, position: Int) {
            // The same path rule applies here. For example, "x/face-themes/abc/1.gif" loads dir
            // "abc", file "1.gif". A path without "/" throws inside the try and is only logged.
            val split = itemData?.fullPath?.split("/")
            val NameOfImg: String? = split?.get(split.size - 1)
            try {
                val NameOfDir = split?.get(split.size - 2)

                // Sticker and GIF types, compared ignoring case, both go to imgStickerGif. Any
                // other or null imageType goes to imgThemeItem. Both visibilities are set on every
                // bind because holders are recycled between rows.
                if (Constants.STICKERS.equals(itemData?.imageType, true) || Constants.GIF.equals(itemData?.imageType, true)) {
                    binding.imgStickerGif.visibility = View.VISIBLE
                    binding.imgThemeItem.visibility = View.GONE
                    // Both branches request the same URL and caching; only the target view
                    // differs.
                    Glide.with(activity).load(APIConstant.media("https://cdn.example/uploads/face-themes/$NameOfDir/$NameOfImg"))
                        .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                        .placeholder(ViewControll.setSimmerDrawble(activity)).into(binding.imgStickerGif)
                } else {
                    binding.imgStickerGif.visibility = View.GONE
                    binding.imgThemeItem.visibility = View.VISIBLE
                    Glide.with(activity).load(APIConstant.media("https://cdn.example/uploads/face-themes/$NameOfDir/$NameOfImg"))
                        .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                        .placeholder(ViewControll.setSimmerDrawble(activity)).into(binding.imgThemeItem)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            binding.executePendingBindings()
        }

    }

    /**
     * This runs after the property initializers above, so activity is assigned and the empty list
     * from the field declaration is swapped for the caller's list before any binding happens.
     */
    init {
        activity = context
        this.homeCollectionImageList = homeCollectionImageList
    }
}
