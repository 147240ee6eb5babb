/*
 * Wraps one image address string as a value with data-class equality.
 */
package galdalix.nice.interactive.activity.ProFeature.ProAnimation

data class ImageURLs(
    val URL: String
)
