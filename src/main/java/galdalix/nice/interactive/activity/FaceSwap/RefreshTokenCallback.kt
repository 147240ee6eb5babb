/*
 * Chooses which face-swap request to send once a fresh CSRF name and hash arrive. The choice
 * follows the activity's current theme. A GIF image type is checked first, then an MP4 file type,
 * and anything else takes the still-image path. Couple themes use the couple variant for both
 * video and image. On failure it shows a message and closes the current popup.
 */
package galdalix.nice.interactive.activity.FaceSwap

import galdalix.nice.interactive.interfaces.RefershTokenAPICallback
import galdalix.nice.interactive.model.RefreshCfrsTokenModel
import galdalix.nice.interactive.utils.Constants
import galdalix.nice.interactive.utils.DisplayPopupControll
import galdalix.nice.interactive.utils.ViewControll

class RefreshTokenCallback(
    private val activity: SearchFaceSwapMagicActivity
) : RefershTokenAPICallback {

    override fun onSuccess(getModelClass: RefreshCfrsTokenModel) {

        // imageType is compared to Constants.GIF ignoring case. A null theme or null imageType
        // does not match and falls through to the later checks.
        if (activity.itemThemeData?.imageType.equals(
                Constants.GIF,
                ignoreCase = true
            )
        ) {
            activity.faceSwapGifAPI(
                getModelClass.csrfName!!,
                getModelClass.csrfHash!!
            )
        } else if (activity.itemThemeData != null && (activity.itemThemeData?.fileType?.contains(
                Constants.MP4, true
            ) == true)
        ) {

            // With ignoreCase false, themeType must equal Constants.COUPLE exactly, including
            // letter case.
            if (activity.themeType.equals(Constants.COUPLE, false)) {
                activity.coupleFaceSwapVideoAPI(
                    getModelClass.csrfName!!,
                    getModelClass.csrfHash!!
                )
            } else {
                activity.faceSwapVideoAPI(getModelClass.csrfName!!, getModelClass.csrfHash!!)
            }
        } else {
            if (activity.themeType.equals(Constants.COUPLE, false)) {
                activity.coupleFaceSwapAPI(
                    getModelClass.csrfName!!,
                    getModelClass.csrfHash!!
                )
            } else {
                activity.faceSwapAPI(getModelClass.csrfName!!, getModelClass.csrfHash!!)
            }
        }
    }

    override fun onFailure() {
        ViewControll.showMessage(activity.activity!!, "Something went wrong, Please try again!")
        DisplayPopupControll.hideCurrentPopupWindow()
    }
}
