package galdalix.nice.interactive.viewmodel.uploadFaces

import android.content.Intent
import android.net.Uri

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.yalantis.ucrop.UCrop

import java.io.File

/**
 * Takes a photo with the camera or picks one from the gallery through the given result registry.
 * The chosen image either goes to onResult as is, or, when shouldProcessImage is set, is opened in
 * the crop screen through the caller's crop launcher, whose result carries the cropped Uri.
 */
class MediaPickerHelper private constructor(
    private val activity: FragmentActivity,
    activityResultRegistry: ActivityResultRegistry,
    private val fileName: String?,
    private val shouldProcessImage: Boolean,
    private val cropResultLauncher: ActivityResultLauncher<Intent>?,
    private val onResult: ((Uri?) -> Unit)?
) {

    constructor(
        activity: FragmentActivity,
        activityResultRegistry: ActivityResultRegistry,
        fileName: String?,
        shouldProcessImage: Boolean,
        onResult: (Uri?) -> Unit
    ) : this(activity, activityResultRegistry, fileName, shouldProcessImage, null, onResult)

    constructor(
        activity: FragmentActivity,
        activityResultRegistry: ActivityResultRegistry,
        cropResultLauncher: ActivityResultLauncher<Intent>,
        shouldProcessImage: Boolean
    ) : this(activity, activityResultRegistry, null, shouldProcessImage, cropResultLauncher, null)

    // The same keys on each screen, so a screen recreated while the camera or gallery is open
    // registers them again and gets the result; the newest helper on a registry gets the results.
    private val registryKey = "MediaPickerHelper"

    /**
     * The camera writes into this file; it is set just before the camera opens, and kept in the
     * screen's saved state.
     */
    private var cameraImageUri: Uri? = activity.savedStateRegistry
        .consumeRestoredStateForKey(registryKey)?.getString(registryKey)?.let(Uri::parse)

    private val takePictureLauncher = activityResultRegistry.register(
        "$registryKey.camera", ActivityResultContracts.TakePicture()
    ) { isSaved ->
        deliver(if (isSaved) cameraImageUri else null)
    }

    private val pickImageLauncher = activityResultRegistry.register(
        "$registryKey.gallery", ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        deliver(uri)
    }

    init {
        activity.savedStateRegistry.unregisterSavedStateProvider(registryKey)
        activity.savedStateRegistry.registerSavedStateProvider(registryKey) {
            bundleOf(registryKey to cameraImageUri?.toString())
        }
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                takePictureLauncher.unregister()
                pickImageLauncher.unregister()
            }
        })
    }

    fun openCamera() {
        val imageFile = File(File(activity.cacheDir, "camera").apply { mkdirs() },
            (fileName ?: "camera_${System.currentTimeMillis()}") + ".jpg")
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".provider", imageFile)
        cameraImageUri = uri
        takePictureLauncher.launch(uri)
    }

    fun openGallery() {
        pickImageLauncher.launch(
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        )
    }

    /**
     * A cancelled pick gives null, which only onResult hears.
     */
    private fun deliver(uri: Uri?) {
        if (uri != null && shouldProcessImage && cropResultLauncher != null) {
            val croppedFile = File(activity.cacheDir, "croppedImage_${System.currentTimeMillis()}.jpg")
            cropResultLauncher.launch(
                UCrop.of(uri, Uri.fromFile(croppedFile)).getIntent(activity)
            )
        } else {
            onResult?.invoke(uri)
        }
    }
}
