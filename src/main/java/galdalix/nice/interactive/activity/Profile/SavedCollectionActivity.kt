/*
 * Shows the user's saved collections in a paged RecyclerView. Page 1 is loaded on every resume and
 * on swipe-to-refresh, and further pages load when the list is scrolled to its bottom. Results and
 * errors arrive through LiveData on CategoryViewModel; both observers hide the loaders and clear
 * isLoading before acting. Tapping an item stores its group as the selected category in
 * AllcategoryDataRepository and opens FaceSwapPhotoActivity with that item. initView must run
 * before onResume, because both fetch paths use the view model it creates.
 */
package galdalix.nice.interactive.activity.Profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import galdalix.nice.interactive.R
import galdalix.nice.interactive.activity.FaceSwap.Photo.FaceSwapPhotoActivity
import galdalix.nice.interactive.databinding.ActivitySavedCollectionBinding
import galdalix.nice.interactive.fragment.Home.Profile.SaveCollection.SavedCollectionTabSectionAdapter
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.viewmodel.home.category.AllcategoryDataRepository
import galdalix.nice.interactive.viewmodel.home.category.CategoryViewModel
import galdalix.nice.interactive.viewmodel.home.category.CategoryViewModelFactory
import galdalix.nice.interactive.viewmodel.home.category.HomeCategoryModel
import galdalix.nice.interactive.viewmodel.home.faceSwapBottomTab.FaceSwapFilterByDataModel
import galdalix.nice.interactive.viewmodel.uploadFaces.UiText

class SavedCollectionActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySavedCollectionBinding

    private lateinit var categoryViewmodel: CategoryViewModel

    private lateinit var savedCollectionTabSectionAdapter: SavedCollectionTabSectionAdapter

    /**
     * Page most recently requested; while it is 1, a non-empty list result rebuilds the adapter
     * instead of being submitted to it.
     */
    private var pageCount = 1

    /**
     * Set only by the scroll listener and cleared by either observer, so at most one later-page
     * request is pending at a time.
     */
    private var isLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySavedCollectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
    }

    private fun initView() {

        categoryViewmodel =
            ViewModelProvider(this@SavedCollectionActivity, CategoryViewModelFactory()).get(
                CategoryViewModel::class.java
            )

        binding.llBackToolbar.txtToolbarTitle.text = getString(R.string.saved_collection)

        binding.llBackToolbar.imgBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        performSwipeRefresh()
    }

    override fun onResume() {
        super.onResume()
        // Reinitialize data or logic to handle app resume
        pageCount = 1
        getUserSavedCollectionList()
    }

    private fun getUserSavedCollectionList() {

        // The request is sent before the observers are attached, and the same observers handle
        // both the first page and the pages the scroll listener requests.
        categoryViewmodel.getUserSavedCollectionList(pageCount)

        categoryViewmodel.savedCollectionData.observe(this@SavedCollectionActivity) { dataList ->

            binding.itemLoadMore.llLoader.visibility = View.GONE
            binding.shimmerLayout.shimmerLayout.stopShimmer()
            binding.shimmerLayout.shimmerLayout.visibility = View.GONE
            binding.swipeRefreshLayout.isRefreshing = false
            isLoading = false

            // A null or empty result only hides the loaders, so an empty later page ends loading
            // with the list unchanged.
            if (!dataList.isNullOrEmpty()) {
                binding.txtError.visibility = View.GONE
                // For example, a resume sets pageCount to 1, so the result creates a new adapter
                // and scroll listener; after one bottom scroll pageCount is 2 and the page goes to
                // submitList.
                if (pageCount == 1) {
                    setSavedCollectionAdapter(dataList)
                } else {
                    savedCollectionTabSectionAdapter.submitList(dataList)
                }
                // Reached only after a non-empty list has been handled.
                categoryViewmodel.resetSavedCollectionData()
            }
        }

        categoryViewmodel.error.observe(this@SavedCollectionActivity) { error ->

            val errorMessage = when (error) {
                is UiText.StringResource -> getString(error.resId)
                is UiText.DynamicString -> error.value
            }

            binding.itemLoadMore.llLoader.visibility = View.GONE
            binding.shimmerLayout.shimmerLayout.stopShimmer()
            binding.shimmerLayout.shimmerLayout.visibility = View.GONE
            binding.swipeRefreshLayout.isRefreshing = false
            isLoading = false
            // Only a first-page error is shown as text. A failed later page just hides the loader,
            // and the error is reset only when it is displayed. The reset's empty message comes
            // back here at once, so it leaves the text as it is; a list that arrives hides it.
            if (errorMessage.isNotEmpty() && pageCount == 1) {
                binding.txtError.visibility = View.VISIBLE
                binding.txtError.text = errorMessage
                categoryViewmodel.resetError()
            }
        }
    }

    /**
     * groupPos indexes dataList and childPos indexes that group's items; both lookups use the
     * page-one list captured here.
     */
    private fun setSavedCollectionAdapter(dataList: ArrayList<FaceSwapFilterByDataModel.Data>) {
        savedCollectionTabSectionAdapter = SavedCollectionTabSectionAdapter(
            this@SavedCollectionActivity, dataList
        ) { groupPos, childPos ->
            val category = HomeCategoryModel.Categories().apply {
                // Every tap builds the same id "0" and ALL name; only the type and counts vary by
                // group.
                id = "0"
                name = AppConstant.ALL
                // A group whose tab_type is "CategoryFeed" in any letter case, such as
                // "categoryfeed", supplies its ctype; any other group supplies its title instead.
                ctype = if (dataList[groupPos].tab_type.equals(
                        "CategoryFeed", ignoreCase = true
                    )
                ) {
                    dataList[groupPos].ctype
                } else {
                    dataList[groupPos].title
                }
                pages_count = dataList[groupPos].pageCounts
                album_count = dataList[groupPos].themescount.toString()
            }

            // Called before startActivity, with the tapped group's whole items list and an empty
            // set.
            AllcategoryDataRepository.updateSelectedCategoryImagesList(
                category, dataList[groupPos].items, setOf()
            )

            val intent = Intent(this, FaceSwapPhotoActivity::class.java)
            // Only the tapped item travels in the intent; THEMES_FOR is always ALL.
            intent.putExtra(AppConstant.ITEM_DATA, dataList[groupPos].items[childPos])
            intent.putExtra(AppConstant.THEMES_FOR, AppConstant.ALL)
            startActivity(intent)
            overridePendingTransition(R.anim.fade_and_scale_in, R.anim.fade_and_scale_out)
        }

        binding.recyclerCollection.adapter = savedCollectionTabSectionAdapter

        // A later page-1 result rebuilds the adapter and adds a listener, so the old one is
        // cleared first to avoid two listeners each requesting pages.
        binding.recyclerCollection.clearOnScrollListeners()
        binding.recyclerCollection.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once the list can't move further down, and each
                // scroll callback in that state requests the next page unless one is still pending.
                if (!recyclerView.canScrollVertically(1) && !isLoading) {
                    isLoading = true
                    // For example, at pageCount 1 reaching the bottom requests page 2 and shows
                    // the loader, and further scroll callbacks do nothing until an observer clears
                    // isLoading.
                    pageCount++
                    binding.itemLoadMore.llLoader.visibility = View.VISIBLE
                    categoryViewmodel.getUserSavedCollectionList(pageCount)
                }
            }
        })
    }

    private fun performSwipeRefresh() {
        binding.swipeRefreshLayout.setOnRefreshListener {
            refreshData()
        }
    }

    private fun refreshData() {
        // The adapter exists only after a first non-empty page one, so a refresh before that skips
        // clearing it.
        if (::savedCollectionTabSectionAdapter.isInitialized) {
            savedCollectionTabSectionAdapter.clearExistingList()
        }
        binding.recyclerCollection.clearOnScrollListeners()
        // Observers are removed before getUserSavedCollectionList attaches new ones, and the
        // resets run while nothing is observing, so the refresh ends with one observer per
        // LiveData.
        categoryViewmodel.savedCollectionData.removeObservers(this)
        categoryViewmodel.error.removeObservers(this)
        categoryViewmodel.resetSavedCollectionData()
        categoryViewmodel.resetError()
        pageCount = 1
        getUserSavedCollectionList()
    }
}
