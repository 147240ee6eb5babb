/*
 * Models a home-category JSON response for Jackson: a status and message plus five lists that all
 * share the Categories element type, each of which nests a list of Themesfor entries. Every level
 * ignores unknown keys, and a JSON null for a string or list field becomes an empty string or
 * empty list rather than null. Keys that are absent keep the Kotlin defaults. Because every
 * constructor parameter has a default, Kotlin also generates a no-argument constructor, which
 * Jackson can use before it sets the mutable properties.
 */
package galdalix.nice.interactive.viewmodel.home.category

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls
import java.io.Serializable

/**
 * The five lists share one element type, so they all parse the same fields; which list an entry
 * lands in depends only on the JSON key it came from.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class HomeCategoryModel(
    @JsonSetter(nulls = Nulls.AS_EMPTY)
    @JsonProperty("status")
    var status: String = "",

    @JsonSetter(nulls = Nulls.AS_EMPTY)
    @JsonProperty("message")
    var message: String = "",

    @JsonSetter(nulls = Nulls.AS_EMPTY)
    @JsonProperty("categories")
    var categories: ArrayList<Categories> = ArrayList(),

    @JsonSetter(nulls = Nulls.AS_EMPTY)
    @JsonProperty("categoriesallgif")
    var categoriesallgif: ArrayList<Categories> = ArrayList(),

    @JsonSetter(nulls = Nulls.AS_EMPTY)
    @JsonProperty("categoriesallcouple_video")
    var categoriesallcouple_video: ArrayList<Categories> = ArrayList(),

    @JsonSetter(nulls = Nulls.AS_EMPTY)
    @JsonProperty("all_video")
    var all_video: ArrayList<Categories> = ArrayList(),

    @JsonSetter(nulls = Nulls.AS_EMPTY)
    @JsonProperty("categoriesallstickers")
    var categoriesallstickers: ArrayList<Categories> = ArrayList(),
) : Serializable {
    /**
     * album_count is kept as a string while pages_count and status are integers, so any code that
     * counts or compares them must handle the two types differently.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Categories(
        @JsonSetter(nulls = Nulls.AS_EMPTY)
        @JsonProperty("id")
        var id: String = "",

        @JsonSetter(nulls = Nulls.AS_EMPTY)
        @JsonProperty("name")
        var name: String = "",

        @JsonSetter(nulls = Nulls.AS_EMPTY)
        @JsonProperty("themesfor")
        var themesfor: ArrayList<Themesfor> = ArrayList(),

        @JsonSetter(nulls = Nulls.AS_EMPTY)
        @JsonProperty("album_count")
        var album_count: String = "",

        @JsonSetter(nulls = Nulls.AS_EMPTY)
        @JsonProperty("pages_count")
        var pages_count: Int = 0,

        @JsonSetter(nulls = Nulls.AS_EMPTY)
        @JsonProperty("ctype")
        var ctype: String = "",

        @JsonSetter(nulls = Nulls.AS_EMPTY)
        @JsonProperty("status")
        var status: Int = 0,
    ) : Serializable {
        @JsonIgnoreProperties(ignoreUnknown = true)
        data class Themesfor(
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            @JsonProperty("theme")
            var theme: String = "",

            @JsonSetter(nulls = Nulls.AS_EMPTY)
            @JsonProperty("pages_count")
            var pagesCount: Int = 0,

            ) : Serializable
    }
}
