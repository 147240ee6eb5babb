/*
 * Maps a JSON response body onto Kotlin objects with Jackson: a status and message, a list of home
 * categories, two theme-item lists and several count fields kept as strings, so callers must parse
 * any numbers themselves. HomeCategory nests inside the response, and each category carries its
 * own list of Items. Both classes implement Serializable, but Java serialization of an instance
 * only succeeds if Items is serializable too.
 */
package galdalix.nice.interactive.viewmodel.home.faceSwapBottomTab

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls

import galdalix.nice.interactive.viewmodel.home.category.CategoryThemesDataModel.Items

import java.io.Serializable

/**
 * Unknown JSON keys are skipped, a missing key leaves the Kotlin default, and an explicit JSON
 * null becomes "" or an empty list, so no field here is ever null after parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class FaceSwapDataModel(
    @JsonProperty("status")
    @JsonSetter(nulls = Nulls.AS_EMPTY)
    var status: String = "",

    @JsonProperty("message")
    @JsonSetter(nulls = Nulls.AS_EMPTY)
    var message: String = "",
    @JsonProperty("home_category")
    @JsonSetter(nulls = Nulls.AS_EMPTY)
    var home_category: ArrayList<HomeCategory> = arrayListOf(),
    @JsonProperty("all_themes")
    @JsonSetter(nulls = Nulls.AS_EMPTY)
    var all_themes: ArrayList<Items> = arrayListOf(),

    @JsonProperty("data")
    @JsonSetter( nulls = Nulls.AS_EMPTY)
    var data:ArrayList<Items> = arrayListOf(),
    @JsonProperty("post_count")
    @JsonSetter(nulls = Nulls.AS_EMPTY)
    var post_count: String = "",
    @JsonProperty("p_type")
    @JsonSetter(nulls = Nulls.AS_EMPTY)
    var p_type: String = "",

    @JsonProperty("themescount")
    @JsonSetter(nulls = Nulls.AS_EMPTY)
    var themescount: String = "",

    ) : Serializable {
    /**
     * Each element of home_category is one of these; concatenated_images is the only key whose
     * Kotlin property name differs, landing in concatenatedImageList, and it follows the same
     * null-to-empty rule as the outer fields.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class HomeCategory(
        @JsonProperty("cid")
        @JsonSetter(nulls = Nulls.AS_EMPTY)
        var cid: String = "",
        @JsonProperty("cname")
        @JsonSetter(nulls = Nulls.AS_EMPTY)
        var cname: String = "",
        @JsonProperty("home_count")
        @JsonSetter(nulls = Nulls.AS_EMPTY)
        var home_count: String = "",

        @JsonProperty("ai_title")
        @JsonSetter(nulls = Nulls.AS_EMPTY)
        var ai_title: String = "",
        @JsonProperty("tab_type")
        @JsonSetter(nulls = Nulls.AS_EMPTY)
        var tab_type: String = "",
        @JsonProperty("ctype")
        @JsonSetter(nulls = Nulls.AS_EMPTY)
        var ctype: String = "",

        @JsonProperty("pages_count")
        @JsonSetter(nulls = Nulls.AS_EMPTY)
        var pages_count: String = "",

        @JsonProperty("concatenated_images")
        @JsonSetter(nulls = Nulls.AS_EMPTY)
        var concatenatedImageList: ArrayList<Items> = arrayListOf(),

        ) : Serializable
}
