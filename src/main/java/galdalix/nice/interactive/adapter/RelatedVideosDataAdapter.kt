/*
 * Feeds a RecyclerView of face-swap themes, each shown as an animated preview, with an optional
 * trailing loading row for paging. The caller passes an ArrayList of LatestThemes and later grows
 * it with add or addAll, bracketing each fetch with addLoadingFooter and removeLoadingFooter. The
 * adapter changes that same list object in place and also publishes it through
 * Constants.SWAP_DATA_LIST. RecyclerViewViewHolder picks the image loader by file type: Fresco for
 * MP4 themes and a Glide GIF otherwise. On tap it waits 500 ms, calls finishActivity on the
 * face-swap and save-and-share activities, releases the shared player and opens the matching
 * face-swap activity with the theme.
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
import galdalix.nice.interactive.utils.ExoplyerPlayerView
import galdalix.nice.interactive.utils.ViewControll
import java.io.Serializable

/**
 * Takes the list as Any? and casts it unchecked in init, so a null or non-ArrayList argument
 * throws at construction.
 */
class RelatedVideosDataAdapter(
    context: Activity,
    homeCategoryList: Any?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var homeCategoryList: ArrayList<NewHomeDataModel.LatestThemes?> =
        ArrayList<NewHomeDataModel.LatestThemes?>()
    private var activity: Activity? = null
    /**
     * View type codes are 0 for a theme row and 1 for the loading footer; onCreateViewHolder
     * treats any type other than 0 as the footer.
     */
    private var item: Int = 0
    private val loading: Int = 1
    /**
     * Set by addLoadingFooter and cleared by removeLoadingFooter; while it is true,
     * getItemViewType maps the last position to the footer.
     */
    private var isLoadingAdded = false

    init {
        this.activity = context
        this.homeCategoryList =
            homeCategoryList as ArrayList<NewHomeDataModel.LatestThemes?>
        // The adapter keeps the caller's list object, so add, addAll and the footer calls change
        // the same list that SWAP_DATA_LIST points to.
        Constants.SWAP_DATA_LIST = this.homeCategoryList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == item) {
            val itemBinding: ItemGifCategoryImageBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.item_gif_category_image, parent, false
            )
            return RecyclerViewViewHolder(itemBinding, activity)
        } else {
            val itemBindingloading: ItemLoadingBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.item_loading, parent, false
            )
            return LoadingVH(itemBindingloading)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer rows get no data bound, and a null entry skips bindItem, so only non-null theme
        // entries reach the holder.
        val item: NewHomeDataModel.LatestThemes? = homeCategoryList.get(position)
        if (getItemViewType(position) == this.item) {
            val itemHolder = holder as RecyclerViewViewHolder
            if (item != null) {
                itemHolder.bindItem(item, homeCategoryList)
            }
        } else {
            val vh = holder as LoadingVH
        }
    }

    override fun getItemCount(): Int {
        // Counts every entry, including the footer placeholder, so adapter positions line up with
        // homeCategoryList indexes.
        return if (homeCategoryList.size > 0) {
            homeCategoryList.size
        } else {
            0
        }
    }

    // Uses the position as the item id.
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    // Return the view type of the item at the given position for the purposes of view recycling.
    override fun getItemViewType(position: Int): Int {
        // Position 0 is always a theme row, so a footer added to an empty list is bound as a
        // regular item. For example, 10 themes plus a footer give size 11, and position 10 returns
        // loading while isLoadingAdded is true.
        return if (position == 0) {
            item
        } else if (position == homeCategoryList.size.minus(1) && isLoadingAdded) {
            loading
        } else {
            item
        }
    }

    // Add a list of items to the recycler view
    // After adding the new list item, it will inform the recyclerview of the latest change.
    fun addAll(categoryList: Any?) {
        // Unchecked cast of the argument; each entry goes through add, so RecyclerView gets one
        // insert notification per item rather than a single range.
        for (category in categoryList as ArrayList<NewHomeDataModel.LatestThemes?>) {
            add(category)
        }
    }

    // Adds a new category item to the existing recycler view item list.
    fun add(categoryItems: NewHomeDataModel.LatestThemes?) {
        this.homeCategoryList.add(categoryItems)
        // Notifies only the new last index, which matches append-only insertion.
        notifyItemInserted(homeCategoryList.size - 1)
    }

    // Empty the main list of data and notify the recyclerview data is changed
    fun clearRecyclerview() {
        homeCategoryList.clear()
        // Also drops any footer entry, but isLoadingAdded keeps whatever value it had.
        notifyDataSetChanged()
    }

    fun addLoadingFooter() {
        // The flag is set before add so that the newly inserted last position already reports the
        // loading view type when RecyclerView asks for it.
        isLoadingAdded = true
        add(
            NewHomeDataModel.LatestThemes()
        )
    }

    fun removeLoadingFooter() {
        if (homeCategoryList.size > 0) {
            isLoadingAdded = false

            // Removes the last entry, which addLoadingFooter put there, and clears the flag even
            // if that entry is null and nothing is removed. An empty list leaves the flag
            // unchanged.
            val position: Int = homeCategoryList.size - 1
            val item: NewHomeDataModel.LatestThemes? = homeCategoryList.get(position)

            if (item != null) {
                homeCategoryList.removeAt(position)
                notifyItemRemoved(position)
            }
        }
    }

    class LoadingVH(binding: ItemLoadingBinding) : RecyclerView.ViewHolder(binding.root) {
        var itemRowBinding: ItemLoadingBinding = binding
    }

    // Customise the data of each of the recycle views inside the view holder.
    class RecyclerViewViewHolder(
        var binding: ItemGifCategoryImageBinding,
        activity: Activity?
    ) : RecyclerView.ViewHolder(binding.getRoot()) {

        /**
         * Non-null assertion: constructing the holder with a null activity throws.
         */
        var activity: Activity = activity!!

        fun bindItem(
            itemData: NewHomeDataModel.LatestThemes,
            homeCategoryList: ArrayList<NewHomeDataModel.LatestThemes?>,
        ) {

            try {

                // Splits the media path on '/' so that its last two segments can be reused; MP4
                // themes use the preview path instead of fullPath.
                var imageUrl: List<String>? = itemData.fullPath?.split("/")
                // Case-insensitive match on Constants.MP4 anywhere in fileType. The same test
                // picks both the image loader and the activity opened on tap.
                if (itemData.fileType != null && itemData.fileType!!.contains(Constants.MP4, true)) {
                    imageUrl = itemData.preview?.split("/")
                }

                // For example, a path a/b/c.webp splits to [a, b, c.webp], giving imgName c.webp
                // and directoryName b. A path with fewer than two segments makes get throw; the
                // catch below logs it and no image is loaded.
                val imgName: String? = imageUrl?.get(imageUrl.size - 1)
                val directoryName: String? = imageUrl?.get(imageUrl.size - 2)

                if (itemData.fileType != null && itemData.fileType!!.contains(Constants.MP4, true)) {
                    // The Fresco setup is posted to the UI thread; since binding already runs
                    // there, the Runnable runs immediately.
                    activity.runOnUiThread(Runnable {

                        // Video previews get a fixed height of 600 pixels; reassigning
                        // layoutParams and calling requestLayout make the view re-measure with it.
                        binding.imgWebpImg.layoutParams.height = 600
                        binding.imgWebpImg.layoutParams = binding.imgWebpImg.layoutParams
                        binding.imgWebpImg.requestLayout()

                        // Starts the animation once the final image is set.
                        val controllerListener: BaseControllerListener<ImageInfo> =
                            object : BaseControllerListener<ImageInfo>() {
                                override fun onFinalImageSet(
                                    id: String,
                                    imageInfo: ImageInfo?,
                                    animatable: Animatable?
                                ) {
                                    // An animated preview only plays once started; a still image
                                    // gives a null animatable, so nothing happens.
                                    if (animatable != null) {
                                        animatable.start()
                                    }
                                }
                            }

                        // The tag holds the same resolved media URL that the controller loads,
                        // built from directoryName and imgName.
                        binding.imgWebpImg.tag =
                            APIConstant.media("https://media.example/uploads/face-themes/$directoryName/$imgName")
                        binding.imgWebpImg.getHierarchy()
                            .setPlaceholderImage(ViewControll.setSimmerDrawble(activity))

                        // Building a new controller on each bind replaces any request left on this
                        // recycled view.
                        val controller: DraweeController = Fresco.newDraweeControllerBuilder()
                            .setControllerListener(controllerListener).setUri(
                                Uri.parse(
                                    APIConstant.media("https://media.example/uploads/face-themes/$directoryName/$imgName")
                                )
                            ).build()
                        binding.imgWebpImg.setController(controller)
                        binding.imgWebpImg.visibility = View.VISIBLE
                        // Holders are recycled across both branches, so each branch cancels the
                        // other loader and hides its view; here the Glide request on
                        // imgCategoryItem is cleared.
                        Glide.with(activity).clear(binding.imgCategoryItem)
                        binding.imgCategoryItem.visibility = View.GONE
                    })
                } else {
                    // Non-MP4 themes load as a GIF through Glide, cached on disk with the memory
                    // cache kept on.
                    activity.let {
                        Glide.with(it)
                            .asGif()
                            .load(APIConstant.media("https://media.example/uploads/face-themes/$directoryName/$imgName"))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(false)
                            .into(binding.imgCategoryItem)
                        binding.imgCategoryItem.visibility = View.VISIBLE
                        // Detaching the Fresco controller drops any preview set by an earlier MP4
                        // bind of this holder.
                        binding.imgWebpImg.setController(null)
                        binding.imgWebpImg.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The listener captures this bind's itemData and list, and each rebind replaces it.
            binding.llMain.setOnClickListener {
                if (homeCategoryList.size != 0) {

                    // Republishes the current list in Constants.SWAP_DATA_LIST before the delayed
                    // navigation.
                    Constants.SWAP_DATA_LIST = homeCategoryList

                    // The work runs 500 ms after the tap on the main looper, and the list-size
                    // check is not repeated at that point.
                    Handler(Looper.getMainLooper()).postDelayed({

                        // Calls the static finishActivity helpers and releases ExoplyerPlayerView
                        // before the new activity is started.
                        SaveAndShareFaceActivity.finishActivity()
                        SaveAndShareVideoFaceActivity.finishActivity()
                        FaceSwapMagicActivity.finishActivity()
                        FaceSwapMagicCoupleVideoActivity.finishActivity()
                        ExoplyerPlayerView.releasePlayer()
                        FaceSwapMagicVideoActivity.finishActivity()

                        if (itemData.fileType != null && itemData.fileType!!.contains(
                                Constants.MP4,
                                true
                            )
                        ) {
                            // Video themes whose themesfor equals Constants.COUPLE, ignoring case,
                            // open the couple screen; other videos open the single-video screen,
                            // and non-MP4 themes open FaceSwapMagicActivity. Each is started with
                            // FLAG_ACTIVITY_NEW_TASK and gets itemData as a Serializable extra
                            // under Constants.THEME_DATA.
                            if (itemData.themesfor.equals(Constants.COUPLE, true)) {
                                activity.startActivity(
                                    Intent(
                                        activity,
                                        FaceSwapMagicCoupleVideoActivity::class.java
                                    )
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(
                                            Constants.THEME_DATA,
                                            itemData as Serializable
                                        )
                                )
                            } else {
                                activity.startActivity(
                                    Intent(activity, FaceSwapMagicVideoActivity::class.java)
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(
                                            Constants.THEME_DATA,
                                            itemData as Serializable
                                        )
                                )
                            }
                        } else {
                            activity.startActivity(
                                Intent(activity, FaceSwapMagicActivity::class.java)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(
                                        Constants.THEME_DATA,
                                        itemData as Serializable
                                    )
                            )
                        }
                    }, 500L)
                }
            }
            // Applies pending data-binding changes now rather than on the next frame, so the row
            // is drawn with this bind's state.
            binding.executePendingBindings()
        }

        private fun setDimensions(view: View, height: Int) {
            val layoutParams: ViewGroup.LayoutParams = view.layoutParams
            layoutParams.width = -1
            layoutParams.height = height
            view.layoutParams = layoutParams
        }

    }

}
