/*
 * Feeds a RecyclerView with theme entries, drawing each as an image tile and, while a footer flag
 * is set, the last row as a loading layout. The list passed in becomes the adapter's own backing
 * list and is also published to Constants.SWAP_DATA_LIST, so add, addAll, addLoadingFooter,
 * removeLoadingFooter and clearRecyclerview all change that shared list in place. The footer is
 * recognised only as the last entry, so removeLoadingFooter has to run before new entries are
 * appended. Tapping a tile starts FaceSwapMagicActivity with the tapped theme after a short delay.
 */
package galdalix.nice.interactive.adapter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.interfaces.DraweeController

import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.R
import galdalix.nice.interactive.activity.FaceSwap.FaceSwapMagicActivity
import galdalix.nice.interactive.activity.SaveAndShare.SaveAndShareFaceActivity
import galdalix.nice.interactive.activity.SaveAndShare.SaveAndShareStickerActivity
import galdalix.nice.interactive.databinding.ItemHomeCategoryImageBinding
import galdalix.nice.interactive.databinding.ItemLoadingBinding
import galdalix.nice.interactive.model.NewHomeDataModel
import galdalix.nice.interactive.utils.Constants
import galdalix.nice.interactive.utils.ViewControll

import java.io.Serializable

class CategoryListDataAdapter(
    context : Activity,
    homeCategoryList : Any?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var activity : Activity = context
    /**
     * The argument is cast, not copied, so the caller and this adapter hold the same ArrayList.
     */
    private var homeCategoryList: ArrayList<NewHomeDataModel.LatestThemes?> =
        homeCategoryList as ArrayList<NewHomeDataModel.LatestThemes?>
    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder.
     */
    private val item = 0
    private val loading = 1
    /**
     * True between addLoadingFooter and removeLoadingFooter; only then can the last row get the
     * loading type.
     */
    private var isLoadingAdded = false

    init {
        // Publishes the same list object that the click handler writes back later, so entries
        // added through this adapter are visible there too.
        Constants.SWAP_DATA_LIST = this.homeCategoryList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every type other than item, which here means loading, gets the loading layout.
        if (viewType == item) {
            val binding: ItemHomeCategoryImageBinding
            val inflater = LayoutInflater.from(parent.context)
            binding = DataBindingUtil.inflate(
                inflater,
                R.layout.item_home_category_image,
                parent,
                false
            )
            return RecyclerViewViewHolder(binding, activity)
        } else {
            val binding: ItemLoadingBinding
            val inflater = LayoutInflater.from(parent.context)
            binding = DataBindingUtil.inflate(inflater, R.layout.item_loading, parent, false)
            return LoadingVH(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Read before the type check; for the footer row this is the empty placeholder and is not
        // used.
        val singleItem = homeCategoryList[position]
        if (getItemViewType(position) == item) {
            val viewHolder = holder as RecyclerViewViewHolder
            // Null entries are not bound.
            if (singleItem != null) {
                viewHolder.bindItem(singleItem, homeCategoryList)
            }
        } else {
            val viewHolder = holder as LoadingVH
        }
    }

    /**
     * Equals the list size, 0 for an empty list.
     */
    override fun getItemCount(): Int = if (homeCategoryList.size > 0) homeCategoryList.size else 0

    override fun getItemViewType(position: Int): Int {
        // Position 0 is always a tile; e.g. with 5 entries and the flag set, only position 4 gets
        // the loading type.
        return if (position == 0) {
            item
        } else if (position == homeCategoryList.size - 1 && isLoadingAdded) {
            loading
        } else {
            item
        }
    }

    fun addAll(categoryList: Any?) {
        // Appends one entry at a time, so each gets its own insert notification.
        for (category in categoryList as ArrayList<NewHomeDataModel.LatestThemes?>) {
            add(category)
        }
    }

    fun add(categoryItem: NewHomeDataModel.LatestThemes?) {
        homeCategoryList.add(categoryItem)
        // After the append, size - 1 is the index of the new entry.
        notifyItemInserted(homeCategoryList.size - 1)
    }

    fun clearRecyclerview() {
        homeCategoryList.clear()
        // Every row is removed, so the whole list is refreshed.
        notifyDataSetChanged()
    }

    fun addLoadingFooter() {
        // The flag is set before the append so the new last row is bound with the loading type.
        isLoadingAdded = true
        // An empty placeholder entry stands for the loading footer
        add(NewHomeDataModel.LatestThemes())
    }

    fun removeLoadingFooter() {
        // On an empty list nothing happens and the flag keeps its value.
        if (homeCategoryList.size > 0) {
            isLoadingAdded = false

            // Treats the last entry as the footer; the placeholder added by addLoadingFooter is
            // non-null, so it is removed.
            val position = homeCategoryList.size - 1
            val item = homeCategoryList[position]
            if (item != null) {
                homeCategoryList.removeAt(position)
                notifyItemRemoved(position)
            }
        }
    }

    class RecyclerViewViewHolder(binding: ItemHomeCategoryImageBinding, activity: Activity?) :
        RecyclerView.ViewHolder(binding.root) {
        var binding: ItemHomeCategoryImageBinding
        var activity: Activity

        init {
            this.binding = binding
            // The !! throws if the holder is created without an activity.
            this.activity = activity!!
        }

        fun bindItem(
            itemData: NewHomeDataModel.LatestThemes,
            homeCategoryList: ArrayList<NewHomeDataModel.LatestThemes?>
        ) {
            // Splits the full path; for video themes the preview path is used instead, so the tile
            // and the animated view both load the preview file.
            val path = itemData.fullPath?.split("/")
            val imageType = itemData.imageType
            var imagePathList = path
            if (imageType.equals(Constants.VIDEO,true)){
                imagePathList = itemData.preview?.split("/")
            }
            // The last two path segments are the folder and the file name
            val imageName = imagePathList?.get(imagePathList.size - 1)
            // E.g. a path "themes/cats/a.webp" gives folder "cats" and imageName "a.webp".
            val folder = imagePathList?.get(imagePathList.size - 2)
            try {
                val context = binding.imgCategoryItem.context
                // Coil loads the image into imgCategoryItem with a shimmer placeholder, using the
                // disk cache.
                val imageLoader = Coil.imageLoader(context)
                val coilRequest = ImageRequest.Builder(activity)
                    .diskCachePolicy(CachePolicy.ENABLED)
                    .data(APIConstant.media("https://media.example/uploads/face-themes/$folder/$imageName"))
                    .target(binding.imgCategoryItem)
                    .placeholder(ViewControll.setSimmerDrawble(activity))
                    .build()
                imageLoader.enqueue(coilRequest)
                // Video themes also load the same URL into the Fresco view with autoplay; other
                // types clear the controller and hide that view, so a recycled holder does not
                // keep showing an earlier animation.
                if (itemData.imageType != null && itemData.imageType.equals(Constants.VIDEO,true)){
                    val uri: Uri = Uri.parse(APIConstant.media("https://media.example/uploads/face-themes/$folder/$imageName"))
                    val controller: DraweeController =  Fresco.newDraweeControllerBuilder()
                        .setUri(uri)
                        .setAutoPlayAnimations(true)
                        .build()
                    binding.imgWebpImg.setController(controller)
                    binding.imgWebpImg.visibility = View.VISIBLE
                } else {
                    binding.imgWebpImg.setController(null)
                    binding.imgWebpImg.visibility = View.GONE
                }
            } catch (e: Exception) {
                // Exceptions raised while building the requests are only printed, and the click
                // listener below is still set.
                e.printStackTrace()
            }

            binding.rlCatImage.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Taps are ignored while the list is empty.
                    if (homeCategoryList.size == 0) {
                        return
                    }

                    // Other instances of this adapter also assign this field in their init, so it
                    // is reset to this adapter's list before the new screen starts.
                    Constants.SWAP_DATA_LIST = homeCategoryList
                    // The shadow shows during the 500 ms delay and is hidden once the activity has
                    // been started.
                    binding.llShadow.visibility = View.VISIBLE
                    Handler(Looper.getMainLooper()).postDelayed({
                        SaveAndShareFaceActivity.Companion.finishActivity()
                        SaveAndShareStickerActivity.Companion.finishActivity()
                        FaceSwapMagicActivity.Companion.finishActivity()
                        // The tapped theme travels as a Serializable extra under THEME_DATA, and
                        // the activity is started with FLAG_ACTIVITY_NEW_TASK.
                        activity.startActivity(
                            Intent(activity, FaceSwapMagicActivity::class.java)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra(Constants.THEME_DATA, itemData as Serializable))
                        binding.llShadow.visibility = View.GONE
                    }, 500)
                }
            })
            // Applies pending binding changes now instead of on the next frame.
            binding.executePendingBindings()
        }
    }

    /**
     * Only keeps the binding; onBindViewHolder binds nothing to it.
     */
    class LoadingVH(binding: ItemLoadingBinding) : RecyclerView.ViewHolder(binding.root) {
        var itemRowBinding: ItemLoadingBinding = binding
    }
}
