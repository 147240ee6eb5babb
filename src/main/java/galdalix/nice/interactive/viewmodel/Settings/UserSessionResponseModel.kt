/*
 * Holds a user session reply that Jackson reads from JSON: status, message and user_id strings,
 * plus a session_active flag. Nulls.AS_EMPTY turns a JSON null into "" for each string, and a
 * missing session_active stays false.
 */
package galdalix.nice.interactive.viewmodel.Settings

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * Keys not declared below are skipped instead of failing the parse. Serializable lets a whole
 * instance be passed along as one object.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class UserSessionResponseModel(

    @JsonProperty("status")
    @com.fasterxml.jackson.annotation.JsonSetter(
        nulls = com.fasterxml.jackson.annotation.Nulls.AS_EMPTY
    )
    var status: String = "",

    @JsonProperty("message")
    @com.fasterxml.jackson.annotation.JsonSetter(
        nulls = com.fasterxml.jackson.annotation.Nulls.AS_EMPTY
    )
    var message: String = "",

    @JsonProperty("user_id")
    @com.fasterxml.jackson.annotation.JsonSetter(
        nulls = com.fasterxml.jackson.annotation.Nulls.AS_EMPTY
    )
    var user_id: String = "",

    @JsonProperty("session_active")
    var session_active: Boolean = false

) : Serializable
