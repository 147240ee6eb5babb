/*
 * Jackson-mapped, Java-serializable data classes that hold search and home-screen results. The
 * top-level model carries a list of LatestThemes under "all_themes", HomeTheme pairs an Album with
 * its themes, and HomeCategory is a separate, smaller record. Every scalar field is a nullable
 * String. Numeric-looking or flag-like keys such as file_size, image_width, hits, is_slider and
 * display_order arrive as text and must be parsed by the caller before any arithmetic or sorting.
 * Each @JsonProperty binds a camelCase property to its snake_case key, so a Kotlin property can be
 * renamed without affecting JSON as long as its annotation is kept.
 */
package galdalix.nice.interactive.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * allThemes starts as an empty list, so a response without "all_themes" yields an empty list
 * rather than null. An explicit null in the JSON can still leave it null, which is why the type
 * stays nullable and callers must handle both cases. Because every constructor parameter has a
 * default, Kotlin also emits a no-argument constructor on the JVM, and each nested class gets one
 * for the same reason.
 */
data class SearchDataModel(

    @JsonProperty("all_themes") var allThemes: ArrayList<LatestThemes>? = arrayListOf()
): Serializable {
    /**
     * album defaults to a fresh Album() whose fields are all null. When the key is missing,
     * callers get an empty Album instead of null, so they must check its fields, such as id,
     * rather than the reference. themes is non-null and defaults to an empty list.
     */
    data class HomeTheme (
        @JsonProperty("album"   ) var album   : Album?               = Album(),
        @JsonProperty("themes"  ) var themes  : ArrayList<LatestThemes> = arrayListOf()

    ): Serializable

    /**
     * The data class generates equals, hashCode and copy from all of these constructor properties.
     * Two Albums are therefore equal only when every one of the String fields matches, not just
     * id. Serializable only works for the whole object graph while every field type is itself
     * serializable. Adding a property of a non-serializable type would make Java serialization of
     * any enclosing model throw NotSerializableException.
     */
    data class Album (
        @JsonProperty("id"                   ) var id                 : String? = null,
        @JsonProperty("lang_id"              ) var langId             : String? = null,
        @JsonProperty("title"                ) var title              : String? = null,
        @JsonProperty("sub_title"            ) var subTitle           : String? = null,
        @JsonProperty("content_short_code"   ) var contentShortCode   : String? = null,
        @JsonProperty("title_slug"           ) var titleSlug          : String? = null,
        @JsonProperty("title_hash"           ) var titleHash          : String? = null,
        @JsonProperty("summary"              ) var summary            : String? = null,
        @JsonProperty("content"              ) var content            : String? = null,
        @JsonProperty("keywords"             ) var keywords           : String? = null,
        @JsonProperty("user_id"              ) var userId             : String? = null,
        @JsonProperty("publisher_id"         ) var publisherId        : String? = null,
        @JsonProperty("category_id"          ) var categoryId         : String? = null,
        @JsonProperty("image_big"            ) var imageBig           : String? = null,
        @JsonProperty("image_mid"            ) var imageMid           : String? = null,
        @JsonProperty("image_small"          ) var imageSmall         : String? = null,
        @JsonProperty("image_slider"         ) var imageSlider        : String? = null,
        @JsonProperty("image_mime"           ) var imageMime          : String? = null,
        @JsonProperty("is_slider"            ) var isSlider           : String? = null,
        @JsonProperty("is_picked"            ) var isPicked           : String? = null,
        @JsonProperty("hit"                  ) var hit                : String? = null,
        @JsonProperty("slider_order"         ) var sliderOrder        : String? = null,
        @JsonProperty("optional_url"         ) var optionalUrl        : String? = null,
        @JsonProperty("suggested_articles"   ) var suggestedArticles  : String? = null,
        @JsonProperty("post_type"            ) var postType           : String? = null,
        @JsonProperty("video_url"            ) var videoUrl           : String? = null,
        @JsonProperty("video_embed_code"     ) var videoEmbedCode     : String? = null,
        @JsonProperty("image_url"            ) var imageUrl           : String? = null,
        @JsonProperty("google_image_url"     ) var googleImageUrl     : String? = null,
        @JsonProperty("need_auth"            ) var needAuth           : String? = null,
        @JsonProperty("feed_id"              ) var feedId             : String? = null,
        @JsonProperty("post_url"             ) var postUrl            : String? = null,
        @JsonProperty("show_post_url"        ) var showPostUrl        : String? = null,
        @JsonProperty("visibility"           ) var visibility         : String? = null,
        @JsonProperty("status"               ) var status             : String? = null,
        @JsonProperty("created_at"           ) var createdAt          : String? = null,
        @JsonProperty("modified_date"        ) var modifiedDate       : String? = null,
        @JsonProperty("template"        ) var template       : String? = null,
        @JsonProperty("themesfor"        ) var themesfor       : String? = null,
    ):Serializable

    /**
     * Each theme refers to its album through albumId, a String, rather than holding an Album
     * object, so any join between the two is done by comparing strings. displayOrder is also text,
     * so sorting on it directly orders lexically: "10" sorts before "9" unless it is converted to
     * a number first.
     */
    data class LatestThemes (

        @JsonProperty("id"               ) var id              : String? = null,
        @JsonProperty("album_id"         ) var albumId         : String? = null,
        @JsonProperty("file_name"        ) var fileName        : String? = null,
        @JsonProperty("file_type"        ) var fileType        : String? = null,
        @JsonProperty("file_path"        ) var filePath        : String? = null,
        @JsonProperty("full_path"        ) var fullPath        : String? = null,
        @JsonProperty("orig_name"        ) var origName        : String? = null,
        @JsonProperty("client_name"      ) var clientName      : String? = null,
        @JsonProperty("raw_name"         ) var rawName         : String? = null,
        @JsonProperty("file_ext"         ) var fileExt         : String? = null,
        @JsonProperty("file_size"        ) var fileSize        : String? = null,
        @JsonProperty("created_at"       ) var createdAt       : String? = null,
        @JsonProperty("is_image"         ) var isImage         : String? = null,
        @JsonProperty("image_width"      ) var imageWidth      : String? = null,
        @JsonProperty("image_height"     ) var imageHeight     : String? = null,
        @JsonProperty("image_type"       ) var imageType       : String? = null,
        @JsonProperty("image_size_str"   ) var imageSizeStr    : String? = null,
        @JsonProperty("title"            ) var title           : String? = null,
        @JsonProperty("description"      ) var description     : String? = null,
        @JsonProperty("article"          ) var article         : String? = null,
        @JsonProperty("embedded_type"    ) var embeddedType    : String? = null,
        @JsonProperty("embedded_source"  ) var embeddedSource  : String? = null,
        @JsonProperty("prolink"          ) var prolink         : String? = null,
        @JsonProperty("pro_text"         ) var proText         : String? = null,
        @JsonProperty("display_order"    ) var displayOrder    : String? = null,
        @JsonProperty("credit_src"       ) var creditSrc       : String? = null,
        @JsonProperty("credit_src_url"   ) var creditSrcUrl    : String? = null,
        @JsonProperty("hits"             ) var hits            : String? = null,
        @JsonProperty("extracted_id"             ) var extractedId            : String? = null
    ):Serializable

    /**
     * concatenatedImages is kept as one raw String exactly as received. Any splitting into
     * separate images has to happen in the code that reads it.
     */
    data class HomeCategory (

        @JsonProperty("cid"                   ) var cid                 : String? = null,
        @JsonProperty("cname"                   ) var cname                 : String? = null,
        @JsonProperty("concatenated_images"   ) var concatenatedImages   : String? = null
    ):Serializable

}
