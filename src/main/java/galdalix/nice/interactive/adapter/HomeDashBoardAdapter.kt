/*
 * Shows each dashboard category as a card with a blurred background image and a sharp foreground
 * image, and on a tap opens the screen matched to that category. The adapter keeps the list and
 * the click listener, and passes the listener into each view holder's bindItem on every bind. The
 * holder builds one image address from the first image of the category and loads it twice: once
 * with Glide, blurred, and once with Coil. A tap is held back by 500 ms and guarded by a flag that
 * all holders share, so only one tap is handled in that window.
 */
package galdalix.nice.interactive.adapter

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.ItemHomeDashboardImageBinding
import galdalix.nice.interactive.fragment.CategoryListFragment
import galdalix.nice.interactive.fragment.SwipCategoryFragment
import galdalix.nice.interactive.fragment.SwipVideoGifCategoryFragment
import galdalix.nice.interactive.model.DashBoardDataModel
import galdalix.nice.interactive.utils.Constants
import galdalix.nice.interactive.utils.ViewControll
import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * The activity is kept both for fragment navigation and for the image loaders inside each view
 * holder.
 */
class HomeDashBoardAdapter(context: Activity, homeDashBoardList: ArrayList<DashBoardDataModel.MainCategories>?, itemClickListener: itemClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    //class variables
    private var homeDashBoardList: ArrayList<DashBoardDataModel.MainCategories> = ArrayList()
    private var activity: Activity
    private var dashBoardItemClickListener: itemClickListener?

    // init block
    init {
        this.activity = context
        // Passing a null list throws here; otherwise the adapter keeps the caller's own list, not
        // a copy.
        this.homeDashBoardList = homeDashBoardList!!
        this.dashBoardItemClickListener = itemClickListener
    }

    /**
     * Used for the two categories that are handed back to the host instead of opening a fragment
     * here.
     */
    interface itemClickListener {
        fun BlackAndWhiteClick(isFrom: String)
    }

    /**
     *
     * override methods
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The activity given to the adapter, not the parent's context, is the one handed to the
        // holder for loading and navigation.
        val binding: ItemHomeDashboardImageBinding =
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_home_dashboard_image, parent, false)
        return RecyclerViewViewHolder(binding, activity)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemData: DashBoardDataModel.MainCategories = homeDashBoardList[position]
        // The listener must be set by this point, because the holder needs it for its click
        // routing.
        if (itemData != null) (holder as RecyclerViewViewHolder).bindItem(itemData, dashBoardItemClickListener!!)
    }


    /**
     * Each position gets its own view type, so RecyclerView only reuses a holder for the same
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemCount(): Int {
        return homeDashBoardList.size
    }

    class RecyclerViewViewHolder(binding: ItemHomeDashboardImageBinding, activity: Activity?) : RecyclerView.ViewHolder(binding.root) {
        private companion object {
            /**
             * This lives in the companion object, so all holders share one flag. A tap on any card
             * blocks taps on every other card until the delayed action has run.
             */
            var isClickPending = false
        }

        var binding: ItemHomeDashboardImageBinding
        var activity: Activity

        init {
            this.binding = binding;
            // A null activity throws at construction, so bindItem can use it without checks.
            this.activity = activity!!

        }

        /**
         *
         * set adapter view data on their particular fields
         */
        fun bindItem(itemData: DashBoardDataModel.MainCategories, itemClickListener: itemClickListener) {
            // Any failure while building the address or starting a load is printed and skipped, so
            // the titles and the click listener below are still set.
            try {
                // the last two path segments of the first image name the remote file
                val fillpath =
                    (itemData.concatenatedImages.get(0)).fullPath?.split("/")
                // For example, a fullPath of "a/b/folder/pic.png" splits into four parts, giving
                // fillpath1 "pic.png" and fillpath2 "folder". A path with fewer than two segments,
                // or an empty image list, throws and lands in the catch.
                val fillpath1 = fillpath?.get(fillpath.size - 1)
                val fillpath2 = fillpath?.get(fillpath.size - 2)
                    // Glide caches both the source and the transformed result on disk, and blurs
                    // the image with radius 25 at sampling 10 for the background.
                    Glide.with(activity!!)
                        .load(APIConstant.media("https://cdn.example/uploads/face-themes/" + fillpath2 + "/" + fillpath1))
                        .transform(BlurTransformation(25, 10))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(ViewControll.setSimmerDrawble(activity))
                        .into(binding.imgBackground)


                // The same address is loaded without a blur into the foreground image through
                // Coil's shared loader, with disk caching on.
                val imageLoader = Coil.imageLoader(binding.imgCategoryItem1.context)
                val request = ImageRequest.Builder(activity)
                    .diskCachePolicy(CachePolicy.ENABLED)
                    .data(APIConstant.media("https://cdn.example/uploads/face-themes/" + fillpath2 + "/" + fillpath1))
                    .target(binding.imgCategoryItem1)
                    .placeholder(ViewControll.setSimmerDrawble(activity))
                    .build()
                imageLoader.enqueue(request)


            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            // The shadow background changes at once to show the tap. The navigation runs 500 ms
            // later on the main thread.
            binding.viewFliper.setOnClickListener {
                // Taps that come while a delayed action is pending are dropped.
                if (isClickPending) return@setOnClickListener
                isClickPending = true
                binding.llShadow.setBackgroundResource(R.drawable.app_background)
                Handler(Looper.getMainLooper()).postDelayed({
                    isClickPending = false
                    // The flag is cleared first, before any navigation call, and the selected
                    // category item is reset before the new screen opens.
                    Constants.SELECTED_CAT_ITEM = null
                    // The match against title2 ignores case, and the first matching branch wins.
                    // The five people categories open a swipe screen with id 0 and their own type
                    // name, and send true for the fourth flag.
                    if (itemData.title2.equals(Constants.MEN, true)) {
                        ViewControll.attachFragment(
                            activity,
                            SwipCategoryFragment.newInstance(0, Constants.MEN, true, true, ""),
                            SwipCategoryFragment::class.java.simpleName
                        )
                    } else if (itemData.title2.equals(Constants.WOMEN, true)) {
                        ViewControll.attachFragment(
                            activity,
                            SwipCategoryFragment.newInstance(0, Constants.WOMEN, true, true, ""),
                            SwipCategoryFragment::class.java.simpleName
                        )
                    } else if (itemData.title2.equals(Constants.GIRL, true)) {
                        ViewControll.attachFragment(
                            activity,
                            SwipCategoryFragment.newInstance(0, Constants.GIRL, true, true,""),
                            SwipCategoryFragment::class.java.simpleName
                        )
                    } else if (itemData.title2.equals(Constants.BOY, true)) {
                        ViewControll.attachFragment(
                            activity,
                            SwipCategoryFragment.newInstance(0, Constants.BOY, true, true,""),
                            SwipCategoryFragment::class.java.simpleName
                        )
                    } else if (itemData.title2.equals(Constants.COUPLE, true)) {
                        ViewControll.attachFragment(
                            activity,
                            SwipCategoryFragment.newInstance(0, Constants.COUPLE, true, true,""),
                            SwipCategoryFragment::class.java.simpleName
                        )
                    } else if (itemData.title2.equals(Constants.STICKERS, true)) {
                        // From here on, the branches pass the item's cid, which throws if it is
                        // null. They also pass the ALL type, false for the fourth flag, and a
                        // content kind.
                        ViewControll.attachFragment(
                            activity,
                            SwipCategoryFragment.newInstance(itemData.cid!!, Constants.ALL, true, false, Constants.STICKER),
                            SwipCategoryFragment::class.java.simpleName
                        )

                    } else if (itemData.title2.equals(Constants.GIF, true)) {
                        ViewControll.attachFragment(
                            activity,
                            SwipVideoGifCategoryFragment.newInstance(itemData.cid!!, Constants.ALL, true, false, Constants.gif),
                            SwipVideoGifCategoryFragment::class.java.simpleName
                        )
                    } else if (itemData.title2.equals(Constants.VIDEOS, true)) {
                        ViewControll.attachFragment(
                            activity,
                            SwipVideoGifCategoryFragment.newInstance(itemData.cid!!, Constants.ALL, true, false, Constants.VIDEO),
                            SwipVideoGifCategoryFragment::class.java.simpleName
                        )
                    } else if (itemData.title2.equals(Constants.COUPLE_VIDEOS, true)) {
                        ViewControll.attachFragment(
                            activity,
                            SwipVideoGifCategoryFragment.newInstance(itemData.cid!!, Constants.ALL, true, false, Constants.COUPLE_VIDEO),
                            SwipVideoGifCategoryFragment::class.java.simpleName
                        )
                    } else if (itemData.title2.equals(Constants.HEAD_SHOTS, true)) {
                        ViewControll.attachFragment(
                            activity,
                            CategoryListFragment.newInstance(itemData.cid!!, Constants.ALL, false, false,""),
                            CategoryListFragment::class.java.simpleName
                        )
                    } else if (itemData.title2.equals(Constants.WHITE, true)) {
                        // These two branches open no fragment here. They tell the host which tool
                        // was chosen, using a fixed constant.
                        itemClickListener.BlackAndWhiteClick(Constants.BLACK_WHITE_TO_COLOR);

                    } else if (itemData.title2.equals(Constants.ENHANCE, true)) {
                        itemClickListener.BlackAndWhiteClick(Constants.PHOTO_ENHANCER);
                    } else {
                        // Any title that matches no branch above is treated as a festival category
                        // in the video and GIF screen.
                        ViewControll.attachFragment(
                            activity,
                            SwipVideoGifCategoryFragment.newInstance(itemData.cid!!, Constants.ALL, true, false, Constants.FESTIVAL),
                            SwipVideoGifCategoryFragment::class.java.simpleName
                        )

                    }

                    // Restores the black shadow after routing, so it runs for every branch,
                    // including the listener callbacks.
                    binding.llShadow.setBackgroundColor(activity.getColor(R.color.black))
                }, 500)

            }
            binding.txtTitle1.text = itemData.title1
            binding.txtTitle2.text = itemData.title2
            // Applies the pending binding changes now rather than on the next frame, so a recycled
            // holder shows the new titles at once.
            binding.executePendingBindings()
        }


    }
}
