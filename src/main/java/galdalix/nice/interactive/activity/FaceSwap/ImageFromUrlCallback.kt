/*
 * Handles the result of fetching an image from a URL for the face-swap screen. On success it
 * passes the image file to AddImageToServer.refreshCfrsTokenAPI, with ThemeGenderUploadCallback as
 * the upload-success handler. On error it shows a generic message, but only while the activity's
 * host is set.
 */
package galdalix.nice.interactive.activity.FaceSwap

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import galdalix.nice.interactive.interfaces.ImageGetFromURLListener
import galdalix.nice.interactive.model.AddImageToServer
import galdalix.nice.interactive.utils.ViewControll
import java.io.File

class ImageFromUrlCallback(private val activity: SearchFaceSwapMagicActivity) : ImageGetFromURLListener {

    override fun onSuccess(bitmap: Bitmap, imgFile: File) {
        // Posted to the main looper with a 100 ms delay, so the call runs on the UI thread
        // whichever thread delivered onSuccess.
        Handler(Looper.getMainLooper()).postDelayed(
            { AddImageToServer.refreshCfrsTokenAPI(activity.activity!!, imgFile, ThemeGenderUploadCallback(activity)) },
            100
        )
    }

    override fun onError(errorMsg: String) {
        if (activity.activity != null) {
            ViewControll.showMessage(activity.activity!!, "Something went wrong, Please try again!")
        }
    }
}
