/*
 * Jackson-mapped response for black-and-white to color conversion; each field stays null when its
 * JSON key is absent.
 */
package galdalix.nice.interactive.model

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class BlackWhiteToColorImageModel(
    @JsonProperty("status")
    var status: String? = null,
    @JsonProperty("b2c_path")
    var b2c_path: String? = null,
    @JsonProperty("bg_remove_id")
    var bg_remove_id: Int? = null,
) : Serializable
