/*
 * Wraps three subscription backend calls in a singleton. The two POSTs send caller-built multipart
 * fields with a fixed authorization header, and the GET builds its path from package, product,
 * token and a stored user id. Results reach the caller only through the supplied callback.
 * proSubscriptionData is mutable state shared by every user of this singleton.
 */
package galdalix.nice.interactive.viewmodel.ProPlan

import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.viewmodel.profile.CommonResponseModel

import java.util.HashMap

import okhttp3.RequestBody

object ProPlanViewmodelRepository {

    var proSubscriptionData = ProSubscriptionDataModel()


    /**
     * The response is parsed as ProSubscriptionDataModel, and the request fields are passed
     * through unchanged.
     */
    fun proPricingPlanDataAPI(hashMapData: HashMap<String, RequestBody>, apiCallBack: APICaller.APICallBack) {
        val headerParam = HashMap<String, String>()
        headerParam[APIConstant.Parameter.AUTHORIZATION] =
                APIConstant.KeyParameter.USER_HEADER_AUTHORIZATION_KEY
        APICaller.postRequest(APIConstant.API_ENDPOINTS.GET_PRO_PRICING_PLAN, hashMapData, headerParam, ProSubscriptionDataModel::class.java, apiCallBack)
    }


    fun saveSubscriptionDetailsAPI(hashMapData: HashMap<String, RequestBody>, apiCallBack: APICaller.APICallBack) {
        val headerParam = HashMap<String, String>()
        headerParam[APIConstant.Parameter.AUTHORIZATION] =
                APIConstant.KeyParameter.USER_HEADER_AUTHORIZATION_KEY
        APICaller.postRequest(APIConstant.API_ENDPOINTS.SAVE_SUSBCRIPTION_DETAILS, hashMapData, headerParam, CommonResponseModel::class.java, apiCallBack)
    }

    fun getSubscriptionDetailsFromGoogleDevAPI(packageName: String,product_id: String, purchase_token: String, apiCallBack: APICaller.APICallBack) {
        // Prefer the sign-up user when present, otherwise fall back to the logged-in user
        val wixUser = if (PrefManager.getSignUpUserInfo() == null) {
            // With no sign-up info stored, the id comes from the login info.
            PrefManager.getLoginUserInfo().wixuser
        } else {
            // If wix_user is null, the empty string makes the path end in "/".
            PrefManager.getSignUpUserInfo()?.wix_user ?: ""
        }

        // The segments are joined with "/" in order, so packageName "a.b", product "p1", token "t"
        // and user "u" append "/a.b/p1/t/u".
        APICaller.getRequest(APIConstant.API_ENDPOINTS.GET_SUSBCRIPTION_DETAILS + "/" + packageName + "/" + product_id + "/" + purchase_token + "/" + wixUser, HashMap(), UserSubscriptionDetailsModel::class.java, apiCallBack)

    }


}
