/*
 * Shows face swap categories from the activity-scoped AIToolsDataViewModel and opens
 * FaceSwapPhotoActivity for a tapped image. initView registers observers on faceSwapData and
 * error, then requests data from the repository. When the data is null or empty, it fetches again
 * with the refresh spinner on; a non-empty list builds a FaceSwapTabSectionAdapter. On a tap, the
 * chosen category is written to AllcategoryDataRepository before the activity starts. The
 * observers are tied to viewLifecycleOwner, and the binding is cleared in onDestroyView.
 */
package galdalix.nice.interactive.fragment.Home.FaceSwap

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import galdalix.nice.interactive.R
import galdalix.nice.interactive.activity.FaceSwap.Photo.FaceSwapPhotoActivity
import galdalix.nice.interactive.databinding.FragmentFaceswapBinding
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.viewmodel.home.aitool.AIToolsDataViewModel
import galdalix.nice.interactive.viewmodel.home.aitool.AIToolsViewModelFactory
import galdalix.nice.interactive.viewmodel.home.category.AllcategoryDataRepository
import galdalix.nice.interactive.viewmodel.home.category.CategoryThemesDataModel
import galdalix.nice.interactive.viewmodel.home.category.HomeCategoryModel
import galdalix.nice.interactive.viewmodel.home.faceSwapBottomTab.FaceSwapDataModel

class FaceSwapFragment : Fragment() {

    private var _binding: FragmentFaceswapBinding? = null
    // This property is only valid between onCreateView and onDestroyView.
    private val binding get() = _binding!!
    /**
     * activityViewModels shares one ViewModel instance with the host activity, so its LiveData
     * outlives this fragment's view.
     */
    private val aiToolsViewModel: AIToolsDataViewModel by activityViewModels {
        AIToolsViewModelFactory()
    }
    private var faceSwapTabSectionAdapter: FaceSwapTabSectionAdapter? = null
    /**
     * These fields record the tapped category's image list and index, and they are assigned in the
     * adapter's click callback.
     */
    private var selectedcategoryList: ArrayList<CategoryThemesDataModel.Items> = ArrayList()
    private var selectedCatPosition = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentFaceswapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Initialize view
     */
    private fun initView() {
        // Each emission first stops the spinner, and only the fetch branches turn it back on.
        aiToolsViewModel.faceSwapData.observe(viewLifecycleOwner) { data ->
            binding.swipeRefreshLayout.isRefreshing = false
            if (data != null) {
                // An empty list is handled like missing data: it triggers a network fetch, whose
                // result comes back through this same observer.
                if (data.isEmpty()) {
                    binding.swipeRefreshLayout.isRefreshing = true
                    aiToolsViewModel.fetchFaceSwapTabData()
                } else {
                    faceSwapTabSectionAdapter =
                        FaceSwapTabSectionAdapter(requireActivity(), data) { selectedCategory: Int, selectedImage: Int ->
                            /**
                             * store the selected category data in the repository
                             */
                            val itemValue = HomeCategoryModel.Categories()
                            // These lines copy the tapped category into a
                            // HomeCategoryModel.Categories, which is the shape the repository
                            // update takes.
                            itemValue.id = data[selectedCategory].cid
                            // The category name is used only when ctype equals "Images" or
                            // "Photos", ignoring case, so "photos" keeps cname. Any other type is
                            // stored as AppConstant.ALL.
                            itemValue.name = if (data[selectedCategory].ctype.equals(
                                    "Images",
                                    true
                                ) || data[selectedCategory].ctype.equals(
                                    "Photos",
                                    true
                                )
                            ) {
                                data[selectedCategory].cname
                            } else AppConstant.ALL
                            // A blank pages_count becomes 1. Otherwise the string is parsed, so
                            // "3" gives 3.
                            itemValue.pages_count =
                                if (data[selectedCategory].pages_count.isEmpty()) 1 else data[selectedCategory].pages_count.toInt()
                            itemValue.ctype = data[selectedCategory].ctype
                            itemValue.album_count = data[selectedCategory].home_count
                            // The repository is updated with the category and its full image list
                            // before startActivity runs.
                            AllcategoryDataRepository.updateSelectedCategoryImagesList(
                                itemValue,
                                data[selectedCategory].concatenatedImageList,
                                emptySet()
                            )
                            selectedcategoryList = data[selectedCategory].concatenatedImageList
                            selectedCatPosition = selectedCategory

                            //Go to FaceSwapPhotoActivity
                            val intent = Intent(activity, FaceSwapPhotoActivity::class.java)
                            // selectedImage indexes the same concatenatedImageList that was stored
                            // in the repository just above.
                            intent.putExtra(
                                AppConstant.ITEM_DATA,
                                data[selectedCategory].concatenatedImageList[selectedImage]
                            )
                            intent.putExtra(AppConstant.THEMES_FOR, AppConstant.ALL)
                            startActivity(intent)
                            // The custom transition is set right after startActivity, so it
                            // applies to this launch.
                            requireActivity().overridePendingTransition(R.anim.fade_and_scale_in, R.anim.fade_and_scale_out)
                        }
                    binding.recyclerviewFaceSwapAllData.adapter = faceSwapTabSectionAdapter
                }
            } else {
                binding.swipeRefreshLayout.isRefreshing = true
                aiToolsViewModel.fetchFaceSwapTabData()
            }
        }
        // An error only stops the spinner; the list already shown is left unchanged.
        aiToolsViewModel.error.observe(viewLifecycleOwner) {
            binding.swipeRefreshLayout.isRefreshing = false
        }
        // The observers are registered first, so the data this call produces is delivered through
        // faceSwapData.
        aiToolsViewModel.getFaceSwapDataFromRepository()
        // Pull-to-refresh starts a fetch, and the spinner is stopped by either the data observer
        // or the error observer.
        binding.swipeRefreshLayout.setOnRefreshListener {
            aiToolsViewModel.fetchFaceSwapTabData()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the references to destroyed views, and binding must not be
        // read until onCreateView runs again.
        _binding = null
    }
}
