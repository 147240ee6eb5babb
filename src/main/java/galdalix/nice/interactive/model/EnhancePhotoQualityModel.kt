/*
 * Uploads an image for quality enhancement after first fetching a fresh CSRF token.
 * refreshCfrsTokenAPI asks ViewControll for the token and, on success, hands it to getHDPhotoAPI.
 * getHDPhotoAPI builds a multipart request carrying the file, the stored user id and the token,
 * sending the token both as a form field and as a cookie. Results go to the caller's
 * GetHDPhotoAPICallback, and a failed token request or a failed upload both end in its onFailure.
 */
package galdalix.nice.interactive.model

import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.ApiUtils.APIManager
import galdalix.nice.interactive.interfaces.GetHDPhotoAPICallback
import galdalix.nice.interactive.interfaces.RefershTokenAPICallback
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.utils.ViewControll

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class EnhancePhotoQualityModel {

    companion object {


        /**
         * Entry point: the upload is attempted only after the token request succeeds.
         */
        fun refreshCfrsTokenAPI(imgFile: File, apiCallback: GetHDPhotoAPICallback) {

            ViewControll.refreshCfrsTokenAPI(object : RefershTokenAPICallback {
                override fun onSuccess(getModelClass: RefreshCfrsTokenModel) {
                    getHDPhotoAPI(imgFile, getModelClass, apiCallback)
                }

                override fun onFailure() {
                    apiCallback.onFailure()
                }

            })
        }


        /**
         * Expects the token model from refreshCfrsTokenAPI; csrfName must be non-null whenever
         * csrfHash is, or the !! throws.
         */
        fun getHDPhotoAPI(imgFile: File, getModelClass: RefreshCfrsTokenModel, apiCallback: GetHDPhotoAPICallback) {

            // The file is sent under the form field uploadthisimage, keeping its own file name.
            val reqFile = imgFile.asRequestBody("image".toMediaTypeOrNull())
            val body = MultipartBody.Part.createFormData("uploadthisimage", imgFile.name, reqFile)

            // With no csrfHash, the method returns without sending a request or calling either
            // callback method.
            if (getModelClass.csrfHash != null) {

                val userIdMap: HashMap<String, RequestBody?> = HashMap()
                // The user id is read from preferences under WIX_USER_ID but sent under the
                // WIX_USER field name.
                userIdMap[APIConstant.Parameter.WIX_USER] = ViewControll.convertStringToRequestBody(PrefManager.getString(APIConstant.Parameter.WIX_USER_ID, ""))!!
                // The token's field name, as returned by the refresh call, becomes the multipart
                // key for its hash.
                userIdMap[getModelClass.csrfName!!] = ViewControll.convertStringToRequestBody(getModelClass.csrfHash!!)!!
                // The same hash also travels in the fw_csrf_cookie cookie, so the server receives
                // it twice.
                val cookies = "fw_csrf_cookie=" + getModelClass.csrfHash

                APIManager.enhancePhotoQualityAPI(cookies, userIdMap, body, object : APICaller.APICallBack {
                    override fun <T> onSuccess(modelclass: T): Class<T>? {
                        // The result is cast to FaceSwapImageModel, which throws if another type
                        // arrives; returning null satisfies the generic interface.
                        apiCallback.onSuccess(modelclass as FaceSwapImageModel)
                        return null
                    }

                    override fun onFailure() {
                        apiCallback.onFailure()

                    }
                })
            }
        }


    }

}
