/*
 * Runs after an image upload succeeds. It takes the first entry of the saved faces list and makes
 * it the men's or women's default face, depending on isFromMen. It then asks the activity to
 * refresh through getFaceUrl.
 */
package galdalix.nice.interactive.activity.FaceSwap

import galdalix.nice.interactive.model.AddImageToServer
import galdalix.nice.interactive.utils.PrefManager

class GenderUploadCallback(
    private val isFromMen: Boolean,
    private val activity: SearchFaceSwapMagicActivity
) : AddImageToServer.Companion.uploadImageSuccessCallBack {

    override fun onSuccessUpload() {
        if (isFromMen) {
            // If the saved model or its list is null, the face becomes null and that null is what
            // gets saved as the default.
            activity.itemFaceData = PrefManager.getSavedFacesListModel()?.facesList?.get(0)
            PrefManager.saveDefaultFace(activity.itemFaceData)
        } else {
            activity.itemWomenFaceData = PrefManager.getSavedFacesListModel()?.facesList?.get(0)
            PrefManager.saveDefaultWomenFace(activity.itemWomenFaceData)
        }
        activity.getFaceUrl()
    }
}
