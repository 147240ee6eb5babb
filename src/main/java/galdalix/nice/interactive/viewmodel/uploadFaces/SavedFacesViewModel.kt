/*
 * Keeps the saved-face state for the face screens and talks to the face API through
 * SavedFacesRepository. The fetch, delete and upload calls each build a multipart map with the
 * current user id and run the repository call on the IO dispatcher. Each success callback treats
 * an ERROR status as a failure, and otherwise posts the returned list to its own stream and writes
 * that list and its size back into the repository. The load methods only read the repository, so
 * they show server data only after one of those calls has stored it. Every failure in these calls
 * ends up as text in the shared error stream.
 */
package galdalix.nice.interactive.viewmodel.uploadFaces

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.dailog.UploadFaceProcessDialog
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.ViewControll
import galdalix.nice.interactive.viewmodel.others.SingleLiveEvent
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.RequestBody

class SavedFacesViewModel : ViewModel() {

    private val _savedFacesList = MutableLiveData<ArrayList<SavedFacesModel.Faces>>()
    val allSavedFacesList: LiveData<ArrayList<SavedFacesModel.Faces>> get() = _savedFacesList

    private val _savedFacesSize = MutableLiveData<Int>()
    val savedFacesSize: LiveData<Int> get() = _savedFacesSize

    /**
     * Internal rather than private, so other code in the module can also post to this stream and
     * the one below.
     */
    internal val _savedFacesListFromApi = MutableLiveData<ArrayList<SavedFacesModel.Faces>>()
    val allSavedFacesListFromApi: LiveData<ArrayList<SavedFacesModel.Faces>> get() = _savedFacesListFromApi

    /**
     * Upload results get their own event stream, separate from the fetch list. Observers of one
     * call then never receive the other call's list.
     */
    internal val _savedFacesListFromUploadApi = SingleLiveEvent<ArrayList<SavedFacesModel.Faces>>()
    val allSavedFacesListFromUploadApi: SingleLiveEvent<ArrayList<SavedFacesModel.Faces>> get() = _savedFacesListFromUploadApi

    internal val _savedFacesListFromDeleteFaceApi = SingleLiveEvent<ArrayList<SavedFacesModel.Faces>>()
    val allSavedFacesListFromDeleteFaceApi: SingleLiveEvent<ArrayList<SavedFacesModel.Faces>> get() = _savedFacesListFromDeleteFaceApi

    internal val _error = MutableLiveData<UiText>()
    val error: LiveData<UiText> get() = _error

    internal val _noFaceDetect = SingleLiveEvent<String>()
    val noFaceDetected: SingleLiveEvent<String> get() = _noFaceDetect

    private val _isFromFace = MutableLiveData<String>()
    /**
     * Plain field, not LiveData, so setting it notifies no one. Readers see it only when they read
     * it.
     */
    var isFromFace: String = AppConstant.SELECT_FACE_1

    // Shared LiveData for SELECT_FACE_1
    private val _selectedFace1Data = MutableLiveData<SavedFacesModel.Faces>()
    val selectedFace1Data: LiveData<SavedFacesModel.Faces> get() = _selectedFace1Data

    // Shared LiveData for SELECT_FACE_2
    private val _selectedFace2Data = MutableLiveData<SavedFacesModel.Faces>()
    val selectedFace2Data: LiveData<SavedFacesModel.Faces> get() = _selectedFace2Data

    /**
     * Starts at false, so an observer gets a value before anything sets it.
     */
    private val _isPopupVisible = MutableLiveData<Boolean>(false)
    val isPopupVisible: LiveData<Boolean> get() = _isPopupVisible

    /**
     * The outcome comes back through the callback rather than a return value. Success fills both
     * allSavedFacesListFromApi and the repository cache.
     */
    fun getAllSavedFacesListAPI() {
        val mapReq = hashMapOf<String, RequestBody>()
        mapReq[APIConstant.Parameter.WIX_USER_ID] = ViewControll.getCurrentUserId()
        viewModelScope.launch {
            try {
                // Running on the IO dispatcher means the callback may run off the main thread.
                // That is why every update inside uses postValue instead of setting value.
                withContext(Dispatchers.IO) {
                    SavedFacesRepository.getAllFacesListAPI(
                        mapReq, object : APICaller.APICallBack {
                            override fun <T> onSuccess(modelclass: T): Class<T>? {
                                // The callback's type is generic, so the result is cast to
                                // SavedFacesModel here.
                                val model = modelclass as SavedFacesModel
                                // A response whose status is ERROR carries a message instead of a
                                // usable list. Nothing is cached in that case.
                                if (model.status == AppConstant.ERROR) {
                                    _error.postValue(UiText.DynamicString("Error: ${model.message}"))
                                    return null
                                }
                                // The stream is posted first, then the cache is updated. Both get
                                // the same list reference.
                                _savedFacesListFromApi.postValue(model.facesList)
                                SavedFacesRepository.setAllSavedFacesList(model.facesList)
                                // Stored beside the list so loadSavedFacesSize can report the
                                // count without counting the list again.
                                SavedFacesRepository.savedFacesCount = model.facesList.size
                                return null
                            }

                            override fun onFailure() {
                                _error.postValue(UiText.DynamicString("Error: Opps!!Something went wrong, Please try again!"))
                            }
                        })
                }
            } catch (e: Exception) {
                // Catches exceptions thrown while the call is launched or run. Failures reported
                // by the API itself arrive through onFailure instead.
                _error.postValue(UiText.DynamicString("Error: ${e.message}"))
            }
        }
    }

    /**
     * Sends the face id together with the user id. The response carries the face list as it stands
     * after the delete, which replaces the cache.
     */
    fun getDeleteFaceAPI(faceID: String) {
        val mapReq = hashMapOf<String, RequestBody>()
        mapReq[APIConstant.Parameter.WIX_USER_ID] = ViewControll.getCurrentUserId()
        mapReq[APIConstant.Parameter.FACE_ID] = ViewControll.convertStringToRequestBody(faceID)
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    SavedFacesRepository.faceDeleteAPI(
                        mapReq, object : APICaller.APICallBack {
                            override fun <T> onSuccess(modelclass: T): Class<T>? {
                                val model = modelclass as SavedFacesModel
                                if (model.status == AppConstant.ERROR) {
                                    _error.postValue(UiText.DynamicString("Error: ${model.message}"))
                                    return null
                                }
                                // This uses the delete stream, not the fetch stream, so screens
                                // can handle a delete differently from a reload.
                                _savedFacesListFromDeleteFaceApi.postValue(model.facesList)
                                SavedFacesRepository.setAllSavedFacesList(model.facesList)
                                SavedFacesRepository.savedFacesCount = model.facesList.size
                                return null
                            }

                            override fun onFailure() {
                                _error.postValue(UiText.DynamicString("Error: Opps!!Something went wrong, Please try again!"))
                            }
                        })
                }
            } catch (e: Exception) {
                _error.postValue(UiText.DynamicString("Error: ${e.message}"))
            }
        }
    }

    /**
     * Sets the no-face event back to null. After that, the empty-string signal posted by
     * uploadFaceAPI no longer shows as the current value.
     */
    fun resetNoFaceDetect() {
        _noFaceDetect.value = null
    }

    fun uploadFaceAPI(photoFile: File, bottomSheet: UploadFaceProcessDialog) {
        // The multipart body is built from the file on the caller's thread, before the coroutine
        // starts.
        val photoFileReq = ViewControll.convertFileToMultipart(photoFile)
        val mapReq = hashMapOf<String, RequestBody>()
        mapReq[APIConstant.Parameter.WIX_USER_ID] = ViewControll.getCurrentUserId()
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    SavedFacesRepository.uploadUserFaceAPI(
                        mapReq, photoFileReq, object : APICaller.APICallBack {
                            override fun <T> onSuccess(modelclass: T): Class<T>? {
                                val model = modelclass as SavedFacesModel
                                if (model.status == AppConstant.ERROR) {
                                    _error.postValue(UiText.DynamicString("Error: ${model.message}"))
                                    // The dialog is dismissed on every error path here. The
                                    // success and no-face paths leave dismissal to whoever
                                    // observes the results. Its screen may be stopped or gone by
                                    // now (backgrounded or rotated), so it is dismissed only while
                                    // still added, allowing state loss.
                                    if (bottomSheet.isAdded) bottomSheet.dismissAllowingStateLoss()
                                    return null
                                }
                                // A missing count is treated as success. For example, null or 2
                                // caches and posts the list, and only 0 takes the no-face branch.
                                if (model.uploadedFaces == null || model.uploadedFaces != 0) {
                                    SavedFacesRepository.setAllSavedFacesList(model.facesList)
                                    _savedFacesListFromUploadApi.postValue(model.facesList)
                                    SavedFacesRepository.savedFacesCount = model.facesList.size
                                } else {
                                    // The event carries an empty payload. Its observers react to
                                    // the event itself, not to any text.
                                    _noFaceDetect.postValue("")
                                }
                                return null
                            }

                            override fun onFailure() {
                                _error.postValue(UiText.DynamicString("Error: Opps!!Something went wrong, Please try again!"))
                                // Whether an API failure or a thrown exception lands here, the
                                // dialog is dismissed only if it is still attached.
                                if (bottomSheet.isAdded) bottomSheet.dismissAllowingStateLoss()
                            }
                        })
                }
            } catch (e: Exception) {
                _error.postValue(UiText.DynamicString("Error: ${e.message}"))
                if (bottomSheet.isAdded) bottomSheet.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Makes no network call. It posts whatever list the repository holds, which the three API
     * success paths above overwrite.
     */
    fun getAllSavedFacesListFromRepository() {
        val facesList = SavedFacesRepository.getAllSavedFacesList()
        _savedFacesList.postValue(facesList)
    }

    /**
     * Reads the face chosen for the first slot from the repository. Face 1 and face 2 are kept in
     * separate streams so each slot updates on its own.
     */
    fun loadSelectedFace1Data() {
        val data = SavedFacesRepository.fetchSelectedFace1Data()
        _selectedFace1Data.postValue(data)
    }

    fun loadSelectedFace2Data() {
        val data = SavedFacesRepository.fetchSelectedFace2Data()
        _selectedFace2Data.postValue(data)
    }

    /**
     * Reports the count stored in the repository, which the API callbacks set to the size of the
     * last list they received.
     */
    fun loadSavedFacesSize() {
        val facesCount = SavedFacesRepository.fetchSavedFacesCount()
        _savedFacesSize.postValue(facesCount)
    }
}
