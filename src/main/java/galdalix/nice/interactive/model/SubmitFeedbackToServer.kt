/*
 * Sends user feedback to the server. refreshCfrsTokenAPI opens a progress dialog and fetches a
 * fresh token, and its success callback hands the token model to submitFeedbackAPI. That method
 * turns the picked image files into multipart parts, adds device, token, email and message fields
 * plus a token cookie, and posts them. Both failure paths and the upload's success path close the
 * dialog opened at the start, and success also shows the server message and pops the back stack.
 * openGalley is independent and only starts a multi-select image picker.
 */
package galdalix.nice.interactive.model

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.ApiUtils.APIManager
import galdalix.nice.interactive.R
import galdalix.nice.interactive.activity.home.GaldalixDashBoardActivity
import galdalix.nice.interactive.interfaces.RefershTokenAPICallback
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.utils.ViewControll
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class SubmitFeedbackToServer {
    companion object {
        //Open Gallery to pick images with multi selection option.
        fun openGalley(activity: Activity) {
            // Only GaldalixDashBoardActivity is accepted. Any other activity throws a
            // ClassCastException, and the picked images return through its startForResult
            // launcher.
            val getOpenGallery = (activity as GaldalixDashBoardActivity).startForResult
            val pickIntent = Intent()
            //Set type to filter the list as per type
            pickIntent.type = "image/*"
            // The picker may return several images at once, and they arrive through the launcher
            // rather than here.
            pickIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            pickIntent.action = Intent.ACTION_GET_CONTENT
            getOpenGallery.launch(pickIntent)
        }

        fun refreshCfrsTokenAPI(
            activity: Activity,
            imgFiles: List<File>,
            email: String,
            message: String
        ) {

            val loadingMessage: String = activity.getString(R.string.uploading_feedback)
            ViewControll.showPhotoSaveDialog(activity, loadingMessage)
            ViewControll.refreshCfrsTokenAPI(object :
                RefershTokenAPICallback {
                override fun onSuccess(getModelClass: RefreshCfrsTokenModel) {

                    submitFeedbackAPI(
                        activity,
                        imgFiles,
                        email,
                        message,
                        getModelClass
                    )
                }

                override fun onFailure() {
                    // No upload is attempted and no message is shown; the dialog opened above is
                    // simply closed.
                    ViewControll.hideDialog()
                }

            })

        }

        fun submitFeedbackAPI(
            activity: Activity, imgFiles: List<File>, email: String,
            message: String, getModelClass: RefreshCfrsTokenModel
        ) {

            var imageParts = ArrayList<MultipartBody.Part?>()
            // Each file becomes one part under the same field name "attachment[]", so an empty
            // list yields no attachment parts.
            for (s in 0 until imgFiles.size) {
                val file: File = File(imgFiles.get(s).getPath())
                val requestFile: RequestBody = file.asRequestBody("image/*".toMediaTypeOrNull())
                val part =
                    MultipartBody.Part.createFormData("attachment[]", file.name, requestFile)
                imageParts.add(part)

            }

            //params
            var bodyMap = HashMap<String, RequestBody>()
            bodyMap[APIConstant.Parameter.DEVICE_ID] =
                ViewControll.convertStringToRequestBody(PrefManager.getString(APIConstant.Parameter.WIX_USER_ID, ""))!!
            // The field name comes from the token response rather than a constant, and a null name
            // or null body throws here.
            bodyMap.put(getModelClass.csrfName!!, ViewControll.convertStringToRequestBody(getModelClass.csrfHash)!!)
            bodyMap.put(APIConstant.Parameter.EMAIL, ViewControll.convertStringToRequestBody(email)!!)
            bodyMap.put(APIConstant.Parameter.FEEDBACK_MESSAGE, ViewControll.convertStringToRequestBody(message)!!)
            // The same hash is also sent as a cookie, so a hash of abc gives fw_csrf_cookie=abc.
            var verifyCookieValue= "fw_csrf_cookie="+getModelClass.csrfHash
            APIManager.submitFeedBackAPI(
                verifyCookieValue,
                bodyMap, imageParts, object : APICaller.APICallBack {
                    override fun <T> onSuccess(modelclass: T): Class<T>? {
                        ViewControll.hideDialog()
                        // The response is assumed to be a CommonResponseModel, and the callback
                        // always returns null.
                        val model = modelclass as CommonResponseModel

                        // After the message is shown, the top fragment is popped, which requires
                        // the activity to be a FragmentActivity.
                        ViewControll.showMessage(activity, model.message.toString())
                        (activity as FragmentActivity)
                            .supportFragmentManager.popBackStack()


                        return null
                    }

                    override fun onFailure() {
                        ViewControll.hideDialog()
                    }
                })
        }
    }
}
