/*
 * Caches home screen data in a process-wide object and issues the matching API calls through
 * APICaller, each naming the response class to parse into and passing on the caller's callback.
 * Request methods never write the cache. Callers pass parsed results to a save method, and the get
 * methods then return that same instance, or an empty default before any save.
 */
package galdalix.nice.interactive.viewmodel.home.aitool

import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.ApiUtils.APICaller.APICallBack
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.utils.ViewControll
import galdalix.nice.interactive.viewmodel.home.aitool.AIToolsDataModel.Data
import galdalix.nice.interactive.viewmodel.home.category.HomeCategoryModel
import galdalix.nice.interactive.viewmodel.home.faceSwapBottomTab.FaceSwapDataModel
import galdalix.nice.interactive.viewmodel.home.faceSwapBottomTab.FaceSwapDataModel.HomeCategory
import galdalix.nice.interactive.viewmodel.login.LoginUserData
import okhttp3.RequestBody

/**
 * As a Kotlin object, one instance and its cached fields are shared by every caller; the fields
 * are plain vars with no synchronization.
 */
object AIToolsDataRepository {
    private var posts: Data = Data()
    private var faceSwapDataList: ArrayList<HomeCategory> = ArrayList()
    private var allCatgoryList: HomeCategoryModel = HomeCategoryModel()

    /**
     * Sends no query parameters; the response is parsed as AIToolsDataModel, whose Data part can
     * then be cached with savePosts.
     */
    fun getAIToolsData(apiCallBack: APICallBack){
        APICaller.getRequest(APIConstant.API_ENDPOINTS.GET_AI_TOOLS_API, HashMap(), AIToolsDataModel::class.java, apiCallBack)
    }


    fun getHomeCategoryListAPI( apiCallBack: APICallBack){
        var headerData = HashMap<String, String>()
        // The same fixed authorization key is sent here and in guestUserLoginAPI, while the two
        // GET requests send no headers.
        headerData[APIConstant.Parameter.AUTHORIZATION] = APIConstant.KeyParameter.USER_HEADER_AUTHORIZATION_KEY

        var hashmap = HashMap<String, RequestBody>()
        hashmap[APIConstant.Parameter.WIX_USER_ID] = ViewControll.getCurrentUserId()
        APICaller.postRequest(
            APIConstant.API_ENDPOINTS.GET_HOME_CATEGORY,
            hashmap,
            headerData,
            HomeCategoryModel::class.java,
            apiCallBack
        )
    }

    fun getFaceSwapDataAPI( apiCallBack: APICallBack){
        APICaller.getRequest(APIConstant.API_ENDPOINTS.GET_HOME_DATA, HashMap(), FaceSwapDataModel::class.java, apiCallBack)
    }

    fun guestUserLoginAPI(hashMapData: HashMap<String, RequestBody>, apiCallBack: APICallBack) {
        val headerData = HashMap<String, String>()
        headerData[APIConstant.Parameter.AUTHORIZATION] = APIConstant.KeyParameter.USER_HEADER_AUTHORIZATION_KEY
        APICaller.postRequest(
            APIConstant.API_ENDPOINTS.GUEST_USER_LOGIN,
            hashMapData,
            headerData,
            LoginUserData::class.java,
            apiCallBack
        )
    }



    fun savePosts(data: Data){
        posts = data
    }
    fun saveAllCategories(data: HomeCategoryModel){
        allCatgoryList = data
    }
    fun saveFaceSwapDataList(data: ArrayList<HomeCategory>){
        faceSwapDataList = data
    }

    /**
     * Returns the stored reference itself, so changes made through it alter the cached value seen
     * by later callers.
     */
    fun getPosts(): Data{
        return posts
    }
    fun getAllcategories(): HomeCategoryModel{
        return allCatgoryList
    }
    fun getFaceSwapData(): ArrayList<HomeCategory>{
        return faceSwapDataList
    }

}
