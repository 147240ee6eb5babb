/*
 * Binds one strip of preview media: each item's image URL is rebuilt from its path, its view gets
 * a random width, and the image loads either as a still picture through Coil or as an animated
 * WebP. A file name ending in webp selects the animated view. On SDK P and above that view loads
 * through Coil, and on older versions through a Fresco controller. Any other name uses the plain
 * image view. The holder keeps pendingWebpUri, which the older path checks on the main thread so
 * that a load queued for a previous item does not land on a row that has been rebound.
 */
package galdalix.nice.interactive.activity.ProFeature.ProAnimation

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.RequiresApi
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.ItemProAnimChildBinding
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.ViewControll
import galdalix.nice.interactive.viewmodel.ProPlan.ProSubscriptionDataModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows items in order with a single holder type; the list reference is held as given, so
 * getItemCount and binding always read its current contents.
 */
class ProAnimChildAdapter(private val context: Context,
                          private val items:  List<ProSubscriptionDataModel.Media>  ) : RecyclerView.Adapter<ProAnimChildAdapter.RecyclerViewViewHolder>() {
    class RecyclerViewViewHolder(var binding: ItemProAnimChildBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * URI the pre-P Fresco path is waiting for; binding a non-webp item sets it to null so an
         * outstanding Fresco block exits instead of overwriting the row.
         */
        private var pendingWebpUri: String? = null

        fun bindItem(itemData: ProSubscriptionDataModel.Media) {
            try {
                val split_url: List<String>
                val imgUrl: String
                var image_name: String?
                if (itemData.full_path.endsWith(
                        AppConstant.MP4,
                        ignoreCase = true
                    )
                ) {
                    // Videos are shown through their preview image: when full_path ends with the
                    // MP4 constant, the last two segments of preview give the folder and file
                    // name. For a preview of a/b/c/x.webp, split gives [a, b, c, x.webp], so
                    // image_name is x.webp and the URL ends in c/x.webp.
                    split_url = itemData.preview.split("/")
                    image_name = split_url[split_url.size - 1]
                    imgUrl =
                        APIConstant.media("https://app-host.example/uploads/face-themes/" + split_url[split_url.size - 2] + "/" + image_name)
                } else {
                    // Other media use the last two segments of full_path the same way; a path with
                    // no slash makes size - 2 equal -1, which throws and is caught below.
                    split_url = itemData.full_path.split("/")
                    image_name = split_url[split_url.size - 1]
                    imgUrl = APIConstant.media("https://app-host.example/uploads/face-themes/" + split_url[split_url.size - 2] + "/" + image_name)
                }

                    // Width in pixels, drawn anew from 200..300 inclusive on every bind, so a
                    // recycled row can change width when rebound; the chosen view's layout params
                    // are reassigned so the new width takes effect.
                    val random = (200..300).random()

                        // The file name, not the full URL, picks the view: a name ending in .webp
                        // in any case uses imgWebpImg and hides imgCategoryItem, and every other
                        // name does the reverse.
                        if (image_name!!.endsWith(".webp", ignoreCase = true)) {
                            var layoutParams = binding.imgWebpImg.layoutParams
                            layoutParams.width =random
                            binding.imgWebpImg.layoutParams=layoutParams
                            binding.imgCategoryItem.visibility = View.GONE
                            binding.imgWebpImg.visibility = View.VISIBLE

                            // SDK P and above go through Coil, older versions through the Fresco
                            // drawee.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P)
                                loadAnimatedWebpAbovePie(imgUrl)
                            else
                                loadAnimatedWebpBelowPie(imgUrl)
                        } else {
                            var layoutParams = binding.imgCategoryItem.layoutParams
                            layoutParams.width =random
                            binding.imgCategoryItem.layoutParams=layoutParams
                            // Clearing the pending URI makes any queued pre-P webp block for this
                            // holder return without touching the view.
                            pendingWebpUri = null
                            binding.imgWebpImg.visibility = View.GONE
                            val imageLoader = Coil.imageLoader(binding.imgCategoryItem.context)

                            // Coil loads into imgCategoryItem with the
                            // ViewControll.setSimmerDrawble drawable as placeholder;
                            // allowHardware(false) keeps the bitmap drawable on the software layer
                            // set on the view below.
                            val request = ImageRequest.Builder(binding.root.context).networkCachePolicy(
                                CachePolicy.ENABLED)
                                .data(imgUrl).target(binding.imgCategoryItem)
                                .crossfade(true)
                                .allowHardware(false)
                                .placeholder(ViewControll.setSimmerDrawble(binding.root.context))
                                .build()

                            imageLoader.enqueue(request)
                            binding.imgCategoryItem.visibility = View.VISIBLE
                            binding.imgCategoryItem.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        }


            } catch (e: Exception) {
                // Any failure while building the URL or starting the load is only printed; the
                // views keep whatever state they had reached.
                e.printStackTrace()
            }
            // Placed outside the try so pending data-binding updates are flushed even after an
            // exception.
            binding.executePendingBindings()
        }
        /**
         * Records the URI as pending, then on the main thread checks that it is still current
         * before building a Fresco controller that starts the animation once the final image is
         * set.
         */
        private fun loadAnimatedWebpBelowPie(url: String) {
            val imageUri = Uri.parse(url)
            pendingWebpUri = imageUri.toString()
            CoroutineScope(Dispatchers.IO).launch {
                withContext(Dispatchers.Main) {
                    // Skip if the holder was rebound to another item before this block ran.
                    if (pendingWebpUri != imageUri.toString()) return@withContext
                    // The tag holds the URI that last received a controller; if it matches, that
                    // animation is already attached and rebuilding it would restart the load.
                    if (binding.imgWebpImg.controller != null && binding.imgWebpImg.tag == imageUri.toString()) {
                        return@withContext
                    }

                    val controllerListener = object : BaseControllerListener<ImageInfo?>() {
                        override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, anim: Animatable?) {
                            anim?.start()
                        }
                    }
                    binding.imgWebpImg.tag = imageUri.toString()
                    binding.imgWebpImg.hierarchy.setPlaceholderImage(ViewControll.setSimmerDrawble(binding.root.context))
                    // setOldController hands the existing controller to the builder so Fresco can
                    // reuse it rather than attach a second one.
                    val animatedWebpController = Fresco.newDraweeControllerBuilder()
                        .setUri(imageUri)
                        .setAutoPlayAnimations(true)
                        .setControllerListener(controllerListener)
                        .setOldController(binding.imgWebpImg.controller)
                        .build()

                    binding.imgWebpImg.controller = animatedWebpController

                    binding.imgWebpImg.visibility = View.VISIBLE
                }
            }

        }


        /**
         * Placeholder and error use the same drawable, so a failed load looks the same as one
         * still pending, and the failure is only logged.
         */
        @RequiresApi(Build.VERSION_CODES.P)
        private fun loadAnimatedWebpAbovePie(url: String) {
            val imageView: ImageView = binding.imgWebpImg
            val imageLoader = Coil.imageLoader(imageView.context)

            val request = ImageRequest.Builder(imageView.context)
                .data(url)
                .target(imageView)
                .placeholder(ViewControll.setSimmerDrawble(binding.root.context))
                .error(ViewControll.setSimmerDrawble(binding.root.context))
                .memoryCachePolicy(CachePolicy.ENABLED)

                .diskCachePolicy(CachePolicy.ENABLED)
                .crossfade(true)
                .listener(object : ImageRequest.Listener {
                    override fun onStart(request: ImageRequest) {
                    }

                    override fun onCancel(request: ImageRequest) {
                    }

                    override fun onError(request: ImageRequest, throwable: ErrorResult) {
                        // Log the error
                        android.util.Log.e("CoilError", "Error loading image", throwable.throwable)
                    }

                    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                        android.util.Log.d("CoilSuccess", "Image loaded successfully")

                        // Start playback when the loaded image is animated
                        val drawable = result.drawable
                        // Only animated results are started; still results are left as they are.
                        if (drawable is Animatable) {
                            (drawable as Animatable).start()
                        }
                    }
                })
                .build()


            imageLoader.enqueue(request)

            binding.imgWebpImg.visibility = View.VISIBLE
        }

    }
    /**
     * The inflated binding is cast to ItemProAnimChildBinding, so item_pro_anim_child must be the
     * layout that generates that class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_pro_anim_child, parent, false
        )

        return RecyclerViewViewHolder(binding as ItemProAnimChildBinding)

    }
    override fun onBindViewHolder(holder: RecyclerViewViewHolder, position: Int) {
        // Every bind goes through bindItem, which reloads the image and redraws the width.
        holder.bindItem(items[position])
    }
    override fun getItemCount() =
        items.size
}
