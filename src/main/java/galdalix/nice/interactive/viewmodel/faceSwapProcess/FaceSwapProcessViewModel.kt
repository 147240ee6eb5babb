/*
 * Runs face-swap requests for single photos, couple photos, GIFs, single videos and couple videos,
 * and reports each outcome through two shared event channels. Each request method builds a map of
 * RequestBody values keyed by APIConstant parameter names, holding the current user, the theme and
 * one or two face IDs. It then launches a coroutine in viewModelScope, calls the matching
 * FaceSwapProcessRepository method on the IO dispatcher and passes it a callback. That callback, a
 * failure, or a thrown exception decides whether a result model or an error string is posted. All
 * five methods post to the same two channels, so overlapping requests reach the same observers.
 */
package galdalix.nice.interactive.viewmodel.faceSwapProcess

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.ViewControll
import galdalix.nice.interactive.viewmodel.others.SingleLiveEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.RequestBody

class FaceSwapProcessViewModel : ViewModel() {
    /**
     * The public properties below return these same instances, so observers of faceSwapResultData
     * and error see everything the request methods post.
     */
    private val _faceSwapResultData = SingleLiveEvent<FaceSwapResultModel?>()
    private val _error = SingleLiveEvent<String?>()
    val faceSwapResultData: SingleLiveEvent<FaceSwapResultModel?>
        get() = _faceSwapResultData
    val error: SingleLiveEvent<String?>
        get() = _error

    /**
     * Posts null instead of keeping the last result, so observers must treat null as "nothing to
     * show" rather than as a result.
     */
    fun resetData() {
        _faceSwapResultData.postValue(null)
    }

    /**
     * Same pattern as resetData for the error channel; the String? type exists so null can be
     * posted here.
     */
    fun resetErrorData() {
        _error.postValue(null)
    }


    fun getFaceSwapPhotoAPI(
        themeID: String,
        face1ID: String,
    ) {
        // WIX_USER comes from ViewControll.getCurrentUserId() already as a RequestBody, while the
        // theme and face strings go through convertStringToRequestBody.
        val data: HashMap<String, RequestBody> = HashMap()
        data[APIConstant.Parameter.WIX_USER] = ViewControll.getCurrentUserId()
        data[APIConstant.Parameter.THEME_ID] = ViewControll.convertStringToRequestBody(themeID)
        data[APIConstant.Parameter.FACE_ID] = ViewControll.convertStringToRequestBody(face1ID)


        // Launching in viewModelScope ties the request to this view model, so clearing the view
        // model cancels the coroutine.
        viewModelScope.launch {
            try {
                // The repository call runs on Dispatchers.IO, off the thread that called this
                // method.
                withContext(Dispatchers.IO) {
                    FaceSwapProcessRepository.faceSwapPhotoAPI(data, object : APICaller.APICallBack {
                        override fun <T : Any?> onSuccess(modelclass: T): Class<T>? {
                            // The callback treats the model as FaceSwapResultModel, the type this
                            // whole view model is built around.
                            val model = modelclass as FaceSwapResultModel
                            // Only a status equal to AppConstant.ERROR counts as failure; any
                            // other status is posted as a result. For example, an error status
                            // with message "bad face" posts "Error: bad face".
                            if(model.status==AppConstant.ERROR){
                                _error.postValue("Error: " + model.message)
                            }else{
                                _faceSwapResultData.postValue(model)
                            }
                            // Returns null because nothing here uses the Class<T>? that the
                            // APICallBack signature asks for.
                            return null
                        }

                        // onFailure carries no detail, so a fixed message is posted.
                        override fun onFailure() {
                            _error.postValue("Error: Opps!!Something went wrong, Please try again!")
                        }
                    })
                }
            } catch (e: Exception) {
                // Only exceptions thrown out of the withContext block reach this point; if
                // e.message is null, the template yields "Error: null".
                _error.postValue("Error: ${e.message}")
            }
        }

    }

    /**
     * Couple variant: same flow as the single photo request, with a second face.
     */
    fun getFaceSwapCouplePhotoAPI(
        themeID: String,
        face1ID: String,
        face2ID: String,
    ) {
        val data: HashMap<String, RequestBody> = HashMap()
        data[APIConstant.Parameter.WIX_USER] = ViewControll.getCurrentUserId()
        data[APIConstant.Parameter.THEME_ID] = ViewControll.convertStringToRequestBody(themeID)
        data[APIConstant.Parameter.FACE_ID] = ViewControll.convertStringToRequestBody(face1ID)
        // FACE_ID2 is the one extra part that the couple requests send.
        data[APIConstant.Parameter.FACE_ID2] = ViewControll.convertStringToRequestBody(face2ID)


        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    FaceSwapProcessRepository.faceSwapCouplePhotoAPI(
                        data,
                        object : APICaller.APICallBack {
                            override fun <T : Any?> onSuccess(modelclass: T): Class<T>? {
                                val model = modelclass as FaceSwapResultModel
                                // Same status rule as the single photo request: ERROR goes to the
                                // error channel and anything else to the result channel.
                                if (model.status == AppConstant.ERROR) {
                                    _error.postValue("Error: " + model.message)
                                } else {
                                    _faceSwapResultData.postValue(model)
                                }
                                return null
                            }

                            override fun onFailure() {
                                _error.postValue("Error: Opps!!Something went wrong, Please try again!")
                            }
                        })
                }
            } catch (e: Exception) {
                // Shares the error channel with every other request, so a failure here cannot be
                // told apart by source.
                _error.postValue("Error: ${e.message}")
            }
        }

    }

    /**
     * Sends the same three parts as the single photo request and differs only in the repository
     * method it calls.
     */
    fun getFaceSwapGIFAPI(
        themeID: String,
        face1ID: String,
    ) {
        val data: HashMap<String, RequestBody> = HashMap()
        data[APIConstant.Parameter.WIX_USER] = ViewControll.getCurrentUserId()
        data[APIConstant.Parameter.THEME_ID] = ViewControll.convertStringToRequestBody(themeID)
        data[APIConstant.Parameter.FACE_ID] = ViewControll.convertStringToRequestBody(face1ID)

        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    // The callback logic matches the photo request, so a GIF result arrives on the
                    // same faceSwapResultData channel.
                    FaceSwapProcessRepository.faceSwapGIFAPI(data, object : APICaller.APICallBack {
                        override fun <T : Any?> onSuccess(modelclass: T): Class<T>? {
                            val model = modelclass as FaceSwapResultModel
                            if(model.status==AppConstant.ERROR){
                                _error.postValue("Error: " + model.message)
                            }else{
                                _faceSwapResultData.postValue(model)
                            }
                            return null
                        }

                        override fun onFailure() {
                            _error.postValue("Error: Opps!!Something went wrong, Please try again!")
                        }
                    })
                }
            } catch (e: Exception) {
                _error.postValue("Error: ${e.message}")
            }
        }
    }

    /**
     * Sends the same parameters as the photo and GIF requests, but to the video endpoint of the
     * repository.
     */
    fun getFaceSwapVideoAPI(
        themeID: String,
        face1ID: String,
    ) {
        val data: HashMap<String, RequestBody> = HashMap()
        data[APIConstant.Parameter.WIX_USER] = ViewControll.getCurrentUserId()
        data[APIConstant.Parameter.THEME_ID] = ViewControll.convertStringToRequestBody(themeID)
        data[APIConstant.Parameter.FACE_ID] = ViewControll.convertStringToRequestBody(face1ID)
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    FaceSwapProcessRepository.faceSwapVideoAPI(data, object : APICaller.APICallBack {
                        override fun <T : Any?> onSuccess(modelclass: T): Class<T>? {
                            val model = modelclass as FaceSwapResultModel
                            // A video result goes through the same ERROR check and the same two
                            // channels as the other requests.
                            if(model.status==AppConstant.ERROR){
                                _error.postValue("Error: " + model.message)
                            }else{
                                _faceSwapResultData.postValue(model)
                            }
                            return null
                        }

                        override fun onFailure() {
                            _error.postValue("Error: Opps!!Something went wrong, Please try again!")
                        }
                    })
                }
            } catch (e: Exception) {
                _error.postValue("Error: ${e.message}")
            }
        }

    }

    /**
     * The video counterpart of getFaceSwapCouplePhotoAPI, with the same four parts, including
     * FACE_ID2.
     */
    fun getFaceSwapCoupleVideoAPI(
        themeID: String,
        face1ID: String,
        face2ID: String,
    ) {
        val data: HashMap<String, RequestBody> = HashMap()
        data[APIConstant.Parameter.WIX_USER] = ViewControll.getCurrentUserId()
        data[APIConstant.Parameter.THEME_ID] = ViewControll.convertStringToRequestBody(themeID)
        data[APIConstant.Parameter.FACE_ID] = ViewControll.convertStringToRequestBody(face1ID)
        data[APIConstant.Parameter.FACE_ID2] = ViewControll.convertStringToRequestBody(face2ID)
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    FaceSwapProcessRepository.faceSwapCoupleVideoAPI(
                        data,
                        object : APICaller.APICallBack {
                            override fun <T : Any?> onSuccess(modelclass: T): Class<T>? {
                                val model = modelclass as FaceSwapResultModel
                                // Follows the same rule as the other requests: only an ERROR
                                // status becomes an error string.
                                if (model.status == AppConstant.ERROR) {
                                    _error.postValue("Error: " + model.message)
                                } else {
                                    _faceSwapResultData.postValue(model)
                                }
                                return null
                            }

                            override fun onFailure() {
                                _error.postValue("Error: Opps!!Something went wrong, Please try again!")
                            }
                        })
                }
            } catch (e: Exception) {
                // Ends the last request method with the same catch-and-prefix pattern used
                // throughout.
                _error.postValue("Error: ${e.message}")
            }
        }
    }
}
