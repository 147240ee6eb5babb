package galdalix.nice.interactive

import android.app.Activity
import android.app.Dialog
import android.app.WallpaperManager
import android.content.ContentProvider
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.core.MemoryChunkType
import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.activity.FaceSwap.Photo.FaceSwapPhotoActivity
import galdalix.nice.interactive.backend.BackendStandIn
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.viewmodel.home.category.AllcategoryDataRepository
import galdalix.nice.interactive.viewmodel.home.category.CategoryThemesDataModel
import galdalix.nice.interactive.viewmodel.home.category.HomeCategoryModel
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.net.URI
import java.time.Duration
import javax.imageio.ImageIO
import kotlin.math.abs

/** Helpers the tests and the start command share: the backend stand-in, the main looper, the screen. */
object AppRun {
    const val DEVICE_ID = "5f2b8c1d9e7a4630"

    /**
     * Does what the phone does before the app runs and Robolectric leaves out: creates the content
     * providers the manifest declares (Firebase's start-up one among them), keeps Download/ under the
     * storage root and gives the device an ANDROID_ID. Sets Fresco up as MyAPP does, but on Java memory: its
     * default native memory chunks need libimagepipeline, which a phone has and the JVM can't load. Then
     * starts the backend stand-in (fresh state) and points the app's base URL and picture host at it.
     */
    fun startBackend(): String {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric keeps the public folders apart from the storage root, where a phone has
        // Download/; set before the FileProvider reads its roots.
        ShadowEnvironment.setExternalStorageDirectory(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).parentFile!!.toPath())
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, DEVICE_ID)
        // The load's UnsatisfiedLinkError is lost on Fresco's fetch thread, so no picture ever came. The pipeline
        // is a static that another Fresco.initialize keeps (the first test's): drop it so the new set-up takes.
        ImagePipelineFactory::class.java.getDeclaredField("sImagePipeline").apply { isAccessible = true }.set(null, null)
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).setResizeAndRotateEnabledForNetwork(true)
            .setBitmapsConfig(Bitmap.Config.ARGB_8888).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build(), null, false)
        val url = BackendStandIn.start()
        BackendStandIn.reset()
        System.setProperty("galdalix.api.base", url)
        System.setProperty("galdalix.media.base", url)
        return url
    }

    /** Runs the main looper (its clock moving on) until done() holds or timeoutMs of real time passed. */
    fun runUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(5)
        }
        return done()
    }

    /**
     * Whether [drawable] (what an image view shows) is the stand-in's picture at [url]: drawn at the
     * picture's size, it has the picture's colour at (fx, fy) of its width and height.
     */
    fun shows(drawable: Drawable?, url: String, fx: Float = 0.05f, fy: Float = 0.1f): Boolean {
        drawable ?: return false
        val image = ImageIO.read(File(BackendStandIn.filesDir, URI(url).path.removePrefix("/")))
        val bitmap = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
        val bounds = drawable.copyBounds()
        drawable.setBounds(0, 0, image.width, image.height)
        drawable.draw(Canvas(bitmap))
        drawable.bounds = bounds
        val shown = bitmap.getPixel((image.width * fx).toInt(), (image.height * fy).toInt())
        val served = image.getRGB((image.width * fx).toInt(), (image.height * fy).toInt())
        return shown ushr 24 == 0xFF && (0..16 step 8).all { abs((shown shr it and 0xFF) - (served shr it and 0xFF)) <= 12 }
    }

    /** The themes of a category as its screen lists them (GET_CATEGORY_THEMES_DATA, page 1). */
    fun themes(category: String, ctype: String): List<CategoryThemesDataModel.Items> {
        var list: List<CategoryThemesDataModel.Items>? = null
        AllcategoryDataRepository.getCategoryThemesData(category, 1, AppConstant.ALL, ctype, object : APICaller.APICallBack {
            @Suppress("UNCHECKED_CAST")
            override fun <T> onSuccess(modelclass: T): Class<T>? { list = (modelclass as List<CategoryThemesDataModel>).first().items; return null }
            override fun onFailure() {}
        })
        assertTrue(AppRun.runUntil { list != null })
        return list!!
    }

    /** Opens the swap screen on a theme as the face swap tab does: the category's list in the repository, the theme as ITEM_DATA. */
    fun openTheme(themeId: String, category: String = "Superhero", ctype: String = "Photos"): FaceSwapPhotoActivity =
        openThemeController(themeId, category, ctype).get()

    /** openTheme's screen with its controller, to take it through its lifecycle. */
    fun openThemeController(themeId: String, category: String = "Superhero", ctype: String = "Photos"): ActivityController<FaceSwapPhotoActivity> {
        val items = themes(category, ctype)
        val item = items.first { it.id == themeId }
        AllcategoryDataRepository.updateSelectedCategoryImagesList(
            HomeCategoryModel.Categories().apply { id = item.category_id; name = category; this.ctype = ctype; pages_count = 1; album_count = "${items.size}" },
            items, emptySet())
        val intent = Intent(RuntimeEnvironment.getApplication(), FaceSwapPhotoActivity::class.java).putExtra(AppConstant.ITEM_DATA, item).putExtra(AppConstant.THEMES_FOR, AppConstant.ALL)
        val controller = Robolectric.buildActivity(FaceSwapPhotoActivity::class.java, intent).setup()
        AppRun.runUntil(1_000) { false }
        return controller
    }

    /**
     * Restores the activity as Android 7 to 8.1 (API 24 to 27, within the app's minSdk) does after its process was
     * ended: there the state is saved before onStop, so a sheet that onStop closes is still in it. (Robolectric's
     * recreate() follows API 28 on, which saves after onStop.) The sheet [tag] shows when it is restored.
     */
    fun <T : FragmentActivity> restoredWhileShowing(controller: ActivityController<T>, tag: String): ActivityController<T> {
        assertTrue(tag, runUntil { controller.get().supportFragmentManager.findFragmentByTag(tag)?.view != null })
        val state = Bundle()
        controller.pause().saveInstanceState(state).stop().destroy()
        val restored = Robolectric.buildActivity(controller.get().javaClass, controller.get().intent).setup(state)
        runUntil(300) { false }
        assertNull(tag, restored.get().supportFragmentManager.findFragmentByTag(tag)) // the restored copy of the sheet closed
        return restored
    }

    /** The texts of the shown TextViews (buttons included) under view, in layout order. */
    fun visibleTexts(view: View): List<String> {
        if (!view.isShown) return emptyList()
        if (view is TextView) return listOfNotNull(view.text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
        if (view is ViewGroup) return (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        return emptyList()
    }

    /** The full-screen ad on show (the ad stand-in's: the word "Ad" and a close button), or null. */
    fun shownAd(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && visibleTexts(it.window!!.decorView).firstOrNull() == "Ad" }

    /** Closes the ad on show as a person would, by its close button; false when none is shown. */
    fun closeAd(): Boolean {
        val ad = shownAd() ?: return false
        ArrayList<View>().also { ad.window!!.decorView.findViewsWithText(it, "Close", View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
        return true
    }

    /** Draws the activity's window (or another window's root) into target/screens/<name>.png. */
    fun savePng(activity: Activity, name: String, root: View = activity.window.decorView): File {
        val width = root.width.coerceAtLeast(1)
        val height = root.height.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png")
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}

/** The media scanner as the system runs it: records the path and answers the listener with a media Uri (Robolectric's never answers). */
@Implements(MediaScannerConnection::class)
class SystemMediaScanner {
    companion object {
        val scanned = mutableListOf<String>()

        @JvmStatic
        @Implementation
        fun scanFile(context: Context, paths: Array<String>?, mimeTypes: Array<String>?, callback: MediaScannerConnection.OnScanCompletedListener?) {
            paths?.forEachIndexed { i, path ->
                scanned += path
                callback?.onScanCompleted(path, Uri.parse("content://media/external/file/${i + 1}"))
            }
        }
    }
}

/**
 * The wallpaper service: keeps the bitmap set per screen flag. (Robolectric's own WallpaperManager shadow
 * needs a class that the SDK 35 runtime lacks.)
 */
@Implements(WallpaperManager::class)
class SystemWallpapers {
    companion object { val set = mutableMapOf<Int, Bitmap>() }

    @Implementation
    fun setBitmap(bitmap: Bitmap, visibleCropHint: Rect?, allowBackup: Boolean, which: Int): Int {
        listOf(WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK).filter { which and it != 0 }.forEach { set[it] = bitmap }
        return 1
    }
}
