/*
 * Exercises the profile tab's jobs under Robolectric. Each test opens the dashboard with the
 * profile tab shown, clicks a row, and follows the started intent by building the target activity
 * from that very intent. Data comes from BackendStandIn for saved themes and feedback, from files
 * written into the public Downloads folder or the cache folder, and from PrefManager for the
 * language. Helpers wait with AppRun.runUntil, because lists, sheets and dialogs fill after
 * asynchronous work. tearDown puts back the JVM default Locale so a language change cannot leak
 * into later tests.
 */
package galdalix.nice.interactive

import android.Manifest
import android.app.Activity
import android.app.LocaleManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.yalantis.ucrop.UCrop
import galdalix.nice.interactive.activity.Category.AllCategoryThemesActivity
import galdalix.nice.interactive.activity.FaceSwap.Photo.FaceSwapPhotoActivity
import galdalix.nice.interactive.activity.FaceSwap.Photo.LikeShareSaveFeed
import galdalix.nice.interactive.activity.FaceSwap.SelectFace.PhotoPickerActivity
import galdalix.nice.interactive.activity.Profile.ChangeAppLanguageActivity
import galdalix.nice.interactive.activity.Profile.SavedAllPostListActivity
import galdalix.nice.interactive.activity.Profile.SavedCollectionActivity
import galdalix.nice.interactive.activity.Profile.ShareCollectionPhotoActivity
import galdalix.nice.interactive.activity.Profile.ShowAllDownloadCollectionActivity
import galdalix.nice.interactive.activity.home.GaldalixDashBoardActivity
import galdalix.nice.interactive.activity.lunch.LoginActivity
import galdalix.nice.interactive.activity.lunch.SplashScreenActivity
import galdalix.nice.interactive.backend.BackendStandIn
import galdalix.nice.interactive.dailog.GiveFeedBackDialog
import galdalix.nice.interactive.fragment.Home.Profile.ProfileFragment
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.viewmodel.home.category.HomeCategoryModel
import galdalix.nice.interactive.viewmodel.home.category.CategoryThemesDataModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Locale

/** The profile tab's jobs (saved collection, downloads, language, feedback, links and cache). */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {

    /**
     * A getter, so each access asks RuntimeEnvironment afresh.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Captured when JUnit makes the instance for each test method, before that test changes
     * anything.
     */
    private val defaultLocale = Locale.getDefault()

    @Before
    fun setUp() {
        AppRun.startBackend()
    }

    @After
    fun tearDown() {
        Locale.setDefault(defaultLocale)
    }

    /** Continues as guest on the login screen, as a first run does. */
    private fun guest() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.btn_continue_as_guest).performClick()
        // Done once the saved login info holds a non-empty wixuser; the assertion fails if that
        // never happens.
        assertTrue(AppRun.runUntil { PrefManager.loginUserInfo.wixuser.isNotEmpty() })
    }

    /** The dashboard with its profile tab shown. */
    private fun profileTab(): Pair<GaldalixDashBoardActivity, ProfileFragment> {
        val dashboard = Robolectric.buildActivity(GaldalixDashBoardActivity::class.java).setup().get()
        // Clicks the profile tab through the binding. The 2_000 wait with a never-true condition
        // lets the fragment transaction and its content load.
        dashboard.dashBoardBinding!!.llProfile.performClick()
        AppRun.runUntil(2_000) { false }
        // single() fails if no ProfileFragment, or more than one, is attached.
        return dashboard to dashboard.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().single()
    }

    private fun Fragment.click(id: Int) = requireView().findViewById<View>(id).performClick()

    /** The profile tab's feedback sheet, once opened. */
    private fun openFeedback(profile: ProfileFragment): GiveFeedBackDialog {
        // The sheet is added to the profile fragment's childFragmentManager, not the activity's,
        // so it is looked up there.
        profile.click(R.id.ll_feedback)
        AppRun.runUntil(1_000) { false }
        return profile.childFragmentManager.findFragmentByTag("GiveFeedBackDialog") as GiveFeedBackDialog
    }

    private fun <T : Activity> open(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
    }

    /**
     * The non-null return type makes a missing start fail right here rather than later.
     */
    private fun started(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    private fun RecyclerView.row(position: Int): View {
        // Rows bind after layout. This waits up to 2_000 for the holder, and the !! below fails if
        // it never appears.
        AppRun.runUntil(2_000) { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Presses the positive button of the confirm sheet under this tag. */
    private fun confirm(fm: FragmentManager) {
        // The tag is fixed, so this works for any sheet shown under ShowCustomPopupDialog in the
        // given manager.
        AppRun.runUntil(1_000) { fm.findFragmentByTag("ShowCustomPopupDialog") != null }
        val dialog = fm.findFragmentByTag("ShowCustomPopupDialog") as DialogFragment
        dialog.requireView().findViewById<View>(R.id.btn_positive).performClick()
        // Lets the work started by the positive press run before callers assert.
        AppRun.runUntil(500) { false }
    }

    private fun png(file: File): File {
        file.parentFile!!.mkdirs()
        // An 80 by 80 blank bitmap written as PNG, so the app reads a real image. PNG ignores the
        // quality value.
        file.outputStream().use { Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    @Test
    fun savedCollectionListsSavedThemesAndCategoriesAndRoutesThem() {
        guest()
        var saved = false
        // Liking theme 101; the callback sets saved once the call answers.
        LikeShareSaveFeed.onClickLikeTheme("101", 0, 1, false) { _, _, _ -> saved = true }
        LikeShareSaveFeed.saveCategoryFeed(HomeCategoryModel.Categories().apply { id = "2"; name = "Royal Portraits" }, 1, AppConstant.ALL)
        // Only the like is waited on; the category save is checked through the collection list
        // below.
        assertTrue(AppRun.runUntil { saved })

        val (dashboard, profile) = profileTab()
        profile.click(R.id.ll_saved_collection)
        val collection = open<SavedCollectionActivity>(started(dashboard))
        val sections = collection.findViewById<RecyclerView>(R.id.recycler_collection)
        // Two sections, the saved themes and the saved categories, mark the list as ready.
        assertTrue(AppRun.runUntil { (sections.adapter?.itemCount ?: 0) == 2 })

        val savedSection = sections.row(0)
        assertTrue(AppRun.visibleTexts(savedSection).contains("Saved"))
        // The first saved theme opens FaceSwapPhotoActivity with its Items passed as ITEM_DATA.
        savedSection.findViewById<RecyclerView>(R.id.recycler_view).row(0).findViewById<View>(R.id.rl_main).performClick()
        val item = started(collection)
        assertEquals(FaceSwapPhotoActivity::class.java.name, item.component!!.className)
        assertEquals("101", (item.getSerializableExtra(AppConstant.ITEM_DATA) as CategoryThemesDataModel.Items).id)

        // The category section's button opens that category by its name.
        sections.row(1).findViewById<View>(R.id.btn_try_now).performClick()
        val category = started(collection)
        assertEquals(AllCategoryThemesActivity::class.java.name, category.component!!.className)
        assertEquals("Royal Portraits", category.getStringExtra(AppConstant.CATEGORY_NAME))

        savedSection.findViewById<View>(R.id.btn_try_now).performClick()
        val all = open<SavedAllPostListActivity>(started(collection))
        val themes = all.findViewById<RecyclerView>(R.id.recycler_category_theme_data)
        // The full list of saved posts holds the one liked theme.
        assertTrue(AppRun.runUntil { themes.adapter?.itemCount == 1 })
        themes.row(0).findViewById<View>(R.id.rl_cat_image).performClick()
        assertEquals(FaceSwapPhotoActivity::class.java.name, started(all).component!!.className)
    }

    @Test
    fun anEmptySavedCollectionSaysSo() {
        guest()
        val collection = Robolectric.buildActivity(SavedCollectionActivity::class.java).setup().get()
        val error = collection.findViewById<TextView>(R.id.txt_error)
        // The error text becomes visible only after the empty answer arrives, hence the wait.
        assertTrue(AppRun.runUntil { error.visibility == View.VISIBLE })
        assertEquals(app.getString(R.string.no_themes_found), error.text.toString())
    }

    @Test
    fun downloadsAskForMediaPermissionListFilesAndShareThroughFileProvider() {
        // Files go under Downloads in a folder named by the app_name string, where the downloads
        // screen lists them.
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), app.getString(R.string.app_name))
        val photo = png(File(folder, "swap_1.png"))
        // Setting the photo one minute ahead makes it the newer file; the asserts below expect it
        // at row 0 and the video at row 1.
        File(folder, "swap_2.mp4").writeBytes(ByteArray(64)); photo.setLastModified(System.currentTimeMillis() + 60_000)

        val (dashboard, profile) = profileTab()
        profile.click(R.id.ll_downloads)
        val downloads = open<ShowAllDownloadCollectionActivity>(started(dashboard))
        // The screen asks for media permission as it opens.
        val request = shadowOf(downloads).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.READ_MEDIA_IMAGES))
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // The grant is fed back by hand, since Robolectric shows no permission dialog.
        downloads.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

        val list = downloads.findViewById<RecyclerView>(R.id.recycler_collection)
        assertEquals(2, list.adapter!!.itemCount)
        list.row(0).performClick()
        val preview = started(downloads)
        assertEquals(photo.absolutePath, preview.getStringExtra(AppConstant.FILE_PATH))
        val share = open<ShareCollectionPhotoActivity>(preview)
        share.findViewById<View>(R.id.ic_share_more).performClick()
        val chooser = started(share)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        @Suppress("DEPRECATION") val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The photo is shared as a content URI from the app's FileProvider rather than as a file
        // path.
        assertEquals("content://galdalix.nice.interactive.provider/downloads/Galdalix/swap_1.png", uri.toString())
        assertEquals("image/*", send.type)

        list.row(1).performClick()
        val video = open<ShareCollectionPhotoActivity>(started(downloads))
        // An mp4 opens in the video player and hides the image view.
        assertEquals(View.VISIBLE, video.findViewById<View>(R.id.video_playerview).visibility)
        assertEquals(View.GONE, video.findViewById<View>(R.id.img_collection).visibility)
    }

    @Test
    fun downloadsWithoutPermissionCloseWithAMessage() {
        val downloads = Robolectric.buildActivity(ShowAllDownloadCollectionActivity::class.java).setup().get()
        val request = shadowOf(downloads).lastRequestedPermission
        // Denial without any grant is fed back, so the screen shows the toast and finishes.
        downloads.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(app.getString(R.string.please_allow_all_required_permission_for_show_downloaded_collection), ShadowToast.getTextOfLatestToast())
        assertTrue(downloads.isFinishing)
    }

    @Test
    fun changeLanguageConfirmsSavesRestartsAtSplashAndTheDashboardKeepsIt() {
        val (dashboard, profile) = profileTab()
        profile.click(R.id.ll_language)
        val screen = open<ChangeAppLanguageActivity>(started(dashboard))
        val languages = screen.findViewById<RecyclerView>(R.id.recycler_languages)
        // Row 29 must be scrolled into view before its holder exists.
        languages.scrollToPosition(29)
        languages.row(29).performClick() // German, after English moved first
        confirm(screen.supportFragmentManager)

        assertEquals("de", PrefManager.getString(AppConstant.LANGUAGE_CODE, ""))
        assertEquals("German", PrefManager.getString(AppConstant.LANGUAGE_NAME, ""))
        // The choice is also applied through LocaleManager's application locales.
        assertEquals("de", app.getSystemService(LocaleManager::class.java).applicationLocales[0].language)
        val restart = started(screen)
        assertEquals(SplashScreenActivity::class.java.name, restart.component!!.className)
        // CLEAR_TASK restarts the app at the splash screen with no older screens left behind.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)

        val (again, tab) = profileTab()
        // A fresh dashboard carries the saved code in its configuration, and the tab shows the
        // name and code as German(de).
        assertEquals("de", again.resources.configuration.locales[0].language)
        assertEquals("German(de)", tab.requireView().findViewById<TextView>(R.id.txt_language_name).text.toString())
    }

    @Test
    fun feedbackWithPhotoIsSentAsMultipartAndRecorded() {
        guest()
        val (dashboard, profile) = profileTab()
        val sheet = openFeedback(profile)
        val view = sheet.requireView()

        view.findViewById<View>(R.id.btn_upload).performClick()
        // The upload button starts the picker from the dashboard, the sheet's host.
        val pick = started(dashboard)
        assertEquals(PhotoPickerActivity::class.java.name, pick.component!!.className)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val picker = Robolectric.buildActivity(PhotoPickerActivity::class.java, pick).setup().get()
        // uCrop 2.2.0 (the registry's) cannot load its crop screen here, so the crop is launched bare.
        val crop = Intent("crop")
        picker.uCropActivityResult.launch(crop)
        // Drops the launched crop intent from the started list.
        started(picker)
        val cropped = png(File(app.cacheDir, "cropped.png"))
        // An OK result carrying the cropped PNG's file URI under UCrop.EXTRA_OUTPUT_URI, the key
        // the picker reads.
        shadowOf(picker).receiveResult(crop, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(cropped)))
        assertTrue(picker.isFinishing)
        // Forwards the picker's result to the dashboard, which leads to the photo appearing in the
        // sheet's list.
        shadowOf(dashboard).receiveResult(pick, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals(1, view.findViewById<RecyclerView>(R.id.recycler_upload_photo).adapter!!.itemCount)

        view.findViewById<EditText>(R.id.et_email).setText("ana@mail.example")
        view.findViewById<EditText>(R.id.et_message).setText("The sticker export is great")
        view.findViewById<View>(R.id.btn_submit).performClick()
        // The progress dialog shows under the sheet's own child manager once submit passes its
        // checks.
        assertTrue(AppRun.runUntil(1_000) { sheet.childFragmentManager.findFragmentByTag("SubmitFeedbackProcessDialog") != null })
        assertTrue(AppRun.runUntil { BackendStandIn.feedback.isNotEmpty() })
        val received = BackendStandIn.feedback.single()
        assertEquals(PrefManager.loginUserInfo.wixuser, received.user)
        assertEquals("ana@mail.example", received.email)
        assertEquals("The sticker export is great", received.message)
        // The attachment arrives with the same byte count as the cropped file.
        assertEquals(cropped.length(), received.attachments.single().length())
    }

    @Test
    fun feedbackWithAnEmptyMessageIsRefusedOnScreen() {
        guest()
        val (_, profile) = profileTab()
        val sheet = openFeedback(profile)
        val view = sheet.requireView()
        view.findViewById<EditText>(R.id.et_email).setText("ana@mail.example")
        // A message of spaces is refused like an empty one.
        view.findViewById<EditText>(R.id.et_message).setText("   ")
        view.findViewById<View>(R.id.btn_submit).performClick()
        assertEquals(app.getString(R.string.fillup_field), ShadowToast.getTextOfLatestToast())
        // No progress dialog means the send never started.
        assertEquals(null, sheet.childFragmentManager.findFragmentByTag("SubmitFeedbackProcessDialog"))
        // Waits the full 500, then checks that nothing reached the backend.
        AppRun.runUntil(500) { false }
        assertTrue(BackendStandIn.feedback.isEmpty())
    }

    @Test
    fun linksStartTheirIntentsAndClearCacheEmptiesTheCacheFolder() {
        File(app.cacheDir, "images").mkdirs()
        // 3 * 1024 bytes, which the tab shows as 3KB.
        File(app.cacheDir, "images/old.bin").writeBytes(ByteArray(3 * 1024))
        val (dashboard, profile) = profileTab()
        val size = profile.requireView().findViewById<TextView>(R.id.txt_cache_size)
        assertEquals("3KB", size.text.toString())

        // Each click pops the view intent the dashboard started.
        fun view(id: Int): Intent { profile.click(id); return started(dashboard) }
        assertEquals(AppConstant.FACEBOOK_PROFILE_LINK, view(R.id.ll_facebooks).dataString)
        assertEquals(AppConstant.INSTAGRAM_PROFILE_LINK, view(R.id.ll_instagram).dataString)
        assertEquals(AppConstant.YOUTUBE_PROFILE_LINK, view(R.id.ll_youtube).dataString)
        assertEquals(AppConstant.PRIVACY_POLICY_LINK, view(R.id.ll_privacy_policy).dataString)
        assertEquals(AppConstant.TERMS_CONDITIONS_LINK, view(R.id.ll_terms_condition).dataString)
        val share = view(R.id.ll_share_app)
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        @Suppress("DEPRECATION")
        assertTrue(share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains(app.packageName))

        profile.click(R.id.ll_rate_us)
        confirm(profile.childFragmentManager)
        // Rate us asks first, then opens the store's details page for this package.
        assertTrue(started(dashboard).dataString!!.contains("details?id=${app.packageName}"))

        profile.click(R.id.ll_clearcache)
        confirm(profile.childFragmentManager)
        // After confirming, the shown size drops to 0KB and the cached file is gone.
        assertEquals("0KB", size.text.toString())
        assertFalse(File(app.cacheDir, "images/old.bin").exists())
        assertEquals(app.getString(R.string.app_cache_clear), ShadowToast.getTextOfLatestToast())
    }
}
