/*
 * Shows a list of AIToolsDataModel.Data.Static items as cards, each with a Coil-loaded image, a
 * title, a main title and a subtitle, and passes taps to a caller-supplied lambda.
 * onCreateViewHolder inflates the data-binding layout and wraps it in RecyclerViewViewHolder along
 * with the activity given to the constructor. onBindViewHolder looks up the item by position and
 * hands it, with the click lambda, to bindItem. getItemCount reads the list's current size.
 */
package galdalix.nice.interactive.fragment.Home.AiTools

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.ItemNewTodayDataBinding
import galdalix.nice.interactive.viewmodel.home.aitool.AIToolsDataModel

class NewTodayDataAdapter(
    context: Activity,
    private val aiToolsStaticList: ArrayList<AIToolsDataModel.Data.Static>,
    private val onItemClick: (AIToolsDataModel.Data.Static) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var activity: Activity = context

    class RecyclerViewViewHolder(var binding: ItemNewTodayDataBinding, activity: Activity?) :
        RecyclerView.ViewHolder(binding.root) {
        var activity: Activity = activity!!

        fun bindItem(itemData: AIToolsDataModel.Data.Static, onItemClick: (AIToolsDataModel.Data.Static) -> Unit) {
            /**
             * Image
             */
            try {
                // Holders are recycled, so both branches set the background and scale type. This
                // stops a previous item's style from carrying over. For example, "a.gif" gets
                // bg_circle with FIT_XY, while "a.png" gets no background with FIT_END.
                if (itemData.image_url.endsWith(".webp") || itemData.image_url.endsWith(".gif")) {
                    binding.imgCategoryItem1.background = activity.getDrawable(R.drawable.bg_circle)
                    binding.imgCategoryItem1.scaleType = ImageView.ScaleType.FIT_XY
                } else {
                    binding.imgCategoryItem1.background = null
                    binding.imgCategoryItem1.scaleType = ImageView.ScaleType.FIT_END
                }
                // The request uses the disk cache and a crossfade, and enqueue loads
                // asynchronously into the ImageView. Any exception in this block is only printed,
                // so the text fields below are still bound.
                val imageLoader = Coil.imageLoader(binding.imgCategoryItem1.context)
                val request = ImageRequest.Builder(activity)
                    .diskCachePolicy(CachePolicy.ENABLED)
                    .data(itemData.image_url)
                    .target(binding.imgCategoryItem1)
                    .crossfade(true)
                    .build()
                imageLoader.enqueue(request)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            /**ItemName */
            binding.txtTitle1.text = itemData.title
            binding.txtMainTitle.text = itemData.main_title
            binding.txtTitle2.text = itemData.subtitle
            // The listener is replaced on every bind, so a tap reports the item currently shown
            // rather than the one bound when the holder was created.
            binding.root.setOnClickListener {
                onItemClick(itemData)
            }
            // Applies the pending binding changes right away, so the row shows its new content
            // within this bind pass instead of on a later frame.
            binding.executePendingBindings()

        }
    }

    interface itemClickListener {
        fun BlackAndWhiteClick(isFrom: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ItemNewTodayDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_new_today_data, parent, false
        )
        return RecyclerViewViewHolder(binding, activity)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates RecyclerViewViewHolder instances.
        val data = aiToolsStaticList[position]
        (holder as RecyclerViewViewHolder).bindItem(data, onItemClick)
    }

    override fun getItemCount(): Int = aiToolsStaticList.size

    override fun getItemViewType(position: Int): Int {
        return position
    }
}
