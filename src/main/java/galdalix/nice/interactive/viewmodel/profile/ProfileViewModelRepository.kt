/*
 * Sends feedback as a multipart POST to SUBMIT_FEEDBACK through APICaller, with a fixed
 * authorization header. It asks for the reply to be parsed into CommonResponseModel and handed to
 * apiCallBack.
 */
package galdalix.nice.interactive.viewmodel.profile

import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.ApiUtils.APIConstant

import okhttp3.MultipartBody
import okhttp3.RequestBody

object ProfileViewModelRepository {


    fun submitFeedBackAPI(
        hashMapData: HashMap<String, RequestBody>,
        imageList: List<MultipartBody.Part>,
        apiCallBack: APICaller.APICallBack
    ) {
        val headerMap = HashMap<String, String>().apply {
            put(
                APIConstant.Parameter.AUTHORIZATION,
                APIConstant.KeyParameter.USER_HEADER_AUTHORIZATION_KEY
            )
        }
        // Text fields and image parts are passed separately. The function returns nothing, so
        // results reach the caller only through apiCallBack.
        APICaller.postMultipleMultipartRequest(
            APIConstant.API_ENDPOINTS.SUBMIT_FEEDBACK,
            headerMap,
            hashMapData,
            imageList,
            CommonResponseModel::class.java,
            apiCallBack
        )
    }
}
