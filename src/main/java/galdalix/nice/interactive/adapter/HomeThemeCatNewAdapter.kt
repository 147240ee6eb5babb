/*
 * Shows one home-screen row per category in a RecyclerView, with the category title, AI type label
 * and up to six preview images that fade in turn inside a ViewFlipper. The adapter copies the
 * given list once and passes each entry to its holder's bindItem. bindItem loads the images
 * through Fresco and picks which overlay panels to show. It also installs a click handler that
 * opens a swipe fragment chosen from ai_title, and on the first bind only it adds a layout
 * listener that zooms the image the flipper is showing.
 */
package galdalix.nice.interactive.adapter

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.ItemHomeCategoryBinding
import galdalix.nice.interactive.fragment.SwipCategoryFragment
import galdalix.nice.interactive.fragment.SwipVideoGifCategoryFragment
import galdalix.nice.interactive.model.HomeCategoryModel
import galdalix.nice.interactive.model.NewHomeDataModel
import galdalix.nice.interactive.utils.Constants
import galdalix.nice.interactive.utils.ViewControll

class HomeThemeCatNewAdapter(
    context: Activity,
    homeDataCollection: ArrayList<NewHomeDataModel.HomeCategory>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * toMutableList makes a new list, so later changes to the caller's ArrayList do not reach this
     * adapter.
     */
    private var homeDataCollection: MutableList<NewHomeDataModel.HomeCategory> =
        homeDataCollection.toMutableList()
    private var activity: Activity = context
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_home_category,
            parent,
            false
        )

        // The cast holds because item_home_category is a data-binding layout whose generated
        // binding class is ItemHomeCategoryBinding.
        return RecyclerViewViewHolder(binding as ItemHomeCategoryBinding, activity)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = homeDataCollection[position]
        (holder as RecyclerViewViewHolder).bindItem(item)
    }

    override fun getItemCount(): Int {
        return homeDataCollection.size
    }

    /**
     * Each position is its own view type, and RecyclerView pools holders by type, so a holder is
     * only ever rebound to the position it was created for.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class RecyclerViewViewHolder(binding: ItemHomeCategoryBinding, activity: Activity) :
        RecyclerView.ViewHolder(binding.root) {

        var binding: ItemHomeCategoryBinding = binding
        var activity: Activity = activity
        /**
         * Index (0 to 5) of the flipper child that the layout listener last matched; it is only
         * written, in the listener below.
         */
        var currentViewPosition = 0
        /**
         * Set on the first bind so that rebinding the same holder does not stack another layout
         * listener on the flipper.
         */
        private var layoutListenerAdded = false

        fun bindItem(itemData: NewHomeDataModel.HomeCategory) {
            binding.txtViewAll.visibility = View.VISIBLE
            binding.txtCategoryTitle.text = itemData.cname.toString().trim()
            binding.txtCategoryTitleBehind.text = itemData.cname.toString().trim()
           // Runs after the title text is set, so the gradient is applied to the current text.
           ViewControll.setTextColorGradiant(activity, binding.txtCategoryTitle)
            binding.txtAiType.text = itemData.ai_title.toString().trim()

            // Only the first image decides the panels: a COUPLE theme shows both rlWomen and
            // rlMen, and anything else shows only rlMen. An empty or null list makes getOrNull
            // return null, which falls into the else branch.
            if (itemData.concatenatedImageList?.getOrNull(
                    0
                )?.themesfor == Constants.COUPLE
            ) {
                binding.rlWomen.visibility = View.VISIBLE
                binding.rlMen.visibility = View.VISIBLE
            } else {
                binding.rlWomen.visibility = View.GONE
                binding.rlMen.visibility = View.VISIBLE
            }
            binding.viewFliper.setAutoStart(true)
            binding.viewFliper.setInAnimation(activity, android.R.anim.fade_in);
            binding.viewFliper.setOutAnimation(activity, android.R.anim.fade_out);

            itemData.concatenatedImageList?.let {


                // Indexes 0 to 5 map to imgSwap to imgSwap5. Every index from 5 up shares
                // imgSwap5, so with eight images the last one assigned replaces the earlier ones
                // there.
                it.forEachIndexed { index, themes ->
                    val currentImageView = when (index) {
                        0 -> binding.imgSwap
                        1 -> binding.imgSwap1
                        2 -> binding.imgSwap2
                        3 -> binding.imgSwap3
                        4 -> binding.imgSwap4
                        else -> binding.imgSwap5
                    }

                    // contains ignores case, so an "MP4" fileType also loads the preview path
                    // instead of fullPath.
                    var splitArray = if (itemData.concatenatedImageList?.get(index)?.fileType?.contains(
                            "mp4",
                            true
                        ) == true
                    ) {
                        itemData.concatenatedImageList?.get(index)?.preview?.split("/")
                    } else {
                        itemData.concatenatedImageList?.get(index)?.fullPath?.split("/")
                    }

                    // The last two path segments become file and folder. For example,
                    // "x/themes/beach/pic.webp" gives shortImageUrl "pic.webp" and folderName
                    // "beach".
                    var shortImageUrl = splitArray?.get(splitArray.size - 1)
                    var folderName = splitArray?.get(splitArray.size - 2)
                    try {

                        // Starts the Animatable once the final image is set, so animated images
                        // play without a separate autoplay setting.
                        val finalImageControllerListener =
                            object : BaseControllerListener<ImageInfo>() {
                                override fun onFinalImageSet(
                                    id: String,
                                    imageInfo: ImageInfo?,
                                    anim: Animatable?
                                ) {
                                    anim?.start()
                                }
                            }
                        // A shimmer drawable from ViewControll shows until Fresco delivers the
                        // image.
                        currentImageView.getHierarchy()
                            .setPlaceholderImage(ViewControll.setSimmerDrawble(activity))

                        val controller = Fresco.newDraweeControllerBuilder()
                            .setControllerListener(finalImageControllerListener)
                            .setUri(Uri.parse(APIConstant.media("https://media.example/uploads/face-themes/" + folderName + "/" + shortImageUrl)))
                            .build()
                        currentImageView.controller = controller

                    } catch (e: Exception) {
                        // A failure while setting up one image is only printed, and the loop goes
                        // on to the next image.
                        e.printStackTrace()
                    }
                }
            }

            // setOnClickListener replaces the handler from the previous bind. The ai_title checks
            // run in order gif, video, stickers, all ignoring case, and the first match wins, so
            // "Video GIF" opens the gif screen.
            binding.viewFliper.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    if (itemData.ai_title?.contains("gif", true) == true) {
                        // The first three branches clear SELECTED_CAT_ITEM; only the final branch
                        // stores a category there.
                        Constants.SELECTED_CAT_ITEM = null
                        // cid!!.toInt() throws if cid is null or not numeric, so a row without a
                        // usable id cannot open any screen.
                        ViewControll.attachFragment(
                            activity,
                            SwipVideoGifCategoryFragment.newInstance(
                                itemData.cid!!.toInt(),
                                Constants.ALL,
                                true, false, Constants.gif,
                            ),
                            SwipVideoGifCategoryFragment::class.simpleName
                        )
                    } else if (itemData.ai_title?.contains("video", true) == true) {
                        Constants.SELECTED_CAT_ITEM = null
                        ViewControll.attachFragment(
                            activity,
                            SwipVideoGifCategoryFragment.newInstance(
                                itemData.cid!!.toInt(),
                                Constants.ALL,
                                true, false, Constants.VIDEO
                            ),
                            SwipVideoGifCategoryFragment::class.simpleName
                        )
                    } else if (itemData.ai_title?.contains("stickers", true) == true) {
                        Constants.SELECTED_CAT_ITEM = null
                        ViewControll.attachFragment(
                            activity,
                            SwipCategoryFragment.newInstance(
                                itemData.cid!!.toInt(),
                                Constants.ALL,
                                true, false, Constants.STICKER
                            ),
                            SwipCategoryFragment::class.simpleName
                        )
                    } else {
                        // The category id and name are stored in the shared Constants field before
                        // the fragment is attached.
                        Constants.SELECTED_CAT_ITEM = HomeCategoryModel.Categories().apply {
                            this.id = itemData.cid
                            this.name = itemData.cname
                        }
                        ViewControll.attachFragment(
                            activity, SwipCategoryFragment.newInstance(
                                itemData.cid!!.toInt(),
                                Constants.ALL,
                                true, true, ""
                            ), SwipCategoryFragment::class.simpleName
                        )
                    }
                }

            })

            // Zoom-animates whichever image the flipper is currently showing
            if (!layoutListenerAdded) {
            layoutListenerAdded = true
            // The listener fires on every layout pass of the flipper, including passes caused by
            // each flip. It finds the shown child by identity, records its index, and then calls
            // startZoomImageAnimation for children 0, 2 and 4 and startZoomImageAnimationOnce for
            // children 1, 3 and 5.
            binding.viewFliper.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->

                if (binding.viewFliper.currentView == binding.imgSwap) {
                    currentViewPosition = 0
                    ViewControll.startZoomImageAnimation(binding.imgSwap)
                } else if (binding.viewFliper.currentView == binding.imgSwap1) {
                    currentViewPosition = 1
                    ViewControll.startZoomImageAnimationOnce(binding.imgSwap1)
                } else if (binding.viewFliper.currentView == binding.imgSwap2) {
                    currentViewPosition = 2
                    ViewControll.startZoomImageAnimation(binding.imgSwap2)
                } else if (binding.viewFliper.currentView == binding.imgSwap3) {
                    currentViewPosition = 3
                    ViewControll.startZoomImageAnimationOnce(binding.imgSwap3)
                } else if (binding.viewFliper.currentView == binding.imgSwap4) {
                    currentViewPosition = 4
                    ViewControll.startZoomImageAnimation(binding.imgSwap4)
                } else if (binding.viewFliper.currentView == binding.imgSwap5) {
                    currentViewPosition = 5
                    ViewControll.startZoomImageAnimationOnce(binding.imgSwap5)
                }

            }
            }


            // Applies pending binding changes now rather than on the next frame, so the row is
            // fully drawn before RecyclerView measures it.
            binding.executePendingBindings()
        }

        /**
         * Keeps the aspect ratio by scaling the height by width / b.width. For example, a 200x100
         * bitmap with width 400 gives a factor of 2.0 and a 400x200 result; the product is
         * truncated by toInt.
         */
        fun scaleToFitWidth(b: Bitmap, width: Int): Bitmap {
            val factor = width / b.width.toFloat()
            return Bitmap.createScaledBitmap(b, width, (b.height * factor).toInt(), true)
        }

        /**
         * This is the mirror of scaleToFitWidth. For example, a 200x100 bitmap with height 50
         * gives a factor of 0.5 and a 100x50 result.
         */
        fun scaleToFitHeight(b: Bitmap, height: Int): Bitmap {
            val factor = height / b.height.toFloat()
            return Bitmap.createScaledBitmap(b, (b.width * factor).toInt(), height, true)
        }
    }


}
