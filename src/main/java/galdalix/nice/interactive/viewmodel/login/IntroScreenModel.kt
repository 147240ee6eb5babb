/*
 * Serializable data for one intro screen: image, two title lines and background colour.
 */
package galdalix.nice.interactive.viewmodel.login

import java.io.Serializable

data class IntroScreenModel(
    val introImage: Int,
    val introTitle1: String,
    val introTitle2: String,
    val backgroundColor: Int
) : Serializable
