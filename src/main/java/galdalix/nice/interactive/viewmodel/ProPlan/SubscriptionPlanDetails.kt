/*
 * Serializable record of one subscription purchase. Every field has a default, either empty or -1
 * for purchase_state, so it can be built with no arguments.
 */
package galdalix.nice.interactive.viewmodel.ProPlan

import java.io.Serializable

data class SubscriptionPlanDetails(
    var wix_user: String = "",
    var plan_name: String = "",
    var product_id: String = "",
    var start_date: String = "",
    var end_date: String = "",
    var payment_status: String = "",
    var payment_amount: String = "",
    var currency: String = "",
    var purchase_token: String = "",
    var purchase_state: Int = -1,
    var order_id: String = "",
) : Serializable
