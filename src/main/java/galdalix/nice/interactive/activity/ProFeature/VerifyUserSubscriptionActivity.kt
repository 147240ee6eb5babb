/*
 * Runs a loading screen that checks the user's stored pro subscription and then closes with
 * RESULT_OK. initView shows rotating status messages, asks the view model for subscription data
 * and uses the pref flag, the check_with_store value and the order, token and end-date fields to
 * decide whether to close or to refresh from the store. updateSubscriptionDetailsInServer queries
 * the store, builds a SubscriptionPlanDetails from the reply and saves it. After the save it
 * either shows the expired-plan dialog or closes. Any non-empty error from the view model also
 * closes the screen through the delayed finishActivity.
 */
package galdalix.nice.interactive.activity.ProFeature

import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.animation.doOnEnd
import androidx.lifecycle.ViewModelProvider
import galdalix.nice.interactive.R
import galdalix.nice.interactive.dailog.ShowErrorAlertDialog
import galdalix.nice.interactive.databinding.ActivityVerifyUserSubscriptionBinding
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.utils.ViewControll.Companion.safeShowOnce
import galdalix.nice.interactive.viewmodel.ProPlan.ProPlanViewModel
import galdalix.nice.interactive.viewmodel.ProPlan.ProPlanViewmodelFactory
import galdalix.nice.interactive.viewmodel.ProPlan.ProSubscriptionDataModel.SubscriptionDetails
import galdalix.nice.interactive.viewmodel.ProPlan.SubscriptionPlanDetails
import galdalix.nice.interactive.viewmodel.uploadFaces.UiText
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class VerifyUserSubscriptionActivity : AppCompatActivity() {

    private lateinit var binding : ActivityVerifyUserSubscriptionBinding

    private lateinit var proPlanViewModel : ProPlanViewModel
    /**
     * Holds the default value until the first emission replaces it; the !! on that emission throws
     * if the view model ever posts null.
     */
    private var userSubscriptionDetails = SubscriptionDetails()
    /**
     * Kept as a field so that onDestroy can cancel the self-reposting message runnable queued on
     * it.
     */
    private val textCycleHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVerifyUserSubscriptionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        // The messages start before the view model exists, so text is already cycling while the
        // first request runs.
        startTextCycle(textView = binding.txtProcessMesssage)

        proPlanViewModel = ViewModelProvider(this, ProPlanViewmodelFactory())[ProPlanViewModel::class.java]
        // The result of this fetch arrives through proUserSubscriptionData, which is observed just
        // below.
        proPlanViewModel.getProPricingData()
        proPlanViewModel.proUserSubscriptionData.observe(this){ subscriptionDetails ->
            userSubscriptionDetails = subscriptionDetails!!
            // The observer acts only while the pro flag is true; when it is false, the emission is
            // ignored and nothing here closes the screen.
            if(PrefManager.getBoolean(AppConstant.IS_PRO_PLAN_ACTIVATE)){
                if (userSubscriptionDetails.check_with_store.equals("no", ignoreCase = true)) {
                    finishActivity()
                }else{
                    // With no order id, a purchase token still allows a store lookup; with
                    // neither, the local subscription data is cleared.
                    if(subscriptionDetails.orderId.isEmpty()){
                        if(subscriptionDetails.purchaseToken.isNotEmpty()){
                            updateSubscriptionDetailsInServer(subscriptionDetails.productId, subscriptionDetails.purchaseToken)
                        }else{
                            PrefManager.removeSubscriptionData(this)
                            finishActivity()
                        }
                    }else {
                        // check with expire date
                        if(subscriptionDetails.endDate.isNotEmpty() && isExpiryDateAfterToday(subscriptionDetails.endDate)){
                            updateSubscriptionDetailsInServer(subscriptionDetails.productId, subscriptionDetails.purchaseToken)
                        }else{
                            finishActivity()
                        }
                    }
                }
            }
        }
        checkForAPIError()
    }

    /**
     * Each call registers new observers with this activity as owner; only two of them remove
     * themselves after firing.
     */
    private fun updateSubscriptionDetailsInServer(product_id : String, purchaseToken : String) {
        // This is created outside the observers so that the save observer below reads the same
        // object that the store-data observer fills.
        val subscriptionPlanDetails = SubscriptionPlanDetails()
        val packageName = packageName
        proPlanViewModel.getSubscriptionDetailsFromGoogleDevAPI(packageName, product_id, purchaseToken)
        proPlanViewModel.getUserSubscriptionData.observe(this){ subscriptionData ->
            val expiryTimeMillis = subscriptionData!!.expiryTimeMillis.toLong()
            val currentTimeMillis = System.currentTimeMillis()
            if (expiryTimeMillis > currentTimeMillis) {
                Log.d("SubscriptionStatus", "✅ Subscription is still active")
            } else {
                Log.d("SubscriptionStatus", "❌ Subscription has expired")
            }

            // Dates are formatted in the default locale, while isExpiryDateAfterToday parses with
            // Locale.ENGLISH.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

            var startDate = ""
            var endDate = ""

            // If conversion fails, the date stays empty; an empty end_date makes the save observer
            // take its finish branch.
            try {
                startDate = dateFormat.format(Date(subscriptionData.startTimeMillis.toLong()))
            } catch (e: Exception) {
            }

            try {
                endDate = dateFormat.format(Date(subscriptionData.expiryTimeMillis.toLong()))
            } catch (e: Exception) {
            }

            subscriptionPlanDetails.apply {
                // Any product id other than "monthly001" gets the yearly plan name.
                plan_name = if(product_id == "monthly001"){
                    "Galdalix Monthly Plan"
                }else{
                    "Galdalix Yearly Plan"
                }
                this.product_id = product_id
                this.start_date = startDate
                this.end_date = endDate
                // The micros amount is passed unchanged, with no conversion to a currency unit.
                payment_amount = subscriptionData.priceAmountMicros
                payment_status = "paid"
                currency = subscriptionData.priceCurrencyCode
                purchase_token = purchaseToken
                purchase_state = subscriptionData.purchaseType
                order_id = subscriptionData.orderId
            }
            proPlanViewModel.saveSubscriptionDetailsAPI(subscriptionPlanDetails)
            // Removing the observer after the first emission stops later emissions from saving the
            // same plan again.
            proPlanViewModel.getUserSubscriptionData.removeObservers(this)
        }
        proPlanViewModel.errorGetSubscriptionInfo.observe(this){ error ->
            val msgError : String = when(error){
                is UiText.StringResource -> getString(error.resId)
                is UiText.DynamicString ->  error.value
                null -> ""
            }
            if(msgError.isNotEmpty()){
                finishActivity()
            }
        }
        proPlanViewModel.setUserSubscriptionData.observe(this){ saveSubscriptionData ->
            if(subscriptionPlanDetails.end_date.isNotEmpty() && isExpiryDateAfterToday(subscriptionPlanDetails.end_date)){
                showPlanExpiredDialog()
                proPlanViewModel.setUserSubscriptionData.removeObservers(this)
            }else{
                finishActivity()
            }
        }
        checkForAPIError()
    }

    private fun checkForAPIError() {
        proPlanViewModel.error.observe(this){error ->
            val msgError = when(error){
                is UiText.StringResource -> getString(error.resId)
                is UiText.DynamicString -> error.value
                null -> ""
            }
            if(msgError.isNotEmpty()){
                finishActivity()
            }
        }
    }

    // Returns true when the given date lies before the start of today
    fun isExpiryDateAfterToday(dateStr: String): Boolean {
        return try {
            if (dateStr.isEmpty()) return false
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            // Strict parsing makes an impossible date such as day 30 of February throw, and the
            // catch turns that into false.
            sdf.isLenient = false
            val expiryDate = sdf.parse(dateStr)
            // Today is cut to midnight, so today's own date parses to this exact instant and
            // before() gives false, while yesterday's date gives true.
            val today = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.time
            expiryDate?.before(today) ?: false
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Confirming the dialog clears the stored subscription data and then closes through the usual
     * delayed finish.
     */
    private fun showPlanExpiredDialog(){
        ShowErrorAlertDialog(
            ShowErrorAlertDialog.ImageSourceType.FromDrawable(R.drawable.ic_vip_premium),
            getString(R.string.plan_expired), getString(R.string.plan_expired_msg),
            {
                PrefManager.removeSubscriptionData(this)
                finishActivity()
            }
        ).safeShowOnce(supportFragmentManager, "ShowCustomPopupDialog")
    }

    /**
     * The runnable runs at once and then reposts itself every 2500 ms until onDestroy removes it
     * from textCycleHandler.
     */
    private fun startTextCycle(textView: TextView) {
        var index = 0
        val textMessagesList = getTextMessagesList()
        val handler = textCycleHandler
        val delay = 2500L // interval between updates in milliseconds

        handler.post(object : Runnable {
            override fun run() {
                val fadeOut = ObjectAnimator.ofFloat(textView, "alpha", 1f, 0f).apply {
                    duration = 500
                }
                fadeOut.start()
                // The text is swapped only after the 500 ms fade-out ends, so the old message
                // never jumps to the new one while visible.
                fadeOut.doOnEnd {
                    textView.text = textMessagesList[index]
                    index++
                    if (index == textMessagesList.size) {
                        // If reached end of the list, keep showing the last message
                        index = textMessagesList.size - 1
                    }
                    val fadeIn = ObjectAnimator.ofFloat(textView, "alpha", 0f, 1f).apply {
                        duration = 500
                    }
                    fadeIn.start()
                }
                handler.postDelayed(this, delay)
            }
        })
    }

    /**
     * The insertion order here is the order in which the messages are shown.
     */
    private fun getTextMessagesList() : ArrayList<String>{
        val textMessagesList = ArrayList<String>()
        textMessagesList.add(getString(R.string.loading_your_membership_details))
        textMessagesList.add(getString(R.string.checking_your_subscription))
        textMessagesList.add(getString(R.string.just_a_moment_confirming_your_pro_access))
        textMessagesList.add(getString(R.string.hang_tight_we_re_checking_your_subscription_status))
        textMessagesList.add(getString(R.string.verifying_your_access))
        textMessagesList.add(getString(R.string.getting_things_ready))
        textMessagesList.add(getString(R.string.hold_on_this_may_take_a_few_seconds))
        return textMessagesList
    }

    private fun finishActivity() {
        // This uses a fresh handler rather than textCycleHandler, so onDestroy does not cancel the
        // pending finish; each call posts its own finish after 2000 ms.
        Handler(Looper.getMainLooper()).postDelayed({
            setResult(RESULT_OK)
            finish()
        }, 2000)
    }

    override fun onBackPressed() {
        // Back also reports RESULT_OK, so the caller gets the same result whether the check
        // finished or was skipped.
        setResult(RESULT_OK)
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Passing null removes every pending callback on the handler, which stops the message
        // loop.
        textCycleHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
