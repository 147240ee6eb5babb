/*
 * Runs after an upload succeeds and picks men or women from the global Constants.THEME_GENDER. The
 * first saved face becomes that gender's activity field and default face, then getFaceUrl
 * refreshes the screen.
 */
package galdalix.nice.interactive.activity.FaceSwap

import galdalix.nice.interactive.model.AddImageToServer
import galdalix.nice.interactive.utils.Constants
import galdalix.nice.interactive.utils.PrefManager

class ThemeGenderUploadCallback(
    private val activity: SearchFaceSwapMagicActivity
) : AddImageToServer.Companion.uploadImageSuccessCallBack {

    override fun onSuccessUpload() {
        // THEME_GENDER is read when the callback fires, so it must already hold the theme's gender
        // before the upload finishes.
        if (Constants.THEME_GENDER == Constants.MEN) {
            activity.itemFaceData = PrefManager.getSavedFacesListModel()?.facesList?.get(0)
            PrefManager.saveDefaultFace(activity.itemFaceData)
        } else {
            activity.itemWomenFaceData = PrefManager.getSavedFacesListModel()?.facesList?.get(0)
            PrefManager.saveDefaultWomenFace(activity.itemWomenFaceData)
        }
        activity.getFaceUrl()
    }
}
