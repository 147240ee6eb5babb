package galdalix.nice.interactive

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Environment
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.github.dhaval2404.imagepicker.ImagePickerActivity
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.activity.FaceSwap.SearchFaceSwapMagicActivity
import galdalix.nice.interactive.activity.SaveAndShare.SaveAndShareEditingPhotoActivity
import galdalix.nice.interactive.activity.home.GaldalixDashBoardActivity
import galdalix.nice.interactive.backend.BackendStandIn
import galdalix.nice.interactive.fragment.BGRemoveProcessBackground
import galdalix.nice.interactive.fragment.RemoveBackgroundFragment
import galdalix.nice.interactive.fragment.SearchPhotoFragment
import galdalix.nice.interactive.model.NewHomeDataModel
import galdalix.nice.interactive.utils.Constants
import galdalix.nice.interactive.utils.DisplayPopupControll
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.viewmodel.login.LoginUserData
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowToast
import java.io.File
import javax.imageio.ImageIO

/** The older screens the dashboard still reaches (issue 13): remove background, change background, search. */
@RunWith(RobolectricTestRunner::class)
class OlderScreensJobsTest {
    private lateinit var base: String
    private lateinit var dash: GaldalixDashBoardActivity

    @Before
    fun setUp() {
        base = AppRun.startBackend()
        // FileProvider keeps its roots in a static cache; each Robolectric test has new storage folders.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // A guest signed in on this device, as the login screen leaves it.
        OkHttpClient().newCall(Request.Builder().url(base + "api/guest_user_login")
            .header(APIConstant.Parameter.AUTHORIZATION, APIConstant.KeyParameter.USER_HEADER_AUTHORIZATION_KEY)
            .post(MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("device_id", AppRun.DEVICE_ID).build()).build()).execute().close()
        PrefManager.saveLoginUserData(LoginUserData(status = "success", wixuser = AppRun.DEVICE_ID, device_id = AppRun.DEVICE_ID))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        dash = Robolectric.buildActivity(GaldalixDashBoardActivity::class.java).setup().get()
    }

    private fun top(): Fragment? = dash.supportFragmentManager.findFragmentById(R.id.ll_fragment_attach)

    private fun item(list: RecyclerView?, position: Int): View? = list?.findViewHolderForAdapterPosition(position)?.itemView

    /** A photo: a red square on a white border. */
    private fun photo(): File = File(dash.cacheDir, "photo.png").also { f ->
        val bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        for (x in 20 until 40) for (y in 20 until 40) bitmap.setPixel(x, y, Color.RED)
        f.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Answers the image picker the dashboard just started: the picker stand-in runs and the gallery hands it [file]. */
    private fun pick(file: File, resultCode: Int = Activity.RESULT_OK) {
        val request = shadowOf(dash).nextStartedActivityForResult
        assertEquals(ImagePickerActivity::class.java.name, request.intent.component?.className)
        if (resultCode != Activity.RESULT_OK) return shadowOf(dash).receiveResult(request.intent, resultCode, null)
        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, request.intent).setup().get()
        shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        assertTrue(picker.isFinishing)
        shadowOf(dash).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    /** Remove BG tab, gallery button of its upload popup, the picker: ends on the cut-out screen. */
    private fun removeBackground(): RemoveBackgroundFragment {
        DisplayPopupControll.currentOpenPopupWindow = null
        dash.findViewById<View>(R.id.ll_remove_bg).performClick()
        assertTrue(AppRun.runUntil { DisplayPopupControll.currentOpenPopupWindow?.isShowing == true })
        assertTrue(top() is BGRemoveProcessBackground)
        DisplayPopupControll.currentOpenPopupWindow!!.contentView.findViewById<View>(R.id.lytgalleryPick).performClick()
        pick(photo())
        assertTrue(AppRun.runUntil(20_000) { top() is RemoveBackgroundFragment })
        return top() as RemoveBackgroundFragment
    }

    @Test
    fun `remove BG sends the picked photo with a fresh CSRF token and opens the cut-out`() {
        removeBackground()
        val legacy = BackendStandIn.requests.filter { it.startsWith("api/legacy/") }
        assertEquals(listOf("api/legacy/csrf_token", "api/legacy/bg_remove"), legacy.take(2))
        val cut = ImageIO.read(BackendStandIn.filesDir.walk().single { it.name.startsWith("nobg_") })
        assertEquals(0, cut.getRGB(2, 2) ushr 24)
        assertEquals(0xFF, cut.getRGB(cut.width / 2, cut.height / 2) ushr 24)
    }

    @Test
    fun `change background takes colours, gradients, listed backgrounds and a user photo, then downloads and shares`() {
        val screen = removeBackground().requireView()
        val colours = screen.findViewById<RecyclerView>(R.id.recycler_color_background)
        val free = screen.findViewById<RecyclerView>(R.id.recycler_background)
        val backdrop = screen.findViewById<View>(R.id.img_background)
        assertTrue(AppRun.runUntil { free.adapter?.itemCount == 4 && item(free, 0) != null })
        assertEquals(2, screen.findViewById<RecyclerView>(R.id.recycler_premium_background).adapter!!.itemCount)

        item(colours, 0)!!.findViewById<View>(R.id.ll_background).performClick()
        assertTrue(AppRun.runUntil { (backdrop.background as? ColorDrawable)?.color == dash.getColor(R.color.plain_color_1) })

        val gradient = colours.adapter!!.itemCount - 1
        colours.scrollToPosition(gradient)
        assertTrue(AppRun.runUntil { item(colours, gradient) != null })
        item(colours, gradient)!!.findViewById<View>(R.id.ll_background).performClick()
        assertTrue(AppRun.runUntil { dash.supportFragmentManager.findFragmentByTag("SelectGradiantColorDialog")?.view != null })
        val gradients = (dash.supportFragmentManager.findFragmentByTag("SelectGradiantColorDialog") as DialogFragment).requireView()
            .findViewById<RecyclerView>(R.id.recycler_gradiant_color)
        assertTrue(AppRun.runUntil { item(gradients, 0) != null })
        item(gradients, 0)!!.findViewById<View>(R.id.ll_background).performClick()
        assertTrue(AppRun.runUntil { backdrop.background is GradientDrawable })

        item(free, 0)!!.findViewById<View>(R.id.img_category_item).performClick()
        assertTrue(AppRun.runUntil { (backdrop.background as? BitmapDrawable)?.bitmap?.getPixel(1, 1) == 0xFF87CEEB.toInt() })

        screen.findViewById<View>(R.id.img_gallery).performClick()
        pick(photo())
        assertTrue(AppRun.runUntil { (backdrop.background as? BitmapDrawable)?.bitmap?.getPixel(1, 1) == Color.WHITE })

        val downloads = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), dash.getString(R.string.app_name))
        downloads.parentFile!!.mkdirs()
        // Robolectric puts the public folders outside its external storage root; a phone has them inside.
        ShadowEnvironment.setExternalStorageDirectory(downloads.parentFile!!.parentFile!!.toPath())
        screen.findViewById<View>(R.id.img_download).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_watch_ad).performClick()
        // The rewarded ad gets no fill; the picture is saved all the same.
        assertTrue(AppRun.runUntil { ShadowMediaScannerConnection.getSavedPaths().isNotEmpty() })
        val saved = File(ShadowMediaScannerConnection.getSavedPaths().single())
        assertEquals(downloads, saved.parentFile)
        assertTrue(saved.length() > 0)

        // Robolectric's media scanner never calls back; the scan's callback would open the share screen so.
        val share = Robolectric.buildActivity(SaveAndShareEditingPhotoActivity::class.java, Intent(dash, SaveAndShareEditingPhotoActivity::class.java)
            .putExtra(Constants.THEME_DATA, dash.getString(R.string.bg_remove_share_app_msg)).putExtra(Constants.FILE_PATH, saved.absolutePath)).setup().get()
        share.findViewById<View>(R.id.ic_more).performClick()
        val chooser = generateSequence { shadowOf(share).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER }
        assertNotNull(ShadowToast.getTextOfLatestToast(), chooser)
        val send = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
    }

    @Test
    fun `toolbar search lists the stand-in's matches, shows nothing found for none, and a theme opens the swap screen`() {
        dash.findViewById<View>(R.id.btn_search).performClick()
        assertTrue(AppRun.runUntil { top() is SearchPhotoFragment && top()!!.view != null })
        val screen = top()!!.requireView()
        val field = screen.findViewById<EditText>(R.id.et_search)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerview_category_all_data)

        field.setText("superhero")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(AppRun.runUntil { (list.adapter?.itemCount ?: 0) > 0 && item(list, 0) != null })
        assertTrue(BackendStandIn.requests.containsAll(listOf("api/legacy/csrf_token", "api/legacy/search")))
        item(list, 0)!!.findViewById<View>(R.id.img_webp_img).performClick()
        var next: Intent? = null
        assertTrue(AppRun.runUntil { next = shadowOf(dash).nextStartedActivity; next?.component?.className == SearchFaceSwapMagicActivity::class.java.name })
        assertEquals(SearchFaceSwapMagicActivity::class.java.name, next!!.component?.className)
        val theme = next!!.getSerializableExtra(Constants.THEME_DATA) as NewHomeDataModel.LatestThemes
        assertTrue(theme.title!!.isNotEmpty())

        field.setText("no such theme")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(AppRun.runUntil { list.adapter?.itemCount == 0 })
        assertEquals(dash.getString(R.string.no_data_found), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun `a cancelled pick leaves the remove BG screen`() {
        DisplayPopupControll.currentOpenPopupWindow = null
        dash.findViewById<View>(R.id.ll_remove_bg).performClick()
        assertTrue(AppRun.runUntil { DisplayPopupControll.currentOpenPopupWindow?.isShowing == true })
        DisplayPopupControll.currentOpenPopupWindow!!.contentView.findViewById<View>(R.id.lytgalleryPick).performClick()
        pick(photo(), Activity.RESULT_CANCELED)
        assertTrue(AppRun.runUntil { top() !is BGRemoveProcessBackground })
        assertEquals("Task Cancelled", ShadowToast.getTextOfLatestToast())
        assertTrue(BackendStandIn.requests.none { it == "api/legacy/bg_remove" })
    }
}
