/*
 * Maps a dashboard JSON payload onto nested serializable classes with Jackson: a list of main
 * categories, each carrying its own list of concatenated images. Each @JsonProperty names the JSON
 * key a property binds to, so the Kotlin names may differ from the keys.
 */
package galdalix.nice.interactive.model

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class DashBoardDataModel(
    @JsonProperty("main_categories")
    var mainCategories: ArrayList<MainCategories> = arrayListOf()
) : Serializable {
    /**
     * Every parameter has a default, so Kotlin also generates a no-argument constructor; scalars
     * start null and the image list starts empty.
     */
    data class MainCategories(

        @JsonProperty("cid")
        var cid: Int? = null,

        @JsonProperty("cname")
        var cname: String? = null,

        @JsonProperty("ctype")
        var ctype: String? = null,

        @JsonProperty("title1")
        var title1: String? = null,

        @JsonProperty("title2")
        var title2: String? = null,

        @JsonProperty("concatenated_images")
        var concatenatedImages: ArrayList<ConcatenatedImages> = arrayListOf()

    ) : Serializable {
        /**
         * album_id and category_id keep their JSON spelling, unlike fullPath and fileType.
         */
        data class ConcatenatedImages(

            @JsonProperty("id")
            var id: String? = null,

            @JsonProperty("full_path")
            var fullPath: String? = null,

            @JsonProperty("file_type")
            var fileType: String? = null,

            @JsonProperty("themesfor")
            var themesfor: String? = null,

            @JsonProperty("album_id")
            var album_id: String? = null,

            @JsonProperty("title")
            var title: String? = null,

            @JsonProperty("category_id")
            var category_id: String? = null

        ) : Serializable
    }
}
