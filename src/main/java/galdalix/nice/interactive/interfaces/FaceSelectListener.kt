/*
 * Callbacks for choosing a saved face, deleting one at a list position, and deleting a default
 * face.
 */
package galdalix.nice.interactive.interfaces

import galdalix.nice.interactive.model.SavedPhotoModel

interface FaceSelectListener {
    fun faceSelected(itemData: SavedPhotoModel.Faces)
    fun deleteFace(itemData: SavedPhotoModel.Faces, itemPosition: Int)
    fun defaultFaceDelete(itemData: SavedPhotoModel.Faces, isFromMen: Boolean)
}
