/*
 * Lets the dashboard activity pick a cropped image from the gallery or the camera, and sends an
 * image file to a background-removal endpoint. The upload is a chain of calls: refreshCfrsTokenAPI
 * fetches a CSRF name and hash, callFaceUploadAPI wraps the file as a multipart part, and
 * uploadFaceAPI posts it with the stored user id and the token. Every step reports to the same
 * removeBgSuccessCallBack. Any failure goes to removeBackgroundError, and the parsed
 * FaceSwapImageModel goes to removeBackgroundSuccess.
 */
package galdalix.nice.interactive.model

import android.app.Activity
import com.github.dhaval2404.imagepicker.ImagePicker
import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.ApiUtils.APIManager
import galdalix.nice.interactive.activity.home.GaldalixDashBoardActivity
import galdalix.nice.interactive.interfaces.RefershTokenAPICallback
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.utils.ViewControll
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class RemoveBackgroundFromServer {

    companion object{
        val REQUEST_CODE_IMAGE = 105

        fun chooseFromGallery(activity: Activity) {
            // The caller must be a GaldalixDashBoardActivity, or this throws ClassCastException.
            // The cropped image comes back through that activity's startForResult launcher.
            val startForResult = (activity as GaldalixDashBoardActivity).startForResult
            // The picker opens a crop screen first and caps the returned image at 1920 by 1080
            // pixels before the launcher gets it.
            ImagePicker.with(activity)
                .crop()
                .galleryOnly()
                .maxResultSize(1920, 1080)
                .createIntent { intent ->
                    startForResult.launch(intent)
                }
        }

        fun chooseFromCamera(activity: Activity) {
            // Same rule as the gallery picker: only a GaldalixDashBoardActivity works here.
            val startForResult = (activity as GaldalixDashBoardActivity).startForResult
            ImagePicker.with(activity)
                .crop()
                .cameraOnly()
                .maxResultSize(1920, 1080)
                .createIntent { intent ->
                    startForResult.launch(intent)
                }
        }

        /**
         * Every path through the upload chain ends in one of these two calls: token failure,
         * missing hash, request failure or success.
         */
        interface removeBgSuccessCallBack{
            fun removeBackgroundError()
            fun removeBackgroundSuccess(modelClass: FaceSwapImageModel)
        }


        /**
         * Entry point of the upload chain. The token fetched here goes straight into
         * callFaceUploadAPI, so each upload uses the token from its own refresh.
         */
        fun refreshCfrsTokenAPI(activity: Activity,imgFile : File,removeBgSuccessCallBack: removeBgSuccessCallBack) {
            ViewControll.refreshCfrsTokenAPI(object : RefershTokenAPICallback {
                override fun onSuccess(getModelClass: RefreshCfrsTokenModel) {
                    callFaceUploadAPI(activity,imgFile,getModelClass,removeBgSuccessCallBack)
                }

                override fun onFailure() {
                     removeBgSuccessCallBack.removeBackgroundError()
                }
            })
        }

        fun callFaceUploadAPI(activity: Activity,imgFile : File, getModelClass: RefreshCfrsTokenModel,removeBgSuccessCallBack:  removeBgSuccessCallBack) {
            val requestBody: RequestBody =
                imgFile.asRequestBody("image/*".toMediaTypeOrNull())
            // The server reads the image from the form field "uploadthisimage", with the file's
            // own name as the filename.
            val imageMultiPart: MultipartBody.Part = MultipartBody.Part.createFormData(
                "uploadthisimage",
                imgFile.name,
                requestBody
            )
            // With a null csrfHash nothing is sent and removeBackgroundError is called.
            if (getModelClass.csrfHash != null) {
                // The same hash later becomes both a form field value and the cookie value.
                uploadFaceAPI(activity,getModelClass.csrfName!!, getModelClass.csrfHash!!, imageMultiPart,removeBgSuccessCallBack)
            } else {
                removeBgSuccessCallBack.removeBackgroundError()
            }
        }


        /**
         * Sends the CSRF token twice, once as a form field named by csrfName and once as a cookie.
         */
        fun uploadFaceAPI(activity: Activity,csrfName: String, fwCfrsToken: String, imageMultiPart: MultipartBody.Part, removeBgSuccessCallBack: removeBgSuccessCallBack) {
            val map: MutableMap<String, RequestBody> = HashMap()
            // The user id stored in preferences is sent under the WIX_USER key.
            map[APIConstant.Parameter.WIX_USER] =
                ViewControll.convertStringToRequestBody(PrefManager.getString( APIConstant.Parameter.WIX_USER_ID, ""))!!
            map[csrfName] = ViewControll.convertStringToRequestBody(fwCfrsToken)!!

            // For example, csrfName "t" and token "abc" give the form field t=abc and the cookie
            // "fw_csrf_cookie=abc".
            val cookie = "fw_csrf_cookie=" + fwCfrsToken

            APIManager.bgRemoveAPI(
                cookie,
                map,
                imageMultiPart,
                object : APICaller.APICallBack {
                    override fun <T> onSuccess(modelclass: T): Class<T>? {
                        // bgRemoveAPI must deliver a FaceSwapImageModel here, or this cast throws
                        // ClassCastException.
                        val model = modelclass as FaceSwapImageModel
                        removeBgSuccessCallBack.removeBackgroundSuccess(model)
                        return null
                    }

                    override fun onFailure() {
                        // The listener is told of the error before the message is shown to the
                        // user.
                        removeBgSuccessCallBack.removeBackgroundError()
                        ViewControll.showMessage(activity, "Something went wrong, Please try again!")
                    }

                })
        }
    }
}
