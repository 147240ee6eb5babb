/*
 * Shows a category's items in a paged staggered grid, with an optional row of subcategory chips
 * and a filter popup above it. initView resets paging, may fetch the chip list, requests page one
 * and adds a scroll listener that asks for later pages. Swipe refresh, chip clicks and the filter
 * all go through refershDataAccordingCategory, which replaces itemCatData, resets paging, clears
 * the grid and requests again. The paging fields are shared by the scroll listener and the request
 * callbacks. Constants.SELECTED_CAT_ITEM is a shared static that carries the chosen chip across
 * rebuilds of the chip list.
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
import android.widget.AbsListView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.ApiUtils.APIManager
import galdalix.nice.interactive.R
import galdalix.nice.interactive.adapter.CategoryAdapter
import galdalix.nice.interactive.adapter.GifListDataAdapter
import galdalix.nice.interactive.databinding.FragmentGifListBinding
import galdalix.nice.interactive.interfaces.FilterDataListener
import galdalix.nice.interactive.loader.Loader
import galdalix.nice.interactive.model.DashBoardDataModel
import galdalix.nice.interactive.model.HomeCategoryModel
import galdalix.nice.interactive.utils.AnimationUtils
import galdalix.nice.interactive.utils.Constants
import galdalix.nice.interactive.utils.DisplayPopupControll
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.utils.StagerGridPaginationScrollListener
import galdalix.nice.interactive.utils.ViewControll

class GifListFragment : Fragment(), View.OnClickListener,
    FilterDataListener {


    private var categoryAdapter: CategoryAdapter? = null
    /**
     * Set by a chip click or by a match against Constants.SELECTED_CAT_ITEM. separateCatThemesFor
     * compares chip names with it so it can copy the matching category back into
     * Constants.SELECTED_CAT_ITEM.
     */
    private var selectedCatItem: HomeCategoryModel.Categories? = null
    private var selectedItemPosition: Int = 0
    private var gifListBinding: FragmentGifListBinding? = null
    private val PAGE_START = 1
    /**
     * The page number sent with the next grid request. It starts at 1, the scroll listener raises
     * it before each load, and it is lowered again when a later page fails.
     */
    var currentPage = PAGE_START
    /**
     * Stays 1 until a later page comes back empty, and is then set to that page's number. While
     * paging is still going, currentPage differs from it.
     */
    var totalPages = 1
    /**
     * Becomes true once an empty later page arrives, which tells the scroll listener to stop
     * asking for more.
     */
    var isLastPage = false
    /**
     * True from loadMoreItems until that page succeeds or fails, so the scroll listener does not
     * start a second load. First-page requests do not touch it.
     */
    var isLoading = false
    private var activityContext: Activity? = null
    /**
     * Null until initView runs. After that it holds themesFor, or the stored filter type after
     * dataFilterBycategory, and it is sent with every grid request.
     */
    private var filterDataBy: String? = null
    var gifListDataAdapter: GifListDataAdapter? = null
    /**
     * The parent category. It becomes the id of the "All" chip and is the fallback request when a
     * first page fails.
     */
    private var catId: Int? = null
    private var isFilterDataEnable = false
    /**
     * The cid and cname of the current grid request. cname is read with !! at several points, so
     * every assignment here also sets it.
     */
    private var itemCatData: DashBoardDataModel.MainCategories? = null
    private var themesFor: String? = null
    private var dataThemeType: String = ""
    private var isCatListShow: Boolean = true

    /**
     * Reads the arguments and seeds itemCatData with catId and an empty name, which the first grid
     * request reads.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt returns 0 for a missing key, so catId is null only when there are no
        // arguments at all.
        catId = arguments?.getInt("catId")
        isCatListShow = arguments?.getBoolean("isCatListShow") ?: true
        isFilterDataEnable = arguments?.getBoolean("isFilterDataEnable") ?: false
        themesFor = arguments?.getString("themesFor")
        dataThemeType = arguments?.getString("dataThemeType") ?: ""
        itemCatData = DashBoardDataModel.MainCategories()
        itemCatData?.cid = catId
        itemCatData?.cname = ""
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        gifListBinding = FragmentGifListBinding.inflate(inflater, container, false)
        // Cached for the request callbacks, which use it with !!, and for building the chip
        // adapter.
        activityContext = activity
        return gifListBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnimationUtils.startCircularReveal(view, true)
        initView()
    }


    private fun initView() {
        // Every new view starts with the stored filter type set to Constants.ALL. The filter popup
        // may change it, and dataFilterBycategory reads it back.
        PrefManager.putString(Constants.FILTER_TYPE_CATEGORY, Constants.ALL)
        // This must be set before getCategoryDataListAPI runs, because that method dereferences
        // filterDataBy with !!.
        filterDataBy = themesFor
        resetLoadingData()
        if (isCatListShow) {
            getAllCategoryList()
        } else {
            gifListBinding?.recyclerCategoryList?.visibility = View.GONE
        }
        gifListBinding?.recyclerviewCategoryAllData?.setHasFixedSize(true)
        // Page one uses the itemCatData seeded in onCreate, which is catId with an empty name. The
        // chip list can arrive later and issue its own first-page request.
        getCategoryDataListAPI(true)
        // The listener casts the grid's layout manager to StaggeredGridLayoutManager, so the
        // layout must set one before this runs.
        addLoadMoreCategoryData()
        gifListBinding?.swipeRefreshLayout?.setOnRefreshListener(object :
            SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Reloads the current category from page one, using the same id and name as the
                // last request.
                refershDataAccordingCategory(itemCatData?.cid, itemCatData?.cname!!, false)
            }
        })
        gifListBinding?.rlFilter?.setOnClickListener(this)
    }


    private fun getAllCategoryList() {
        // On success the model is saved so that dataFilterBycategory can rebuild the chips without
        // a network call. Failure is ignored, which leaves the chip row empty.
        APIManager.getHomeCategoryListAPI(dataThemeType, object : APICaller.APICallBack {
            override fun <T> onSuccess(modelclass: T): Class<T>? {
                val getCategoryModel = modelclass as HomeCategoryModel
                PrefManager.saveHomeCategoryDataModel(getCategoryModel)
                setAllCatData(getCategoryModel, false)
                return null
            }

            override fun onFailure() {

            }
        })
    }

    /**
     * Builds the chip list. The first chip is "All" with catId as its id string, for example "7"
     * for catId 7, followed by either every category or only those whose themes match
     * filterDataBy.
     */
    private fun setAllCatData(getCategoryModel: HomeCategoryModel, isFromFilter: Boolean) {
        val arrCatList: ArrayList<HomeCategoryModel.Categories?> =
            ArrayList<HomeCategoryModel.Categories?>()
        val catData = HomeCategoryModel.Categories()
        catData.id = "" + catId
        catData.name = "All"
        arrCatList.add(catData)
        if (filterDataBy.equals(Constants.ALL)) {
            arrCatList.addAll(getCategoryModel.categories)
        } else {
            arrCatList.addAll(separateCatThemesFor(getCategoryModel))
        }
        val activityContext = this.activityContext
        categoryAdapter = if (activityContext != null) {
            CategoryAdapter(activityContext, arrCatList as ArrayList<HomeCategoryModel.Categories>,
                object : CategoryAdapter.categoryItemClickListener {
                    override fun itemClick(
                        itemData: HomeCategoryModel.Categories,
                        position: Int
                    ) {
                        selectedCatItem = itemData
                        selectedItemPosition = position
                        // The chip's id string is converted with toInt. Clicking "All" therefore
                        // requests catId with the name "All", whereas the initial request uses an
                        // empty name.
                        refershDataAccordingCategory(
                            itemData?.id?.toInt(),
                            itemData?.name!!,
                            true
                        )
                    }
                })
        } else null
        gifListBinding?.recyclerCategoryList?.adapter = categoryAdapter

        //---logic for loaddata for selected category
        if (arrCatList.size == 1) {
            filterDataBy = Constants.ALL
            refershDataAccordingCategory(itemCatData?.cid, "", false)
        } else {
            // The first chip whose name matches the remembered item becomes selected, and the row
            // is scrolled to it 100 ms later on the main looper. If no item is remembered, the
            // selection is cleared instead.
            for (i in 0 until arrCatList.size) {
                val item = arrCatList[i]
                if (Constants.SELECTED_CAT_ITEM != null) {
                    if (item?.name.equals(Constants.SELECTED_CAT_ITEM?.name)) {
                        selectedCatItem = item
                        selectedItemPosition = i
                        Handler(Looper.getMainLooper()).postDelayed(Runnable {
                            gifListBinding?.recyclerCategoryList?.scrollToPosition(
                                i
                            )
                        }, 100)

                        if (isFromFilter) {
                            // This reloads the id and name of the current request (itemCatData),
                            // not the matched chip's.
                            refershDataAccordingCategory(itemCatData?.cid, itemCatData?.cname!!, true)
                        }
                        break
                    }
                } else {
                    if (isFromFilter) {
                        refershDataAccordingCategory(itemCatData?.cid, "", true)
                    }
                    selectedCatItem = null
                }
            }
        }
    }

    /**
     * Splits each category's themesfor on commas and compares each part with filterDataBy,
     * ignoring case. With "gif,sticker" and a filter of "STICKER", the second part matches. The
     * parts are not trimmed, so " sticker" would not match. A category that lists the same theme
     * twice is added twice.
     */
    private fun separateCatThemesFor(getCategoryModel: HomeCategoryModel): ArrayList<HomeCategoryModel.Categories?> {
        val arrCatList: ArrayList<HomeCategoryModel.Categories?> =
            ArrayList<HomeCategoryModel.Categories?>()
        for (i in 0 until getCategoryModel.categories.size) {
            val item = getCategoryModel.categories.get(i)
            val themeArr = item.themesfor?.split(",")
            if (themeArr != null && themeArr.size > 0) {
                for (j in themeArr.indices) {
                    val str = themeArr[j]
                    if (str.contentEquals(filterDataBy, true)) {
                        if (selectedCatItem != null) {
                            if (item.name.equals(selectedCatItem?.name)) {
                                // This re-arms Constants.SELECTED_CAT_ITEM after
                                // dataFilterBycategory has cleared it, so the earlier chip stays
                                // selected if it survives the filter.
                                Constants.SELECTED_CAT_ITEM = item
                            }
                        }
                        Log.e("cat added===", "" + item.name + item.themesfor + "===" + filterDataBy)
                        arrCatList.add(item)
                    } else {
                        Log.e("cat not===", "" + item.name + item.themesfor + "===" + filterDataBy)
                    }
                }
            }
        }
        return arrCatList
    }

    /**
     * A page-one request hides the grid and shows the shimmer until the answer arrives. Every
     * request sends filterDataBy, cid, cname and currentPage, and all three of the first are read
     * with !!.
     */
    fun getCategoryDataListAPI(isLoaderShow: Boolean) {
        if (currentPage == PAGE_START) {
            gifListBinding?.llShimmerLayout?.shimmerLayout?.setVisibility(View.VISIBLE)
            gifListBinding?.recyclerviewCategoryAllData?.setVisibility(View.GONE)
            gifListBinding?.llShimmerLayout?.shimmerLayout?.startShimmer()
        }
        APIManager.getDataFromCategory(filterDataBy!!, itemCatData?.cid!!, itemCatData?.cname!!, currentPage
            , object : APICaller.APICallBack {
                override fun <T> onSuccess(modelclass: T): Class<T>? {
                    Loader.hide(activityContext!!)
                    gifListBinding?.swipeRefreshLayout?.setRefreshing(false)
                    gifListBinding?.llShimmerLayout?.shimmerLayout?.stopShimmer()
                    gifListBinding?.llShimmerLayout?.shimmerLayout?.setVisibility(View.GONE)
                    gifListBinding?.recyclerCategoryList?.setVisibility(View.VISIBLE)
                    gifListBinding?.recyclerviewCategoryAllData?.setVisibility(View.VISIBLE)
                    // The first page gets a new adapter. Later pages drop the footer, append, and
                    // re-add the footer while pages remain. The answer carries no page count, so an
                    // empty page marks the end.
                    if (currentPage == PAGE_START) {
                        // The first page's response goes straight to the new adapter. Later pages
                        // cast it to a List, so the response is expected to be one.
                        gifListDataAdapter = activity?.let {
                            GifListDataAdapter(
                                it,
                                modelclass
                            )
                        }
                        gifListBinding?.recyclerviewCategoryAllData?.adapter = gifListDataAdapter
                    } else {
                        gifListDataAdapter?.removeLoadingFooter()
                        isLoading = false
                        gifListDataAdapter?.addAll(modelclass)
                        if ((modelclass as List<*>).isEmpty()) totalPages = currentPage
                        // For example, a non-empty page 3 leaves totalPages at 1, so 3 != 1 and
                        // the footer comes back. An empty page 4 sets totalPages to 4 and ends
                        // paging.
                        if (currentPage != totalPages) {
                            gifListDataAdapter?.addLoadingFooter()
                        } else {
                            isLastPage = true
                        }
                    }

                    return null
                }

                override fun onFailure() {
                    try {
                        gifListBinding?.llShimmerLayout?.shimmerLayout?.stopShimmer()
                        gifListBinding?.llShimmerLayout?.shimmerLayout?.setVisibility(View.GONE)
                        Loader.hide(activityContext!!)
                        gifListBinding?.swipeRefreshLayout?.setRefreshing(false)
                        // If the first page fails, the parent category is requested again with an
                        // empty name, unless that was the request that failed.
                        if (currentPage == PAGE_START && (itemCatData?.cid != catId || itemCatData?.cname != "")) {
                            refershDataAccordingCategory(catId, "", false)
                        }
                        if (gifListDataAdapter != null) {
                            gifListDataAdapter?.removeLoadingFooter()
                        }
                        // Winding the page back lets the next scroll retry the same page. A failed
                        // page one leaves isLoading unchanged.
                        if (currentPage > PAGE_START) {
                            currentPage -= 1
                            isLoading = false
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    private fun addLoadMoreCategoryData() {
        gifListBinding?.recyclerviewCategoryAllData?.addOnScrollListener(object :
            StagerGridPaginationScrollListener(gifListBinding?.recyclerviewCategoryAllData?.layoutManager as StaggeredGridLayoutManager) {


            override fun loadMoreItems() {

                this@GifListFragment.isLoading = true
                // The page is raised before the request, so getCategoryDataListAPI sends the new
                // number.
                currentPage += 1

                // The footer is added here only for page 2. For later pages, the success handler
                // puts it back.
                if (currentPage == 2)gifListDataAdapter?.addLoadingFooter()
                // The request is delayed by 500 ms. isLoading is already true at this point, so
                // further scrolling during the delay starts no other load.
                Handler(Looper.myLooper()!!).postDelayed({
                    getCategoryDataListAPI(false)
                }, 500)

            }

            override fun getTotalPageCount(): Int {

                return totalPages
            }

            override fun isLastPage(): Boolean {

                return this@GifListFragment.isLastPage
            }

            override fun isLoading(): Boolean {

                return this@GifListFragment.isLoading
            }

            // The AbsListView constants share values with RecyclerView's dragging (1) and settling
            // (2) states. Dragging disables the list and pull-to-refresh, and settling re-enables
            // the list. Idle (0) re-enables pull-to-refresh.
            override fun onScrollStateChanged(state: Int) {
                when (state) {

                    AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL -> {
                        gifListBinding?.recyclerviewCategoryAllData?.isEnabled = false
                        gifListBinding?.swipeRefreshLayout?.isEnabled = false
                        gifListBinding?.recyclerviewCategoryAllData?.isClickable = false

                    }
                    AbsListView.OnScrollListener.SCROLL_STATE_FLING -> {
                        gifListBinding?.recyclerviewCategoryAllData?.isEnabled = true
                        gifListBinding?.recyclerviewCategoryAllData?.isClickable = true

                    }
                    AbsListView.OnScrollListener.SCROLL_STATE_IDLE -> {
                        gifListBinding?.swipeRefreshLayout?.isEnabled = true
                    }
                }

            }
        })
    }

    companion object {
        /**
         * Stores the arguments in the fragment's arguments, which onCreate reads back, so each
         * instance keeps its own, also when the system recreates it.
         */
        fun newInstance(
            cid: Int,
            themesFortype: String,
            isCategoryListShow: Boolean,
            isFilterdataEnable: Boolean,
            dataType: String
        ): GifListFragment {
            val fragment = GifListFragment()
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
     * Must run before any new first-page request, so that the success handler takes the page-one
     * branch and builds a fresh adapter.
     */
    private fun resetLoadingData() {
        isLoading = false
        isLastPage = false
        totalPages = 1
        currentPage = PAGE_START
    }

    /**
     * Replaces the request target, resets paging and empties the grid before asking for page one.
     * Chip clicks, swipe refresh, filtering and failed first pages all come through here.
     */
    private fun refershDataAccordingCategory(catId: Int?, catName: String, isLoaderShow: Boolean) {
        itemCatData = DashBoardDataModel.MainCategories()
        itemCatData?.cid = catId
        itemCatData?.cname = catName
        resetLoadingData()
        gifListDataAdapter?.clearRecyclerview()
        getCategoryDataListAPI(isLoaderShow)
    }


    /**
     * Opens the filter popup anchored to the filter view, passing this fragment as its
     * FilterDataListener.
     */
    override fun onClick(clickView: View) {
        when (clickView.id) {
            R.id.rl_filter -> {
                if (activityContext != null) {
                    DisplayPopupControll.showFilterByCategoryPopup(
                        gifListBinding?.rlFilter,
                        activityContext!!, false, this
                    )
                }
            }

        }
    }

    /**
     * Reads the stored filter type, clears the remembered chip, and rebuilds the chips from the
     * saved category model with isFromFilter true, which also reloads the grid. If no model was
     * saved, nothing is reloaded.
     */
    override fun dataFilterBycategory() {
        filterDataBy =
            PrefManager.getString(Constants.FILTER_TYPE_CATEGORY, Constants.ALL)
        if (activity != null) {
            ViewControll.showMessage(requireActivity(), "Applying Filter...")
        }
        Constants.SELECTED_CAT_ITEM = null
        PrefManager.getSavedCategoryModel()?.let { setAllCatData(it, true) }
    }

    /**
     * Points itemCatData back at the parent category with an empty name, matching the state that
     * onCreate sets up.
     */
    override fun onDetach() {
        super.onDetach()
        itemCatData = DashBoardDataModel.MainCategories()
        itemCatData?.cid = catId
        itemCatData?.cname = ""
    }
}
