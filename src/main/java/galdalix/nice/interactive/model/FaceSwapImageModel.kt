/*
 * Carries a Jackson-mapped response with image strings, their Int ids and a list of related theme
 * entries typed as NewHomeDataModel.LatestThemes, and is Serializable so it can be passed whole.
 */
package galdalix.nice.interactive.model

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable
import java.util.ArrayList

/**
 * The related list is read from the key spelled "reletaed_themes" and starts as an empty list
 * rather than null when that key is missing.
 */
data class FaceSwapImageModel(
    @JsonProperty("status")
    var status: String? = null,
    @JsonProperty("swap_image")
    var swapImage: String? = null,
    @JsonProperty("swap_image_id")
    var swapImageId: Int? = null,
    @JsonProperty("bg_removed_image")
    var bg_removed_image: String? = null,
    @JsonProperty("bg_remove_id")
    var bg_remove_id: Int? = null,
    @JsonProperty("reletaed_themes")
    var reletaed_themes: ArrayList<NewHomeDataModel.LatestThemes>? = arrayListOf(),


    ): Serializable
