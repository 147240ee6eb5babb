/*
 * Fetches the home category list for dataThemeType, caches it through PrefManager, and builds a
 * pager and a category strip from it. newInstance stores its arguments in companion fields that
 * onViewCreated and setAllCatData read later, so it must run before the view is created.
 * onCreateView inflates the binding and records the activity, and onViewCreated then starts the
 * request. On success, setAllCatData puts an "All" entry first, filters the categories by
 * themesFor, and links the two views: a tap on the strip moves the pager, and a page change
 * scrolls the strip.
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
import galdalix.nice.interactive.adapter.CategoryAdapter
import galdalix.nice.interactive.adapter.CategoryPagerAdapter
import galdalix.nice.interactive.databinding.FragmentSwipCategoryBinding
import galdalix.nice.interactive.model.HomeCategoryModel
import galdalix.nice.interactive.utils.AnimationUtils
import galdalix.nice.interactive.utils.Constants
import galdalix.nice.interactive.utils.PrefManager

/**
 * The category strip over a pager with one LoadCatDataFragment page per category: "All" (the
 * parent id) first, then the categories of dataType whose themesfor names themesFor.
 */
class SwipCategoryFragment : Fragment() {

    /**
     * Set in onCreateView. setAllCatData returns early while it is null.
     */
    private var swipCategoryBinding: FragmentSwipCategoryBinding? = null
    private var activityContext: Activity? = null

    companion object {
        /**
         * Becomes the id of the "All" entry and is also passed to the pager adapter.
         */
        private var catId: Int = 0
        private var themesFor = ""
        private var isCatListShow = true
        private var dataThemeType = ""

        /**
         * Arguments are kept in companion fields, as in CategoryListFragment, so the most recent
         * newInstance call decides what any instance shows.
         */
        fun newInstance(
            cid: Int, themesFortype: String, isCategoryListShow: Boolean,
            isFilterdataEnable: Boolean, dataType: String
        ): SwipCategoryFragment {
            catId = cid
            themesFor = themesFortype
            isCatListShow = isCategoryListShow
            dataThemeType = dataType
            return SwipCategoryFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        swipCategoryBinding = FragmentSwipCategoryBinding.inflate(inflater, container, false)
        activityContext = activity
        return swipCategoryBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnimationUtils.startCircularReveal(view, true)
        // This hides only the strip. The pager is still filled and can be swiped.
        swipCategoryBinding?.recyclerCategoryList?.visibility =
            if (isCatListShow) View.VISIBLE else View.GONE
        getAllCategoryList()
    }

    private fun getAllCategoryList() {
        // onFailure is empty, so after a failed request the pager never gets an adapter.
        APIManager.getHomeCategoryListAPI(dataThemeType, object : APICaller.APICallBack {
            override fun <T> onSuccess(modelclass: T): Class<T>? {
                // The cast expects the callback to hand over a HomeCategoryModel. Any other type
                // throws ClassCastException.
                val getCategoryModel = modelclass as HomeCategoryModel
                PrefManager.saveHomeCategoryDataModel(getCategoryModel)
                setAllCatData(getCategoryModel)
                return null
            }

            override fun onFailure() {
            }
        })
    }

    private fun setAllCatData(getCategoryModel: HomeCategoryModel) {
        // A null activity returns early. An activity that is not a FragmentActivity throws at the
        // cast instead of returning.
        val activity = activityContext as FragmentActivity? ?: return
        val binding = swipCategoryBinding ?: return
        val allCatData = ArrayList<HomeCategoryModel.Categories>()
        val itemAll = HomeCategoryModel.Categories()
        itemAll.id = "$catId"
        itemAll.name = "All"
        allCatData.add(itemAll)
        // A category is kept if any comma-separated, trimmed entry matches themesFor, ignoring
        // case. For example, themesFor "Girls" and themesfor "Boys, girls" give " girls", which
        // trims to a match. A null themesfor compares as null == true, which is false, so it is
        // dropped.
        for (item in getCategoryModel.categories) {
            if (themesFor == Constants.ALL || item.themesfor?.split(",")
                    ?.any { it.trim().equals(themesFor, true) } == true
            ) allCatData.add(item)
        }

        // The pager and the strip share the order of allCatData, so a page index equals a strip
        // position, which both callbacks below rely on.
        binding.viewPager.adapter = CategoryPagerAdapter(
            activity, ArrayList<HomeCategoryModel.Categories?>(allCatData), themesFor,
            dataThemeType, catId, binding.viewPager
        )
        binding.recyclerCategoryList.adapter = CategoryAdapter(activity, allCatData,
            object : CategoryAdapter.categoryItemClickListener {
                override fun itemClick(itemData: HomeCategoryModel.Categories, position: Int) {
                    binding.viewPager.currentItem = position
                }
            })
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.recyclerCategoryList.smoothScrollToPosition(position)
            }
        })
        // A category picked before opening (Constants.SELECTED_CAT_ITEM) opens on its page.
        Constants.SELECTED_CAT_ITEM?.let { selected ->
            val index = allCatData.indexOfFirst { it.name == selected.name }
            // index > 0 skips the "All" entry, which is already page 0, and the not-found result
            // -1. Matching is by name, and false jumps to the page without animation.
            if (index > 0) binding.viewPager.setCurrentItem(index, false)
        }
    }
}
