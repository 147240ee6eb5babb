/*
 * Holds a JSON reply whose "data" array becomes a list of CategoryThemesDataModel.Items. Unknown
 * fields are ignored, and a null "data" becomes an empty list instead of null.
 */
package galdalix.nice.interactive.viewmodel.others

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls

import galdalix.nice.interactive.viewmodel.home.category.CategoryThemesDataModel

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class GetThemeData(
    @JsonProperty("data")
    @JsonSetter(nulls = Nulls.AS_EMPTY)
    var data: ArrayList<CategoryThemesDataModel.Items> = ArrayList()
) : Serializable
