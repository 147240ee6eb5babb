/*
 * Maps a Jackson response with a Boolean status, a category and a title, plus two lists of
 * background entries that share the nested Freebgs type.
 */
package galdalix.nice.interactive.model

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable
import java.util.ArrayList

/**
 * Both lists start empty when their keys are missing, unlike the nullable scalar fields.
 */
data class GetImageBackgroundModel(
    @JsonProperty("status")
    var status: Boolean? = null,
    @JsonProperty("category")
    var category: String? = null,
    @JsonProperty("title")
    var title: String? = null,
    @JsonProperty("freebgs")
    var freebgs: ArrayList<Freebgs> = arrayListOf(),
    @JsonProperty("premiumbgs")
    var premiumbgs: ArrayList<Freebgs> = arrayListOf(),
) : Serializable {

    /**
     * Serves both the free and the premium lists, with Name keeping its capitalised JSON key and
     * bg_type mapping to bgType.
     */
    data class Freebgs(
        @JsonProperty("fullpath")
        var fullpath: String? = null,
        @JsonProperty("Name")
        var Name: String? = null,
        @JsonProperty("bg_type")
        var bgType: String? = null,
    ) : Serializable
}
