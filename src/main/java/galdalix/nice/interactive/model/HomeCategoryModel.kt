/*
 * Jackson reads a JSON object's "categories" array into this list, which starts empty, of
 * Serializable category entries.
 */
package galdalix.nice.interactive.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class HomeCategoryModel(
    @JsonProperty("categories") var categories: ArrayList<Categories> = arrayListOf()
): Serializable{

    /**
     * Each field stays null when its JSON key is missing.
     */
    data class Categories(
        @JsonProperty("id") var id: String? = null,
        @JsonProperty("name") var name: String? = null,
        @JsonProperty("themesfor") var themesfor: String? = null
    ) : Serializable {

    }

}
