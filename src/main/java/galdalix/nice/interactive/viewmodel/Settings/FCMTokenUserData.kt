/*
 * Jackson maps the guest FCM token reply into this Serializable model. Unknown JSON keys are
 * skipped, and a JSON null on any string field becomes "", so the string fields are never null.
 * Absent keys keep their Kotlin defaults. For example, {"status":"ok"} yields "" for the other
 * strings and a SwappingCount holding zeros and false. Only wix_user reads from a key with a
 * different spelling, "wixuser".
 */
package galdalix.nice.interactive.viewmodel.Settings

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class FCMTokenUserData(
    @JsonSetter(nulls = Nulls.AS_EMPTY) @JsonProperty("status") var status: String = "",
    @JsonSetter(nulls = Nulls.AS_EMPTY) @JsonProperty("wixuser") var wix_user: String = "",
    @JsonSetter(nulls = Nulls.AS_EMPTY) @JsonProperty("device_id") var device_id: String = "",
    @JsonSetter(nulls = Nulls.AS_EMPTY) @JsonProperty("fcm_token") var fcm_token: String = "",
    @JsonSetter(nulls = Nulls.AS_EMPTY) @JsonProperty("message") var message: String = "",
    @JsonSetter(nulls = Nulls.AS_EMPTY) @JsonProperty("lag") var lag: String = "",
    @JsonSetter(nulls = Nulls.AS_EMPTY) @JsonProperty("lat") var lat: String = "",
    @JsonSetter(nulls = Nulls.AS_EMPTY) @JsonProperty("country") var country: String = "",
    @JsonProperty("swapping_count") var swapping_count: SwappingCount = SwappingCount()
) : Serializable {
    /**
     * This class maps the nested "swapping_count" object. Missing keys leave dailyLimit, used_swap
     * and remaining_swap at 0 and isPremiumUser at false.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class SwappingCount(
        @JsonSetter(nulls = Nulls.AS_EMPTY)  @JsonProperty("dailyLimit") var dailyLimit: Int = 0,
        @JsonSetter(nulls = Nulls.AS_EMPTY)  @JsonProperty("used_swap") var used_swap: Int = 0,
        @JsonSetter(nulls = Nulls.AS_EMPTY)  @JsonProperty("remaining_swap") var remaining_swap: Int = 0,
        @JsonProperty("isPremiumUser") var isPremiumUser: Boolean = false
    ) : Serializable

}
