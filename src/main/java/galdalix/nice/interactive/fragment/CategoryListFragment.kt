/*
 * Shows a strip of categories above a paged, pull-to-refresh list of items fetched for the chosen
 * category. Changing the category, applying a filter or refreshing reloads the list from page one.
 * onCreate turns the arguments into itemCatData, whose cid and cname every request in
 * getCategoryDataListAPI reads. initView then loads the strip (when isCatListShow is set) and the
 * first page, and attaches the pagination listener. Strip clicks, swipe refresh and the filter
 * popup all go through refershDataAccordingCategory, which replaces itemCatData and resets paging.
 * currentPage, totalPages, isLoading and isLastPage are shared by the scroll listener, which
 * advances the page, and the request callbacks, which settle it.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.ApiUtils.APIManager
import galdalix.nice.interactive.R
import galdalix.nice.interactive.adapter.CategoryAdapter
import galdalix.nice.interactive.adapter.CategoryListDataAdapter
import galdalix.nice.interactive.databinding.FragmentCategoryListBinding
import galdalix.nice.interactive.interfaces.FilterDataListener
import galdalix.nice.interactive.loader.Loader
import galdalix.nice.interactive.model.DashBoardDataModel
import galdalix.nice.interactive.model.HomeCategoryModel
import galdalix.nice.interactive.utils.AnimationUtils
import galdalix.nice.interactive.utils.Constants
import galdalix.nice.interactive.utils.DisplayPopupControll
import galdalix.nice.interactive.utils.PaginationScrollListener
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.utils.ViewControll

/**
 * Serves as the click listener for rlFilter and as the FilterDataListener handed to the filter
 * popup, so both filter steps land in this class.
 */
class CategoryListFragment : Fragment(), View.OnClickListener, FilterDataListener {

    var categoryListBinding: FragmentCategoryListBinding? = null
    /**
     * A new adapter is built for each first page in onSuccess. Later pages append to it, and it
     * holds the loading footer.
     */
    var categoryListDataAdapter: CategoryListDataAdapter? = null
    /**
     * Captured in onCreateView. Used to build CategoryAdapter and, with !!, in Loader.hide inside
     * both request callbacks.
     */
    private var activityContext: Activity? = null
    /**
     * Read by the PaginationScrollListener through isLastPage(). It is set when a page comes back
     * with currentPage equal to totalPages.
     */
    var isLastPage = false
    var isLoading = false
    private var categoryAdapter: CategoryAdapter? = null
    /**
     * Set by strip clicks and by the name match in setAllCatData. separateCatThemesFor compares
     * against it to refresh Constants.SELECTED_CAT_ITEM.
     */
    private var selectedCatItem: HomeCategoryModel.Categories? = null
    private var selectedItemPosition = 0
    /**
     * When currentPage equals this, a request counts as a first page: it shows the shimmer, builds
     * a new adapter, and can fall back to "All" on failure.
     */
    private val pageStart = 1
    /**
     * Stays 1 until an empty page arrives. For example, pages 2 and 3 return items, so 2 != 1 and
     * 3 != 1 and the footer is re-added. Page 4 returns empty, so totalPages becomes 4, which
     * equals currentPage and sets isLastPage.
     */
    var totalPages = 1
    var currentPage: Int = pageStart
    /**
     * Theme value sent with every request and used to pick categories for the strip. It starts as
     * themesFor and is replaced by the stored filter in dataFilterBycategory.
     */
    private var filterDataBy = ""
    /**
     * The current category. A null cid makes getCategoryDataListAPI skip the request entirely.
     */
    private var itemCatData: DashBoardDataModel.MainCategories? = null
    /**
     * Used as the id of the "All" strip entry and as the fallback id when dataThemeType is not
     * empty.
     */
    private var catId: Int?=0
    private var themesFor = ""
    private var isCatListShow = true
    private var isFilterDataEnable =false
    /**
     * When empty, requests send an empty category name and the failure fallback uses id 0 instead
     * of catId.
     */
    private var dataThemeType=""

    companion object {
        /**
         * Arguments are kept in the fragment's arguments, which onCreate reads back, so each
         * instance shows its own, also when the system recreates it.
         */
        fun newInstance(cid: Int, themesFortype: String, isCategoryListShow:Boolean
        ,isFilterdataEnable:Boolean,dataType:String): CategoryListFragment {
            val fragment = CategoryListFragment()
            fragment.arguments = Bundle().apply {
                putInt("catId", cid)
                putBoolean("isCatListShow", isCategoryListShow)
                putBoolean("isFilterDataEnable", isFilterdataEnable)
                putString("themesFor", themesFortype)
                putString("dataThemeType", dataType)
            }
            return fragment
        }
    }

    /**
     * Reads the arguments and seeds itemCatData with catId and an empty name, which the first
     * request reads.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When arguments exist but lack a key, getInt and getBoolean return 0 and false. So these
        // elvis defaults, including true for isCatListShow, only apply when there are no arguments
        // at all.
        catId = arguments?.getInt("catId") ?: 0
        isCatListShow = arguments?.getBoolean("isCatListShow") ?: true
        isFilterDataEnable = arguments?.getBoolean("isFilterDataEnable") ?: false
        themesFor = arguments?.getString("themesFor") ?: ""
        dataThemeType = arguments?.getString("dataThemeType") ?: ""
        itemCatData = DashBoardDataModel.MainCategories()
        itemCatData?.cid = catId
        itemCatData?.cname = ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        categoryListBinding = FragmentCategoryListBinding.inflate(inflater, container, false)
        activityContext = activity
        return categoryListBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The reveal animation starts before initView fires any requests.
        AnimationUtils.startCircularReveal(view, true)
        initView()
    }


    private fun initView() {
        // Resets the stored filter to ALL each time the view is built. dataFilterBycategory later
        // reads back whatever is stored under this key.
        PrefManager.putString(Constants.FILTER_TYPE_CATEGORY, Constants.ALL)
        categoryListBinding?.rlFilter?.setOnClickListener(this)
        // The first request uses the argument theme, not the ALL just stored.
        filterDataBy = themesFor
        // A rebuilt view starts again at page one with no last page recorded.
        resetLoadingData()
        if (isCatListShow) {
            getAllCategoryList()
            categoryListBinding?.recyclerCategoryList?.visibility = View.VISIBLE
        } else {
            categoryListBinding?.recyclerCategoryList?.visibility = View.GONE
        }
        // The first page is requested whether or not the strip is shown, alongside the category
        // list request.
        getCategoryDataListAPI(true)
        addLoadMoreCategoryData()
        categoryListBinding?.swipeRefreshLayout?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Refreshes the current category. cname is "" from onCreate and is never null,
                // as the !! requires.
                refershDataAccordingCategory(itemCatData?.cid, itemCatData?.cname!!, false)
            }
        })

    }

    private fun getAllCategoryList() {
        // On success, the model is saved so dataFilterBycategory can rebuild the strip without
        // another request. On failure, the strip is left as it was.
        APIManager.getHomeCategoryListAPI(dataThemeType, object : APICaller.APICallBack {
            override fun <T> onSuccess(modelclass: T): Class<T>? {
                val getCategoryModel = modelclass as HomeCategoryModel
                PrefManager.saveHomeCategoryDataModel(getCategoryModel)
                setAllCatData(getCategoryModel)
                return null
            }

            override fun onFailure() {
            }

        })
    }


    /**
     * Builds the strip as an "All" entry followed by all categories when filterDataBy is ALL,
     * otherwise by those matching the theme. It then restores the selection from
     * Constants.SELECTED_CAT_ITEM by name.
     */
    private fun setAllCatData(getCategoryModel: HomeCategoryModel) {
        val allCatData: ArrayList<HomeCategoryModel.Categories> = ArrayList()
        val itemAll = HomeCategoryModel.Categories()
        // The "All" entry carries catId as text, so clicking it reloads catId under the name
        // "All".
        itemAll.id="$catId"
        itemAll.name = "All"
        allCatData.add(itemAll)
        if (filterDataBy == Constants.ALL) {
            allCatData.addAll(getCategoryModel.categories)
        } else {
            allCatData.addAll(separateCatThemesFor(getCategoryModel))
        }
        // The adapter is only built when activityContext is set. Otherwise null is assigned to the
        // strip.
        categoryAdapter = activityContext?.let {
            CategoryAdapter(it, allCatData, object : CategoryAdapter.categoryItemClickListener {
                override fun itemClick(itemData: HomeCategoryModel.Categories, position: Int) {
                    selectedItemPosition = position
                    selectedCatItem = itemData
                    // A null id leaves cId null, and the following request is then skipped. A
                    // non-numeric id makes toInt throw.
                    var cId: Int? =null
                    val id = itemData?.id
                    if (id != null){
                        cId =id.toInt()
                    }
                    refershDataAccordingCategory(cId, itemData?.name!!, true)
                }

            })
        }
        categoryListBinding?.recyclerCategoryList?.adapter = categoryAdapter
        // Matches by name and stops at the first hit. For example, if SELECTED_CAT_ITEM is named
        // like the entry at index 3, selectedItemPosition becomes 3 and the strip scrolls to 3
        // after 100 ms. With no selection, every pass just clears selectedCatItem.
        var index = 0
        for (item in allCatData) {
            if (Constants.SELECTED_CAT_ITEM != null) {
                if (item.name == Constants.SELECTED_CAT_ITEM!!.name) {
                    selectedCatItem = item
                    selectedItemPosition = index
                    // index is a captured var. The break right after keeps it from being
                    // incremented before the posted scroll runs.
                    Handler(Looper.getMainLooper()).postDelayed({
                        categoryListBinding?.recyclerCategoryList?.scrollToPosition(index)
                    }, 100)
                    break
                }
            } else {
                selectedCatItem = null
            }
            index++
        }


    }

    /**
     * Splits each category's themesfor on commas, trims each token and compares it to
     * filterDataBy, ignoring case. For example, "men, Women" matches "women". A category is added
     * once per matching token, so a theme repeated in the list adds it twice.
     */
    private fun separateCatThemesFor(getCategoryModel: HomeCategoryModel): ArrayList<HomeCategoryModel.Categories> {
        val allCatData: ArrayList<HomeCategoryModel.Categories> = ArrayList()
        for (item in getCategoryModel.categories) {
            val option = item.themesfor?.split(",")
            if (option != null && option.isNotEmpty()) {
                for (item1 in option) {
                    if (item1.trim().equals(filterDataBy, true)) {
                        if (selectedCatItem != null) {
                            if (item.name == selectedCatItem!!.name) {
                                // Points the shared selection at this fresh instance so
                                // setAllCatData's name match finds it in the new list.
                                Constants.SELECTED_CAT_ITEM = item
                            }
                        }
                        Log.e("cat added===", item.name + item.themesfor + "===" + filterDataBy)
                        allCatData.add(item)
                    } else {
                        Log.e("cat not===", item.name + item.themesfor + "===" + filterDataBy)

                    }
                }
            }
        }
        return allCatData
    }

    /**
     * Requests currentPage for itemCatData's category. The callbacks decide whether the result
     * replaces the list (page one) or is appended to it.
     */
    fun getCategoryDataListAPI(isLoaderShow: Boolean) {
        if (currentPage == pageStart) {
            categoryListBinding?.llShimmerLayout?.shimmerLayout?.visibility = View.VISIBLE
            categoryListBinding?.recyclerviewCategoryAllData?.visibility = View.GONE
            categoryListBinding?.llShimmerLayout?.shimmerLayout?.startShimmer()
        }
        // With no dataThemeType, no category name is sent. Otherwise the current cname is sent,
        // for example "" after onCreate or "All" after clicking the first strip entry.
        val cType: String?
        if (dataThemeType.isEmpty()){
            cType = ""
        }else{
             cType = itemCatData?.cname
        }

        // The request is only made when a category id is set
        itemCatData?.cid?.let { cid ->
            APIManager.getDataFromCategory(
                filterDataBy,
                cid,
                cType!!,
                currentPage,
                object : APICaller.APICallBack {
                    override fun <T> onSuccess(modelclass: T): Class<T>? {
                        // Any success clears the refresh spinner, re-enables swipe refresh and
                        // swaps the shimmer for the list.
                        Loader.hide(activityContext!!)
                        categoryListBinding?.swipeRefreshLayout?.isRefreshing = false
                        categoryListBinding?.swipeRefreshLayout?.isEnabled = true
                        categoryListBinding?.llShimmerLayout?.shimmerLayout?.stopShimmer()
                        categoryListBinding?.llShimmerLayout?.shimmerLayout?.visibility = View.GONE
                        categoryListBinding?.recyclerviewCategoryAllData?.visibility = View.VISIBLE

                        // A first page replaces the previous adapter and its items outright.
                        if (currentPage == pageStart) {
                            categoryListDataAdapter = activity?.let {
                                CategoryListDataAdapter(
                                    it, modelclass
                                )
                            }
                            categoryListBinding?.recyclerviewCategoryAllData?.adapter =
                                categoryListDataAdapter
                        } else {
                            // The footer is removed before appending so it can be re-added after
                            // the new items.
                            categoryListDataAdapter?.removeLoadingFooter()
                            isLoading = false
                            categoryListDataAdapter?.addAll(modelclass)
                            // The answer carries no page count, so an empty page sets totalPages.
                            // The footer is added again for each page until currentPage equals
                            // totalPages. Reaching that marks the last page and stops further
                            // loads.
                            if ((modelclass as List<*>).isEmpty()) totalPages = currentPage
                            if (currentPage != totalPages)
                                categoryListDataAdapter?.addLoadingFooter()
                            else
                                isLastPage = true
                        }
                        return null
                    }

                    override fun onFailure() {
                        // Exceptions in this block, including from the !! on activityContext, are
                        // printed and swallowed, and the remaining steps are skipped.
                        try {
                            categoryListBinding?.llShimmerLayout?.shimmerLayout?.stopShimmer()
                            categoryListBinding?.llShimmerLayout?.shimmerLayout?.visibility = View.GONE
                            Loader.hide(activityContext!!)
                            categoryListBinding?.swipeRefreshLayout?.isRefreshing = false
                            // On a failed first page, fall back to the "All" category, unless that
                            // was the request that failed
                            if (currentPage == pageStart && !(itemCatData?.cname == "" && itemCatData?.cid == (if (dataThemeType == "") 0 else catId))) {
                                if (dataThemeType=="") {
                                    refershDataForAllCat(0, "", false)
                                }
                                else{
                                    refershDataForAllCat(catId, "", false)
                                }
                            }
                            if (categoryListDataAdapter != null) {
                                categoryListDataAdapter!!.removeLoadingFooter()
                            }
                            // A failed later page steps currentPage back, so the next load-more
                            // asks for the same page again. isLastPage is left unchanged.
                            if (currentPage > pageStart) {
                                isLoading = false
                                currentPage -= 1
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                })
        }
    }

    private fun addLoadMoreCategoryData() {
        // The cast requires the data list to already have a LinearLayoutManager here, or attaching
        // the listener throws.
        categoryListBinding?.recyclerviewCategoryAllData?.addOnScrollListener(object :
            PaginationScrollListener(categoryListBinding?.recyclerviewCategoryAllData?.layoutManager as LinearLayoutManager) {

            // While dragging, pull-to-refresh and clicks are blocked so a scroll gesture does not
            // start a refresh. Settling turns clicks back on, and refresh comes back when the list
            // goes idle or after a successful load.
            override fun onScrollStateChanged(state: Int) {
                when (state) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        categoryListBinding?.recyclerviewCategoryAllData?.isEnabled =false
                        categoryListBinding?.swipeRefreshLayout?.isEnabled =false
                        categoryListBinding?.recyclerviewCategoryAllData?.isClickable = false
                    }
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        categoryListBinding?.recyclerviewCategoryAllData?.isEnabled =true
                        categoryListBinding?.recyclerviewCategoryAllData?.isClickable = true
                    }
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        categoryListBinding?.swipeRefreshLayout?.isEnabled = true
                    }
                }
            }

            override fun loadMoreItems() {
                // Set before the delay so isLoading() reports true while the request is pending.
                isLoading = true
                currentPage++
                if (currentPage == 2)
                    categoryListDataAdapter?.addLoadingFooter()
                // Uses the calling thread's looper with !!, so this must run on a looper thread.
                // The request goes out 500 ms later.
                Handler(Looper.myLooper()!!).postDelayed({
                    getCategoryDataListAPI(false)
                }, 500)
            }

            override fun getTotalPageCount(): Int {
                return totalPages
            }

            override fun isLastPage(): Boolean {
                return isLastPage
            }

            override fun isLoading(): Boolean {
                return isLoading
            }
        })
    }

    /**
     * Uses a new itemCatData object rather than changing the old one. It resets all paging fields
     * and empties the current adapter before asking for page one, which then builds a new adapter.
     */
    private fun refershDataAccordingCategory(catId: Int?, catName: String, isLoaderShow: Boolean) {
        itemCatData = DashBoardDataModel.MainCategories()
        itemCatData?.cid = catId
        itemCatData?.cname = catName
        isLoading = false
        isLastPage = false
        totalPages = 1
        currentPage = pageStart
        if (categoryListDataAdapter != null) {
            categoryListDataAdapter!!.clearRecyclerview()
        }
        getCategoryDataListAPI(isLoaderShow)
    }

    /**
     * Same steps as refershDataAccordingCategory. This is the path the first-page failure fallback
     * takes.
     */
    private fun refershDataForAllCat(catId: Int?, catName: String, isLoaderShow: Boolean) {
        itemCatData = DashBoardDataModel.MainCategories()
        itemCatData?.cid = catId
        itemCatData?.cname = catName
        isLoading = false
        isLastPage = false
        totalPages = 1
        currentPage = pageStart
        if (categoryListDataAdapter != null) {
            categoryListDataAdapter!!.clearRecyclerview()
        }
        getCategoryDataListAPI(isLoaderShow)
    }

    /**
     * Only resets the counters. Unlike the refresh methods, it neither clears the adapter nor
     * requests anything.
     */
    private fun resetLoadingData() {
        isLoading = false
        isLastPage = false
        totalPages = 1
        currentPage = pageStart
    }

    override fun onClick(v: View?) {
        // Only rl_filter is handled. Passing this lets the popup call back into
        // dataFilterBycategory.
        when (v!!.id) {
            R.id.rl_filter -> {
                activityContext?.let {
                    DisplayPopupControll.showFilterByMenWomenOnly(
                        categoryListBinding?.rlFilter,
                        it, this
                    )
                }

            }
        }
    }

    /**
     * Called by the filter popup. It rebuilds the category strip from the category model saved by
     * getAllCategoryList, when there is one, and reloads the current category with no name.
     */
    override fun dataFilterBycategory() {
        // Reads the filter stored under FILTER_TYPE_CATEGORY, defaulting to ALL.
        filterDataBy = PrefManager.getString(Constants.FILTER_TYPE_CATEGORY, Constants.ALL)!!
        if (activity != null) ViewControll.showMessage(requireActivity(), "Applying Filter...")
        // Clearing the shared selection makes setAllCatData leave selectedCatItem null and skip
        // the scroll.
        Constants.SELECTED_CAT_ITEM = null
        PrefManager.getSavedCategoryModel()?.let { setAllCatData(it) }
        refershDataAccordingCategory(itemCatData?.cid!!, "", false)
    }

    /**
     * Resets itemCatData to the argument category with an empty name, dropping any strip choice,
     * so a later request reads catId again.
     */
    override fun onDetach() {
        super.onDetach()
        itemCatData = DashBoardDataModel.MainCategories()
        itemCatData?.cid = catId
        itemCatData?.cname = ""
    }
}
