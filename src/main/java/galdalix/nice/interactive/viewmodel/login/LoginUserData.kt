/*
 * Jackson-bound model of a login response that ignores unknown JSON keys, with every field
 * defaulting to an empty string.
 */
package galdalix.nice.interactive.viewmodel.login

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls

/**
 * Nulls.AS_EMPTY turns an explicit JSON null into an empty string as well, so none of these fields
 * ever holds null after parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class LoginUserData(

    @JsonProperty("status")
    @JsonSetter(nulls = Nulls.AS_EMPTY)
    var status: String = "",

    @JsonProperty("wixuser")
    @JsonSetter(nulls = Nulls.AS_EMPTY)
    var wixuser: String = "",

    @JsonProperty("device_id")
    @JsonSetter(nulls = Nulls.AS_EMPTY)
    var device_id: String = "",

    @JsonProperty("username")
    @JsonSetter(nulls = Nulls.AS_EMPTY)
    var username: String = "",

    @JsonProperty("message")
    @JsonSetter(nulls = Nulls.AS_EMPTY)
    var message: String = ""

)
