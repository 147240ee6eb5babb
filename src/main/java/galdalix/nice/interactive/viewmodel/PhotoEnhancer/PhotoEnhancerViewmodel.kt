/*
 * Runs the photo-enhancing and black-and-white colorizing requests and exposes their outcomes as
 * observable state. Each start method builds the image part and a form map keyed by WIX_USER, then
 * calls the matching repository method on the IO dispatcher. A response with status
 * AppConstant.ERROR, a reported failure, or an exception thrown while issuing the request goes to
 * error and dismisses the given dialog. Any other response goes to enhancerResultData.
 * resetEnhancerProcessData clears both outputs.
 */
package galdalix.nice.interactive.viewmodel.PhotoEnhancer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.R
import galdalix.nice.interactive.dailog.PhotoEnhancerProcessDialog
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.ViewControll
import galdalix.nice.interactive.viewmodel.faceSwapProcess.FaceSwapResultModel
import galdalix.nice.interactive.viewmodel.others.SingleLiveEvent
import galdalix.nice.interactive.viewmodel.uploadFaces.UiText

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.RequestBody

class PhotoEnhancerViewmodel : ViewModel(){
    /**
     * Nullable so resetEnhancerProcessData can clear it; filled with postValue because it is
     * written from inside the IO-dispatcher block.
     */
    private val _enhancerResultData = SingleLiveEvent<FaceSwapResultModel?>()
    val enhancerResultData: SingleLiveEvent<FaceSwapResultModel?>
        get() = _enhancerResultData

    /**
     * Holds either a string resource posted on a failure or the empty dynamic string set by
     * resetEnhancerProcessData.
     */
    private val _error = MutableLiveData<UiText>()
    val error: LiveData<UiText>
        get() = _error

    fun startPhotoEnhancerProcess(photoFile: File, bottomSheet : PhotoEnhancerProcessDialog) {
        // The request parts are built on the calling thread before the coroutine starts, and
        // hashMapData carries only the WIX_USER entry.
        val image = ViewControll.convertFileToMultipart(photoFile)
        val hashMapData: HashMap<String, RequestBody> = HashMap<String, RequestBody>()
        hashMapData[APIConstant.Parameter.WIX_USER] = ViewControll.getCurrentUserId()
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    PhotoEnhancerRepository.photoEnhancerAPI(
                        hashMapData, image,
                        object : APICaller.APICallBack {
                            override fun <T> onSuccess(modelclass: T): Class<T>? {
                                // The cast relies on the repository requesting
                                // FaceSwapResultModel, which both repository methods do; both
                                // branches return null.
                                val cartoonPhotoResultData = modelclass as FaceSwapResultModel
                                // A response can arrive successfully yet carry status
                                // AppConstant.ERROR; it is reported as an unsupported file rather
                                // than a server problem, and the dialog is dismissed because no
                                // result is posted.
                                if (cartoonPhotoResultData.status == AppConstant.ERROR) {
                                    _error.postValue(
                                        UiText.StringResource(R.string.file_not_supported)
                                    )
                                    bottomSheet.dismiss()
                                    return null
                                } else{
                                    // Only the error paths dismiss bottomSheet; on success it is
                                    // left open.
                                    _enhancerResultData.postValue(
                                        cartoonPhotoResultData
                                    )
                                }
                                return null
                            }

                            // The request itself failed, so the server_traffic message is shown
                            // instead of file_not_supported.
                            override fun onFailure() {
                                _error.postValue(UiText.StringResource(R.string.server_traffic))
                                bottomSheet.dismiss()
                            }
                        }
                    )
                }
            } catch (e: Exception) {
                // Same outcome as onFailure, so the observer cannot tell a thrown exception from a
                // reported failure.
                _error.postValue(UiText.StringResource(R.string.server_traffic))
                bottomSheet.dismiss()
            }
        }
    }

    /**
     * Mirrors startPhotoEnhancerProcess step for step except for the repository call. Because both
     * processes post to the same enhancerResultData and error, an observer cannot tell which
     * process produced a value.
     */
    fun startBlackAndWhiteToColoredProcess(photoFile: File, bottomSheet : PhotoEnhancerProcessDialog) {
        val image = ViewControll.convertFileToMultipart(photoFile)
        val hashMapData: HashMap<String, RequestBody> = HashMap<String, RequestBody>()
        hashMapData[APIConstant.Parameter.WIX_USER] = ViewControll.getCurrentUserId()
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    PhotoEnhancerRepository.blackAndWhiteToColorAPI(
                        hashMapData, image,
                        object : APICaller.APICallBack {
                            override fun <T> onSuccess(modelclass: T): Class<T>? {
                                val cartoonPhotoResultData = modelclass as FaceSwapResultModel
                                if (cartoonPhotoResultData.status == AppConstant.ERROR) {
                                    _error.postValue(
                                        UiText.StringResource(R.string.file_not_supported)
                                    )
                                    bottomSheet.dismiss()
                                    return null
                                }else{
                                    _enhancerResultData.postValue(
                                        cartoonPhotoResultData
                                    )
                                }
                                return null
                            }

                            override fun onFailure() {
                                _error.postValue(UiText.StringResource(R.string.server_traffic))
                                bottomSheet.dismiss()
                            }
                        }
                    )
                }
            } catch (e: Exception) {
                _error.postValue(UiText.StringResource(R.string.server_traffic))
                bottomSheet.dismiss()
            }
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread; error gets an empty DynamicString
     * rather than null, so its observers still receive a value.
     */
    fun resetEnhancerProcessData(){
        _enhancerResultData.value = null
        _error.value = UiText.DynamicString("")
    }
}
