/*
 * Sends Firebase Analytics events, each built as a Bundle and logged through
 * FirebaseAnalytics.getInstance on the caller's Context. The two category loggers share one
 * parameter layout, skip empty strings, and add a user tier derived from PrefManager's pro-plan
 * flag. Billing errors are also written to Logcat before being sent. Subscription details are
 * copied field by field with no filtering.
 */
package galdalix.nice.interactive.utils

import android.content.Context
import android.os.Bundle
import android.util.Log

import com.google.firebase.analytics.FirebaseAnalytics

import galdalix.nice.interactive.viewmodel.ProPlan.SubscriptionPlanDetails

object FirebaseAppAnalytics {

        /**
         * Builds the "category_viewed_most" event. Each string argument is added only when it is
         * non-empty, so passing themeType "" leaves theme_type out of the bundle.
         */
        fun logMostCategoryScrollEvent(context: Context, categoryName: String,catrgoryId:String,themeType:String,themesFor:String) {

            // The tier is computed on every call, so a change to the stored flag affects the next
            // event without needing a restart.
            val userType= if(PrefManager.getBoolean(AppConstant.IS_PRO_PLAN_ACTIVATE)) "Premium" else "Free"

            // Create a Bundle to store parameters
            val bundle = Bundle().apply {
                if(categoryName.length>0)
                    putString("category_name", categoryName)
                if(catrgoryId.length>0)
                    putString("category_id", catrgoryId)
                if(themeType.length>0)
                    putString("theme_type", themeType)
                if(themesFor.length>0)
                    putString("theme_for", themesFor)
                // userType is always "Premium" or "Free", so this check always passes and
                // user_type is present in every event.
                if(userType.length>0)
                    putString("user_type", userType)
            }

            FirebaseAnalytics.getInstance(context).logEvent("category_viewed_most", bundle)
        }

        /**
         * Builds the same bundle as logMostCategoryScrollEvent and differs only in the event name
         * "face_swap_analytics". Edit the two methods together to keep their parameters in step.
         */
        fun logFaceSwapScrollEvent(context: Context, categoryName: String,catrgoryId:String,themeType:String,themesFor:String) {

            val userType= if(PrefManager.getBoolean(AppConstant.IS_PRO_PLAN_ACTIVATE)) "Premium" else "Free"

            // Create a Bundle to store parameters
            val bundle = Bundle().apply {
                if(categoryName.length>0)
                    putString("category_name", categoryName)
                if(catrgoryId.length>0)
                    putString("category_id", catrgoryId)
                if(themeType.length>0)
                    putString("theme_type", themeType)
                if(themesFor.length>0)
                    putString("theme_for", themesFor)
                if(userType.length>0)
                    putString("user_type", userType)
            }

            FirebaseAnalytics.getInstance(context).logEvent("face_swap_analytics", bundle)
        }

        // Helper function to report billing errors
        fun reportBillingError(context: Context,code: Int, message: String) {

            // Log error
            Log.e("BillingError", "Code: $code, Message: $message")

            // Send analytics event
            val bundle = Bundle().apply {
                // The code goes in as an int parameter, not a string. The message is not checked,
                // so an empty message is still sent.
                putInt("billing_error_code", code)
                putString("billing_error_message", message)
            }

            FirebaseAnalytics.getInstance(context).logEvent("billing_error", bundle)
        }

         /**
          * Copies eight fields of SubscriptionPlanDetails into the bundle as strings. Unlike the
          * category loggers, it has no emptiness checks, so blank fields are sent as they are.
          */
         fun logSubscriptionUserDetails(context: Context, subscriptionPlanDetails: SubscriptionPlanDetails) {

            val bundle = Bundle().apply {
                putString("wix_user", subscriptionPlanDetails.wix_user)
                putString("plan_name", subscriptionPlanDetails.plan_name)
                putString("product_id", subscriptionPlanDetails.product_id)
                putString("start_date", subscriptionPlanDetails.start_date)
                putString("end_date", subscriptionPlanDetails.end_date)
                putString("purchase_token", subscriptionPlanDetails.purchase_token)
                putString("order_id", subscriptionPlanDetails.order_id)
                putString("payment_amount", subscriptionPlanDetails.payment_amount)
            }

        // All eight values are sent as one "user_subscription_plan_details" event rather than as
        // separate events.
        FirebaseAnalytics.getInstance(context).logEvent("user_subscription_plan_details", bundle)
        }

}
