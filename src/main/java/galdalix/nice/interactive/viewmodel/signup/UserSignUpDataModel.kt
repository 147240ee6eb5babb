/*
 * Holds the account fields returned by the sign-up, sign-in and social sign-in requests, filled by
 * Jackson from the response JSON. Because it implements Serializable, an instance can be written
 * with Java serialization.
 */
package galdalix.nice.interactive.viewmodel.signup

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls

import java.io.Serializable

/**
 * Unknown JSON keys are skipped instead of failing the read. Each Nulls.AS_EMPTY setter turns an
 * explicit JSON null into an empty string, so every property stays a non-null String. All fields
 * are var, so they can be changed after parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class UserSignUpDataModel(
    @JsonProperty("status")
    @JsonSetter(nulls = Nulls.AS_EMPTY)
    var status: String = "",

    @JsonProperty("wix_user")
    @JsonSetter(nulls = Nulls.AS_EMPTY)
    var wix_user: String = "",

    @JsonProperty("username")
    @JsonSetter(nulls = Nulls.AS_EMPTY)
    var username: String = "",

    @JsonProperty("useremail")
    @JsonSetter(nulls = Nulls.AS_EMPTY)
    var useremail: String = "",

    @JsonProperty("message")
    @JsonSetter(nulls = Nulls.AS_EMPTY)
    var message: String = "",


    @JsonProperty("api_key")
    @JsonSetter(nulls = Nulls.AS_EMPTY)
    var api_key: String = "",

    @JsonProperty("social_id")
    @JsonSetter(nulls = Nulls.AS_EMPTY)
    var social_id: String = "",

    @JsonProperty("device_id")
    @JsonSetter(nulls = Nulls.AS_EMPTY)
    var device_id: String = ""
) : Serializable
