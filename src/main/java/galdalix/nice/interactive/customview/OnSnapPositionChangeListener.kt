/*
 * A single-method callback that receives an Int position.
 */
package galdalix.nice.interactive.customview

interface OnSnapPositionChangeListener {
    fun onSnapPositionChange(position: Int)
}
