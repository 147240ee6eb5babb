/*
 * Shows a paginated list of themes for one category, filtered by a "themes for" type, and lets the
 * user save or unsave that category. The category and type come from the fragment arguments built
 * by newInstance. CategoryViewModel is asked for the first pages, and its image data, error and
 * page-completion LiveData switch the screen between shimmer, list, bottom loader and error text.
 * Reaching the bottom of the list calls loadRandomPage and logs an analytics event. Tapping an
 * item copies the current lists into AllcategoryDataRepository before opening
 * FaceSwapPhotoActivity, and the save icon flips the category's status and passes the new value to
 * LikeShareSaveFeed.
 */
package galdalix.nice.interactive.fragment.Category

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import galdalix.nice.interactive.R
import galdalix.nice.interactive.activity.Category.CategoryThemesDataAdapter
import galdalix.nice.interactive.activity.FaceSwap.Photo.FaceSwapPhotoActivity
import galdalix.nice.interactive.activity.FaceSwap.Photo.LikeShareSaveFeed
import galdalix.nice.interactive.databinding.FragmentLoadCategoryDataBinding
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.FirebaseAppAnalytics
import galdalix.nice.interactive.viewmodel.home.category.AllcategoryDataRepository
import galdalix.nice.interactive.viewmodel.home.category.CategoryThemesDataModel
import galdalix.nice.interactive.viewmodel.home.category.CategoryViewModel
import galdalix.nice.interactive.viewmodel.home.category.CategoryViewModelFactory
import galdalix.nice.interactive.viewmodel.home.category.HomeCategoryModel
import galdalix.nice.interactive.viewmodel.home.category.SelectedCategoryViewModel
import galdalix.nice.interactive.viewmodel.home.category.SelectedCategoryViewModelFactory
import galdalix.nice.interactive.viewmodel.uploadFaces.UiText

class LoadCategoryDataFragment : Fragment(), View.OnClickListener {

    private var _binding: FragmentLoadCategoryDataBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; the non-null assertion throws outside
     * that window.
     */
    private val binding get() = _binding!!

    private var categoryData: HomeCategoryModel.Categories? = null
    /**
     * Replaced in initView by the "themesfor" argument before any load starts.
     */
    private var themesForType: String = AppConstant.ALL
    private lateinit var allCategoryviewModel: CategoryViewModel //viewModel to load data of particular category
    private lateinit var selectedCategoryViewModel: SelectedCategoryViewModel
    private lateinit var categoryThemesDataAdapter: CategoryThemesDataAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentLoadCategoryDataBinding.inflate(inflater, container, false)

        allCategoryviewModel = ViewModelProvider(
            this,
            CategoryViewModelFactory(),
        )[CategoryViewModel::class.java]
        selectedCategoryViewModel = ViewModelProvider(
            this,
            SelectedCategoryViewModelFactory()
        )[SelectedCategoryViewModel::class.java]

        // API 33 and up use the typed getSerializable overload; older versions read the untyped
        // value and keep it only if it is a Categories.
        if (Build.VERSION.SDK_INT >= 33) {
            categoryData =
                savedInstanceState?.getSerializable("categorydata", HomeCategoryModel.Categories::class.java)
        } else {
            val savedData = savedInstanceState?.getSerializable("categorydata")
            if (savedData is HomeCategoryModel.Categories) {
                categoryData = savedData
            }
        }
        initView()
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves categoryData including any status change made by the save icon in onClick.
        outState.putSerializable("categorydata", categoryData)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not held; observers are tied to
        // viewLifecycleOwner and stop at the same point.
        _binding = null
    }

    private fun initView() {
        if (Build.VERSION.SDK_INT >= 33) {
            categoryData =
                arguments?.getSerializable("categorydata", HomeCategoryModel.Categories::class.java)
        } else {
            // The non-null cast requires the argument: a missing or null "categorydata" makes it
            // throw on these API levels.
            categoryData =
                arguments?.getSerializable("categorydata") as HomeCategoryModel.Categories
        }

        // toString on a missing argument yields the text "null", not AppConstant.ALL, so
        // getThemesPageCountFromThemesFor then takes the themesfor branch.
        themesForType = arguments?.getString("themesfor").toString()

        // The save icon is hidden for the category whose name matches AppConstant.ALL, ignoring
        // case.
        if (categoryData?.name.equals(AppConstant.ALL, true))
            binding.imgSaveCatFeed.visibility = View.GONE
        else
            binding.imgSaveCatFeed.visibility = View.VISIBLE

        // Status 0 shows the unfilled icon; any other value, or a null category, shows the filled
        // one.
        val drawable = if (categoryData?.status == 0) {
            R.drawable.ic_save_theme_unfill
        } else {
            R.drawable.ic_save_theme_filled
        }
        binding.imgSaveCatFeed.setImageResource(drawable)

        binding.imgSaveCatFeed.setOnClickListener(this)

        // Initialize the adapter with a click listener
        categoryThemesDataAdapter = CategoryThemesDataAdapter(
            requireActivity(),
            object : CategoryThemesDataAdapter.itemClickListener {
                override fun itemClick(itemData: CategoryThemesDataModel.Items, position: Int) {
                    // Uses the same name key, with "All" as fallback, that getImages and
                    // loadRandomPage use.
                    val selectedCategoryFinalList =
                        allCategoryviewModel.getFetchedPages(categoryData?.name ?: "All")

                    // The category, the adapter's current list and the fetched pages are stored
                    // before the activity starts; a null category is replaced with a default
                    // Categories object.
                    AllcategoryDataRepository.updateSelectedCategoryImagesList(
                        categoryData ?: HomeCategoryModel.Categories(),
                        categoryThemesDataAdapter.allThemesCategoryList,
                        selectedCategoryFinalList
                    )

                    val intent =
                        Intent(activity, FaceSwapPhotoActivity::class.java)
                    intent.putExtra(AppConstant.ITEM_DATA, itemData)
                    intent.putExtra(AppConstant.THEMES_FOR, themesForType)
                    startActivity(intent)
                    // Applies the fade-and-scale transition to the activity switch just started.
                    requireActivity().overridePendingTransition(
                        R.anim.fade_and_scale_in, R.anim.fade_and_scale_out
                    )
                }
            }
        )

        // Setup RecyclerView
        binding.recyclerCategoryThemeData.adapter = categoryThemesDataAdapter
        // Start shimmer effect
        binding.shimmerLayout.shimmerLayout.startShimmer()
        // Initial load
        val themesPageCount = getThemesPageCountFromThemesFor()
        // The first request asks for as many pages as the category declares for the chosen type.
        allCategoryviewModel.getImages(
            categoryData?.name ?: "All", themesForType,
            categoryData?.ctype ?: "Photos",
            themesPageCount
        )

        // Any data arrival clears the shimmer, bottom loader and error text, even if the list
        // itself is unchanged.
        allCategoryviewModel.imageData.observe(viewLifecycleOwner) { dataMap ->
            binding.txtError.visibility = View.GONE
            binding.shimmerLayout.shimmerLayout.stopShimmer()
            binding.shimmerLayout.shimmerLayout.visibility = View.GONE
            binding.itemLoadMore.llLoader.visibility = View.GONE

            // Only update if data is new
            val newData = dataMap[categoryData?.name] ?: emptyList()
            // Lists are compared with equals, so an identical list is not submitted again.
            if (categoryThemesDataAdapter.allThemesCategoryList != newData) {
                categoryThemesDataAdapter.submitList(newData)
            }
        }

        allCategoryviewModel.error.observe(viewLifecycleOwner) { error ->
            val errorLoc = when (error) {
                is UiText.StringResource -> getString(error.resId)
                is UiText.DynamicString -> error.value
            }

            // An empty message leaves the current screen state untouched.
            if (errorLoc.isNotEmpty()) {
                binding.shimmerLayout.shimmerLayout.stopShimmer()
                binding.shimmerLayout.shimmerLayout.visibility = View.GONE
                binding.itemLoadMore.llLoader.visibility = View.GONE
                binding.txtError.visibility = View.VISIBLE
                binding.txtError.text = errorLoc
                allCategoryviewModel.resetError()
            }
        }

        // The completed flag is not read; every emission just hides the bottom loader.
        allCategoryviewModel.pageListCompleted.observe(viewLifecycleOwner) { completed ->
            binding.itemLoadMore.llLoader.visibility = View.GONE
        }

        // Scroll listener for loading more category data in pagination
        binding.recyclerCategoryThemeData.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // canScrollVertically(1) is false once the list cannot move further down, and
                    // this runs on every scroll callback while that holds.
                    if (!recyclerView.canScrollVertically(1)) {
                        binding.itemLoadMore.llLoader.visibility = View.VISIBLE
                        allCategoryviewModel.loadRandomPage(
                            categoryData?.name ?: "All", themesForType,
                            categoryData?.ctype ?: "Photos"
                        )

                        // Fallbacks match those used for loading, so analytics and requests agree
                        // on the category.
                        val categoryID = categoryData?.id ?: "0"
                        val categoryName = categoryData?.name ?: "All"
                        val categoryType = categoryData?.ctype ?: "Photos"
                        FirebaseAppAnalytics.logMostCategoryScrollEvent(
                            requireActivity(), categoryName,
                            categoryID, categoryType, themesForType
                        )
                    }
                }
            }
        )
    }

    /**
     * With ALL the category's pages_count is used, or 1; otherwise the last themesfor entry whose
     * theme matches ignoring case wins. Example: entries ("Men", 3) and ("Women", 5) with type
     * "women" give 5; no match leaves 1.
     */
    private fun getThemesPageCountFromThemesFor(): Int {
        var pagesCount = 1
        if (themesForType == AppConstant.ALL)
            pagesCount = categoryData?.pages_count ?: 1
        else
            categoryData?.themesfor?.forEach {
                if (it.theme.equals(themesForType, true))
                    pagesCount = it.pagesCount
            }
        return pagesCount
    }

    companion object {
        /**
         * Stores the arguments under the same keys initView reads back.
         */
        fun newInstance(
            categoryData: HomeCategoryModel.Categories,
            themesForType: String
        ): LoadCategoryDataFragment {
            val fragment = LoadCategoryDataFragment()
            val args = Bundle()
            args.putSerializable("categorydata", categoryData)
            args.putString("themesfor", themesForType)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Scales the icon 1 to 1.5 to 1 over 1000 ms with an overshoot; the new image is set at once,
     * so only the size animates.
     */
    private fun saveIconAnimation(imageView: ImageView, iconId: Int) {

        // Start an ObjectAnimator for a bounce effect
        val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.5f, 1f)
        val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.5f, 1f)

        val animator = ObjectAnimator.ofPropertyValuesHolder(imageView, scaleX, scaleY).apply {
            duration = 1000
            interpolator = android.view.animation.OvershootInterpolator()
            start()
        }

        imageView.setImageResource(iconId)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.img_save_cat_feed -> {
                // Status 0 means unsaved and becomes 1; any other status becomes 0. With a null
                // category the else branch runs, but the assignment and the save call are skipped.
                if (categoryData?.status == 0) { // save feed if the status of category is 0
                    // The status is changed on the held object, so onSaveInstanceState writes the
                    // new value.
                    categoryData?.status = 1
                    binding.imgSaveCatFeed.setImageResource(R.drawable.ic_save_theme_filled)
                    categoryData?.let {
                        LikeShareSaveFeed.saveCategoryFeed(
                            it, 1, themesForType
                        )
                    }
                    saveIconAnimation(
                        binding.imgSaveCatFeed, R.drawable.ic_save_theme_filled
                    )
                } else { // otherwise remove feed from saved
                    // Resetting to 0 makes the next tap take the save branch again.
                    categoryData?.status = 0
                    binding.imgSaveCatFeed.setImageResource(R.drawable.ic_save_theme_unfill)
                    categoryData?.let {
                        LikeShareSaveFeed.saveCategoryFeed(
                            it, 0, themesForType
                        )
                    }
                    saveIconAnimation(
                        binding.imgSaveCatFeed, R.drawable.ic_save_theme_unfill
                    )
                }
            }
        }
    }
}
