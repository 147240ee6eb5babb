/*
 * Keeps the data behind the category, face-swap, search and saved-theme screens, fetching it
 * through AllcategoryDataRepository and exposing the results as LiveData. Category themes are
 * paged at random: getImages records a category's page count, then loadRandomPage picks an
 * unfetched page and stores the returned items in a map keyed by category name. The face-swap
 * screen pages separately through fetchNewImagesForFaceSwapActivity and fetchData, which emit each
 * page as a load-more event. Every request runs its repository call in a coroutine on the IO
 * dispatcher, and every failure, thrown exception or empty result is reported through the shared
 * error LiveData.
 */
package galdalix.nice.interactive.viewmodel.home.category

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.R
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.utils.ViewControll
import galdalix.nice.interactive.viewmodel.LikeSaveShare.SavedThemesDataModel
import galdalix.nice.interactive.viewmodel.home.faceSwapBottomTab.FaceSwapFilterByDataModel
import galdalix.nice.interactive.viewmodel.others.SingleLiveEvent
import galdalix.nice.interactive.viewmodel.uploadFaces.UiText

import okhttp3.RequestBody

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CategoryViewModel : ViewModel() {

    /**
     * Holds one item list per category name; loadRandomPage swaps in a new map for each response,
     * so observers get the whole map, not just the changed category.
     */
    private val _imageData = MutableLiveData<Map<String, List<CategoryThemesDataModel.Items>>>()
    val imageData: LiveData<Map<String, List<CategoryThemesDataModel.Items>>> get() = _imageData

    private val _searchThemesData = MutableLiveData<List<CategoryThemesDataModel.Items>>()
    val searchThemesData: LiveData<List<CategoryThemesDataModel.Items>> get() = _searchThemesData

    private val _savedThemesListData = MutableLiveData<SavedThemesDataModel>()
    val savedThemesAllListData: LiveData<SavedThemesDataModel> get() = _savedThemesListData

    private val _savedCollectionData = MutableLiveData<ArrayList<FaceSwapFilterByDataModel.Data>>()
    val savedCollectionData: LiveData<ArrayList<FaceSwapFilterByDataModel.Data>> get() = _savedCollectionData


    /**
     * Carries only the latest page for the face-swap screen, separate from _imageData, so paging
     * there never touches the category map or its fetched-page records.
     */
    private val _loadMoreFaceSwapData = SingleLiveEvent<List<CategoryThemesDataModel.Items>>()
    val loadMoreFaceSwapData: SingleLiveEvent<List<CategoryThemesDataModel.Items>> get() = _loadMoreFaceSwapData


    /**
     * One error channel shared by every request, so whichever request fails last decides what
     * observers see.
     */
    private val _error = MutableLiveData<UiText>()
    val error: LiveData<UiText> get() = _error

    /**
     * Replaces the last error with an empty dynamic string, so a screen watching error gets a new
     * value in place of the old message.
     */
    fun resetError() {
        _error.value = UiText.DynamicString("")
    }

    fun resetSearchData() {
        _searchThemesData.value = emptyList()
    }

    fun resetSavedCollectionData() {
        _savedCollectionData.value = arrayListOf()
    }


    // Map to store total pages for each category
    private val categoryTotalPages = mutableMapOf<String, Int>()

    // Map to track fetched pages for each category
    private val fetchedPages = mutableMapOf<String, MutableSet<Int>>()

    /**
     * Entry point for a category: it records the page count on first use, serves data already
     * loaded, and otherwise fetches one random page.
     */
    fun getImages(
        categoryName: String,
        themesFor: String,
        cType: String,
        totalPageCount: Int
    ) {
        // Store total pages for the category if not already stored
        if (!categoryTotalPages.containsKey(categoryName)) {
            // Only the first call for a category stores totalPageCount; later calls with a
            // different count leave the stored value and the fetched-page set unchanged.
            categoryTotalPages[categoryName] = totalPageCount
            fetchedPages[categoryName] = mutableSetOf()
        }

        // Check if the list for the given category already has data
        if (_imageData.value?.containsKey(categoryName) == true &&
            _imageData.value?.get(categoryName)?.isNotEmpty() == true
        ) {
            // Posts a copy of the current map back unchanged, so observers fire again with the
            // cached list instead of triggering a new request.
            _imageData.postValue(_imageData.value?.toMutableMap()?.apply {
                val list = this[categoryName].orEmpty()
                this[categoryName] = list
            })
            return
        }

        // Call API and store the response
        loadRandomPage(categoryName, themesFor, cType)
    }

    private val _pageListComplete = MutableLiveData<Boolean>()
    val pageListCompleted: LiveData<Boolean> = _pageListComplete

    private val _faceSwapPageListComplete = MutableLiveData<Boolean>()
    val faceSwapPageListCompleted: LiveData<Boolean> = _faceSwapPageListComplete

    /**
     * Reads false both before any value is set and after a false value.
     */
    val isFaceSwapPageListComplete: Boolean
        get() = _faceSwapPageListComplete.value == true


    /**
     * Needs getImages to have run for this category first; without a stored page count and fetched
     * set it returns at once and makes no request.
     */
    fun loadRandomPage(categoryName: String, themesFor: String, cType: String) {
        val totalPageCount = categoryTotalPages[categoryName] ?: return
        val fetchedSet = fetchedPages[categoryName] ?: return

        // Example: with totalPageCount 5 and fetched pages {1, 3}, the size 2 is below 5, so the
        // unfetched pages are {2, 4, 5} and one of them is picked at random.
        if (fetchedSet.size >= totalPageCount) {
            // All pages for this category have been fetched
            _pageListComplete.value = true
            return
        }

        // Get a list of all pages in the range
        val allPages = (1..totalPageCount).toSet()

        // Find the pages that have not yet been fetched
        val unfetchedPages = allPages - fetchedSet

        if (unfetchedPages.isEmpty()) {
            // No pages left to fetch
            _pageListComplete.value = true
            return
        }

        // Select a random page from the unfetched list
        val randomPage = unfetchedPages.random()

        // The repository reports its result through the callback object, so the work inside it,
        // not this coroutine, decides what gets published.
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    AllcategoryDataRepository.getCategoryThemesData(
                        categoryName,
                        randomPage,
                        themesFor,
                        cType,
                        object : APICaller.APICallBack {
                            override fun <T> onSuccess(modelclass: T): Class<T>? {
                                val data = modelclass as List<CategoryThemesDataModel>
                                // Switches back to the main dispatcher, so the fetched set and
                                // _imageData change only on the main thread and each response
                                // reads the map left by the one before.
                                viewModelScope.launch(Dispatchers.Main) {
                                // Mark this page as fetched
                                fetchedSet.add(randomPage)

                                // Read before the new map is built, so it still holds the
                                // category's previous list when the emptiness check below runs.
                                val existingList = _imageData.value
                                    ?.toMutableMap()
                                    ?.get(categoryName)
                                    ?: emptyList()
                                val newList = (_imageData.value
                                    ?.toMutableMap() ?: mutableMapOf())
                                    .apply {
                                        // Only the first element of the response list is used, and
                                        // its items replace whatever list was stored for the
                                        // category.
                                        put(categoryName, data[0].items)
                                    }
                                // This block runs on the main thread, so the value is set
                                // directly and the next response reads it.
                                _imageData.value = newList

                                // An empty page gives no_data_found only when the category had no
                                // items before, so an empty later page does not hide data already
                                // shown.
                                if (data[0].items.isEmpty() && existingList.isEmpty())
                                    _error.value = UiText.StringResource(R.string.no_data_found)
                                }
                                return null
                            }

                            override fun onFailure() {
                                _error.postValue(UiText.DynamicString("Error: Opps!!Something went wrong, Please try again!"))
                            }
                        }
                    )
                }
            } catch (e: Exception) {
                // Exceptions thrown while starting the request land here and are shown with their
                // message; callback failures go through onFailure instead.
                _error.postValue(UiText.DynamicString("Error: ${e.message}"))
            }
        }
    }

    /**
     * This holds the pages requested for faceSwapScreenCategory only and is cleared when another
     * category is requested.
     */
    private val fetchedFaceSwapScreenPages = mutableSetOf<Int>()
    /**
     * Category whose face-swap pages are tracked in fetchedFaceSwapScreenPages; switching to
     * another name starts that tracking over.
     */
    private var faceSwapScreenCategory: String? = null


    /**
     * The caller passes the pages it has already shown in alreadyFetched, and this method leaves
     * out those pages as well as the ones it requested itself.
     */
    fun fetchNewImagesForFaceSwapActivity(
        categoryName: String,
        themesFor: String,
        cType: String,
        totalPageCount: Int,
        alreadyFetched: Set<Int>
    ) {
        if (faceSwapScreenCategory != categoryName) {
            faceSwapScreenCategory = categoryName
            fetchedFaceSwapScreenPages.clear()
        }
        // Example: totalPageCount 4, alreadyFetched {1} and an earlier request for page 3 leave
        // {2, 4}; when the set is empty the screen is told paging is complete.
        val unfetchedPages = (1..totalPageCount).toSet() - alreadyFetched - fetchedFaceSwapScreenPages

        if (unfetchedPages.isNotEmpty()) {
            val randomPage = unfetchedPages.random()
            // Unlike loadRandomPage, the page is marked before the request, so a failed page is
            // not picked again for this category.
            fetchedFaceSwapScreenPages.add(randomPage)
            fetchData(categoryName, randomPage, themesFor, cType)
        } else {
            // No more pages to load
            _faceSwapPageListComplete.value = true
        }
    }


    /**
     * Fetches one given page and hands its items to _loadMoreFaceSwapData without changing the
     * category map or any fetched-page set.
     */
    private fun fetchData(
        categoryName: String,
        page: Int,
        themesFor: String,
        cType: String
    ) {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    AllcategoryDataRepository.getCategoryThemesData(
                        categoryName,
                        page,
                        themesFor,
                        cType,
                        object : APICaller.APICallBack {
                            override fun <T> onSuccess(modelclass: T): Class<T>? {
                                val data = modelclass as List<CategoryThemesDataModel>
                                // postValue is used because the callback may run off the main
                                // thread; only the items of the first response element are sent.
                                _loadMoreFaceSwapData.postValue(data[0].items)
                                return null
                            }

                            override fun onFailure() {
                                _error.postValue(UiText.DynamicString("Error: Opps!!Something went wrong, Please try again!"))
                            }
                        }
                    )
                }
            } catch (e: Exception) {
                _error.postValue(UiText.DynamicString("Error: ${e.message}"))
            }
        }
    }

    /**
     * Sends the current user id and the search text as multipart request bodies, and publishes the
     * matching items or a no_themes_found error.
     */
    fun searchThemeCategoryData(searchText: String) {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    val body = HashMap<String, RequestBody>().apply {
                        put(APIConstant.Parameter.WIX_USER_ID, ViewControll.getCurrentUserId())
                        put(APIConstant.Parameter.QUERY, ViewControll.convertStringToRequestBody(searchText))
                    }
                    AllcategoryDataRepository.serachThemeCategoryDataAPI(
                        body, object : APICaller.APICallBack {
                            override fun <T> onSuccess(modelclass: T): Class<T>? {
                                val searchThemeCategory = modelclass as CategoryThemesDataModel
                                // An empty result does not clear earlier search results; it only
                                // posts an error, so resetSearchData is the way to empty the list.
                                if (searchThemeCategory.items.isNotEmpty()) {
                                    _searchThemesData.postValue(searchThemeCategory.items)
                                } else {
                                    _error.postValue(UiText.StringResource(R.string.no_themes_found))
                                }

                                return null
                            }

                            override fun onFailure() {
                                _error.postValue(UiText.DynamicString("Error: Opps!!Something went wrong, Please try again!"))
                            }

                        }
                    )
                }
            } catch (e: Exception) {
                _error.postValue(UiText.DynamicString("Error: ${e.message}"))
            }
        }

    }


    /**
     * Loads one page of the user's saved collections; the page number is passed to the repository
     * as given.
     */
    fun getUserSavedCollectionList(page: Int) {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    // Prefers the sign-up user info, falls back to the login user info, and sends
                    // an empty string when neither has an id.
                    val wixUser = if ((PrefManager.signUpUserInfo == null)) {
                        PrefManager.loginUserInfo?.wixuser
                    } else {
                        PrefManager.signUpUserInfo?.wix_user
                    } ?: ""
                    AllcategoryDataRepository.getUserSavedCollectionThemeList(page, wixUser,
                        object : APICaller.APICallBack {
                            override fun <T> onSuccess(modelclass: T): Class<T>? {
                                val saveCollectionList = modelclass as FaceSwapFilterByDataModel

                                // Non-empty data replaces the published list, so each call shows
                                // only this page, not a running total.
                                if (saveCollectionList.data.isNotEmpty()) {
                                    _savedCollectionData.postValue(saveCollectionList.data)
                                } else {
                                    _error.postValue(UiText.StringResource(R.string.no_themes_found))
                                }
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
     * Same user id choice as getUserSavedCollectionList, but publishes the whole
     * SavedThemesDataModel response.
     */
    fun getUserSavedThemesAllList(page: Int) {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    val wixUser = if ((PrefManager.signUpUserInfo == null)) {
                        PrefManager.loginUserInfo?.wixuser
                    } else {
                        PrefManager.signUpUserInfo?.wix_user
                    } ?: ""
                    AllcategoryDataRepository.getUserSavedAllPostThemeList(page, wixUser,
                        object : APICaller.APICallBack {
                            override fun <T> onSuccess(modelclass: T): Class<T>? {
                                val saveCollectionList = modelclass as SavedThemesDataModel

                                // Emptiness is judged by the nested data.items list; an empty page
                                // posts no_themes_found and leaves the last published response in
                                // place.
                                if (saveCollectionList.data.items.isNotEmpty()) {
                                    _savedThemesListData.postValue(saveCollectionList)
                                } else {
                                    _error.postValue(UiText.StringResource(R.string.no_themes_found))
                                }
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
     * Returns the live set that loadRandomPage keeps adding to, typed as read-only, or an empty
     * set for a category getImages has not set up.
     */
    fun getFetchedPages(categoryName: String): Set<Int> {
        return fetchedPages[categoryName] ?: emptySet()
    }

}
