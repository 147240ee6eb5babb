/*
 * Feeds a RecyclerView of theme thumbnails from a mutable list of CategoryThemesDataModel.Items,
 * inflating one data-bound item layout per row and passing taps to the onItemClick lambda. On
 * bind, the holder reduces each item's media path to its last folder and file name, rebuilds the
 * media URL from them, and picks a loader by file extension. MP4 items show an animated WebP
 * preview in imgWebpImg, through Coil from API 28 and Fresco below. GIFs and other images load
 * into imgCategoryItem through Coil. The holder then picks the corner badge from the item's date,
 * its premium flag and the stored pro-plan preference, while the list itself is shared by
 * reference with the caller and grown by submitList.
 */
package galdalix.nice.interactive.activity.FaceSwap.Photo

import android.app.Activity
import android.graphics.drawable.Animatable
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo

import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.ItemCategoryThemeImageBinding
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.utils.ViewControll
import galdalix.nice.interactive.viewmodel.home.category.CategoryThemesDataModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RelatedThemesDataAdapter(
    context: Activity,
    themeDataList: MutableList<CategoryThemesDataModel.Items>,
    private val onItemClick: (CategoryThemesDataModel.Items, Int) -> Unit
) :
    RecyclerView.Adapter<RelatedThemesDataAdapter.RecyclerViewViewHolder>() {
    private var lastClickTime: Long = 0
    private var activity: Activity
    /**
     * Replaced in init by the list passed to the constructor, so the adapter and the caller hold
     * one and the same list object; this empty ArrayList is not used once construction finishes.
     */
    private var themeDataList: MutableList<CategoryThemesDataModel.Items> = ArrayList()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewViewHolder {
        val binding: ItemCategoryThemeImageBinding = DataBindingUtil.inflate(
            LayoutInflater.from(
                parent.context
            ), R.layout.item_category_theme_image, parent, false
        )
        return RecyclerViewViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: RecyclerViewViewHolder, position: Int
    ) {
        // The click lambda captures the item and index of this bind, and the listener is set again
        // on every bind, so a tap always reports what this holder was last bound to.
        val items = themeDataList[position!!]
        holder.bindItem(themeDataList[position], position)

        holder.binding.root.setOnClickListener {
            Log.e("click==", " root perform")
            onItemClick(items, position)
        }
    }

    /**
     * Appends rather than replaces: with 10 items held and 5 submitted, getItemCount becomes 15
     * and every row is rebound, since notifyDataSetChanged carries no finer change information.
     * Duplicates are kept, and because the list is the caller's own, the caller sees the added
     * items too.
     */
    fun submitList(newItems: List<CategoryThemesDataModel.Items>) {
        themeDataList.addAll(newItems)
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list, not a copy, so changes made through it reach the adapter
     * without any notify call.
     */
    fun getAllThemesCategoryList(): List<CategoryThemesDataModel.Items> {
        return themeDataList
    }

    override fun getItemCount(): Int {
        return themeDataList.size
    }

    /**
     * These three callbacks only start or stop imgCategoryItem's drawable, and only when it
     * implements Animatable; imgWebpImg is started by the loaders' own listeners instead.
     */
    override fun onViewAttachedToWindow(holder: RecyclerViewViewHolder) {
        super.onViewAttachedToWindow(holder)
        Log.e("view===", "onViewAttachedToWindow")
        // Start animation when view is attached to window
        (holder.binding.imgCategoryItem.drawable as? Animatable)?.start()
    }

    override fun onViewRecycled(holder: RecyclerViewViewHolder) {
        super.onViewRecycled(holder)
        Log.e("view===", "onViewRecycled")
        // Stop animation when view is recycled
        (holder.binding.imgCategoryItem.drawable as? Animatable)?.stop()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerViewViewHolder) {
        super.onViewDetachedFromWindow(holder)
        Log.e("view===", "onViewDetachedFromWindow")
        // Stop animation when view is detached from window
        (holder.binding.imgCategoryItem.drawable as? Animatable)?.stop()
    }

    /**
     * Uses the adapter position as the id, so an id follows the slot rather than the item when the
     * list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position is its own view type, and RecyclerView pools holders by view type, so a holder
     * is only rebound to the position it was created for and N items inflate N separate layouts.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class RecyclerViewViewHolder(
        var binding: ItemCategoryThemeImageBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindItem(itemData: CategoryThemesDataModel.Items, position: Int) {
            try {
                var imgPreviewURL: List<String>? = null
                // MP4 items take their path from preview, all others from full_path, and only the
                // last two segments are kept. For example, themes/Sky/a1.webp splits into [themes,
                // Sky, a1.webp], giving name a1.webp and folder Sky. A path with fewer than two
                // segments throws inside the try, so media loading and the badge step are skipped.
                if (itemData.file_ext.equals(AppConstant.MP4, ignoreCase = true)) {
                    imgPreviewURL = itemData.preview.split("/")
                } else {
                    imgPreviewURL = itemData.full_path.split("/")
                }
                val imageName: String = imgPreviewURL!![imgPreviewURL.size - 1] //HEQjmewPIB.webp
                val imageFolder: String = imgPreviewURL[imgPreviewURL.size - 2] // Fairy

                if (itemData.file_ext.equals(
                        AppConstant.MP4,
                        ignoreCase = true
                    )
                ) {
                    // MP4 previews go to imgWebpImg, not imgCategoryItem: API 28 and above load
                    // through Coil, older versions through a Fresco controller.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P)
                        loadAnimatedWebpAbovePie(imageFolder, imageName)
                    else
                        loadAnimatedWebpBelowPie(imageFolder, imageName)

                } else if (itemData.file_ext.equals(AppConstant.GIF, ignoreCase = true)) {
                    loadAnimatedGIF(imageFolder, imageName)
                } else {
                    // Static images: a Coil request into imgCategoryItem with the shimmer drawable
                    // shown as placeholder until the image arrives.
                    val imageLoader = Coil.imageLoader(binding.imgCategoryItem.context)

                    // Both caches are keyed by the folder and the file name, so the same name under
                    // two folders is cached separately.
                    val imageRequest =
                        ImageRequest.Builder(binding.root.context)
                            .diskCacheKey("$imageFolder/$imageName")
                            .memoryCacheKey("$imageFolder/$imageName")
                            .networkCachePolicy(CachePolicy.ENABLED)
                            .data(APIConstant.media("https://media.example/uploads/face-themes/$imageFolder/$imageName"))
                            .target(binding.imgCategoryItem)
                            .crossfade(true)
                            .allowHardware(false)
                            .placeholder(ViewControll.setSimmerDrawble(binding.root.context))
                            .build()
                    imageLoader.enqueue(imageRequest)
                    // Made visible right after enqueueing, so the placeholder shows while the
                    // request runs; the view is also switched to a software layer.
                    binding!!.imgCategoryItem.visibility = View.VISIBLE
                    binding.imgCategoryItem.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }

                // Badge precedence, first match wins: a valid date from checkDateAndTag shows the
                // new tag; else a premium item (is_premium exactly "1") for a non-pro user shows
                // the lock; else a pro user sees the VIP icon on every item; else the badge is
                // hidden. A pro user on a new premium item therefore sees the new tag.
                val checkProVersion = PrefManager.getBoolean(AppConstant.IS_PRO_PLAN_ACTIVATE)
                ViewControll.checkDateAndTag(itemData.created_at) { isValidDate ->
                    if (isValidDate) {
                        binding.iconPremium.visibility = View.VISIBLE
                        binding.iconPremium.setImageResource(R.drawable.icon_new_tag)
                    } else if (itemData.is_premium.equals("1") && !checkProVersion) {
                        binding.iconPremium.visibility = View.VISIBLE
                        binding.iconPremium.setImageResource(R.drawable.icon_pro_lock)
                    } else if (checkProVersion) {
                        binding.iconPremium.visibility = View.VISIBLE
                        binding.iconPremium.setImageResource(R.drawable.ic_vip_premium)
                    } else {
                        binding.iconPremium.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Runs even when the try block failed, pushing pending data-binding changes to the
            // views now rather than on the next frame.
            binding.executePendingBindings()
        }

        /**
         * Skips the rebuild when the view already has a controller and its tag equals this URL;
         * otherwise it stores the URL as the tag and swaps in a new auto-playing controller on the
         * main thread.
         */
        fun loadGifWithFresco(imageView: SimpleDraweeView, gifUrl: String) {
            CoroutineScope(Dispatchers.IO).launch {
                val uri = Uri.parse(gifUrl)
                val existingController = imageView.controller

                // Check if the tag matches the current URL to avoid unnecessary reloads
                if (existingController != null && imageView.tag == gifUrl) {
                    return@launch
                }

                imageView.tag = gifUrl
                val controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(true)
                    .setOldController(existingController)
                    .build()

                withContext(Dispatchers.Main) {
                    imageView.controller = controller
                }
            }
        }

        /**
         * The IO coroutine switches straight to Main, so all Fresco view work here runs on the
         * main thread. When the view already has a controller whose tag equals this URL, the load
         * is skipped, so rebinding the same item does not restart it.
         */
        private fun loadAnimatedWebpBelowPie(imageFolder: String, imageName: String) {
            val imageUrl = APIConstant.media("https://media.example/uploads/face-themes/$imageFolder/$imageName")
            val imageUri = Uri.parse(imageUrl)

            CoroutineScope(Dispatchers.IO).launch {

                withContext(Dispatchers.Main) {
                    // Check if the existing controller has the same URL
                    val existingController = binding.imgWebpImg.controller
                    if (existingController != null && binding.imgWebpImg.tag == imageUri.toString()) {
                        return@withContext
                    }

                    // Create a listener to start animation when image is ready
                    val controllerListener: ControllerListener<ImageInfo> =
                        object : BaseControllerListener<ImageInfo>() {
                            override fun onFinalImageSet(
                                id: String,
                                imageInfo: ImageInfo?,
                                animatable: Animatable?
                            ) {
                                animatable?.start()
                            }
                        }

                    // The tag is written before the controller is built so the next bind's
                    // equality check sees this URL; passing the old controller lets Fresco reuse
                    // it.
                    binding.imgWebpImg.tag = imageUri.toString()
                    binding.imgWebpImg.hierarchy.setPlaceholderImage(ViewControll.setSimmerDrawble(binding.root.context))
                    val controller = Fresco.newDraweeControllerBuilder()
                        .setUri(imageUri)
                        .setAutoPlayAnimations(true)
                        .setControllerListener(controllerListener)
                        .setOldController(binding.imgWebpImg.controller)
                        .build()
                    binding.imgWebpImg.controller = controller
                    binding.imgWebpImg.visibility = View.VISIBLE

                }
            }
        }

        /**
         * Unlike the Fresco path, there is no tag check, so every bind enqueues a new request and
         * repeats are served by Coil's memory and disk caches. The shimmer drawable is both
         * placeholder and error image, so a failed load keeps showing it and the failure is only
         * logged.
         */
        private fun loadAnimatedWebpAbovePie(imageFolder: String, imageName: String) {
            val imageView: ImageView = binding.imgWebpImg
            val imageUrl = APIConstant.media("https://media.example/uploads/face-themes/$imageFolder/$imageName")

            val imageLoader = Coil.imageLoader(imageView.context)

            val request = ImageRequest.Builder(imageView.context)
                .data(imageUrl)
                .target(imageView)
                .placeholder(ViewControll.setSimmerDrawble(binding.root.context))
                .error(ViewControll.setSimmerDrawble(binding.root.context))
                .memoryCachePolicy(CachePolicy.ENABLED)
                .diskCachePolicy(CachePolicy.ENABLED)
                .crossfade(true)
                .listener(object : ImageRequest.Listener {
                    override fun onStart(request: ImageRequest) {
                        // Image loading started
                    }

                    // Starts the result only when the decoded drawable is animated; a static
                    // result is left as it is.
                    override fun onSuccess(
                        request: ImageRequest,
                        result: coil.request.SuccessResult
                    ) {
                        Log.d("CoilSuccess", "Image loaded successfully")
                        (result.drawable as? Animatable)?.start()
                    }

                    override fun onError(
                        request: ImageRequest,
                        result: coil.request.ErrorResult
                    ) {
                        Log.e("CoilError", "Error loading image", result.throwable)
                    }

                    override fun onCancel(request: ImageRequest) {
                        // Image loading was cancelled
                    }
                })
                .build()

            imageLoader.enqueue(request)
            binding.imgWebpImg.visibility = View.VISIBLE
        }

        /**
         * Same request shape as loadAnimatedWebpAbovePie, but it targets imgCategoryItem, the view
         * whose Animatable the attach, detach and recycle callbacks start and stop.
         */
        private fun loadAnimatedGIF(imageFolder: String, imageName: String) {
            val imageView: ImageView = binding.imgCategoryItem
            val imageUrl = APIConstant.media("https://media.example/uploads/face-themes/$imageFolder/$imageName")

            val imageLoader = Coil.imageLoader(imageView.context)

            val request = ImageRequest.Builder(imageView.context)
                .data(imageUrl)
                .target(imageView)
                .placeholder(ViewControll.setSimmerDrawble(binding.root.context))
                .error(ViewControll.setSimmerDrawble(binding.root.context))
                .memoryCachePolicy(CachePolicy.ENABLED)
                .diskCachePolicy(CachePolicy.ENABLED)
                .crossfade(true)
                .listener(object : ImageRequest.Listener {
                    override fun onStart(request: ImageRequest) {
                        // Image loading started
                    }

                    override fun onSuccess(
                        request: ImageRequest,
                        result: coil.request.SuccessResult
                    ) {
                        Log.d("CoilSuccess", "Image loaded successfully")
                        (result.drawable as? Animatable)?.start()
                    }

                    override fun onError(
                        request: ImageRequest,
                        result: coil.request.ErrorResult
                    ) {
                        Log.e("CoilError", "Error loading image", result.throwable)
                    }

                    override fun onCancel(request: ImageRequest) {
                        // Image loading was cancelled
                    }
                })
                .build()

            imageLoader.enqueue(request)
            binding.imgCategoryItem.visibility = View.VISIBLE
        }
    }

    /**
     * Callback shape matching the onItemClick lambda, taking the item and its position; the
     * adapter itself invokes only the lambda.
     */
    interface itemClickListener {
        fun itemClick(
            itemData: CategoryThemesDataModel.Items,
            position: Int
        )
    }

    /**
     * Runs after the property initializers, so it overrides the empty list assigned at declaration
     * with the constructor's list and stores the activity.
     */
    init {
        this.themeDataList = themeDataList
        this.activity = context
    }
}
