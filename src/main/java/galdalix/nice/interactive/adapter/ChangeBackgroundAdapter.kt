/*
 * This adapter shows background image tiles, each with a name label, and hands the tapped entry to
 * a BackgroundSelectListner. A premium entry gets a logo and half opacity while
 * Constants.IS_PREMIUM_UNLOCK is false. On bind, the tile's image comes from a media URL built
 * from the last two segments of fullpath and is set as the ImageView background; only after it
 * arrives is the shared bgRemoveImageUrl image loaded on top, into the same view. The selected
 * tile is tracked through companion-level weak references, so the selection is shared by every
 * instance of the adapter. A tap restyles the old and new tiles at once, then 500 ms later records
 * the new one and either notifies the listener or, for a locked premium entry, opens a reward-ad
 * dialog first.
 */
package galdalix.nice.interactive.adapter

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.ItemChangeBgImageBinding
import galdalix.nice.interactive.interfaces.dialogPositiveClickListener
import galdalix.nice.interactive.model.GetImageBackgroundModel.Freebgs
import galdalix.nice.interactive.utils.Constants
import galdalix.nice.interactive.utils.ViewControll
import java.lang.ref.WeakReference

/**
 * The passed list is kept by reference, not copied, so changes the caller makes to it show up
 * after refreshData.
 */
class ChangeBackgroundAdapter(
    context: Activity,
    backgroundImagesList: java.util.ArrayList<Freebgs>,
    backgroundSelectListner: BackgroundSelectListner,
    bgRemoveImageUrl: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var activity : Activity = context
    private var backgroundImagesList: ArrayList<Freebgs> = ArrayList()
    private var backgroundSelectListner: BackgroundSelectListner = backgroundSelectListner
    /**
     * This is declared nullable but is always set from a non-null constructor argument, which is
     * what the !! in onCreateViewHolder relies on.
     */
    private var bgRemoveImageUrl: String? = ""
    companion object {
        /**
         * These are weak so they do not keep old tile views from being garbage collected; get()
         * may return null once that happens.
         */
        private var SELECTED_FILTER_TEXT: WeakReference<TextView>? = null
        private var SELECTED_ITEM: WeakReference<LinearLayout>? = null
    }

    init {
        this.backgroundImagesList = backgroundImagesList
        this.bgRemoveImageUrl = bgRemoveImageUrl
    }
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        // Each holder keeps this activity, listener and overlay URL for all its later binds.
        return RecyclerViewViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_change_bg_image,
                parent,
                false
            ),activity,backgroundSelectListner,bgRemoveImageUrl!!
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val itemData = backgroundImagesList[position]

        (holder as RecyclerViewViewHolder).bindItem(itemData)
    }

    override fun getItemCount(): Int {
        return backgroundImagesList.size
    }

    /**
     * This rebinds every row, which also re-reads Constants.IS_PREMIUM_UNLOCK, so unlocking
     * premium shows after this call.
     */
    fun refreshData() {
        notifyDataSetChanged()
    }
    class RecyclerViewViewHolder(
        binding: ItemChangeBgImageBinding,
        activity: Activity?,
        backgroundSelectListner: BackgroundSelectListner?,
        bgRemoveImageUrl: String
    ) : RecyclerView.ViewHolder(binding.root) {
        lateinit var binding: ItemChangeBgImageBinding
        lateinit var activity: Activity
        var backgroundSelectListner: BackgroundSelectListner? = null
        var bgRemoveImageUrl: String = ""
        init{
            this.binding = binding
            this.activity = activity!!
            this.backgroundSelectListner = backgroundSelectListner
            this.bgRemoveImageUrl = bgRemoveImageUrl
        }

        fun bindItem(itemData: Freebgs?) {
            // The comparison ignores case, and a null bgType counts as non-premium, since equals
            // with a null argument returns false.
            if (("premium").equals(itemData?.bgType,true)) {
                if (!Constants.IS_PREMIUM_UNLOCK) {
                    binding.icLogoPremium.visibility = View.VISIBLE
                    binding.imgCategoryItem.alpha = 0.5f
                } else {
                    binding.icLogoPremium.visibility = View.GONE
                    binding.imgCategoryItem.alpha = 1f
                }
            } else {
                binding.icLogoPremium.visibility = View.GONE
            }
            binding.txtBgName.text = itemData?.Name

            // The directory and file name are the last two "/" segments. For example,
            // "a/bgs/sky/1.jpg" gives NameOfDir "sky" and NameOfImg "1.jpg".
            val split = itemData?.fullpath
            val finalArray = split?.split("/")
            val NameOfImg: String? = finalArray?.get(finalArray.size - 1)
            val NameOfDir: String? = finalArray?.get(finalArray.size - 2)
            // Only exceptions thrown while the request is being built land here; Glide reports
            // load failures through its target callbacks instead.
            try {
                Glide.with(activity)
                    .load(APIConstant.media("https://cdn.example/assets/bgs/$NameOfDir/$NameOfImg"))
                    .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(ViewControll.setSimmerDrawble(activity))
                    .into(object : CustomTarget<Drawable>() {
                        // When Glide clears the target, the placeholder shimmer goes back as the
                        // background, so a released drawable is never left on screen.
                        override fun onLoadCleared(placeholder: Drawable?) {
                            binding.imgCategoryItem.background = placeholder
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            // The downloaded image becomes the view background, and
                            // bgRemoveImageUrl is then drawn as the foreground. The overlay is
                            // requested only after the background has loaded.
                            binding.imgCategoryItem.background = resource
                            Glide.with(activity)
                                .load(bgRemoveImageUrl)
                                .diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.imgCategoryItem)
                        }

                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }

            binding.imgCategoryItem.setOnClickListener {
                // The previous tile's label goes back to the ripple background and its container
                // to a black tint. Either view may already be gone, which the safe calls allow.
                if (SELECTED_FILTER_TEXT != null) {
                    SELECTED_FILTER_TEXT!!.get()?.setBackgroundResource(R.drawable.button_ripple_effect_reverse)
                    SELECTED_ITEM?.get()?.backgroundTintList =
                        ColorStateList.valueOf(activity.getColor(R.color.black))
                }
                // The tapped tile is highlighted right away, before the delayed selection below
                // runs.
                binding.txtBgName.setBackgroundResource(R.drawable.app_background_corner_light)
                binding.llBackground.setBackgroundTintList(null)

                // The references and the listener call run 500 ms after the tap, on the main
                // thread.
                Handler(Looper.getMainLooper()).postDelayed({

                    SELECTED_FILTER_TEXT =  WeakReference(binding.txtBgName)
                    SELECTED_ITEM = WeakReference(binding.llBackground)

                    if (("premium").equals(itemData?.bgType,true)) {
                        if (!Constants.IS_PREMIUM_UNLOCK) {
                            // The listener is non-null here because the adapter always passes its
                            // non-null constructor argument.
                            openWatchVideoAdDailog(itemData,backgroundSelectListner!!)
                        } else {
                            backgroundSelectListner?.backgroundSelect(itemData)
                        }
                    } else {
                        backgroundSelectListner?.backgroundSelect(itemData)
                    }
                },500)
            }
            // This applies the pending binding changes now, so a recycled holder does not show old
            // data for a frame.
            binding.executePendingBindings()
        }

        /**
         * Only the dialog's positive button reports the selection. On a negative click nothing is
         * reported, although the tile stays highlighted and stored as selected.
         */
        fun openWatchVideoAdDailog(itemData: Freebgs?,backgroundSelectListner:BackgroundSelectListner) {
            activity?.let {
                ViewControll.watchRewardAdDialog(activity,activity.getString(R.string.watch_ad_for_bg),object :
                    dialogPositiveClickListener {
                    override fun positiveClick() {
                         backgroundSelectListner.backgroundSelect(itemData)
                    }

                    override fun negativeClick() {

                    }
                })
            }
        }
    }
    // Every position gets its own view type
    override fun getItemViewType(position: Int): Int {
        // onCreateViewHolder ignores viewType and always inflates the same layout, so a holder is
        // only reused for the same position.
        return position
    }
    /**
     * The listener receives the tapped entry as bound, typed as nullable.
     */
    interface BackgroundSelectListner {
        fun backgroundSelect(itemData: Freebgs?)
    }
}
