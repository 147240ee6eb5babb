/*
 * Drives three AI photo tools end to end on real app screens under Robolectric, playing every
 * system component the app hands work to: the photo picker, camera, uCrop, DownloadManager and the
 * media scanner. setUp starts the backend and signs in as a guest before each test. A test usually
 * opens a tool from the dashboard, feeds it an image through pickThroughGallery, taps transform,
 * then reads the FaceSwapResultModel from the result screen's intent via resultScreen. The two
 * shadow classes are registered in @Config, so every UCrop and MediaScannerConnection call in the
 * app goes through them. Intents are consumed from each activity's started-activities record in
 * order, so each helper takes exactly the intent it expects.
 */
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
import org.robolectric.android.controller.ActivityController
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
        /**
         * Robolectric injects the UCrop instance being shadowed, so getIntent can read that
         * builder's private fields.
         */
        @RealObject
        lateinit var real: UCrop

        /**
         * Replaces UCrop.getIntent, so the app's crop launch yields an intent that crop() can pick
         * up from the started-activities record.
         */
        @Implementation
        fun getIntent(context: Context): Intent {
            // Reads a private declared field of the real UCrop by name through reflection. The
            // cast is unchecked, so a wrong type only fails where the value is used.
            fun <T> field(name: String): T = UCrop::class.java.getDeclaredField(name).apply { isAccessible = true }.get(real) as T
            // The component is set by class name string, which is exactly what crop() compares
            // against. The crop options bundle is merged into the same intent's extras.
            return field<Intent>("mCropIntent").setClassName(context, "com.yalantis.ucrop.UCropActivity").putExtras(field<android.os.Bundle>("mCropOptionsBundle"))
        }
    }

    /**
     * A getter, so each use fetches the application Robolectric created for the current test, not
     * one captured earlier.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Must run before any screen is built, because the login and every later tool request go
        // to this backend.
        AppRun.startBackend()
        // setup() takes the login screen through create, start and resume, so its views exist and
        // can be clicked.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.btn_continue_as_guest).performClick()
        // Signed in, the login screen opens the dashboard.
        assertTrue(AppRun.runUntil { shadowOf(login).nextStartedActivity?.component?.className == GaldalixDashBoardActivity::class.java.name })
    }

    /**
     * Enhancer path for a free user: gallery pick, processing with an interstitial ad, result
     * display, then download gated by a rewarded ad, and finally sharing.
     */
    @Test
    fun photoEnhancerFromGalleryEnhancesDownloadsAndShares() {
        val start = openAiTool("Photo Enhancer")
        assertEquals(PhotoEnhancerActivity::class.java.name, start.component?.className)
        val screen = Robolectric.buildActivity(PhotoEnhancerActivity::class.java, start).setup().get()
        assertEquals(AppConstant.PHOTO_ENHANCER, screen.findViewById<TextView>(R.id.txt_toolbar_title).text)

        // A 90×120 solid-colour photo goes in through the upload button and the "gallery" option.
        pickThroughGallery(screen, R.id.ll_upload_photo, photo(90, 120, Color.rgb(40, 120, 200)))
        assertTrue(AppRun.runUntil { screen.findViewById<View>(R.id.image_preview).visibility == View.VISIBLE })

        screen.findViewById<View>(R.id.btn_transform).performClick()
        // The progress dialog is found by its fragment tag. It must appear before the result
        // screen is awaited.
        assertTrue(AppRun.runUntil { screen.supportFragmentManager.findFragmentByTag("PhotoEnhancerProcessDialog") != null })
        assertTrue(AppRun.runUntil { AppRun.shownAd() != null }) // a free user's interstitial, preloaded by the screen
        val result = resultScreen(screen)
        assertTrue(result.swapImage.contains("/enhanced_"))
        val after = BitmapFactory.decodeStream(URL(result.swapImage).openStream())
        // The enhancer doubles each side: 90×120 in, 180×240 out.
        assertEquals(180 to 240, after.width to after.height)

        // resultScreen only peeked at the result intent, so nextStartedActivity still returns it
        // here to build the result screen.
        val shown = Robolectric.buildActivity(SaveAndShareEnhancerResultActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        val view = shown.findViewById<ImageView>(R.id.img_faceswap_result)
        // A width of 180 shows the enhanced image, not the 90-wide original, is the one loaded
        // into the view.
        assertTrue(AppRun.runUntil { (view.drawable as? BitmapDrawable)?.bitmap?.width == 180 })

        // A free user watches the offered rewarded ad; once it is closed the result downloads into
        // Downloads/<app name>/ and is shared.
        assertTrue(AppRun.runUntil { shown.findViewById<View>(R.id.btn_download).visibility == View.VISIBLE })
        shown.findViewById<View>(R.id.btn_download).performClick()
        dialogView(shown, "ShowWatchAdPopupDialog").findViewById<View>(R.id.btn_positive).performClick()
        assertTrue(AppRun.runUntil { AppRun.shownAd() != null })
        // Zero queued requests while the ad is showing proves the download starts only after the
        // ad is closed.
        assertEquals(0, shadowOf(shown.getSystemService(DownloadManager::class.java)).requestCount)
        AppRun.closeAd()
        val saved = completeDownload(shown)
        // File(parent, app_name).name is just the app name, so this asserts that the saved file's
        // folder is named after the app.
        assertEquals(File(saved.parentFile, shown.getString(R.string.app_name)).name, saved.parentFile!!.name)
        assertTrue(AppRun.runUntil { shown.findViewById<View>(R.id.ll_share_layout).visibility == View.VISIBLE })
        // The downloaded bytes decode to a 180-wide image, so the file holds the enhanced result
        // fetched from the server.
        assertEquals(180, saved.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }.width)

        shown.findViewById<View>(R.id.ic_share_more).performClick()
        // Earlier permission prompts (notifications, media) sit in the same started-activities record.
        val chooser = generateSequence { shadowOf(shown).nextStartedActivity }.first { it.action != "android.content.pm.action.REQUEST_PERMISSIONS" }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        @Suppress("DEPRECATION")
        val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The shared stream must be a FileProvider content Uri under the app's provider authority,
        // not a raw file Uri.
        assertEquals("galdalix.nice.interactive.provider", stream.authority)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith(shown.getString(R.string.photo_enhance_share_app_msg)))
    }

    /**
     * Camera path for the black-and-white tool: capture into the app's output Uri, crop, then
     * colourise.
     */
    @Test
    fun blackAndWhiteFromCameraIsColourised() {
        val start = openAiTool("Black & White")
        // The dashboard tile marks the enhancer screen as black-and-white mode through the IS_FROM
        // extra. The same activity class serves both tools.
        assertEquals(AppConstant.BLACKANDWHITE, start.getStringExtra(AppConstant.IS_FROM))
        val screen = Robolectric.buildActivity(PhotoEnhancerActivity::class.java, start).setup().get()

        // The camera permission is granted before the tap, so no permission prompt is expected at
        // this point.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        screen.findViewById<View>(R.id.rl_face_1).performClick()
        dialogView(screen, "UploadPhotoDialog").findViewById<View>(R.id.ll_camera_click).performClick()
        val capture = shadowOf(screen).nextStartedActivity
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        @Suppress("DEPRECATION")
        val target = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        fileOf(target).outputStream().use { photo(100, 80, Color.rgb(128, 128, 128)).compress(Bitmap.CompressFormat.JPEG, 95, it) }
        // The result intent is empty because a capture that uses EXTRA_OUTPUT returns its image
        // through that file.
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, Intent())
        // After the capture result, the next started activity on the screen must be the crop
        // intent.
        crop(screen)
        assertTrue(AppRun.runUntil { screen.findViewById<View>(R.id.image_preview).visibility == View.VISIBLE })

        screen.findViewById<View>(R.id.btn_transform).performClick()
        val result = resultScreen(screen)
        assertTrue(result.swapImage.contains("/colourised_"))
        val after = BitmapFactory.decodeStream(URL(result.swapImage).openStream())
        // The sample is the centre pixel of the 100×80 image.
        val pixel = after.getPixel(50, 40)
        assertEquals(100 to 80, after.width to after.height)
        // A grey input (128,128,128) returns with red > green > blue, showing colour was added.
        // The size stays 100×80, unlike the enhancer's doubling.
        assertTrue(Color.red(pixel) > Color.green(pixel) && Color.green(pixel) > Color.blue(pixel))
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(SaveAndShareEnhancerResultActivity::class.java.name, next.component?.className)
        // IS_FROM is passed through to the result screen, so that screen knows it shows a
        // colourised image.
        assertEquals(AppConstant.BLACKANDWHITE, next.getStringExtra(AppConstant.IS_FROM))
    }

    /**
     * Custom tool: a group photo yields three face slots, which are filled by uploading a face or
     * by choosing a saved one. A saved face is deleted, then the run is started.
     */
    @Test
    fun customPhotoFillsFaceSlotsAndOpensTheResultInCustomMode() {
        val start = openAiTool("Custom face swap")
        assertEquals(UploadCustomPhotoByUserActivity::class.java.name, start.component?.className)
        val screen = Robolectric.buildActivity(UploadCustomPhotoByUserActivity::class.java, start).setup().get()
        pickThroughGallery(screen, R.id.btn_uploadPhoto, photo(120, 120, Color.rgb(200, 90, 60)))
        val slots = screen.findViewById<RecyclerView>(R.id.recycler_extracted_face)
        // Three child rows in the slot list are expected for the 120×120 photo.
        assertTrue(AppRun.runUntil { slots.visibility == View.VISIBLE && slots.childCount == 3 })

        // Add: a face from the gallery, cropped and uploaded (UPLOAD_USER_FACE) fills the slot.
        slots.getChildAt(0).findViewById<View>(R.id.rl_selected_face1).performClick()
        // The opener is null because the slot click already opened the saved-faces sheet. Its view
        // is passed so "gallery" is tapped on that sheet.
        pickThroughGallery(screen, null, photo(96, 96, Color.rgb(230, 190, 160)), dialogView(screen, "SelectSavedFacesDialog"))
        assertTrue(AppRun.runUntil { screen.supportFragmentManager.findFragmentByTag("UploadFaceProcessDialog") != null })
        // The stored face shows in the slot once the screen has the answer.
        assertTrue(AppRun.runUntil(15_000) { savedFaces().size == 1 && slots.getChildAt(0).findViewById<View>(R.id.img_selected_face1).visibility == View.VISIBLE })

        // Saved faces: the second slot's sheet lists it; picking it and "done" fills that slot.
        slots.getChildAt(1).findViewById<View>(R.id.rl_selected_face1).performClick()
        // dialogView waits for the sheet's view to exist. The let then discards that view and
        // keeps the DialogFragment itself, for requireView now and dismiss later.
        var sheet = dialogView(screen, "SelectSavedFacesDialog").let { screen.supportFragmentManager.findFragmentByTag("SelectSavedFacesDialog") as DialogFragment }
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_saved_faces)
        // With one saved face the adapter reports two items. The row at position 1 is the one
        // chosen next.
        assertTrue(AppRun.runUntil { list.adapter?.itemCount == 2 && list.childCount == 2 })
        list.getChildAt(1).findViewById<View>(R.id.ll_select_photo).performClick()
        sheet.requireView().findViewById<View>(R.id.btn_done).performClick()
        val slot2 = slots.getChildAt(1).findViewById<View>(R.id.img_selected_face1)
        assertTrue(AppRun.runUntil { slot2.visibility == View.VISIBLE })

        // Delete: the selected face's delete icon and the confirm send FACE_DELETE.
        slots.getChildAt(2).findViewById<View>(R.id.rl_selected_face1).performClick()
        sheet = dialogView(screen, "SelectSavedFacesDialog").let { screen.supportFragmentManager.findFragmentByTag("SelectSavedFacesDialog") as DialogFragment }
        val faces = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_saved_faces)
        assertTrue(AppRun.runUntil { faces.childCount == 2 })
        faces.getChildAt(1).findViewById<View>(R.id.ll_select_photo).performClick()
        // The condition never holds, so this simply gives the selection a fixed stretch of time to
        // settle before the delete icon is tapped.
        AppRun.runUntil(300) { false }
        faces.getChildAt(1).findViewById<View>(R.id.img_delete_face).performClick()
        // The confirm dialog is a child of the sheet fragment, so it is looked up in the sheet's
        // childFragmentManager, not the activity's.
        AppRun.runUntil { sheet.childFragmentManager.findFragmentByTag("DeleteFaceDialog")?.view != null }
        val confirm = sheet.childFragmentManager.findFragmentByTag("DeleteFaceDialog") as DialogFragment
        confirm.requireView().findViewById<View>(R.id.btn_positive).performClick()
        // Deletion must show both on the server (no saved faces) and in the sheet (the adapter
        // drops from 2 to 1).
        assertTrue(AppRun.runUntil { savedFaces().isEmpty() && faces.adapter?.itemCount == 1 })
        sheet.requireView().findViewById<View>(R.id.btn_done).performClick() // the deleted face is not put in the slot
        AppRun.runUntil(300) { false }
        // A null drawable means the third slot stayed empty after "done".
        assertEquals(null, slots.getChildAt(2).findViewById<ImageView>(R.id.img_selected_face1).drawable)
        // The sheet is closed before the run button on the screen is tapped.
        sheet.dismiss()

        // Run: as the code stands it sends the photo with UP_SCALE_IMAGE and opens the result in custom mode.
        screen.findViewById<View>(R.id.btn_faceswap).performClick()
        val result = resultScreen(screen)
        // Custom mode reuses the upscale request, so the result name carries the enhanced prefix.
        assertTrue(result.swapImage.contains("/enhanced_"))
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(SaveAndShareEnhancerResultActivity::class.java.name, next.component?.className)
        // IS_FROM tells the result screen it was opened from the custom tool.
        assertEquals(AppConstant.CUSTOM_FACESWAP, next.getStringExtra(AppConstant.IS_FROM))
    }

    @Test
    fun enhancerErrorsShowTheErrorDialogAndStay() {
        // Built directly, without the dashboard, because only the enhancer screen's own behaviour
        // is checked here.
        val start = Intent(app, PhotoEnhancerActivity::class.java).putExtra(AppConstant.IS_FROM, AppConstant.PHOTO_ENHANCER)
        val screen = Robolectric.buildActivity(PhotoEnhancerActivity::class.java, start).setup().get()
        // Transform without a photo does nothing.
        screen.findViewById<View>(R.id.btn_transform).performClick()
        // Half a second of processing with a condition that never holds gives any wrongly started
        // work time to appear.
        AppRun.runUntil(500) { false }
        assertEquals(null, screen.supportFragmentManager.findFragmentByTag("PhotoEnhancerProcessDialog"))

        pickThroughGallery(screen, R.id.ll_upload_photo, photo(90, 120, Color.BLUE))
        assertTrue(AppRun.runUntil { screen.findViewById<View>(R.id.image_preview).visibility == View.VISIBLE })
        // The stand-in refuses an unknown user: the error dialog shows and no result screen opens.
        PrefManager.saveLoginUserData(PrefManager.getLoginUserInfo().copy(wixuser = "nobody"))
        screen.findViewById<View>(R.id.btn_transform).performClick()
        assertTrue(AppRun.runUntil(15_000) { screen.supportFragmentManager.findFragmentByTag("ShowErrorAlertDialog") != null })
        // A null next-started activity means the error left the user on this screen.
        assertEquals(null, shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun aSheetShowingWhenAToolScreenIsRestoredClosesAndTheRestoredScreenStillWorks() {
        val start = Intent(app, PhotoEnhancerActivity::class.java).putExtra(AppConstant.IS_FROM, AppConstant.PHOTO_ENHANCER)
        // The ActivityController is kept, not just the activity, because restoredWhileShowing
        // takes the controller and returns the one for the recreated screen.
        var enhancer = Robolectric.buildActivity(PhotoEnhancerActivity::class.java, start).setup()
        enhancer.get().findViewById<View>(R.id.ll_upload_photo).performClick()
        // The upload sheet is showing when the screen is recreated. The controller is replaced so
        // later steps act on the restored activity.
        enhancer = AppRun.restoredWhileShowing(enhancer, "UploadPhotoDialog")
        pickThroughGallery(enhancer.get(), R.id.ll_upload_photo, photo(90, 120, Color.BLUE)) // the upload sheet opens again
        assertTrue(AppRun.runUntil { enhancer.get().findViewById<View>(R.id.image_preview).visibility == View.VISIBLE })
        enhancer.get().findViewById<View>(R.id.btn_transform).performClick()
        // The returned model is unused. The call only waits for the result screen to start while
        // the progress sheet is still up.
        resultScreen(enhancer.get()) // the progress sheet stays under the result screen
        enhancer = AppRun.restoredWhileShowing(enhancer, "PhotoEnhancerProcessDialog")
        enhancer.get().findViewById<View>(R.id.ll_upload_photo).performClick()
        // dialogView fails the test if the upload sheet never gets a view. That is the check that
        // the restored screen still opens it.
        dialogView(enhancer.get(), "UploadPhotoDialog")

        // A plain intent with no extras is enough for the custom screen to start.
        val custom = Robolectric.buildActivity(UploadCustomPhotoByUserActivity::class.java, Intent(app, UploadCustomPhotoByUserActivity::class.java)).setup()
        pickThroughGallery(custom.get(), R.id.btn_uploadPhoto, photo(120, 120, Color.rgb(200, 90, 60)))
        val slots = custom.get().findViewById<RecyclerView>(R.id.recycler_extracted_face)
        assertTrue(AppRun.runUntil { slots.visibility == View.VISIBLE && slots.childCount == 3 })
        slots.getChildAt(0).findViewById<View>(R.id.rl_selected_face1).performClick()
        // The saved-faces sheet is open during recreation. Afterwards the upload button must still
        // open the upload sheet.
        val restored = AppRun.restoredWhileShowing(custom, "SelectSavedFacesDialog").get()
        restored.findViewById<View>(R.id.btn_uploadPhoto).performClick()
        dialogView(restored, "UploadPhotoDialog")
    }

    // ---- helpers ----

    /** Opens the dashboard (AI tools tab) and taps the tool titled [title]; returns the started intent. */
    private fun openAiTool(title: String): Intent {
        // A fresh dashboard is built on each call. setup() runs it to resumed so its list can
        // bind.
        val dashboard = Robolectric.buildActivity(GaldalixDashBoardActivity::class.java).setup().get()
        val list = dashboard.findViewById<RecyclerView>(R.id.recyclerview_dashboard)
        // Rows bind asynchronously, so this waits until a row shows the wanted title before
        // searching for it.
        assertTrue(AppRun.runUntil { (0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(R.id.txt_title1)?.text == title } })
        val item = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.txt_title1).text == title }
        item.findViewById<View>(R.id.ll_main).performClick()
        // Returns the intent the dashboard started, without building that activity, so the caller
        // can check it first.
        return shadowOf(dashboard).nextStartedActivity
    }

    /**
     * Waits for the tagged dialog's view, ignoring the wait's outcome. If the tag never appears,
     * the cast of null throws, so the call also acts as an assertion.
     */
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
        // Media read permission is granted before the picker is built, so it can load its gallery
        // sections.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val picker = Robolectric.buildActivity(PhotoPickerActivity::class.java, pickerIntent).setup().get()
        val grid = picker.findViewById<RecyclerView>(R.id.recyclerGallery)
        // The grid's ConcatAdapter gets its gallery section asynchronously. The tile position
        // cannot be computed before that.
        assertTrue(AppRun.runUntil { (grid.adapter as? ConcatAdapter)?.adapters?.any { it is GalleryPhotoPickerAdapter } == true })
        // The gallery tile: the first cell of the camera-roll section (after any recently used photos).
        val sections = (grid.adapter as ConcatAdapter).adapters
        // The tile's adapter position is the sum of the item counts of the sections before the
        // gallery section. For example, 3 recent photos put it at 3, and none put it at 0.
        val tile = sections.takeWhile { it !is GalleryPhotoPickerAdapter }.sumOf { it.itemCount }
        // The holder exists only once that position is laid out, so the click waits for it.
        assertTrue(AppRun.runUntil { grid.findViewHolderForAdapterPosition(tile) != null })
        grid.findViewHolderForAdapterPosition(tile)!!.itemView.performClick()
        val pick = shadowOf(picker).nextStartedActivity
        // nanoTime keeps file names apart across picks in one test. PNG at quality 100 stores the
        // pixels without loss.
        val source = File(app.cacheDir, "picked_${System.nanoTime()}.png").apply { outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(source)))
        crop(picker)
        val reply = shadowOf(picker)
        // After the crop the picker must have set its result and finished. Only then are its
        // resultCode and resultIntent meaningful.
        assertTrue(picker.isFinishing)
        // The picker's reply is delivered to the host as the result of the intent that started the
        // picker.
        shadowOf(host).receiveResult(pickerIntent, reply.resultCode, reply.resultIntent)
    }

    /** uCrop's part: the started crop intent's input is written, whole, to its output, and RESULT_OK goes back. */
    private fun crop(activity: Activity) {
        // The crop intent must be the next one started, so any earlier intent has to be consumed
        // by the caller first.
        val crop = shadowOf(activity).nextStartedActivity
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.component?.className)
        @Suppress("DEPRECATION")
        val input = crop.getParcelableExtra<Uri>(UCrop.EXTRA_INPUT_URI)!!
        @Suppress("DEPRECATION")
        val output = crop.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)!!
        // The input may be a file or cache FileProvider Uri, so fileOf resolves it. The whole
        // image is decoded, with no crop applied.
        val bitmap = fileOf(input).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // The output Uri's path is used directly as a file path.
        File(output.path!!).outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        // The output Uri is returned under EXTRA_OUTPUT_URI, the key uCrop reads a crop result
        // from.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output))
    }

    /**
     * Waits until the screen starts the result activity, closing the free user's interstitial if one shows, and returns its result.
     * Earlier permission prompts sit in the same started-activities record, so only the result screen's intent counts.
     */
    private fun resultScreen(screen: Activity): FaceSwapResultModel {
        var next: Intent? = null
        // Each poll closes any interstitial, so an ad cannot block the start.
        // peekNextStartedActivity leaves the intent in the record for a later nextStartedActivity.
        assertTrue(AppRun.runUntil(15_000) { AppRun.closeAd(); next = shadowOf(screen).peekNextStartedActivity(); next?.component?.className == SaveAndShareEnhancerResultActivity::class.java.name })
        @Suppress("DEPRECATION")
        return next!!.getSerializableExtra(AppConstant.FACE_SWAP_RESULT) as FaceSwapResultModel
    }

    /** DownloadManager's part: fetches the queued URL into its destination, marks it successful and broadcasts completion. */
    private fun completeDownload(activity: Activity): File {
        val manager = shadowOf(activity.getSystemService(DownloadManager::class.java))
        // Exactly one queued request is expected before the download is played out.
        assertTrue(AppRun.runUntil { manager.requestCount == 1 })
        @Suppress("UNCHECKED_CAST")
        val queued = org.robolectric.shadows.ShadowDownloadManager::class.java.getDeclaredField("requestMap").apply { isAccessible = true }.get(null) as Map<Long, DownloadManager.Request>
        // single() throws if the map holds anything other than one request.
        val (id, queuedRequest) = queued.entries.single().toPair()
        val request = shadowOf(queuedRequest)
        val file = File(request.destination.path!!)
        file.parentFile!!.mkdirs()
        // Plays the DownloadManager: the queued URL's bytes are copied into the request's
        // destination file.
        URL(request.uri.toString()).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        // Marked successful, so a status query made after the completion broadcast reports
        // success.
        request.status = DownloadManager.STATUS_SUCCESSFUL
        AppRun.runUntil(300) { false }
        // The completion broadcast carries the download id, as the system sends it, so the app can
        // match it to its request.
        activity.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        return file
    }

    /** The guest's faces as the stand-in lists them (APP_FACES). */
    private fun savedFaces(): List<String> {
        // Queries the repository directly with the current user's id, apart from any screen, so
        // the server's list can be checked.
        var faces: List<String>? = null
        SavedFacesRepository.getAllFacesListAPI(hashMapOf(APIConstant.Parameter.WIX_USER_ID to ViewControll.getCurrentUserId()), object : APICaller.APICallBack {
            // Keeps only the face ids. The null return value is unused.
            override fun <T> onSuccess(modelclass: T): Class<T>? { faces = (modelclass as SavedFacesModel).facesList.map { it.id }; return null }
            // On failure, a single "failure" entry ends the wait instead of leaving the list null.
            override fun onFailure() { faces = listOf("failure") }
        })
        // Waits for either callback. If neither arrives, the !! below throws.
        AppRun.runUntil { faces != null }
        return faces!!
    }

    /** The file behind a file:// Uri or one of the app's FileProvider cache Uris. */
    private fun fileOf(uri: Uri): File =
        if (uri.scheme == "file") File(uri.path!!) else File(app.cacheDir, uri.path!!.removePrefix("/cache/"))

    /**
     * Builds a solid-colour ARGB_8888 bitmap: eraseColor fills every pixel with the colour.
     */
    private fun photo(width: Int, height: Int, color: Int): Bitmap =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
}
