/*
 * Binds a list of theme items to tiles in a RecyclerView, each tile showing an image, a badge and
 * a click target. For each item, the holder takes the last two path segments from preview, or from
 * full_path when preview is blank, and builds a media URL from them. It then picks a loader from
 * the file extension and the Android version: Fresco or Coil for MP4 entries, and Coil for GIFs
 * and everything else. The badge is chosen from a date check, the item's premium flag and a stored
 * pro-plan flag. Taps pass the bind-time position to the listener, and item ids and view types
 * both equal the position.
 */
package galdalix.nice.interactive.fragment.Home.FaceSwap

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.Animatable
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.net.toUri
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.controller.ControllerListener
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

/**
 * Keeps a reference to the caller's list rather than a copy, so getItemCount and onBindViewHolder
 * see whatever that list holds at the time they run.
 */
class FaceSwapSectionItemAdapter(
    context: Activity,
    private val homeCategoryList: ArrayList<CategoryThemesDataModel.Items>,
    private val clickListener: itemClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var bnrWebpList: ArrayList<CategoryThemesDataModel.Items> = ArrayList()

    /**
     * Handed to every holder as the context for Coil requests and for the
     * ViewControll.setSimmerDrawble placeholder.
     */
    private var activity: Activity = context


    /**
     * Holds the binding, the activity and the click listener for one tile, and loads that tile's
     * image through one of three paths.
     */
    class RecyclerViewViewHolder(
        var binding: ItemFaceSwapTabThemesBinding,
        var activity: Activity,
        var clickListener: itemClickListener,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Runs on every bind. Exceptions from path parsing or loader setup are caught and printed,
         * so a bad item leaves a tile without an image or click handler, but the badge logic below
         * still runs.
         */
        @SuppressLint("NotifyDataSetChanged", "MissingInflatedId")
        fun bindItem(itemData: CategoryThemesDataModel.Items, position: Int) {
            try {
                var components : List<String>
                // Trimming first means a whitespace-only preview also falls back to full_path.
                if (itemData.preview.trim().toString().length>0){
                     components = itemData.preview.split("/")
                }else{
                     components = itemData.full_path.split("/")
                }

                // For "x/themes/cat.png", components is [x, themes, cat.png], so fileName is
                // cat.png and folderName is themes. A path with no slash throws here and is caught
                // below.
                val fileName = components[components.size - 1]
                val folderName = components[components.size - 2]
                // MP4 entries are loaded into imgWebpImg as animated images: Coil on Android P and
                // later, Fresco below it.
                if (itemData.file_ext.equals(AppConstant.MP4, true)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        loadAnimatedWebpAbovePie(folderName, fileName)
                    } else {
                        loadAnimatedWebpBelowPie(folderName, fileName)
                    }
                } else if (itemData.file_ext.equals(AppConstant.GIF, true)) {
                    loadAnimatedGIF(folderName, fileName)
                } else {

                    // Static images use Coil with disk caching and hardware bitmaps disabled, and
                    // the view is put on a software layer after the request is queued.
                    val imageLoader = Coil.imageLoader(binding.imgThemeItem.context)
                    val request =
                        ImageRequest.Builder(activity).diskCachePolicy(CachePolicy.ENABLED)
                            .data(APIConstant.media("https://themes.example/uploads/face-themes/" + folderName + "/" + fileName))
                            .target(binding.imgThemeItem)
                            .placeholder(ViewControll.setSimmerDrawble(activity))
                            .crossfade(true).allowHardware(false)
                            .build()
                    imageLoader.enqueue(request)
                    binding.imgThemeItem.visibility = View.VISIBLE
                    binding.imgThemeItem.setLayerType(View.LAYER_TYPE_SOFTWARE, null);


                }
                // The lambda captures the position given at bind time, not a position looked up
                // when the tap happens.
                binding.rlMain.setOnClickListener {
                    clickListener.itemClick(position)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Read again on every bind, so a change to the pro flag shows up once tiles are
            // rebound.
            var isVipPlan = PrefManager.getBoolean(AppConstant.IS_PRO_PLAN_ACTIVATE)

            // Badge priority, traced by case: a true date check always shows the new tag.
            // Otherwise, premium "1" without pro shows the lock. Any other item with pro active
            // shows the VIP badge. The rest hide the badge. is_premium is compared as a string, so
            // only exactly "1" counts.
            ViewControll.checkDateAndTag(itemData.created_at) { isCreatedDate ->
                if (isCreatedDate) {
                    binding.iconPremium.visibility = View.VISIBLE
                    binding.iconPremium.setImageResource(R.drawable.icon_new_tag)
                } else {
                    if (itemData.is_premium.equals("1") && !isVipPlan) {
                        binding.iconPremium.visibility = View.VISIBLE
                        binding.iconPremium.setImageResource(R.drawable.icon_pro_lock)
                    } else {
                        if (isVipPlan) {
                            binding.iconPremium.visibility = View.VISIBLE
                            binding.iconPremium.setImageResource(R.drawable.ic_vip_premium)
                        } else {
                            binding.iconPremium.visibility = View.GONE
                        }
                    }
                }

            }

            // Applies pending data-binding changes now rather than on the next frame, so the tile
            // is fully set before it is drawn.
            binding.executePendingBindings()
        }

        /**
         * The coroutine starts on IO but switches straight to Main, so all Fresco and view work
         * runs on the main thread. The view tag stores the URI string, and a rebind with the same
         * URI and an existing controller skips rebuilding the controller.
         */
        private fun loadAnimatedWebpBelowPie(folderName: String, fileName: String) {
            // Using the given URI to load webP animated image
            val uri =
                (APIConstant.media("https://themes.example/uploads/face-themes/" + folderName + "/" + fileName)).toUri()

            CoroutineScope(Dispatchers.IO).launch {

                // Adding the web p image to the image view
                withContext(Dispatchers.Main) {

                    // Check if the image is already loaded (avoid reloading)
                    if (binding.imgWebpImg.controller == null || binding.imgWebpImg.tag != uri.toString()) {
                        // Starts the animation once the final image is set, alongside
                        // setAutoPlayAnimations on the builder.
                        val listener: ControllerListener<ImageInfo?> =
                            object : BaseControllerListener<ImageInfo?>() {
                                override fun onFinalImageSet(
                                    id: String,
                                    imageInfo: ImageInfo?,
                                    anim: Animatable?
                                ) {
                                    anim?.start() // Start animation
                                }
                            }

                        // Set the tag to track if the image is loaded
                        binding.imgWebpImg.tag = uri.toString()

                        // Apply a placeholder drawable while loading
                        binding.imgWebpImg.hierarchy.setPlaceholderImage(
                            ViewControll.setSimmerDrawble(
                                binding.root.context
                            )
                        )

                        // Build Fresco controller for loading the image
                        val draweeController: AbstractDraweeController<*, *> =
                            Fresco.newDraweeControllerBuilder()
                                .setUri(uri)
                                .setAutoPlayAnimations(true) // Ensure animation plays
                                .setControllerListener(listener)
                                // Ensure smooth transition for multiple loads
                                .setOldController(binding.imgWebpImg.controller)
                                .build()

                        // Set the controller to the drawee view
                        binding.imgWebpImg.controller = draweeController
                        // The view is made visible only when a new controller is built. A skipped
                        // rebuild keeps whatever visibility the view already had.
                        binding.imgWebpImg.visibility = View.VISIBLE
                    }
                }
            }
        }

        /**
         * Appends "?quality=low" to the path before it goes through APIConstant.media. The same
         * drawable serves as placeholder and error image, so a failed load still shows the
         * placeholder look.
         */
        private fun loadAnimatedWebpAbovePie(folderName: String, fileName: String) {
            val imageView: ImageView = binding.imgWebpImg

            // Low quality thumbnail URL
            val imageUrl =
                APIConstant.media("https://themes.example/uploads/face-themes/$folderName/$fileName?quality=low")

            // Load image using Coil
            val imageLoader = Coil.imageLoader(imageView.context)

            // The request context comes from the ImageView, while the placeholder drawables are
            // built from the holder's activity.
            val request = ImageRequest.Builder(imageView.context)
                .data(imageUrl)
                .target(imageView)
                .placeholder(ViewControll.setSimmerDrawble(activity))
                .error(ViewControll.setSimmerDrawble(activity))  // Error image if failed
                .memoryCachePolicy(CachePolicy.ENABLED)
                .diskCachePolicy(CachePolicy.ENABLED)
                .crossfade(true)
                .listener(
                    onSuccess = { _, result ->
                        // Image successfully loaded, now start the animation
                        Log.d("CoilSuccess", "Image loaded successfully")
                        val drawable = result.drawable  // Access drawable from SuccessResult
                        if (drawable is Animatable) {
                            // Starts playback only if Coil returns an Animatable drawable.
                            // Otherwise the frame stays static.
                            drawable.start()  // Start the animation
                        }
                    },
                    onError = { _, throwable ->
                        // Handle error
                        Log.e("CoilError", "Error loading image", throwable.throwable)
                    }
                )
                .build()



            // Enqueue the request
            imageLoader.enqueue(request)

            // Make the ImageView visible
            binding.imgWebpImg.visibility = View.VISIBLE
        }

        /**
         * GIFs load into imgThemeItem, the same view used for static images, not into imgWebpImg.
         */
        private fun loadAnimatedGIF(folderName: String, fileName: String) {
            val gifUrl = APIConstant.media("https://themes.example/uploads/face-themes/" + folderName + "/" + fileName)
            val imageView: ImageView = binding.imgThemeItem

            // Use Coil to load the GIF
            val imageLoader = Coil.imageLoader(imageView.context)

            // Uses memory and disk caching, and logs failures under the CoilError tag.
            val request = ImageRequest.Builder(imageView.context)
                .data(gifUrl)
                .target(imageView)
                .placeholder(ViewControll.setSimmerDrawble(binding.root.context))
                .error(ViewControll.setSimmerDrawble(binding.root.context))
                .memoryCachePolicy(CachePolicy.ENABLED)
                .diskCachePolicy(CachePolicy.ENABLED)
                .crossfade(true)
                .listener(
                    onSuccess = { _, result ->
                        // GIF successfully loaded, now start the animation
                        Log.d("CoilSuccess", "Image loaded successfully")
                        val drawable = result.drawable  // Access drawable from SuccessResult
                        if (drawable is Animatable) {
                            // Playback starts only when the decoded drawable is Animatable.
                            drawable.start()  // Start the GIF animation
                        }
                    },
                    onError = { _, throwable ->
                        // Handle error
                        Log.e("CoilError", "Error loading image", throwable.throwable)
                    }
                )
                .build()

            // Enqueue the request
            imageLoader.enqueue(request)

            // Make the ImageView visible
            binding.imgThemeItem.visibility = View.VISIBLE
        }

    }


    /**
     * Reads the size of the shared list on each call, so it changes when the caller changes the
     * list.
     */
    override fun getItemCount(): Int {
        return homeCategoryList.size
    }


    /**
     * viewType is not used. Every position gets a tile from the same layout, cast to its generated
     * binding class.
     */
    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {

        val vh: RecyclerView.ViewHolder
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(viewGroup.context),
            R.layout.item_face_swap_tab_themes, viewGroup, false
        ) as ItemFaceSwapTabThemesBinding
        vh = RecyclerViewViewHolder(binding, activity, clickListener)
        return vh
    }

    /**
     * Ids equal positions, so an item's id changes if items are inserted or removed before it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position has its own view type, so RecyclerView only reuses a holder for a tile at the
     * same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns RecyclerViewViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RecyclerViewViewHolder).bindItem(homeCategoryList[position], position)
    }


    /**
     * Implemented by the host and called with the adapter position of the tapped tile.
     */
    interface itemClickListener {
        fun itemClick(itemPosition: Int)
    }

}
