/*
 * Serializable holder for one image's tid, path and title, each optional.
 */
package galdalix.nice.interactive.model

import java.io.Serializable

data class ConcatImagesModel(
    var tid: String? = null,
    var full_path: String? = null,
    var title: String? = null
) : Serializable
