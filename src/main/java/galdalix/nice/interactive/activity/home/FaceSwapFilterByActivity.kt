/*
 * Shows the face-swap filter screen for one AI tool. It reads the tool from the launching intent,
 * asks FaceSwapDataViewModel for that tool's filter-by sections keyed by its ctype, and lists them
 * in a RecyclerView through FaceSwapFilterByTabSectionAdapter. A shimmer placeholder runs from the
 * request until either the data LiveData or the error LiveData fires. Tapping an item stores the
 * tapped section's items in AllcategoryDataRepository and opens FaceSwapPhotoActivity with that
 * item.
 */
package galdalix.nice.interactive.activity.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import galdalix.nice.interactive.R
import galdalix.nice.interactive.activity.FaceSwap.Photo.FaceSwapPhotoActivity
import galdalix.nice.interactive.databinding.ActivityFaceSwapFilterByBinding
import galdalix.nice.interactive.fragment.Home.FaceSwap.FaceSwapFilterBy.FaceSwapFilterByTabSectionAdapter
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.ViewControll
import galdalix.nice.interactive.viewmodel.home.aitool.AIToolsDataModel
import galdalix.nice.interactive.viewmodel.home.category.AllcategoryDataRepository
import galdalix.nice.interactive.viewmodel.home.category.CategoryThemesDataModel
import galdalix.nice.interactive.viewmodel.home.category.HomeCategoryModel
import galdalix.nice.interactive.viewmodel.home.faceSwapBottomTab.FaceSwapDataViewModel
import galdalix.nice.interactive.viewmodel.home.faceSwapBottomTab.FaceSwapFilterByDataModel
import galdalix.nice.interactive.viewmodel.home.faceSwapBottomTab.FaceSwapViewModelFactory
import java.io.Serializable

class FaceSwapFilterByActivity : AppCompatActivity() {
    private lateinit var binding: ActivityFaceSwapFilterByBinding
    /**
     * Set in initView from the IS_FROM extra. Its title fills the toolbar and its ctype selects
     * which data is requested.
     */
    private lateinit var isFrom: AIToolsDataModel.Data.Static
    private lateinit var faceSwapViewModel: FaceSwapDataViewModel
    private var faceSwapFilterByTabSectionAdapter: FaceSwapFilterByTabSectionAdapter? = null
    /**
     * Stays -1 until the first item tap, then holds the index of the tapped section.
     */
    private var selectedCatPosition = -1
    private var selectedcategoryList = arrayListOf<CategoryThemesDataModel.Items>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFaceSwapFilterByBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Initialize View Create
        initView()
    }

    private fun initView() {

        // The launching intent must carry an AIToolsDataModel.Data.Static under IS_FROM, because
        // the non-null cast throws if the extra is missing or of another type.
        isFrom = intent.extras?.getSerializable(AppConstant.IS_FROM) as AIToolsDataModel.Data.Static
        binding.llBackToolbar.txtToolbarTitle.setText(isFrom.title)

        // Initialize ViewModelProvider with the custom factory
        val xFactory = FaceSwapViewModelFactory()
        // The ViewModel is scoped to this activity, so the same instance and its LiveData are
        // returned after a configuration change.
        faceSwapViewModel = ViewModelProvider(this, xFactory).get(FaceSwapDataViewModel::class.java)

        // Observe filter-by data list LiveData
        faceSwapViewModel.faceSwapFilterByDataList.observe(this) { filterBydataList ->
            binding.shimmerLayout.shimmerLayout.stopShimmer()
            binding.shimmerLayout.shimmerLayout.visibility = View.GONE
            // Only a null list shows the no-data message. An empty non-null list still builds an
            // adapter, which simply shows no rows.
            if (filterBydataList != null) {
                /// Bind main category section
                faceSwapFilterByTabSectionAdapter = FaceSwapFilterByTabSectionAdapter(
                    context = this@FaceSwapFilterByActivity,
                    _faceSwapDataList = filterBydataList
                ) { catpositionPos, itemPosAc ->
                    /// update data in category repository
                    val category = HomeCategoryModel.Categories().apply {
                        // The stored category gets id "0" and the ALL name, but its ctype, page
                        // count and album count are copied from the tapped section.
                        this.id = "0"
                        this.name = AppConstant.ALL
                        this.ctype = filterBydataList[catpositionPos].ctype
                        this.pages_count = filterBydataList[catpositionPos].pageCounts
                        this.album_count =
                            filterBydataList[catpositionPos].themescount.toString()
                    }
                    AllcategoryDataRepository.updateSelectedCategoryImagesList(
                        category,
                        filterBydataList[catpositionPos].items,
                        emptySet()
                    )
                    // Records the tapped section's list and index, overwriting the values from any
                    // earlier tap.
                    selectedcategoryList = filterBydataList[catpositionPos].items
                    selectedCatPosition = catpositionPos
                    val intent = Intent(this@FaceSwapFilterByActivity, FaceSwapPhotoActivity::class.java)
                    // The callback passes the section index and the item index within it. For
                    // example, tapping the third item of the second section gives (1, 2), which
                    // picks items[2] of filterBydataList[1].
                    intent.putExtra(AppConstant.ITEM_DATA, filterBydataList[catpositionPos].items[itemPosAc] as Serializable)
                    intent.putExtra(AppConstant.THEMES_FOR, filterBydataList[catpositionPos].title)
                    startActivity(intent)
                    // The custom transition is applied right after startActivity so that it
                    // animates this launch.
                    overridePendingTransition(R.anim.fade_and_scale_in, R.anim.fade_and_scale_out)

                }
                binding.recyclerviewFaceswapFilterBy.adapter = faceSwapFilterByTabSectionAdapter

            } else {
                ViewControll.showMessage(
                    this@FaceSwapFilterByActivity,
                    getString(R.string.no_data_found)
                )
            }
        }

        // Observe error LiveData
        faceSwapViewModel.error.observe(this) { errorMessage ->
            binding.shimmerLayout.shimmerLayout.stopShimmer()
            // The shimmer is hidden on error too, so a failed request never leaves the placeholder
            // running.
            binding.shimmerLayout.shimmerLayout.visibility = View.GONE
            //// Handle error
            ViewControll.showMessage(
                this@FaceSwapFilterByActivity,
                getString(R.string.no_data_found)
            )
        }

        // The shimmer starts before the request, and whichever observer fires first stops it.
        binding.shimmerLayout.shimmerLayout.startShimmer()
        faceSwapViewModel.getFaceSwapFilterByData(isFrom.ctype)

        binding.llBackToolbar.imgBack.setOnClickListener {
            // Going through the dispatcher lets any registered back callbacks handle the press
            // before the activity finishes.
            onBackPressedDispatcher.onBackPressed()
        }
    }


}
