/*
 * Sends a feedback form with image attachments and reports the outcome to the UI. submitFeedback
 * builds the multipart image parts and text fields, then calls ProfileViewModelRepository on the
 * IO dispatcher. Its callback posts a successful reply to feedBackResponseData, or posts a message
 * to error. resetData overwrites both so observers can start fresh after handling a result.
 */
package galdalix.nice.interactive.viewmodel.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.R
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.ViewControll
import galdalix.nice.interactive.viewmodel.others.SingleLiveEvent
import galdalix.nice.interactive.viewmodel.uploadFaces.UiText

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class ProfileViewModel : ViewModel() {


    private val _feedbackResponseData = SingleLiveEvent<CommonResponseModel>()
    /**
     * A plain MutableLiveData, so a newly attached observer receives its last value again until
     * resetData overwrites it.
     */
    private val _error = MutableLiveData<UiText>()


    val feedBackResponseData: SingleLiveEvent<CommonResponseModel>
        get() = _feedbackResponseData
    val error: LiveData<UiText> = _error

    fun submitFeedback(photoFiles: List<File>, email: String, message: String) {

        val imageParts = mutableListOf<MultipartBody.Part>()

        for (i in 0 until photoFiles.size) {
            val file = File(photoFiles[i].path)
            val requestFile: RequestBody = file.asRequestBody(
                "image/*".toMediaTypeOrNull()
            );
            val imagePart = MultipartBody.Part.createFormData("attachment[]", file.name, requestFile)
            imageParts.add(imagePart)
        }

        val requestMap = HashMap<String, RequestBody>().apply {
            // The device id is already a RequestBody. Email and message are converted, and all
            // three go as text form fields.
            put(APIConstant.Parameter.DEVICE_ID, ViewControll.getCurrentUserId())
            put(
                APIConstant.Parameter.EMAIL,
                ViewControll.convertStringToRequestBody(email)
            )
            put(
                APIConstant.Parameter.FEEDBACK_MESSAGE, ViewControll.convertStringToRequestBody(message)
            )
        }

        viewModelScope.launch {
            try {
                // The repository call runs on IO. The callbacks use postValue, which may be called
                // from any thread.
                withContext(Dispatchers.IO) {
                    ProfileViewModelRepository.submitFeedBackAPI(requestMap, imageParts, object :
                        APICaller.APICallBack {
                        override fun <T : Any?> onSuccess(modelclass: T): Class<T>? {
                            val data = modelclass as CommonResponseModel;
                            // A reply whose status equals AppConstant.ERROR is shown through error
                            // with the server's own message and never reaches
                            // feedBackResponseData.
                            if (data.status == AppConstant.ERROR) {
                                _error.postValue(UiText.DynamicString(data.message))
                                return null;
                            }
                            _feedbackResponseData.postValue(data)
                            return null
                        }

                        override fun onFailure() {
                            _error.postValue((UiText.StringResource(R.string.server_traffic)))
                        }
                    });
                }
            } catch (e: Exception) {
                // Any exception thrown while making the call shows the same server_traffic text as
                // onFailure.
                _error.postValue(UiText.StringResource(R.string.server_traffic))
            }
        }
    }

    fun resetData() {
        // Uses value rather than postValue, so it must run on the main thread. Error becomes an
        // empty string, not null, so observers see an empty message.
        _error.value = UiText.DynamicString("")
        _feedbackResponseData.value = null
    }
}
