/*
 * Models the JSON body returned by the face endpoints and parsed with Jackson. Unknown keys are
 * skipped. An explicit null in a string or list field becomes an empty value, so readers need no
 * null checks. Three lists of the nested Faces record hold the returned entries.
 */
package galdalix.nice.interactive.viewmodel.uploadFaces

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls
import java.io.Serializable

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, and
 * missing keys keep their defaults. Only uploadedFaces lacks the null-to-empty setter, so a JSON
 * null leaves it null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class SavedFacesModel(
    @JsonProperty("status") @JsonSetter(nulls = Nulls.AS_EMPTY)
    var status: String = "",

    @JsonProperty("message") @JsonSetter(nulls = Nulls.AS_EMPTY)
    var message: String = "",

    @JsonProperty("faces") @JsonSetter(nulls = Nulls.AS_EMPTY)
    var facesList: ArrayList<Faces> = arrayListOf(),

    @JsonProperty("default_faces") @JsonSetter(nulls = Nulls.AS_EMPTY)
    var default_faces: ArrayList<Faces> = arrayListOf(),

    @JsonProperty("better_quality_faces") @JsonSetter(nulls = Nulls.AS_EMPTY)
    var better_quality_faces: ArrayList<Faces> = arrayListOf(),

    @JsonProperty("uploaded_faces")
    var uploadedFaces: Int? = 0,
) : Serializable {

    /**
     * One face entry. default_face is held as a string, and nothing here reads its value.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Faces(
        @JsonProperty("id") @JsonSetter(nulls = Nulls.AS_EMPTY)
        var id: String = "",

        @JsonProperty("wixuser") @JsonSetter(nulls = Nulls.AS_EMPTY)
        var wixuser: String = "",

        @JsonProperty("path") @JsonSetter(nulls = Nulls.AS_EMPTY)
        var path: String = "",

        @JsonProperty("filename") @JsonSetter(nulls = Nulls.AS_EMPTY)
        var filename: String = "",

        @JsonProperty("uploaded_at") @JsonSetter(nulls = Nulls.AS_EMPTY)
        var uploaded_at: String = "",

        @JsonProperty("default_face") @JsonSetter(nulls = Nulls.AS_EMPTY)
        var default_face: String = "",
    ) : Serializable

}
