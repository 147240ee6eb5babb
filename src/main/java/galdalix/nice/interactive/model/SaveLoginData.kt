/*
 * Holds a user's profile and social-login details. Every field is nullable and defaults to null,
 * and Serializable lets it be passed as an Intent extra.
 */
package galdalix.nice.interactive.model

import java.io.Serializable

data class SaveLoginData(
    var userName: String? = null,
    var email: String? = null,
    var gender: String? = null,
    var image: String? = null,
    var DOB: String? = null,
    var socialId: String? = null,
    var socialType: String? = null,
    var profileChangedURL: String? = null,
    var profileUrl: String? = null
): Serializable
