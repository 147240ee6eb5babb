/*
 * Sends the two photo-processing requests as multipart posts through APICaller. Both methods build
 * a fresh header map holding only the authorization entry. They pass the caller's form fields and
 * single image part on unchanged and ask for the response as FaceSwapResultModel, so results and
 * failures reach the caller only through the supplied callback.
 */
package galdalix.nice.interactive.viewmodel.PhotoEnhancer

import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.viewmodel.faceSwapProcess.FaceSwapResultModel

import okhttp3.MultipartBody
import okhttp3.RequestBody

object PhotoEnhancerRepository {
    fun blackAndWhiteToColorAPI(hashMapData: HashMap<String, RequestBody>, image: MultipartBody.Part, apiCallBack: APICaller.APICallBack) {
        val headers = HashMap<String, String>()
        headers[APIConstant.Parameter.AUTHORIZATION] = APIConstant.KeyParameter.USER_HEADER_AUTHORIZATION_KEY
        APICaller.postMultipartRequest(
            APIConstant.API_ENDPOINTS.BLACK_AND_WHITE_TO_COLORED, headers,
            hashMapData, image, FaceSwapResultModel::class.java, apiCallBack
        )
    }

    /**
     * Same as blackAndWhiteToColorAPI except for the endpoint, UP_SCALE_IMAGE.
     */
    fun photoEnhancerAPI(
        hashMapData: HashMap<String, RequestBody>,
        image: MultipartBody.Part,
        apiCallBack: APICaller.APICallBack) {
        val headers = HashMap<String, String>()
        headers[APIConstant.Parameter.AUTHORIZATION] = APIConstant.KeyParameter.USER_HEADER_AUTHORIZATION_KEY
        APICaller.postMultipartRequest(
            APIConstant.API_ENDPOINTS.UP_SCALE_IMAGE, headers,
            hashMapData, image, FaceSwapResultModel::class.java, apiCallBack
        )
    }
}
