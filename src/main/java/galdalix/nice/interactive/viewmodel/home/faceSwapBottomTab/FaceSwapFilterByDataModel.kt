/*
 * Maps a JSON response of face-swap filter sections onto Kotlin objects through Jackson
 * annotations. The top-level object holds a list of sections, and each section carries its own
 * metadata, a list of theme groupings and a list of items. Every class skips unknown keys and maps
 * a JSON null to an empty value on its String and list properties rather than storing null. Every
 * class here implements java.io.Serializable, so a parsed graph can be written with Java
 * serialization as long as the referenced item type also supports it.
 */
package galdalix.nice.interactive.viewmodel.home.faceSwapBottomTab

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls
import galdalix.nice.interactive.viewmodel.home.category.CategoryThemesDataModel
import java.io.Serializable

/**
 * Root wrapper read from the key "data". Because every constructor parameter has a default, the
 * class also gets a no-argument constructor. So a response with no "data" key, or with "data":
 * null, still gives an empty list. Callers can iterate it without a null check. Extra top-level
 * keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class FaceSwapFilterByDataModel(
    @JsonProperty("data")
    @JsonSetter(nulls = Nulls.AS_EMPTY)
    var data: ArrayList<Data> = ArrayList()
) : Serializable {

    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Data(
        @JsonProperty("title")
        @JsonSetter(nulls = Nulls.AS_EMPTY)
        var title: String = "",
        @JsonProperty("type")
        @JsonSetter(nulls = Nulls.AS_EMPTY)
        var type: String = "",
        @JsonProperty("data_type")
        @JsonSetter(nulls = Nulls.AS_EMPTY)
        var data_type: String = "",
        @JsonProperty("tab_type")
        @JsonSetter(nulls = Nulls.AS_EMPTY)
        var tab_type: String = "",
        @JsonProperty("themescount")
        @JsonSetter(nulls = Nulls.AS_EMPTY)
        var themescount: Int = 0,
        @JsonProperty("ctype")
        @JsonSetter(nulls = Nulls.AS_EMPTY)
        var ctype: String = "",
        @JsonProperty("themesFor")
        @JsonSetter(nulls = Nulls.AS_EMPTY)
        var themesForList: ArrayList<ThemesFor> = ArrayList(),
        @JsonProperty("items")
        @JsonSetter(nulls = Nulls.AS_EMPTY)
        var items: ArrayList<CategoryThemesDataModel.Items> = ArrayList(),
        @JsonProperty("page_counts")
        @JsonSetter(nulls = Nulls.AS_EMPTY)
        var pageCounts: Int = 1,
    ) : Serializable {

        /**
         * Flat record of file, image, web-story and category fields, all read as strings even
         * where the JSON values look numeric, such as sizes, widths and hits. image_type is
         * declared nullable in Kotlin, but its null setting still turns a JSON null into an empty
         * string. A null can only reach it when code sets the property directly. The keys
         * "themesfor" and "type" are lowercase here, unlike the camelCase "themesFor" key on the
         * section.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        data class Items(
            @JsonProperty("id")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var id: String = "",
            @JsonProperty("album_id")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var album_id: String = "",
            @JsonProperty("title")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var title: String = "",
            @JsonProperty("file_name")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var file_name: String = "",
            @JsonProperty("file_type")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var file_type: String = "",
            @JsonProperty("file_path")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var file_path: String = "",
            @JsonProperty("full_path")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var full_path: String = "",
            @JsonProperty("orig_name")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var orig_name: String = "",
            @JsonProperty("client_name")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var client_name: String = "",
            @JsonProperty("raw_name")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var raw_name: String = "",
            @JsonProperty("file_ext")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var file_ext: String = "",
            @JsonProperty("file_size")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var file_size: String = "",
            @JsonProperty("created_at")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var created_at: String = "",
            @JsonProperty("is_image")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var is_image: String = "",
            @JsonProperty("image_width")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var image_width: String = "",
            @JsonProperty("image_height")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var image_height: String = "",

            @JsonProperty("image_type")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var image_type: String? = "",

            @JsonProperty("image_size_str")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var image_size_str: String = "",
            @JsonProperty("image_title")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var image_title: String = "",
            @JsonProperty("image_description")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var image_description: String = "",
            @JsonProperty("hits")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var hits: String = "",
            @JsonProperty("preview")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var preview: String = "",
            @JsonProperty("image_updated_at")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var image_updated_at: String = "",
            @JsonProperty("web_story_id")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var web_story_id: String = "",
            @JsonProperty("web_story_title")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var web_story_title: String = "",
            @JsonProperty("extracted_id")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var extracted_id: String = "",
            @JsonProperty("visibility")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var visibility: String = "",
            @JsonProperty("status")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var status: String = "",
            @JsonProperty("web_story_created_at")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var web_story_created_at: String = "",
            @JsonProperty("modified_date")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var modified_date: String = "",
            @JsonProperty("themesfor")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var themesfor: String = "",
            @JsonProperty("video_category_name")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var video_category_name: String = "",
            @JsonProperty("video_language")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var video_language: String = "",
            @JsonProperty("category_id")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var category_id: String = "",
            @JsonProperty("category_name")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var category_name: String = "",

            @JsonProperty("prolink")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var prolink: String = "",


            @JsonProperty("embedded_type")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var embedded_type: String = "",

            @JsonProperty("embedded_source")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var embedded_source: String = "",

            @JsonProperty("type")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var type: String = ""
        ) : Serializable

        /**
         * One theme grouping within a section, read from the "themes_for", "album_count" and
         * "page_count" keys. album_count stays a String while page_count is an Int that defaults
         * to 1 when the key is missing. Code that needs the album count as a number must parse it
         * and handle an empty string.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        data class ThemesFor(
            @JsonProperty("themes_for")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var themes_for: String = "",
            @JsonProperty("album_count")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var album_count: String = "",
            @JsonProperty("page_count")
            @JsonSetter(nulls = Nulls.AS_EMPTY)
            var page_count: Int = 1
        ) : Serializable
    }
}
