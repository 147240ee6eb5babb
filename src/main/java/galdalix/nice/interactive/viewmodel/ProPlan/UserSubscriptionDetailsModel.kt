/*
 * Holds the parsed result of a subscription-details call: an HTTP code, status and error text,
 * plus a nested Response with the subscription's timing, price, renewal and order fields. Jackson
 * fills both classes from JSON, and both implement Serializable so the whole object can be written
 * with Java serialization.
 */
package galdalix.nice.interactive.viewmodel.ProPlan

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls
import java.io.Serializable

/**
 * Keys not declared here are skipped instead of failing the parse. A missing key keeps the
 * constructor default, and Nulls.AS_EMPTY turns an explicit JSON null into the type's empty value
 * rather than null, so the non-null Kotlin fields stay non-null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class UserSubscriptionDetailsModel(
    @JsonSetter(nulls = Nulls.AS_EMPTY) @JsonProperty("http_code") var http_code: Int = 0,
    @JsonSetter(nulls = Nulls.AS_EMPTY) @JsonProperty("status") var status: String = "",
    @JsonSetter(nulls = Nulls.AS_EMPTY) @JsonProperty("error") var error: String = "",
    @JsonSetter(nulls = Nulls.AS_EMPTY) @JsonProperty("response") var response: Response = Response()
) : Serializable {

    /**
     * Times and price micros stay strings, as sent. purchaseType and paymentState default to -1,
     * so a missing key reads -1. cancelReason and acknowledgementState default to 0, so a missing
     * key there looks the same as a sent 0.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Response(
        @JsonSetter(nulls = Nulls.AS_EMPTY) @JsonProperty("startTimeMillis") var startTimeMillis: String = "",
        @JsonSetter(nulls = Nulls.AS_EMPTY) @JsonProperty("expiryTimeMillis") var expiryTimeMillis: String = "",
        @JsonSetter(nulls = Nulls.AS_EMPTY) @JsonProperty("autoRenewing") var autoRenewing: Boolean = false,
        @JsonSetter(nulls = Nulls.AS_EMPTY) @JsonProperty("priceCurrencyCode") var priceCurrencyCode: String = "",
        @JsonSetter(nulls = Nulls.AS_EMPTY) @JsonProperty("priceAmountMicros") var priceAmountMicros: String = "",
        @JsonSetter(nulls = Nulls.AS_EMPTY) @JsonProperty("countryCode") var countryCode: String = "",
        @JsonSetter(nulls = Nulls.AS_EMPTY) @JsonProperty("developerPayload") var developerPayload: String = "",
        @JsonSetter(nulls = Nulls.AS_EMPTY) @JsonProperty("cancelReason") var cancelReason: Int = 0,
        @JsonSetter(nulls = Nulls.AS_EMPTY) @JsonProperty("userCancellationTimeMillis") var userCancellationTimeMillis: String = "",
        @JsonSetter(nulls = Nulls.AS_EMPTY) @JsonProperty("orderId") var orderId: String = "",
        @JsonSetter(nulls = Nulls.AS_EMPTY) @JsonProperty("purchaseType") var purchaseType: Int = -1,
        @JsonSetter(nulls = Nulls.AS_EMPTY) @JsonProperty("paymentState") var paymentState: Int = -1,
        @JsonSetter(nulls = Nulls.AS_EMPTY) @JsonProperty("acknowledgementState") var acknowledgementState: Int = 0,
        @JsonSetter(nulls = Nulls.AS_EMPTY) @JsonProperty("kind") var kind: String = "",
        @JsonSetter(nulls = Nulls.AS_EMPTY) @JsonProperty("priceFormatted") var priceFormatted: String = "",
        @JsonSetter(nulls = Nulls.AS_EMPTY) @JsonProperty("linkedPurchaseToken") var linkedPurchaseToken: String = "",
        @JsonSetter(nulls = Nulls.AS_EMPTY) @JsonProperty("startDateFormatted") var startDateFormatted: String = "",
        @JsonSetter(nulls = Nulls.AS_EMPTY) @JsonProperty("expiryDateFormatted") var expiryDateFormatted: String = "",
    ) : Serializable
}
