/*
 * Lets UI text come from a runtime string or a resource id.
 */
package galdalix.nice.interactive.viewmodel.uploadFaces

sealed class UiText {
    data class DynamicString(val value: String): UiText()
    data class StringResource(val resId: Int): UiText()
}
