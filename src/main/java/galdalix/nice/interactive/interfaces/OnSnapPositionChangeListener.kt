/*
 * Callback that receives the new position whenever the snapped position changes.
 */
package galdalix.nice.interactive.interfaces

interface OnSnapPositionChangeListener {
    fun onSnapPositionChange(position: Int)
}
