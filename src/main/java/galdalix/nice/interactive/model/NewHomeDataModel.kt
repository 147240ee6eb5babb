/*
 * Maps a home-screen JSON payload onto nested data classes, which Jackson fills using the
 * snake_case keys in each @JsonProperty. The outer object holds a category list and two theme
 * lists, and each category nests its own theme entries under "concatenated_images". HomeTheme
 * pairs one Album with such entries, so LatestThemes is the leaf type shared across the tree.
 * Every value is a string, including counts, sizes and flags, so callers that need numbers or
 * booleans must parse them. Each type implements Serializable, so the whole graph can be written
 * by Java serialization.
 */
package galdalix.nice.interactive.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * Top-level response holder. Every constructor parameter has a default, so Kotlin also emits a
 * no-argument constructor, and keys that are absent keep empty lists and null strings. The lists
 * are nullable, though: a key sent as an explicit JSON null leaves that list null rather than
 * empty, so readers must null-check before iterating.
 */
data class NewHomeDataModel(

    @JsonProperty("home_category")  var homeCategories: ArrayList<HomeCategory>? = arrayListOf(),
    @JsonProperty("new_themes") var newThemes: ArrayList<LatestThemes>? = arrayListOf(),
    @JsonProperty("all_themes") var allThemes: ArrayList<LatestThemes>? = arrayListOf(),
    @JsonProperty("post_count") var post_count: String?=null,
    @JsonProperty("p_type") var p_type: String?=null

) : Serializable {


    /**
     * One home category with its id, name and title. Its images arrive as LatestThemes entries, so
     * the fields used for theme lists also describe each image. Like the outer lists,
     * concatenatedImageList starts empty but can still become null.
     */
    data class HomeCategory(

        @JsonProperty("cid") var cid: String? = null,
        @JsonProperty("cname") var cname: String? = null,
        @JsonProperty("ai_title") var ai_title: String? = null,
        @JsonProperty("concatenated_images") var concatenatedImageList: ArrayList<LatestThemes>? = arrayListOf()

    ) : Serializable

    /**
     * Pairs an Album with its theme entries. Unlike the other lists, themes is declared non-null.
     * The album defaults to an Album whose fields are all null, not to null itself.
     */
    data class HomeTheme(
        @JsonProperty("album") var album: Album? = Album(),
        @JsonProperty("themes") var themes: ArrayList<LatestThemes> = arrayListOf()
    ) : Serializable

    /**
     * Album metadata in which every field is a nullable string, including ids, hit counts, slider
     * order and flags such as is_slider or need_auth. An absent key stays null, so checks on flag
     * values must handle null and compare text.
     */
    data class Album(

        @JsonProperty("id") var id: String? = null,
        @JsonProperty("lang_id") var langId: String? = null,
        @JsonProperty("title") var title: String? = null,
        @JsonProperty("sub_title") var subTitle: String? = null,
        @JsonProperty("content_short_code") var contentShortCode: String? = null,
        @JsonProperty("title_slug") var titleSlug: String? = null,
        @JsonProperty("title_hash") var titleHash: String? = null,
        @JsonProperty("summary") var summary: String? = null,
        @JsonProperty("content") var content: String? = null,
        @JsonProperty("keywords") var keywords: String? = null,
        @JsonProperty("user_id") var userId: String? = null,
        @JsonProperty("publisher_id") var publisherId: String? = null,
        @JsonProperty("category_id") var categoryId: String? = null,
        @JsonProperty("image_big") var imageBig: String? = null,
        @JsonProperty("image_mid") var imageMid: String? = null,
        @JsonProperty("image_small") var imageSmall: String? = null,
        @JsonProperty("image_slider") var imageSlider: String? = null,
        @JsonProperty("image_mime") var imageMime: String? = null,
        @JsonProperty("is_slider") var isSlider: String? = null,
        @JsonProperty("is_picked") var isPicked: String? = null,
        @JsonProperty("hit") var hit: String? = null,
        @JsonProperty("slider_order") var sliderOrder: String? = null,
        @JsonProperty("optional_url") var optionalUrl: String? = null,
        @JsonProperty("suggested_articles") var suggestedArticles: String? = null,
        @JsonProperty("post_type") var postType: String? = null,
        @JsonProperty("video_url") var videoUrl: String? = null,
        @JsonProperty("video_embed_code") var videoEmbedCode: String? = null,
        @JsonProperty("image_url") var imageUrl: String? = null,
        @JsonProperty("google_image_url") var googleImageUrl: String? = null,
        @JsonProperty("need_auth") var needAuth: String? = null,
        @JsonProperty("feed_id") var feedId: String? = null,
        @JsonProperty("post_url") var postUrl: String? = null,
        @JsonProperty("show_post_url") var showPostUrl: String? = null,
        @JsonProperty("visibility") var visibility: String? = null,
        @JsonProperty("status") var status: String? = null,
        @JsonProperty("created_at") var createdAt: String? = null,
        @JsonProperty("modified_date") var modifiedDate: String? = null,
        @JsonProperty("template") var template: String? = null,
        @JsonProperty("themesfor") var themesfor: String? = null


    ) : Serializable

    /**
     * Leaf entry for a single media file or theme, reused by categories, home themes and both
     * top-level theme lists. Sizes, dimensions, display_order and hits are strings, so sorting by
     * display_order as text would put "10" before "9" unless the caller converts it first.
     */
    data class LatestThemes(
        @JsonProperty("id") var id: String? = null,
        @JsonProperty("album_id") var albumId: String? = null,
        @JsonProperty("webstory_id") var webstory_id: String? = null,
        @JsonProperty("file_name") var fileName: String? = null,
        @JsonProperty("file_type") var fileType: String? = null,
        @JsonProperty("file_path") var filePath: String? = null,
        @JsonProperty("full_path") var fullPath: String? = null,
        @JsonProperty("orig_name") var origName: String? = null,
        @JsonProperty("client_name") var clientName: String? = null,
        @JsonProperty("raw_name") var rawName: String? = null,
        @JsonProperty("file_ext") var fileExt: String? = null,
        @JsonProperty("file_size") var fileSize: String? = null,
        @JsonProperty("created_at") var createdAt: String? = null,
        @JsonProperty("is_image") var isImage: String? = null,
        @JsonProperty("image_width") var imageWidth: String? = null,
        @JsonProperty("image_height") var imageHeight: String? = null,
        @JsonProperty("image_type") var imageType: String? = null,
        @JsonProperty("image_size_str") var imageSizeStr: String? = null,
        @JsonProperty("title") var title: String? = null,
        @JsonProperty("description") var description: String? = null,
        @JsonProperty("article") var article: String? = null,
        @JsonProperty("embedded_type") var embeddedType: String? = null,
        @JsonProperty("embedded_source") var embeddedSource: String? = null,
        @JsonProperty("prolink") var prolink: String? = null,
        @JsonProperty("pro_text") var proText: String? = null,
        @JsonProperty("display_order") var displayOrder: String? = null,
        @JsonProperty("credit_src") var creditSrc: String? = null,
        @JsonProperty("credit_src_url") var creditSrcUrl: String? = null,
        @JsonProperty("hits") var hits: String? = null,
        @JsonProperty("themesfor") var themesfor: String? = null,
        @JsonProperty("extracted_id") var extractedId: String? = null,
        @JsonProperty("preview") var preview:String? = null,
        @JsonProperty("face1") var face1:String? = null,
        @JsonProperty("face2") var face2: String? = null,
        @JsonProperty("stickers") var stickers: String? = null
    ) : Serializable

}
