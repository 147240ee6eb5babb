/*
 * Shows a growing grid of theme thumbnails in a RecyclerView and reports taps to the host through
 * itemClickListener. The adapter owns one mutable list of Items; callers fill it with submitList
 * (append), updateThemesList (replace) or the remove and clear methods, and each of these sends
 * the matching RecyclerView notification. For each row, RecyclerViewViewHolder.bindItem takes
 * folder and file names from the item's URL and picks a loader by file extension: Coil for static
 * images and GIFs, and for MP4 previews either Coil (Android P and later) or Fresco (earlier
 * versions). It then sets a badge from the item's date, its premium flag and the stored pro-plan
 * preference.
 */
package galdalix.nice.interactive.activity.Category

import android.app.Activity
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.imagepipeline.image.ImageInfo
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.ItemCategoryThemeImageBinding
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.utils.ViewControll
import galdalix.nice.interactive.viewmodel.home.category.CategoryThemesDataModel.Items
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The context parameter is not stored or used by any code here; rows get their context from the
 * parent view.
 */
class CategoryThemesDataAdapter(context: Activity, private var clickListener: itemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list for every position; all mutators below change it on the main thread and then
     * notify, except clearCurrentList.
     */
    private val homeCategoryList: MutableList<Items> = ArrayList()

    interface itemClickListener {
        fun itemClick(itemData: Items, position: Int)
    }

    /**
     * Inflation does not attach to the parent because RecyclerView adds the row itself; the holder
     * keeps the shared listener for click wiring.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding: ItemCategoryThemeImageBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_category_theme_image, parent, false)
        return RecyclerViewViewHolder(itemBinding, clickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast below always holds because onCreateViewHolder only ever creates
        // RecyclerViewViewHolder.
        val itemData: Items = homeCategoryList[position]
        val holder: RecyclerViewViewHolder = holder as RecyclerViewViewHolder
        holder.bindItem(itemData, position)
    }

    /**
     * Appends instead of replacing, so paged results accumulate; with 10 items and 5 new ones,
     * rows 10 to 14 are reported as inserted.
     */
    fun submitList(newItems: List<Items>) {
        val currentSize = homeCategoryList.size

        homeCategoryList.addAll(newItems)
        notifyItemRangeInserted(currentSize,newItems.size)
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list; only that row is notified,
     * so other rows keep their bound positions until rebound.
     */
    fun removeUnsavedTheme(itemPosition: Int) {
        homeCategoryList.removeAt(itemPosition)
        notifyItemRemoved(itemPosition)
    }

    /**
     * Full replacement, so the whole data set is reported as changed instead of a range.
     */
    fun updateThemesList(newItems: List<Items>) {
        homeCategoryList.clear()

        // Add all new items
        homeCategoryList.addAll(newItems)
        notifyDataSetChanged()
    }


    fun clearExistingList() {
        homeCategoryList.clear()
        notifyDataSetChanged()
    }

    /**
     * Empties the list without notifying the RecyclerView, so a caller must notify or refill
     * before the next layout pass.
     */
    fun clearCurrentList() {
        homeCategoryList.clear()
    }

    /**
     * Returns the live backing list itself, so later changes to the adapter show up in the
     * returned reference.
     */
    fun getAllThemesCategoryList(): List<Items> {
        return homeCategoryList
    }

    val allThemesCategoryList: List<Items>
        /**
         * The JvmName keeps this getter from clashing on the JVM with the explicit
         * getAllThemesCategoryList method.
         */
        @JvmName("allThemesCategoryList") get() = getAllThemesCategoryList()

    override fun getItemCount(): Int {
        return homeCategoryList.size
    }

    /**
     * Ids equal positions, so an item's id changes whenever items before it are inserted or
     * removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position gets its own view type, so RecyclerView only reuses a holder for the same
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class RecyclerViewViewHolder(var binding: ItemCategoryThemeImageBinding, var clickListener: itemClickListener) : RecyclerView.ViewHolder(binding.root) {
        fun bindItem(itemData: Items, position: Int) {
            // Any failure in this block is printed and skipped, so the badge logic below still
            // runs for the row.
            try {
                val imageURL: String
                // MP4 items show their preview URL; all other types load full_path directly.
                if (itemData.file_ext.equals(AppConstant.MP4, ignoreCase = true)) {
                    imageURL = itemData.preview
                } else {
                    imageURL = itemData.full_path
                }
                // The last two path segments become the folder and file name;
                // ".../abc/theme1.webp" gives folderName "abc" and imageName "theme1.webp". A URL
                // with no slash has only one segment, so the index below throws and is caught.
                val splitImageURL = imageURL.split("/")
                val imageName: String = splitImageURL[splitImageURL.size - 1]
                val imageFolderName: String = splitImageURL[splitImageURL.size - 2]

                // MP4 previews go to imgWebpImg; the branches below that use imgCategoryItem hide
                // imgWebpImg first so a recycled row does not show two images.
                if (itemData.file_ext.equals(AppConstant.MP4, ignoreCase = true)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        loadAnimatedWebpAbovePie(imageFolderName, imageName)
                    } else {
                        loadAnimatedWebpBelowPie(imageFolderName, imageName)
                    }
                } else if (itemData.file_ext.equals(AppConstant.GIF, ignoreCase = true)) {
                    binding.imgWebpImg.visibility = View.GONE
                    binding.imgCategoryItem.visibility = View.VISIBLE
                    loadAnimatedGIF(imageFolderName, imageName)
                } else {
                    // Both cache keys combine the folder and the file name, so themes with the same
                    // file name in different folders are cached separately.
                    val imageLoader: ImageLoader = Coil.imageLoader(binding.imgCategoryItem.context)
                    val request: ImageRequest = ImageRequest.Builder(binding.root.context)
                        .diskCacheKey("$imageFolderName/$imageName")
                        .memoryCacheKey("$imageFolderName/$imageName")
                        .networkCachePolicy(CachePolicy.ENABLED)
                        .data(APIConstant.media("https://cdn.example/uploads/face-themes/$imageFolderName/$imageName"))
                        .target(binding.imgCategoryItem)
                        .crossfade(true) // Enable crossfade effect for smoother transitions
                        .allowHardware(false) // Disable hardware bitmaps
                        .placeholder(ViewControll.setSimmerDrawble(binding.root.context))
                        .build()
                    imageLoader.enqueue(request)
                    binding.imgWebpImg.visibility = View.GONE
                    binding.imgCategoryItem.visibility = View.VISIBLE
                    // Software layering goes with allowHardware(false) above, so the bitmap is
                    // drawn without hardware acceleration.
                    binding.imgCategoryItem.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                }

                // The click captures the item and the position from this bind, not the holder's
                // current adapter position.
                binding.rlCatImage.setOnClickListener {
                    clickListener.itemClick(
                        itemData,
                        position
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Read on every bind, so a plan change shows up as rows are rebound.
            val isActive = PrefManager.getBoolean(AppConstant.IS_PRO_PLAN_ACTIVATE)

            // A true flag from checkDateAndTag shows icon_new_tag ahead of any plan check.
            // Otherwise a premium item ("1") without an active plan gets the lock, any item with
            // an active plan gets the VIP icon, and the rest hide the badge.
            ViewControll.checkDateAndTag(itemData.created_at) {
                if (it) {
                    binding.iconPremium.visibility = View.VISIBLE
                    binding.iconPremium.setImageResource(R.drawable.icon_new_tag)
                } else if (itemData.is_premium.equals("1") && !isActive) {
                    binding.iconPremium.visibility = View.VISIBLE
                    binding.iconPremium.setImageResource(R.drawable.icon_pro_lock)
                } else if (isActive) {
                    binding.iconPremium.visibility = View.VISIBLE
                    binding.iconPremium.setImageResource(R.drawable.ic_vip_premium)
                } else {
                    binding.iconPremium.visibility = View.GONE
                }
            }

            // Applies pending data-binding changes at once, so the row is correct before it is
            // measured.
            binding.executePendingBindings()
        }

        /**
         * Fresco path for versions before P: the view work runs on the main thread, since it
         * changes the Drawee view.
         */
        private fun loadAnimatedWebpBelowPie(folderName: String, fileName: String) {
            val imageWebpUri = Uri.parse(APIConstant.media("https://cdn.example/uploads/face-themes/$folderName/$fileName"))

            CoroutineScope(Dispatchers.IO).launch {

                withContext(Dispatchers.Main) {
                    // Check if the URI is already set
                    if (binding.imgWebpImg.controller != null && binding.imgWebpImg.tag == imageWebpUri.toString()) {
                        return@withContext
                    }

                    val controllerListener: ControllerListener<ImageInfo> =
                        object : BaseControllerListener<ImageInfo>() {
                            // Starts the animation once the final image is set, if the decoded
                            // image can animate; autoplay is also set on the builder.
                            override fun onFinalImageSet(
                                id: String,
                                imageInfo: ImageInfo?,
                                anim: Animatable?
                            ) {
                                anim?.let {
                                    it.start()
                                }
                            }
                        }
                    binding.imgWebpImg.tag = imageWebpUri.toString()
                    binding.imgWebpImg.hierarchy.setPlaceholderImage(ViewControll.setSimmerDrawble(binding.root.context))

                    // Set Uri for the Fresco Image Controller
                    val controller: DraweeController = Fresco.newDraweeControllerBuilder()
                        .setUri(imageWebpUri)
                        .setAutoPlayAnimations(true)
                        .setControllerListener(controllerListener)
                        .setOldController(binding.imgWebpImg.controller).build()

                    binding.imgWebpImg.controller = controller
                    binding.imgWebpImg.visibility = View.VISIBLE
                }
            }
        }

        /**
         * Coil path for P and later. It loads into imgWebpImg, and the shimmer drawable serves as
         * both placeholder and error image, so a failed load looks like a load still in progress.
         */
        private fun loadAnimatedWebpAbovePie(folderName: String, fileName: String) {
            val imgWebpImg = binding.imgWebpImg
            val imageUrl = APIConstant.media("https://cdn.example/uploads/face-themes/$folderName/$fileName")

            val imageLoader = Coil.imageLoader(imgWebpImg.context)
            val request = ImageRequest.Builder(imgWebpImg.context)
                .data(imageUrl)
                .target(imgWebpImg)
                .placeholder(ViewControll.setSimmerDrawble(binding.root.context))
                .error(ViewControll.setSimmerDrawble(binding.root.context))
                .memoryCachePolicy(CachePolicy.ENABLED)
                .diskCachePolicy(CachePolicy.ENABLED)
                .crossfade(true)
                .listener(object : ImageRequest.Listener {
                    override fun onStart(request: ImageRequest) {
                    }

                    override fun onSuccess(
                        request: ImageRequest,
                        result: SuccessResult,
                    ) {
                        Log.d("CoilSuccess", "Image loaded successfully")
                        // Start animation if the drawable is an Animatable
                        (result.drawable as? Animatable)?.start()
                    }

                    override fun onError(
                        request: ImageRequest,
                        result: ErrorResult,
                    ) {
                        // Errors are only logged; the error drawable set on the request is what
                        // the user sees.
                        Log.e("CoilError", "Error loading image", result.throwable)
                    }

                    override fun onCancel(request: ImageRequest) {
                    }

                })
                .build()

            imageLoader.enqueue(request)
            binding.imgWebpImg.visibility = View.VISIBLE
        }


        /**
         * Same request setup as loadAnimatedWebpAbovePie, but aimed at imgCategoryItem; bindItem
         * has already hidden imgWebpImg for this case.
         */
        private fun loadAnimatedGIF(folderName: String, fileName: String) {
            val imgCategoryItem = binding.imgCategoryItem
            val imageUrl = APIConstant.media("https://cdn.example/uploads/face-themes/$folderName/$fileName")

            val imageLoader = Coil.imageLoader(imgCategoryItem.context)
            val request = ImageRequest.Builder(imgCategoryItem.context)
                .data(imageUrl)
                .target(imgCategoryItem)
                .placeholder(ViewControll.setSimmerDrawble(binding.root.context))
                .error(ViewControll.setSimmerDrawble(binding.root.context))
                .memoryCachePolicy(CachePolicy.ENABLED)
                .diskCachePolicy(CachePolicy.ENABLED)
                .crossfade(true)
                .listener(object : ImageRequest.Listener {
                    override fun onStart(request: ImageRequest) {
                    }

                    override fun onSuccess(
                        request: ImageRequest,
                        result: SuccessResult,
                    ) {
                        Log.d("CoilSuccess", "Image loaded successfully")
                        // Start animation if the drawable is an Animatable
                        (result.drawable as? Animatable)?.start()
                    }

                    override fun onError(
                        request: ImageRequest,
                        result: ErrorResult,
                    ) {
                        Log.e("CoilError", "Error loading image", result.throwable)
                    }

                    override fun onCancel(request: ImageRequest) {
                    }

                })
                .build()

            imageLoader.enqueue(request)
            binding.imgCategoryItem.visibility = View.VISIBLE
        }
    }
}
