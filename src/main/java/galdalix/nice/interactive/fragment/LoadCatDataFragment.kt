/*
 * Shows one category's items as a paged list inside a ViewPager2 page, fetching each page through
 * APIManager.getDataFromCategory and handing results to CategoryListDataAdapter. initView requests
 * the first page, attaches a PaginationScrollListener that asks for the next page after a 500 ms
 * delay, and wires pull-to-refresh to reset paging. The scroll listener and the API callback share
 * currentPage, isLoading, isLastPage and totalPages: the listener raises currentPage and sets
 * isLoading, and the callback clears it and decides whether another page may follow. The category
 * id is kept in the RecyclerView's tag, with itemCatData.id as fallback.
 */
package galdalix.nice.interactive.fragment

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.ApiUtils.APIManager
import galdalix.nice.interactive.adapter.CategoryListDataAdapter
import galdalix.nice.interactive.databinding.FragmentLoadCatDataBinding
import galdalix.nice.interactive.loader.Loader
import galdalix.nice.interactive.model.HomeCategoryModel
import galdalix.nice.interactive.utils.PaginationScrollListener

class LoadCatDataFragment : Fragment() {

    /**
     * Set in onCreateView; both API callbacks dereference it with !! when hiding the Loader.
     */
    private var activityContext: Activity? = null
    internal var categoryListBinding: FragmentLoadCatDataBinding? = null
    internal var categoryListDataAdapter: CategoryListDataAdapter? = null
    private val pageStart = 1
    internal var isLoading = false
    internal var isLastPage = false
    /**
     * Starts at 1 and is lowered to the current page only when an empty page arrives, so it is no
     * real page count until then.
     */
    internal var totalPages = 1
    internal var currentPage = pageStart

    /**
     * Each page's own arguments. newInstance puts them in the fragment's arguments, which onCreate
     * reads back, so every page keeps its own category, also when the system recreates it. The
     * pager cannot go in a Bundle, so a recreated page has none.
     */
    var itemCatData: HomeCategoryModel.Categories? = null
    internal var viewPager2: ViewPager2? = null
    /**
     * When empty, requests send an empty category name and the first-page fallback uses id 0.
     */
    internal var dataThemeType: String = ""
    /**
     * Read only as the fallback id when a first page fails and dataThemeType is not empty.
     */
    private var defaultCategoryId: Int = 0
    private var filterDataBy: String = ""

    companion object {

        fun newInstance(
            itemData: HomeCategoryModel.Categories?,
            filterBy: String,
            dataType: String,
            defaultCatId: Int,
            viewPager: ViewPager2
        ): LoadCatDataFragment {
            val fragment = LoadCatDataFragment()
            fragment.arguments = Bundle().apply {
                putSerializable("itemCatData", itemData)
                putString("filterDataBy", filterBy)
                putString("dataThemeType", dataType)
                putInt("defaultCategoryId", defaultCatId)
            }
            fragment.viewPager2 = viewPager
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        itemCatData = arguments?.getSerializable("itemCatData") as HomeCategoryModel.Categories?
        filterDataBy = arguments?.getString("filterDataBy") ?: ""
        dataThemeType = arguments?.getString("dataThemeType") ?: ""
        // Bundle.getInt already yields 0 for a missing key; the elvis only covers a null arguments
        // bundle.
        defaultCategoryId = arguments?.getInt("defaultCategoryId") ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Not attached to the container here because the fragment manager adds the returned view;
        // the binding is kept for the callbacks.
        categoryListBinding = FragmentLoadCatDataBinding.inflate(inflater, container, false)
        activityContext = activity
        return categoryListBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Null when dataThemeType is set but the category has no name, and then the request below
        // is skipped.
        val categoryName = if (dataThemeType.isEmpty()) {
            ""
        } else {
            itemCatData?.name
        }
        // The tag carries the id so refresh and load-more read it back with toString, for example
        // tag "12" gives "12" and then 12 through toInt.
        categoryListBinding?.recyclerviewCategoryAllData?.tag = itemCatData?.id!!

        categoryName?.let {
            itemCatData?.id!!.toInt().let { it1 ->
                getCategoryDataListAPI(
                    it1,
                    categoryName
                )
            }
        }

        // The listener casts the RecyclerView's layout manager to LinearLayoutManager when it is
        // built, so any other manager throws here.
        addLoadMoreCategoryData()

        categoryListBinding?.swipeRefreshLayout?.setOnRefreshListener {

            val categoryId = categoryListBinding?.recyclerviewCategoryAllData?.tag?.toString() ?: itemCatData?.id!!
            val categoryName = if (dataThemeType.isEmpty()) {
                ""
            } else {
                itemCatData?.name
            }

            categoryName?.let { swipeRefreshData(categoryId, it) }
        }
    }

    internal fun getCategoryDataListAPI(categoryId: Int, categoryName: String) {

        // Only the first page swaps the list for the shimmer placeholder; later pages show a
        // loading footer instead.
        if (currentPage == pageStart) {
            categoryListBinding?.llShimmerLayout?.shimmerLayout?.visibility = View.VISIBLE
            categoryListBinding?.recyclerviewCategoryAllData?.visibility = View.GONE

            categoryListBinding?.llShimmerLayout?.shimmerLayout?.startShimmer()
        }

        // The name "All" is sent as an empty string, so "All" on page 3 requests ("", 3).
        APIManager.getDataFromCategory(
            filterDataBy,
            categoryId,
            if (categoryName == "All") "" else categoryName,
            currentPage,
            object : APICaller.APICallBack {
                // The result is passed to the adapter unchanged, and null is returned.
                override fun <T> onSuccess(modelclass: T): Class<T>? {
                    Loader.hide(activityContext!!)
                    categoryListBinding?.llShimmerLayout?.shimmerLayout?.stopShimmer()
                    categoryListBinding?.swipeRefreshLayout?.isRefreshing = false
                    categoryListBinding?.llShimmerLayout?.shimmerLayout?.visibility = View.GONE
                    categoryListBinding?.recyclerviewCategoryAllData?.visibility = View.VISIBLE

                    if (currentPage == pageStart) {
                        // A first page, including one after refresh, replaces the adapter; if the
                        // activity is gone, the list is left without one.
                        categoryListDataAdapter = activity?.let {
                            CategoryListDataAdapter(it, modelclass)
                        }
                        categoryListBinding?.recyclerviewCategoryAllData?.adapter =
                            categoryListDataAdapter
                    } else {
                        // The footer is removed before appending so it does not end up between old
                        // and new items, and clearing isLoading lets the listener fire again.
                        categoryListDataAdapter?.removeLoadingFooter()
                        isLoading = false
                        categoryListDataAdapter?.addAll(modelclass)
                        // The answer carries no page count, so an empty page marks the end. For
                        // later pages, the footer is re-added until currentPage reaches
                        // totalPages. For example, with 5 full pages, pages 2 to 5 get a footer
                        // and the empty page 6 sets isLastPage.
                        if ((modelclass as List<*>).isEmpty()) totalPages = currentPage
                        if (currentPage != totalPages) categoryListDataAdapter?.addLoadingFooter() else isLastPage =
                            true
                    }
                    return null
                }

                override fun onFailure() {

                    // Every step of failure handling sits in this try, so an exception is printed
                    // and the rest is skipped.
                    try {
                        categoryListBinding?.llShimmerLayout?.shimmerLayout?.stopShimmer()
                        categoryListBinding?.llShimmerLayout?.shimmerLayout?.visibility = View.GONE
                        Loader.hide(activityContext!!)
                        categoryListBinding?.swipeRefreshLayout?.isRefreshing = false

                        // If the first page fails, it is requested again with an empty name, unless
                        // it already was that request. The id is 0 when dataThemeType is empty, or
                        // defaultCategoryId otherwise.
                        if (currentPage == pageStart && !(categoryName == "" && categoryId == (if (dataThemeType == "") 0 else defaultCategoryId))) {
                            if (dataThemeType == "") getCategoryDataListAPI(
                                0,
                                ""
                            ) else getCategoryDataListAPI(
                                defaultCategoryId,
                                ""
                            )
                        }
                        // On a failed later page, currentPage steps back so the next scroll asks
                        // for the same page again, for example page 4 fails, currentPage becomes
                        // 3, and the next load-more raises it to 4.
                        if (categoryListDataAdapter != null) categoryListDataAdapter?.removeLoadingFooter()
                        if (currentPage > pageStart) {
                            isLoading = false
                            currentPage -= 1
                        }
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                }
            })
    }

    private fun addLoadMoreCategoryData() {

        categoryListBinding?.recyclerviewCategoryAllData?.addOnScrollListener(object :
            PaginationScrollListener(categoryListBinding?.recyclerviewCategoryAllData?.layoutManager as LinearLayoutManager) {
            override fun isLastPage(): Boolean {
                return isLastPage
            }

            override fun isLoading(): Boolean {
                return isLoading
            }

            override fun loadMoreItems() {
                // isLoading is set before the delay so further scroll events do not queue a second
                // request for the same page.
                isLoading = true
                currentPage += 1

                // Only the move to page 2 adds a footer here; for later pages onSuccess has
                // already re-added it.
                if (currentPage == pageStart + 1) categoryListDataAdapter?.addLoadingFooter()

                // Posts on the looper of the thread running the scroll callback, which must have
                // one because of the !!.
                Handler(Looper.myLooper()!!).postDelayed({

                    val categoryName = if (dataThemeType.isEmpty()) {
                        ""
                    } else {
                        itemCatData?.name
                    }
                    // The tag is preferred over itemCatData.id, and either one must parse as an
                    // Int.
                    val categoryId =
                        if (categoryListBinding?.recyclerviewCategoryAllData?.tag != null) categoryListBinding?.recyclerviewCategoryAllData?.tag?.toString()
                        else itemCatData?.id

                    if (categoryName != null && categoryId != null) categoryId.toInt()
                        .let { getCategoryDataListAPI(it, categoryName) }

                }, 500L)
            }

            // Feeds the listener the same totalPages that onSuccess lowers when a page comes back
            // empty.
            override fun getTotalPageCount(): Int {
                return totalPages
            }

            // Pager swiping is turned off while the list is dragged and back on when it settles
            // or goes idle.
            override fun onScrollStateChanged(newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        viewPager2?.isUserInputEnabled = false
                    }
                    RecyclerView.SCROLL_STATE_SETTLING, RecyclerView.SCROLL_STATE_IDLE -> {
                        viewPager2?.isUserInputEnabled = true
                    }
                }
            }
        })
    }

    /**
     * Changes only itemCatData; load-more and refresh read the id from the RecyclerView tag first,
     * and the name from itemCatData only when dataThemeType is not empty.
     */
    fun updateItemData(categoryId: String, categoryName: String) {
        itemCatData?.id = categoryId
        itemCatData?.name = categoryName
    }

    /**
     * Resetting currentPage to pageStart makes the next response take the first-page path:
     * shimmer, a new adapter and no footer. A non-numeric id makes toInt throw.
     */
    fun swipeRefreshData(categoryId: String, categoryName: String) {
        isLoading = false
        isLastPage = false
        totalPages = 1
        currentPage = pageStart
        categoryListDataAdapter?.clearRecyclerview()
        getCategoryDataListAPI(categoryId.toInt(), categoryName)
    }
}
