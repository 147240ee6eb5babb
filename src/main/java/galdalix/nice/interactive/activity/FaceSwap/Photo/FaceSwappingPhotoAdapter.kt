/*
 * Backs a RecyclerView of face-swap theme items, loads each item's media according to its file
 * extension, and reports double taps to the caller. onBindViewHolder hands each holder to
 * RecyclerViewViewHolder.bindItem. That method rebuilds the media URL from the last two path
 * segments of full_path and draws a blurred copy as the background with Glide. It then loads a
 * GIF, PNG, MP4 or other still into the matching view, using Coil or an ExoPlayer. A corner badge
 * is chosen from the item's creation date, its premium flag and the stored pro-plan flag. The item
 * list is the caller's own list and grows in place through addLoadMoreData.
 */
package galdalix.nice.interactive.activity.FaceSwap.Photo

import android.app.Activity
import android.graphics.Color
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.databinding.DataBindingUtil
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView

import coil.request.CachePolicy
import coil.request.ImageRequest

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.R
import galdalix.nice.interactive.customview.ExoplayerView
import galdalix.nice.interactive.databinding.ItemLayoutFaceSwapMagicBinding
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.utils.ViewControll
import galdalix.nice.interactive.viewmodel.home.category.CategoryThemesDataModel

import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * The list passed in is kept by reference, so appends made by addLoadMoreData are also visible to
 * whoever created it. onItemDoubleTap receives the item bound at the tapped position.
 */
class FaceSwappingPhotoAdapter(
    context: Activity,
    private var faceSwapImagesList: MutableList<CategoryThemesDataModel.Items>,
    private val onItemDoubleTap: (CategoryThemesDataModel.Items) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only used as the Context for each GestureDetector built in onBindViewHolder.
     */
    private var activity = context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RecyclerViewViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_layout_face_swap_magic,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentFaceSwapItem = faceSwapImagesList[position]
        (holder as RecyclerViewViewHolder).bindItem(currentFaceSwapItem, false)

        // A new detector and touch listener are created on every bind. The lambda captures this
        // bind's item, so a double tap reports the item most recently bound to the holder.
        val gestureDetector = GestureDetector(activity, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                if (position != RecyclerView.NO_POSITION) {
                    onItemDoubleTap.invoke(currentFaceSwapItem)
                }
                // Returning true claims the double tap whether or not the callback ran.
                return true // Event consumed
            }
        })

        (holder.itemView).setOnTouchListener { v, event ->
            gestureDetector.onTouchEvent(event)
            // Consuming every touch event means the item view's normal click or long-click
            // handling never receives them.
            true
        }
    }

    override fun getItemCount(): Int {
        return faceSwapImagesList.size
    }

    /**
     * Holds one ExoPlayer per holder so that a later MP4 bind can release the previous player
     * before creating a new one.
     */
    class RecyclerViewViewHolder(var binding: ItemLayoutFaceSwapMagicBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var player: ExoPlayer? = null
        fun bindItem(itemData: CategoryThemesDataModel.Items, shouldPlay: Boolean) {
            binding.apply {
                try {
                    // The last two '/'-separated segments of full_path become the folder and file
                    // in the media URL. For example, "a/b/c.png" gives folder "b" and file
                    // "c.png". A path with no '/' makes ext.size - 2 negative, and the resulting
                    // exception is caught below.
                    val ext = itemData.full_path.split("/").toTypedArray()
                    val fileName = ext[ext.size - 1]
                    val folderName = ext[ext.size - 2]

                    // The same URL is blurred with radius 25 and sampling 25 and placed behind the
                    // foreground view as its background, with a shimmer placeholder while it
                    // loads.
                    Glide.with(binding.root.context)
                        .load(
                            APIConstant.media("https://themes.example/uploads/face-themes/" + folderName + "/" + fileName.toString())
                        )
                        .transform(
                            BlurTransformation(
                                25,
                                25
                            )
                        ) // Apply blur transformation
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(ViewControll.setSimmerDrawble(binding.root.context))
                        .into(binding.imgBackground)

                    // The extension comparisons ignore case, so "GIF" and "gif" take the same
                    // branch. Any extension other than GIF, PNG or MP4 falls to the else branch
                    // and is shown in imgThemeItem.
                    when {
                        itemData.file_ext.equals(AppConstant.GIF, ignoreCase = true) -> {
                            binding.imgStickerGifTheme.visibility = View.VISIBLE
                            binding.imgThemeItem.visibility = View.GONE

                            binding.videoPlayerview.visibility = View.GONE
                            loadAnimatedGIF(
                                folderName,
                                fileName
                            )
                        }

                        itemData.file_ext.equals(AppConstant.PNG, ignoreCase = true) -> {
                            binding.imgStickerGifTheme.visibility = View.VISIBLE
                            binding.videoPlayerview.visibility = View.GONE
                            binding.imgThemeItem.visibility = View.GONE
                            loadPhotoStickerGif(
                                APIConstant.media("https://themes.example/uploads/face-themes/" + folderName + "/" + fileName),
                                binding.imgStickerGifTheme
                            )
                        }

                        // The URL is stored in the player view's tag so other code can read it
                        // back. Only imgThemeItem's visibility is changed here.
                        itemData.file_ext.equals(AppConstant.MP4, ignoreCase = true) -> {
                            binding.videoPlayerview.tag =
                                APIConstant.media("https://themes.example/uploads/face-themes/" + folderName + "/" + fileName)

                            binding.imgThemeItem.visibility = View.GONE

                            // Releasing before reassigning frees the previous player when a holder
                            // is rebound to another MP4 item.
                            player?.release()
                            player = ExoplayerView.initPreparePlayerview(
                                binding.root.context, APIConstant.media("https://themes.example/uploads/face-themes/" + folderName + "/" + fileName),
                                shouldPlay
                            )
                        }

                        else -> {
                            binding.imgStickerGifTheme.visibility = View.GONE
                            binding.videoPlayerview.visibility = View.GONE
                            binding.imgThemeItem.visibility = View.VISIBLE

                            loadPhotoStickerGif(
                                APIConstant.media("https://themes.example/uploads/face-themes/" + folderName + "/" + fileName),
                                binding.imgThemeItem
                            )
                        }
                    }
                } catch (e: Exception) {
                    // A failure while loading media is only logged. The badge logic below still
                    // runs, so the item keeps a badge even without media.
                    e.printStackTrace()
                }

                val isProPlan =
                    PrefManager.getBoolean(AppConstant.IS_PRO_PLAN_ACTIVATE)

                // When the callback reports true, the new tag takes priority over the lock and VIP
                // icons. Otherwise: a premium item ("1") on a non-pro user gets the lock, any item
                // on a pro user gets the VIP icon, and a free item on a non-pro user shows no
                // badge.
                ViewControll.checkDateAndTag(itemData.created_at) { isWithin48Hours ->
                    if (isWithin48Hours) {
                        // Show new tag
                        binding.iconPremium.visibility = View.VISIBLE
                        binding.iconPremium.setImageResource(R.drawable.icon_new_tag)
                    } else {
                        // is_premium is compared as a string, so only the exact value "1" counts
                        // as premium.
                        if (itemData.is_premium.equals("1") && !isProPlan) {
                            binding.iconPremium.visibility = View.VISIBLE
                            binding.iconPremium.setImageResource(R.drawable.icon_pro_lock)
                        } else {
                            if (isProPlan) {
                                // Show pro icon
                                binding.iconPremium.visibility = View.VISIBLE
                                binding.iconPremium.setImageResource(R.drawable.ic_vip_premium)
                            } else {
                                binding.iconPremium.visibility = View.GONE
                            }
                        }
                    }
                }

                // Applies pending data-binding changes now instead of on the next frame, so the
                // recycled view shows this item's state immediately.
                binding.executePendingBindings()
            }
        }

        fun loadPhotoStickerGif(
            imgUrl: String,
            imageView: ImageView
        ) {
            // Used for PNG items and for the fallback still image. Disabling hardware bitmaps
            // keeps the result in a software bitmap, and all three cache layers are enabled.
            val loader = coil.Coil.imageLoader(imageView.context)
            val request = ImageRequest.Builder(binding.root.context)
                .diskCachePolicy(CachePolicy.ENABLED)
                .memoryCachePolicy(CachePolicy.ENABLED)
                .networkCachePolicy(CachePolicy.ENABLED)
                .data(imgUrl)
                .allowHardware(false)
                .target(imageView)
                .crossfade(true)
                .build()
            loader.enqueue(request)
        }

        /**
         * Used only for GIF items. The target is always imgStickerGifTheme, and the same shimmer
         * drawable is used for both the placeholder and the error state.
         */
        private fun loadAnimatedGIF(folderName: String, fileName: String) {
            val imageView = binding.imgStickerGifTheme
            val imageUrl = APIConstant.media("https://themes.example/uploads/face-themes/" + folderName + "/" + fileName)
            val loader = coil.Coil.imageLoader(imageView.context)

            // Build the ImageRequest
            val request = ImageRequest.Builder(imageView.context)
                .data(imageUrl)
                .target(imageView)
                .placeholder(ViewControll.setSimmerDrawble(binding.root.context))
                .error(ViewControll.setSimmerDrawble(binding.root.context)) // Set the error drawable
                .memoryCachePolicy(CachePolicy.ENABLED) // Enable memory caching
                .diskCachePolicy(CachePolicy.ENABLED)   // Enable disk caching
                .crossfade(true)
                .listener(object : ImageRequest.Listener { // Add this listener for error handling
                    override fun onStart(request: coil.request.ImageRequest) {}

                    override fun onSuccess(
                        request: coil.request.ImageRequest,
                        result: coil.request.SuccessResult
                    ) {
                        Log.d("CoilSuccess", "Image loaded successfully")
                        val drawable = result.drawable
                        // Animated results are started explicitly once loaded; a non-animated
                        // drawable is simply shown.
                        if (drawable is android.graphics.drawable.Animatable) {
                            (drawable as android.graphics.drawable.Animatable).start()
                        }
                    }

                    override fun onError(
                        request: coil.request.ImageRequest,
                        result: coil.request.ErrorResult
                    ) {
                        Log.e("CoilError", "Error loading image", result.throwable)
                    }

                    override fun onCancel(request: coil.request.ImageRequest) {}
                })
                .build()

            // Enqueue the request
            loader.enqueue(request)

            // Make sure the ImageView is visible
            binding.imgStickerGifTheme.visibility = View.VISIBLE
        }

        /**
         * Attaches the given player to this holder's view with a transparent shutter. Volume is 1
         * when isVolumeOn is true and 0 otherwise. The view is made visible only after playback
         * has been requested.
         */
        fun playVideo(player: ExoPlayer, isVolumeOn: Boolean) {
            try {
                binding.videoPlayerview!!.setShutterBackgroundColor(Color.TRANSPARENT)
                binding.videoPlayerview!!.setPlayer(player)
                player.volume = if (isVolumeOn) 1f else 0f
                player.play()
                player.playWhenReady = true
                binding.videoPlayerview!!.setVisibility(View.VISIBLE)
            } catch (e: Exception) {
                Log.e("ExoPlayer===", "Error Playing video: " + e.message)
                e.printStackTrace()
            }
        }
    }

    fun addLoadMoreData(moreFacesImageList: List<CategoryThemesDataModel.Items>) {
        // The old size is the first new index. For example, with 20 items, adding 10 notifies the
        // range starting at 20 with a count of 10.
        val lastIndex = this.faceSwapImagesList.size
        this.faceSwapImagesList.addAll(moreFacesImageList)
        this.notifyItemRangeInserted(lastIndex, moreFacesImageList.size)
    }

    override fun getItemViewType(position: Int): Int {
        // Each position is its own view type, so a holder is only ever reused for the same
        // position.
        return position
    }

    /**
     * Returns the live backing list rather than a copy, so changes made through it bypass adapter
     * notifications.
     */
    fun getAllFaceSwapImageList(): MutableList<CategoryThemesDataModel.Items> {
        return this.faceSwapImagesList
    }
}
