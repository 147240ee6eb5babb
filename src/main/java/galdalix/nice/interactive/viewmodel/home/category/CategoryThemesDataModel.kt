/*
 * Holds one page of themes for a category as Jackson deserializes it from JSON: a header with
 * title, type, counts and paging numbers, plus a list of Items, one per theme entry. Both classes
 * are Kotlin data classes with mutable properties and defaults, so keys missing from the JSON keep
 * those defaults. Both implement java.io.Serializable, so a whole parsed page, items included, can
 * be written out through Java serialization. No parsing or business logic lives here.
 */
package galdalix.nice.interactive.viewmodel.home.category

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls

import java.io.Serializable
import java.util.ArrayList

/**
 * Unknown JSON keys are skipped instead of failing the parse, so new server fields do not break
 * deserialization. Each JsonSetter with Nulls.AS_EMPTY asks Jackson to turn an explicit JSON null
 * into the type's empty value instead of null, such as an empty string for title or an empty list
 * for items. This matters because the Kotlin types are non-nullable. The items property is
 * declared as a concrete ArrayList rather than a List interface, and ArrayList is itself
 * Serializable. Items also implements Serializable, which Java serialization of the outer object
 * needs whenever items is non-empty. With the defaults in place, a JSON body of {} still gives a
 * usable object: empty strings, zero counts and no items.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CategoryThemesDataModel (

    @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("title") var title:String="",
    @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("type") var type:String="",
    @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("themescount") var themescount:Int=0,
    @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("page_counts") var page_counts:Int=0,
    @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("page_limit") var page_limit:Int=0,
    @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("items") var items:ArrayList<Items> = arrayListOf(),

    ) : Serializable {
    /**
     * Describes one theme entry in the items array. It follows the same rules as its parent:
     * unknown keys are ignored, and explicit nulls are replaced by empty values through
     * JsonSetter. Nearly every field is a String, even those whose names suggest numbers or flags,
     * such as file_size, image_width, hits, display_order and is_premium. Callers must parse those
     * values themselves and handle an empty string, which is both the default and what a null
     * becomes. Only like_count, saved_count, like_status and save_status are Ints, defaulting to
     * 0. They are vars like every other property, so code can update them in place after parsing.
     * Two instances count as equal only when all of their properties match, because equality comes
     * from the data class.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Items (

        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("id") var id:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("album_id") var album_id:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("file_name") var file_name:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("file_type") var file_type:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("file_path") var file_path:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("full_path") var full_path:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("orig_name") var orig_name:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("client_name") var client_name:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("raw_name") var raw_name:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("file_ext") var file_ext:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("file_size") var file_size:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("created_at") var created_at:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("is_image") var is_image:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("image_width") var image_width:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("image_height") var image_height:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("image_type") var image_type:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("image_size_str") var image_size_str:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("image_title") var image_title:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("image_description") var image_description:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("hits") var hits:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("preview") var preview:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("image_updated_at") var image_updated_at:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("web_story_id") var web_story_id:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("web_story_title") var web_story_title:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("extracted_id") var extracted_id:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("visibility") var visibility:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("status") var status:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("web_story_created_at") var web_story_created_at:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("modified_date") var modified_date:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("themesfor") var themesfor:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("video_category_name") var video_category_name:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("video_language") var video_language:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("category_id") var category_id:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("category_name") var category_name:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("type") var type:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("title") var title:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("prolink") var prolink:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("pro_text") var pro_text:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("credit_src") var credit_src:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("credit_src_url") var credit_src_url:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("display_order") var display_order:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("embedded_type") var embedded_type:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("embedded_source") var embedded_source:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("is_premium") var is_premium:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("face1") var face1:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("face2") var face2:String="",
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("like_count") var like_count:Int=0,
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("saved_count") var saved_count:Int=0,
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("like_status") var like_status:Int=0,
        @param:JsonSetter(nulls = Nulls.AS_EMPTY) @param:JsonProperty("save_status") var save_status:Int=0

    ) : Serializable

}
