/*
 * Forwards a face picked from a list to the face-swap screen. The choice is saved as the default
 * face in preferences and set on the activity, then getFaceUrl is called. Delete events are
 * ignored.
 */
package galdalix.nice.interactive.activity.FaceSwap

import galdalix.nice.interactive.interfaces.FaceSelectListener
import galdalix.nice.interactive.model.SavedPhotoModel
import galdalix.nice.interactive.utils.PrefManager

 class FaceSelectCallback(private val activity: SearchFaceSwapMagicActivity) : FaceSelectListener {

    override fun faceSelected(itemData: SavedPhotoModel.Faces) {
        PrefManager.saveDefaultFace(itemData)
        activity.itemFaceData = itemData
        activity.getFaceUrl()
    }

    override fun deleteFace(itemData: SavedPhotoModel.Faces, itemPosition: Int) {
        // no-op
    }

    override fun defaultFaceDelete(itemData: SavedPhotoModel.Faces, isFromMen: Boolean) {
        // no-op
    }
}
