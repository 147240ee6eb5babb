/*
 * Drives the account screens (sign-up, sign-in, social sign-in, OTP checks, forgot and reset
 * password, account deletion) by turning form strings into multipart RequestBody maps and passing
 * them to SignupViewmodelRepository. Each call starts a coroutine in viewModelScope, does the
 * repository call on Dispatchers.IO, and gets its result back through an APICaller.APICallBack.
 * The callback posts a success model to the LiveData for that call, or posts a UiText message to
 * one of two error streams. The reset methods clear a result and its error stream so the same
 * screen can observe again without picking up an old value.
 */
package galdalix.nice.interactive.viewmodel.signup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.ViewControll
import galdalix.nice.interactive.viewmodel.profile.CommonResponseModel
import galdalix.nice.interactive.viewmodel.uploadFaces.UiText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.RequestBody

/**
 * Sign-up, sign-in and social sign-in share one result stream, and both OTP calls share another,
 * so an observer can't tell which of those calls produced a value.
 */
class SignupViewModel : ViewModel() {


    /**
     * Receives the UserSignUpDataModel from userSignUpAPI, userSignInAPI and
     * userSocialSignInInAPI.
     */
    private val _signupUserData = MutableLiveData<UserSignUpDataModel>()
    private val _verifyEmailOtpData = MutableLiveData<CommonResponseModel>()
    private val _forgotPasswordData = MutableLiveData<CommonResponseModel>()
    private val _resetPasswordData = MutableLiveData<CommonResponseModel>()
    private val _deleteAccountData = MutableLiveData<CommonResponseModel>()
    /**
     * Error stream for every call except the two OTP calls. It is nullable only in its
     * declaration, because every write in this class stores a UiText.
     */
    private val _error = MutableLiveData<UiText?>()
    /**
     * Kept apart from _error so an OTP screen reports only OTP failures from verifyEmailOTPAPI and
     * signupUserVerifyOTPAPI.
     */
    private val _errorOtpVerify = MutableLiveData<UiText?>()


    /**
     * These getters return the backing MutableLiveData itself, so anything holding the view model
     * can also write to these streams.
     */
    val userSignUpData: MutableLiveData<UserSignUpDataModel> get() {
        return _signupUserData
    }

    val verifyEmailOTP: MutableLiveData<CommonResponseModel> get() {
        return _verifyEmailOtpData
    }


    val forgotPasswordData: MutableLiveData<CommonResponseModel> get() {
        return _forgotPasswordData
    }

    val resetPasswordData: MutableLiveData<CommonResponseModel> get() {
        return _resetPasswordData
    }

    val deleteUserAccountData: MutableLiveData<CommonResponseModel> get() {
        return _deleteAccountData
    }

    /**
     * The unchecked cast changes only the compile-time type. Nothing here posts null to _error,
     * and LiveData calls no observer until the first value is set.
     */
    @Suppress("UNCHECKED_CAST")
    val error: LiveData<UiText> get() {
        return _error as LiveData<UiText>
    }

    @Suppress("UNCHECKED_CAST")
    val errorOtpVerify: LiveData<UiText> get() {
        return _errorOtpVerify as LiveData<UiText>
    }


    /**
     * The same password string goes in as both PASSWORD and CONFIRM_PASSWORD, so the two fields
     * the server gets always match.
     */
    fun userSignUpAPI(deviceID: String, email: String, password: String) {
        val requestBodyParam: HashMap<String, RequestBody> = HashMap()
        requestBodyParam.put(APIConstant.Parameter.EMAIL_ID, ViewControll.convertStringToRequestBody(email))
        requestBodyParam.put(APIConstant.Parameter.DEVICE_ID, ViewControll.convertStringToRequestBody(deviceID))
        requestBodyParam.put(APIConstant.Parameter.PASSWORD, ViewControll.convertStringToRequestBody(password))
        requestBodyParam.put(APIConstant.Parameter.CONFIRM_PASSWORD, ViewControll.convertStringToRequestBody(password))

        // viewModelScope cancels this coroutine when the view model is cleared. The callbacks may
        // run on a background thread, so they use postValue, because setValue is allowed only on
        // the main thread.
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    SignupViewmodelRepository.userSignUpAPI(
                        requestBodyParam, object : APICaller.APICallBack {
                            // Any status other than AppConstant.ERROR counts as success. For
                            // example, a model whose message is "Email exists" and whose status
                            // equals ERROR posts "Error: Email exists" to _error and leaves
                            // _signupUserData unchanged.
                            override fun <T : Any?> onSuccess(modelclass: T): Class<T>? {
                                // The repository must pass a UserSignUpDataModel here, because any
                                // other type makes this cast throw ClassCastException.
                                val model: UserSignUpDataModel = modelclass as UserSignUpDataModel
                                if (model.status == AppConstant.ERROR) {
                                    _error.postValue(UiText.DynamicString("Error: " + model.message))
                                } else {
                                    _signupUserData.postValue(model)
                                }
                                // The callback interface makes this method return a Class<T>?, and
                                // this code always returns null.
                                return null
                            }

                            // A transport or parsing failure gets a fixed message, because no
                            // server message is available here.
                            override fun onFailure() {
                                _error.postValue(UiText.DynamicString("Error: Opps!!Something went wrong, Please try again!"))
                            }

                        })


                }
            } catch (e: Exception) {
                // e.message is nullable and toString() turns null into the text "null", so an
                // exception without a message shows as "Error: null".
                _error.postValue(UiText.DynamicString("Error: " + e.message.toString()))
            }
        }
    }


    /**
     * Unlike sign-up, no CONFIRM_PASSWORD is sent. A success goes to the same _signupUserData
     * stream as sign-up.
     */
    fun userSignInAPI(deviceID: String, email: String, password: String) {
        val requestBodyParam: HashMap<String, RequestBody> = HashMap()
        requestBodyParam.put(APIConstant.Parameter.EMAIL_ID, ViewControll.convertStringToRequestBody(email))
        requestBodyParam.put(APIConstant.Parameter.DEVICE_ID, ViewControll.convertStringToRequestBody(deviceID))
        requestBodyParam.put(APIConstant.Parameter.PASSWORD, ViewControll.convertStringToRequestBody(password))

        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    SignupViewmodelRepository.userSignInAPI(
                        requestBodyParam, object : APICaller.APICallBack {
                            override fun <T : Any?> onSuccess(modelclass: T): Class<T>? {
                                val model: UserSignUpDataModel = modelclass as UserSignUpDataModel
                                if (model.status == AppConstant.ERROR) {
                                    _error.postValue(UiText.DynamicString("Error: " + model.message))
                                } else {
                                    _signupUserData.postValue(model)
                                }
                                return null
                            }

                            override fun onFailure() {
                                _error.postValue(UiText.DynamicString("Error: Opps!!Something went wrong, Please try again!"))
                            }

                        })
                }
            } catch (e: Exception) {
                _error.postValue(UiText.DynamicString("Error: " + e.message.toString()))
            }
        }
    }

    /**
     * Only the device ID identifies the account here. Success fills _deleteAccountData, and errors
     * go to the shared _error stream.
     */
    fun userDeleteAccount(deviceID: String) {
        val requestBodyParam: HashMap<String, RequestBody> = HashMap()
        requestBodyParam.put(APIConstant.Parameter.DEVICE_ID, ViewControll.convertStringToRequestBody(deviceID))

        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    SignupViewmodelRepository.userDeleteAccount(
                        requestBodyParam, object : APICaller.APICallBack {
                            override fun <T : Any?> onSuccess(modelclass: T): Class<T>? {
                                val model: CommonResponseModel = modelclass as CommonResponseModel
                                if (model.status == AppConstant.ERROR) {
                                    _error.postValue(UiText.DynamicString("Error: " + model.message))
                                } else {
                                    _deleteAccountData.postValue(model)
                                }
                                return null
                            }

                            override fun onFailure() {
                                _error.postValue(UiText.DynamicString("Error: Opps!!Something went wrong, Please try again!"))
                            }

                        })


                }
            } catch (e: Exception) {
                _error.postValue(UiText.DynamicString("Error: " + e.message.toString()))
            }
        }
    }

    /**
     * Social sign-in sends a social ID and user name in place of a password. The result lands in
     * _signupUserData, like a normal sign-in.
     */
    fun userSocialSignInInAPI(
        deviceID: String,
        email: String,
        socialId: String,
        userName: String
    ) {
        val requestBodyParam: HashMap<String, RequestBody> = HashMap()
        requestBodyParam.put(APIConstant.Parameter.EMAIL_ID, ViewControll.convertStringToRequestBody(email))
        requestBodyParam.put(APIConstant.Parameter.DEVICE_ID, ViewControll.convertStringToRequestBody(deviceID))
        requestBodyParam.put(APIConstant.Parameter.SOCIAL_ID, ViewControll.convertStringToRequestBody(socialId))
        requestBodyParam.put(APIConstant.Parameter.USER_NAME, ViewControll.convertStringToRequestBody(userName))

        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    SignupViewmodelRepository.userSocialSignInAPI(
                        requestBodyParam, object : APICaller.APICallBack {
                            override fun <T : Any?> onSuccess(modelclass: T): Class<T>? {
                                val model: UserSignUpDataModel = modelclass as UserSignUpDataModel
                                if (model.status == AppConstant.ERROR) {
                                    _error.postValue(UiText.DynamicString("Error: " + model.message))
                                } else {
                                    _signupUserData.postValue(model)
                                }
                                return null
                            }

                            override fun onFailure() {
                                _error.postValue(UiText.DynamicString("Error: Opps!!Something went wrong, Please try again!"))
                            }

                        })


                }
            } catch (e: Exception) {
                _error.postValue(UiText.DynamicString("Error: " + e.message.toString()))
            }
        }
    }


    /**
     * Server errors, failures and exceptions all go to _errorOtpVerify rather than _error, and
     * success goes to _verifyEmailOtpData.
     */
    fun verifyEmailOTPAPI(deviceID: String, otp: String) {
        val requestBodyParam: HashMap<String, RequestBody> = HashMap()
        requestBodyParam.put(APIConstant.Parameter.OTP, ViewControll.convertStringToRequestBody(otp))
        requestBodyParam.put(APIConstant.Parameter.DEVICE_ID, ViewControll.convertStringToRequestBody(deviceID))

        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    SignupViewmodelRepository.verifyEmailOTPAPI(
                        requestBodyParam, object : APICaller.APICallBack {
                            override fun <T : Any?> onSuccess(modelclass: T): Class<T>? {
                                val model: CommonResponseModel = modelclass as CommonResponseModel
                                if (model.status == AppConstant.ERROR) {
                                    _errorOtpVerify.postValue(UiText.DynamicString("Error: " + model.message))
                                } else {
                                    _verifyEmailOtpData.postValue(model)
                                }
                                return null
                            }

                            override fun onFailure() {
                                _errorOtpVerify.postValue(UiText.DynamicString("Error: Opps!!Something went wrong, Please try again!"))
                            }

                        })
                }
            } catch (e: Exception) {
                _errorOtpVerify.postValue(UiText.DynamicString("Error: " + e.message.toString()))
            }
        }
    }



    /**
     * This takes the same parameters and writes the same two streams as verifyEmailOTPAPI, but it
     * calls signupUserVerifyEmailOTPAPI on the repository.
     */
    fun signupUserVerifyOTPAPI(deviceID: String, otp: String) {
        val requestBodyParam: HashMap<String, RequestBody> = HashMap()
        requestBodyParam.put(APIConstant.Parameter.OTP, ViewControll.convertStringToRequestBody(otp))
        requestBodyParam.put(APIConstant.Parameter.DEVICE_ID, ViewControll.convertStringToRequestBody(deviceID))

        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    SignupViewmodelRepository.signupUserVerifyEmailOTPAPI(
                        requestBodyParam, object : APICaller.APICallBack {
                            override fun <T : Any?> onSuccess(modelclass: T): Class<T>? {
                                val model: CommonResponseModel = modelclass as CommonResponseModel
                                if (model.status == AppConstant.ERROR) {
                                    _errorOtpVerify.postValue(UiText.DynamicString("Error: " + model.message))
                                } else {
                                    _verifyEmailOtpData.postValue(model)
                                }
                                return null
                            }

                            override fun onFailure() {
                                _errorOtpVerify.postValue(UiText.DynamicString("Error: Opps!!Something went wrong, Please try again!"))
                            }

                        })
                }
            } catch (e: Exception) {
                _errorOtpVerify.postValue(UiText.DynamicString("Error: " + e.message.toString()))
            }
        }
    }



    /**
     * Sends the email and device ID. Success fills _forgotPasswordData, and errors use the shared
     * _error stream.
     */
    fun forgotPasswordAPI(deviceID: String, email: String) {
        val requestBodyParam: HashMap<String, RequestBody> = HashMap()
        requestBodyParam.put(APIConstant.Parameter.EMAIL_ID, ViewControll.convertStringToRequestBody(email))
        requestBodyParam.put(APIConstant.Parameter.DEVICE_ID, ViewControll.convertStringToRequestBody(deviceID))

        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    SignupViewmodelRepository.forgotPasswordAPI(
                        requestBodyParam, object : APICaller.APICallBack {
                            override fun <T : Any?> onSuccess(modelclass: T): Class<T>? {
                                val model: CommonResponseModel = modelclass as CommonResponseModel
                                if (model.status == AppConstant.ERROR) {
                                    _error.postValue(UiText.DynamicString("Error: " + model.message))
                                } else {
                                    _forgotPasswordData.postValue(model)
                                }
                                return null
                            }

                            override fun onFailure() {
                                _error.postValue(UiText.DynamicString("Error: Opps!!Something went wrong, Please try again!"))
                            }

                        })
                }
            } catch (e: Exception) {
                _error.postValue(UiText.DynamicString("Error: " + e.message.toString()))
            }
        }
    }


    /**
     * The new password is sent as both NEW_PASSWORD and CONFIRM_PASSWORD, together with the OTP
     * and the device ID.
     */
    fun resetPasswordAPI(deviceID: String, password: String, otp: String) {
        val requestBodyParam: HashMap<String, RequestBody> = HashMap()
        requestBodyParam.put(APIConstant.Parameter.NEW_PASSWORD, ViewControll.convertStringToRequestBody(password))
        requestBodyParam.put(APIConstant.Parameter.CONFIRM_PASSWORD, ViewControll.convertStringToRequestBody(password))
        requestBodyParam.put(APIConstant.Parameter.OTP, ViewControll.convertStringToRequestBody(otp))
        requestBodyParam.put(APIConstant.Parameter.DEVICE_ID, ViewControll.convertStringToRequestBody(deviceID))
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    SignupViewmodelRepository.resetPasswordAPI(
                        requestBodyParam, object : APICaller.APICallBack {
                            override fun <T : Any?> onSuccess(modelclass: T): Class<T>? {
                                val model: CommonResponseModel = modelclass as CommonResponseModel
                                if (model.status == AppConstant.ERROR) {
                                    _error.postValue(UiText.DynamicString("Error: " + model.message))
                                } else {
                                    _resetPasswordData.postValue(model)
                                }
                                return null
                            }

                            override fun onFailure() {
                                _error.postValue(UiText.DynamicString("Error: Opps!!Something went wrong, Please try again!"))
                            }

                        })
                }
            } catch (e: Exception) {
                _error.postValue(UiText.DynamicString("Error: " + e.message.toString()))
            }
        }
    }

    /**
     * The reset methods use .value, so they must be called on the main thread. Each sets its error
     * stream to an empty DynamicString rather than null, so observers receive an empty message and
     * have to skip it themselves.
     */
    fun resetSignupData() {
        // LiveData hands its latest value to any new observer. Setting null means an observer that
        // subscribes again gets null instead of the earlier response.
        _signupUserData.value = null
        // _error is shared, so this also clears an error raised by forgot password, reset password
        // or account deletion.
        _error.value = UiText.DynamicString("")
    }

    /**
     * Clears the delete result and the shared _error stream. It does not touch _errorOtpVerify.
     */
    fun resetDeleteAccountData() {
        _deleteAccountData.value = null
        _error.value = UiText.DynamicString("")
    }

    /**
     * Clears only the OTP pair, which is the one place _errorOtpVerify is reset.
     */
    fun resetOtpData() {
        _verifyEmailOtpData.value = null
        _errorOtpVerify.value = UiText.DynamicString("")
    }

    /**
     * Clears the forgot-password result and the shared _error stream.
     */
    fun resetForgotPasswordData() {
        _forgotPasswordData.value = null
        _error.value = UiText.DynamicString("")
    }

    /**
     * Despite its name, this clears _resetPasswordData, which resetPasswordAPI fills, together
     * with the shared _error stream.
     */
    fun resetUpdatePasswordData() {
        _resetPasswordData.value = null
        _error.value = UiText.DynamicString("")
    }
}
