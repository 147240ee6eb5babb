/*
 * Builds each settings, theme, like and save request as a single APICaller call. Each call is made
 * from an endpoint constant, a data map, a response class that the result is parsed into, and the
 * caller's APICallBack, which receives the outcome. The object keeps no state, so its methods can
 * be called in any order. Every POST here first builds a header map with Parameter.AUTHORIZATION
 * set to KeyParameter.USER_HEADER_AUTHORIZATION_KEY. The two GET calls pass an empty HashMap and
 * no header map.
 */
package galdalix.nice.interactive.viewmodel.Settings

import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.ApiUtils.APIConstant.API_ENDPOINTS
import galdalix.nice.interactive.ApiUtils.APIConstant.KeyParameter
import galdalix.nice.interactive.ApiUtils.APIConstant.Parameter
import galdalix.nice.interactive.viewmodel.LikeSaveShare.LikeCountDataModel
import galdalix.nice.interactive.viewmodel.others.GetThemeData
import galdalix.nice.interactive.viewmodel.profile.CommonResponseModel

import java.util.HashMap

import okhttp3.RequestBody

object AppSettingViewModelRepository {

    fun getAppMaintenanceAPI(apiCallBack: APICaller.APICallBack) {
        APICaller.getRequest(
            API_ENDPOINTS.APP_MAINTENANCE_API, HashMap(),
            CommonResponseModel::class.java, apiCallBack
        )
    }

    /**
     * The multipart fields in hashMapData go out as given. The reply is parsed into
     * FCMTokenUserData, which carries the swap counts and the premium flag.
     */
    fun guestUserFcmTokenAPI(hashMapData: HashMap<String, RequestBody>, apiCallBack: APICaller.APICallBack) {
        val hashMapHeader = HashMap<String, String>()
        hashMapHeader[Parameter.AUTHORIZATION] = KeyParameter.USER_HEADER_AUTHORIZATION_KEY
        APICaller.postRequest(
            API_ENDPOINTS.GUEST_USER_FCM_TOKEN, hashMapData,
            hashMapHeader, FCMTokenUserData::class.java, apiCallBack
        )
    }

    /**
     * The reply is parsed into UserSessionResponseModel. The request differs from
     * guestUserFcmTokenAPI only in its endpoint and that class.
     */
    fun checkUserAPIKeySessionAPI(hashMapData: HashMap<String, RequestBody>, apiCallBack: APICaller.APICallBack) {
        val hashMapHeader = HashMap<String, String>()
        hashMapHeader[Parameter.AUTHORIZATION] = KeyParameter.USER_HEADER_AUTHORIZATION_KEY

         APICaller.postRequest(
            API_ENDPOINTS.CHECK_API_KEY, hashMapData,
             hashMapHeader, UserSessionResponseModel::class.java, apiCallBack
        )
    }

    /**
     * themeId is added to the path as it is, so "42" requests GET_THEME_DATA + "/42". No encoding
     * is applied, so a "/" or space in the id changes the path.
     */
    fun getThemeDataFromIdAPI(themeId : String,apiCallBack: APICaller.APICallBack) {

        APICaller.getRequest(
            API_ENDPOINTS.GET_THEME_DATA+"/"+themeId, HashMap(),
            GetThemeData::class.java, apiCallBack
        )
    }
    fun likeThemeAPI(hashMapData: HashMap<String, RequestBody>, apiCallBack: APICaller.APICallBack) {
        val hashMapHeader = HashMap<String, String>()
        hashMapHeader[Parameter.AUTHORIZATION] = KeyParameter.USER_HEADER_AUTHORIZATION_KEY
        APICaller.postRequest(
            API_ENDPOINTS.LIKE_THEME_API, hashMapData,
            hashMapHeader, LikeCountDataModel::class.java, apiCallBack
        )
    }
    /**
     * This sends the same header and result class as likeThemeAPI but targets GET_LIKES, so both
     * callbacks must expect a LikeCountDataModel.
     */
    fun getLikeSaveCountStatusThemeAPI(hashMapData: HashMap<String, RequestBody>, apiCallBack: APICaller.APICallBack) {
        val hashMapHeader = HashMap<String, String>()
        hashMapHeader[Parameter.AUTHORIZATION] = KeyParameter.USER_HEADER_AUTHORIZATION_KEY
        APICaller.postRequest(
            API_ENDPOINTS.GET_LIKES, hashMapData,
            hashMapHeader, LikeCountDataModel::class.java, apiCallBack
        )
    }
    /**
     * The reply is parsed into the generic CommonResponseModel, the same class the maintenance
     * check uses.
     */
    fun savecategoryFeedAPI(hashMapData: HashMap<String, RequestBody>, apiCallBack: APICaller.APICallBack) {
        val hashMapHeader = HashMap<String, String>()
        hashMapHeader[Parameter.AUTHORIZATION] = KeyParameter.USER_HEADER_AUTHORIZATION_KEY

        APICaller.postRequest(
            API_ENDPOINTS.SAVE_CATEGORY_FEED, hashMapData,
            hashMapHeader, CommonResponseModel::class.java, apiCallBack
        )
    }
}
