package galdalix.nice.interactive.activity.FaceSwap.Photo

import android.util.Log

import galdalix.nice.interactive.dailog.UploadFaceProcessDialog

import java.io.File

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FaceSwapPhotoActivity.callUploadFaceAPI(
    photoFile: File,
    bottomSheet: UploadFaceProcessDialog
) {
    try {
        // Runs the upload off the main thread; cancellation is passed on, any other exception only
        // closes the sheet and is logged, never rethrown.
        withContext(Dispatchers.IO) {
            savedFacesViewModel.uploadFaceAPI(photoFile, bottomSheet)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        bottomSheet.dismiss()
        Log.e("Upload", "Error uploading face: ${e.message}")
    }
}
