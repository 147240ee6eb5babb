/*
 * Shows the categories of one media kind as a tab strip above a pager, one page per category, with
 * an optional theme filter. initView reads the extras, then filterDataByType observes the view
 * model's category data, picks the list for the source kind, narrows it by themesFor and rebuilds
 * the tab and pager adapters. After that it jumps to categoryName. Swipe refresh and the filter
 * popup both copy the current category's name into categoryName and rerun filterDataByType, so the
 * rebuilt pager lands on the same category. themesFor, categoryName, selectedCategoryData and
 * pageChangeCallback are the state these paths share.
 */
package galdalix.nice.interactive.activity.Category

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.ActivityCategoryThemesBinding
import galdalix.nice.interactive.fragment.Home.FaceSwap.FaceSwapFilterBy.SelectFilterAdapter
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.viewmodel.home.aitool.AIToolsDataViewModel
import galdalix.nice.interactive.viewmodel.home.aitool.AIToolsViewModelFactory
import galdalix.nice.interactive.viewmodel.home.category.HomeCategoryModel

class AllCategoryThemesActivity : AppCompatActivity() {
    lateinit var binding: ActivityCategoryThemesBinding
    private lateinit var isFrom: String
    private lateinit var themesFor: String
    private lateinit var categoryName: String
    /**
     * Set by a tab click or a page selection and null until then. While it is null, the filter
     * popup offers its fixed fallback list.
     */
    var selectedCategoryData: HomeCategoryModel.Categories? = null
    /**
     * Holds the pager callback from the last rebuild so it can be unregistered before the next one
     * is added.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    private val aiToolsViewModel: AIToolsDataViewModel by viewModels {
        AIToolsViewModelFactory()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCategoryThemesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        // A missing extra becomes the text "null" here, not an empty value, except the themes-for
        // filter, which keeps ALL. An unknown or missing source then falls through to the image
        // categories below.
        isFrom = intent.extras?.getString(AppConstant.IS_FROM).toString()
        themesFor = intent.extras?.getString(AppConstant.THEMES_FOR) ?: AppConstant.ALL
        categoryName = intent.extras?.getString(AppConstant.CATEGORY_NAME).toString()

        binding.llBackToolbar.txtToolbarTitle.text = isFrom

        filterDataByType()

        // Couple videos start with the filter hidden. Later page selections decide visibility per
        // category for every source.
        if (!isFrom.equals(AppConstant.COUPLE_VIDEOS,true)){
            binding.llBackToolbar.btnFilter.visibility = View.VISIBLE
        }

        binding.llBackToolbar.imgBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.llBackToolbar.btnFilter.setOnClickListener {
            openFilterPopupMenu()
        }

        performSwipeRefresh()
    }

    private fun filterDataByType() {
        binding.recyclerviewCategoryList.visibility = View.GONE

        aiToolsViewModel.allcategoriesModel.observe(this) { data ->
            if (data != null) {
                // Source names match ignoring case, so "videos" picks all_video. The text "null"
                // from a missing extra falls to the image categories.
                val categoriesData = when {
                    isFrom.equals(AppConstant.IMAGES, true) -> data.categories
                    isFrom.equals(AppConstant.VIDEOS, true) -> data.all_video
                    isFrom.equals(AppConstant.GIFS, true) -> data.categoriesallgif
                    isFrom.equals(AppConstant.STICKERS, true) -> data.categoriesallstickers
                    isFrom.equals(AppConstant.COUPLE_VIDEOS, true) -> data.categoriesallcouple_video
                    else -> data.categories
                }

                // An empty list starts a fetch and returns. The observer runs again when new data
                // arrives.
                if (categoriesData.isEmpty()) {
                    aiToolsViewModel.fetchAllCategoryData()
                    return@observe
                }

                val allCategoryList = filtercategoryData(categoriesData)

                // Tapping a tab moves the pager without animation. It also records the tapped
                // category, because a jump to the current page fires no page selection.
                val categoryTabSectionAdapter = AllCategoryTabSectionAdapter(this, allCategoryList, itemClickAction = { position ->
                    binding.categoryViewPager.setCurrentItem(position, false)
                    selectedCategoryData = allCategoryList[position]
                })
                binding.recyclerviewCategoryList.adapter = categoryTabSectionAdapter
                val categoryPagerAdapter = CategoryPagerAdapter(this, allCategoryList, themesFor)
                binding.categoryViewPager.adapter = categoryPagerAdapter
                // Without this, the callback from an earlier rebuild would keep firing against its
                // old list and old tab adapter.
                pageChangeCallback?.let { binding.categoryViewPager.unregisterOnPageChangeCallback(it) }
                val callback = object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        // Clears the spinner that a swipe refresh or a filter pick turned on.
                        binding.swipeRefreshLayout.isRefreshing = false
                        binding.recyclerviewCategoryList.scrollToPosition(position)
                        categoryTabSectionAdapter.selectCategory(position)

                        selectedCategoryData = allCategoryList[position]
                        // A category with exactly one theme has nothing to choose, so the filter
                        // is hidden. A category whose themesfor is null gives a size of null, not
                        // 1, so its filter stays visible.
                        if (selectedCategoryData?.themesfor?.size == 1) {
                            binding.llBackToolbar.btnFilter.visibility = View.GONE
                        } else {
                            binding.llBackToolbar.btnFilter.visibility = View.VISIBLE
                        }
                    }
                }
                pageChangeCallback = callback
                binding.categoryViewPager.registerOnPageChangeCallback(callback)
                // After 100 ms the tab list is revealed and the pager jumps to the requested
                // category.
                binding.recyclerviewCategoryList.postDelayed({
                    binding.recyclerviewCategoryList.visibility = View.VISIBLE
                    redirectSelectedCategory(allCategoryList)
                }, 100)
            } else {
                aiToolsViewModel.fetchAllCategoryData()
            }
        }

        // Starts the load. The result reaches the observer above.
        aiToolsViewModel.getAllCategoriesFromRepository()
    }

    private fun redirectSelectedCategory(allCategoryList: ArrayList<HomeCategoryModel.Categories>) {
        // Names match ignoring case. Each match moves the pager, so the last match wins, and no
        // match leaves the pager where it is.
        allCategoryList.forEachIndexed { index, data ->
            if (data.name.equals(categoryName, true)) {
                binding.categoryViewPager.setCurrentItem(index, false)
            }
        }
    }

    private fun performSwipeRefresh() {
        binding.swipeRefreshLayout.setOnRefreshListener {
            // With nothing selected yet, this stores the text "null", which only a category of
            // that name would match.
            categoryName = selectedCategoryData?.name.toString()
            filterDataByType()
        }
    }

    private fun filtercategoryData(categoryList: ArrayList<HomeCategoryModel.Categories>): ArrayList<HomeCategoryModel.Categories> {
        val filterList = ArrayList<HomeCategoryModel.Categories>()
        // ALL returns the same list object, not a copy.
        if (themesFor == AppConstant.ALL) {
            return categoryList
        }
        // Example: with themesFor "Men", a category themed [Men, Women] is kept and one themed
        // [Girl] is dropped. A category is added once per matching theme, so repeated equal themes
        // add it more than once.
        categoryList.forEach { category ->
            category.themesfor.forEach { theme ->
                if (theme.theme.equals(themesFor, true)) {
                    filterList.add(category)
                }
            }
        }
        return filterList
    }

    private fun openFilterPopupMenu() {
        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.filter_popup, null)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerFilter)
        recyclerView.layoutManager = LinearLayoutManager(this)
        val popupWindow: PopupWindow
        // -1 means no row is marked. It stays -1 when themesFor, ALL for example, is not among the
        // offered filters.
        var selectedItemPos = -1

        val filterList = ArrayList<String>()
        // The current category's own themes are offered. Before any category is selected, the
        // fixed five-entry list is used instead.
        if (selectedCategoryData != null) {
            selectedCategoryData?.themesfor?.forEach { theme ->
                filterList.add(theme.theme)
            }
        } else {
            filterList.add(AppConstant.MEN)
            filterList.add(AppConstant.WOMEN)
            filterList.add(AppConstant.COUPLE)
            filterList.add(AppConstant.BOY)
            filterList.add(AppConstant.GIRL)
        }
        // The last index that matches ignoring case becomes the marked row.
        filterList.forEachIndexed { index, filter ->
            if (filter.equals(themesFor, true)) {
                selectedItemPos = index
            }
        }
        popupWindow = PopupWindow(
            view,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )

        // A pick closes the popup, stores the new theme and remembers the current category. It
        // then shows the spinner and rebuilds after 2000 ms, and onPageSelected clears the
        // spinner.
        recyclerView.adapter = SelectFilterAdapter(filterList, selectedItemPos , onItemSelected = { position ->
            selectedItemPos = position

            popupWindow.dismiss()
            themesFor = filterList[position]
            categoryName = selectedCategoryData?.name.toString()

            binding.swipeRefreshLayout.isRefreshing = true

            Handler(Looper.getMainLooper()).postDelayed({
                filterDataByType()
            }, 2000)
        })

        popupWindow.elevation = 10.0f

        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Anchored below the filter button, shifted 180 px left and 10 px down.
        popupWindow.showAsDropDown(binding.llBackToolbar.btnFilter, -180, 10)
    }
}
