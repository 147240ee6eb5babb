/*
 * Shows each static AI-tool entry as a card with a background image, a foreground icon and two
 * titles, and turns a tap into one of three listener callbacks chosen by the entry's ctype.
 * onBindViewHolder passes the entry at a position to the holder's bindItem. bindItem loads the
 * background with Glide and the icon with Coil, then sets a click handler that calls the caller's
 * itemClickListener. The adapter only reads the list it is given and never changes it.
 */
package galdalix.nice.interactive.fragment.Home.AiTools

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.ItemAiToolsDataBinding
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.ViewControll
import galdalix.nice.interactive.viewmodel.home.aitool.AIToolsDataModel

class AIToolsDataAdapter(
    context: Activity,
    private val aiToolsStaticList: ArrayList<AIToolsDataModel.Data.Static>,
    private val dashBoardItemClickListener: itemClickListener,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These are callbacks the host implements. BlackAndWhiteClick serves both the black-and-white
     * entries and the enhancer entries, which are told apart by the string passed in.
     */
    interface itemClickListener {
        fun FaceSwapTabClick(itemData: AIToolsDataModel.Data.Static)
        fun BlackAndWhiteClick(isFrom: String)
        fun UploadOwnPhotoTabClick()
    }


    private val activity: Activity = context

    class RecyclerViewViewHolder : RecyclerView.ViewHolder {

        var binding: ItemAiToolsDataBinding
        var activity: Activity

        constructor(binding: ItemAiToolsDataBinding, activity: Activity) : super(binding.root) {
            this.binding = binding
            this.activity = activity
        }

        /**
         * Image and click setup sit inside the try, so a failure there is only printed and the row
         * gets no click handler. The titles below are still set either way.
         */
        fun bindItem(itemData: AIToolsDataModel.Data.Static, listener: itemClickListener) {
            try {
                // An icon URL ending in .webp or .gif gets the circle background and is stretched
                // to fill. Any other URL clears the background and pins the image to the end. For
                // example, "a.gif" takes the first branch and "a.png" takes the second.
                if (itemData.image_url.endsWith(".webp") || itemData.image_url.endsWith(".gif")) {
                    binding.imgCategoryItem1.background = activity.getDrawable(R.drawable.bg_circle)
                    binding.imgCategoryItem1.scaleType = ImageView.ScaleType.FIT_XY
                } else {
                    binding.imgCategoryItem1.background = null
                    binding.imgCategoryItem1.scaleType = ImageView.ScaleType.FIT_END
                }
                Glide.with(activity)
                    .load(itemData.bg_image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(ViewControll.setSimmerDrawble(activity))
                    .into(binding.imgBackground)
                val context: Context = binding.imgCategoryItem1.context
                val imageLoader = Coil.imageLoader(context)
                // Coil loads straight into the icon view with its disk cache enabled, and
                // crossfade fades the icon in once it arrives.
                val request = ImageRequest.Builder(activity)
                    .diskCachePolicy(CachePolicy.ENABLED)
                    .data(itemData.image_url)
                    .target(binding.imgCategoryItem1)
                    .crossfade(true)
                    .build()

                imageLoader.enqueue(request)
                binding.llMain.setOnClickListener {
                    // The final else catches every ctype not listed here, unknown ones included,
                    // and hands the whole entry to FaceSwapTabClick.
                    if (itemData.ctype == AppConstant.BLACKANDWHITE) {
                        listener.BlackAndWhiteClick(AppConstant.BLACKANDWHITE)
                    } else if (itemData.ctype == AppConstant.ENHANCER) {
                        // Enhancer entries reuse the black-and-white callback but pass
                        // PHOTO_ENHANCER, so the host can tell the two apart.
                        listener.BlackAndWhiteClick(AppConstant.PHOTO_ENHANCER)
                    } else if (itemData.ctype == AppConstant.OWN_IMAGES) {
                        listener.UploadOwnPhotoTabClick()
                    } else {
                        listener.FaceSwapTabClick(itemData)
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            binding.txtTitle1.text = itemData.title
            binding.txtTitle2.text = itemData.subtitle
            // Applies pending binding changes right away instead of on the next frame.
            binding.executePendingBindings()
        }
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val listItemBinding: ItemAiToolsDataBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_ai_tools_data,
                parent,
                false
            )

        // The holder keeps the adapter's Activity for Glide, Coil and drawable lookup.
        return RecyclerViewViewHolder(listItemBinding, activity)

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dataModelItem = aiToolsStaticList[position]
        // This cast holds because onCreateViewHolder only ever creates RecyclerViewViewHolder.
        val bindingHolder = holder as RecyclerViewViewHolder
        bindingHolder.bindItem(dataModelItem, dashBoardItemClickListener)
    }


    override fun getItemCount(): Int {
        return aiToolsStaticList.size
    }

    /**
     * Each position reports its own view type, so a recycled holder only comes back for a position
     * with the same number.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
