/*
 * Runs face swapping end to end under Robolectric: uploading faces, choosing them in the face
 * sheet, swapping on photo, GIF and video themes, and the daily free-swap limit with its ad and
 * premium prompts. setUp resets the backend, empties the process-wide SavedFacesRepository and
 * logs in as a guest, so each test starts with a user id (wix) and no saved faces. Screens open
 * through AppRun.openTheme. Their sheets are DialogFragments found by tag, and results that other
 * activities would return (picker, camera, uCrop) are handed back by hand with receiveResult or
 * made by crop(). Swap counts live in PrefManager, and newDay() moves the stored date back so that
 * the next swap counts as the day's first.
 */
package galdalix.nice.interactive

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.media3.common.C
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.yalantis.ucrop.UCrop
import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.activity.FaceSwap.Photo.CheckForFaceSwapLimit
import galdalix.nice.interactive.activity.FaceSwap.Photo.DownloadfaceswapNewActivity
import galdalix.nice.interactive.activity.FaceSwap.Photo.FaceSwapPhotoActivity
import galdalix.nice.interactive.activity.FaceSwap.SelectFace.PhotoPickerActivity
import galdalix.nice.interactive.activity.ProFeature.ProSubscriptionActivity
import galdalix.nice.interactive.activity.Profile.SelectLanguageAppOpenActivity
import galdalix.nice.interactive.activity.lunch.LoginActivity
import galdalix.nice.interactive.activity.lunch.SplashScreenActivity
import galdalix.nice.interactive.backend.BackendStandIn
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.utils.ViewControll
import galdalix.nice.interactive.viewmodel.Settings.FCMTokenUserData
import galdalix.nice.interactive.viewmodel.faceSwapProcess.FaceSwapResultModel
import galdalix.nice.interactive.viewmodel.uploadFaces.SavedFacesModel
import galdalix.nice.interactive.viewmodel.uploadFaces.SavedFacesRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.jcodec.api.awt.AWTFrameGrab
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import kotlin.math.abs

/** Face swap on photos, GIFs and videos, saved faces and the free daily swap limit. */
@RunWith(RobolectricTestRunner::class)
class FaceSwapJobsTest {

    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Read afresh on each use, because the guest login in setUp fills it in.
     */
    private val wix get() = PrefManager.loginUserInfo.wixuser

    @Before
    fun setUp() {
        AppRun.startBackend()
        // The saved-face repository is a process-wide object; a new run of the app starts it empty.
        SavedFacesRepository.savedFacesCount = null
        SavedFacesRepository.savedFacesList = arrayListOf()
        SavedFacesRepository.selectedFace1Data = SavedFacesModel.Faces()
        SavedFacesRepository.selectedFace2Data = SavedFacesModel.Faces()
        // Same guest login as in BrowsingJobsTest, but here the wait also needs wix, and its
        // result is asserted.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.btn_continue_as_guest).performClick()
        assertTrue(AppRun.runUntil { wix.isNotEmpty() && shadowOf(login).nextStartedActivity != null }) // on to the dashboard
    }

    // ---- helpers -------------------------------------------------------------------------------

    private fun png(file: File, size: Int, color: Int = Color.rgb(200, 160, 120)): File {
        // A square filled with one colour. The default is the colour the video check later expects
        // in clip frames.
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.parentFile!!.mkdirs()
        // PNG is lossless, so the 100 passed as quality has no effect on the pixels.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** Uploads a face through the app's own client (UPLOAD_USER_FACE) and returns its id. */
    private fun uploadFace(size: Int = 128): String {
        var answer: SavedFacesModel? = null
        // Sends a new PNG as multipart with the current user id. nanoTime in the file name makes
        // each call write its own file.
        SavedFacesRepository.uploadUserFaceAPI(hashMapOf(APIConstant.Parameter.WIX_USER_ID to ViewControll.getCurrentUserId()),
            ViewControll.convertFileToMultipart(png(File(app.cacheDir, "face_${System.nanoTime()}.png"), size)),
            object : APICaller.APICallBack {
                override fun <T> onSuccess(modelclass: T): Class<T>? { answer = modelclass as SavedFacesModel; return null }
                override fun onFailure() {}
            })
        assertTrue(AppRun.runUntil { answer != null })
        // Takes the first face in the reply as the id of the face just uploaded.
        return answer!!.facesList.first().id
    }

    /**
     * as? gives null both when no fragment has the tag and when the fragment is of another type.
     */
    private inline fun <reified T : DialogFragment> dialog(activity: AppCompatActivity, tag: String): T? =
        activity.supportFragmentManager.findFragmentByTag(tag) as? T

    private fun await(activity: AppCompatActivity, tag: String): View {
        // A DialogFragment's view exists only after its transaction runs on the looper, so this
        // waits up to 3 s. The tag doubles as the failure message.
        assertTrue(tag, AppRun.runUntil(3_000) { dialog<DialogFragment>(activity, tag)?.view != null })
        return dialog<DialogFragment>(activity, tag)!!.requireView()
    }

    /** Taps a face slot until the theme's face has loaded and the face sheet is shown. */
    private fun openFaceSheet(screen: FaceSwapPhotoActivity, slot: Int = R.id.rl_face_1): View {
        // The slot is clicked again on every pass, so a tap made before the slot reacts does not
        // leave the wait stuck.
        assertTrue(AppRun.runUntil {
            screen.findViewById<View>(slot).performClick()
            dialog<DialogFragment>(screen, "UploadPhotoDialog")?.view != null
        })
        return dialog<DialogFragment>(screen, "UploadPhotoDialog")!!.requireView()
    }

    private fun RecyclerView.row(position: Int): View {
        // Lays the list out at 1080 by 1920 by hand before asking for a holder, since RecyclerView
        // creates holders during layout, and a list inside a sheet may not have been laid out yet.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        // The !! fails if that layout did not bind the position.
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun started(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    /** Chooses saved faces for the slots through the face sheet (newest first, as listed). */
    private fun chooseFaces(screen: FaceSwapPhotoActivity, vararg slots: Int) {
        // Slot i takes row i + 1, since row 0 is the upload tile. With two slots, the newest face
        // goes to the first slot and the next one to the second.
        slots.forEachIndexed { i, slot ->
            val sheet = openFaceSheet(screen, slot)
            val list = sheet.findViewById<RecyclerView>(R.id.recycler_saved_faces)
            // More than i + 1 rows must be listed, so that row i + 1 exists.
            assertTrue(AppRun.runUntil { (list.adapter?.itemCount ?: 0) > i + 1 })
            list.row(i + 1).findViewById<View>(R.id.ll_select_photo).performClick()
            sheet.findViewById<View>(R.id.btn_done).performClick()
            // Runs the looper 300 ms so the sheet closes and the choice settles before the next
            // slot is tapped.
            AppRun.runUntil(300) { false }
        }
    }

    /** Presses "swap" and waits for the result screen's intent. */
    private fun swap(screen: FaceSwapPhotoActivity): Intent {
        screen.findViewById<View>(R.id.btn_swap_face).performClick()
        var next: Intent? = null
        var process = false
        assertTrue(AppRun.runUntil {
            // Stays true once set, because the process sheet may already be gone when the result
            // intent shows up, so seeing it once is enough.
            process = process || dialog<DialogFragment>(screen, "FaceSwapProcessDialog") != null
            next = started(screen); next != null
        })
        assertTrue(process)
        // Every swap in this class must end on the download screen.
        assertEquals(DownloadfaceswapNewActivity::class.java.name, next!!.component!!.className)
        return next!!
    }

    private fun result(intent: Intent) = intent.getSerializableExtra(AppConstant.FACE_SWAP_RESULT) as FaceSwapResultModel

    /** A new day for the free count (the code resets it when the stored date is not today). */
    private fun newDay() = PrefManager.putString(AppConstant.LAST_SWAP_DATE, "2000-01-01")

    // ---- jobs ----------------------------------------------------------------------------------

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun savedFacesAreListedChosenRememberedAndDeleted() {
        // This test runs in NATIVE graphics mode, so drawables really paint pixels, which
        // AppRun.shows needs to compare colours.
        val older = uploadFace()
        val newer = uploadFace()
        val screen = AppRun.openTheme("101")
        val sheet = openFaceSheet(screen)
        val list = sheet.findViewById<RecyclerView>(R.id.recycler_saved_faces)
        assertTrue(AppRun.runUntil { list.adapter?.itemCount == 3 }) // the upload tile, then newest first

        // Row 1 is the newer face. Choosing it must store it as face 1 in both the preferences and
        // the repository.
        list.row(1).findViewById<View>(R.id.ll_select_photo).performClick()
        assertEquals(newer, PrefManager.getSavedFace1Data().id)
        assertEquals(newer, SavedFacesRepository.selectedFace1Data.id)
        // The face's picture from the stand-in, in its tile and the sheet's slot.
        val face = "uploads/users/faces/$wix/face_$newer.png"
        // Samples the centre, since each uploaded face is a PNG of a single colour.
        fun ImageView.showsFace() = AppRun.shows(drawable, face, 0.5f, 0.5f)
        assertTrue(AppRun.runUntil { list.row(1).findViewById<ImageView>(R.id.img_saved_face).showsFace() })
        assertTrue(AppRun.runUntil { sheet.findViewById<ImageView>(R.id.img_selected_face_1).showsFace() })

        // The delete confirmation is a child of the face sheet, so it is looked up in the sheet's
        // own fragment manager, not the activity's.
        list.row(1).findViewById<View>(R.id.img_delete_face).performClick()
        val sheetFragments = dialog<DialogFragment>(screen, "UploadPhotoDialog")!!.childFragmentManager
        assertTrue(AppRun.runUntil { (sheetFragments.findFragmentByTag("DeleteFaceDialog") as? DialogFragment)?.view != null })
        val delete = (sheetFragments.findFragmentByTag("DeleteFaceDialog") as DialogFragment).requireView()
        // The confirmation shows the face that is about to be deleted.
        assertTrue(AppRun.runUntil { delete.findViewById<ImageView>(R.id.img_alert_icon).showsFace() })
        delete.findViewById<View>(R.id.btn_positive).performClick()
        // Waits on the backend's face list rather than the UI, so the delete must have reached the
        // server.
        assertTrue(AppRun.runUntil { BackendStandIn.faceIds(wix) == listOf(older) })
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(older, PrefManager.getSavedFace1Data().id) // the next face takes the deleted one's slot
    }

    /** A MediaStore images provider over a few PNG files, as the device's gallery. */
    class Gallery : ContentProvider() {
        companion object { var files = listOf<File>() }
        override fun onCreate() = true
        /**
         * Answers every query with _ID only, rows running from the last file to the first. Ids
         * therefore count down from files.size to 1, and the last file is listed first.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.Images.Media._ID)).apply { files.indices.reversed().forEach { addRow(arrayOf<Any>(it + 1L)) } }
        override fun getType(uri: Uri) = "image/png"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /** The cache file behind the app's FileProvider Uri (its "cache" path), or null for another Uri. */
    private fun cached(uri: Uri) = if (uri.authority == app.packageName + ".provider") File(app.cacheDir, uri.path!!.removePrefix("/cache/")) else null

    /** What uCrop's screen does with an untouched crop frame: writes the picture to the output Uri and answers with it. */
    private fun crop(request: Intent): Intent {
        val input = request.getParcelableExtra<Uri>(UCrop.EXTRA_INPUT_URI)!!
        val output = request.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)!!
        (cached(input)?.inputStream() ?: app.contentResolver.openInputStream(input)!!).use { i -> File(output.path!!).outputStream().use { i.copyTo(it) } }
        return Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output)
    }

    @Test
    fun aFaceAddedFromTheGalleryOrCameraIsUploadedAndChosenAndATinyOneHasNoFace() {
        // A 200 px photo and a 40 px one. The 40 px one is expected to give no face.
        val gallery = listOf(png(File(app.filesDir, "g/one.png"), 200), png(File(app.filesDir, "g/two.png"), 40))
        Gallery.files = gallery
        // Registered under MediaStore.AUTHORITY, so the app's MediaStore image queries reach
        // Gallery.
        Robolectric.buildContentProvider(Gallery::class.java).create(MediaStore.AUTHORITY)
        // Content id i + 1 streams file i, matching the ids Gallery returns.
        gallery.forEachIndexed { i, file ->
            shadowOf(app.contentResolver).registerInputStreamSupplier(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, i + 1L)) { file.inputStream() }
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        val screen = AppRun.openTheme("101")

        // Gallery: no faces yet, so the sheet offers gallery and camera.
        var sheet = openFaceSheet(screen)
        assertTrue(AppRun.runUntil { sheet.findViewById<View>(R.id.ll_upload_photo).visibility == View.VISIBLE })
        sheet.findViewById<View>(R.id.ll_gallery_click).performClick()
        val pick = started(screen)!!
        assertEquals(PhotoPickerActivity::class.java.name, pick.component!!.className)
        val picker = Robolectric.buildActivity(PhotoPickerActivity::class.java, pick).setup().get()
        val grid = picker.findViewById<RecyclerView>(R.id.recyclerGallery)
        assertTrue(AppRun.runUntil { grid.adapter?.itemCount == 5 }) // "camera roll" header, gallery, camera, two photos
        grid.row(3).performClick() // the newest photo, two.png (40 px)
        // The picker starts uCrop. crop() plays that screen, and its answer goes back to the
        // picker, which must then finish.
        var cropRequest = started(picker)!!
        shadowOf(picker).receiveResult(cropRequest, Activity.RESULT_OK, crop(cropRequest))
        assertTrue(picker.isFinishing)
        // Hands the finished picker's result to the swap screen, as the system would.
        shadowOf(screen).receiveResult(pick, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        await(screen, "UploadFaceProcessDialog")
        // The upload sheet shows, then an error alert with no_face_detect, and the backend keeps
        // no face for the user.
        assertTrue(AppRun.runUntil { dialog<DialogFragment>(screen, "ShowErrorAlertDialog") != null })
        assertEquals(app.getString(R.string.no_face_detect), await(screen, "ShowErrorAlertDialog").findViewById<TextView>(R.id.txt_alert_title).text.toString())
        assertEquals(emptyList<String>(), BackendStandIn.faceIds(wix))

        // Camera: the photo is taken into the app's cache, cropped, and uploaded.
        sheet = openFaceSheet(screen)
        sheet.findViewById<View>(R.id.ll_camera_click).performClick()
        val camera = started(screen)!!
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // The app passes a FileProvider cache Uri in EXTRA_OUTPUT, and the camera writes the photo
        // there.
        val shot = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        gallery[0].copyTo(cached(shot)!!, overwrite = true) // what the camera app writes
        // RESULT_OK with no data, as a camera answers when it was given EXTRA_OUTPUT. The app then
        // starts the crop itself.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null)
        cropRequest = started(screen)!!
        shadowOf(screen).receiveResult(cropRequest, Activity.RESULT_OK, crop(cropRequest))
        // The cropped 200 px photo becomes the user's only face on the backend and is chosen as
        // face 1.
        assertTrue(AppRun.runUntil { BackendStandIn.faceIds(wix).size == 1 })
        val face = BackendStandIn.faceIds(wix).single()
        assertTrue(AppRun.runUntil { PrefManager.getSavedFace1Data().id == face })
        val list = openFaceSheet(screen).findViewById<RecyclerView>(R.id.recycler_saved_faces)
        // Two rows: the upload tile and the new face.
        assertTrue(AppRun.runUntil { list.adapter?.itemCount == 2 })
    }

    @Test
    fun aFaceUploadThatFailsWhileTheAppIsInTheBackgroundClosesItsSheetAndSaysSoOnReturn() {
        val controller = AppRun.openThemeController("101")
        val screen = controller.get()
        startCameraUpload(screen)
        controller.pause().stop() // the user switches to another app while the face uploads
        // The request is aimed at port 1 on loopback. The previous base is put back once the error
        // appears, so later calls reach the backend again.
        val base = System.getProperty("galdalix.api.base")
        System.setProperty("galdalix.api.base", "http://127.0.0.1:1/") // and the network is gone: the upload fails
        // 15 s leaves time for the request to fail. The error value on savedFacesViewModel marks
        // that it did.
        assertTrue(AppRun.runUntil(15_000) { screen.savedFacesViewModel.error.value != null })
        System.setProperty("galdalix.api.base", base)
        // Only once the screen is back in the foreground must the sheet close and the toast report
        // the error.
        controller.start().resume()
        assertTrue(AppRun.runUntil { dialog<DialogFragment>(screen, "UploadFaceProcessDialog") == null })
        assertEquals("Error: Opps!!Something went wrong, Please try again!", ShadowToast.getTextOfLatestToast())
    }

    /** Takes a face with the camera in the face sheet and crops it, until its upload sheet shows. */
    private fun startCameraUpload(screen: FaceSwapPhotoActivity) {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val sheet = openFaceSheet(screen)
        assertTrue(AppRun.runUntil { sheet.findViewById<View>(R.id.ll_upload_photo).visibility == View.VISIBLE })
        sheet.findViewById<View>(R.id.ll_camera_click).performClick()
        val camera = started(screen)!!
        // Writes a 200 px photo to the camera's cache Uri, as the camera app would.
        png(cached(camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!)!!, 200)
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null)
        val cropRequest = started(screen)!!
        shadowOf(screen).receiveResult(cropRequest, Activity.RESULT_OK, crop(cropRequest))
        // Returns once the upload sheet shows, with the upload still running.
        await(screen, "UploadFaceProcessDialog")
    }

    @Test
    fun aPhotoTakenFromThePickerReachesTheCropAfterThePickerIsRecreated() {
        // An empty gallery leaves only the header, gallery and camera tiles.
        Gallery.files = emptyList()
        Robolectric.buildContentProvider(Gallery::class.java).create(MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        val screen = AppRun.openTheme("101")
        openFaceSheet(screen).findViewById<View>(R.id.ll_gallery_click).performClick()
        val controller = Robolectric.buildActivity(PhotoPickerActivity::class.java, started(screen)!!).setup()
        val grid = controller.get().findViewById<RecyclerView>(R.id.recyclerGallery)
        assertTrue(AppRun.runUntil { grid.adapter?.itemCount == 3 }) // "camera roll" header, gallery, camera
        // Row 2 is the camera tile. The picker asks for permission, and the grant is delivered by
        // calling onRequestPermissionsResult directly.
        grid.row(2).performClick()
        val asked = shadowOf(controller.get()).lastRequestedPermission
        controller.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started(controller.get())!!.action)
        val camera = shadowOf(controller.get()).nextStartedActivityForResult // the same start, with its request code
        val shot = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        png(cached(shot)!!, 200) // what the camera app writes
        val picker = controller.recreate().get() // the system ended the picker while the camera was open
        // The recreated picker gets the old request code directly. Its crop input must still be
        // the same shot Uri, so that Uri has to survive recreation.
        shadowOf(picker).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null)
        val cropRequest = started(picker)!!
        assertEquals(shot, cropRequest.getParcelableExtra<Uri>(UCrop.EXTRA_INPUT_URI))
        shadowOf(picker).receiveResult(cropRequest, Activity.RESULT_OK, crop(cropRequest))
        assertTrue(picker.isFinishing)
    }

    @Test
    fun aFaceUploadSheetShowingWhenTheSwapScreenIsRecreatedCloses() {
        val controller = AppRun.openThemeController("101")
        startCameraUpload(controller.get())
        controller.recreate() // e.g. a rotation: the new screen holds no upload that would close it
        // The new screen's upload sheet must close on its own.
        assertTrue(AppRun.runUntil { dialog<DialogFragment>(controller.get(), "UploadFaceProcessDialog") == null })
    }

    @Test
    fun aSheetShowingWhenTheSwapScreenIsRestoredClosesAndTheRestoredScreenStillSwaps() {
        uploadFace()
        var controller = AppRun.openThemeController("101")
        val sheet = openFaceSheet(controller.get())
        val list = sheet.findViewById<RecyclerView>(R.id.recycler_saved_faces)
        assertTrue(AppRun.runUntil { list.adapter?.itemCount == 2 })
        list.row(1).findViewById<View>(R.id.img_delete_face).performClick() // its delete confirmation shows in the sheet
        val sheetFragments = dialog<DialogFragment>(controller.get(), "UploadPhotoDialog")!!.childFragmentManager
        assertTrue(AppRun.runUntil { sheetFragments.findFragmentByTag("DeleteFaceDialog")?.view != null })
        // Restores the screen with the face sheet still in the saved state, and its restored copy
        // must close.
        controller = AppRun.restoredWhileShowing(controller, "UploadPhotoDialog")
        chooseFaces(controller.get(), R.id.rl_face_1) // the face sheet opens again
        swap(controller.get()) // the swap sheet stays under the result screen
        controller = AppRun.restoredWhileShowing(controller, "FaceSwapProcessDialog")
        // The first swap used the day's free count, so the date moves back before the restored
        // screen swaps again.
        newDay()
        swap(controller.get())
    }

    @Test
    fun swappingAPhotoNeedsAFaceRunsTheSwapAndShowsTheResultAndPremiumThemesAskForPro() {
        val screen = AppRun.openTheme("101")
        // With no face chosen, the swap stops at a toast and no process sheet is shown.
        screen.findViewById<View>(R.id.btn_swap_face).performClick()
        assertEquals("Face not selected for swap", ShadowToast.getTextOfLatestToast())
        assertNull(dialog<DialogFragment>(screen, "FaceSwapProcessDialog"))

        uploadFace()
        chooseFaces(screen, R.id.rl_face_1)
        val next = swap(screen)
        val answer = result(next)
        assertTrue(answer.swapImage, answer.swapImage.endsWith(".jpg"))
        assertEquals("101", next.getStringExtra(AppConstant.THEME_ID))
        // One swap counts one against the day.
        assertEquals(1, PrefManager.getInt(AppConstant.SWAP_COUNT, 0))
        val shown = Robolectric.buildActivity(DownloadfaceswapNewActivity::class.java, next).setup().get()
        // The result screen must show a picture.
        assertTrue(AppRun.runUntil { shown.findViewById<android.widget.ImageView>(R.id.img_faceswap_result)?.drawable != null })

        // Theme 102's swap tap shows a go_premium offer instead of swapping, and its positive
        // button opens the pro subscription screen.
        val premium = AppRun.openTheme("102")
        premium.findViewById<View>(R.id.btn_swap_face).performClick()
        val offer = await(premium, "ShowWatchAdPopupDialog")
        assertEquals(app.getString(R.string.go_premium), offer.findViewById<TextView>(R.id.txt_alert_title).text.toString())
        offer.findViewById<View>(R.id.btn_positive).performClick()
        assertEquals(ProSubscriptionActivity::class.java.name, started(premium)!!.component!!.className)
    }

    @Test
    fun whatAGuestChoseIsBackedUpAndTheStartAfterTheAppsDataIsClearedRestoresIt() {
        val languages = Robolectric.buildActivity(SelectLanguageAppOpenActivity::class.java).setup().get()
        languages.findViewById<RecyclerView>(R.id.recycler_languages).row(1).performClick() // Afrikaans
        languages.findViewById<View>(R.id.btn_done).performClick()
        uploadFace()
        val screen = AppRun.openTheme("101")
        chooseFaces(screen, R.id.rl_face_1)
        swap(screen)

        PrefManager.deleteuser() // the app's data cleared; the backup, kept by the server, stays
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // The positive button of this prompt, shown at start, is pressed before the restored
        // values are checked.
        await(splash, "ShowCustomPNCallbackPopupDialog").findViewById<View>(R.id.btn_positive).performClick()
        // Language af, its name and a swap count of 1 must come back, though the local preferences
        // were cleared.
        assertTrue(AppRun.runUntil { PrefManager.getString(AppConstant.LANGUAGE_CODE, "") == "af" })
        assertEquals("Afrikaans", PrefManager.getString(AppConstant.LANGUAGE_NAME, ""))
        assertEquals(1, PrefManager.getInt(AppConstant.SWAP_COUNT, 0))
    }

    @Test
    fun coupleGifVideoAndCoupleVideoThemesEachGetAResultOfTheirType() {
        // Two faces, so the couple themes can fill both slots.
        uploadFace(); uploadFace()
        // Each case gives a theme id, the category and ctype openTheme uses to list it, and the
        // result extension expected.
        val cases = listOf(
            Triple("107", "Superhero" to "Photos", ".jpg"), Triple("401", "All" to "GIFs", ".gif"),
            Triple("501", "All" to "Videos", ".mp4"), Triple("601", "All" to "CoupleVideos", ".mp4"))
        for ((theme, category, ext) in cases) {
            // The date moves back before each case, so every swap stays within the free count.
            newDay()
            val screen = AppRun.openTheme(theme, category.first, category.second)
            // Themes 107 and 601 take two faces, the others one.
            val couple = theme == "107" || theme == "601"
            chooseFaces(screen, *if (couple) intArrayOf(R.id.rl_face_1, R.id.rl_face_2) else intArrayOf(R.id.rl_face_1))
            val next = swap(screen)
            assertTrue("$theme: ${result(next).swapImage}", result(next).swapImage.endsWith(ext))
            if (ext == ".mp4") {
                // The clip is made from the faces: a frame read back holds the face's colour in the face's place.
                val clip = File(BackendStandIn.filesDir, result(next).swapImage.removePrefix(BackendStandIn.baseUrl!!))
                val frame = AWTFrameGrab.getFrame(clip, 2)
                // The sample point differs between clips with two faces and clips with one. Shifts
                // 16, 8 and 0 pick red, green and blue, each within 16 of png()'s default colour.
                val rgb = frame.getRGB(if (couple) 72 else 120, 115)
                assertTrue("$theme: %06x".format(rgb), listOf(16 to 200, 8 to 160, 0 to 120).all { (shift, c) -> abs((rgb shr shift and 255) - c) < 16 })
                val shown = Robolectric.buildActivity(DownloadfaceswapNewActivity::class.java, next).setup().get()
                // The player is attached asynchronously, and it must then find a video track of
                // 240 by 320.
                assertTrue(AppRun.runUntil { shown.findViewById<PlayerView>(R.id.video_playerview)?.player != null })
                val player = shown.findViewById<PlayerView>(R.id.video_playerview).player!!
                assertTrue(AppRun.runUntil { player.currentTracks.groups.any { it.type == C.TRACK_TYPE_VIDEO } })
                val video = player.currentTracks.groups.first { it.type == C.TRACK_TYPE_VIDEO }.getTrackFormat(0)
                assertEquals(240 to 320, video.width to video.height)
            }
        }
    }

    @Test
    fun theFreeDailyCountRunsTheSecondSwapAfterARewardedAdThenAsksForPremiumAndResetsTheNextDay() {
        uploadFace()
        val screen = AppRun.openTheme("101")
        chooseFaces(screen, R.id.rl_face_1)
        swap(screen) // the first swap of the day is free

        // A second tap on the same day offers unlock_more_swap, and accepting it shows a rewarded
        // ad.
        screen.findViewById<View>(R.id.btn_swap_face).performClick()
        val view = await(screen, "ShowWatchAdPopupDialog")
        assertEquals(app.getString(R.string.unlock_more_swap), view.findViewById<TextView>(R.id.txt_alert_title).text.toString())
        view.findViewById<View>(R.id.btn_positive).performClick()
        assertTrue(AppRun.runUntil { AppRun.shownAd() != null })
        // Keeps the ad open for a second, so a swap that started early would show up in the check
        // below.
        AppRun.runUntil(1_000) { false }
        assertNull(started(screen)) // no swap before the ad is closed
        AppRun.closeAd()
        var next: Intent? = null
        assertTrue(AppRun.runUntil { next = started(screen); next != null })
        assertEquals(DownloadfaceswapNewActivity::class.java.name, next!!.component!!.className)
        // The swap after the ad brings the day's count to 2.
        assertEquals(2, PrefManager.getInt(AppConstant.SWAP_COUNT, 0))
        AppRun.runUntil(300) { false }

        // A third tap asks for premium for unlimited swaps. The dialog is dismissed directly, with
        // no choice made.
        screen.findViewById<View>(R.id.btn_swap_face).performClick()
        val premium = await(screen, "ShowWatchAdPopupDialog")
        assertEquals(app.getString(R.string.go_premium_for_unlimited), premium.findViewById<TextView>(R.id.txt_alert_msg).text.toString())
        dialog<DialogFragment>(screen, "ShowWatchAdPopupDialog")!!.dismiss()
        AppRun.runUntil(300) { false }

        newDay()
        // After newDay, the swap runs again without any prompt.
        swap(screen)
    }

    @Test
    fun swapLimitRulesProIsUnlimitedStoredDetailsWinAndTheCountResetsByDate() {
        // No looper runs, so the callback must answer synchronously. Otherwise the pair stays -1
        // to -1.
        fun check(): Pair<Int, Int> { var got = -1 to -1; CheckForFaceSwapLimit.checkForFaceSwapCount { a, b -> got = a to b }; return got }
        PrefManager.putInt(AppConstant.SWAP_COUNT, 2)
        PrefManager.putString(AppConstant.LAST_SWAP_DATE, "2000-01-01")
        // A count of 2 with an old date reads 0 to 2: the count starts again under a limit of 2.
        assertEquals(0 to 2, check())
        PrefManager.putInt(AppConstant.SWAP_COUNT, 1)
        // A stored count of 1 now reads as 1 to 2, so the check above must have stored today's
        // date.
        assertEquals(1 to 2, check())
        PrefManager.saveUserSwapDetails(FCMTokenUserData.SwappingCount().apply { dailyLimit = 5; used_swap = 3; remaining_swap = 2 })
        // Stored swap details take over: 3 used of a limit of 5.
        assertEquals(3 to 5, check())
        CheckForFaceSwapLimit.updateSwapCount(4)
        // updateSwapCount(4) leaves 1 remaining of the limit of 5.
        assertEquals(1, PrefManager.getUserSwapDetails!!.remaining_swap)
        PrefManager.putBoolean(AppConstant.IS_PRO_PLAN_ACTIVATE, true) // test-only pro state: the pro plan has no daily limit
        assertEquals(0 to 0, check())
    }
}
