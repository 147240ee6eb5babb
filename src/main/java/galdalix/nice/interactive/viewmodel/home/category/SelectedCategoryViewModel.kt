/*
 * Holds the selected category, its images, the already-fetched page numbers and the related themes
 * as LiveData for a screen to observe. Values arrive either directly through
 * setSelectedCategoryData or through the get methods, which copy what AllcategoryDataRepository
 * holds at call time and post it. The related themes list and the selected related theme are also
 * merged into one mediator, so an observer receives both together.
 */
package galdalix.nice.interactive.viewmodel.home.category

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SelectedCategoryViewModel : ViewModel() {

    private val _selectedCategoryImages = MutableLiveData<List<CategoryThemesDataModel.Items>>()
    val selectedCategoryImages: LiveData<List<CategoryThemesDataModel.Items>> get() = _selectedCategoryImages

    private val _relatedThemesList = MutableLiveData<List<CategoryThemesDataModel.Items>>()
    val relatedThemesList: LiveData<List<CategoryThemesDataModel.Items>> get() = _relatedThemesList

    private val _selectedRelatedTheme = MutableLiveData<CategoryThemesDataModel.Items>()
    val selectedRelatedTheme: LiveData<CategoryThemesDataModel.Items> get() = _selectedRelatedTheme

    private val _selectedCategoryData = MutableLiveData<HomeCategoryModel.Categories>()
    val selectedCategoryData: LiveData<HomeCategoryModel.Categories> get() = _selectedCategoryData

    private val _alreadyFetchedPagesSet = MutableLiveData<Set<Int>>()
    val alreadyFetchedPagesSet: LiveData<Set<Int>> get() = _alreadyFetchedPagesSet


    /**
     * Uses setValue, so it must run on the main thread; observers are notified immediately,
     * category first, then images.
     */
    fun setSelectedCategoryData(categoryData: HomeCategoryModel.Categories, images : List<CategoryThemesDataModel.Items>){
        _selectedCategoryData.value = categoryData
        _selectedCategoryImages.value = images
    }


    /**
     * postValue hands the value to the main thread later, so this may be called from any thread;
     * rapid repeated calls can deliver only the last value.
     */
    fun  getSelectedCategoryImagesList(){
        val imagesList = AllcategoryDataRepository.selectedCatgoryImagesList
        _selectedCategoryImages.postValue(imagesList)
    }

    fun  getSelectedCategoryData_2(){
        val catgorydata = AllcategoryDataRepository.selectedCategoryData
        _selectedCategoryData.postValue(catgorydata)
    }


    fun getAlreadyFetchedPages(){
        val alreadyFetchedPages = AllcategoryDataRepository.fetchedPagesSet
        _alreadyFetchedPagesSet.postValue(alreadyFetchedPages)
    }
    /**
     * The list is posted before the selected theme, so the combined mediator may first pair the
     * new list with the previous selection.
     */
    fun getRelatedThemeDataList(){
        val relatedThemesData = AllcategoryDataRepository.selectedRelatedTheme
        val relatedThemesList = AllcategoryDataRepository.relatedThemeList
        _relatedThemesList.postValue(relatedThemesList)
        _selectedRelatedTheme.postValue(relatedThemesData)
    }

    val combinedRelatedThemesLiveData: MediatorLiveData<Pair<List<CategoryThemesDataModel.Items>, CategoryThemesDataModel.Items?>>

    init {
        combinedRelatedThemesLiveData = MediatorLiveData<Pair<List<CategoryThemesDataModel.Items>, CategoryThemesDataModel.Items?>>().apply {
            // A null list is skipped, but a null selected theme is passed through as the pair's
            // second value.
            addSource(_relatedThemesList) { list ->
                // When related themes list changes, combine it with the current selected theme
                list?.let { value = Pair(it, _selectedRelatedTheme.value) }
            }
            // If no list has arrived yet, selecting a theme yields Pair(emptyList(), item).
            addSource(_selectedRelatedTheme) { item ->
                // When selected theme changes, combine it with the current related themes list
                value = Pair(_relatedThemesList.value ?: emptyList(), item)
            }
        }
    }
}
