/*
 * Maps a generic server reply with status, message and active_duration. Unknown JSON fields are
 * ignored, and a null status or message becomes an empty string.
 */
package galdalix.nice.interactive.viewmodel.profile

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class CommonResponseModel(
    @JsonProperty("status")
    @JsonSetter(nulls = Nulls.AS_EMPTY)
    var status: String = "",
    @JsonProperty("message")
    @JsonSetter(nulls = Nulls.AS_EMPTY)
    var message: String = "",
    @JsonProperty("active_duration")
    var active_duration: Boolean = false,
) : Serializable
