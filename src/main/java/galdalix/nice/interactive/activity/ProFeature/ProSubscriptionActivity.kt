/*
 * Drives the subscription screen. It loads plan prices and promo images, runs a store purchase and
 * then verifies it, restores an earlier purchase, and checks a stored plan against its end date.
 * Setup waits for the billing client callback, and only then binds the ViewModel and click
 * listeners. Pricing results trigger the media request. A purchase first fetches the store's
 * record, then saves it to the backend, then activates the plan locally. Several flows share the
 * same ViewModel LiveData objects. Each observer removes every observer this activity holds on
 * that LiveData after its first value.
 */
package galdalix.nice.interactive.activity.ProFeature

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.BillingClient
import galdalix.nice.interactive.R
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.loader.LoaderManager
import galdalix.nice.interactive.activity.ProFeature.Billing.BillingManager
import galdalix.nice.interactive.activity.ProFeature.ProAnimation.ProAnimParentAdapter
import galdalix.nice.interactive.activity.ProFeature.ProAnimation.ProPlanFeatureUnlockAdapter
import galdalix.nice.interactive.activity.ProFeature.ProAnimation.ProPlanPricingAdapter
import galdalix.nice.interactive.activity.signup.SignInActivity
import galdalix.nice.interactive.dailog.GiveFeedBackDialog
import galdalix.nice.interactive.dailog.ProcessCompleteAnimationDialog
import galdalix.nice.interactive.dailog.ShowCustomPopupDialog
import galdalix.nice.interactive.dailog.ShowErrorAlertDialog
import galdalix.nice.interactive.databinding.ActivityProSubscriptionBinding
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.FirebaseAppAnalytics
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.utils.ViewControll
import galdalix.nice.interactive.viewmodel.ProPlan.ProPlanViewModel
import galdalix.nice.interactive.viewmodel.ProPlan.ProPlanViewmodelFactory
import galdalix.nice.interactive.viewmodel.ProPlan.ProSubscriptionDataModel
import galdalix.nice.interactive.viewmodel.ProPlan.SubscriptionPlanDetails
import galdalix.nice.interactive.viewmodel.uploadFaces.UiText
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Implements View.OnClickListener, so every tappable view registered in setOnClickListener is
 * handled by the single when-dispatch in onClick.
 */
class ProSubscriptionActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var binding: ActivityProSubscriptionBinding

    /**
     * Kept after pricing loads so that a restore can look up the full plan record by product id
     * through totalItems.
     */
    private var proPlanAdapter: ProPlanPricingAdapter? = null
    /**
     * Null until pricing loads or a stored plan is read. It is set by the preselect step, by an
     * adapter tap, or by checkForActiveSubscription from PrefManager. checkForSelectedPlan does
     * nothing while it is null, and setSubscriptionActivatedData dereferences it with !!.
     */
    private var selectedProPlan: ProSubscriptionDataModel.Data? = null
    /**
     * Starts as an empty default instance and is replaced whenever proUserSubscriptionData emits.
     * restorePurchse reads whatever value it holds at tap time.
     */
    private var userSubscriptionDetails : ProSubscriptionDataModel.SubscriptionDetails = ProSubscriptionDataModel.SubscriptionDetails()

    /**
     * Assigned only inside initView, which runs after the billing callback. Click listeners are
     * attached in that same method, so no handler can reach it earlier.
     */
    private lateinit var proPlanViewModel: ProPlanViewModel
    // Register listener using registerForActivityResult
    private val activityLauncher : ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Sign-in returned OK. The screen is rebuilt only when sign-up info is now stored,
                // so the logged-in state drives every check on the fresh instance.
                if (PrefManager.getSignUpUserInfo() != null ) {
                    recreate()
                }
            }
        }

    /**
     * The layout is inflated and shown at once, but all data loading and click wiring is deferred
     * to initView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProSubscriptionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Both callback flags are ignored here, so initView runs whether or not billing became
        // ready. runOnUiThread keeps view and ViewModel work on the main thread whichever thread
        // delivers the callback.
        BillingManager.initBillingClient(this) { _, _ ->
            runOnUiThread {
                initView()
            }
        }
    }

    private fun initView() {
        // Scoped to this activity, so the same ViewModel instance serves every observer registered
        // below.
        proPlanViewModel = ViewModelProvider(
            this, ProPlanViewmodelFactory()
        ) [ProPlanViewModel::class.java]

        // --- Set click listener --- //
        setOnClickListener()

        // Switches the header to the pro wording from the stored flag alone, before any network
        // data arrives.
        checkForSubscriptionActivated()

        getProPricingPlanData()
    }


    private fun setOnClickListener() {
        binding.llMonthlySubscription.setOnClickListener(this)
        binding.llYearlySubscription.setOnClickListener(this)
        binding.btnPayNow.setOnClickListener(this)
        binding.imgCancle.setOnClickListener(this)
        binding.llRestore.setOnClickListener(this)
        binding.llManageSubscription.setOnClickListener(this)
        binding.txtPrivacyPolicy.setOnClickListener(this)
        binding.txtTermsCondition.setOnClickListener(this)
        binding.btnUpgradePlan.setOnClickListener(this)
    }

    /**
     * Splits the media into three rows of near-equal size, using ceiling division for the first
     * two. For 7 items, firstPart is (7+2)/3 = 3, so the rows hold 3, 3 and 1. For 2 items,
     * firstPart is 1, so the rows hold 1, 1 and 0. minOf keeps every bound within the list, and
     * each row is shuffled on its own, so the order changes on every load.
     */
    private fun setProAnimationAdapter(imageListData: List<ProSubscriptionDataModel.Media>){

        val totalCount = imageListData.size
        val firstPart = (totalCount + 2) / 3
        val list1 = imageListData.subList(0, minOf(firstPart, totalCount)).shuffled()
        val list2 = imageListData.subList(minOf(firstPart, totalCount), minOf(firstPart * 2, totalCount)).shuffled()
        val list3 = imageListData.subList(minOf(firstPart * 2, totalCount), totalCount).shuffled()

        val parentList = listOf(list1, list2, list3)


        val parentAdapter = ProAnimParentAdapter(this, parentList)
        binding.recyclerProImages.adapter =  parentAdapter

    }


    /**
     * Registers four observers and starts the pricing request. The media request is issued only
     * from inside the pricing observer, so images always load after prices. Calling this again
     * would add a second set of observers.
     */
    private fun getProPricingPlanData(){

        binding.llLoader.visibility = View.VISIBLE
        proPlanViewModel.getProPricingData()

        proPlanViewModel.proPricingData.observe(this){ pricingListData ->

            binding.llLoader.visibility = View.GONE
            // The !! throws if the LiveData ever emits null. An empty list skips the whole plan
            // setup but still falls through to the media request.
            if (pricingListData!!.isNotEmpty()){
                // Runs before the adapter is built. For a pro user it hides the plan list and sets
                // selectedProPlan from stored data. The preselect below then replaces that value
                // whenever two or more plans exist.
                checkForActiveSubscription()
                proPlanAdapter = ProPlanPricingAdapter(pricingListData){ selectedPlan ->
                    selectedProPlan = selectedPlan
                    setSelectedPlanUnlockFeature(selectedPlan)
                }
                binding.recyclerProPlans.adapter = proPlanAdapter

                // Preselect the second plan when available
                if (pricingListData.size >= 2){
                    // With two or more plans, index 1 is selected both in this field and in the
                    // adapter's highlight. With a single plan nothing is selected until the user
                    // taps it.
                    selectedProPlan = pricingListData[1]
                    proPlanAdapter?.selectedItemPosition(1)
                }
                proPlanViewModel.resetData()

            }
            // Runs on every pricing emission, empty or not, so the screen can still be revealed
            // once images arrive.
            proPlanViewModel.getProSubscriptionMediaData()
        }


        // The main content appears and the animation hides on any emission, even an empty list.
        // The adapter is only built when images exist.
        proPlanViewModel.proImagesList.observe(this){ imageListData ->

            if (imageListData!!.isNotEmpty()){
                setImageDisplayList(imageListData)
            }

            binding.llMainScreen.visibility = View.VISIBLE
            binding.lottieView.visibility = View.GONE
        }

        // Re-checks a locally active plan against the store. A check_with_store value of "no", in
        // any case, skips the re-check. With no orderId but a purchase token, details are
        // refreshed. With an orderId, they are refreshed only when endDate parses to a day before
        // today. For example, an endDate of yesterday triggers a refresh, while today or a later
        // date does not.
        proPlanViewModel.proUserSubscriptionData.observe(this){ subscriptionDetails ->
            userSubscriptionDetails = subscriptionDetails!!
            if (PrefManager.getBoolean(AppConstant.IS_PRO_PLAN_ACTIVATE)){
                if (userSubscriptionDetails.check_with_store.equals("no", true)) return@observe

                if (subscriptionDetails.orderId.isEmpty()){
                    if (subscriptionDetails.purchaseToken.isNotEmpty()) {
                        updateSubscriptionDetailsInServer(subscriptionDetails.productId, subscriptionDetails.purchaseToken)
                    }
                } else {
                    if (subscriptionDetails.endDate.isNotEmpty()){
                        if (isExpiryDateAfterToday(subscriptionDetails.endDate)) {
                            updateSubscriptionDetailsInServer(subscriptionDetails.productId, subscriptionDetails.purchaseToken)
                        }
                    }
                }
            }
        }

        // A null value maps to an empty message and is ignored. The first non-empty message is
        // shown, the data is reset, and all of this activity's observers on error are dropped, so
        // later errors here are not displayed.
        proPlanViewModel.error.observe(this) {
            binding.llLoader.visibility = View.GONE
            val message = when (it) {
                is UiText.StringResource -> getString(it.resId)
                is UiText.DynamicString -> it.value
                null -> ""
            }
            if (message.isNotEmpty()) {
                ViewControll.showMessage(this, message)
                proPlanViewModel.resetData()
                proPlanViewModel.error.removeObservers(this)
            }
        }

    }


    /**
     * Despite its name, it returns true only when the date is strictly before today's local
     * midnight. An expiry of yesterday gives true. Today's date gives false, because it parses to
     * exactly midnight and before() is strict. An empty string, a null parse or any parse failure
     * gives false.
     */
    fun isExpiryDateAfterToday(dateString: String): Boolean {
        return try {
            if (dateString.isEmpty()) return false
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            // With leniency off, out-of-range fields such as month 13 raise an exception instead
            // of rolling over, which ends in the false branch.
            dateFormat.isLenient = false // strict format
            val expiryDate = dateFormat.parse(dateString) ?: return false

            // Truncated to 00:00:00.000 in the default time zone, so the comparison is by calendar
            // day rather than by time of day.
            val today = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.time

            expiryDate.before(today) // true if expiry is before today

        } catch (e: Exception) {
            false // if parsing fails, treat as not expired
        }
    }


    /**
     * Second emptiness guard, so setProAnimationAdapter is never handed an empty list.
     */
    private fun setImageDisplayList(imageListData: List<ProSubscriptionDataModel.Media>) {
        if (imageListData.isNotEmpty()){
            setProAnimationAdapter(imageListData)
        }
    }


    /**
     * Rebuilds the feature list from the chosen plan's description each time a plan is tapped.
     */
    private fun setSelectedPlanUnlockFeature(selectedPlanData: ProSubscriptionDataModel.Data){

        val adapter = ProPlanFeatureUnlockAdapter(selectedPlanData.description)
        binding.recyclerProUnlockFeatures.adapter = adapter

    }



    /**
     * Starts the store purchase for the selected plan. BillingManager receives three callbacks, in
     * order: a purchase error, a result that carries the renew date and purchase object, and a
     * failure or cancel path. Only a successful result continues into server verification.
     */
    private fun checkForSelectedPlan() {

        val productId = selectedProPlan?.product_id
        // No plan selected means the billing call is never made, for example while prices have not
        // loaded.
        if (productId == null) return

        val activity = this

        BillingManager.purchaseSubscription(
            activity,
            productId,
            { responseCode, errorMessage ->
                // Error : Show message
                FirebaseAppAnalytics.reportBillingError(this, responseCode, errorMessage)
                // The error message is reported to analytics and shown as-is. No dialog follows.
                ViewControll.showMessage(activity, errorMessage)
            },
            { isSuccess, renewDate, _, purchase ->
                if (isSuccess) {
                    // Shows a blocking loader over the content root with a processing message,
                    // then starts the verification chain on the main thread.
                    activity.runOnUiThread {
                        LoaderManager.show(activity, findViewById<ViewGroup>(android.R.id.content), true)
                        val message = getString(R.string.processing_subscription)
                        LoaderManager.setMessage(message)

                        val packageName = this.packageName
                        val purchaseToken = purchase.purchaseToken  // ✅ Use actual token from purchase object

                        // renewDate from the billing result travels along only as the fallback for
                        // local activation if the store lookup fails.
                        getSubscriptionDetailsGoogleDevAPI(
                            packageName = packageName,
                            product_id = productId,
                            purchaseToken = purchaseToken,
                            renewDate = renewDate
                        )
                    }

                }
            },
            { responseCode, errorMessage ->
                LoaderManager.hide(activity)
                // Hides any loader and reports the code. USER_CANCELED and every other code both
                // open the same help dialog, with different title and message strings.
                FirebaseAppAnalytics.reportBillingError(this, responseCode, errorMessage)
                // CANCELLED : Show dialog need help
                if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                    val title = getString(R.string.purchase_cancelled)
                    val message = getString(R.string.purchase_cancel_msg)

                    purchaseCancledByUser(title, message)
                } else {
                    // ERROR : Show dialog need help
                    val title = getString(R.string.purchase_failed)
                    val message = getString(R.string.purchase_failed_msg)
                    purchaseCancledByUser(title, message)
                }


            }
        )


    }



    // 1. API CALL
    private fun getSubscriptionDetailsGoogleDevAPI(packageName: String, product_id: String, purchaseToken: String, renewDate: String){

        // Step 1 of a new purchase. It requests the store record, then either saves it to the
        // backend on success or activates the plan locally using the billing renewDate on error.
        proPlanViewModel.getSubscriptionDetailsFromGoogleDevAPI(packageName, product_id, purchaseToken)

        proPlanViewModel.getUserSubscriptionData.observe(this){ subscriptionData ->


            val expiryTimeMillis = subscriptionData!!.expiryTimeMillis.toLong()


            val now = System.currentTimeMillis()

            // Logging only. An expired result still goes on to be saved and activated.
            if (expiryTimeMillis > now) {
                Log.d("SubscriptionStatus", "✅ Subscription is still active")
            } else {
                Log.d("SubscriptionStatus", "❌ Subscription has expired")
            }


            // Format to 'YYYY-MM-DD'
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

            // These stay empty if formatting fails, and an empty end_date later counts as no
            // expiry in the other flows.
            var startDate = ""
            var endDate = ""

            try {
                // A non-numeric start time is swallowed by the try, leaving startDate empty.
                startDate = dateFormat.format(Date(subscriptionData.startTimeMillis.toLong()))
            } catch (_: Exception) {
            }

            try {
                endDate = dateFormat.format(Date(expiryTimeMillis))
            } catch (_: Exception) {
            }

            // Only the monthly id is matched. Any other product id, including an unknown one, is
            // labelled as the yearly plan.
            val planName = if (product_id == APIConstant.SubscriptionProductId.MONTHLY_PLAN_ID) "Galdalix Monthly Plan" else "Galdalix Yearly Plan"

            // Save subscriptionDetails api
            val subscriptionPlanDetails = SubscriptionPlanDetails()
            subscriptionPlanDetails.plan_name = planName
            subscriptionPlanDetails.product_id = product_id
            subscriptionPlanDetails.start_date = startDate
            subscriptionPlanDetails.end_date = endDate
            // Stored as the raw micros value. For example, 4990000 micros is a price of 4.99 in
            // the currency code below.
            subscriptionPlanDetails.payment_amount = subscriptionData.priceAmountMicros
            // Always "paid". The purchaseType value is what is sent as purchase_state.
            subscriptionPlanDetails.payment_status = "paid"
            subscriptionPlanDetails.currency = subscriptionData.priceCurrencyCode
            subscriptionPlanDetails.purchase_token = purchaseToken
            subscriptionPlanDetails.purchase_state = subscriptionData.purchaseType
            subscriptionPlanDetails.order_id = subscriptionData.orderId

            saveSubscriptionDetailsAPI(subscriptionPlanDetails)

            // Clears every observer this activity has on getUserSubscriptionData, not just this
            // one. The restore and refresh flows observe the same LiveData.
            proPlanViewModel.getUserSubscriptionData.removeObservers(this)

        }


        // On a store lookup error, the purchase is still activated locally using the billing
        // renewDate, rather than showing the message.
        proPlanViewModel.errorGetSubscriptionInfo.observe(this){
            // On error, activate the plan locally
            val message = when (it) {
                is UiText.StringResource -> getString(it.resId)
                is UiText.DynamicString -> it.value
                null -> ""
            }
            if (message.isNotEmpty()){
                LoaderManager.hide(this)
                // selectedProPlan is non-null here, because checkForSelectedPlan returns before
                // purchasing when it is null.
                setSubscriptionActivatedData(product_id,renewDate,purchaseToken)
                proPlanViewModel.errorGetSubscriptionInfo.removeObservers(this)
                // Removing the observers first and then resetting the value keeps the reset from
                // re-triggering this handler.
                proPlanViewModel.resetSubscriptionErrorValue()
            }
        }

    }


    // 2. API CALL
    private fun saveSubscriptionDetailsAPI(subscriptionPlanDetails: SubscriptionPlanDetails){
        // Step 2. It saves the verified details and, on any emission, activates the plan. The
        // emitted value itself is not inspected.
        proPlanViewModel.saveSubscriptionDetailsAPI(subscriptionPlanDetails)

        proPlanViewModel.setUserSubscriptionData.observe(this){ subscriptionData ->
            LoaderManager.hide(this)
            // On this path, end_date, the formatted store expiry, becomes the renew date, in place
            // of the date from the billing callback.
            setSubscriptionActivatedData(subscriptionPlanDetails.product_id,subscriptionPlanDetails.end_date,subscriptionPlanDetails.purchase_token)

            val response = getString(R.string.subscription_activated)
            val dialog = ProcessCompleteAnimationDialog(response) { dialog ->
                dialog.dismiss()
            }
            ViewControll.safeShowOnce(dialog, supportFragmentManager, "ProcessCompleteAnimationDialog")


            proPlanViewModel.setUserSubscriptionData.removeObservers(this)
            // Update firebase event
            FirebaseAppAnalytics.logSubscriptionUserDetails(this, subscriptionPlanDetails)
        }

    }


    /**
     * Activates the plan from a fresh purchase. It mutates selectedProPlan in place and stores the
     * token, the plan and the pro flag. It then switches the screen to the managed state: manage
     * visible, restore and plan list hidden. An empty renewDate produces the text "Renew: ".
     */
    private fun setSubscriptionActivatedData(productId : String, renewDate: String, purchaseToken: String){

        selectedProPlan?.let {
            it.renew_date = "Renew: $renewDate"
            it.expiry_date = renewDate
        }


        // The title follows the same monthly-or-else-yearly rule as the plan name above.
        if (productId == APIConstant.SubscriptionProductId.MONTHLY_PLAN_ID) {
            selectedProPlan?.plan_title = getString(R.string.monthly_plan_activated)
        } else {
            selectedProPlan?.plan_title = getString(R.string.yearly_plan_activated)
        }
        PrefManager.putString(AppConstant.PURCHASE_TOKEN, purchaseToken)

        // Throws if selectedProPlan is null. It stores the object already changed above, so
        // renew_date, expiry_date and plan_title are persisted.
        PrefManager.saveSubscriptionData(selectedProPlan!!)
        PrefManager.putBoolean(AppConstant.IS_PRO_PLAN_ACTIVATE, true)


        binding.llManageSubscription.visibility = View.VISIBLE
        binding.llRestore.visibility = View.GONE
        binding.recyclerProPlans.visibility = View.GONE

        val autoRenewalMessage = "*Your subscription will auto-renew at ${selectedProPlan?.price} per ${selectedProPlan?.plan_name} unless canceled before renewal.*"
        binding.txtAutoRenewal.text = autoRenewalMessage
        binding.txtAutoRenewal.visibility = View.VISIBLE

        changeProTitle()
    }


    /**
     * Restore counterpart of setSubscriptionActivatedData. The plan comes from the loaded adapter
     * list rather than the current selection.
     */
    private fun setRestoreSubscriptionActivatedData(productId : String, renewDate: String, purchaseToken: String){

        // findLast takes the last plan with a matching product id. Without an adapter or a match,
        // a blank Data is used, so price and plan_name in the renewal text take its default
        // values.
        val planData = proPlanAdapter?.totalItems?.findLast { it.product_id == productId } ?: ProSubscriptionDataModel.Data()
        planData.renew_date = "Renew: $renewDate"
        planData.expiry_date = renewDate

        if (productId == APIConstant.SubscriptionProductId.MONTHLY_PLAN_ID) {
            planData.plan_title = getString(R.string.monthly_plan_activated)
        } else {
            planData.plan_title = getString(R.string.yearly_plan_activated)
        }

        PrefManager.putString(AppConstant.PURCHASE_TOKEN, purchaseToken)
        PrefManager.saveSubscriptionData(planData)
        PrefManager.putBoolean(AppConstant.IS_PRO_PLAN_ACTIVATE, true)


        binding.llManageSubscription.visibility = View.VISIBLE
        binding.llRestore.visibility = View.GONE
        binding.recyclerProPlans.visibility = View.GONE

        val autoRenewalMessage = "*Your subscription will auto-renew at ${planData.price} per ${planData.plan_name} unless canceled before renewal.*"
        binding.txtAutoRenewal.text = autoRenewalMessage
        binding.txtAutoRenewal.visibility = View.VISIBLE

        changeProTitle()
    }


    /**
     * Error handler for the restore flow. The message is shown instead of falling back to local
     * activation, and both loaders are hidden.
     */
    private fun checkForAPIError(){
        proPlanViewModel.errorGetSubscriptionInfo.observe(this){
            // show Error
            binding.llLoader.visibility = View.GONE
            val message = when (it) {
                is UiText.StringResource -> getString(it.resId)
                is UiText.DynamicString -> it.value
                null -> ""
            }
            if (message.isNotEmpty()){
                LoaderManager.hide(this)
                ViewControll.showMessage(this, message)
                proPlanViewModel.resetSubscriptionErrorValue()
                proPlanViewModel.errorGetSubscriptionInfo.removeObservers(this)
            }
        }
    }


    /**
     * Chooses among three restore paths. A check_with_store value of "no", in any case, offers the
     * server-stored plan directly with no store lookup. A non-empty orderId verifies the purchase
     * against the store first. Anything else reports that no subscription was found.
     */
    private fun restorePurchse(){

        if (userSubscriptionDetails.check_with_store.equals("no", true)){
            showRestoreSubscriptionPopup(userSubscriptionDetails.planName, userSubscriptionDetails.endDate,userSubscriptionDetails.productId, userSubscriptionDetails.purchaseToken)
            return
        }

        if (userSubscriptionDetails.orderId.isNotEmpty()) {
            checkForRestoreSubscriptionFromServer(userSubscriptionDetails.productId, userSubscriptionDetails.purchaseToken)

        } else {
           showSubscriptionNotFoundAlert()
        }

    }

    /**
     * Uses only the stored pro flag. When it is set, the stored plan becomes the selection and the
     * screen shows the managed state. Otherwise the Restore option is made visible.
     */
    private fun checkForActiveSubscription(){

        val isProSubscriped = PrefManager.getBoolean(AppConstant.IS_PRO_PLAN_ACTIVATE)

        if (isProSubscriped){
            // Handle for activate subscription
            selectedProPlan = PrefManager.getActivatedSubscriptionData
            binding.llManageSubscription.visibility = View.VISIBLE
            binding.recyclerProPlans.visibility = View.GONE
            binding.llRestore.visibility = View.GONE

            // Built from the stored plan. If no plan was stored, the string interpolates "null"
            // for price and plan name.
            val autoRenewalMessage = "*Your subscription will auto-renew at ${selectedProPlan?.price} per ${selectedProPlan?.plan_name} unless canceled before renewal.*"
            binding.txtAutoRenewal.text = autoRenewalMessage
            binding.txtAutoRenewal.visibility = View.VISIBLE

            changeProTitle()
        } else {
            binding.llRestore.visibility = View.VISIBLE
        }


    }

    private fun showSubscriptionNotFoundAlert(){
        val showErrorAlertDialog = ShowErrorAlertDialog(
            imageSource = ShowErrorAlertDialog.ImageSourceType.FromDrawable(R.drawable.ic_error),
            title = getString(R.string.no_restore_found),
            message = getString(R.string.restore_alert_msg)
        )
        ViewControll.safeShowOnce(showErrorAlertDialog, supportFragmentManager, "ShowCustomPopupDialog")
    }




    /**
     * Runs at init, before pricing arrives, so a pro user sees the pro header immediately.
     */
    private fun checkForSubscriptionActivated(){
        val isProSubscriped = PrefManager.getBoolean(AppConstant.IS_PRO_PLAN_ACTIVATE)
        if (isProSubscriped){
            changeProTitle()
        }

    }

    /**
     * Also hides Pay Now. Only the upgrade button handler makes it visible again.
     */
    private fun changeProTitle(){
        binding.txt1.text = getString(R.string.enjoy)
        binding.txt2.text = getString(R.string.pro)
        binding.txt3.text = getString(R.string.perks)

        binding.txtWelcomePro.visibility = View.VISIBLE
        binding.btnPayNow.visibility = View.GONE
    }


    private fun manageOrCancleSubscription() {
        BillingManager.openSubscriptionPage(this@ProSubscriptionActivity)
    }



    override fun onClick(v: View?) {

        when (v?.id) {

            // Purely visual. These toggles change backgrounds and radio states but not
            // selectedProPlan, which only the adapter callback sets.
            R.id.ll_monthly_subscription -> {
                binding.llMonthlySubscription.setBackgroundResource(R.drawable.app_background_corner_bit)
                binding.llYearlySubscription.setBackgroundResource(R.drawable.ll_white_border)
                binding.rbMonthly.isChecked = true
                binding.rbYearly.isChecked = false
            }

            R.id.ll_yearly_subscription -> {
                binding.llYearlySubscription.setBackgroundResource(R.drawable.app_background_corner_bit)
                binding.llMonthlySubscription.setBackgroundResource(R.drawable.ll_white_border)
                binding.rbYearly.isChecked = true
                binding.rbMonthly.isChecked = false
            }

            R.id.btn_pay_now -> {
                // Disabled for 1500 ms to absorb repeated taps. The delayed re-enable checks
                // isFinishing and isDestroyed, because the posted runnable can outlive the
                // activity.
                binding.btnPayNow.isEnabled = false

                // A purchase requires stored sign-up info. Otherwise the sign-in popup is shown,
                // and its result returns through activityLauncher.
                if (PrefManager.getSignUpUserInfo() != null) {
                    checkForUserLoggedInToPlaystore()
                } else {
                    showLoginSigupPopup()
                }


                Handler(Looper.getMainLooper()).postDelayed({
                    if (!isFinishing && !isDestroyed) {
                        binding.btnPayNow.isEnabled = true
                    }
                }, 1500)

            }

            // Shows the plan list and Pay Now again so a pro user can choose another plan.
            R.id.btn_upgrade_plan -> {
                binding.btnPayNow.visibility = View.VISIBLE
                binding.btnUpgradePlan.visibility = View.GONE
                binding.recyclerProPlans.visibility = View.VISIBLE
            }

            R.id.img_cancle -> {
                onBackPressedDispatcher.onBackPressed()
            }
            R.id.ll_restore -> {
                // Same sign-in gate as purchasing, before restorePurchse reads
                // userSubscriptionDetails.
                if (PrefManager.getSignUpUserInfo() != null) {
                    restorePurchse()
                } else {
                    showLoginSigupPopup()
                }
            }

            R.id.ll_manage_subscription ->{
                manageOrCancleSubscription()
            }

            R.id.txt_privacy_policy -> {
                ViewControll.openBrowserLink(this@ProSubscriptionActivity, AppConstant.PRIVACY_POLICY_LINK)
            }

            R.id.txt_terms_condition -> {
                ViewControll.openBrowserLink(this@ProSubscriptionActivity, AppConstant.TERMS_CONDITIONS_LINK)
            }
        }
    }

    /**
     * Delegates straight to initSubscriptionFlow.
     */
    private fun checkForUserLoggedInToPlaystore() {
        initSubscriptionFlow()
    }


    /**
     * Reuses a ready billing client. Otherwise it re-initialises the client and branches on the
     * callback: ready starts the purchase, disconnected offers a retry that calls back into this
     * method, and neither prompts the user to sign in to Google Play.
     */
    private fun initSubscriptionFlow() {
        if (BillingManager.isBillingClientReady) {
            checkForSelectedPlan()
        } else {
            BillingManager.initBillingClient(this) { isReady, isDisconnect ->
                runOnUiThread {
                    when {
                        isReady -> {
                            checkForSelectedPlan()
                        }
                        isDisconnect -> {
                            showBillingDisconnectErrorDialog()
                        }
                        else -> {
                            showLoginInToPlayStoreAccount()
                        }
                    }
                }
            }
        }
    }


    /**
     * Silent refresh for an already active plan. It fetches the store record, saves it, and shows
     * the expired dialog if the saved end date is before today. No loader is shown and no error
     * observer is registered in this flow.
     */
    private fun updateSubscriptionDetailsInServer(product_id: String, purchaseToken: String) {


        val subscriptionPlanDetails = SubscriptionPlanDetails()
        val packageName = this.packageName

        // API Call
        proPlanViewModel.getSubscriptionDetailsFromGoogleDevAPI(packageName, product_id, purchaseToken)
        // Fills the shared subscriptionPlanDetails that the save observer below reads. The save
        // request is issued from inside this observer, so the details are filled before the save
        // result can arrive.
        proPlanViewModel.getUserSubscriptionData.observe(this) { subscriptionData ->


            val expiryTimeMillis = subscriptionData!!.expiryTimeMillis.toLong()

            val now = System.currentTimeMillis()

            if (expiryTimeMillis > now) {
                Log.d("SubscriptionStatus", "✅ Subscription is still active")
            } else {
                Log.d("SubscriptionStatus", "❌ Subscription has expired")
            }


            // Format to 'YYYY-MM-DD'
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

            var startDate = ""
            var endDate = ""

            try {
                startDate = dateFormat.format(Date(subscriptionData.startTimeMillis.toLong()))
            } catch (_: Exception) {
            }

            try {
                endDate = dateFormat.format(Date(expiryTimeMillis))
            } catch (_: Exception) {
            }

            val planName = if (product_id == APIConstant.SubscriptionProductId.MONTHLY_PLAN_ID) "Galdalix Monthly Plan" else "Galdalix Yearly Plan"

            // Save subscriptionDetails api
            subscriptionPlanDetails.plan_name = planName
            subscriptionPlanDetails.product_id = product_id
            subscriptionPlanDetails.start_date = startDate
            subscriptionPlanDetails.end_date = endDate
            subscriptionPlanDetails.payment_amount = subscriptionData.priceAmountMicros
            subscriptionPlanDetails.payment_status = "paid"
            subscriptionPlanDetails.currency = subscriptionData.priceCurrencyCode
            subscriptionPlanDetails.purchase_token = purchaseToken
            subscriptionPlanDetails.purchase_state = subscriptionData.purchaseType
            subscriptionPlanDetails.order_id = subscriptionData.orderId

            // API CALL
            proPlanViewModel.saveSubscriptionDetailsAPI(subscriptionPlanDetails)

            proPlanViewModel.getUserSubscriptionData.removeObservers(this)

        }


        // Any emission counts as saved. The expiry check uses end_date from the store record,
        // formatted in the default locale and parsed back with English digits.
        proPlanViewModel.setUserSubscriptionData.observe(this) {

            if (subscriptionPlanDetails.end_date.isNotEmpty()){
                if (isExpiryDateAfterToday(subscriptionPlanDetails.end_date)) {
                    showPlanExpiredDialog()
                }
            }

            proPlanViewModel.setUserSubscriptionData.removeObservers(this)

        }


    }


    /**
     * Restore verification. It shows a loader, fetches the store record, saves it, then offers the
     * restore popup only if the end date is today or later. An empty or past end date reports that
     * no subscription was found.
     */
    private fun checkForRestoreSubscriptionFromServer(product_id: String, purchaseToken: String) {

        LoaderManager.show(this, findViewById<ViewGroup>(android.R.id.content), true)
        val message = getString(R.string.fetching_retore_details)
        LoaderManager.setMessage(message)

        val subscriptionPlanDetails = SubscriptionPlanDetails()
        val packageName = this.packageName

        // API Call
        proPlanViewModel.getSubscriptionDetailsFromGoogleDevAPI(packageName, product_id, purchaseToken)
        proPlanViewModel.getUserSubscriptionData.observe(this) { subscriptionData ->

            val expiryTimeMillis = subscriptionData!!.expiryTimeMillis.toLong()

            val now = System.currentTimeMillis()

            if (expiryTimeMillis > now) {
                Log.d("SubscriptionStatus", "✅ Subscription is still active")
            } else {
                Log.d("SubscriptionStatus", "❌ Subscription has expired")
            }


            // Format to 'YYYY-MM-DD'
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

            var startDate = ""
            var endDate = ""

            try {
                startDate = dateFormat.format(Date(subscriptionData.startTimeMillis.toLong()))
            } catch (_: Exception) {
            }

            try {
                endDate = dateFormat.format(Date(expiryTimeMillis))
            } catch (_: Exception) {
            }

            val planName = if (product_id == APIConstant.SubscriptionProductId.MONTHLY_PLAN_ID) "Galdalix Monthly Plan" else "Galdalix Yearly Plan"

            // Save subscriptionDetails api
            subscriptionPlanDetails.plan_name = planName
            subscriptionPlanDetails.product_id = product_id
            subscriptionPlanDetails.start_date = startDate
            subscriptionPlanDetails.end_date = endDate
            subscriptionPlanDetails.payment_amount = subscriptionData.priceAmountMicros
            subscriptionPlanDetails.payment_status = "paid"
            subscriptionPlanDetails.currency = subscriptionData.priceCurrencyCode
            subscriptionPlanDetails.purchase_token = purchaseToken
            subscriptionPlanDetails.purchase_state = subscriptionData.purchaseType
            subscriptionPlanDetails.order_id = subscriptionData.orderId

            // API CALL
            proPlanViewModel.saveSubscriptionDetailsAPI(subscriptionPlanDetails)

            proPlanViewModel.getUserSubscriptionData.removeObservers(this)

        }


        // Registered between the two data observers, so a store lookup error ends the flow with a
        // message and a hidden loader.
        checkForAPIError()

        proPlanViewModel.setUserSubscriptionData.observe(this) {

            LoaderManager.hide(this)

            if (subscriptionPlanDetails.end_date.isNotEmpty()){
                // A true result means the end date is before today, so the subscription has lapsed
                // and is reported as not found. Otherwise it can be restored.
                if (isExpiryDateAfterToday(subscriptionPlanDetails.end_date)) {
                    showSubscriptionNotFoundAlert()
                } else {
                    showRestoreSubscriptionPopup(subscriptionPlanDetails.plan_name, subscriptionPlanDetails.end_date,subscriptionPlanDetails.product_id, subscriptionPlanDetails.purchase_token)
                }
            } else {
                showSubscriptionNotFoundAlert()
            }

            proPlanViewModel.setUserSubscriptionData.removeObservers(this)

        }


    }


    /**
     * On OK, the stored subscription data is removed and the activity is recreated, so it reloads
     * in the non-pro state.
     */
    private fun showPlanExpiredDialog(){
        val showErrorAlertDialog = ShowErrorAlertDialog(
            imageSource = ShowErrorAlertDialog.ImageSourceType.FromDrawable(R.drawable.ic_vip_premium),
            title = getString(R.string.plan_expired),
            message = getString(R.string.plan_expired_msg),
            onOkClick = {
                PrefManager.removeSubscriptionData(this)
                recreate()
            }

        )
        ViewControll.safeShowOnce(showErrorAlertDialog, supportFragmentManager, "ShowCustomPopupDialog")

    }

    /**
     * Sign-in goes through activityLauncher, so a successful return rebuilds this screen through
     * the launcher callback.
     */
    private fun showLoginSigupPopup(){

        val showPopupDialog = ShowCustomPopupDialog(
            imageSource = ShowCustomPopupDialog.ImageSourceType.FromDrawable(R.drawable.ic_login_signup),
            title = getString(R.string.join_us),
            message = getString(R.string.unlock_premium_feature),
            okButtonText = getString(R.string.sign_in),
            cancelButtonText = getString(R.string.not_now),
            onOkClick = {
                val intent = Intent(this@ProSubscriptionActivity, SignInActivity::class.java)
                activityLauncher.launch(intent)
                overridePendingTransition(R.anim.fade_and_scale_in, R.anim.fade_and_scale_out)
            }
        )
        ViewControll.safeShowOnce(showPopupDialog, supportFragmentManager, "ShowCustomPopupDialog")

    }

    /**
     * Used for both cancel and failure. The OK button opens the feedback dialog on top of this
     * popup.
     */
    private fun purchaseCancledByUser(title: String, message: String) {

        val showPopupDialog = ShowCustomPopupDialog(
            imageSource = ShowCustomPopupDialog.ImageSourceType.FromDrawable(R.drawable.ic_error),
            title = title,
            message = message,
            okButtonText = getString(R.string.need_help),
            cancelButtonText = getString(R.string.not_now),
            onOkClick = {
                val dialogBox = GiveFeedBackDialog()
                ViewControll.safeShowOnce(dialogBox, supportFragmentManager, "GiveFeedBackDialog")
            }
        )
        ViewControll.safeShowOnce(showPopupDialog, supportFragmentManager, "ShowCustomPopupDialog")

    }


    /**
     * Shown when billing is neither ready nor disconnected. OK opens the store in a viewer, and
     * ActivityNotFoundException becomes a toast-style message.
     */
    private fun showLoginInToPlayStoreAccount() {

        val dialog = ShowCustomPopupDialog(
            imageSource = ShowCustomPopupDialog.ImageSourceType.FromDrawable(R.drawable.icon_premium),
            title = getString(R.string.google_play_sign_in_required),
            message = getString(R.string.sign_in_to_your_google_play_account),
            okButtonText = getString(R.string.open_play_store),
            cancelButtonText = getString(R.string.not_now),
            onOkClick = {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store"))
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    ViewControll.showMessage(this, getString(R.string.no_app_found_to_open_link))
                }
            }
        )
        ViewControll.safeShowOnce(dialog, supportFragmentManager, "ShowCustomPopupDialog")

    }


    /**
     * Retry re-runs initSubscriptionFlow, which can show this dialog again if billing stays
     * disconnected.
     */
    private fun showBillingDisconnectErrorDialog() {
        val showPopupDialog = ShowCustomPopupDialog(
            imageSource = ShowCustomPopupDialog.ImageSourceType.FromDrawable(R.drawable.icon_premium),
            title = getString(R.string.billing_disconnected),
            message = getString(R.string.some_premium_features_may_not_work),
            okButtonText = getString(R.string.retry),
            cancelButtonText = getString(R.string.not_now),
            onOkClick =  {
                initSubscriptionFlow()
            }
        )
        ViewControll.safeShowOnce(showPopupDialog, supportFragmentManager, "ShowCustomPopupDialog")

    }


    /**
     * The message is filled with the plan name and expiry date. On OK, it hides any loader, shows
     * the restored animation, and then writes the activation. In the check_with_store "no" path,
     * these values come straight from the server with no store check.
     */
    private fun showRestoreSubscriptionPopup(planName: String, expiryDate: String, productId : String, purchaseToken: String){

        val showPopupDialog = ShowCustomPopupDialog(
            imageSource = ShowCustomPopupDialog.ImageSourceType.FromDrawable(R.drawable.icon_premium),
            title = getString(R.string.subscription_found),
            message = getString(R.string.restore_msg, planName, expiryDate),
            okButtonText = getString(R.string.restore),
            cancelButtonText = getString(R.string.not_now),
            onOkClick = {
                // Handle for restore activated subscription

                LoaderManager.hide(this)

                val response = getString(R.string.subscription_restored)
                val dialog = ProcessCompleteAnimationDialog(response) { dialog ->
                    dialog.dismiss()
                }
                ViewControll.safeShowOnce(dialog, supportFragmentManager, "ProcessCompleteAnimationDialog")
                setRestoreSubscriptionActivatedData(productId, expiryDate, purchaseToken)
            }

        )
        ViewControll.safeShowOnce(showPopupDialog, supportFragmentManager, "ShowCustomPopupDialog")

    }





}
