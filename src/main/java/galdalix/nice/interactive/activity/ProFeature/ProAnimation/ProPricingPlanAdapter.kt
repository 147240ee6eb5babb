/*
 * Shows a horizontal-style list of image cells from a list of ImageURLs, giving each cell a random
 * width of 200 to 300 pixels on every bind. onCreateViewHolder inflates the item_pro_anim_child
 * binding, and onBindViewHolder passes the item at that position to the holder's bindItem, which
 * picks a view by the URL suffix. URLs ending in ".webp" go to imgWebpImg, loaded by Coil on API
 * 28 and up or by a Fresco controller below it; every other URL loads through Coil into
 * imgCategoryItem. The holder field pendingWebpUri marks the current below-28 WebP load so a late
 * main-thread step for a reused row can be dropped.
 */
package galdalix.nice.interactive.activity.ProFeature.ProAnimation

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.facebook.drawee.controller.ControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.ItemProAnimChildBinding
import galdalix.nice.interactive.utils.ViewControll
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProPricingPlanAdapter(
    private val context: Context,
    private val items: List<ImageURLs>
) : RecyclerView.Adapter<ProPricingPlanAdapter.RecyclerViewViewHolder>() {



    class RecyclerViewViewHolder(
        var binding: ItemProAnimChildBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Written only by the below-28 WebP path (set to the parsed URI string) and by the
         * non-WebP branch (cleared); the main-thread block in loadAnimatedWebpBelowPie compares
         * against it before touching the view.
         */
        private var pendingWebpUri: String? = null

        fun bindItem(
            itemData: ImageURLs,
        ) {
            try {


                // A new width is drawn on each bind, so the same item can change width when it
                // scrolls back in; a draw of 237 sets layoutParams.width to 237 px on whichever
                // view is shown.
                val randomWidth = (200..300).random()

                val url = itemData.URL


                // ignoreCase is true, so ".WEBP" also matches, while a URL with a query string
                // after ".webp" fails the test and takes the Coil branch.
                if (url.endsWith(".webp", true)) {
                    val layoutParams = binding.imgWebpImg.layoutParams
                    layoutParams.width = randomWidth
                    // Reassigning the params object, not just mutating it, makes the view request
                    // a new layout with the changed width.
                    binding.imgWebpImg.layoutParams = layoutParams
                    // Both views live in one reused cell, so each branch hides the other view to
                    // clear what a previous item left visible.
                    binding.imgCategoryItem.visibility = View.GONE
                    binding.imgWebpImg.visibility = View.VISIBLE

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    ) {
                        loadAnimatedWebpAbovePie(url)
                    } else {
                        loadAnimatedWebpBelowPie(url)
                    }
                } else {

                    val layoutParams = binding.imgCategoryItem.layoutParams
                    layoutParams.width = randomWidth
                    binding.imgCategoryItem.layoutParams = layoutParams
                    // Clearing it makes any Fresco block still queued for this holder fail its URI
                    // check and do nothing.
                    pendingWebpUri = null
                    binding.imgWebpImg.visibility = View.GONE

                    val imageLoader = Coil.imageLoader(binding.imgCategoryItem.context)
                    val request = ImageRequest.Builder(binding.root.context)
                        .networkCachePolicy(CachePolicy.ENABLED)
                        .data(url)
                        .target(binding.imgCategoryItem)
                        .crossfade(true)
                        .allowHardware(false)
                        .placeholder(ViewControll.setSimmerDrawble(binding.root.context))
                        .build()
                    imageLoader.enqueue(request)

                    binding.imgCategoryItem.visibility = View.VISIBLE

                    // A software layer cannot draw hardware bitmaps, which is why the request
                    // above sets allowHardware(false).
                    binding.imgCategoryItem.setLayerType(View.LAYER_TYPE_SOFTWARE, null)


                }


            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Runs after the try block even when binding threw and the exception was only printed,
            // flushing pending data-binding changes now instead of at the next frame.
            binding.executePendingBindings()
        }


        private fun loadAnimatedWebpBelowPie(url: String) {
            val uri = Uri.parse(url)
            pendingWebpUri = uri.toString()
            // The coroutine switches straight to Main, so the work is only deferred by a dispatch;
            // by then the holder may have been rebound.
            CoroutineScope(Dispatchers.IO).launch {


                withContext(Dispatchers.Main) {
                    // A mismatch means bindItem ran again for a different URL after this launch,
                    // so the stale load is abandoned.
                    if (pendingWebpUri != uri.toString()) return@withContext
                    val controllerListener: ControllerListener<ImageInfo> =
                        object : BaseControllerListener<ImageInfo>() {
                            override fun onFinalImageSet(
                                id: String,
                                imageInfo: ImageInfo?,
                                anim: Animatable?,
                            ) {
                                anim?.start() // Start the animation
                            }
                        }



                    // Skip reloading when this URI is already bound to the view
                    if (binding.imgWebpImg.controller == null || binding.imgWebpImg.tag != uri.toString()) {

                        // The tag records the bound URI so the check above skips rebuilding when
                        // the same URL is bound again and a controller is already present.
                        binding.imgWebpImg.tag = uri.toString()
                        // Set placeholder image
                        binding.imgWebpImg.hierarchy.setPlaceholderImage(
                            ViewControll.setSimmerDrawble(
                                binding.root.context
                            )
                        )


                        // Build the controller
                        val controller = Fresco.newDraweeControllerBuilder()
                            .setUri(uri)
                            .setAutoPlayAnimations(true)
                            .setControllerListener(controllerListener)
                            .setOldController(binding.imgWebpImg.controller)
                            .build()
                        // Passing the old controller to the builder lets Fresco reuse it for this
                        // view instead of always creating a new one.
                        binding.imgWebpImg.setController(controller)
                        binding.imgWebpImg.visibility = View.VISIBLE
                    }


                }


            }

        }


        /**
         * Only called from bindItem after the SDK_INT >= P check, which satisfies this annotation.
         */
        @RequiresApi(Build.VERSION_CODES.P)
        private fun loadAnimatedWebpAbovePie(url: String) {


            val imageView = binding.imgWebpImg
            val imageLoader = Coil.imageLoader(imageView.context)
            val request = ImageRequest.Builder(imageView.context)
                .data(url)
                .target(imageView)
                .placeholder(ViewControll.setSimmerDrawble(binding.root.context)) // Optional placeholder
                .error(ViewControll.setSimmerDrawble(binding.root.context)) // Optional error placeholder
                .memoryCachePolicy(CachePolicy.ENABLED) // Enable memory caching
                .diskCachePolicy(CachePolicy.ENABLED) // Enable disk caching
                .crossfade(true) // Enable crossfade animation
                .listener(object : ImageRequest.Listener {
                    // Failures are only logged; the error drawable is the same shimmer as the
                    // placeholder and nothing retries.
                    override fun onError(request: ImageRequest, result: ErrorResult) {
                        Log.e("CoilError", "Error loading image", result.throwable)
                    }

                    override fun onStart(request: ImageRequest) {
                        // Called when the request starts
                    }

                    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                        Log.d("CoilSuccess", "Image loaded successfully")
                        // Start the animation if it's an AnimatedDrawable
                        val drawable = result.drawable
                        // Animated results arrive as drawables implementing Animatable; static
                        // images skip this and are simply shown.
                        if (drawable is Animatable) {
                            val animatable = drawable as Animatable
                            animatable.start() // Start animating the WebP image
                        }
                    }

                    override fun onCancel(request: ImageRequest) {
                        // Called if the request is canceled
                    }
                })
                .build()

            imageLoader.enqueue(request)
            binding.imgWebpImg.visibility = View.VISIBLE

        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewViewHolder {

        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row itself; the cast requires
        // the layout's generated binding to be ItemProAnimChildBinding.
        val cellForRow = DataBindingUtil.inflate<ViewDataBinding>(
            layoutInflater, R.layout.item_pro_anim_child, parent, false
        ) as ItemProAnimChildBinding
        return RecyclerViewViewHolder(cellForRow)




    }

    override fun onBindViewHolder(holder: RecyclerViewViewHolder, position: Int) {

       // The list is fixed at construction and getItemCount reports its size, so position always
       // indexes within it.
       holder.bindItem(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
