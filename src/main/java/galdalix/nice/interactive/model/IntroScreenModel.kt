/*
 * Holds one intro screen's image, title and background color as Serializable data.
 */
package galdalix.nice.interactive.model

import java.io.Serializable

data class IntroScreenModel(
    val introImage: Int,
    val introTitle: String,
    val backgroundColor: Int
) : Serializable
