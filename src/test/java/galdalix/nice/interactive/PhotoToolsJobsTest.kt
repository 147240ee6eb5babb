package galdalix.nice.interactive

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.yalantis.ucrop.UCrop
import galdalix.nice.interactive.activity.FaceSwap.SelectFace.GalleryPhotoPickerAdapter
import galdalix.nice.interactive.activity.FaceSwap.SelectFace.PhotoPickerActivity
import galdalix.nice.interactive.activity.PhotoEnhancer.PhotoEnhancerActivity
import galdalix.nice.interactive.activity.PhotoEnhancer.SaveAndShareEnhancerResultActivity
import galdalix.nice.interactive.activity.Premium.UploadCustomPhotoByUserActivity
import galdalix.nice.interactive.activity.home.GaldalixDashBoardActivity
import galdalix.nice.interactive.activity.lunch.LoginActivity
import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.ViewControll
import galdalix.nice.interactive.viewmodel.uploadFaces.SavedFacesModel
import galdalix.nice.interactive.viewmodel.uploadFaces.SavedFacesRepository
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.viewmodel.faceSwapProcess.FaceSwapResultModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.net.URL

/**
 * AI photo tools (J24–J26): photo enhancer, black and white to colour, custom photo. Where the app
 * hands work to the system (photo picker, camera, uCrop, DownloadManager, media scanner), the test
 * does that part and delivers its result as the system would.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PhotoToolsJobsTest.MediaScanner::class, PhotoToolsJobsTest.CropScreen::class], instrumentedPackages = ["com.yalantis.ucrop"])
class PhotoToolsJobsTest {

    /** The system's media scanner: scans and reports each file back (Robolectric's only records them). */
    @Implements(MediaScannerConnection::class)
    class MediaScanner {
        companion object {
            @JvmStatic
            @Implementation
            fun scanFile(context: Context, paths: Array<String>?, mimeTypes: Array<String>?, callback: MediaScannerConnection.OnScanCompletedListener?) {
                paths?.forEach { callback?.onScanCompleted(it, Uri.fromFile(File(it))) }
            }
        }
    }

    /**
     * uCrop 2.2.0's crop screen extends the old support library's AppCompatActivity, which is not
     * here, so its class cannot even be named in an intent: the crop intent names it by string.
     */
    @Implements(UCrop::class)
    class CropScreen {
        @RealObject
        lateinit var real: UCrop

        @Implementation
        fun getIntent(context: Context): Intent {
            fun <T> field(name: String): T = UCrop::class.java.getDeclaredField(name).apply { isAccessible = true }.get(real) as T
            return field<Intent>("mCropIntent").setClassName(context, "com.yalantis.ucrop.UCropActivity").putExtras(field<android.os.Bundle>("mCropOptionsBundle"))
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppRun.startBackend()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.btn_continue_as_guest).performClick()
        // Signed in, the login screen opens the dashboard.
        assertTrue(AppRun.runUntil { shadowOf(login).nextStartedActivity?.component?.className == GaldalixDashBoardActivity::class.java.name })
    }

    @Test
    fun enhancerErrorsShowTheErrorDialogAndStay() {
        val start = Intent(app, PhotoEnhancerActivity::class.java).putExtra(AppConstant.IS_FROM, AppConstant.PHOTO_ENHANCER)
        val screen = Robolectric.buildActivity(PhotoEnhancerActivity::class.java, start).setup().get()
        // Transform without a photo does nothing.
        screen.findViewById<View>(R.id.btn_transform).performClick()
        AppRun.runUntil(500) { false }
        assertEquals(null, screen.supportFragmentManager.findFragmentByTag("PhotoEnhancerProcessDialog"))

        pickThroughGallery(screen, R.id.ll_upload_photo, photo(90, 120, Color.BLUE))
        assertTrue(AppRun.runUntil { screen.findViewById<View>(R.id.image_preview).visibility == View.VISIBLE })
        // The stand-in refuses an unknown user: the error dialog shows and no result screen opens.
        PrefManager.saveLoginUserData(PrefManager.getLoginUserInfo().copy(wixuser = "nobody"))
        screen.findViewById<View>(R.id.btn_transform).performClick()
        assertTrue(AppRun.runUntil(15_000) { screen.supportFragmentManager.findFragmentByTag("ShowErrorAlertDialog") != null })
        assertEquals(null, shadowOf(screen).nextStartedActivity)
    }

    // ---- helpers ----

    /** Opens the dashboard (AI tools tab) and taps the tool titled [title]; returns the started intent. */
    private fun openAiTool(title: String): Intent {
        val dashboard = Robolectric.buildActivity(GaldalixDashBoardActivity::class.java).setup().get()
        val list = dashboard.findViewById<RecyclerView>(R.id.recyclerview_dashboard)
        assertTrue(AppRun.runUntil { (0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(R.id.txt_title1)?.text == title } })
        val item = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.txt_title1).text == title }
        item.findViewById<View>(R.id.ll_main).performClick()
        return shadowOf(dashboard).nextStartedActivity
    }

    private fun dialogView(activity: FragmentActivity, tag: String): View {
        AppRun.runUntil { activity.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        return (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
    }

    /**
     * Taps [opener] (or uses the open [sheet]), then "gallery": PhotoPickerActivity opens; its
     * gallery tile asks the system picker, which hands back [image]; uCrop crops it; the picker's
     * reply goes back to [host] as the system would deliver it.
     */
    private fun pickThroughGallery(host: FragmentActivity, opener: Int?, image: Bitmap, sheet: View? = null) {
        opener?.let { host.findViewById<View>(it).performClick() }
        (sheet ?: dialogView(host, "UploadPhotoDialog")).findViewById<View>(R.id.ll_gallery_click).performClick()
        val pickerIntent = shadowOf(host).nextStartedActivity
        assertEquals(PhotoPickerActivity::class.java.name, pickerIntent.component?.className)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val picker = Robolectric.buildActivity(PhotoPickerActivity::class.java, pickerIntent).setup().get()
        val grid = picker.findViewById<RecyclerView>(R.id.recyclerGallery)
        assertTrue(AppRun.runUntil { (grid.adapter as? ConcatAdapter)?.adapters?.any { it is GalleryPhotoPickerAdapter } == true })
        // The gallery tile: the first cell of the camera-roll section (after any recently used photos).
        val sections = (grid.adapter as ConcatAdapter).adapters
        val tile = sections.takeWhile { it !is GalleryPhotoPickerAdapter }.sumOf { it.itemCount }
        assertTrue(AppRun.runUntil { grid.findViewHolderForAdapterPosition(tile) != null })
        grid.findViewHolderForAdapterPosition(tile)!!.itemView.performClick()
        val pick = shadowOf(picker).nextStartedActivity
        val source = File(app.cacheDir, "picked_${System.nanoTime()}.png").apply { outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(source)))
        crop(picker)
        val reply = shadowOf(picker)
        assertTrue(picker.isFinishing)
        shadowOf(host).receiveResult(pickerIntent, reply.resultCode, reply.resultIntent)
    }

    /** uCrop's part: the started crop intent's input is written, whole, to its output, and RESULT_OK goes back. */
    private fun crop(activity: Activity) {
        val crop = shadowOf(activity).nextStartedActivity
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.component?.className)
        @Suppress("DEPRECATION")
        val input = crop.getParcelableExtra<Uri>(UCrop.EXTRA_INPUT_URI)!!
        @Suppress("DEPRECATION")
        val output = crop.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)!!
        val bitmap = fileOf(input).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        File(output.path!!).outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output))
    }

    /** Waits until the screen starts the result activity (the free user's interstitial has no fill) and returns its result. */
    private fun resultScreen(screen: Activity): FaceSwapResultModel {
        var next: Intent? = null
        assertTrue(AppRun.runUntil(15_000) { next = shadowOf(screen).peekNextStartedActivity(); next != null })
        @Suppress("DEPRECATION")
        return next!!.getSerializableExtra(AppConstant.FACE_SWAP_RESULT) as FaceSwapResultModel
    }

    /** DownloadManager's part: fetches the queued URL into its destination and broadcasts completion. */
    private fun completeDownload(activity: Activity): File {
        val manager = shadowOf(activity.getSystemService(DownloadManager::class.java))
        assertTrue(AppRun.runUntil { manager.requestCount == 1 })
        @Suppress("UNCHECKED_CAST")
        val queued = org.robolectric.shadows.ShadowDownloadManager::class.java.getDeclaredField("requestMap").apply { isAccessible = true }.get(null) as Map<Long, DownloadManager.Request>
        val (id, queuedRequest) = queued.entries.single().toPair()
        val request = shadowOf(queuedRequest)
        val file = File(request.destination.path!!)
        file.parentFile!!.mkdirs()
        URL(request.uri.toString()).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        AppRun.runUntil(300) { false }
        activity.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        return file
    }

    /** The guest's faces as the stand-in lists them (APP_FACES). */
    private fun savedFaces(): List<String> {
        var faces: List<String>? = null
        SavedFacesRepository.getAllFacesListAPI(hashMapOf(APIConstant.Parameter.WIX_USER_ID to ViewControll.getCurrentUserId()), object : APICaller.APICallBack {
            override fun <T> onSuccess(modelclass: T): Class<T>? { faces = (modelclass as SavedFacesModel).facesList.map { it.id }; return null }
            override fun onFailure() { faces = listOf("failure") }
        })
        AppRun.runUntil { faces != null }
        return faces!!
    }

    /** The file behind a file:// Uri or one of the app's FileProvider cache Uris. */
    private fun fileOf(uri: Uri): File =
        if (uri.scheme == "file") File(uri.path!!) else File(app.cacheDir, uri.path!!.removePrefix("/cache/"))

    private fun photo(width: Int, height: Int, color: Int): Bitmap =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
}
