/*
 * Holds a JSON payload mapped by Jackson, where the property wix_user reads and writes the key
 * "wixuser" and each field stays null when its key is absent.
 */
package galdalix.nice.interactive.model

import com.fasterxml.jackson.annotation.JsonProperty

data class FCMTokenUserData(
    @JsonProperty("status") var status: String? = null,
    @JsonProperty("wixuser") var wix_user: String? = null,
    @JsonProperty("device_id") var device_id: String? = null,
    @JsonProperty("fcm_token") var fcm_token: String? = null,
    @JsonProperty("message") var message: String? = null,
)
