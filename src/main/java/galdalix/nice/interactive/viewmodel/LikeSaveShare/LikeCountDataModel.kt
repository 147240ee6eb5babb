/*
 * Holds a reply with a status text, a message, like and save counts and like and save status
 * integers, read from JSON by Jackson and marked Serializable for Java serialization.
 */
package galdalix.nice.interactive.viewmodel.LikeSaveShare

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls

import java.io.Serializable

/**
 * Unknown JSON keys are skipped instead of failing the read, and each setter turns an explicit
 * JSON null into the empty value, so status and message end up as an empty string.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class LikeCountDataModel(
    @JsonProperty("status")
    @JsonSetter(nulls = Nulls.AS_EMPTY)
    var status: String = "",

    @JsonProperty("message")
    @JsonSetter(nulls = Nulls.AS_EMPTY)
    var message: String = "",

    @JsonProperty("like_count")
    @JsonSetter(nulls = Nulls.AS_EMPTY)
    var like_count: Int = 0,

    @JsonProperty("saved_count")
    @JsonSetter(nulls = Nulls.AS_EMPTY)
    var saved_count: Int = 0,

    @JsonProperty("like_status")
    @JsonSetter(nulls = Nulls.AS_EMPTY)
    var like_status: Int = 0,

    @JsonProperty("save_status")
    @JsonSetter(nulls = Nulls.AS_EMPTY)
    var save_status: Int = 0,
) : Serializable
