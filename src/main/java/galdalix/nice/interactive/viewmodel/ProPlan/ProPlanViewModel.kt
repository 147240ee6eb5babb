/*
 * Loads the Pro plan pricing, promo media and the user's current subscription, saves a completed
 * purchase, and looks up purchase details by package, product and token. Each network method
 * launches on viewModelScope, switches to Dispatchers.IO, and passes an APICaller.APICallBack to
 * ProPlanViewmodelRepository. Successful results are posted to the SingleLiveEvent fields, and
 * failures are posted as UiText to one of two error LiveData. A successful pricing load also
 * stores the whole model in ProPlanViewmodelRepository.proSubscriptionData. The
 * getProSubscription* methods later read that stored model without a network call.
 */
package galdalix.nice.interactive.viewmodel.ProPlan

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
import galdalix.nice.interactive.viewmodel.profile.CommonResponseModel
import galdalix.nice.interactive.viewmodel.uploadFaces.UiText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.RequestBody

class ProPlanViewModel : ViewModel() {

    /**
     * The backing fields are written with postValue from the API callbacks, which can run on the
     * IO dispatcher, and with value from the cache-reading and reset methods, which must run on
     * the main thread.
     */
    private val _proPricingData = SingleLiveEvent<List<ProSubscriptionDataModel.Data>?>()
    private val _proUserSubscriptionData = SingleLiveEvent<ProSubscriptionDataModel.SubscriptionDetails?>()
    private val _getUserSubscriptionData = SingleLiveEvent<UserSubscriptionDetailsModel.Response?>()
    private val _setUserSubscriptionData = SingleLiveEvent<CommonResponseModel?>()
    private val _proImagesList = SingleLiveEvent<List<ProSubscriptionDataModel.Media>?>()

    val proPricingData: SingleLiveEvent<List<ProSubscriptionDataModel.Data>?> get() = _proPricingData
    val proUserSubscriptionData: SingleLiveEvent<ProSubscriptionDataModel.SubscriptionDetails?> get() = _proUserSubscriptionData
    val getUserSubscriptionData: SingleLiveEvent<UserSubscriptionDetailsModel.Response?> get() = _getUserSubscriptionData
    val setUserSubscriptionData: SingleLiveEvent<CommonResponseModel?> get() = _setUserSubscriptionData
    val proImagesList: SingleLiveEvent<List<ProSubscriptionDataModel.Media>?> get() = _proImagesList

    /**
     * Pricing and save failures share this stream, while purchase lookups report through
     * _errorGetSubscriptionInfo, so one screen can watch each kind of failure on its own.
     */
    private val _error = MutableLiveData<UiText?>()
    val error: LiveData<UiText?> get() = _error

    private val _errorGetSubscriptionInfo = MutableLiveData<UiText?>()
    val errorGetSubscriptionInfo: LiveData<UiText?> get() = _errorGetSubscriptionInfo

    /**
     * Sends only the current user id, already a RequestBody, under WIX_USER.
     */
    fun getProPricingData() {
        val params = HashMap<String, RequestBody>()
        params[APIConstant.Parameter.WIX_USER] =  ViewControll.getCurrentUserId()
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    ProPlanViewmodelRepository.proPricingPlanDataAPI(params, object : APICaller.APICallBack{
                        // The unchecked cast assumes the repository passes a
                        // ProSubscriptionDataModel. The Class<T>? return value is not used, so
                        // null is returned.
                        override fun <T : Any?> onSuccess(modelclass: T): Class<T>? {
                            val model = modelclass as ProSubscriptionDataModel
                            // On a true status, all three streams get values and then the model is
                            // stored, which is what getProSubscriptionPlanData,
                            // getProSubscriptionMediaData and getProUSerSubscriptionDetails read
                            // later. On a false status, the server's message is shown and the
                            // stored model is left as it was.
                            if (model.status){
                                _proPricingData.postValue(model.data)
                                _proImagesList.postValue(model.media)
                                _proUserSubscriptionData.postValue(model.subscription_data)
                                // set the data in the the reposetry
                                ProPlanViewmodelRepository.proSubscriptionData = model
                            }else{
                                _error.postValue(UiText.DynamicString(model.message))
                            }
                            return null
                        }

                        override fun onFailure() {
                            _error.postValue(UiText.StringResource(R.string.something_wrong))
                        }
                    })
                }
            } catch (e: Exception) {
                // Catches exceptions thrown while the call is made and maps them to the generic
                // something_wrong text.
                _error.postValue(UiText.StringResource(R.string.something_wrong))
            }
        }
    }

    /**
     * Every field of the plan details is wrapped as a RequestBody. purchase_state goes through
     * toString() because it is not a String.
     */
    fun saveSubscriptionDetailsAPI(subscriptionPlanDetails: SubscriptionPlanDetails) {
        val params = HashMap<String, RequestBody>()
        params[APIConstant.Parameter.WIX_USER_ID] =  ViewControll.getCurrentUserId()
        params[APIConstant.Parameter.PLAN_NAME] =  ViewControll.convertStringToRequestBody(subscriptionPlanDetails.plan_name)
        params[APIConstant.Parameter.PRODUCT_ID] =  ViewControll.convertStringToRequestBody(subscriptionPlanDetails.product_id)
        params[APIConstant.Parameter.START_DATE] =  ViewControll.convertStringToRequestBody(subscriptionPlanDetails.start_date)
        params[APIConstant.Parameter.END_DATE] =  ViewControll.convertStringToRequestBody(subscriptionPlanDetails.end_date)
        params[APIConstant.Parameter.PAYMENT_AMOUNT] =  ViewControll.convertStringToRequestBody(subscriptionPlanDetails.payment_amount)
        params[APIConstant.Parameter.PAYMENT_STATUS] =  ViewControll.convertStringToRequestBody(subscriptionPlanDetails.payment_status)
        params[APIConstant.Parameter.CURRENCY] =  ViewControll.convertStringToRequestBody(subscriptionPlanDetails.currency)
        params[APIConstant.Parameter.PURCHASE_STATE] =  ViewControll.convertStringToRequestBody(subscriptionPlanDetails.purchase_state.toString())
        params[APIConstant.Parameter.PURCHASE_TOKEN] =  ViewControll.convertStringToRequestBody(subscriptionPlanDetails.purchase_token)
        params[APIConstant.Parameter.ORDER_ID] =  ViewControll.convertStringToRequestBody(subscriptionPlanDetails.order_id)

        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    ProPlanViewmodelRepository.saveSubscriptionDetailsAPI(params, object : APICaller.APICallBack{
                        override fun <T : Any?> onSuccess(modelclass: T): Class<T>? {
                            val model = modelclass as CommonResponseModel
                            // Success is decided the opposite way from getProPricingData: any
                            // status other than an exact, case-sensitive match with
                            // AppConstant.ERROR counts as saved, and the model is posted.
                            if (model.status == AppConstant.ERROR){
                                _error.postValue(UiText.DynamicString(model.message))
                            }else{
                                _setUserSubscriptionData.postValue(model)
                            }
                            return null
                        }

                        override fun onFailure() {
                            _error.postValue(UiText.StringResource(R.string.something_wrong))
                        }
                    })
                }
            } catch (e: Exception) {
                _error.postValue(UiText.StringResource(R.string.something_wrong))
            }
        }
    }

    /**
     * The arguments go straight to the repository, with no params map and no user id.
     */
    fun getSubscriptionDetailsFromGoogleDevAPI(packageName: String, product_id: String, purchaseToken: String) {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    ProPlanViewmodelRepository.getSubscriptionDetailsFromGoogleDevAPI(packageName, product_id, purchaseToken,object : APICaller.APICallBack{
                        override fun <T : Any?> onSuccess(modelclass: T): Class<T>? {
                            val model = modelclass as UserSubscriptionDetailsModel
                            // Both checks must pass. For example, http_code 200 with status
                            // "error" fails the ignore-case comparison, and http_code 404 fails
                            // the first check. Either case posts model.error to the subscription
                            // error stream.
                            if (model.http_code == 200 && !model.status.equals(AppConstant.ERROR, ignoreCase = true)){
                                _getUserSubscriptionData.postValue(model.response)
                            }else{
                                _errorGetSubscriptionInfo.postValue(UiText.DynamicString(model.error))
                            }
                            return null
                        }

                        override fun onFailure() {
                            _errorGetSubscriptionInfo.postValue(UiText.StringResource(R.string.something_wrong))
                        }
                    })
                }
            } catch (e: Exception) {
                _errorGetSubscriptionInfo.postValue(UiText.StringResource(R.string.something_wrong))
            }
        }
    }


    /**
     * An empty DynamicString is set instead of null, so observers receive a value to handle. The
     * lists become empty rather than null, and _proUserSubscriptionData and the stored model are
     * left unchanged.
     */
    fun resetData(){
        _error.value = UiText.DynamicString("")
        _proPricingData.value = emptyList()
        _proImagesList.value = emptyList()
    }

    /**
     * Observers of error must treat an empty DynamicString as meaning no error.
     */
    fun resetErrorValue() {
        _error.value = UiText.DynamicString("")
    }

    /**
     * Same empty-string convention as resetErrorValue, for the purchase lookup stream only.
     */
    fun resetSubscriptionErrorValue() {
        _errorGetSubscriptionInfo.value = UiText.DynamicString("")
    }

    /**
     * Reads the model stored by getProPricingData. If its data list is empty, nothing is set and
     * observers keep whatever they last received.
     */
    fun getProSubscriptionPlanData() {
        val proSubscriptionData = ProPlanViewmodelRepository.proSubscriptionData
        if (proSubscriptionData.data.isNotEmpty()){
            _proPricingData.value = proSubscriptionData.data
        }
    }

    /**
     * Like getProSubscriptionPlanData, but for media: an empty media list publishes nothing.
     */
    fun getProSubscriptionMediaData() {
        val proSubscriptionData = ProPlanViewmodelRepository.proSubscriptionData
        if (proSubscriptionData.media.isNotEmpty()){
            _proImagesList.value = proSubscriptionData.media
        }
    }

    /**
     * Unlike the two methods above, this one has no emptiness check, so a null subscription_data
     * is published as is.
     */
    fun getProUSerSubscriptionDetails() {
        val proSubscriptionData = ProPlanViewmodelRepository.proSubscriptionData
        _proUserSubscriptionData.value = proSubscriptionData.subscription_data
    }


}
