/*
 * Shows face-swap theme thumbnails in a RecyclerView, one holder per item of the list passed in.
 * For each row, bindItem picks a URL path, splits it to get the last two segments, and loads the
 * image from them. Animated MP4-type items load into imgWebpImg, through Coil on Android P and
 * later or through Fresco before that. GIFs and everything else load into imgThemeItem through
 * Coil. After loading it wires the row click to the listener with the bound position, then sets
 * the badge icon from the item's creation date, its premium flag and the stored pro-plan flag.
 */
package galdalix.nice.interactive.fragment.Home.FaceSwap.FaceSwapFilterBy

import android.app.Activity
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import coil.imageLoader
import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo

import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.ItemFaceSwapTabThemesBinding
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.utils.ViewControll
import galdalix.nice.interactive.viewmodel.home.category.CategoryThemesDataModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FaceSwapFilterBySectionItemAdapter(context: Activity, private val homeCategoryList: ArrayList<CategoryThemesDataModel.Items>, private val clickListener: itemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Private variables
    private var activity: Activity
    private var recyclerViewList = ArrayList<CategoryThemesDataModel.Items>()
    init {
        activity = context
    }

    /**
     * Called with the adapter position captured when the row was bound, not a position looked up
     * at click time.
     */
    interface itemClickListener {
        fun itemClick(itemPosition: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ViewDataBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_face_swap_tab_themes,
                parent,
                false
            )
        // The inflated layout is assumed to produce ItemFaceSwapTabThemesBinding; if it does not,
        // the cast throws here.
        return RecyclerViewViewHolder(binding as ItemFaceSwapTabThemesBinding, activity, clickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // position indexes homeCategoryList directly, which is why getItemCount returns that same
        // list's size.
        val itemData = homeCategoryList[position]
        (holder as RecyclerViewViewHolder).bindItem(itemData, position)
    }

    override fun getItemCount(): Int {
        return homeCategoryList.size
    }

    /**
     * The id equals the position, so an item's id changes whenever items before it are added,
     * removed or reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Every position is its own view type (position 3 gives type 3), so RecyclerView only reuses a
     * holder for a row at the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class RecyclerViewViewHolder(
        var binding: ItemFaceSwapTabThemesBinding,
        var activity: Activity,
        var clickListener: itemClickListener
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The whole load step runs inside try, so a failure there skips the image and the click
         * listener but still lets the badge logic below run.
         */
        fun bindItem(itemData: CategoryThemesDataModel.Items, position: Int) {
            try {
                // The path source is chosen by file_type, matched case-insensitively, while the
                // loader below is chosen by file_ext. For example, a file_type of "video/MP4"
                // takes preview, anything else takes full_path.
                val parts = if (itemData.file_type.contains("mp4", true)) {
                    itemData.preview.split("/")
                } else {
                    itemData.full_path.split("/")
                }

                // For "x/themeA/clip.webp" the parts are [x, themeA, clip.webp], giving fileName
                // "clip.webp" and folderName "themeA". A path with no "/" makes parts.size - 2
                // equal -1, which throws and is caught below.
                val fileName = parts[parts.size - 1]
                val folderName = parts[parts.size - 2]
                if (itemData.file_ext.equals(AppConstant.MP4, true)) {
                    // API 28 (P) and later load the animation with Coil; older versions use
                    // Fresco's Drawee controller on the same view.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        loadAnimatedWebpAbovePie(folderName, fileName)
                    }else{
                        loadAnimatedWebpBelowPie(folderName, fileName)
                    }
                } else if (itemData.file_ext.equals(AppConstant.GIF, true)) {
                    loadAnimatedGIF(folderName, fileName)
                }  else {
                    val context = binding.imgThemeItem.context
                    val imageLoader = context.imageLoader
                    // allowHardware(false) keeps Coil from producing hardware bitmaps, which
                    // matches the software layer set on the view below. Disk caching is on, and a
                    // shimmer drawable shows until the image arrives.
                    val request = ImageRequest.Builder(activity).diskCachePolicy(CachePolicy.ENABLED)
                        .data(APIConstant.media("https://themes.example/uploads/face-themes/"+folderName+"/"+fileName))
                        .target(binding.imgThemeItem)
                        .placeholder(
                            ViewControll.setSimmerDrawble(activity)
                        )
                        .crossfade(true)
                        .allowHardware(false)
                        .build()
                    imageLoader.enqueue(request)
                    binding.imgThemeItem.visibility = View.VISIBLE
                    binding.imgThemeItem.setLayerType(View.LAYER_TYPE_SOFTWARE, null) // Disable hardware acceleration

                }
                // The lambda captures this bind's position, so a tap reports the index the row had
                // when it was last bound.
                binding.rlMain.setOnClickListener(View.OnClickListener {
                    clickListener.itemClick(position)
                })

            } catch (e: Exception) {
                e.printStackTrace()
            }
// check for vip-tag and pro-lock
            val isPro = PrefManager.getBoolean(AppConstant.IS_PRO_PLAN_ACTIVATE)
            // When the callback gets true, the "new" tag wins over any premium state. Otherwise
            // the order is: pro lock for premium items when not pro, then the VIP icon for any pro
            // user, then hidden. Each branch sets visibility, so a recycled holder's old badge is
            // overwritten whenever the callback runs.
            ViewControll.checkDateAndTag(
                itemData.created_at,
                fun(fullplanvisibility: Boolean) {
                    if (fullplanvisibility) {

                        binding.iconPremium.visibility = View.VISIBLE
                        binding.iconPremium.setImageResource(R.drawable.icon_new_tag)
                    } else {
                        // is_premium is compared as the string "1", not as a number or boolean.
                        if (itemData.is_premium.equals("1") && isPro == false) {
                            binding.iconPremium.visibility = View.VISIBLE
                            binding.iconPremium.setImageResource(R.drawable.icon_pro_lock);
                        } else if (isPro) {
                            binding.iconPremium.visibility = View.VISIBLE
                            binding.iconPremium.setImageResource(R.drawable.ic_vip_premium);
                        } else {
                            binding.iconPremium.visibility = View.GONE

                        }
                    }
                }
            )

            // Applies pending data-binding changes now instead of on the next frame, so the row is
            // complete before it is drawn.
            binding.executePendingBindings()
        }


        private fun loadAnimatedWebpBelowPie(folderName: String, fileName: String) {
                val imageWebpUri =
                    Uri.parse(APIConstant.media("https://themes.example/uploads/face-themes/"+folderName+"/"+fileName))
                // The coroutine starts on IO but all of its work happens inside withContext(Main),
                // because Drawee views must be changed on the main thread.
                CoroutineScope(Dispatchers.IO).launch {
                    withContext(Dispatchers.Main) {
                        // If this view already has a controller for the same URL (remembered in
                        // its tag), nothing is rebuilt, which avoids restarting the animation on
                        // rebinding.
                        if (binding.imgWebpImg.controller != null && binding.imgWebpImg.tag == imageWebpUri.toString()) {
                            return@withContext
                        }
                        val controllerListener: BaseControllerListener<ImageInfo> =
                            object : BaseControllerListener<ImageInfo>() {
                                override fun onFinalImageSet(
                                    id: String,
                                    imageInfo: ImageInfo?,
                                    anim: Animatable?
                                ) {
                                    // Starts the animation once the final image is set, along with
                                    // setAutoPlayAnimations(true) on the builder.
                                    anim?.start()
                                }
                            }


                        // The tag is written before the new controller is attached, so the next
                        // bind with the same URL takes the early return above.
                        binding.imgWebpImg.tag = imageWebpUri.toString()
                        binding.imgWebpImg.hierarchy.setPlaceholderImage(
                            ViewControll.setSimmerDrawble(
                                binding.root.context
                            )
                        )
                        val controller = Fresco.newDraweeControllerBuilder()
                            .setUri(imageWebpUri)
                            .setAutoPlayAnimations(true)
                            .setControllerListener(controllerListener)
                            .setOldController(binding.imgWebpImg.controller)
                            .build()
                        binding.imgWebpImg.controller = controller
                        binding.imgWebpImg.visibility = View.VISIBLE
                    }
                }
        }

        private fun loadAnimatedWebpAbovePie(folderName: String, fileName: String) {

            val imageView = binding.imgWebpImg as ImageView
            // Only this path adds "?quality=low" to the URL before it goes through
            // APIConstant.media.
            val imageUrl = APIConstant.media("https://themes.example/uploads/face-themes/"+folderName+"/"+fileName+"?quality=low")

            val loader = imageView.context.imageLoader
            val request = ImageRequest.Builder(imageView.context)
                .data(imageUrl)
                .target(imageView)
                .apply {
                    // The same shimmer drawable serves as both placeholder and error image, so a
                    // failed load looks the same as one still in progress.
                    placeholder(ViewControll.setSimmerDrawble(activity))
                    error(ViewControll.setSimmerDrawble(activity))
                    memoryCachePolicy(CachePolicy.ENABLED)
                    diskCachePolicy(CachePolicy.ENABLED)
                    crossfade(true)
                    listener(object : ImageRequest.Listener {
                        override fun onError(request: ImageRequest, result: ErrorResult) {
                            Log.e("CoilError", "Error loading image", result.throwable)
                        }
                        override fun onCancel(request: ImageRequest) {
                        }
                        override fun onStart(request: ImageRequest) {
                        }
                        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                            Log.d("CoilSuccess", "Image loaded successfully")
                            val drawable: Drawable = result.drawable
                            (drawable as? Animatable)?.start()
                        }
                    })
                }
                .build()

            loader.enqueue(request)
            binding.imgWebpImg.visibility = View.VISIBLE
            }


        /**
         * Same request shape as the API 28+ loader but without the quality parameter, and it
         * targets imgThemeItem with the root view's context for the shimmer drawables.
         */
        private fun loadAnimatedGIF(folderName: String, fileName: String) {
            val imageView = binding.imgThemeItem as ImageView
            val imageUrl = APIConstant.media("https://themes.example/uploads/face-themes/"+folderName+"/"+fileName)

            val loader = imageView.context.imageLoader
            val request = ImageRequest.Builder(imageView.context)
                .data(imageUrl)
                .target(imageView)
                .apply {
                    placeholder(ViewControll.setSimmerDrawble(binding.root.context))
                    error(ViewControll.setSimmerDrawble(binding.root.context))
                    memoryCachePolicy(CachePolicy.ENABLED)
                    diskCachePolicy(CachePolicy.ENABLED)
                    crossfade(true)
                    listener(object : ImageRequest.Listener {
                        override fun onError(request: ImageRequest, result: ErrorResult) {
                            Log.e("CoilError", "Error loading image", result.throwable)
                        }
                        override fun onCancel(request: ImageRequest) {
                        }
                        override fun onStart(request: ImageRequest) {
                        }
                        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                            Log.d("CoilSuccess", "Image loaded successfully")
                            val drawable: Drawable = result.drawable
                            (drawable as? Animatable)?.start()
                        }
                    })
                }
                .build()

            loader.enqueue(request)
            // Made visible right after enqueueing, so the placeholder shows while the request is
            // still loading.
            binding.imgThemeItem.visibility = View.VISIBLE
        }
}
}
