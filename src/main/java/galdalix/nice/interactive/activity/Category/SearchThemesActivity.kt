/*
 * Runs a theme search screen: a search key press or a pull-to-refresh calls performSearch, which
 * clears the adapter, shows a loading state, asks CategoryViewModel for results and observes its
 * searchThemesData and error streams. Non-empty results fill the adapter, and non-empty errors
 * show in txtError. Each is reset in the view model after it is handled. Tapping a result records
 * the adapter's full list under an "All" category in AllcategoryDataRepository, then opens
 * FaceSwapPhotoActivity with the tapped item.
 */
package galdalix.nice.interactive.activity.Category

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import galdalix.nice.interactive.R
import galdalix.nice.interactive.activity.FaceSwap.Photo.FaceSwapPhotoActivity
import galdalix.nice.interactive.databinding.ActivitySearchThemesBinding
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.ViewControll
import galdalix.nice.interactive.viewmodel.home.category.AllcategoryDataRepository
import galdalix.nice.interactive.viewmodel.home.category.CategoryThemesDataModel
import galdalix.nice.interactive.viewmodel.home.category.CategoryViewModel
import galdalix.nice.interactive.viewmodel.home.category.CategoryViewModelFactory
import galdalix.nice.interactive.viewmodel.home.category.HomeCategoryModel
import galdalix.nice.interactive.viewmodel.uploadFaces.UiText

class SearchThemesActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySearchThemesBinding
    private lateinit var categoryThemesDataAdapter: CategoryThemesDataAdapter
    private lateinit var categoryViewmodel: CategoryViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchThemesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        categoryViewmodel = ViewModelProvider(
            this, CategoryViewModelFactory()
        )[CategoryViewModel::class.java]
        // The adapter is built before the listeners are attached because performSearch calls into
        // the lateinit adapter and would throw if a search ran first.
        setSearchDataAdapter()
        setEdittextListner()
        swipeToRefresh()

        binding.llBackToolbar.txtToolbarTitle.text = getString(R.string.search)
        binding.llBackToolbar.imgBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun setEdittextListner() {
        // Accepts both the keyboard's search action and a hardware Enter key-down. It returns true
        // for these even when the query is blank, so a blank query is consumed without starting a
        // search.
        binding.etSearch.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
            ) {

                val query = binding.etSearch.text.toString().trim()
                if (query.isNotEmpty()) {
                    performSearch(query, false)
                }
                true
            } else {
                false
            }
        }

        // Clearing the text fires afterTextChanged below, which removes the cross icon again.
        binding.etSearch.onRightDrawableClicked {
            it.text.clear()
        }

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            // The cross appears on the right only while the trimmed text is non-empty, so text of
            // only spaces shows just the search icon.
            override fun afterTextChanged(p0: Editable?) {
                if (binding.etSearch.text.toString().trim().isNotEmpty()) {
                    binding.etSearch.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.resize_search_icon,
                        0,
                        R.drawable.ic_cross_gray,
                        0
                    )
                } else {
                    binding.etSearch.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.resize_search_icon,
                        0,
                        0,
                        0
                    )
                }
            }
        })
    }

    /**
     * Set a click listener for the right drawable of the EditText.
     * @param onClicked Action to perform when the right drawable is clicked.
     */
    fun EditText.onRightDrawableClicked(onClicked: (view: EditText) -> Unit) {
        // Setting this touch listener replaces any touch listener the EditText already had.
        this.setOnTouchListener { v, event ->
            var hasConsumed = false
            if (v is EditText) {
                // totalPaddingRight includes the right drawable, so this checks whether the touch
                // lands on it. For example, with a width of 600 and totalPaddingRight of 80, any x
                // of 520 or more counts.
                if (event.x >= v.width - v.totalPaddingRight) {
                    if (event.action == MotionEvent.ACTION_UP) {
                        onClicked(this)
                    }
                    // Every event in the drawable zone is consumed, not only ACTION_UP, so touches
                    // there never reach the EditText's own handling. The callback still runs only
                    // on release.
                    hasConsumed = true
                }
            }
            hasConsumed
        }
    }

    private fun swipeToRefresh() {
        binding.swipeRefreshLayout.setOnRefreshListener {
            // Unlike the editor action, a refresh searches with the current text even when it is
            // blank.
            val query = binding.etSearch.text.trim().toString()
            performSearch(query, true)
        }
    }

    private fun performSearch(query: String, isFromSwipeRefresh: Boolean) {
        ViewControll.hideKeyboard(this)
        categoryThemesDataAdapter.clearExistingList()
        binding.txtError.visibility = View.GONE

        // The shimmer appears only for keyboard searches, because a swipe refresh already shows
        // its own spinner.
        if (!isFromSwipeRefresh) {
            binding.shimmerFetchingData.visibility = View.VISIBLE
        }

        categoryViewmodel.searchThemeCategoryData(query)

        // Each call to performSearch registers another observer on the same streams with this
        // activity as the owner.
        categoryViewmodel.searchThemesData.observe(this) {
            // Only a non-null, non-empty list stops the shimmer and spinner. An empty result
            // leaves them running unless an error arrives.
            if (!it.isNullOrEmpty()) {
                binding.shimmerFetchingData.visibility = View.GONE
                binding.swipeRefreshLayout.isRefreshing = false
                binding.txtError.visibility = View.GONE
                categoryThemesDataAdapter.submitList(it)
                categoryViewmodel.resetSearchData()
            }
        }

        categoryViewmodel.error.observe(this) {
            // Resolves either kind of UiText to a plain string, looking up resource ids through
            // getString.
            val errorText = when (it) {
                is UiText.StringResource -> getString(it.resId)
                is UiText.DynamicString -> it.value
            }

            // An empty message is ignored, so only real error text clears the list, stops both
            // loading indicators and shows txtError.
            if (errorText.isNotEmpty()) {
                categoryThemesDataAdapter.clearExistingList()
                binding.swipeRefreshLayout.isRefreshing = false
                binding.shimmerFetchingData.visibility = View.GONE
                binding.txtError.visibility = View.VISIBLE
                binding.txtError.text = errorText
                categoryViewmodel.resetError()
            }
        }
    }

    private fun setSearchDataAdapter() {
        categoryThemesDataAdapter =
            CategoryThemesDataAdapter(this, object : CategoryThemesDataAdapter.itemClickListener {
                override fun itemClick(itemData: CategoryThemesDataModel.Items, position: Int) {

                    // Builds an "All" category with id "0" and empty counts. It is stored in the
                    // repository together with the adapter's allThemesCategoryList and an empty
                    // set before the next screen starts.
                    val allThemesCategory = HomeCategoryModel.Categories().apply {
                        id = "0"
                        name = AppConstant.ALL
                        pages_count = 0
                        ctype = ""
                        album_count = ""
                    }
                    AllcategoryDataRepository.updateSelectedCategoryImagesList(
                        allThemesCategory,
                        categoryThemesDataAdapter.allThemesCategoryList, setOf()
                    )

                    val intent = Intent(this@SearchThemesActivity, FaceSwapPhotoActivity::class.java)
                    intent.putExtra(AppConstant.ITEM_DATA, itemData)
                    intent.putExtra(AppConstant.THEMES_FOR, AppConstant.ALL)
                    startActivity(intent)
                    // Called right after startActivity, so the fade-and-scale animation replaces
                    // the default transition for this launch.
                    overridePendingTransition(R.anim.fade_and_scale_in, R.anim.fade_and_scale_out)
                }
            })
        binding.recyclerviewSearchAllData.adapter = categoryThemesDataAdapter
    }
}
