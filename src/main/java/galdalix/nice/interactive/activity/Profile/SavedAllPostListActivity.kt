/*
 * Shows a paged list of themes for the title passed in by intent, loads them through a view model
 * and opens the face-swap screen when one is tapped. initView reads the intent extras and then
 * calls filterDataByType, which builds the adapter, requests the first page and registers the
 * LiveData observers and the bottom-of-list scroll listener. A swipe refresh removes those
 * observers and listeners and runs filterDataByType again. Before an item opens, the loaded list
 * and fetched pages are copied into AllcategoryDataRepository. On return, onResume removes items
 * whose ids appear in that repository's updated map.
 */
package galdalix.nice.interactive.activity.Profile

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import galdalix.nice.interactive.R
import galdalix.nice.interactive.activity.Category.CategoryThemesDataAdapter
import galdalix.nice.interactive.activity.FaceSwap.Photo.FaceSwapPhotoActivity
import galdalix.nice.interactive.databinding.ActivitySavedAllPostListBinding
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.viewmodel.home.category.AllcategoryDataRepository
import galdalix.nice.interactive.viewmodel.home.category.CategoryThemesDataModel
import galdalix.nice.interactive.viewmodel.home.category.HomeCategoryModel
import galdalix.nice.interactive.viewmodel.home.category.UpcomingFestivalViewModel
import galdalix.nice.interactive.viewmodel.home.category.UpcomingFestivalViewModelFactory
import galdalix.nice.interactive.viewmodel.home.faceSwapBottomTab.FaceSwapFilterByDataModel
import galdalix.nice.interactive.viewmodel.uploadFaces.UiText
import kotlin.collections.emptyList
import kotlin.collections.emptyMap

class SavedAllPostListActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySavedAllPostListBinding
    private lateinit var savedThemesListDataViewModel: UpcomingFestivalViewModel
    private lateinit var categoryThemesDataAdapter: CategoryThemesDataAdapter
    /**
     * Placeholder until initView replaces it with the intent's serialized Data.
     */
    private var upcomingFestivalData: FaceSwapFilterByDataModel.Data = FaceSwapFilterByDataModel.Data()
    private var themesForType: String = AppConstant.ALL
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySavedAllPostListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }


    private fun initView() {
        savedThemesListDataViewModel = ViewModelProvider(
            this,
            UpcomingFestivalViewModelFactory()
        ).get(UpcomingFestivalViewModel::class.java)

        // Both branches require the INTENT_DATA extra to be present and of this type: the `!!` or
        // the non-null cast throws otherwise.
        upcomingFestivalData = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                intent?.extras?.getSerializable(
                    AppConstant.INTENT_DATA,
                    FaceSwapFilterByDataModel.Data::class.java
                )!!
            }

            else -> {
                @Suppress("DEPRECATION")
                intent?.extras?.getSerializable(AppConstant.INTENT_DATA) as FaceSwapFilterByDataModel.Data
            }
        }

        // A missing extra keeps the ALL default.
        themesForType = intent?.extras?.getString(AppConstant.THEMES_FOR) ?: AppConstant.ALL

        // The title is set before filterDataByType, which also passes it to the view model as the
        // category type.
        binding.llBackToolbar.txtToolbarTitle.text = upcomingFestivalData.title
        filterDataByType()
        binding.llBackToolbar.imgBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        performSwipeRefresh()
    }


    private fun filterDataByType() {
        // A new adapter is built on every call, so after a refresh the old adapter and its list
        // are dropped.
        categoryThemesDataAdapter = CategoryThemesDataAdapter(this, object : CategoryThemesDataAdapter.itemClickListener {
            override fun itemClick(itemData: CategoryThemesDataModel.Items, position: Int) {
                gotoNextScreen(itemData)
            }
        })

        binding.recyclerCategoryThemeData.adapter = categoryThemesDataAdapter

        binding.shimmerLayout.shimmerLayout.startShimmer()
        val pageCounts = upcomingFestivalData.pageCounts
        // The first request uses the page count from the intent. Later pages come from
        // loadRandomPage.
        savedThemesListDataViewModel.getFestivalThemeImages(AppConstant.ALL, themesForType, upcomingFestivalData.title, pageCounts)
        // Any emission ends every loading indicator. A map without the ALL key submits an empty
        // list.
        savedThemesListDataViewModel.imageData.observe(this) { dataMap ->
            binding.txtError.visibility = View.GONE
            binding.shimmerLayout.shimmerLayout.stopShimmer()
            binding.shimmerLayout.shimmerLayout.visibility = View.GONE
            binding.itemLoadMore.llLoader.visibility = View.GONE
            binding.swipeRefreshLayout.isRefreshing = false

            val newCategoryData = dataMap[AppConstant.ALL] ?: emptyList()
            categoryThemesDataAdapter.submitList(newCategoryData)
        }

        // An empty message is ignored, so the blank DynamicString set in resetObserver never shows
        // the error view.
        savedThemesListDataViewModel.error.observe(this) { errorMessage ->
            val errorText = when (errorMessage) {
                is UiText.StringResource -> getString(errorMessage.resId)
                is UiText.DynamicString -> errorMessage.value
            }
            if (errorText.isNotEmpty()) {
                binding.shimmerLayout.shimmerLayout.stopShimmer()
                binding.shimmerLayout.shimmerLayout.visibility = View.GONE
                binding.itemLoadMore.llLoader.visibility = View.GONE
                binding.swipeRefreshLayout.isRefreshing = false
                binding.txtError.visibility = View.VISIBLE
                binding.txtError.text = errorText
            }
        }

        // Only hides the bottom loader. The scroll listener can still show it again on a later
        // scroll.
        savedThemesListDataViewModel.pageListCompleted.observe(this) {
            binding.itemLoadMore.llLoader.visibility = View.GONE
        }
        // Load another page once the list can no longer scroll down
        binding.recyclerCategoryThemeData.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false at the bottom edge. The listener fires on each
                // scroll callback there, so loadRandomPage can be requested more than once.
                if (!recyclerView.canScrollVertically(1)) {
                    binding.itemLoadMore.llLoader.visibility = View.VISIBLE
                    savedThemesListDataViewModel.loadRandomPage(AppConstant.ALL, themesForType, upcomingFestivalData.title)
                }
            }
        })
    }


    private fun updateDataByFilter() {
        // Observers and listeners are removed before filterDataByType registers new ones. Without
        // this, each refresh would add another set of observers and scroll listeners, and each
        // emission or bottom scroll would be handled several times.
        categoryThemesDataAdapter.clearExistingList()
        binding.recyclerCategoryThemeData.clearOnScrollListeners()
        savedThemesListDataViewModel.imageData.removeObservers(this)
        savedThemesListDataViewModel.error.removeObservers(this)
        savedThemesListDataViewModel.pageListCompleted.removeObservers(this)
        binding.recyclerCategoryThemeData.scrollToPosition(0)
        filterDataByType()
    }


    private fun resetObserver() {
        // These values dispatch right away to any observer that is still active. The empty error
        // string is filtered out by the isNotEmpty check.
        savedThemesListDataViewModel.imageData.value = emptyMap()
        savedThemesListDataViewModel.error.value = UiText.DynamicString("")
    }


    private fun gotoNextScreen(itemData: CategoryThemesDataModel.Items) {
        resetObserver()
        // The pages already fetched for ALL go to the repository with the current list, so the
        // next screen receives the same loaded data.
        val fetchedPages = savedThemesListDataViewModel.getFetchedPages(AppConstant.ALL)
        val homeCategoryModel = HomeCategoryModel.Categories().apply {
            id = itemData.category_id
            name = AppConstant.ALL
            ctype = upcomingFestivalData.title
            pages_count = upcomingFestivalData.pageCounts
            // themescount is stored as text because album_count takes a String here.
            album_count = upcomingFestivalData.themescount.toString()
        }
        AllcategoryDataRepository.updateSelectedCategoryImagesList(
            homeCategoryModel,
            categoryThemesDataAdapter.allThemesCategoryList,
            fetchedPages
        )

        val intent = Intent(this, FaceSwapPhotoActivity::class.java)
        intent.putExtra(AppConstant.ITEM_DATA, itemData)
        intent.putExtra(AppConstant.THEMES_FOR, themesForType)
        startActivity(intent)
        // Replaces the default animation for the transition just started.
        overridePendingTransition(R.anim.fade_and_scale_in, R.anim.fade_and_scale_out)
    }

    private fun performSwipeRefresh() {
        binding.swipeRefreshLayout.setOnRefreshListener {
            updateDataByFilter()
        }
    }

    override fun onResume() {
        super.onResume()
        // Drop themes whose like/save state was changed on another screen
        if (this::categoryThemesDataAdapter.isInitialized) {
            if (categoryThemesDataAdapter.allThemesCategoryList.isNotEmpty() && AllcategoryDataRepository.updatedLikeSaveCountItemList.isNotEmpty()) {
                val list = categoryThemesDataAdapter.allThemesCategoryList
                val updatedIds = AllcategoryDataRepository.updatedLikeSaveCountItemList.keys
                // Iterating from the end keeps indices of unvisited items valid after removal. For
                // example, with ids [a, b, c] and updated {a, c}, i=2 removes c, i=1 keeps b, and
                // i=0 removes a.
                for (i in list.indices.reversed()) {
                    if (updatedIds.contains(list[i].id)) {
                        categoryThemesDataAdapter.removeUnsavedTheme(i)
                    }
                }
                // Cleared so the same ids are not removed again on the next resume. Nothing is
                // cleared when the list is empty.
                AllcategoryDataRepository.updatedLikeSaveCountItemList.clear()
            }
        }
    }
}
