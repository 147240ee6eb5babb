/*
 * Carries a server reply about a user's saved face photos, read from JSON by Jackson through the
 * key named on each property. Every field has a default, so a missing key leaves its list or text
 * null, while the upload count starts at 0.
 */
package galdalix.nice.interactive.model

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable
import java.util.ArrayList

data class SavedPhotoModel(

    @JsonProperty("status")

    var status: String? = null,

    @JsonProperty("message")

    var message: String? = null,

    @JsonProperty("faces")

    var facesList: ArrayList<Faces>? = null,

    @JsonProperty("default_faces")

    var default_faces: ArrayList<Faces>? = null,

    @JsonProperty("better_quality_faces")

    var better_quality_faces: ArrayList<Faces>? = null,

    @JsonProperty("uploaded_faces")

    var uploadedFaces: Int? = 0

    ) : Serializable {


    /**
     * One stored face photo, where all six fields stay nullable strings, upload time and default
     * flag included.
     */
    data class Faces(

        @JsonProperty("id")

        var id: String? = null,

        @JsonProperty("wixuser")

        var wixuser: String? = null,

        @JsonProperty("path")

        var path: String? = null,

        @JsonProperty("filename")

        var filename: String? = null,

        @JsonProperty("uploaded_at")
        var uploadedAt: String? = null,

        @JsonProperty("default_face")
        var defaultFace: String? = null
        ) : Serializable

}
