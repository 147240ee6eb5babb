/*
 * Models a paged list of saved themes as an outer wrapper whose single data field holds a title, a
 * type, page and theme counts, a page limit and the theme items. The item type comes from the
 * category themes model. Both classes skip unknown JSON keys and map JSON nulls to empty values.
 */
package galdalix.nice.interactive.viewmodel.LikeSaveShare

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls

import galdalix.nice.interactive.viewmodel.home.category.CategoryThemesDataModel

import java.io.Serializable
import java.util.ArrayList

/**
 * Unknown top-level keys are ignored, so the reply may carry fields besides data without breaking
 * deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class SavedThemesDataModel(

    @JsonProperty("data")
    @JsonSetter(nulls = Nulls.AS_EMPTY)
    var data : Data = Data(),
) : Serializable {

    /**
     * The JSON key page_counts is bound to pageCounts. Its default is 1, while the other counts
     * default to 0. A null items array becomes an empty ArrayList, so callers can loop over items
     * without a null check.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Data(

        @JsonProperty("title")
        @JsonSetter(nulls = Nulls.AS_EMPTY)
        var title : String = "",

        @JsonProperty("type")
        @JsonSetter(nulls = Nulls.AS_EMPTY)
        var type : String = "",

        @JsonProperty("page_counts")
        @JsonSetter(nulls = Nulls.AS_EMPTY)
        var pageCounts : Int = 1,

        @JsonProperty("themescount")
        @JsonSetter(nulls = Nulls.AS_EMPTY)
        var themescount : Int = 0,

        @JsonProperty("page_limit")
        @JsonSetter(nulls = Nulls.AS_EMPTY)
        var page_limit : Int = 0,

        @JsonProperty("items")
        @JsonSetter(nulls = Nulls.AS_EMPTY)
        var items : ArrayList<CategoryThemesDataModel.Items> = ArrayList()
        ) : Serializable
}
