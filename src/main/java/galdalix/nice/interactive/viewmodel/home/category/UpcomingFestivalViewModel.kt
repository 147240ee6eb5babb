/*
 * Loads pages of theme images for a category from AllcategoryDataRepository, choosing a random
 * page that has not yet been loaded, so pages arrive in shuffled order. getFestivalThemeImages
 * records a category's page count and resets its fetched set, then loadRandomPage requests one
 * page and posts a snapshot of every category's latest items through imageData; once every page is
 * loaded, pageListCompleted becomes true. A second path, fetchNewImagesForFaceSwapActivity and
 * then fetchData, skips pages the caller already holds and pages it asked for earlier, and posts
 * only the new page's items. Callback failures and thrown exceptions are reported through error as
 * UiText.
 */
package galdalix.nice.interactive.viewmodel.home.category

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.R
import galdalix.nice.interactive.viewmodel.others.SingleLiveEvent
import galdalix.nice.interactive.viewmodel.uploadFaces.UiText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UpcomingFestivalViewModel : ViewModel() {

    private val _imageData = SingleLiveEvent<Map<String, List<CategoryThemesDataModel.Items>>>()
    /**
     * Each success replaces the category's entry with that page's items instead of appending, so
     * observers see only the most recent page for each category.
     */
    private val latestImageData = mutableMapOf<String, List<CategoryThemesDataModel.Items>>()
    val imageData: SingleLiveEvent<Map<String, List<CategoryThemesDataModel.Items>>> get() = _imageData

    private val _loadMoreFaceSwapData = SingleLiveEvent<List<CategoryThemesDataModel.Items>>()
    val loadMoreFaceSwapData: SingleLiveEvent<List<CategoryThemesDataModel.Items>> get() = _loadMoreFaceSwapData

    // Store total pages for each category
    private val categoryTotalPages = mutableMapOf<String, Int>()

    // Store fetched page numbers for each category
    private val fetchedPages = mutableMapOf<String, MutableSet<Int>>()

    /**
     * A single set shared by all categories, filled when a page is requested rather than when it
     * arrives.
     */
    private val fetchedFaceSwapScreenPages = mutableSetOf<Int>()

    private val _error = SingleLiveEvent<UiText>()
    val error: SingleLiveEvent<UiText>
        get() = _error

    private val _pageListComplete = MutableLiveData<Boolean>()
    val pageListCompleted: LiveData<Boolean> get() = _pageListComplete

    private val _faceSwapPageListComplete = MutableLiveData<Boolean>()
    val faceSwapPageListCompleted: LiveData<Boolean> get() = _faceSwapPageListComplete

    /**
     * Also returns false while the value has never been set, because null is not equal to true.
     */
    fun isFaceSwapPageListComplete(): Boolean {
        return _faceSwapPageListComplete.value == true
    }

    /**
     * Must run before loadRandomPage for a category, since loadRandomPage returns quietly when
     * either map has no entry. Calling it again clears the fetched set, so pages already shown can
     * be chosen again.
     */
    fun getFestivalThemeImages(categoryName: String, themesFor: String, cType: String, totalPageCount: Int) {
        // Store total page count
        categoryTotalPages[categoryName] = totalPageCount
        fetchedPages[categoryName] = mutableSetOf()

        // Call function to load random page
        loadRandomPage(categoryName, themesFor, cType)
    }

    fun loadRandomPage(categoryName: String, themesFor: String, cType: String) {
        val totalPages = categoryTotalPages[categoryName] ?: return
        val fetchedSet = fetchedPages[categoryName] ?: return

        // Example: totalPages 3 and fetched {1,2,3} marks the list complete. A count of 0 or less
        // also completes at once, because size 0 >= 0.
        if (fetchedSet.size >= totalPages) {
            // All pages are already fetched
            _pageListComplete.postValue(true)
            return
        }

        // Find unfetched pages
        val unfetchedPages = (1..totalPages).toSet() - fetchedSet
        if (unfetchedPages.isNotEmpty()) {
            // The page is added to fetchedSet only in onSuccess, so two calls made before a
            // response can pick the same page, and a page that failed stays eligible.
            val randomPage = unfetchedPages.random()

            // Fetch data from API
            viewModelScope.launch {
                try {
                    withContext(Dispatchers.IO) {
                        AllcategoryDataRepository.getCategoryThemesData(
                            categoryName,
                            randomPage, themesFor, cType,
                            object : APICaller.APICallBack {
                                override fun <T> onSuccess(modelclass: T): Class<T>? {
                                    // Only the first element's items are read.
                                    val data = modelclass as List<CategoryThemesDataModel>

                                    // Mark this page as fetched
                                    fetchedSet.add(randomPage)

                                    // Update store data
                                    val existingData: List<CategoryThemesDataModel.Items>
                                    // Reading the old entry, overwriting it and taking the
                                    // snapshot all happen under one lock. toMap posts a copy, so
                                    // later writes do not change a value observers already
                                    // received.
                                    synchronized(latestImageData) {
                                    val currentData = latestImageData
                                    existingData = currentData[categoryName] ?: emptyList()
                                    currentData[categoryName] = data[0].items
                                    _imageData.postValue(currentData.toMap())
                                    }

                                    // Reports no data only when both this page and the category's
                                    // previous entry are empty. Example: an empty first page
                                    // raises the error, but an empty page after a non-empty one
                                    // just replaces it quietly.
                                    if (data[0].items.isEmpty() && existingData.isEmpty()) {
                                        _error.postValue(UiText.StringResource(R.string.no_data_found))
                                    }

                                    return null
                                }

                                override fun onFailure() {
                                    _error.postValue(UiText.DynamicString("Error: Opps!!Something went wrong, Please try again!"))
                                }
                            })
                    }

                } catch (e: Exception) {
                    // If the exception has no message, the text becomes "Error: null".
                    _error.postValue(UiText.DynamicString("Error: ${e.message}"))
                }
            }
        } else {
            // All pages are fetched
            _pageListComplete.postValue(true)
        }
    }

    /**
     * Example: totalPageCount 5, alreadyFetched {1,2} and fetchedFaceSwapScreenPages {3} leave
     * {4,5}.
     */
    fun fetchNewImagesForFaceSwapActivity(categoryName: String, themesFor: String, cType: String, totalPageCount: Int, alreadyFetched: Set<Int>) {
        val unfetchedPages = ((1..totalPageCount).toSet() - alreadyFetched)-fetchedFaceSwapScreenPages
        if (unfetchedPages.isNotEmpty()) {
            // Select a random page from unfetched ones
            val randomPage = unfetchedPages.random()

            // The page is marked before the request runs, so a page that fails is never tried
            // again on this path, unlike in loadRandomPage.
            fetchedFaceSwapScreenPages.add(randomPage)

            // Fetch data for this page
            fetchData(categoryName,randomPage,themesFor, cType)
        }else{
            // Uses setValue instead of postValue, so this branch must run on the main thread.
            _faceSwapPageListComplete.value=true
        }
    }

    /**
     * Posts only this page's items, with no merging with earlier pages and no check for an empty
     * list.
     */
    private fun fetchData(categoryName: String, page: Int, themesFor: String, cType: String) {

        // Fetch data from API
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    AllcategoryDataRepository.getCategoryThemesData(
                        categoryName,
                        page, themesFor, cType,
                        object : APICaller.APICallBack {
                            override fun <T> onSuccess(modelclass: T): Class<T>? {

                                val data = modelclass as List<CategoryThemesDataModel>

                                // Update store data
                                _loadMoreFaceSwapData.postValue(data[0].items)

                                return null
                            }

                            override fun onFailure() {
                                _error.postValue(UiText.DynamicString("Error: Opps!!Something went wrong, Please try again!"))
                            }
                        })
                }

            } catch (e: Exception) {
                _error.postValue(UiText.DynamicString("Error: ${e.message}"))
            }
        }

    }

    /**
     * Returns the same mutable set that loadRandomPage keeps adding to, so callers see pages added
     * later.
     */
    fun getFetchedPages(categoryName: String): Set<Int> {
        return fetchedPages[categoryName] ?: emptySet()
    }

}
