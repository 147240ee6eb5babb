/*
 * Sends each account request (sign-up, sign-in, social sign-in, the two OTP checks, forgot and
 * reset password, account deletion) as a POST through APICaller.postRequest. Every method builds
 * its own header map holding only the authorization entry. It then hands APICaller the endpoint
 * constant, the caller's map of RequestBody values, that header, a response model class and the
 * caller's callback. Nothing is returned and no state is kept between calls, so the callback is
 * the only way results reach the caller.
 */
package galdalix.nice.interactive.viewmodel.signup

import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.viewmodel.profile.CommonResponseModel

import java.util.HashMap

import okhttp3.RequestBody

/**
 * A singleton with no fields, so its methods share nothing and can be called in any order.
 */
object SignupViewmodelRepository {

    fun userSignUpAPI(
        hashMapData: HashMap<String, RequestBody>,
        apiCallBack: APICaller.APICallBack,
    ) {
        // A new map on each call keeps one request's headers out of another's; callers have no way
        // to add headers through these methods.
        val header = java.util.HashMap<String, String>()
        // The value is a constant from APIConstant and does not come from hashMapData, so every
        // call sends the same authorization header.
        header[APIConstant.Parameter.AUTHORIZATION] = APIConstant.KeyParameter.USER_HEADER_AUTHORIZATION_KEY
        // UserSignUpDataModel is passed as the expected response type, which this method shares
        // with userSignInAPI and userSocialSignInAPI.
        APICaller.postRequest(
            APIConstant.API_ENDPOINTS.USER_SIGNUP,
            hashMapData, header,
            UserSignUpDataModel::class.java,
            apiCallBack
        )

    }

    fun userSignInAPI(
        hashMapData: HashMap<String, RequestBody>,
        apiCallBack: APICaller.APICallBack,
    ) {
        val header = java.util.HashMap<String, String>()
        header[APIConstant.Parameter.AUTHORIZATION] = APIConstant.KeyParameter.USER_HEADER_AUTHORIZATION_KEY
        APICaller.postRequest(
            APIConstant.API_ENDPOINTS.USER_SIGN_IN,
            hashMapData, header,
            UserSignUpDataModel::class.java,
            apiCallBack
        )

    }

    /**
     * Only the contents of hashMapData decide which account the request names, because the header
     * is the same fixed value used by every other method here.
     */
    fun userDeleteAccount(
        hashMapData: HashMap<String, RequestBody>,
        apiCallBack: APICaller.APICallBack,
    ) {
        val header = java.util.HashMap<String, String>()
        header[APIConstant.Parameter.AUTHORIZATION] = APIConstant.KeyParameter.USER_HEADER_AUTHORIZATION_KEY
        // Unlike sign-up and sign-in, the response type here is CommonResponseModel.
        APICaller.postRequest(
            APIConstant.API_ENDPOINTS.USER_DELETE_ACCOUNT,
            hashMapData, header,
            CommonResponseModel::class.java,
            apiCallBack
        )

    }

    fun userSocialSignInAPI(
        hashMapData: HashMap<String, RequestBody>,
        apiCallBack: APICaller.APICallBack,
    ) {
        val header = java.util.HashMap<String, String>()
        header[APIConstant.Parameter.AUTHORIZATION] = APIConstant.KeyParameter.USER_HEADER_AUTHORIZATION_KEY
        APICaller.postRequest(
            APIConstant.API_ENDPOINTS.USER_SOCIAL_SIGN_IN,
            hashMapData, header,
            UserSignUpDataModel::class.java,
            apiCallBack
        )

    }

    /**
     * Posts to VERIFY_OTP; signupUserVerifyEmailOTPAPI is the same call but targets
     * SIGNUP_USER_VERIFY_OTP.
     */
    fun verifyEmailOTPAPI(
        hashMapData: HashMap<String, RequestBody>,
        apiCallBack: APICaller.APICallBack,
    ) {
        val header = java.util.HashMap<String, String>()
        header[APIConstant.Parameter.AUTHORIZATION] = APIConstant.KeyParameter.USER_HEADER_AUTHORIZATION_KEY
        APICaller.postRequest(
            APIConstant.API_ENDPOINTS.VERIFY_OTP,
            hashMapData, header,
            CommonResponseModel::class.java,
            apiCallBack
        )

    }

    fun signupUserVerifyEmailOTPAPI(
        hashMapData: HashMap<String, RequestBody>,
        apiCallBack: APICaller.APICallBack,
    ) {
        val header = java.util.HashMap<String, String>()
        header[APIConstant.Parameter.AUTHORIZATION] = APIConstant.KeyParameter.USER_HEADER_AUTHORIZATION_KEY
        APICaller.postRequest(
            APIConstant.API_ENDPOINTS.SIGNUP_USER_VERIFY_OTP,
            hashMapData, header,
            CommonResponseModel::class.java,
            apiCallBack
        )

    }


    /**
     * Same shape as the other calls; the request fields come entirely from the caller's map.
     */
    fun forgotPasswordAPI(
        hashMapData: HashMap<String, RequestBody>,
        apiCallBack: APICaller.APICallBack,
    ) {
        val header = java.util.HashMap<String, String>()
        header[APIConstant.Parameter.AUTHORIZATION] = APIConstant.KeyParameter.USER_HEADER_AUTHORIZATION_KEY
        APICaller.postRequest(
            APIConstant.API_ENDPOINTS.FORGOT_PASSWORD,
            hashMapData, header,
            CommonResponseModel::class.java,
            apiCallBack
        )

    }

    /**
     * Posts to RESET_PASSWORD_API and expects CommonResponseModel, like forgotPasswordAPI.
     */
    fun resetPasswordAPI(
        hashMapData: HashMap<String, RequestBody>,
        apiCallBack: APICaller.APICallBack,
    ) {
        val header = java.util.HashMap<String, String>()
        header[APIConstant.Parameter.AUTHORIZATION] = APIConstant.KeyParameter.USER_HEADER_AUTHORIZATION_KEY
        APICaller.postRequest(
            APIConstant.API_ENDPOINTS.RESET_PASSWORD_API,
            hashMapData, header,
            CommonResponseModel::class.java,
            apiCallBack
        )

    }


}
