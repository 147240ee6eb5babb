/*
 * Describes the JSON shape of the AI tools response for Jackson. A root holds one Data object,
 * which holds two lists ("dynamic" and "static") of the same card type, Static. Every class skips
 * unknown JSON keys. The Nulls.AS_EMPTY setters turn a JSON null for the root object, or for any
 * card string, into an empty value instead of null.
 */
package galdalix.nice.interactive.viewmodel.home.aitool

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls
import java.io.Serializable

/**
 * Root type that getAIToolsData in AIToolsDataRepository passes as the class to parse into.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AIToolsDataModel(

    @JsonProperty("data")
    @JsonSetter(nulls = Nulls.AS_EMPTY)
    var data: Data = Data()

) : Serializable{

    /**
     * Both lists start empty, so a response missing either key yields an empty list.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Data(

        @JsonProperty("dynamic")
        var dynamic: ArrayList<Static> = ArrayList(),

        @JsonProperty("static")
        var static: ArrayList<Static> = ArrayList()

    ) : Serializable{

        /**
         * Shared element type for both the dynamic and the static list.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        data class Static(
            @JsonProperty("main_title")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var main_title: String = "",

            @JsonProperty("title")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var title: String = "",

            @JsonProperty("subtitle")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var subtitle: String = "",

            @JsonProperty("ctype")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var ctype: String = "",

            @JsonProperty("bg_image")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var bg_image: String = "",

            @JsonProperty("image_url")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var image_url: String = ""

        ) : Serializable

    }
}
