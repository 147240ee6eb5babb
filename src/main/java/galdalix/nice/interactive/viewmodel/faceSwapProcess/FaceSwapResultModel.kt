/*
 * Holds the reply that Jackson parses for every face-swap request: status, message, the swap image
 * string and its id, and a list of CategoryThemesDataModel.Items. Null strings and a null list
 * become empty through AS_EMPTY. swapImageId has no such setter, so it is 0 when the key is
 * missing and null when the JSON sends null.
 */
package galdalix.nice.interactive.viewmodel.faceSwapProcess

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import galdalix.nice.interactive.viewmodel.home.category.CategoryThemesDataModel
import java.io.Serializable
import java.util.ArrayList

/**
 * Unknown keys are ignored. Serializable lets the whole result, list included, be handed on as one
 * object.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class FaceSwapResultModel(

    @JsonProperty("status")
    @com.fasterxml.jackson.annotation.JsonSetter(
        nulls = com.fasterxml.jackson.annotation.Nulls.AS_EMPTY
    )
    var status: String = "",

    @JsonProperty("swap_image")
    @com.fasterxml.jackson.annotation.JsonSetter(
        nulls = com.fasterxml.jackson.annotation.Nulls.AS_EMPTY
    )
    var swapImage: String = "",

    @JsonProperty("swap_image_id")
    var swapImageId: Int? = 0,

    @JsonProperty("reletaed_themes")
    @com.fasterxml.jackson.annotation.JsonSetter(
        nulls = com.fasterxml.jackson.annotation.Nulls.AS_EMPTY
    )
    var reletaed_themes: ArrayList<CategoryThemesDataModel.Items> = arrayListOf(),

    @JsonProperty("message")
    @com.fasterxml.jackson.annotation.JsonSetter(
        nulls = com.fasterxml.jackson.annotation.Nulls.AS_EMPTY
    )
    var message: String = "",

    ) : Serializable
