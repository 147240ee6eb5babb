/*
 * Two-button dialog callback with one method for the positive button and one for the negative.
 */
package galdalix.nice.interactive.interfaces

interface dialogPositiveClickListener {
    fun positiveClick()
    fun negativeClick()
}
