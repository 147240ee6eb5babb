package galdalix.nice.interactive.activity.ProFeature.Billing

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Subscriptions through Google Play Billing. A purchase is reported as successful only when Play
 * returns it in the PURCHASED state; every other outcome, a missing Play service included, is
 * reported as a failure.
 */
object BillingManager {

    private const val TAG = "BillingManager"

    private var billingClient: BillingClient? = null

    /**
     * The product details fetched last, by product id; the purchase flow and the renew date need
     * them.
     */
    private val productDetailsById = HashMap<String, ProductDetails>()

    /**
     * Callbacks of the purchase flow running now; Play answers it through onPurchasesUpdated.
     */
    private var pendingProductId: String? = null
    private var pendingOnResult: ((Boolean, String, String, Purchase) -> Unit)? = null
    private var pendingOnFailure: ((Int, String) -> Unit)? = null

    val isBillingClientReady: Boolean
        get() = billingClient?.isReady == true

    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases -> onPurchasesUpdated(billingResult, purchases) }

    /**
     * Connects to Play. onResult hears once: (true, false) when billing is ready, (false, true)
     * when the service disconnected, and (false, false) when setup failed, e.g. no Play account.
     */
    fun initBillingClient(activity: Activity, onResult: (isReady: Boolean, isDisconnect: Boolean) -> Unit) {
        if (isBillingClientReady) {
            onResult(true, false)
            return
        }
        val client = billingClient ?: BillingClient.newBuilder(activity.applicationContext)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
        billingClient = client

        var answered = false
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                Log.d(TAG, "Billing setup: ${billingResult.responseCode} ${billingResult.debugMessage}")
                if (answered) return
                answered = true
                onResult(billingResult.responseCode == BillingClient.BillingResponseCode.OK, false)
            }

            override fun onBillingServiceDisconnected() {
                Log.d(TAG, "Billing service disconnected")
                if (answered) return
                answered = true
                onResult(false, true)
            }
        })
    }

    /**
     * Looks up the subscription, then opens Play's purchase sheet. Problems before the sheet opens
     * go to onError; the sheet's outcome goes to onResult (purchased) or onFailure (cancelled or
     * failed).
     */
    fun purchaseSubscription(
        activity: Activity,
        productId: String,
        onError: (responseCode: Int, errorMessage: String) -> Unit,
        onResult: (isSuccess: Boolean, renewDate: String, orderId: String, purchase: Purchase) -> Unit,
        onFailure: (responseCode: Int, errorMessage: String) -> Unit
    ) {
        val client = billingClient
        if (client == null || !client.isReady) {
            onError(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "Billing service is not connected")
            return
        }
        // The details may arrive on a background thread; the callers' UI work is posted back.
        queryProductDetails(client, productId) { billingResult, productDetails ->
            val offerToken = productDetails?.subscriptionOfferDetails?.firstOrNull()?.offerToken
            if (productDetails == null || offerToken == null) {
                activity.runOnUiThread {
                    onError(billingResult.responseCode, "Subscription not found: ${billingResult.debugMessage}")
                }
                return@queryProductDetails
            }
            pendingProductId = productId
            pendingOnResult = onResult
            pendingOnFailure = onFailure

            val flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(
                    listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .setOfferToken(offerToken)
                            .build()
                    )
                )
                .build()
            activity.runOnUiThread {
                val launchResult = client.launchBillingFlow(activity, flowParams)
                if (launchResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    clearPendingPurchase()
                    onError(launchResult.responseCode, launchResult.debugMessage)
                }
            }
        }
    }

    private fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val onResult = pendingOnResult
        val onFailure = pendingOnFailure
        val productId = pendingProductId
        clearPendingPurchase()

        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            onFailure?.invoke(billingResult.responseCode, billingResult.debugMessage)
            return
        }
        val purchase = purchases?.firstOrNull { productId == null || it.products.contains(productId) }
        if (purchase == null || purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            // A pending payment is not a subscription yet.
            onFailure?.invoke(billingResult.responseCode, "The purchase is not completed")
            return
        }
        acknowledge(purchase)
        onResult?.invoke(
            true,
            getRenewDate(purchase, productDetailsById[productId]),
            purchase.orderId ?: "",
            purchase
        )
    }

    /**
     * Play refunds a subscription that is not acknowledged within three days.
     */
    private fun acknowledge(purchase: Purchase) {
        if (purchase.isAcknowledged) return
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        billingClient?.acknowledgePurchase(params) { result ->
            Log.d(TAG, "Acknowledge: ${result.responseCode} ${result.debugMessage}")
        }
    }

    private fun clearPendingPurchase() {
        pendingProductId = null
        pendingOnResult = null
        pendingOnFailure = null
    }

    /**
     * The store's formatted recurring price of the subscription, or null when billing is not
     * ready or the product is unknown. onPrice may run on a background thread.
     */
    fun queryProductDetailsOfSubscription(productId: String, onPrice: (price: String?) -> Unit) {
        val client = billingClient
        if (client == null || !client.isReady) {
            onPrice(null)
            return
        }
        queryProductDetails(client, productId) { _, productDetails ->
            val price = productDetails?.subscriptionOfferDetails?.firstOrNull()
                ?.pricingPhases?.pricingPhaseList?.lastOrNull()?.formattedPrice
            onPrice(price)
        }
    }

    private fun queryProductDetails(
        client: BillingClient,
        productId: String,
        onDetails: (BillingResult, ProductDetails?) -> Unit
    ) {
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(
                listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                )
            )
            .build()
        client.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
            val details = if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                productDetailsList.firstOrNull { it.productId == productId }
            } else null
            details?.let { productDetailsById[productId] = it }
            onDetails(billingResult, details)
        }
    }

    /**
     * Purchase time plus one billing period of the plan (e.g. P1M, P1Y), as "dd MMM yyyy". Without
     * the plan's details the purchase date itself is given.
     */
    private fun getRenewDate(purchase: Purchase, productDetails: ProductDetails?): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = purchase.purchaseTime
        val billingPeriod = productDetails?.subscriptionOfferDetails?.firstOrNull()
            ?.pricingPhases?.pricingPhaseList?.lastOrNull()?.billingPeriod ?: ""
        Regex("(\\d+)([YMWD])").findAll(billingPeriod).forEach { match ->
            val amount = match.groupValues[1].toInt()
            when (match.groupValues[2]) {
                "Y" -> calendar.add(Calendar.YEAR, amount)
                "M" -> calendar.add(Calendar.MONTH, amount)
                "W" -> calendar.add(Calendar.WEEK_OF_YEAR, amount)
                "D" -> calendar.add(Calendar.DAY_OF_YEAR, amount)
            }
        }
        return SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date(calendar.timeInMillis))
    }

    /**
     * Opens Play's subscription management page for this app.
     */
    fun openSubscriptionPage(activity: Activity) {
        val uri = Uri.parse("https://play.google.com/store/account/subscriptions?package=${activity.packageName}")
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
