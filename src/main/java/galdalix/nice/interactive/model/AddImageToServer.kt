/*
 * Launches the image picker for the face-swap screens and uploads the chosen face image to the
 * server. Picker methods cast the activity to the screen type picked by the flags and hand the
 * built intent to that screen's result launcher, so the picked image comes back to the activity,
 * not here. Upload runs refreshCfrsTokenAPI, then callFaceUploadAPI, then uploadFaceAPI: a token
 * is fetched, the file is wrapped in a progress-reporting multipart part, and the user id and
 * token are posted with it. A progress popup stays up throughout, and every failure path only
 * closes it without calling back.
 */
package galdalix.nice.interactive.model

import android.app.Activity
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

import com.github.dhaval2404.imagepicker.ImagePicker

import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.ApiUtils.APIManager
import galdalix.nice.interactive.ApiUtils.ProgressRequestBody
import galdalix.nice.interactive.R
import galdalix.nice.interactive.activity.FaceSwap.FaceSwapMagicActivity
import galdalix.nice.interactive.activity.FaceSwap.FaceSwapMagicCoupleVideoActivity
import galdalix.nice.interactive.activity.FaceSwap.FaceSwapMagicVideoActivity
import galdalix.nice.interactive.activity.FaceSwap.SearchFaceSwapMagicActivity
import galdalix.nice.interactive.interfaces.RefershTokenAPICallback
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.utils.ViewControll

import java.io.File

import okhttp3.MultipartBody
import okhttp3.RequestBody

class AddImageToServer {
    companion object {
        val REQUEST_CODE_IMAGE: Int = 105

        /**
         * The activity must be the type the flags select or the cast throws ClassCastException,
         * and isFromCoupleVideo is ignored when isFromVideo is false. For example, isFromVideo
         * true with isFromCoupleVideo false needs a FaceSwapMagicVideoActivity.
         */
        fun chooseFromGallery(activity: Activity, isFromVideo: Boolean, isFromCoupleVideo: Boolean) {
            val launcher: ActivityResultLauncher<Intent>
            if (isFromVideo) {
                if (isFromCoupleVideo) {
                    launcher =
                        (activity as FaceSwapMagicCoupleVideoActivity).getStartForResult()
                } else {
                    launcher =
                        (activity as FaceSwapMagicVideoActivity).startForResult
                }
            } else {
                launcher =
                    (activity as FaceSwapMagicActivity).startForResult
            }

            // Picked images are cropped and capped at 1920 by 1080, and createIntent hands over
            // the intent asynchronously, so the result reaches the launcher's owning activity.
            ImagePicker.with(activity)
                .crop()                    //Crop image(Optional)
                .galleryOnly()           //User can only select image from Gallery
                .maxResultSize(1920, 1080)
                .createIntent {
                    launcher.launch(it)
                }
        }

        /**
         * Same launcher choice and cast rules as chooseFromGallery, but the picker opens only the
         * camera.
         */
        fun chooseFromCamera(activity: Activity, isFromVideo: Boolean, isFromCoupleVideo: Boolean) {
            val launcher: ActivityResultLauncher<Intent>
            if (isFromVideo) {
                if (isFromCoupleVideo) {
                    launcher =
                        (activity as FaceSwapMagicCoupleVideoActivity).getStartForResult()
                } else {
                    launcher =
                        (activity as FaceSwapMagicVideoActivity).startForResult
                }
            } else {
                launcher =
                    (activity as FaceSwapMagicActivity).startForResult
            }
            ImagePicker.with(activity)
                .crop()                  //Crop image(Optional)
                .cameraOnly()
                .maxResultSize(1920, 1080)
                .createIntent {
                    launcher.launch(it)
                }
        }

        /**
         * Only a SearchFaceSwapMagicActivity may be passed, and its own launcher receives the
         * captured photo.
         */
        fun chooseFromSearchScreenCamera(activity: Activity) {
            val launcher =
                (activity as SearchFaceSwapMagicActivity).startForResult
            ImagePicker.with(activity)
                .crop()                  //Crop image(Optional)
                .cameraOnly()
                .maxResultSize(1920, 1080)
                .createIntent {
                    launcher.launch(it)
                }
        }

        /**
         * Gallery counterpart of chooseFromSearchScreenCamera, with the same cast requirement.
         */
        fun chooseFromSeachScreenGallery(activity: Activity) {
            val launcher =
                (activity as SearchFaceSwapMagicActivity).startForResult
            ImagePicker.with(activity)
                .crop()                    //Crop image(Optional)
                .galleryOnly()           //User can only select image from Gallery
                .maxResultSize(1920, 1080)
                .createIntent {
                    launcher.launch(it)
                }
        }

        fun refreshCfrsTokenAPI(
            activity: Activity, imgFile: File,
            imguploadImageSuccessCallBack: uploadImageSuccessCallBack
        ) {
            // The popup opens at 0 percent before the token request, so it is already visible
            // while the token refresh runs.
            ViewControll.showUploadImageProgressPopUp(
                activity,
                activity.getString(R.string.uploading),
                0,
                imgFile
            )
            ViewControll.refreshCfrsTokenAPI(object :
                RefershTokenAPICallback {
                // The upload starts only once a fresh token model arrives, and that model is
                // passed on unchanged.
                override fun onSuccess(getModelClass: RefreshCfrsTokenModel) {
                    callFaceUploadAPI(
                        activity,
                        imgFile,
                        getModelClass,
                        imguploadImageSuccessCallBack
                    )
                }

                // On token failure the popup closes and the success callback is never called.
                override fun onFailure() {
                    ViewControll.hideDialog()
                }
            })
        }

        fun callFaceUploadAPI(
            activity: Activity,
            imgFile: File,
            getModelClass: RefreshCfrsTokenModel,
            imguploadImageSuccessCallBack: uploadImageSuccessCallBack,
        ) {
            // Each progress tick calls the popup again with the new percentage. onError and
            // onFinish both close it, and uploadFaceAPI also closes it when the response or
            // failure arrives.
            val createProgressRequestBody = ProgressRequestBody(
                imgFile,
                "image",
                object : ProgressRequestBody.UploadCallbacks {
                    override fun onProgressUpdate(percentage: Int) {
                        ViewControll.showUploadImageProgressPopUp(
                            activity,
                            activity.getString(R.string.uploading),
                            percentage,
                            imgFile
                        )
                    }

                    override fun onError() {
                        ViewControll.hideDialog()
                    }

                    override fun onFinish() {
                        ViewControll.hideDialog()
                    }
                })
            // The file is sent in the form field uploadthisimage, under the local file's name.
            val imageMultiPart = MultipartBody.Part.createFormData(
                "uploadthisimage",
                imgFile.name,
                createProgressRequestBody
            )
            // Only the hash is checked, so csrfName must be non-null whenever csrfHash is. With a
            // null hash nothing is uploaded and the popup closes, as on a token failure.
            if (getModelClass.csrfHash != null) {
                uploadFaceAPI(
                    activity,
                    getModelClass.csrfName!!,
                    getModelClass.csrfHash!!,
                    imageMultiPart,
                    imguploadImageSuccessCallBack
                )
            } else {
                ViewControll.hideDialog()
            }
        }

        fun uploadFaceAPI(
            activity: Activity,
            csrfName: String,
            fwCfrsToken: String,
            imageMultiPart: MultipartBody.Part,
            imguploadImageSuccessCallBack: uploadImageSuccessCallBack
        ) {
            // A missing stored user id is sent as an empty string, and the !! calls throw if the
            // conversion returns null.
            val data = HashMap<String, RequestBody>()
            data[APIConstant.Parameter.WIX_USER_ID] =
                ViewControll.convertStringToRequestBody(
                    PrefManager.getString(
                        APIConstant.Parameter.WIX_USER_ID,
                        ""
                    )
                )!!
            // The token goes out twice: as a form field keyed by the server-given csrfName, and
            // inside the fw_csrf_cookie=token string passed to the API call.
            data[csrfName] = ViewControll.convertStringToRequestBody(fwCfrsToken)!!
            val token = "fw_csrf_cookie=${fwCfrsToken}"

            APIManager.uploadUserFaceAPI(
                token, data,
                imageMultiPart,
                object :
                    APICaller.APICallBack {
                    // A status equal to error in any case, for example ERROR, shows the format
                    // message, and zero uploaded faces shows the no-face dialog. Only otherwise is
                    // the returned model saved to preferences and the callback fired. The cast
                    // assumes the API hands back a SavedPhotoModel.
                    override fun <T> onSuccess(modelclass: T): Class<T>? {
                        ViewControll.hideDialog()
                        val model = modelclass as SavedPhotoModel
                        if (model.status.equals(
                                "error",
                                true
                            )
                        ) {
                            val msg =
                                "Invalid image format.Please try again with valid fomat image!"
                            ViewControll.showMessage(activity, msg)
                        } else if (model.uploadedFaces == 0) {
                            val msg =
                                activity.getString(R.string.no_face_detected)
                            ViewControll.NoFaceDetectDialog(activity, msg)
                        } else {
                            PrefManager.saveSavedFacesListModel(model)
                            val msg =
                                activity.getString(R.string.face_uploaded_successfully)
                            ViewControll.showMessage(activity, msg)
                            imguploadImageSuccessCallBack.onSuccessUpload()
                        }
                        return null
                    }

                    // Network failure only closes the popup, with no message shown.
                    override fun onFailure() {
                        ViewControll.hideDialog()
                    }
                })
        }

        /**
         * Invoked only after a response with at least one face uploaded and the model saved.
         */
        interface uploadImageSuccessCallBack {
            fun onSuccessUpload()
        }
    }
}
