/*
 * Shows one category's GIF and video list in a staggered grid on a ViewPager2 page, loading it
 * from APIManager one page at a time. onCreate reads the category, filter and default category
 * from the arguments, and onViewCreated starts the first load, hooks a pagination scroll listener
 * and sets up swipe refresh. The API callback, the scroll listener and swipe refresh all share the
 * isLoading, isLastPage, currentPage and totalPages fields. Swipe refresh resets these fields to
 * pageStart before it reloads. Every load path reads the category name back from the RecyclerView
 * tag.
 */
package galdalix.nice.interactive.fragment

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2

import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.ApiUtils.APIManager
import galdalix.nice.interactive.adapter.GifListDataAdapter
import galdalix.nice.interactive.databinding.FragmentLoadGifVideoDataBinding
import galdalix.nice.interactive.loader.Loader
import galdalix.nice.interactive.model.HomeCategoryModel
import galdalix.nice.interactive.utils.StagerGridPaginationScrollListener

/**
 * Holds the list and paging state for a single pager page; the companion object remembers the most
 * recently created instance.
 */
class LoadGifVideoDataFragment : Fragment() {
    private var categoryListDataAdapter: GifListDataAdapter? = null
    private var activityContext: Activity? = null
    var categoryListBinding: FragmentLoadGifVideoDataBinding? = null
    /**
     * The scroll listener reads both flags through its isLastPage and isLoading overrides;
     * isLoading is set before each later page request and cleared when that request answers or
     * fails.
     */
    var isLastPage = false
    var isLoading = false
    private val pageStart = 1
    /**
     * Stays at pageStart until an empty later page arrives, so while currentPage grows past it,
     * the two differ and a loading footer is kept.
     */
    private var totalPages = pageStart
    /**
     * Page number sent to the API; the value pageStart marks a first-page load, which shows the
     * shimmer and replaces the adapter.
     */
    private var currentPage = pageStart

    /**
     * Each page's own arguments. newInstance puts them in the fragment's arguments, which onCreate
     * reads back, so every page keeps its own category, also when the system recreates it. The
     * pager cannot go in a Bundle, so a recreated page has none.
     */
    var itemCatData: HomeCategoryModel.Categories? = null
    var viewPager2: ViewPager2? = null
    private var filterDataBy = ""
    /**
     * Used as the fallback category when the first page of another category fails.
     */
    private var defaultCategoryId = 0
    private var defaultCategoryName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        itemCatData = arguments?.getSerializable("itemCatData") as HomeCategoryModel.Categories?
        filterDataBy = arguments?.getString("filterDataBy") ?: ""
        // A missing key yields 0, as does the call on an absent Bundle via the elvis.
        defaultCategoryId = arguments?.getInt("defaultCategoryId") ?: 0
        defaultCategoryName = arguments?.getString("defaultCategoryName") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        categoryListBinding = FragmentLoadGifVideoDataBinding.inflate(inflater, container, false)
        // Kept so onFailure can hide the Loader.
        activityContext = activity
        return categoryListBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        val catName = itemCatData?.name
        var catNamePass: String? = null
        // The RecyclerView tag keeps the category name once it has been set
        if (categoryListBinding?.recyclerviewCategoryAllData?.tag != null) {
            catNamePass = categoryListBinding?.recyclerviewCategoryAllData?.tag?.toString()
        } else {
            catNamePass = catName
        }
        // Keeping the name on the view lets later loads and refreshes reuse it.
        categoryListBinding?.recyclerviewCategoryAllData?.setTag(catNamePass)
        Log.e("tag===", "" + catNamePass)
        // With no name or no id, no first load starts, but the scroll listener and the refresh
        // listener are still attached.
        if (catNamePass != null) {
            // The id is a String turned into an Int here, so a non-numeric id throws
            // NumberFormatException.
            itemCatData?.id?.let { getCategoryDataListAPI(it.toInt(), catNamePass) }
        }
        addLoadMoreCategoryData()
        categoryListBinding?.swipeRefreshLayout?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Resolves the name the same way initView does: the tag first, then the category
                // name.
                val pCatName: String? = if (categoryListBinding?.recyclerviewCategoryAllData?.tag != null)
                    categoryListBinding?.recyclerviewCategoryAllData?.tag?.toString()
                else
                    itemCatData?.name
                itemCatData?.id?.let { catId ->
                    pCatName?.let { swipeRefreshData(catId, it) }
                }
            }
        })
    }

    fun getCategoryDataListAPI(catID: Int, catName: String) {
        // Only the first page shows the shimmer in place of the list; later pages rely on the
        // adapter's loading footer instead.
        if (currentPage == pageStart) {
            categoryListBinding?.llShimmerLayout?.shimmerLayout?.visibility = View.VISIBLE
            categoryListBinding?.recyclerviewCategoryAllData?.visibility = View.GONE
            categoryListBinding?.llShimmerLayout?.shimmerLayout?.startShimmer()
        }
        var catPass = catName
        // The name "All" goes to the API as an empty string; any other name is passed through
        // unchanged.
        if (catName == "All") {
            catPass = ""
        }
        APIManager.getDataFromCategory(filterDataBy, catID, catPass, currentPage, object : APICaller.APICallBack {
            override fun <T : Any?> onSuccess(modelclass: T): Class<T>? {
                categoryListBinding?.llShimmerLayout?.shimmerLayout?.stopShimmer()
                categoryListBinding?.swipeRefreshLayout?.isRefreshing = false
                categoryListBinding?.llShimmerLayout?.shimmerLayout?.visibility = View.GONE
                categoryListBinding?.recyclerviewCategoryAllData?.visibility = View.VISIBLE
                // currentPage is read when the answer arrives, so it reflects any reset done by
                // swipe refresh meanwhile.
                if (currentPage == pageStart) {
                    // A first page always gets a fresh adapter built from the result; with no
                    // attached activity the adapter becomes null and no rows are shown.
                    categoryListDataAdapter = activity?.let { GifListDataAdapter(it, modelclass) }
                    categoryListBinding?.recyclerviewCategoryAllData?.setAdapter(categoryListDataAdapter)
                } else {
                    // The footer is removed before appending so it stays below the new rows, and
                    // isLoading is cleared to allow the next page request. The answer carries no
                    // page count, so an empty page marks the end.
                    categoryListDataAdapter?.removeLoadingFooter()
                    isLoading = false
                    categoryListDataAdapter?.addAll(modelclass)
                    // Example: totalPages is 1, page 2 has rows, 2 != 1, so a footer is added;
                    // page 4 comes back empty, totalPages becomes 4 and isLastPage turns true.
                    if ((modelclass as List<*>).isEmpty()) totalPages = currentPage
                    if (currentPage != totalPages) categoryListDataAdapter?.addLoadingFooter() else isLastPage = true
                }
                return null
            }

            override fun onFailure() {
                try {
                    categoryListBinding?.llShimmerLayout?.shimmerLayout?.stopShimmer()
                    categoryListBinding?.llShimmerLayout?.shimmerLayout?.visibility = View.GONE
                    categoryListBinding?.swipeRefreshLayout?.isRefreshing = false
                    Loader.hide(activityContext!!)
                    // On a failed first page fall back to the default category
                    if (currentPage == pageStart) {
                        // The retry only happens when the failed id differs from the default, so a
                        // failing default category stops after one attempt; the empty name is sent
                        // as is.
                        if (catID != defaultCategoryId) getCategoryDataListAPI(defaultCategoryId, "")
                    } else {
                        isLoading = false
                        // Stepping back lets the next scroll request the same page number again.
                        currentPage--
                    }
                    categoryListDataAdapter?.removeLoadingFooter()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    private fun addLoadMoreCategoryData() {
        if (categoryListBinding?.recyclerviewCategoryAllData != null) {
            categoryListBinding?.recyclerviewCategoryAllData?.addOnScrollListener(object :
                StagerGridPaginationScrollListener(categoryListBinding?.recyclerviewCategoryAllData?.layoutManager as StaggeredGridLayoutManager) {
                override fun onScrollStateChanged(newState: Int) {
                    // Block pager swipes while the list is being dragged
                    when (newState) {
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            viewPager2?.setUserInputEnabled(false)
                        }
                        // Pager input returns as soon as the drag ends, even while the list is
                        // still settling.
                        RecyclerView.SCROLL_STATE_SETTLING, RecyclerView.SCROLL_STATE_IDLE -> {
                            viewPager2?.setUserInputEnabled(true)
                        }
                    }
                }

                override fun loadMoreItems() {
                    // Both changes happen before the delayed request, so scroll callbacks during
                    // the delay already see a load in progress.
                    isLoading = true
                    currentPage++
                    if (currentPage == 2) {
                        categoryListDataAdapter?.addLoadingFooter()
                    }
                    // Waits 500 ms on the current thread's looper, then resolves the name as
                    // initView does and requests currentPage.
                    Handler(Looper.myLooper()!!).postDelayed({
                        val catName = itemCatData?.name
                        var catNamePass: String? = null
                        if (categoryListBinding?.recyclerviewCategoryAllData?.tag != null) {
                            catNamePass = categoryListBinding?.recyclerviewCategoryAllData?.tag?.toString()
                        } else {
                            catNamePass = catName
                        }
                        if (catNamePass != null) {
                            getCategoryDataListAPI(itemCatData?.id!!.toInt(), catNamePass)
                        }
                    }, 500)
                }

                // Equals pageStart until an empty page has been received.
                override fun getTotalPageCount(): Int {
                    return totalPages
                }

                override fun isLastPage(): Boolean {
                    return this@LoadGifVideoDataFragment.isLastPage
                }

                override fun isLoading(): Boolean {
                    return this@LoadGifVideoDataFragment.isLoading
                }
            })
        }
    }

    /**
     * Changes the category in place without reloading; once the tag is set, later loads still take
     * the name from the tag but take the id from here.
     */
    fun updateItemData(categoryId: String, categoryName: String) {
        itemCatData?.id = categoryId
        itemCatData?.name = categoryName
    }

    /**
     * Resets every paging field to its start value, so the answer is handled as a first page and
     * builds a new adapter.
     */
    fun swipeRefreshData(categoryId: String, categoryName: String) {
        isLoading = false
        isLastPage = false
        totalPages = pageStart
        currentPage = pageStart
        // Empties the current list while the new first page loads.
        categoryListDataAdapter?.clearRecyclerview()
        getCategoryDataListAPI(categoryId.toInt(), categoryName)
    }

    fun performSwipeRefresh() {
        // Starts the refresh spinner from code, then follows the same path as a user's swipe.
        categoryListBinding?.swipeRefreshLayout?.isRefreshing = true
        val pCatName: String? = categoryListBinding?.recyclerviewCategoryAllData?.tag?.toString() ?: itemCatData?.name
        itemCatData?.id?.let { catId ->
            pCatName?.let { swipeRefreshData(catId, it) }
        }
    }

    companion object {
        /**
         * Shared by all pages; it always points at the fragment made by the latest newInstance
         * call.
         */
        private var loadGifVideoDataFragment: LoadGifVideoDataFragment? = null

        /**
         * Each call replaces the instance returned by getInstance.
         */
        fun newInstance(data: HomeCategoryModel.Categories?, filterBy: String, defaultCatId: Int, defaultCatName: String, viewPager: ViewPager2): LoadGifVideoDataFragment {
            loadGifVideoDataFragment = LoadGifVideoDataFragment()
            loadGifVideoDataFragment!!.arguments = Bundle().apply {
                putSerializable("itemCatData", data)
                putString("filterDataBy", filterBy)
                putInt("defaultCategoryId", defaultCatId)
                putString("defaultCategoryName", defaultCatName)
            }
            loadGifVideoDataFragment!!.viewPager2 = viewPager
            return loadGifVideoDataFragment!!
        }

        /**
         * Returns null until newInstance has run; when several pages have been created, it returns
         * the last one made.
         */
        fun getInstance(): LoadGifVideoDataFragment? {
            return loadGifVideoDataFragment
        }
    }
}
