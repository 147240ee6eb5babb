/*
 * Generic Jackson-mapped status and message response; either field stays null when absent.
 */
package galdalix.nice.interactive.model

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class CommonResponseModel(
    @JsonProperty("status")
    var status: String? = null,
    @JsonProperty("message")
    var message: String? = null
) : Serializable
