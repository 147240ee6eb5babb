/*
 * Feeds a RecyclerView with face-swap theme previews and an optional loading footer, backed by one
 * list that is also published through Constants.SWAP_DATA_LIST. Each row builds a media URL from
 * the theme's path. Video themes play an animated preview through a Fresco controller; other
 * themes load as a GIF through Glide. Tapping a row publishes the list again. After 500 ms it
 * finishes the face-swap and save/share screens and opens the swap screen that fits the theme.
 * Paging callers append with add or addAll and bracket a page load with addLoadingFooter and
 * removeLoadingFooter, which also change the type reported for the last position.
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
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.imagepipeline.image.ImageInfo
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.R
import galdalix.nice.interactive.activity.FaceSwap.FaceSwapMagicActivity
import galdalix.nice.interactive.activity.FaceSwap.FaceSwapMagicCoupleVideoActivity
import galdalix.nice.interactive.activity.FaceSwap.FaceSwapMagicVideoActivity
import galdalix.nice.interactive.activity.SaveAndShare.SaveAndShareFaceActivity
import galdalix.nice.interactive.activity.SaveAndShare.SaveAndShareVideoFaceActivity
import galdalix.nice.interactive.databinding.ItemGifCategoryImageBinding
import galdalix.nice.interactive.databinding.ItemLoadingBinding
import galdalix.nice.interactive.model.NewHomeDataModel
import galdalix.nice.interactive.utils.Constants
import galdalix.nice.interactive.utils.ViewControll

class GifListDataAdapter(context: Activity, homeCategoryList: Any?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type codes: getItemViewType returns item (0) or loading (1), and onCreateViewHolder
     * picks the layout from the same values. isLoadingAdded is set by addLoadingFooter and cleared
     * by removeLoadingFooter.
     */
    private var item = 0
    private val loading = 1
    private var isLoadingAdded = false

    private var homeCategoryList: ArrayList<NewHomeDataModel.LatestThemes?> = ArrayList()
    private var activity: Activity?

    init {
        this.activity = context
        // The unchecked cast throws if the argument is null or not an ArrayList. The adapter keeps
        // this very list instance, so Constants.SWAP_DATA_LIST sees every later add, removal and
        // clear until something reassigns it.
        this.homeCategoryList = homeCategoryList as ArrayList<NewHomeDataModel.LatestThemes?>
        Constants.SWAP_DATA_LIST = this.homeCategoryList
    }

    /**
     * Any type code other than item gets the loading layout. Only the item path receives the
     * activity, which its holder requires to be non-null.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // inflate the layout for the requested view type
        if (viewType == item) {
            val binding: ItemGifCategoryImageBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), R.layout.item_gif_category_image, parent, false
            )
            return RecyclerViewViewHolder(binding, activity)
        } else {
            val binding: ItemLoadingBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), R.layout.item_loading, parent, false
            )
            return LoadingVH(binding)
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // bind the data for this position
        val itemData: NewHomeDataModel.LatestThemes? = homeCategoryList[position]

        when (getItemViewType(position)) {
            item -> {
                val vh: RecyclerViewViewHolder = holder as RecyclerViewViewHolder
                itemData?.let { vh.bindItem(it, homeCategoryList) }
            }
            // Nothing is bound for the footer; the cast only confirms the holder type.
            loading -> {
                val vh: LoadingVH = holder as LoadingVH
            }
        }
    }

    override fun getItemCount(): Int {
        // Equals the list size, footer included; an empty list gives 0.
        return if (homeCategoryList.size > 0) homeCategoryList.size else 0
    }

    /**
     * Position 0 always reports item, even when the footer is the only element. Otherwise the last
     * position reports loading only while isLoadingAdded is set. Example: 21 elements with a
     * footer added give item for 0..19 and loading for 20.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            item
        } else if (position == (homeCategoryList.size - 1) && isLoadingAdded) {
            loading
        } else {
            item
        }
    }

    /**
     * Holds one theme row. Binding shows either the Fresco view (imgWebpImg) or the Glide image
     * view (imgCategoryItem) and hides the other.
     */
    class RecyclerViewViewHolder(binding: ItemGifCategoryImageBinding, activity: Activity?) : RecyclerView.ViewHolder(binding.root) {

        var binding: ItemGifCategoryImageBinding
        var activity: Activity
        fun bindItem(itemData: NewHomeDataModel.LatestThemes, homeCategoryList: ArrayList<NewHomeDataModel.LatestThemes?>) {
            try {
                // The URL is built from the last two path segments. Example: fullPath
                // themes/cats/dance.gif splits into [themes, cats, dance.gif], giving folderName
                // cats and fileName dance.gif. For MP4 themes the preview path is split instead. A
                // path with fewer than two segments makes get throw, which the catch below
                // absorbs.
                val path: List<String>? = itemData.fullPath?.split("/")
                val typeSplit: List<String>? = if (itemData.fileType?.contains(Constants.MP4, true) == true) itemData.preview?.split("/") else path
                val fileName: String? = typeSplit?.get(typeSplit.size - 1)
                val folderName: String? = typeSplit?.get(typeSplit.size - 2)

                // Video themes are shown through Fresco inside runOnUiThread, which runs the block
                // at once when already on the main thread and posts it otherwise.
                if (itemData.fileType?.contains(Constants.MP4, true) == true) {
                    activity.runOnUiThread {
                        binding.imgWebpImg.apply {
                            // The Fresco view gets a fixed height of 600 pixels before loading;
                            // the Glide branch leaves the height untouched.
                            layoutParams = binding.imgWebpImg.layoutParams.apply {
                                height = 600
                            }
                            requestLayout()
                        }

                        // Starts the animation once Fresco delivers the final image, so video
                        // previews play on their own. A result with a null animatable is left
                        // alone.
                        var imgControllerListener: ControllerListener<ImageInfo> = object : BaseControllerListener<ImageInfo>() {
                            override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
                                if (animatable != null) {
                                    animatable.start()
                                }
                            }
                        }
                        // Any running animation from the previous binding is stopped and the
                        // controller and hierarchy are cleared. This keeps a reused holder from
                        // playing or showing the earlier theme while the new one loads.
                        val animatable: Animatable? = binding.imgWebpImg.controller?.animatable
                        if (animatable != null && animatable.isRunning) {
                            animatable.stop()
                        }
                        binding.imgWebpImg.controller = null
                        binding.imgWebpImg.hierarchy.reset()
                        binding.imgWebpImg.tag = APIConstant.media("https://media.example/uploads/face-themes/" + folderName + "/" + fileName)
                        // The placeholder from ViewControll.setSimmerDrawble fills the view until
                        // the final image arrives.
                        binding.imgWebpImg.hierarchy.setPlaceholderImage(ViewControll.setSimmerDrawble(activity))

                        val imgwebpDraweeController: DraweeController = Fresco.newDraweeControllerBuilder()
                            .setControllerListener(imgControllerListener)
                            .setOldController(binding.imgWebpImg.controller)
                            .setUri(Uri.parse(APIConstant.media("https://media.example/uploads/face-themes/" + folderName + "/" + fileName)))
                            .build()
                        binding.imgWebpImg.controller = imgwebpDraweeController

                        binding.imgWebpImg.visibility = View.VISIBLE
                        binding.imgCategoryItem.visibility = View.GONE
                    }
                } else {
                    // Non-video themes are decoded as animated GIFs by Glide.
                    // DiskCacheStrategy.ALL keeps both the downloaded source and the decoded
                    // result on disk, and the memory cache stays enabled.
                    Glide.with(activity).asGif().load(APIConstant.media("https://media.example/uploads/face-themes/" + folderName + "/" + fileName)).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false).into(binding.imgCategoryItem)
                    binding.imgCategoryItem.visibility = View.VISIBLE
                    binding.imgWebpImg.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Each binding replaces the earlier listener, and the new one captures this call's
            // theme and list.
            binding.llMain.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // An empty list makes the tap do nothing.
                    if (homeCategoryList.size == 0) return

                    // store data in static variable
                    Constants.SWAP_DATA_LIST = homeCategoryList

                    // The block runs on the main looper after 500 ms. The finishActivity calls on
                    // the five screens come first, and only then is the new screen started.
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        SaveAndShareFaceActivity.finishActivity()
                        SaveAndShareVideoFaceActivity.finishActivity()
                        FaceSwapMagicActivity.finishActivity()
                        FaceSwapMagicCoupleVideoActivity.finishActivity()
                        FaceSwapMagicVideoActivity.finishActivity()

                        // An MP4 theme whose themesfor equals COUPLE (ignoring case) and that has
                        // both face1 and face2 opens the couple video screen. Any other MP4 opens
                        // the single video screen, and everything else opens the image swap
                        // screen. The theme travels as the THEME_DATA extra.
                        if (itemData.fileType?.contains(Constants.MP4, true) == true) {
                            if (itemData.themesfor.equals(Constants.COUPLE, true) && itemData.face1 != null && itemData.face2 != null) {
                                activity.startActivity(Intent(activity, FaceSwapMagicCoupleVideoActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .putExtra(Constants.THEME_DATA, itemData))
                            } else {
                                activity.startActivity(Intent(activity, FaceSwapMagicVideoActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .putExtra(Constants.THEME_DATA, itemData))
                            }
                        } else {
                            activity.startActivity(Intent(activity, FaceSwapMagicActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra(Constants.THEME_DATA, itemData))
                        }
                    }, 500)
                }
            })
            binding.executePendingBindings()
        }

        private fun setDimensions(view: View, height: Int) {
            view.layoutParams = view.layoutParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                this.height = height
            }
        }

        /**
         * The !! throws if the adapter's activity is null; the adapter's init sets it from a
         * non-null constructor argument.
         */
        init {
            this.binding = binding
            this.activity = activity!!
        }
    }

    /**
     * Footer holder; it keeps the loading binding and binds nothing.
     */
    class LoadingVH(binding: ItemLoadingBinding) : RecyclerView.ViewHolder(binding.root) {
        var itemRowBinding: ItemLoadingBinding

        init {
            this.itemRowBinding = binding
        }

    }

    /**
     * Casts the argument the way the constructor does and appends element by element, so each
     * element raises its own insertion notice.
     */
    fun addAll(categoryList: Any?) {
        for (result: NewHomeDataModel.LatestThemes? in categoryList as ArrayList<NewHomeDataModel.LatestThemes?>) {
            add(result)
        }
    }

    /**
     * Notifies the last index after appending, which is the new element's position. Example: a
     * list of 10 grows to 11 and reports an insertion at 10.
     */
    fun add(categoryItem: NewHomeDataModel.LatestThemes?) {
        homeCategoryList.add(categoryItem)
        notifyItemInserted(homeCategoryList.size - 1)
    }

    /**
     * Dropping the controller when RecyclerView recycles a row releases its Fresco request;
     * bindItem builds a fresh one on the next bind.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is RecyclerViewViewHolder) {
            val holders: RecyclerViewViewHolder = holder
            holders.binding.imgWebpImg.controller = null
        }
    }

    /**
     * Stops a playing animation when a row leaves the window; the controller stays attached until
     * onViewRecycled clears it.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)

        if (holder is RecyclerViewViewHolder) {
            val holders: RecyclerViewViewHolder = holder
            if (holders.binding.imgWebpImg.controller != null && holders.binding.imgWebpImg.controller?.animatable != null) {
                holders.binding.imgWebpImg.controller?.animatable?.stop()
            }
        }
    }

    /**
     * Clears the list in place, so Constants.SWAP_DATA_LIST empties too while it shares this
     * instance. isLoadingAdded is left as it is.
     */
    fun clearRecyclerview() {
        homeCategoryList.clear()
        notifyDataSetChanged()
    }

    /**
     * The flag is set before the placeholder element is appended, so the new last position reports
     * the loading type when bound.
     */
    fun addLoadingFooter() {
        isLoadingAdded = true
        add(NewHomeDataModel.LatestThemes())
    }

    /**
     * Acts only on a non-empty list. The flag is cleared first, then the last element is removed
     * if it is not null. Whatever is last gets removed, so this must follow addLoadingFooter with
     * no add in between.
     */
    fun removeLoadingFooter() {
        if (homeCategoryList.size > 0) {
            isLoadingAdded = false
            val position: Int = homeCategoryList.size - 1
            if (homeCategoryList.get(position) != null) {
                homeCategoryList.removeAt(position)
                notifyItemRemoved(position)
            }
        }
    }
}
