/*
 * Fetches face-swap filter data for a given type through FaceSwapDataRepository and exposes the
 * result and any failure as read-only LiveData. The outcome of each request comes back through an
 * APICallBack: success posts the list, while a failure or a thrown exception posts an error text.
 */
package galdalix.nice.interactive.viewmodel.home.faceSwapBottomTab

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import galdalix.nice.interactive.ApiUtils.APICaller
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FaceSwapDataViewModel : ViewModel() {

    private val _faceSwapFilterByData = MutableLiveData<ArrayList<FaceSwapFilterByDataModel.Data>?>()
    private val _error = MutableLiveData<String>()

    val faceSwapFilterByDataList: LiveData<ArrayList<FaceSwapFilterByDataModel.Data>?> get() = _faceSwapFilterByData
    val error: LiveData<String> get() = _error

    /**
     * Every call launches a separate coroutine in viewModelScope, so overlapping calls are not
     * deduplicated and observers keep whichever value was posted last.
     */
    fun getFaceSwapFilterByData(faceSwapType: String) {
        // Launch a new coroutine within the viewModelScope
        viewModelScope.launch {
            try {
                // Switch to IO dispatcher for repository operation
                withContext(Dispatchers.IO) {
                    FaceSwapDataRepository.getFaceSwapFilterByAPI(
                        faceSwapType,
                        object : APICaller.APICallBack {
                            override fun <T : Any?> onSuccess(modelclass: T): Class<T>? {
                                // Update LiveData with fetched data
                                val data = modelclass as FaceSwapFilterByDataModel

                                Log.e("ViewModel", "Fetched data: ${data.data}")

                                // postValue works from the background thread this runs on, and
                                // several posts made before the main thread handles them may
                                // collapse into the latest one.
                                _faceSwapFilterByData.postValue(data.data)
                                return null
                            }


                            override fun onFailure() {
                                // Update LiveData with error message
                                _error.postValue("Error: Opps!!Something went wrong, Please try again!")
                            }
                        }
                    )
                }
            } catch (e: Exception) {
                // Update LiveData with error message
                _error.postValue("Error: ${e.message}")
            }
        }
    }
}
