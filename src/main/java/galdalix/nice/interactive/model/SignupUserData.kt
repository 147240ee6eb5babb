/*
 * Signup reply from the server, read by Jackson: the JSON key wixuser fills wix_user, and missing
 * keys stay null.
 */
package galdalix.nice.interactive.model

import com.fasterxml.jackson.annotation.JsonProperty

data class SignupUserData(

    @JsonProperty("status")

    var status: String? = null,

    @JsonProperty("wixuser")

    var wix_user: String? = null,

    @JsonProperty("device_id")

    var device_id: String? = null,

    @JsonProperty("username")

    var username:String? = null,

    @JsonProperty("message")

    var message: String? = null,
)
