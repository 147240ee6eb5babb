/*
 * Loads the category list for dataThemeType, caches it through PrefManager, and builds one list:
 * an "All" entry using catId, followed by the categories that pass the themesFor filter. That same
 * list feeds both the ViewPager2 adapter and the category strip adapter, so index i means the same
 * category in both. Taps in the strip move the pager, and page changes scroll the strip and
 * refresh its cell. Loading starts from onViewCreated because the adapters need the binding.
 */
package galdalix.nice.interactive.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.ApiUtils.APIManager
import galdalix.nice.interactive.adapter.GifVideoCategoryAdapter
import galdalix.nice.interactive.adapter.VideoGifCategoryPagerAdapter
import galdalix.nice.interactive.databinding.FragmentSwipGifVideoCategoryBinding
import galdalix.nice.interactive.model.HomeCategoryModel
import galdalix.nice.interactive.utils.AnimationUtils
import galdalix.nice.interactive.utils.Constants
import galdalix.nice.interactive.utils.PrefManager

/**
 * The GIF/video form of SwipCategoryFragment: one LoadGifVideoDataFragment page per category of
 * dataType, "All" (the parent id) first, with the strip's highlight following the pages.
 */
class SwipVideoGifCategoryFragment : Fragment() {

    /**
     * Set in onCreateView; setAllCatData returns early while it is null, so a response with no
     * binding builds nothing.
     */
    private var swipGifVideoBinding: FragmentSwipGifVideoCategoryBinding? = null
    /**
     * Cast to FragmentActivity in setAllCatData and handed to both adapters; if it is null, setup
     * stops.
     */
    private var activityContext: Activity? = null

    companion object {
        /**
         * Becomes the id of the "All" entry at index 0.
         */
        private var catId: Int = 0
        /**
         * Constants.ALL keeps every category; any other value keeps a category only when one
         * comma-separated entry of its themesfor matches, ignoring case and surrounding spaces.
         */
        private var themesFor = ""
        /**
         * Decides only whether the strip is visible; the pager is built either way.
         */
        private var isCatListShow = true
        /**
         * Passed to the category API as the type to fetch.
         */
        private var dataThemeType = ""

        /**
         * Arguments are kept in companion fields, as in GifListFragment, so the most recent
         * newInstance call decides what any instance shows.
         */
        fun newInstance(
            cid: Int, themesFortype: String, isCategoryListShow: Boolean,
            isFilterdataEnable: Boolean, dataType: String
        ): SwipVideoGifCategoryFragment {
            catId = cid
            themesFor = themesFortype
            isCatListShow = isCategoryListShow
            dataThemeType = dataType
            return SwipVideoGifCategoryFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        swipGifVideoBinding = FragmentSwipGifVideoCategoryBinding.inflate(inflater, container, false)
        activityContext = activity
        // The !! holds because the binding was assigned two lines above.
        return swipGifVideoBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnimationUtils.startCircularReveal(view, true)
        swipGifVideoBinding?.recyclerCategoryList?.visibility =
            if (isCatListShow) View.VISIBLE else View.GONE
        // Runs on each view creation, so a recreated view fetches again and rebuilds both
        // adapters.
        getAllCategoryList()
    }

    private fun getAllCategoryList() {
        APIManager.getHomeCategoryListAPI(dataThemeType, object : APICaller.APICallBack {
            override fun <T> onSuccess(modelclass: T): Class<T>? {
                // The cast assumes the callback delivers a HomeCategoryModel; any other type
                // throws ClassCastException here.
                val getCategoryModel = modelclass as HomeCategoryModel
                // Saved before the UI checks, so the data is cached even when setAllCatData
                // returns early.
                PrefManager.saveHomeCategoryDataModel(getCategoryModel)
                setAllCatData(getCategoryModel)
                return null
            }

            override fun onFailure() {
            }
        })
    }

    private fun setAllCatData(getCategoryModel: HomeCategoryModel) {
        val activity = activityContext as FragmentActivity? ?: return
        val binding = swipGifVideoBinding ?: return
        val allCatData = ArrayList<HomeCategoryModel.Categories>()
        val itemAll = HomeCategoryModel.Categories()
        // For example, newInstance(12, ...) gives "All" the id "12".
        itemAll.id = "$catId"
        itemAll.name = "All"
        allCatData.add(itemAll)
        for (item in getCategoryModel.categories) {
            // With themesFor "gif", a themesfor of "video, GIF" splits into "video" and " GIF",
            // and the trimmed "GIF" matches, so it is kept. A null themesfor yields null, which is
            // not true, so that item is dropped unless the filter is ALL.
            if (themesFor == Constants.ALL || item.themesfor?.split(",")
                    ?.any { it.trim().equals(themesFor, true) } == true
            ) allCatData.add(item)
        }

        // Copied into a list with nullable elements for the pager's type, in the same order, so
        // page i is strip item i.
        binding.viewPager.adapter = VideoGifCategoryPagerAdapter(
            activity, ArrayList<HomeCategoryModel.Categories?>(allCatData), themesFor,
            catId, binding.viewPager
        )
        binding.recyclerCategoryList.adapter = GifVideoCategoryAdapter(activity, allCatData,
            object : GifVideoCategoryAdapter.categoryItemClickListener {
                override fun itemClick(itemData: HomeCategoryModel.Categories, position: Int) {
                    // Changing the page fires onPageSelected below, which scrolls the strip to the
                    // tapped position.
                    binding.viewPager.currentItem = position
                }
            })
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // findViewHolderForAdapterPosition returns null when that cell is not laid out
                // yet; the highlight update is then skipped.
                binding.recyclerCategoryList.smoothScrollToPosition(position)
                (binding.recyclerCategoryList.findViewHolderForAdapterPosition(position)
                        as GifVideoCategoryAdapter.RecyclerViewViewHolder?)?.updateItemLayout()
            }
        })
    }
}
