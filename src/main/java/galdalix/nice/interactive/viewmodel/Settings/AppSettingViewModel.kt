/*
 * Wraps three repository calls for app-wide settings: registering the FCM token and location data,
 * checking maintenance status, and fetching a theme's items by id. Each call launches in
 * viewModelScope, so it is cancelled along with the ViewModel, and makes its repository call on
 * Dispatchers.IO with an APICaller.APICallBack. The first two publish results through LiveData
 * with postValue, which may be called off the main thread, and send failures to the shared error
 * LiveData. The theme lookup skips LiveData and hands its list straight to a lambda supplied by
 * the caller.
 */
package galdalix.nice.interactive.viewmodel.Settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.viewmodel.home.category.CategoryThemesDataModel
import galdalix.nice.interactive.viewmodel.others.GetThemeData
import galdalix.nice.interactive.viewmodel.profile.CommonResponseModel
import galdalix.nice.interactive.viewmodel.uploadFaces.UiText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.RequestBody

class AppSettingViewModel: ViewModel() {

    private val _fcmTokenAndLocationData = MutableLiveData<FCMTokenUserData>()
    val fcmTokenAndLocationData: MutableLiveData<FCMTokenUserData>
        get() = _fcmTokenAndLocationData

    private val _checkForAppMaintainence = MutableLiveData<CommonResponseModel>()
    val checkForAppMaintainence: MutableLiveData<CommonResponseModel>
        get() = _checkForAppMaintainence

    private val _getThemeData = MutableLiveData<List<CategoryThemesDataModel.Items>>()
    val getThemeData: MutableLiveData<List<CategoryThemesDataModel.Items>>
        get() = _getThemeData

    /**
     * The token and maintenance calls share this one error stream, so an observer cannot tell
     * which call produced a message.
     */
    private val _error = MutableLiveData<UiText>()
    val error: LiveData<UiText>
        get() = _error

    var hasCheckedSubscription:Boolean = false



    /**
     * The map of request parts is passed to the repository unchanged. A response whose status
     * equals AppConstant.ERROR goes to the error stream with the server message, and a response
     * with any other status is published as token data.
     */
    fun setFCMTokenAndLocationAPI(hashMapData: HashMap<String, RequestBody>) {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    AppSettingViewModelRepository.guestUserFcmTokenAPI(hashMapData, object :
                        APICaller.APICallBack {
                        override fun <T> onSuccess(modelclass: T): Class<T>? {
                            // This unchecked cast throws ClassCastException if the repository
                            // delivers a different model type.
                            val data = modelclass as FCMTokenUserData
                            if (data.status == AppConstant.ERROR) {
                                _error.postValue(UiText.DynamicString("Error: ${data.message}"))
                            } else {
                                _fcmTokenAndLocationData.postValue(data)

                            }
                            return null
                        }

                        override fun onFailure() {
                            _error.postValue(UiText.DynamicString("Error: Opps!!Something went wrong, Please try again!"))
                        }

                    })
                }

            } catch (e: Exception) {
                // The catch only sees exceptions thrown before withContext returns, such as those
                // raised synchronously by the repository call. A callback that runs later on
                // another thread is outside it.
                _error.postValue(UiText.DynamicString("Error: ${e.message}"))
            }
        }
    }

    fun checkForAppMaintainenceAPI() {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    AppSettingViewModelRepository.getAppMaintenanceAPI(object :
                        APICaller.APICallBack {
                        override fun <T> onSuccess(modelclass: T): Class<T>? {
                            val fileMatch = modelclass as CommonResponseModel
                                // The response is published unconditionally, and observers decide
                                // what the maintenance state means.
                                _checkForAppMaintainence.postValue(fileMatch)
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
     * The lambda always receives a non-null list. It gets the items on success, or an empty list
     * when the data is empty, when the callback reports failure or when an exception is caught, so
     * an empty result cannot be told apart from an error. Apart from the catch path, it can run
     * off the main thread, so UI work inside it must switch threads.
     */
    fun getThemeDataFromIdAPI(themeId:String,callBackSuccess : (data: List<CategoryThemesDataModel.Items>) -> Unit) {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    AppSettingViewModelRepository.getThemeDataFromIdAPI(themeId,object :
                        APICaller.APICallBack {
                        override fun <T> onSuccess(modelclass: T): Class<T>? {
                            val listData = modelclass as GetThemeData
                            // Both branches yield an empty list when the data is empty; the empty
                            // branch just passes a fresh emptyList() instead of the received list.
                            if (listData.data.size != 0) {
                                callBackSuccess.invoke(listData.data)
                            } else {
                                callBackSuccess.invoke(emptyList())
                            }
                            return null
                        }

                        override fun onFailure() {
                            callBackSuccess.invoke(emptyList())
                        }
                    })
                }
            } catch (e: Exception) {
                callBackSuccess.invoke(emptyList())
            }
        }
    }
}
