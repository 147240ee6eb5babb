/*
 * Jackson binding model for a response holding a success flag, a message, a list of plans, a list
 * of media entries and one subscription record. JSON is bound through the @JsonProperty keys, so
 * Kotlin names such as wixUser or formatted_start_dateokhttp can change without affecting the
 * mapping. Every constructor parameter has a default, so Kotlin also emits a no-argument
 * constructor that Jackson can use. Fields absent from the JSON keep those defaults. Each class is
 * Serializable, so the whole object graph can go through Java serialization.
 */
package galdalix.nice.interactive.viewmodel.ProPlan

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls
import java.io.Serializable
import java.util.ArrayList

/**
 * Unknown keys are skipped instead of failing the read, so new server fields do not break parsing.
 * With Nulls.AS_EMPTY, an explicit JSON null becomes an empty value: an empty string for String
 * fields and an empty list for the lists. Callers therefore test for emptiness rather than null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ProSubscriptionDataModel(

    @JsonProperty("status")
    @JsonSetter(nulls = Nulls.AS_EMPTY) var status: Boolean = false,

    @JsonProperty("message")
    @JsonSetter(nulls = Nulls.AS_EMPTY) var message: String = "",

    @JsonProperty("data")
    @JsonSetter(nulls = Nulls.AS_EMPTY) var data: ArrayList<Data> = ArrayList(),

    @JsonProperty("media")
    @JsonSetter(nulls = Nulls.AS_EMPTY) var media: ArrayList<Media> = ArrayList(),
    @JsonProperty("subscription_data")
    @JsonSetter(nulls = Nulls.AS_EMPTY) var subscription_data: SubscriptionDetails = SubscriptionDetails()
) : Serializable {

    /**
     * One plan entry from the "data" array. Price, discount and dates all stay as raw strings, so
     * any numeric or date parsing is left to the code reading them. An absent "description" yields
     * an empty list, not null.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Data(
        @JsonProperty("id")
        @JsonSetter(nulls = Nulls.AS_EMPTY) var id: String = "",

        @JsonProperty("plan_name")
        @JsonSetter(nulls = Nulls.AS_EMPTY) var plan_name: String = "",

        @JsonProperty("description")
        @JsonSetter(nulls = Nulls.AS_EMPTY) var description: ArrayList<String> = ArrayList(),

        @JsonProperty("price")
        @JsonSetter(nulls = Nulls.AS_EMPTY) var price: String = "",

        @JsonProperty("discount_percentage")
        @JsonSetter(nulls = Nulls.AS_EMPTY) var discount_percentage: String = "",

        @JsonProperty("created_at")
        @JsonSetter(nulls = Nulls.AS_EMPTY) var created_at: String = "",

        @JsonProperty("updated_at")
        @JsonSetter(nulls = Nulls.AS_EMPTY) var updated_at: String = "",

        @JsonProperty("product_id")
        @JsonSetter(nulls = Nulls.AS_EMPTY) var product_id: String = "",
        @JsonProperty("renew_date")
        @JsonSetter(nulls = Nulls.AS_EMPTY) var renew_date: String = "",

        @JsonProperty("plan_title")
        @JsonSetter(nulls = Nulls.AS_EMPTY) var plan_title: String = "",
        @JsonProperty("expiry_date")
        @JsonSetter(nulls = Nulls.AS_EMPTY) var expiry_date: String = ""
    ) : Serializable

    /**
     * One entry from the "media" array. Every field is a string, and one missing from the JSON
     * stays "".
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Media(
        @JsonProperty("id")
        @JsonSetter(nulls = Nulls.AS_EMPTY) var id: String = "",

        @JsonProperty("file_type")
        @JsonSetter(nulls = Nulls.AS_EMPTY) var file_type: String = "",

        @JsonProperty("full_path")
        @JsonSetter(nulls = Nulls.AS_EMPTY) var full_path: String = "",

        @JsonProperty("preview")
        @JsonSetter(nulls = Nulls.AS_EMPTY) var preview: String = "",
        @JsonProperty("ctype")
        @JsonSetter(nulls = Nulls.AS_EMPTY) var ctype: String = ""
    ) : Serializable

    @JsonIgnoreProperties(ignoreUnknown = true)
    data class SubscriptionDetails(
        @JsonProperty("id")
        @JsonSetter(nulls = Nulls.AS_EMPTY) var id: String = "",

        @JsonProperty("wix_user")
        @JsonSetter(nulls = Nulls.AS_EMPTY) var wixUser: String = "",

        @JsonProperty("plan_name")
        @JsonSetter(nulls = Nulls.AS_EMPTY) var planName: String = "",

        @JsonProperty("product_id")
        @JsonSetter(nulls = Nulls.AS_EMPTY) var productId: String = "",

        @JsonProperty("start_date")
        @JsonSetter(nulls = Nulls.AS_EMPTY) var startDate: String = "",

        @JsonProperty("end_date")
        @JsonSetter(nulls = Nulls.AS_EMPTY) var endDate: String = "",

        @JsonProperty("payment_status")
        @JsonSetter(nulls = Nulls.AS_EMPTY) var paymentStatus: String = "",

        @JsonProperty("payment_amount")
        @JsonSetter(nulls = Nulls.AS_EMPTY) var paymentAmount: String = "",

        @JsonProperty("currency")
        @JsonSetter(nulls = Nulls.AS_EMPTY) var currency: String = "",

        @JsonProperty("purchase_token")
        @JsonSetter(nulls = Nulls.AS_EMPTY) var purchaseToken: String = "",

        @JsonProperty("purchase_state")
        @JsonSetter(nulls = Nulls.AS_EMPTY) var purchaseState: String = "",

        @JsonProperty("order_id")
        @JsonSetter(nulls = Nulls.AS_EMPTY) var orderId: String = "",

        @JsonProperty("created_at")
        @JsonSetter(nulls = Nulls.AS_EMPTY) var createdAt: String = "",

        @JsonProperty("status")
        @JsonSetter(nulls = Nulls.AS_EMPTY) var status: String = "",

        @JsonProperty("error_message")
        @JsonSetter(nulls = Nulls.AS_EMPTY) var errorMessage: String = "",

        @JsonProperty("check_with_store")
        @JsonSetter(nulls = Nulls.AS_EMPTY) var check_with_store: String = "",

        @JsonProperty("formatted_start_date")
        @JsonSetter(nulls = Nulls.AS_EMPTY) var formatted_start_dateokhttp: String = ""
    ) : Serializable
}
