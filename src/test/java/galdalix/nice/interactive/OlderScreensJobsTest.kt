/*
 * Drives the dashboard and the older screens it still reaches, each running under Robolectric
 * against a local backend that AppRun starts: background removal and change, toolbar search,
 * category pagers opened from a notification, and the photo, sticker, GIF, video and couple video
 * swap result screens. setUp signs a guest in over HTTP, stores that login in PrefManager and
 * builds the dashboard. Helpers chain into flows: searchSwapScreen opens a swap screen, swapOn
 * presses its swap button and opens the result, and download, shared and related act on that
 * result. Checks read BackendStandIn.requests, the paths the backend has served, and the files in
 * its folder. Activity starts are read from Robolectric's queue, so drain empties it before a
 * click whose start is awaited. tearDown resets the static state the screens leave behind.
 */
package galdalix.nice.interactive

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Parcel
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.github.dhaval2404.imagepicker.ImagePickerActivity
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.activity.FaceSwap.SearchFaceSwapMagicActivity
import galdalix.nice.interactive.WhatsappSticker.StickerBook
import galdalix.nice.interactive.activity.FaceSwap.FaceSwapMagicActivity
import galdalix.nice.interactive.activity.FaceSwap.FaceSwapMagicCoupleVideoActivity
import galdalix.nice.interactive.activity.FaceSwap.FaceSwapMagicVideoActivity
import galdalix.nice.interactive.activity.SaveAndShare.SaveAndShareFaceActivity
import galdalix.nice.interactive.activity.SaveAndShare.SaveAndShareStickerActivity
import galdalix.nice.interactive.activity.SaveAndShare.SaveAndShareVideoFaceActivity
import galdalix.nice.interactive.activity.SaveAndShare.SaveAndShareEditingPhotoActivity
import galdalix.nice.interactive.activity.home.GaldalixDashBoardActivity
import galdalix.nice.interactive.backend.BackendStandIn
import galdalix.nice.interactive.customview.LayoutWithDisableSupport
import galdalix.nice.interactive.fragment.BGRemoveProcessBackground
import galdalix.nice.interactive.fragment.RemoveBackgroundFragment
import galdalix.nice.interactive.fragment.SearchPhotoFragment
import galdalix.nice.interactive.model.NewHomeDataModel
import galdalix.nice.interactive.utils.ConstraintLayoutWithDisableSupport
import galdalix.nice.interactive.utils.Constants
import galdalix.nice.interactive.utils.DisplayPopupControll
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.viewmodel.login.LoginUserData
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowDownloadManager
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.lang.reflect.Modifier
import javax.imageio.ImageIO

/** The older screens the dashboard still reaches: remove background, change background, search, the category pagers a notification opens. */
@RunWith(RobolectricTestRunner::class)
class OlderScreensJobsTest {
    /**
     * Root address of the backend, as AppRun.startBackend returns it; request paths such as
     * "api/guest_user_login" are appended to it with no separator.
     */
    private lateinit var base: String
    /**
     * The dashboard the helpers act on; several tests replace it with a newly built one, and
     * photo(), face(), download() and the pager helper read whichever one it holds at the time.
     */
    private lateinit var dash: GaldalixDashBoardActivity

    /**
     * Order matters: the backend must be up before the guest login call uses base, and the login
     * must be saved before the dashboard is built, so the dashboard starts signed in.
     */
    @Before
    fun setUp() {
        base = AppRun.startBackend()
        // FileProvider keeps its roots in a static cache; each Robolectric test has new storage folders.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // A guest signed in on this device, as the login screen leaves it.
        OkHttpClient().newCall(Request.Builder().url(base + "api/guest_user_login")
            .header(APIConstant.Parameter.AUTHORIZATION, APIConstant.KeyParameter.USER_HEADER_AUTHORIZATION_KEY)
            .post(MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("device_id", AppRun.DEVICE_ID).build()).build()).execute().close()
        // Stores the same device id the backend login above used, both as wixuser and as
        // device_id.
        PrefManager.saveLoginUserData(LoginUserData(status = "success", wixuser = AppRun.DEVICE_ID, device_id = AppRun.DEVICE_ID))
        // Granted before the dashboard exists, so the media permission checks its screens make
        // already pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // setup() takes the activity through create, start and resume, so its views exist and
        // respond to clicks.
        dash = Robolectric.buildActivity(GaldalixDashBoardActivity::class.java).setup().get()
    }

    /**
     * The fragment currently attached to the dashboard's container, or null; tests use its type to
     * tell which screen is showing.
     */
    private fun top(): Fragment? = dash.supportFragmentManager.findFragmentById(R.id.ll_fragment_attach)

    /**
     * Only view holders that are bound and laid out are found, so this is null for a row not yet
     * on screen or for a null list; callers therefore poll it through AppRun.runUntil rather than
     * check it once.
     */
    private fun item(list: RecyclerView?, position: Int): View? = list?.findViewHolderForAdapterPosition(position)?.itemView

    /** A photo: a red square on a white border. */
    private fun photo(): File = File(dash.cacheDir, "photo.png").also { f ->
        val bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888)
        // 60 by 60 pixels, all white first; the loop then paints x and y from 20 to 39, a 20 by 20
        // red square with a 20 pixel white border on each side.
        bitmap.eraseColor(Color.WHITE)
        for (x in 20 until 40) for (y in 20 until 40) bitmap.setPixel(x, y, Color.RED)
        // Written to the same cache path on each call, so a later call overwrites the file an
        // earlier one wrote.
        f.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Answers the image picker the dashboard just started: the picker stand-in runs and the gallery hands it [file]. */
    private fun pick(file: File, resultCode: Int = Activity.RESULT_OK, host: Activity = dash) {
        // Takes the most recent start-for-result request of host and asserts that it went to the
        // image picker.
        val request = shadowOf(host).nextStartedActivityForResult
        assertEquals(ImagePickerActivity::class.java.name, request.intent.component?.className)
        // For a cancelled pick the picker never runs: host gets the given result code with no
        // data.
        if (resultCode != Activity.RESULT_OK) return shadowOf(host).receiveResult(request.intent, resultCode, null)
        // Builds the picker with the host's own request intent, so it reads the options the host
        // set.
        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, request.intent).setup().get()
        // The picker asks for a gallery pick of its own; that request is answered with a file URI
        // of the given photo.
        shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // The picker must finish after handling the gallery result; only then are its result code
        // and intent set.
        assertTrue(picker.isFinishing)
        // Forwards whatever the picker returned to host as the answer to its original request.
        shadowOf(host).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    /** Remove BG tab, gallery button of its upload popup, the picker: ends on the cut-out screen. */
    private fun removeBackground(): RemoveBackgroundFragment {
        // Cleared first so the wait below sees the popup this click opens, not one recorded by an
        // earlier step.
        DisplayPopupControll.currentOpenPopupWindow = null
        dash.findViewById<View>(R.id.ll_remove_bg).performClick()
        assertTrue(AppRun.runUntil { DisplayPopupControll.currentOpenPopupWindow?.isShowing == true })
        // While the upload popup shows, the dashboard already holds BGRemoveProcessBackground.
        assertTrue(top() is BGRemoveProcessBackground)
        DisplayPopupControll.currentOpenPopupWindow!!.contentView.findViewById<View>(R.id.lytgalleryPick).performClick()
        pick(photo())
        // Longer wait: the upload and the backend's cut-out both happen before the cut-out screen
        // attaches.
        assertTrue(AppRun.runUntil(20_000) { top() is RemoveBackgroundFragment })
        return top() as RemoveBackgroundFragment
    }

    @Test
    fun `remove BG sends the picked photo with a fresh CSRF token and opens the cut-out`() {
        removeBackground()
        val legacy = BackendStandIn.requests.filter { it.startsWith("api/legacy/") }
        // Only the first two legacy calls are checked: the token must come before the removal;
        // later legacy calls, such as background lists, are ignored.
        assertEquals(listOf("api/legacy/csrf_token", "api/legacy/bg_remove"), legacy.take(2))
        // single: exactly one file whose name starts with nobg_ must be in the backend's folder.
        val cut = ImageIO.read(BackendStandIn.filesDir.walk().single { it.name.startsWith("nobg_") })
        // ushr 24 keeps the alpha byte of the ARGB value: pixel (2, 2) lies in photo()'s white
        // border and must be fully transparent (0), the centre lies in the red square and must be
        // opaque (0xFF).
        assertEquals(0, cut.getRGB(2, 2) ushr 24)
        assertEquals(0xFF, cut.getRGB(cut.width / 2, cut.height / 2) ushr 24)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun `change background takes colours, gradients, listed backgrounds and a user photo, then downloads and shares`() {
        // requireView throws if the fragment has no view, so this also checks the cut-out screen
        // was created.
        val screen = removeBackground().requireView()
        val colours = screen.findViewById<RecyclerView>(R.id.recycler_color_background)
        val free = screen.findViewById<RecyclerView>(R.id.recycler_background)
        val backdrop = screen.findViewById<View>(R.id.img_background)
        // Waits for the free backgrounds list to hold 4 entries and for its first row to be laid
        // out.
        assertTrue(AppRun.runUntil { free.adapter?.itemCount == 4 && item(free, 0) != null })
        assertEquals(2, screen.findViewById<RecyclerView>(R.id.recycler_premium_background).adapter!!.itemCount)
        assertTrue(AppRun.runUntil { AppRun.shows(item(free, 0)!!.findViewById<View>(R.id.img_category_item).background, "assets/bgs/free/sky.png") }) // its thumbnail

        // The first colour cell must set the backdrop to a plain ColorDrawable of plain_color_1.
        item(colours, 0)!!.findViewById<View>(R.id.ll_background).performClick()
        assertTrue(AppRun.runUntil { (backdrop.background as? ColorDrawable)?.color == dash.getColor(R.color.plain_color_1) })

        // The last colour cell opens the gradient dialog; its index is itemCount - 1, and the list
        // is scrolled there because item() finds only laid-out rows.
        val gradient = colours.adapter!!.itemCount - 1
        colours.scrollToPosition(gradient)
        assertTrue(AppRun.runUntil { item(colours, gradient) != null })
        item(colours, gradient)!!.findViewById<View>(R.id.ll_background).performClick()
        // The dialog is found by its tag; its view is non-null only once the dialog has created
        // it.
        assertTrue(AppRun.runUntil { dash.supportFragmentManager.findFragmentByTag("SelectGradiantColorDialog")?.view != null })
        val gradients = (dash.supportFragmentManager.findFragmentByTag("SelectGradiantColorDialog") as DialogFragment).requireView()
            .findViewById<RecyclerView>(R.id.recycler_gradiant_color)
        assertTrue(AppRun.runUntil { item(gradients, 0) != null })
        item(gradients, 0)!!.findViewById<View>(R.id.ll_background).performClick()
        // Choosing the dialog's first gradient replaces the backdrop with a GradientDrawable.
        assertTrue(AppRun.runUntil { backdrop.background is GradientDrawable })

        item(free, 0)!!.findViewById<View>(R.id.img_category_item).performClick()
        assertTrue(AppRun.runUntil { AppRun.shows(backdrop.background, "assets/bgs/free/sky.png") }) // from Glide's cache of the thumbnail

        screen.findViewById<View>(R.id.img_gallery).performClick()
        pick(photo())
        // Pixel (1, 1) is in the white border of photo(), so a white pixel there shows the picked
        // photo itself became the backdrop.
        assertTrue(AppRun.runUntil { (backdrop.background as? BitmapDrawable)?.bitmap?.getPixel(1, 1) == Color.WHITE })

        // Expected save folder: a folder named after the app inside the public Downloads folder.
        val downloads = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), dash.getString(R.string.app_name))
        // Downloads itself is created so the app only needs to add its own folder.
        downloads.parentFile!!.mkdirs()
        // Robolectric puts the public folders outside its external storage root; a phone has them inside.
        ShadowEnvironment.setExternalStorageDirectory(downloads.parentFile!!.parentFile!!.toPath())
        // Download first offers an ad through a dialog; taking the offer and closing the ad is
        // what leads to the save.
        screen.findViewById<View>(R.id.img_download).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_watch_ad).performClick()
        assertTrue(AppRun.runUntil { AppRun.closeAd() }) // the rewarded ad; closing it earns the save
        // The screen reports the saved file to MediaScannerConnection; Robolectric's shadow
        // records the path.
        assertTrue(AppRun.runUntil { ShadowMediaScannerConnection.getSavedPaths().isNotEmpty() })
        // single: the save must report exactly one file.
        val saved = File(ShadowMediaScannerConnection.getSavedPaths().single())
        assertEquals(downloads, saved.parentFile)
        assertTrue(saved.length() > 0)

        // Robolectric's media scanner never calls back; the scan's callback would open the share screen so.
        val share = Robolectric.buildActivity(SaveAndShareEditingPhotoActivity::class.java, Intent(dash, SaveAndShareEditingPhotoActivity::class.java)
            .putExtra(Constants.THEME_DATA, dash.getString(R.string.bg_remove_share_app_msg)).putExtra(Constants.FILE_PATH, saved.absolutePath)).setup().get()
        share.findViewById<View>(R.id.ic_more).performClick()
        // Pulls queued started intents until the queue runs empty and keeps the first chooser; the
        // intents before it are dropped.
        val chooser = generateSequence { shadowOf(share).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER }
        // The failure message is the latest toast, showing what the screen said when no chooser
        // started.
        assertNotNull(ShadowToast.getTextOfLatestToast(), chooser)
        // The chooser carries the ACTION_SEND intent under EXTRA_INTENT, and that intent must
        // carry a stream URI.
        val send = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun `toolbar search lists the stand-in's matches, shows nothing found for none, and a theme opens the swap screen`() {
        dash.findViewById<View>(R.id.btn_search).performClick()
        assertTrue(AppRun.runUntil { top() is SearchPhotoFragment && top()!!.view != null })
        val screen = top()!!.requireView()
        val field = screen.findViewById<EditText>(R.id.et_search)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerview_category_all_data)

        field.setText("superhero")
        // IME_ACTION_SEARCH delivers the keyboard's search action to the field, which starts the
        // search.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(AppRun.runUntil { (list.adapter?.itemCount ?: 0) > 0 && item(list, 0) != null })
        // containsAll checks both calls were made, not their order.
        assertTrue(BackendStandIn.requests.containsAll(listOf("api/legacy/csrf_token", "api/legacy/search")))
        // Expected image address: the last two path segments of the first SWAP_DATA_LIST entry,
        // e.g. a fullPath of "x/y/5/t.webp" gives "5/t.webp", put after base +
        // "uploads/face-themes/".
        val first = Constants.SWAP_DATA_LIST[0]!!.fullPath!!.split("/").takeLast(2).joinToString("/")
        assertTrue(AppRun.runUntil { AppRun.shows(item(list, 0)!!.findViewById<ImageView>(R.id.img_webp_img).drawable, base + "uploads/face-themes/" + first) }) // through Fresco
        item(list, 0)!!.findViewById<View>(R.id.img_webp_img).performClick()
        var next: Intent? = null
        // Started intents are taken one by one until the search swap screen appears; the ones
        // before it are dropped.
        assertTrue(AppRun.runUntil { next = shadowOf(dash).nextStartedActivity; next?.component?.className == SearchFaceSwapMagicActivity::class.java.name })
        assertEquals(SearchFaceSwapMagicActivity::class.java.name, next!!.component?.className)
        // The clicked theme is passed as a Serializable LatestThemes under THEME_DATA.
        val theme = next!!.getSerializableExtra(Constants.THEME_DATA) as NewHomeDataModel.LatestThemes
        assertTrue(theme.title!!.isNotEmpty())

        // A second search on the same field with no matches must empty the list and show the
        // no-data toast.
        field.setText("no such theme")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(AppRun.runUntil { list.adapter?.itemCount == 0 })
        assertEquals(dash.getString(R.string.no_data_found), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun `a cancelled pick leaves the remove BG screen`() {
        // Same path as removeBackground(), but the pick is cancelled.
        DisplayPopupControll.currentOpenPopupWindow = null
        dash.findViewById<View>(R.id.ll_remove_bg).performClick()
        assertTrue(AppRun.runUntil { DisplayPopupControll.currentOpenPopupWindow?.isShowing == true })
        DisplayPopupControll.currentOpenPopupWindow!!.contentView.findViewById<View>(R.id.lytgalleryPick).performClick()
        pick(photo(), Activity.RESULT_CANCELED)
        // The cancelled pick must take BGRemoveProcessBackground off the container.
        assertTrue(AppRun.runUntil { top() !is BGRemoveProcessBackground })
        assertEquals("Task Cancelled", ShadowToast.getTextOfLatestToast())
        // With no photo, no removal call may reach the backend.
        assertTrue(BackendStandIn.requests.none { it == "api/legacy/bg_remove" })
    }

    @Test
    fun `a remove BG result that comes while the app is in the background opens the cut-out on return`() {
        // The controller is kept so the test can drive the lifecycle; dash is reassigned so pick()
        // and top() act on this instance.
        val app = Robolectric.buildActivity(GaldalixDashBoardActivity::class.java).setup()
        dash = app.get()
        DisplayPopupControll.currentOpenPopupWindow = null
        dash.findViewById<View>(R.id.ll_remove_bg).performClick()
        assertTrue(AppRun.runUntil { DisplayPopupControll.currentOpenPopupWindow?.isShowing == true })
        DisplayPopupControll.currentOpenPopupWindow!!.contentView.findViewById<View>(R.id.lytgalleryPick).performClick()
        pick(photo())
        app.pause().stop() // the user switches to another app
        // The removal call must reach the backend while the activity is stopped.
        assertTrue(AppRun.runUntil(20_000) { BackendStandIn.requests.contains("api/legacy/bg_remove") })
        // The predicate is always false, so this waits the full 2_000 and its result is ignored,
        // giving the response time to arrive while the activity is still stopped.
        AppRun.runUntil(2_000) { false }
        // On return the screen must open the cut-out it could not show while stopped.
        app.start().resume()
        assertTrue(AppRun.runUntil(20_000) { top() is RemoveBackgroundFragment })
    }

    @Test
    fun `the cut-out screen comes back with its picture's backgrounds after the system ended the app in the background`() {
        val app = Robolectric.buildActivity(GaldalixDashBoardActivity::class.java).setup()
        dash = app.get()
        removeBackground()
        val state = Bundle()
        // The state is saved between stop and destroy, where the system saves it.
        app.pause().stop().saveInstanceState(state).destroy()
        // The process ends: what the system kept comes back through a parcel, and the classes' statics start over.
        val kept = Parcel.obtain().run { writeBundle(state); setDataPosition(0); readBundle(dash.classLoader)!!.also { recycle() } }
        // Every static, non-final field of RemoveBackgroundFragment is set to null, so nothing
        // survives from the earlier instance except what the bundle carries.
        RemoveBackgroundFragment::class.java.declaredFields.filter { Modifier.isStatic(it.modifiers) && !Modifier.isFinal(it.modifiers) }
            .forEach { it.isAccessible = true; it.set(null, null) }
        // setup(kept) hands the bundle to the new activity's creation, which restores its
        // fragments from it.
        dash = Robolectric.buildActivity(GaldalixDashBoardActivity::class.java).setup(kept).get()
        // The restored fragment is found by the tag it was added under, the class's simple name.
        val cut = { dash.supportFragmentManager.findFragmentByTag(RemoveBackgroundFragment::class.simpleName) }
        assertTrue(AppRun.runUntil { cut()?.view != null })
        val free = cut()!!.requireView().findViewById<RecyclerView>(R.id.recycler_background)
        // The restored screen must load its backgrounds again: 4 free ones, as before.
        assertTrue(AppRun.runUntil(20_000) { free.adapter?.itemCount == 4 })
    }

    @Test
    fun `the older black-and-white screen's filter layouts redraw when they are disabled or enabled on screen`() {
        val plain = ConstraintLayoutWithDisableSupport(dash)
        val blocking = LayoutWithDisableSupport(dash)
        dash.setContentView(LinearLayout(dash).apply { addView(plain); addView(blocking) })
        // Both values are tried; each pass clears the invalidated flag before setting disabled, so
        // the check sees only the redraw caused by this change.
        for (disabled in listOf(true, false)) {
            shadowOf(plain).clearWasInvalidated()
            shadowOf(blocking).clearWasInvalidated()
            plain.disabled = disabled
            blocking.disabled = disabled
            assertTrue(shadowOf(plain).wasInvalidated() && shadowOf(blocking).wasInvalidated())
        }
    }

    /**
     * The category pager a notification opens for [parent] (its "All" page, then category [id], [name], with [themes]
     * themes): the category pages in pages of one to its end and stops there, and "All", refreshed after, asks for itself.
     */
    private fun pagerPagesOwnCategoryToItsEnd(parent: String, id: String, name: String, themes: Int) {
        dash = Robolectric.buildActivity(GaldalixDashBoardActivity::class.java,
            Intent(dash, GaldalixDashBoardActivity::class.java).putExtra("SCREEN_TO_OPEN", "galdalix://$parent")).setup().get()
        // Page n is found by the tag "f<n>", the tag FragmentStateAdapter gives a page whose item
        // id equals its position.
        fun page(n: Int) = dash.supportFragmentManager.findFragmentByTag("f$n")?.view
        fun list(n: Int) = page(n)?.findViewById<RecyclerView>(R.id.recyclerview_category_all_data)
        assertTrue(AppRun.runUntil { list(0)?.adapter != null })
        val tabs = top()!!.requireView().findViewById<RecyclerView>(R.id.recycler_category_list)
        // Tab 0 is "All"; tab 1 is the category under test.
        assertTrue(AppRun.runUntil { item(tabs, 1) != null })
        item(tabs, 1)!!.findViewById<View>(R.id.txt_category_name).performClick()
        // Requests for this category only, so calls made for other categories or pagers are left
        // out.
        val pages = { BackendStandIn.requests.filter { it.startsWith("api/legacy/category_data/all/$id/") } }
        // Each poll scrolls the list 5_000 pixels down to trigger the next page until more than
        // themes pages were asked for; with a page size of 1 and 2 themes that is pages 1, 2 and
        // an empty 3.
        assertTrue(AppRun.runUntil { list(1)?.scrollBy(0, 5_000); pages().size > themes })
        // Keeps scrolling for the full 2_000 so any request after the empty page would show in the
        // check below.
        AppRun.runUntil(2_000) { list(1)?.scrollBy(0, 5_000); false }
        // Exactly pages 1 to themes + 1, in order, with the category's id and name in the path.
        assertEquals((1..themes + 1).map { "api/legacy/category_data/all/$id/$name/$it" }, pages()) // the last one empty
        // The list must hold just the themes, with no loading row left at its end.
        assertEquals(themes, list(1)!!.adapter!!.itemCount) // no loading row left

        item(tabs, 0)!!.findViewById<View>(R.id.txt_category_name).performClick()
        // Requests already made are counted so only the refresh's requests are checked.
        val asked = BackendStandIn.requests.size
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling onRefresh
        // on it does what a pull down would.
        val refresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (refresh.get(page(0)!!.findViewById(R.id.swipe_refresh_layout)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        val refreshed = { BackendStandIn.requests.drop(asked).filter { it.startsWith("api/legacy/category_data/") } }
        assertTrue(AppRun.runUntil { refreshed().isNotEmpty() })
        // Exactly one call: All's own, with the parent id, an empty name segment and page 1.
        assertEquals(listOf("api/legacy/category_data/all/$parent//1"), refreshed())
    }

    @Test
    fun `a notification's sticker and GIF pagers page each category to its end, and All refreshes its own`() {
        // With one theme per page each theme is its own page, so paging to the end takes themes +
        // 1 calls.
        BackendStandIn.pageSize = 1
        // Each call builds its own dashboard; the requests of both calls pile up in one list, and
        // the id filter keeps them apart.
        pagerPagesOwnCategoryToItsEnd("258", "7", "Fun Stickers", 2)
        pagerPagesOwnCategoryToItsEnd("263", "4", "Dance Moves", 3)
    }

    /** The next activity the app starts, run until it comes; earlier ones are drained first by [drain]. */
    private fun started(cls: Class<*>): Intent {
        var next: Intent? = null
        // On failure the message shows the class waited for, the last 5 backend paths and the
        // latest toast.
        assertTrue(cls.name + " " + BackendStandIn.requests.takeLast(5) + " " + ShadowToast.getTextOfLatestToast(), AppRun.runUntil(20_000) {
            // Each poll takes the next queued start; starts of other activities are dropped on the
            // way.
            next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            next?.component?.className == cls.name
        })
        return next!!
    }

    private fun drain() {
        // Pops queued starts until none is left, so the next wait sees only starts caused by the
        // next click.
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit
    }

    /**
     * Throws if no popup has been recorded.
     */
    private fun popup(): View = DisplayPopupControll.currentOpenPopupWindow!!.contentView

    /** A face photo large enough for the stand-in to find a face in. */
    private fun face(): File = File(dash.cacheDir, "face.png").also { f ->
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        // One flat colour over 200 by 200 pixels, so every pixel, the centre included, has the
        // same value.
        bitmap.eraseColor(Color.rgb(230, 190, 160))
        f.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Toolbar search for [query]; the first theme found opens the older swap screen. */
    private fun searchSwapScreen(query: String): SearchFaceSwapMagicActivity {
        dash.findViewById<View>(R.id.btn_search).performClick()
        assertTrue(AppRun.runUntil { top() is SearchPhotoFragment && top()!!.view != null })
        val field = top()!!.requireView().findViewById<EditText>(R.id.et_search)
        val list = top()!!.requireView().findViewById<RecyclerView>(R.id.recyclerview_category_all_data)
        field.setText(query)
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(AppRun.runUntil { item(list, 0) != null })
        // Emptied so started() finds the start of this click, not an older one.
        drain()
        item(list, 0)!!.findViewById<View>(R.id.img_webp_img).performClick()
        val swap = Robolectric.buildActivity(SearchFaceSwapMagicActivity::class.java, started(SearchFaceSwapMagicActivity::class.java)).setup().get()
        // The wait holds until the swap screen has a default face in PrefManager, so the swap
        // button has a face to send.
        assertTrue(AppRun.runUntil { PrefManager.getDefaultFace != null })
        return swap
    }

    /** Result screen's download: the ad offer, the ad closed, then the file lands in Downloads/<app name>/. */
    private fun download(screen: Activity): File {
        // Cleared so single() below sees only this download's file; the list is kept by the
        // SystemMediaScanner shadow the tests enable through @Config.
        SystemMediaScanner.scanned.clear()
        screen.findViewById<View>(R.id.btn_hd_download).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_watch_ad).performClick()
        assertTrue(AppRun.runUntil { AppRun.closeAd() })
        assertTrue(AppRun.runUntil(20_000) { SystemMediaScanner.scanned.isNotEmpty() })
        val saved = File(SystemMediaScanner.scanned.single())
        // The file must land in Downloads/<app name>/.
        assertEquals(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), dash.getString(R.string.app_name)), saved.parentFile)
        assertTrue(saved.length() > 0)
        return saved
    }

    /** The share chooser the screen starts for "more", with the saved file attached. */
    private fun shared(screen: Activity): Intent {
        drain()
        screen.findViewById<View>(R.id.ic_more).performClick()
        // Drops queued starts until a chooser is found; drain() above made sure they all come from
        // this click.
        val chooser = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER }
        assertNotNull(ShadowToast.getTextOfLatestToast(), chooser)
        val send = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
        return send
    }

    /** Swaps on an older swap screen (search or FaceSwapMagic*) and opens the result screen it starts. */
    private fun <T : Activity> swapOn(screen: Activity, endpoint: String, result: Class<T>): T {
        // Counted before so the check below requires exactly one more call, e.g. 1 before and 2
        // after.
        val before = BackendStandIn.requests.count { it == "api/legacy/$endpoint" }
        drain()
        screen.findViewById<View>(R.id.btn_see_magic).performClick()
        // The result screen's start is awaited first; the endpoint count is checked after it.
        val next = started(result)
        assertEquals(before + 1, BackendStandIn.requests.count { it == "api/legacy/$endpoint" })
        return Robolectric.buildActivity(result, next).setup().get()
    }

    /** Clicks the first related theme of a result screen and opens the swap screen it starts. */
    private fun <T : Activity> related(screen: Activity, view: Int, next: Class<T>): T {
        val list = screen.findViewById<RecyclerView>(R.id.recycler_related_data)
        assertTrue(AppRun.runUntil { item(list, 0) != null })
        drain()
        item(list, 0)!!.findViewById<View>(view).performClick()
        val swap = Robolectric.buildActivity(next, started(next)).setup().get()
        // A fixed wait of 1_000 with its result ignored, letting the new swap screen finish
        // loading.
        AppRun.runUntil(1_000) { false }
        return swap
    }

    /** The video screen's download: DownloadManager gets Downloads/<app name>/<file>; the test plays the system's part. */
    private fun downloadVideo(screen: Activity) {
        val request = startVideoDownload(screen)
        // The screen's chosen destination, read from the request DownloadManager received.
        val target = File(request.destination.path!!)
        assertEquals(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), dash.getString(R.string.app_name)), target.parentFile)
        // The file is fetched from the request's URI and written to its destination, as the system
        // download would do.
        target.writeBytes(OkHttpClient().newCall(Request.Builder().url(request.uri.toString()).build()).execute().use { it.body!!.bytes() })
        // Status is set before the broadcast, so the screen reads a finished, successful download.
        request.status = DownloadManager.STATUS_SUCCESSFUL
        screen.sendBroadcast(downloadComplete(request.id))
        // The download button hides once the screen has handled its own download's end.
        assertTrue(AppRun.runUntil { screen.findViewById<View>(R.id.btn_hd_download).visibility == View.GONE })
        assertTrue(target.name.endsWith(".mp4") && target.length() > 0)
    }

    /** Presses the video screen's download, takes the ad offer and closes the ad: the request DownloadManager got. */
    private fun startVideoDownload(screen: Activity): ShadowDownloadManager.ShadowRequest {
        val manager = shadowOf(screen.getSystemService(DownloadManager::class.java))
        // Counted before so the wait below holds until this click adds a request.
        val before = manager.requestCount
        screen.findViewById<View>(R.id.btn_hd_download).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_watch_ad).performClick()
        assertTrue(AppRun.runUntil { AppRun.closeAd() })
        assertTrue(AppRun.runUntil { manager.requestCount > before })
        // Looks up ids 0 to 100 and takes the last request found as the newest one; a request with
        // an id above 100 would not be found.
        return shadowOf((0L..100L).mapNotNull { manager.getRequest(it) }.last())
    }

    /** What DownloadManager broadcasts when download [id] has ended, well or not. */
    private fun downloadComplete(id: Long) = Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id)

    @After
    fun tearDown() {
        // Popup, swap list, popup count, gender, wallpapers and sticker packs are held in static
        // fields, which the next test would otherwise inherit.
        DisplayPopupControll.currentOpenPopupWindow = null
        Constants.SWAP_DATA_LIST = ArrayList()
        Constants.POPUP_SHOW_COUNT = 0
        Constants.THEME_GENDER = Constants.MEN
        SystemWallpapers.set.clear()
        // StickerBook's private isLoaded flag is reset and its pack list cleared through
        // reflection, so the next test loads the packs afresh.
        StickerBook::class.java.getDeclaredField("isLoaded").apply { isAccessible = true }.setBoolean(null, false)
        (StickerBook::class.java.getDeclaredField("stickerPacks").apply { isAccessible = true }.get(null) as MutableList<*>).clear()
        // Leaves no queued starts for the next test's waits.
        drain()
    }

    @Test
    @Config(shadows = [SystemMediaScanner::class, SystemWallpapers::class])
    fun `a searched photo theme swaps with an uploaded and chosen face, saves to Downloads, shares and sets the wallpaper`() {
        val swap = searchSwapScreen("caped")
        // No own face yet: the men's slot offers the upload popup; its gallery button runs the picker.
        swap.findViewById<View>(R.id.rl_men).performClick()
        popup().findViewById<View>(R.id.lytgalleryPick).performClick()
        pick(face(), host = swap)
        // After the upload the screen fetches the faces again (and resets its face to the default); wait for that.
        assertTrue(AppRun.runUntil(20_000) { BackendStandIn.requests.count { it == "api/legacy/all_faces" } == 2 })
        // A fixed wait of 1_000 so the face reset that follows the second face fetch has happened
        // before the checks below.
        AppRun.runUntil(1_000) { false }
        // The upload must leave exactly one saved face.
        assertEquals(1, PrefManager.getSavedFacesListModel()?.facesList?.size)
        val own = PrefManager.getSavedFacesListModel()!!.facesList!!.single()
        // The men's slot now lists the uploaded face; choosing it makes it the swap's face.
        swap.findViewById<View>(R.id.rl_men).performClick()
        val faces = popup().findViewById<RecyclerView>(R.id.recycler_face_list)
        // Robolectric does not lay out a popup's window; a phone does when it shows it.
        popup().rootView.run { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST)); layout(0, 0, 1080, measuredHeight) }
        assertTrue(AppRun.runUntil { item(faces, 0) != null })
        // The face list holds two rows; the first is the uploaded face.
        assertEquals(2, faces.adapter!!.itemCount)
        drain()
        item(faces, 0)!!.findViewById<View>(R.id.ic_face).performClick()
        // Choosing the uploaded face makes it the default face in PrefManager.
        assertEquals(own.id, PrefManager.getDefaultFace?.id)

        // Nothing was drained since the face click, so started() may pass over older starts first.
        swap.findViewById<View>(R.id.btn_see_magic).performClick()
        val result = started(SaveAndShareFaceActivity::class.java)
        assertTrue(BackendStandIn.requests.contains("api/legacy/face_swap"))
        val screen = Robolectric.buildActivity(SaveAndShareFaceActivity::class.java, result).setup().get()
        val saved = download(screen)
        // The stand-in drew the chosen (uploaded) face into the theme's face oval.
        val model = result.getSerializableExtra(Constants.THEME_DATA) as galdalix.nice.interactive.model.FaceSwapImageModel
        // The swapped image is found in the backend's folder by the last path segment of the
        // result model's swapImage.
        val swapped = ImageIO.read(BackendStandIn.filesDir.walk().single { it.name == model.swapImage!!.substringAfterLast('/') })
        val centre = { f: File -> ImageIO.read(f).let { it.getRGB(it.width / 2, it.height / 2) } }
        // face() is one flat colour, so the centre of the uploaded file gives that colour.
        val uploaded = centre(BackendStandIn.filesDir.walk().single { it.name == "face_${own.id}.png" })
        // Some pixel of the swapped image must match that colour exactly.
        assertTrue((0 until swapped.width).any { x -> (0 until swapped.height).any { y -> swapped.getRGB(x, y) == uploaded } })
        // The saved file must keep the swapped image's full width.
        assertEquals(swapped.width, android.graphics.BitmapFactory.decodeFile(saved.path).width)

        // The share controls show only after the save.
        assertTrue(AppRun.runUntil { screen.findViewById<View>(R.id.ll_share_control).visibility == View.VISIBLE })
        val send = shared(screen)
        assertEquals(Intent.ACTION_SEND, send.action)
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))

        // SET_WALLPAPER is granted just before the wallpaper button is used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SET_WALLPAPER)
        screen.findViewById<View>(R.id.ic_set_wallpaper).performClick()
        popup().findViewById<View>(R.id.btn_home_screen).performClick()
        assertTrue(AppRun.runUntil { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.add_wallpaper_success) })
        // SystemWallpapers records the bitmap by flag; the home screen choice must set FLAG_SYSTEM
        // with the full-width image.
        assertEquals(swapped.width, SystemWallpapers.set[WallpaperManager.FLAG_SYSTEM]!!.width)

        // A related theme opens FaceSwapMagicActivity, which swaps the same way.
        swapOn(related(screen, R.id.rl_cat_image, FaceSwapMagicActivity::class.java), "face_swap", SaveAndShareFaceActivity::class.java)
    }

    @Test
    @Config(shadows = [SystemMediaScanner::class])
    fun `a photo result recreated before saving offers the download again, and after saving still shares`() {
        val result = swapOn(searchSwapScreen("caped"), "face_swap", SaveAndShareFaceActivity::class.java)
        // A second screen is built from the result's intent so its controller can recreate it.
        val controller = Robolectric.buildActivity(SaveAndShareFaceActivity::class.java, result.intent).setup()
        val screen = controller.recreate().get() // a configuration change, e.g. dark mode
        // A recreated screen that has not saved yet must offer the download again.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.btn_hd_download).visibility)
        download(screen)
        // After the save the download button hides.
        assertTrue(AppRun.runUntil { screen.findViewById<View>(R.id.btn_hd_download).visibility == View.GONE })
        // Recreated after saving, the screen must still start a share with the saved file.
        shared(controller.recreate().get())
    }

    @Test
    @Config(shadows = [SystemMediaScanner::class])
    fun `a searched sticker theme gives a sticker that is saved, shared and added to the WhatsApp pack`() {
        val screen = swapOn(searchSwapScreen("smile"), "face_swap", SaveAndShareStickerActivity::class.java)
        download(screen)
        assertTrue(AppRun.runUntil { screen.findViewById<View>(R.id.btn_add_sticker_whatsapp).visibility == View.VISIBLE })
        shared(screen)
        // The pack is looked up by the id in the facewixsticker string; !! fails the test if no
        // such pack is loaded.
        val pack = StickerBook.getStickerPackById(screen.getString(R.string.facewixsticker))!!
        screen.findViewById<View>(R.id.btn_add_sticker_whatsapp).performClick()
        // The confirm dialog's OK leads to the pack being sent to WhatsApp.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_ok).performClick()
        var enable: Intent? = null
        assertTrue(AppRun.runUntil(20_000) {
            // Each poll takes queued start-for-result requests until one asks WhatsApp to enable a
            // sticker pack.
            enable = generateSequence { shadowOf(screen).nextStartedActivityForResult?.intent }.firstOrNull { it.action == "com.whatsapp.intent.action.ENABLE_STICKER_PACK" }
            enable != null
        })
        // The request must name the app's pack by its identifier.
        assertEquals(pack.identifier, enable!!.getStringExtra("sticker_pack_id"))
    }

    @Test
    @Config(shadows = [SystemMediaScanner::class])
    fun `a searched GIF theme swaps on the GIF endpoint into a GIF result that is saved to Downloads and shared`() {
        val screen = swapOn(searchSwapScreen("twirl"), "face_swap_gif", SaveAndShareFaceActivity::class.java)
        // A GIF result labels its download button for a GIF.
        assertEquals(screen.getString(R.string.download_hd_gif), (screen.findViewById<View>(R.id.btn_hd_download) as android.widget.TextView).text)
        val gif = download(screen)
        // The saved file must end in .gif and start with the three bytes GIF, the format's
        // signature.
        assertTrue(gif.name.endsWith(".gif") && gif.readBytes().take(3).toByteArray().contentEquals("GIF".toByteArray()))
        // The GIF save is confirmed by its own toast.
        assertTrue(AppRun.runUntil { ShadowToast.getTextOfLatestToast() == "GIF Saved To Gallery" })
        shared(screen)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's height: the related list sits below a 320dp player
    fun `a video theme swaps into a video that downloads and shares, and a related video swaps on FaceSwapMagicVideoActivity`() {
        val screen = swapOn(searchSwapScreen("movie"), "face_swap_video", SaveAndShareVideoFaceActivity::class.java)
        // Video results save through DownloadManager, not the media scanner.
        downloadVideo(screen)
        shared(screen)
        // The related video must swap on the same video endpoint.
        swapOn(related(screen, R.id.ll_main, FaceSwapMagicVideoActivity::class.java), "face_swap_video", SaveAndShareVideoFaceActivity::class.java)
    }

    @Test
    fun `a video result heeds only its own download's end, shows a failed one as failed and lets go of the broadcast when closed`() {
        val result = swapOn(searchSwapScreen("movie"), "face_swap_video", SaveAndShareVideoFaceActivity::class.java)
        val controller = Robolectric.buildActivity(SaveAndShareVideoFaceActivity::class.java, result.intent).setup()
        val screen = controller.get()
        val request = startVideoDownload(screen)
        screen.sendBroadcast(downloadComplete(request.id + 1)) // another download of the phone's ends
        // A fixed wait of 500, result ignored, so a wrong reaction to the other download would
        // have time to show.
        AppRun.runUntil(500) { false }
        // The other download's end must leave the download button in place.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.btn_hd_download).visibility)
        request.status = DownloadManager.STATUS_FAILED
        screen.sendBroadcast(downloadComplete(request.id))
        // A failed download shows the failure toast.
        assertTrue(AppRun.runUntil { ShadowToast.getTextOfLatestToast() == "Failed to Download,Please try again!" })
        assertFalse(ShadowDialog.getLatestDialog().isShowing) // the saving dialog
        // After a failure the download button stays, so the user can try again.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.btn_hd_download).visibility)
        startVideoDownload(screen) // tried again, then the screen is closed before the download ends
        controller.pause().stop().destroy()
        // After destroy no receiver for ACTION_DOWNLOAD_COMPLETE may remain registered.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers.none { it.intentFilter.hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE) })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp") // a phone's height: the related list sits below a 320dp player
    fun `a couple video theme swaps both default faces, and a related couple video swaps on FaceSwapMagicCoupleVideoActivity`() {
        // Couple videos use their own endpoint, couple_face_swap_video.
        val screen = swapOn(searchSwapScreen("first dance"), "couple_face_swap_video", SaveAndShareVideoFaceActivity::class.java)
        downloadVideo(screen)
        val couple = related(screen, R.id.ll_main, FaceSwapMagicCoupleVideoActivity::class.java)
        // The related theme's first face, as the stand-in keeps it (its face screenshot).
        assertTrue(AppRun.runUntil { AppRun.shows(couple.findViewById<ImageView>(R.id.img_men_default_face).drawable, "uploads/face-themes/6/theme_602_face1.png") })
        // The related couple theme's screen must swap on the couple endpoint and open a video
        // result again.
        swapOn(couple, "couple_face_swap_video", SaveAndShareVideoFaceActivity::class.java)
    }
}
