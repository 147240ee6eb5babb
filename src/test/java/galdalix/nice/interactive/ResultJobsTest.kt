/*
 * Drives the face-swap result screen end to end under Robolectric. Each test first becomes a
 * signed-in guest, then makes a swap result through the app's own upload and swap clients, opens
 * DownloadfaceswapNewActivity with it and presses its buttons. The download helper acts as both
 * the user and the system's DownloadManager: it presses download, accepts and closes the ad for a
 * free user, writes the file, marks the request successful and broadcasts completion. Sharing,
 * wallpaper and sticker steps therefore start from a saved file. Repository statics, the sticker
 * book flag and the SystemMediaScanner and SystemWallpapers records outlive the activities, so
 * they are reset before and after every test.
 */
package galdalix.nice.interactive

import android.app.DownloadManager
import android.app.WallpaperManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.WhatsappSticker.StickerBook
import galdalix.nice.interactive.WhatsappSticker.StickerPack
import galdalix.nice.interactive.activity.FaceSwap.Photo.DownloadfaceswapNewActivity
import galdalix.nice.interactive.activity.FaceSwap.Photo.FaceSwapPhotoActivity
import galdalix.nice.interactive.activity.lunch.LoginActivity
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.utils.ViewControll
import galdalix.nice.interactive.viewmodel.faceSwapProcess.FaceSwapProcessRepository
import galdalix.nice.interactive.viewmodel.faceSwapProcess.FaceSwapResultModel
import galdalix.nice.interactive.viewmodel.home.category.AllcategoryDataRepository
import galdalix.nice.interactive.viewmodel.home.category.CategoryThemesDataModel
import galdalix.nice.interactive.viewmodel.home.category.HomeCategoryModel
import galdalix.nice.interactive.viewmodel.uploadFaces.SavedFacesModel
import galdalix.nice.interactive.viewmodel.uploadFaces.SavedFacesRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.net.URL

/** The swap result screen: download, share, wallpaper, WhatsApp sticker, related themes. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemMediaScanner::class, SystemWallpapers::class])
class ResultJobsTest {

    /**
     * A getter rather than a stored value, so each access returns the application of the test that
     * is running now.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Clears the process-wide state these tests touch: saved faces and the selected pair, related
     * themes, the sticker book's loaded flag and what the two shadows recorded.
     */
    private fun resetStatics() {
        SavedFacesRepository.savedFacesCount = null
        SavedFacesRepository.savedFacesList = arrayListOf()
        SavedFacesRepository.selectedFace1Data = SavedFacesModel.Faces()
        SavedFacesRepository.selectedFace2Data = SavedFacesModel.Faces()
        AllcategoryDataRepository.saveRelatedThemesData(null, emptyList())
        // The sticker book is loaded once per process; each test's app starts with empty files.
        StickerBook::class.java.getDeclaredField("isLoaded").apply { isAccessible = true }.setBoolean(StickerBook, false)
        // The shadows' records are static as well. Clearing them lets the download helper require
        // that the scanned list holds exactly one path.
        SystemMediaScanner.scanned.clear()
        SystemWallpapers.set.clear()
    }

    @Before
    fun setUp() {
        // Started before the login below, whose guest login request goes to this backend.
        AppRun.startBackend()
        resetStatics()
        // Each test begins as a guest. The click counts as done only once a wix user is saved and
        // login has started its next activity, so later calls can read a current user id.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.btn_continue_as_guest).performClick()
        assertTrue(AppRun.runUntil { PrefManager.loginUserInfo.wixuser.isNotEmpty() && shadowOf(login).nextStartedActivity != null })
    }

    /**
     * Also run after each test, so a failing test cannot leave its state for the next one.
     */
    @After
    fun tearDown() = resetStatics()

    // ---- helpers -------------------------------------------------------------------------------

    /** Uploads a face (UPLOAD_USER_FACE) and swaps it into the theme (FACE_SWAP_APP), through the app's own clients. */
    private fun swapResult(themeId: String): FaceSwapResultModel {
        // A 128x128 PNG of one flat colour serves as the face. It is written to the cache dir and
        // sent as multipart.
        val face = File(app.cacheDir, "face.png").apply {
            outputStream().use { android.graphics.Bitmap.createBitmap(128, 128, android.graphics.Bitmap.Config.ARGB_8888)
                .apply { eraseColor(android.graphics.Color.rgb(200, 160, 120)) }.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        }
        // The callbacks fill these locals. onFailure does nothing, so a failed call leaves them
        // null, the wait returns false and the assertion fails.
        var faces: SavedFacesModel? = null
        SavedFacesRepository.uploadUserFaceAPI(hashMapOf(APIConstant.Parameter.WIX_USER_ID to ViewControll.getCurrentUserId()),
            ViewControll.convertFileToMultipart(face), callback<SavedFacesModel> { faces = it })
        assertTrue(AppRun.runUntil { faces != null })
        var result: FaceSwapResultModel? = null
        // The swap names the first face the upload returned, so it can only run after the upload
        // has answered.
        FaceSwapProcessRepository.faceSwapPhotoAPI(hashMapOf(APIConstant.Parameter.WIX_USER to ViewControll.getCurrentUserId(),
            APIConstant.Parameter.THEME_ID to ViewControll.convertStringToRequestBody(themeId),
            APIConstant.Parameter.FACE_ID to ViewControll.convertStringToRequestBody(faces!!.facesList.first().id)), callback<FaceSwapResultModel> { result = it })
        assertTrue(AppRun.runUntil { result != null })
        return result!!
    }

    /**
     * Turns the app's generic APICallBack into a typed lambda. onSuccess casts the model to M
     * unchecked and returns null. A mismatched M therefore fails only where the lambda uses the
     * value, and failures are left for the waiting caller to time out.
     */
    private fun <M> callback(done: (M) -> Unit) = object : APICaller.APICallBack {
        @Suppress("UNCHECKED_CAST")
        override fun <T> onSuccess(modelclass: T): Class<T>? { done(modelclass as M); return null }
        override fun onFailure() {}
    }

    /** The result screen as FaceSwapPhotoActivity opens it, once its header row is bound. */
    private fun resultScreen(result: FaceSwapResultModel, themeId: String): ActivityController<DownloadfaceswapNewActivity> {
        val intent = Intent(app, DownloadfaceswapNewActivity::class.java)
            .putExtra(AppConstant.FACE_SWAP_RESULT, result).putExtra(AppConstant.THEME_ID, themeId)
        // setup() takes the activity through create, start and resume. The download button sits in
        // a bound row, so the code polls for it instead of expecting it right after setup.
        val controller = Robolectric.buildActivity(DownloadfaceswapNewActivity::class.java, intent).setup()
        assertTrue(AppRun.runUntil { controller.get().findViewById<View>(R.id.btn_download) != null })
        return controller
    }

    /**
     * Waits up to 3 seconds for the dialog fragment with this tag to have a view, using the tag as
     * the failure message. It then returns that view.
     */
    private fun dialog(screen: DownloadfaceswapNewActivity, tag: String): View {
        assertTrue(tag, AppRun.runUntil(3_000) { (screen.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.view != null })
        return (screen.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
    }

    /**
     * The shadow of the system DownloadManager, which records every enqueued request.
     */
    private val downloads get() = shadowOf(app.getSystemService(DownloadManager::class.java))

    /**
     * Presses download (a free user first watches the offered ad and closes it), then does what the system does:
     * fetches the file, marks it successful and broadcasts completion.
     */
    private fun download(screen: DownloadfaceswapNewActivity, result: FaceSwapResultModel): File {
        screen.findViewById<View>(R.id.btn_download).performClick()
        // The ad branch runs only for a free user. pro() stores the flag read here.
        if (!PrefManager.getBoolean(AppConstant.IS_PRO_PLAN_ACTIVATE)) {
            dialog(screen, "ShowWatchAdPopupDialog").findViewById<View>(R.id.btn_positive).performClick()
            // The popup's positive button starts the ad, and the helper waits until an ad is
            // reported shown.
            assertTrue(AppRun.runUntil { AppRun.shownAd() != null })
            // The condition never holds, so the whole 1.5 seconds pass. That is time enough for an
            // early download to have been enqueued, which the next assertion would catch.
            AppRun.runUntil(1_500) { false }
            assertEquals(0, downloads.requestCount) // nothing until the ad is closed
            AppRun.closeAd()
        }
        // Exactly one request is expected. A second enqueue would make the count 2 and the wait
        // would fail.
        assertTrue(AppRun.runUntil { downloads.requestCount == 1 })
        val request = shadowOf(downloads.getRequest(0))
        // The request fetches the swap image URL itself into Downloads/Galdalix/, named after the
        // URL's last path segment. For example, .../res/abc.jpg is saved as Galdalix/abc.jpg.
        assertEquals(result.swapImage, request.uri.toString())
        val file = File(request.destination.path!!)
        assertEquals(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Galdalix/" + result.swapImage.substringAfterLast('/')), file)
        // The shadow writes nothing, so the test copies the bytes from the same URL, as the system
        // download would.
        file.writeBytes(URL(result.swapImage).readBytes())
        // The status is set before the broadcast, so anything the app reads on completion already
        // reports success.
        request.status = DownloadManager.STATUS_SUCCESSFUL
        AppRun.runUntil(500) { false } // the completion receiver is registered on the main thread
        showWindows()
        // The broadcast carries this request's id, the download the screen enqueued.
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, request.id))
        // The share row becoming visible shows that completion was handled. By then the saved
        // file's path must be the only one scanned into the gallery.
        assertTrue(AppRun.runUntil { screen.findViewById<View>(R.id.ll_share_layout).visibility == View.VISIBLE })
        assertEquals(listOf(file.absolutePath), SystemMediaScanner.scanned)
        return file
    }

    /**
     * What the window manager does for a resumed app: marks its windows (the screen's and its dialogs')
     * app-visible. Robolectric leaves them hidden, so drawables such as the Lottie animations never start.
     */
    private fun showWindows() {
        // mRoots holds one ViewRootImpl per attached window. dispatchAppVisibility(true) is called
        // on each one through reflection because neither is public API.
        ReflectionHelpers.getField<List<Any>>(WindowManagerGlobal.getInstance(), "mRoots").forEach {
            ReflectionHelpers.callInstanceMethod<Any>(it, "dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        }
    }

    /**
     * Measures and lays out the list at a fixed 1080x3840 so RecyclerView creates and binds
     * holders for its first rows. A position that was not laid out fails on the non-null
     * assertion.
     */
    private fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3840, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 3840)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * nextStartedActivity removes what it returns, so these loops empty both queues. After that,
     * the next read sees only what the following click starts.
     */
    private fun drain(screen: DownloadfaceswapNewActivity) {
        while (shadowOf(screen).nextStartedActivity != null) Unit
        while (shadowOf(screen).nextStartedActivityForResult != null) Unit
    }

    private fun pro() = PrefManager.putBoolean(AppConstant.IS_PRO_PLAN_ACTIVATE, true) // test-only pro state: pro downloads straight away

    /**
     * Reads the toolbar title, which names what was saved, for example photo_saved or
     * sticker_saved.
     */
    private fun title(screen: DownloadfaceswapNewActivity) = screen.findViewById<View>(R.id.ll_back_toolbar).findViewById<TextView>(R.id.txt_toolbar_title).text.toString()

    // ---- jobs ----------------------------------------------------------------------------------

    @Test
    fun aProUserDownloadsTheResultIntoTheAppFolderAndItIsScannedIntoTheGallery() {
        // Set before the download, so download() skips the ad branch. The test then checks that no
        // ad popup was ever added.
        pro()
        val result = swapResult("101")
        val screen = resultScreen(result, "101").get()
        val file = download(screen, result)
        assertNull(screen.supportFragmentManager.findFragmentByTag("ShowWatchAdPopupDialog"))
        assertEquals(app.getString(R.string.photo_saved), title(screen))
        // A non-null decode shows that the file holds a readable image.
        assertTrue(BitmapFactory.decodeFile(file.path) != null)
        screen.onBackPressedDispatcher.onBackPressed() // saved: back leaves at once
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aFreeUserDownloadsAfterTheAdIsClosedAndTheSavedResultIsSharedThroughTheFileProviderToTheNamedApp() {
        val result = swapResult("101")
        val screen = resultScreen(result, "101").get()
        val file = download(screen, result)
        // The saved file must equal the served image byte for byte.
        assertTrue(file.readBytes().contentEquals(URL(result.swapImage).readBytes()))
        // Drained so the first share click's chooser is the next started activity, not one started
        // during the download.
        drain(screen)
        // Each share button must open a chooser wrapping ACTION_SEND aimed at its app's package.
        // The more button sets no package, so any app may take it.
        for ((button, target) in listOf(R.id.ic_share_whatsapp to "com.whatsapp", R.id.ic_share_instagram to "com.instagram.android",
                R.id.ic_share_facebook to "com.facebook.katana", R.id.ic_share_more to null)) {
            screen.findViewById<View>(button).performClick()
            val chooser = shadowOf(screen).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            assertEquals(target, send.`package`)
            assertEquals("image/*", send.type)
            @Suppress("DEPRECATION") val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
            assertEquals("galdalix.nice.interactive.provider", stream.authority)
            // The stream is the provider URI of the exact saved file, so the receiving app reads
            // that file through the FileProvider.
            assertEquals(FileProvider.getUriForFile(app, "galdalix.nice.interactive.provider", file), stream)
            // The text carries a link to the theme the result came from, here id 101.
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("theme?id=101"))
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes as a phone does: a missing file gives no bitmap
    fun aPhotoResultIsSetAsHomeLockOrBothWallpapers() {
        val result = swapResult("101")
        val screen = resultScreen(result, "101").get()
        val file = download(screen, result)
        val button = screen.findViewById<TextView>(R.id.btn_set_wallpaper)
        // For a photo theme this button reads set wallpaper. The sticker test expects the same
        // button to read add sticker.
        assertEquals(app.getString(R.string.set_wallpaper), button.text.toString())
        // The width of the saved image is the reference for every wallpaper bitmap below.
        val width = BitmapFactory.decodeFile(file.path).width
        // Home must record only the system flag and lock only the lock flag. Both must record the
        // two flags, each with a bitmap of the saved width.
        for ((choice, flags) in listOf(R.id.ll_home to listOf(WallpaperManager.FLAG_SYSTEM), R.id.ll_lock to listOf(WallpaperManager.FLAG_LOCK),
                R.id.ll_both to listOf(WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK))) {
            // Cleared for each choice, so the recorded keys are only this choice's flags.
            SystemWallpapers.set.clear()
            button.performClick()
            dialog(screen, "SetWallpaperProcessDialog").findViewById<View>(choice).performClick()
            // The sheet closing marks the set as finished, and only then are the recorded flags
            // compared.
            assertTrue(AppRun.runUntil { screen.supportFragmentManager.findFragmentByTag("SetWallpaperProcessDialog") == null })
            assertEquals("$choice", flags.toSet(), SystemWallpapers.set.keys)
            assertTrue(SystemWallpapers.set.values.all { it.width == width })
        }
        file.delete() // the saved photo removed, e.g. from the gallery: the sheet closes with the failure message
        button.performClick()
        dialog(screen, "SetWallpaperProcessDialog").findViewById<View>(R.id.ll_home).performClick()
        assertTrue(AppRun.runUntil { screen.supportFragmentManager.findFragmentByTag("SetWallpaperProcessDialog") == null })
        assertEquals(app.getString(R.string.add_wallpaper_failed), ShadowToast.getTextOfLatestToast())
        screen.onBackPressedDispatcher.onBackPressed()
        assertTrue(screen.isFinishing)
    }

    /** Reads a provider the way WhatsApp does: one cursor's rows as maps. */
    private fun rows(uri: Uri): List<Map<String, String?>> = app.contentResolver.query(uri, null, null, null, null)!!.use { c ->
        generateSequence { if (c.moveToNext()) c.columnNames.associateWith { c.getString(c.getColumnIndexOrThrow(it)) } else null }.toList()
    }

    /**
     * The pack reads its images back through the app's FileProvider (filesDir/galdalix_sticker); Robolectric opens
     * provider files through a ParcelFileDescriptor that JDK 17 refuses it, so the stream is handed over as the platform would.
     */
    private fun fileProviderStreams() {
        val file = File(app.filesDir, "galdalix_sticker")
        shadowOf(app.contentResolver).registerInputStreamSupplier(FileProvider.getUriForFile(app, "galdalix.nice.interactive.provider", file)) { file.inputStream() }
    }

    @Test
    fun aStickerResultIsAddedToTheAppPackSentToWhatsAppAndServedByTheStickerProvider() {
        // Registered before the sticker flow runs, so any read through the provider finds the
        // supplier.
        fileProviderStreams()
        val result = swapResult("701") // a Stickers theme: a PNG result
        val screen = resultScreen(result, "701").get()
        download(screen, result)
        // A sticker theme names its saved result differently from a photo.
        assertEquals(app.getString(R.string.sticker_saved), title(screen))
        val button = screen.findViewById<TextView>(R.id.btn_set_wallpaper)
        assertEquals(app.getString(R.string.add_sticker), button.text.toString())
        drain(screen)
        button.performClick()
        var next: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        // The add-pack request starts asynchronously, so the test polls for it and keeps it in
        // next.
        assertTrue(AppRun.runUntil { next = shadowOf(screen).nextStartedActivityForResult; next != null })
        val ask = next!!
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", ask.intent.action)
        assertEquals(200, ask.requestCode)
        val pack = ask.intent.getStringExtra("sticker_pack_id")!!
        val authority = ask.intent.getStringExtra("sticker_pack_authority")!!
        // The authority sent must be the app's own sticker provider. The queries below read that
        // provider.
        assertEquals(BuildConfig.CONTENT_PROVIDER_AUTHORITY, authority)
        assertEquals(app.getString(R.string.sticker_pack_name), ask.intent.getStringExtra("sticker_pack_name"))

        val base = Uri.parse("content://$authority")
        // single() requires the metadata query to return exactly one pack row.
        val meta = rows(base.buildUpon().appendPath("metadata").build()).single()
        assertEquals(pack, meta["sticker_pack_identifier"])
        assertEquals("2", meta["image_data_version"]) // raised once by the added sticker
        val stickers = rows(base.buildUpon().appendPath("stickers").appendPath(pack).build()).map { it["sticker_file_name"]!! }
        assertEquals(3, stickers.size) // the app's logo and icon, then the result
        for (name in stickers + meta["sticker_pack_icon"]!!) { // the files the provider serves (stickers_asset/<pack>/<name>)
            val image = BitmapFactory.decodeFile(File(StickerPack.packDir(app, pack), name).path)
            // PNG files must decode 96 pixels wide and every other file 512. The file name is the
            // assertion message, so a failing file is named.
            assertEquals(name, if (name.endsWith(".png")) 96 else 512, image.width)
        }
        // The provider must report image/webp for the added result, which is the last sticker
        // listed.
        assertEquals("image/webp", app.contentResolver.getType(base.buildUpon().appendPath("stickers_asset").appendPath(pack).appendPath(stickers.last()).build()))
    }

    @Test
    fun aRelatedThemeLeadsBackToTheSwapScreenWithTheRelatedThemesAdded() {
        // Loads the Superhero photos category through the app's client and registers it as the
        // selected category, so the swap screen has a theme list to show.
        var list: List<CategoryThemesDataModel.Items>? = null
        AllcategoryDataRepository.getCategoryThemesData("Superhero", 1, AppConstant.ALL, "Photos", callback<List<CategoryThemesDataModel>> { list = it.first().items })
        assertTrue(AppRun.runUntil { list != null })
        // Theme 101, the one swapped below, must be in this category.
        val item = list!!.first { it.id == "101" }
        AllcategoryDataRepository.updateSelectedCategoryImagesList(
            HomeCategoryModel.Categories().apply { id = item.category_id; name = "Superhero"; ctype = "Photos"; pages_count = 1; album_count = "${list!!.size}" },
            list!!, emptySet())
        // The swap screen is opened first and only stopped, not destroyed, so it can be resumed
        // later as the screen the result finishes back to.
        val swap = Robolectric.buildActivity(FaceSwapPhotoActivity::class.java, Intent(app, FaceSwapPhotoActivity::class.java)
            .putExtra(AppConstant.ITEM_DATA, item).putExtra(AppConstant.THEMES_FOR, AppConstant.ALL)).setup()
        val themes = swap.get().findViewById<RecyclerView>(R.id.recycler_theme_list)
        assertTrue(AppRun.runUntil { themes.adapter?.itemCount == list!!.size })
        // The total shown before any related themes are added, kept for comparison after the
        // return.
        val shown = swap.get().findViewById<TextView>(R.id.txt_total_image_count).text.toString().toInt()
        swap.pause().stop()

        pro()
        val result = swapResult("101")
        val screen = resultScreen(result, "101").get()
        download(screen, result)
        // The related themes sit in the second row of the result list. row() lays the outer list
        // out so that row exists.
        val related = screen.findViewById<RecyclerView>(R.id.recycler_download_faceswap_items).row(1).findViewById<RecyclerView>(R.id.recycler_related_theme_data)
        assertTrue(AppRun.runUntil { related.adapter != null }) // set when the row's bind callback runs
        assertEquals(View.VISIBLE, related.visibility)
        assertEquals(result.reletaed_themes.size, related.adapter!!.itemCount)
        // Clicking a related theme must finish the result screen.
        related.row(1).performClick()
        assertTrue(screen.isFinishing)

        swap.restart().resume() // back on the swap screen
        // On resume the swap list grows by exactly the number of related themes, and the count
        // label grows by the same amount. For example, 12 themes plus 5 related show 17.
        assertTrue(AppRun.runUntil { themes.adapter?.itemCount == list!!.size + result.reletaed_themes.size })
        assertEquals("${shown + result.reletaed_themes.size}", swap.get().findViewById<TextView>(R.id.txt_total_image_count).text.toString())
        // The related list must be emptied once it has been appended.
        assertTrue(AllcategoryDataRepository.relatedThemeList.isEmpty())
    }

    // ---- rules ---------------------------------------------------------------------------------

    @Test
    fun aFreeUserWhoDeclinesTheAdGetsNoDownloadAndLeavingUnsavedAsksFirst() {
        val result = swapResult("101")
        val screen = resultScreen(result, "101").get()
        screen.findViewById<View>(R.id.btn_download).performClick()
        val offer = dialog(screen, "ShowWatchAdPopupDialog")
        // The ad offer's title is unlock_creation.
        assertEquals(app.getString(R.string.unlock_creation), offer.findViewById<TextView>(R.id.txt_alert_title).text.toString())
        // Declining closes the offer without showing an ad.
        offer.findViewById<View>(R.id.btn_nagative).performClick()
        // The full 1.5 seconds pass, during which a download must not be enqueued.
        AppRun.runUntil(1_500) { false }
        assertEquals(0, downloads.requestCount) // no download without the ad
        AppRun.runUntil(300) { false }

        // With nothing saved, back shows the go-back confirmation instead of finishing.
        screen.onBackPressedDispatcher.onBackPressed()
        val ask = dialog(screen, "ShowCustomPopupDialog")
        assertTrue(!screen.isFinishing)
        assertEquals(app.getString(R.string.go_back), ask.findViewById<TextView>(R.id.txt_alert_title).text.toString())
        // Confirming leaves the screen.
        ask.findViewById<View>(R.id.btn_positive).performClick()
        assertTrue(screen.isFinishing)
    }

    /** Recreates the screen (a configuration change, e.g. rotation) while the sheet [tag] shows: the restored copy closes. */
    private fun recreatedWhileShowing(controller: ActivityController<DownloadfaceswapNewActivity>, tag: String): DownloadfaceswapNewActivity {
        // The sheet must be showing before the recreate. Otherwise its absence afterwards would
        // show nothing.
        dialog(controller.get(), tag)
        // recreate() replaces the activity on the same controller. The old instance is not used
        // after this.
        val screen = controller.recreate().get()
        assertTrue(AppRun.runUntil { screen.findViewById<View>(R.id.btn_download) != null })
        // The tag must be gone from the new screen's fragment manager, with the tag as the failure
        // message.
        assertNull(tag, screen.supportFragmentManager.findFragmentByTag(tag))
        return screen
    }

    @Test
    fun aSheetShowingWhenTheScreenIsRecreatedClosesAndTheNewScreenOffersItAgain() {
        val result = swapResult("101")
        val controller = resultScreen(result, "101")
        controller.get().findViewById<View>(R.id.btn_download).performClick()
        // The first press showed the ad offer. After recreation, the new screen needs the whole
        // download again.
        var screen = recreatedWhileShowing(controller, "ShowWatchAdPopupDialog")
        download(screen, result) // the offer again, the ad and the download sheet
        screen.findViewById<View>(R.id.btn_set_wallpaper).performClick()
        // The same controller is recreated each time, and screen always holds the newest instance.
        screen = recreatedWhileShowing(controller, "SetWallpaperProcessDialog")
        // Pro from here on, so the next download press opens the download sheet directly instead
        // of the ad offer.
        pro()
        screen.findViewById<View>(R.id.btn_download).performClick()
        screen = recreatedWhileShowing(controller, "ProcessCompleteAnimationDialog") // the download sheet
        screen.onBackPressedDispatcher.onBackPressed()
        // The go-back confirmation also closes on recreation, so back is pressed again on the new
        // screen and confirmed there.
        screen = recreatedWhileShowing(controller, "ShowCustomPopupDialog")
        screen.onBackPressedDispatcher.onBackPressed()
        dialog(screen, "ShowCustomPopupDialog").findViewById<View>(R.id.btn_positive).performClick()
        assertTrue(screen.isFinishing)
    }

    /** WhatsApp's whitelist-check provider: answers that the app's pack is already added. */
    class Whitelist : ContentProvider() {
        override fun onCreate() = true
        /**
         * Returns one row with one result column. The value is 1 only when the query's authority
         * parameter is the app's sticker provider authority, otherwise 0.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf("result")).apply { addRow(arrayOf<Any>(if (uri.getQueryParameter("authority") == BuildConfig.CONTENT_PROVIDER_AUTHORITY) 1 else 0)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun whenWhatsAppAlreadyHasThePackTheStickerIsAddedWithoutAskingAgain() {
        // Installs a package and a provider under the whitelist authority, both backed by
        // Whitelist, so the app's check resolves to it.
        val info = ProviderInfo().apply { authority = "com.whatsapp.provider.sticker_whitelist_check"; packageName = "com.whatsapp"; name = Whitelist::class.java.name }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.whatsapp"; applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = "com.whatsapp"; enabled = true }
            providers = arrayOf(info)
        })
        // create(info) attaches the provider under that authority, so content queries reach
        // Whitelist.
        Robolectric.buildContentProvider(Whitelist::class.java).create(info)
        pro()
        val result = swapResult("701")
        val screen = resultScreen(result, "701").get()
        download(screen, result)
        drain(screen)
        screen.findViewById<View>(R.id.btn_set_wallpaper).performClick()
        // Success is reported only by this toast, and no add-pack request may be started.
        assertTrue(AppRun.runUntil { ShadowToast.getTextOfLatestToast() == "Sticker added to whatsapp successfully" })
        assertNull(shadowOf(screen).nextStartedActivityForResult)
    }
}
