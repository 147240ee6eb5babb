/*
 * Holds the shared state for browsing theme categories and sends their network requests. The fetch
 * methods build an endpoint path or header map, then pass it to APICaller along with the response
 * model class and the caller's callback, so results arrive only through that callback. The object
 * also keeps in-memory state that screens read directly: the selected category with its loaded
 * images and fetched page numbers, the related themes with the chosen one, and a map of
 * like/save-updated items. Setters are private, so this state changes only through the update
 * methods.
 */
package galdalix.nice.interactive.viewmodel.home.category

import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.viewmodel.LikeSaveShare.SavedThemesDataModel
import galdalix.nice.interactive.viewmodel.home.faceSwapBottomTab.FaceSwapFilterByDataModel
import okhttp3.RequestBody

object AllcategoryDataRepository {

    /**
     * Keyed by theme id. Recording the same id again replaces the earlier entry.
     */
    var updatedLikeSaveCountItemList: MutableMap<String, CategoryThemesDataModel.Items> = mutableMapOf()

    var selectedCategoryData: HomeCategoryModel.Categories = HomeCategoryModel.Categories()
        private set

    var selectedCatgoryImagesList: List<CategoryThemesDataModel.Items> = emptyList()
        private set

    var relatedThemeList: List<CategoryThemesDataModel.Items> = emptyList()
        private set

    var selectedRelatedTheme: CategoryThemesDataModel.Items? = null
        private set

    var fetchedPagesSet: Set<Int> = emptySet()
        private set

    /**
     * Escapes the category name before adding it to the path, so "Cat's Eye" becomes
     * "Cat%27s%20Eye". The user id comes from sign-up info when it exists and from login info
     * otherwise.
     */
    fun getCategoryThemesData(
        categoryName: String,
        page: Int,
        themesFor: String,
        cType: String,
        apiCallBack: APICaller.APICallBack
    ) {

        // Only apostrophes and spaces are escaped for the URL path segment
        val formattedName = categoryName
            .replace("'", "%27")
            .replace(" ", "%20")

        val hashMap = HashMap<String, String>()

        // If sign-up info exists but its wix_user is null, the path ends with an empty user
        // segment.
        val wixUserId = if (PrefManager.getSignUpUserInfo() == null) {
            PrefManager.getLoginUserInfo().wixuser
        } else {
            PrefManager.getSignUpUserInfo()?.wix_user ?: ""
        }

        APICaller.getRequestWithJSONARRAY(
            "${APIConstant.API_ENDPOINTS.GET_CATEGORY_THEMES_DATA}/$formattedName/$page/$themesFor/$cType/$wixUserId",
            hashMap,
            CategoryThemesDataModel::class.java,
            apiCallBack
        )
    }

    /**
     * Sends the given body parts with the fixed user authorization header and parses the result as
     * category themes.
     */
    fun serachThemeCategoryDataAPI(
        hashMapData: HashMap<String, RequestBody>,
        apiCallBack: APICaller.APICallBack

    ) {
        val headerData = HashMap<String, String>()
        headerData[APIConstant.Parameter.AUTHORIZATION] = APIConstant.KeyParameter.USER_HEADER_AUTHORIZATION_KEY
        APICaller.postRequest(
            APIConstant.API_ENDPOINTS.APP_SEARCH,
            hashMapData,
            headerData,
            CategoryThemesDataModel::class.java,
            apiCallBack
        )
    }

    /**
     * The saved-collection response is parsed as FaceSwapFilterByDataModel, not as a category
     * themes model.
     */
    fun getUserSavedCollectionThemeList(
        page: Int,
        userId: String,
        apiCallBack: APICaller.APICallBack
    ) {

        APICaller.getRequest(
            "${APIConstant.API_ENDPOINTS.USER_SAVED_COLLECTION}/$page/$userId",
            hashMapOf(),
            FaceSwapFilterByDataModel::class.java,
            apiCallBack
        )
    }

    fun getUserSavedAllPostThemeList(
        page: Int,
        userId: String,
        apiCallBack: APICaller.APICallBack
    ) {

        APICaller.getRequest(
            "${APIConstant.API_ENDPOINTS.USER_SAVED_THEMES_LIST}/$page/$userId",
            hashMapOf(),
            SavedThemesDataModel::class.java,
            apiCallBack
        )
    }


    /**
     * Stores a copy, not the caller's instance.
     */
    fun updateLikeSaveThemeCount(themeItem: CategoryThemesDataModel.Items) {
        updatedLikeSaveCountItemList[themeItem.id] = themeItem.copy()
    }

    /**
     * Returns null when no update has been recorded for the id.
     */
    fun getUpdatedThemeItem(id: String) = updatedLikeSaveCountItemList[id]

    /**
     * Replaces all three values together, so the images and fetched pages always belong to the
     * stored category.
     */
    fun updateSelectedCategoryImagesList(
        categoryData : HomeCategoryModel.Categories,
        images: List<CategoryThemesDataModel.Items>,
        fetchedPagesSet: Set<Int>
    ) {
        selectedCategoryData = categoryData
        selectedCatgoryImagesList = images
        this.fetchedPagesSet = fetchedPagesSet
    }

    /**
     * Replaces both values together. The selected theme may be null.
     */
    fun saveRelatedThemesData(
        selectedThemeData: CategoryThemesDataModel.Items?,
        relatedThemeList: List<CategoryThemesDataModel.Items>,
    ) {
        this.relatedThemeList = relatedThemeList
        selectedRelatedTheme = selectedThemeData
    }

}
