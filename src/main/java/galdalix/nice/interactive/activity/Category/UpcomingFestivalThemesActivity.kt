/*
 * Shows a paged list of theme images for one festival entry passed in through the intent, filtered
 * by a "themes for" type that the user can change from a popup. initView reads the entry and the
 * starting type, then filterDataByType builds a fresh adapter, asks the view model for the first
 * load, observes its image, error and completion LiveData, and adds a scroll listener that loads
 * more pages. Swipe-refresh and filter changes both go through updateDataByFilter, which detaches
 * those observers and listeners before filterDataByType attaches them again. Tapping an item
 * stores the current list in AllcategoryDataRepository and opens FaceSwapPhotoActivity.
 */
package galdalix.nice.interactive.activity.Category

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import galdalix.nice.interactive.R
import galdalix.nice.interactive.activity.FaceSwap.Photo.FaceSwapPhotoActivity
import galdalix.nice.interactive.databinding.ActivityUpcomingFestivalThemesBinding
import galdalix.nice.interactive.fragment.Home.FaceSwap.FaceSwapFilterBy.SelectFilterAdapter
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.viewmodel.home.category.AllcategoryDataRepository
import galdalix.nice.interactive.viewmodel.home.category.CategoryThemesDataModel.Items
import galdalix.nice.interactive.viewmodel.home.category.HomeCategoryModel.Categories
import galdalix.nice.interactive.viewmodel.home.category.UpcomingFestivalViewModel
import galdalix.nice.interactive.viewmodel.home.category.UpcomingFestivalViewModelFactory
import galdalix.nice.interactive.viewmodel.home.faceSwapBottomTab.FaceSwapFilterByDataModel.Data
import galdalix.nice.interactive.viewmodel.uploadFaces.UiText
import java.io.Serializable

class UpcomingFestivalThemesActivity : AppCompatActivity() {
    private lateinit var binding: ActivityUpcomingFestivalThemesBinding
    private lateinit var upcomingFestivalviewModel: UpcomingFestivalViewModel
    /**
     * Replaced from the intent in initView, so this default instance only lives until then.
     */
    private var upcomingFestivalData: Data = Data()
    /**
     * Current filter type: sent with every load request, to the next screen, and changed by the
     * filter popup.
     */
    private var themesForType = AppConstant.ALL
    private lateinit var categoryThemesDataAdapter: CategoryThemesDataAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUpcomingFestivalThemesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        upcomingFestivalviewModel = ViewModelProvider(
            this,
            UpcomingFestivalViewModelFactory()
        )[UpcomingFestivalViewModel::class.java]
        // Both branches require the extra: if it is missing, the !! or the non-null cast throws
        // instead of falling back.
        upcomingFestivalData =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The typed getSerializable overload exists only from API 33, so older versions
                // use the deprecated untyped call.
                intent?.extras?.getSerializable(
                    AppConstant.INTENT_DATA, Data::class.java
                )!!
            } else {
                @Suppress("DEPRECATION") intent?.extras?.getSerializable(AppConstant.INTENT_DATA) as Data
            }
        // A missing extra keeps the ALL default.
        themesForType = intent?.extras?.getString(AppConstant.THEMES_FOR) ?: AppConstant.ALL
        binding.llBackToolbar.txtToolbarTitle.text = upcomingFestivalData.ctype
        filterDataByType()

        // The filter button is only made visible when there is more than one type to switch
        // between.
        if (upcomingFestivalData.themesForList.size > 1) binding.llBackToolbar.btnFilter.visibility = View.VISIBLE
        binding.llBackToolbar.imgBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.llBackToolbar.btnFilter.setOnClickListener {
            openFilterPopupMenu()
        }
        performSwipeRefresh()
    }

    /**
     * Each call makes a new adapter and registers new observers and a new scroll listener, so it
     * must only run again after updateDataByFilter has removed the old ones, or every update would
     * be handled more than once.
     */
    private fun filterDataByType() {
        categoryThemesDataAdapter =
            CategoryThemesDataAdapter(this, object : CategoryThemesDataAdapter.itemClickListener {
                override fun itemClick(itemData: Items, position: Int) {
                    gotoNextScreen(itemData)
                }

            })
        binding.recyclerCategoryThemeData.adapter = categoryThemesDataAdapter

        binding.shimmerLayout.shimmerLayout.startShimmer()
        // Taken from the themesForList entry matching the current type, or 1 if no entry matches.
        val pageCount = getThemesPageCountFromThemesFor()
        upcomingFestivalviewModel.getFestivalThemeImages(
            AppConstant.ALL, themesForType, upcomingFestivalData.ctype, pageCount
        )

        upcomingFestivalviewModel.imageData.observe(this) { data ->
            binding.txtError.visibility = View.GONE
            binding.shimmerLayout.shimmerLayout.stopShimmer()
            binding.shimmerLayout.shimmerLayout.visibility = View.GONE
            binding.itemLoadMore.llLoader.visibility = View.GONE
            binding.swipeRefreshLayout.isRefreshing = false
            // AppConstant.ALL is both the category argument of the requests and the key read here;
            // a map without that key shows an empty list.
            val imageList = data[AppConstant.ALL] ?: emptyList()
            categoryThemesDataAdapter.submitList(imageList)
        }

        upcomingFestivalviewModel.error.observe(this) { error ->
            val errorMessage = when (error) {
                is UiText.StringResource -> getString(error.resId)
                is UiText.DynamicString -> error.value
            }
            // An empty message is ignored, which lets resetObserver clear the error without
            // showing the error text.
            if (errorMessage.isNotEmpty()) {
                binding.shimmerLayout.shimmerLayout.stopShimmer()
                binding.shimmerLayout.shimmerLayout.visibility = View.GONE
                binding.itemLoadMore.llLoader.visibility = View.GONE
                binding.swipeRefreshLayout.isRefreshing = false
                binding.txtError.visibility = View.VISIBLE
                binding.txtError.text = errorMessage
            }
        }

        upcomingFestivalviewModel.pageListCompleted.observe(this) { dataCompleted ->
            binding.itemLoadMore.llLoader.visibility = View.GONE
        }

        // Load another page once the list can no longer scroll down
        binding.recyclerCategoryThemeData.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once the bottom is reached, and each onScrolled
                // callback in that state shows the loader and requests another page.
                if (!recyclerView.canScrollVertically(1)) {
                    binding.itemLoadMore.llLoader.visibility = View.VISIBLE
                    upcomingFestivalviewModel.loadRandomPage(
                        AppConstant.ALL, themesForType, upcomingFestivalData.ctype
                    )
                }
            }
        })
    }

    /**
     * Order matters: the old list, listener and observers are dropped and the list is scrolled to
     * the top before filterDataByType rebuilds them for the current themesForType.
     */
    private fun updateDataByFilter() {
        categoryThemesDataAdapter.clearExistingList()
        binding.recyclerCategoryThemeData.clearOnScrollListeners()
        val imageData = upcomingFestivalviewModel.imageData
        imageData.removeObservers(this)
        upcomingFestivalviewModel.error.removeObservers(this)
        upcomingFestivalviewModel.pageListCompleted.removeObservers(this)
        binding.recyclerCategoryThemeData.scrollToPosition(0)
        filterDataByType()
    }

    /**
     * While this activity is active, setting these values runs both observers at once: the image
     * observer hides the loaders and submits an empty list, and the error observer skips the empty
     * message.
     */
    private fun resetObserver() {
        upcomingFestivalviewModel.imageData.value = emptyMap()
        upcomingFestivalviewModel.error.value = UiText.DynamicString(
            ""
        )
    }

    private fun gotoNextScreen(itemData: Items) {
        resetObserver()

        // Pages already fetched for the ALL key are passed on with the list so the next screen can
        // tell which pages it has.
        val categoryFetchedPages = upcomingFestivalviewModel.getFetchedPages(AppConstant.ALL)
        // Describes the current filtered set as a category named ALL, with page and album counts
        // from the matching themesForList entry.
        val fortmateCategoryItem = Categories().apply {
            id = itemData.category_id
            name = AppConstant.ALL
            ctype = upcomingFestivalData.ctype
            pages_count = getThemesPageCountFromThemesFor()
            album_count = getThemesForDataCount()
        }
        AllcategoryDataRepository.updateSelectedCategoryImagesList(
            fortmateCategoryItem, categoryThemesDataAdapter.getAllThemesCategoryList(), categoryFetchedPages
        )
        val intentTheme = Intent(this, FaceSwapPhotoActivity::class.java)
        intentTheme.putExtra(AppConstant.ITEM_DATA, itemData as Serializable)
        intentTheme.putExtra(AppConstant.THEMES_FOR, themesForType)
        startActivity(intentTheme)
        overridePendingTransition(
            R.anim.fade_and_scale_in, R.anim.fade_and_scale_out
        )
    }

    /**
     * Case-insensitive match where the last matching entry wins: with entries a→3 and b→5 and
     * themesForType "B", the result is 5; with no match it stays 1.
     */
    private fun getThemesPageCountFromThemesFor(): Int {
        var pageCount = 1
        for (data in upcomingFestivalData.themesForList) {
            if (data.themes_for.equals(themesForType, true)) {
                pageCount = data.page_count
            }
        }
        return pageCount
    }

    /**
     * Same matching as the page count, but returns album_count, or an empty string when no entry
     * matches.
     */
    private fun getThemesForDataCount(): String {
        var pageCount = ""
        for (data in upcomingFestivalData.themesForList) {
            if (data.themes_for.equals(themesForType, true)) {
                pageCount = data.album_count
            }
        }
        return pageCount
    }

    private fun performSwipeRefresh() {
        // Pull-to-refresh reloads the current filter through the same teardown and rebuild path.
        binding.swipeRefreshLayout.setOnRefreshListener {
            updateDataByFilter()
        }
    }

    private fun openFilterPopupMenu() {
        val inflater = LayoutInflater.from(this)
        val popupView = inflater.inflate(R.layout.filter_popup, null)

        val recyclerFilter = popupView.findViewById<RecyclerView>(R.id.recyclerFilter)
        recyclerFilter.layoutManager = LinearLayoutManager(this)

        // Stays -1 when no entry matches themesForType, so no row is preselected.
        var selectedIndex = -1
        val tempList = ArrayList<String>()
        for (data in upcomingFestivalData.themesForList) tempList.add(data.themes_for)
        // The preselected row is found by comparing with themesForType, and stays -1
        // when nothing matches.
        for ((index, value) in tempList.withIndex()) {
            if (value.equals(themesForType, true)) {
                selectedIndex = index
            }
        }

        // Created as focusable, so it takes input focus while it is shown.
        val popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        recyclerFilter.adapter = SelectFilterAdapter(
            tempList, selectedIndex
        ) {
            // The selection is only used inside this callback; the popup is dismissed before the
            // reload is scheduled.
            selectedIndex = it
            popupWindow.dismiss()
            themesForType = tempList[it]
            // The refresh spinner covers the 2000 ms delay, and the image or error observer turns
            // it off once a result arrives.
            binding.swipeRefreshLayout.isRefreshing = true
            Handler(Looper.getMainLooper()).postDelayed({
                updateDataByFilter()
            }, 2000)
        }

        popupWindow.elevation = 10f
        // A transparent background drawable leaves only the popup layout's own background visible.
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Offsets are in pixels from the button's bottom-left corner: 180 to the left and 10 down.
        popupWindow.showAsDropDown(binding.llBackToolbar.btnFilter, -180, 10)
    }
}
