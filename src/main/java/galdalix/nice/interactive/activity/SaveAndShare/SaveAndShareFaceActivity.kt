/*
 * Shows a face-swap result passed in the launching intent, lets the user save it into an app-named
 * folder under the public Downloads directory after a reward-ad dialog, and then switches the
 * screen to a share layout. onCreate runs initView, which picks gif or still-image labels from the
 * URL's ".gif" suffix, loads the picture and routes all button clicks to onClick. A confirmed
 * download goes through saveOrShareSwapPhoto and savePhotoToGallery for images, or through
 * downloadGIFfile for gifs. Both paths end in a media-scanner callback that, on the UI thread,
 * sets currentDownloadFile and calls enableShareLayout, after which the share buttons hand that
 * file to share helpers. Until a download completes, the back callback asks for confirmation;
 * saved-state hooks carry the file path and bitmap across recreation.
 */
package galdalix.nice.interactive.activity.SaveAndShare

import android.app.Activity
import android.content.ContentResolver
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout

import galdalix.nice.interactive.R
import galdalix.nice.interactive.adapter.CategoryListDataAdapter
import galdalix.nice.interactive.adapter.GifListDataAdapter
import galdalix.nice.interactive.admob.AdmobNativeAd
import galdalix.nice.interactive.databinding.ActivitySaveAndShareFaceBinding
import galdalix.nice.interactive.interfaces.ImageGetFromURLListener
import galdalix.nice.interactive.interfaces.dialogPositiveClickListener
import galdalix.nice.interactive.model.FaceSwapImageModel
import galdalix.nice.interactive.utils.Constants
import galdalix.nice.interactive.utils.DisplayPopupControll
import galdalix.nice.interactive.utils.ViewControll
import galdalix.nice.interactive.utils.ZoomImageview

import java.io.File
import java.io.FileOutputStream

/**
 * Acts as its own click listener: every clickable view wired in initView lands in onClick, which
 * branches on the view id.
 */
class SaveAndShareFaceActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Holds a static reference to the live instance so other code can close this screen through
     * finishActivity without holding the activity itself.
     */
    companion object {
        private var currentActivity: SaveAndShareFaceActivity? = null

        /**
         * Creates nothing; it only records the given activity, and the cast throws
         * ClassCastException if any other Activity type is passed. initView calls it with this
         * instance.
         */
        fun newInstance(activity: Activity) {
            currentActivity = activity as SaveAndShareFaceActivity
        }

        /**
         * Does nothing when no instance is registered or after onDestroy has cleared the
         * reference.
         */
        fun finishActivity() {
            currentActivity?.run { finish() }
        }
    }

    /**
     * Null until onCreate inflates the layout, which is why view access throughout uses safe
     * calls.
     */
    private var saveAndShareFaceBinding: ActivitySaveAndShareFaceBinding? = null
    private var faceSwapData: FaceSwapImageModel? = null
    /**
     * Set only when a still image downloads successfully; it feeds the wallpaper dialog and
     * survives recreation through Constants.FACE_SWAP_BITMAP. It stays null for gifs.
     */
    private var faceSwapBitmap: Bitmap? = null
    /**
     * Non-null only after a media-scan callback has finished or a restore has rebuilt it from the
     * saved path; every share action reads it.
     */
    private var currentDownloadFile: File? = null
    private var activity: Activity? = null
    /**
     * Declared nullable, but only false and true are ever assigned; the back callback compares it
     * against false.
     */
    private var isImageDownloaded: Boolean? = false
    /**
     * Limits loadSwapImage to a single retry after an exception.
     */
    private var isSwapImageRetried = false

    /**
     * Enabled from construction and registered in initView with this activity as owner, so it
     * handles every back press, including the one forwarded from the toolbar back icon.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {

            if (isImageDownloaded == false) {
                // While a popup is already on screen, the back press is swallowed so a second
                // popup is not stacked on top.
                if (DisplayPopupControll.currentOpenPopupWindow != null
                    && DisplayPopupControll.currentOpenPopupWindow?.isShowing == true
                ) return

                activity?.run {

                    // Anchors the unsaved-changes popup on the download button; what confirming it
                    // does is decided inside DisplayPopupControll.
                    DisplayPopupControll.showPopupBackWithoutSaveChanges(
                        clickView = saveAndShareFaceBinding?.btnHdDownload,
                        activity = this,
                        isFromActivity = true
                    )

                }

                return
            }

            // Once a download has completed, back closes the screen without asking.
            finish()

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        saveAndShareFaceBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_save_and_share_face)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Assigned before initView because initView and the download helpers read this field with
        // !! and run.
        activity = this
        initView()
    }

    override fun onDestroy() {
        // Clears the static reference only if it still points here, so a newer instance that
        // registered before this one is destroyed keeps its registration.
        if (currentActivity === this) currentActivity = null
        super.onDestroy()
    }

    private fun initView() {
        setToolbar()
        // Dragging starts disabled; enableShareLayout turns it on only when there are related
        // items to scroll.
        disbleAppBar(false)
        activity?.run { newInstance(this) }

        // API 33 and later use the typed getSerializable, while older versions use the untyped
        // call and a cast. The nullable cast yields null when the extra is absent but throws if it
        // holds a different type.
        faceSwapData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.extras?.getSerializable(Constants.THEME_DATA, FaceSwapImageModel::class.java)
        } else {
            @Suppress("DEPRECATION") intent.extras?.getSerializable(Constants.THEME_DATA) as FaceSwapImageModel?
        }

        // This is for when the faceSwap image is gif format then set text as gif
        if (faceSwapData?.swapImage?.endsWith(".gif", true) == true) {

            saveAndShareFaceBinding?.btnHdDownload?.text = getString(R.string.download_hd_gif)
            saveAndShareFaceBinding?.txtSaveToGallery?.text =
                getString(R.string.gif_saved_to_your_gallery)
            saveAndShareFaceBinding?.txtShareImage?.text = getString(R.string.share_your_hd_gif)
            saveAndShareFaceBinding?.txtRelatedImages?.text = getString(R.string.related_gifs)

        } else {

            saveAndShareFaceBinding?.btnHdDownload?.text = getString(R.string.download_hd)
            saveAndShareFaceBinding?.txtSaveToGallery?.text =
                getString(R.string.photo_saved_to_your_gallery)
            saveAndShareFaceBinding?.txtShareImage?.text = getString(R.string.share_your_hd_image)
            saveAndShareFaceBinding?.txtRelatedImages?.text = getString(R.string.related_images)

        }

        // Registering with this activity as lifecycle owner ties the callback to the activity's
        // lifetime.
        onBackPressedDispatcher.addCallback(
            this,
            onBackPressedCallback
        )

        saveAndShareFaceBinding?.icMore?.setOnClickListener(this)
        saveAndShareFaceBinding?.icFacebook?.setOnClickListener(this)
        saveAndShareFaceBinding?.icInstagram?.setOnClickListener(this)
        saveAndShareFaceBinding?.icWhatsapp?.setOnClickListener(this)
        saveAndShareFaceBinding?.icSetWallpaper?.setOnClickListener(this)
        saveAndShareFaceBinding?.llHomeToolbar?.imgBackLogo?.setOnClickListener(this)
        saveAndShareFaceBinding?.btnHdDownload?.setOnClickListener(this)

        loadSwapImage()

        // Plays a one-off "ready" animation with disk and memory caching off; !! requires the
        // binding to exist, which onCreate guarantees.
        Glide.with(activity!!)
            .asGif()
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
            .skipMemoryCache(true)
            .load(R.drawable.image_ready)
            .into(saveAndShareFaceBinding?.imgGifAnimation!!)

        // Hides the overlay after 1500 ms; enableShareLayout also hides it, so whichever runs
        // first takes effect and the other has nothing left to do.
        Handler(Looper.getMainLooper()).postDelayed(Runnable {
            saveAndShareFaceBinding?.imgGifAnimation?.visibility = View.GONE
        }, 1500)

        // Starts a native-ad preload with this activity as context; nothing in this class reads
        // the result.
        activity?.run { AdmobNativeAd.preLoadNativeAd(this) }

    }

    /**
     * The toolbar layout is shared with other screens, so this screen shows back and pro buttons
     * and hides the app icon, profile and search.
     */
    private fun setToolbar() {
        saveAndShareFaceBinding?.llHomeToolbar?.imgAppIcon?.visibility = View.GONE
        saveAndShareFaceBinding?.llHomeToolbar?.imgBackLogo?.visibility = View.VISIBLE
        saveAndShareFaceBinding?.llHomeToolbar?.btnPro?.visibility = View.VISIBLE
        saveAndShareFaceBinding?.llHomeToolbar?.btnProfile?.visibility = View.GONE
        saveAndShareFaceBinding?.llHomeToolbar?.btnSearch?.visibility = View.GONE
    }

    /**
     * Passing true allows the user to drag the app bar. A default behavior is installed if the
     * layout has none, and each call replaces the drag callback, whose canDrag returns the
     * captured flag. The cast throws if the app bar is not inside a CoordinatorLayout.
     */
    private fun disbleAppBar(isEnable: Boolean) {
        val params: CoordinatorLayout.LayoutParams =
            saveAndShareFaceBinding?.appbarlayout?.layoutParams as CoordinatorLayout.LayoutParams
        if (params.behavior == null) params.behavior = AppBarLayout.Behavior()

        val behavior = params.behavior as AppBarLayout.Behavior
        behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return isEnable
            }
        })
    }

    /**
     * The bitmap goes into a static field rather than the Bundle. The marker string tells
     * onRestoreInstanceState that a file was already saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (currentDownloadFile != null) {
            outState.putString("Wallpaper", "isFromWallpaper")
            outState.putString("DownloadFile", currentDownloadFile?.absolutePath)
        }
        // Runs on every save, so the static slot is overwritten even with null.
        Constants.FACE_SWAP_BITMAP = faceSwapBitmap
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // onSaveInstanceState writes this marker only once a file was saved, so such a restore
        // switches straight to the share layout.
        if (savedInstanceState.getString("Wallpaper").equals("isFromWallpaper", false)) {
            // The path is written together with the marker and is rebuilt as a File so the share
            // buttons have something to send once the share layout appears.
            savedInstanceState.getString("DownloadFile")?.let { currentDownloadFile = File(it) }
            enableShareLayout()
        }

        // Takes the bitmap and then clears the static slot, so it is handed over once and is not
        // held afterwards.
        if (Constants.FACE_SWAP_BITMAP != null) {
            faceSwapBitmap = Constants.FACE_SWAP_BITMAP
            Constants.FACE_SWAP_BITMAP = null
        }
    }

    /**
     * Chooses the ad message by the gif suffix. The positive button starts the gif download or the
     * image save, and the negative button does nothing, leaving the download button in place.
     */
    private fun openWatchVideoAdDailog() {
        val message = if (faceSwapData?.swapImage?.endsWith(".gif", true) == true) {
            getString(R.string.download_gif_show_ad)
        } else {
            getString(R.string.download_img_show_ad)
        }

        activity?.run {
            ViewControll.watchRewardAdDialog(this,
                message,
                object : dialogPositiveClickListener {
                    override fun positiveClick() {

                        if (faceSwapData?.swapImage?.endsWith(".gif", true) == true) {
                            activity?.run {
                                downloadGIFfile(
                                    activity = this,
                                )
                            }
                        } else {
                            // Passing true makes the saving dialog appear while the image is
                            // fetched.
                            saveOrShareSwapPhoto(
                                imgUrl = faceSwapData?.swapImage,
                                isDialogShow = true
                            )
                        }
                    }

                    override fun negativeClick() {}
                })
        }
    }


    /**
     * Reached from the save callbacks on the UI thread and from onRestoreInstanceState. It
     * replaces the download button with the share row and wraps the app bar around its content.
     * The wallpaper icon and the related-items adapter follow the gif suffix.
     */
    private fun enableShareLayout() {
        saveAndShareFaceBinding?.btnHdDownload?.visibility = View.GONE
        saveAndShareFaceBinding?.imgGifAnimation?.visibility = View.GONE
        saveAndShareFaceBinding?.llShareControl?.visibility = View.VISIBLE
        saveAndShareFaceBinding?.txtSaveToGallery?.visibility = View.VISIBLE
        saveAndShareFaceBinding?.llMainAppbar?.gravity = Gravity.TOP
        saveAndShareFaceBinding?.appbarlayout?.layoutParams?.height =
            ViewGroup.LayoutParams.WRAP_CONTENT

        if (faceSwapData?.swapImage != null
            && faceSwapData?.swapImage?.endsWith(".gif", true) == false
        ) {
            // Only a non-null URL without the gif suffix shows the wallpaper icon, which matches
            // faceSwapBitmap being set only for still images.
            saveAndShareFaceBinding?.icSetWallpaper?.visibility = View.VISIBLE
        }

        if (faceSwapData?.reletaed_themes != null) {
            if (faceSwapData?.swapImage != null
                && faceSwapData?.swapImage?.endsWith(".gif", true) == true
            ) {
                saveAndShareFaceBinding?.recyclerRelatedData?.adapter =
                    activity?.run { GifListDataAdapter(this, faceSwapData?.reletaed_themes) }
            } else {
                saveAndShareFaceBinding?.recyclerRelatedData?.adapter =
                    activity?.run {
                        CategoryListDataAdapter(
                            this,
                            faceSwapData?.reletaed_themes
                        )
                    }
            }

            // An empty list hides the related section and leaves dragging off; a non-empty list
            // enables dragging. A null list skips this whole block and leaves the section as the
            // layout defines it.
            if (faceSwapData?.reletaed_themes != null && faceSwapData?.reletaed_themes?.size == 0) {
                saveAndShareFaceBinding?.recyclerRelatedData?.visibility = View.GONE
                saveAndShareFaceBinding?.txtRelatedImages?.visibility = View.GONE
            } else {
                disbleAppBar(true)
                saveAndShareFaceBinding?.recyclerRelatedData?.visibility = View.VISIBLE
                saveAndShareFaceBinding?.txtRelatedImages?.visibility = View.VISIBLE
                // Dragging is off while a zoom is in progress, so pinch gestures on the image do
                // not move the app bar, and it comes back on when the zoom stops.
                saveAndShareFaceBinding?.imgFaceMagic?.setZoomListener(object :
                    ZoomImageview.ZoomImageListener {
                    override fun startZoom() {
                        disbleAppBar(false)
                    }

                    override fun stopZoom() {
                        disbleAppBar(true)
                    }
                })
            }
        }
    }

    /**
     * The branches are independent ifs, but each view has one id, so a single click runs at most
     * one branch.
     */
    override fun onClick(clickView: View) {

        if (clickView.id == R.id.btn_hd_download) {
            // Downloading always goes through the reward-ad dialog first; the actual save starts
            // from its positive button.
            openWatchVideoAdDailog()
        }

        if (clickView.id == R.id.ic_set_wallpaper) {
            activity?.run {
                // Passes faceSwapBitmap, which is set only for still images; the icon is shown
                // only in that case.
                DisplayPopupControll.OpenSetWallpaperDialog(
                    clickView = saveAndShareFaceBinding?.icSetWallpaper!!,
                    activity = this,
                    faceSwapBitmap
                )
            }
        }

        if (clickView.id == R.id.ic_more) {
            if (faceSwapData?.swapImage != null
                && faceSwapData?.swapImage?.endsWith(".gif", true) == true
            ) {

                // An empty app name and package request a general share; shareGIFFile does nothing
                // until a gif file exists.
                activity?.run { shareGIFFile(activity = this, "", "") }

            } else {

                // Here we are sharing image file
                activity?.run {
                    // The share row becomes visible only through enableShareLayout, which the save
                    // callbacks call after setting currentDownloadFile and a restore calls after
                    // rebuilding it.
                    ViewControll.shareImageFileWithFrds(
                        activity = this,
                        file = currentDownloadFile!!,
                        shareMessage = getString(R.string.img_share_app_msg)
                    )
                }

            }
        }

        // Targets one app by its package name: gifs go through shareGIFFile, and images pass the
        // nullable file to shareAppInSocialApp. The next two branches follow the same pattern for
        // other apps.
        if (clickView.id == R.id.ic_instagram) {
            if (faceSwapData?.swapImage != null
                && faceSwapData?.swapImage?.endsWith(".gif", true) == true
            ) {

                activity?.run {
                    shareGIFFile(
                        activity = this,
                        Constants.INSTAGRAM,
                        "com.instagram.android"
                    )
                }

            } else {

                activity?.run {
                    ViewControll.shareAppInSocialApp(
                        activity = this,
                        appName = Constants.INSTAGRAM,
                        appPackagename = "com.instagram.android",
                        file = currentDownloadFile,
                        shareMessage = getString(R.string.img_share_app_msg)
                    )
                }

            }
        }

        if (clickView.id == R.id.ic_facebook) {
            if (faceSwapData?.swapImage != null
                && faceSwapData?.swapImage?.endsWith(".gif", true) == true
            ) {

                activity?.run {
                    shareGIFFile(
                        activity = this,
                        appName = Constants.FACEBOOK,
                        packagename = "com.facebook.katana"
                    )
                }

            } else {

                activity?.run {
                    ViewControll.shareAppInSocialApp(
                        activity = this,
                        appName = Constants.FACEBOOK,
                        appPackagename = "com.facebook.katana",
                        file = currentDownloadFile,
                        shareMessage = getString(R.string.img_share_app_msg)
                    )
                }

            }

        }

        if (clickView.id == R.id.ic_whatsapp) {
            if (faceSwapData?.swapImage != null
                && faceSwapData?.swapImage?.endsWith(".gif", true) == true
            ) {

                activity?.run {
                    shareGIFFile(
                        activity = this,
                        Constants.WHATSAPP,
                        packagename = "com.whatsapp"
                    )
                }

            } else {

                activity?.run {
                    ViewControll.shareAppInSocialApp(
                        activity = this,
                        appName = Constants.WHATSAPP,
                        appPackagename = "com.whatsapp",
                        file = currentDownloadFile,
                        shareMessage = getString(R.string.img_share_app_msg)
                    )
                }

            }
        }

        if (clickView.id == R.id.img_back_logo) {
            // Routes the toolbar back icon through the dispatcher so the unsaved-changes callback
            // applies here as well.
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * The file name is the last "/" segment of the URL, for example "a/b/face.jpg" gives
     * "face.jpg". A null URL leaves it null.
     */
    private fun saveOrShareSwapPhoto(imgUrl: String?, isDialogShow: Boolean) {
        try {
            if (isDialogShow) ViewControll.showPhotoSaveDialog(
                activity = activity!!,
                txt_message = getString(R.string.saving)
            )

            var fileName: String? = null
            val splitUrl = imgUrl?.split("/")
            if (splitUrl != null) {
                fileName = splitUrl.get(splitUrl.size - 1)
            }

            // The result arrives asynchronously through the listener. On success the bitmap is
            // kept for the wallpaper dialog and written to disk.
            ViewControll.getPhotoFileFromUrl(activity!!,
                imgUrl,
                object : ImageGetFromURLListener {
                    override fun onSuccess(bitmap: Bitmap, imgFile: File) {

                        faceSwapBitmap = bitmap
                        // Marked as downloaded as soon as the bitmap arrives, before the file
                        // write begins.
                        isImageDownloaded = true
                        savePhotoToGallery(
                            activity!!,
                            fileName!!,
                            bitmap
                        )
                    }

                    override fun onError(errorMsg: String) {
                        // The dialog is dismissed and the error is shown on the UI thread.
                        activity!!.runOnUiThread {
                            ViewControll.hideDialog()
                            ViewControll.showMessage(activity!!, errorMsg)
                        }
                    }
                })
        } catch (e: Exception) {
            // Catches only failures thrown while the request is being set up, not ones reported
            // later through the listener.
            ViewControll.hideDialog()
            e.printStackTrace()
        }
    }


    /**
     * Writes the bitmap as PNG; PNG is lossless, so the quality value of 100 has no effect. The
     * name keeps whatever extension the URL had.
     */
    fun savePhotoToGallery(activity: Activity, fileName: String, bitmap: Bitmap) {
        try {

            val root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .toString()

            // The folder is named after the app_name string; mkdir creates only this one level
            // inside Downloads.
            val filePath = File(root, activity.getString(R.string.app_name))
            if (!filePath.exists()) {
                filePath.mkdir()
            }

            val myFile = File(filePath, fileName)
            // use closes the stream even when compress or flush throws.
            FileOutputStream(myFile).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                fos.flush()
            }

            // Image is added to Gallery
            MediaScannerConnection.scanFile(
                activity,
                arrayOf(myFile.absolutePath),
                null
            ) { path, uri ->
                activity.runOnUiThread {

                    // The scan callback may run off the main thread, so this hops to the UI thread
                    // before touching views. The file is recorded only after the scan finishes,
                    // which is what makes the share buttons usable.
                    currentDownloadFile = myFile
                    ViewControll.hideDialog()
                    enableShareLayout()
                }
            }

        } catch (e: Exception) {
            // Any failure in creating the folder or writing the file closes the saving dialog and
            // shows a generic retry message.
            ViewControll.hideDialog()
            ViewControll.showMessage(
                activity,
                message = "Something went wrong, Please try again!"
            )
            e.printStackTrace()
        }
    }

    /**
     * Loads the swap image with a shimmer placeholder and 30 px rounded corners, as a gif or a
     * bitmap depending on the URL suffix. The catch sees only exceptions thrown while the request
     * is set up.
     */
    private fun loadSwapImage() {
        try {
            if (faceSwapData?.swapImage != null
                && faceSwapData?.swapImage?.endsWith(".gif", true) == true
            ) {

                Glide.with(activity!!).asGif()
                    .load(faceSwapData?.swapImage)
                    .placeholder(ViewControll.setSimmerDrawble(activity!!))
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(30)))
                    .into(saveAndShareFaceBinding?.imgFaceMagic!!)
            } else {
                Glide.with(activity!!).asBitmap()
                    .load(faceSwapData?.swapImage)
                    .placeholder(ViewControll.setSimmerDrawble(activity!!))
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(30)))
                    .into(saveAndShareFaceBinding?.imgFaceMagic!!)
            }
        } catch (e: Exception) {

            // The first exception triggers one more attempt; a second one falls through to the
            // no-internet dialog.
            if (!isSwapImageRetried) {
                isSwapImageRetried = true
                loadSwapImage()
                return
            }

            activity?.run {
                // Both buttons are empty, so the dialog only informs the user and leaves the
                // screen as it is.
                ViewControll.NoInternetConnectionDialog(
                    activity = this,
                    tvMessage = getString(R.string.no_internet),
                    imgIcon = R.drawable.ic_network_check,
                    object : dialogPositiveClickListener {
                        override fun positiveClick() {

                        }

                        override fun negativeClick() {

                        }

                    })
            }


            e.printStackTrace()
        }
    }

    /**
     * Does nothing while no file is saved yet, so gif share buttons are inert before a download.
     */
    private fun shareGIFFile(activity: Activity, appName: String, packagename: String) {
        if (currentDownloadFile != null) {
            ViewControll.shareVideoGifWithSocialApps(
                activity = activity,
                gifFile = currentDownloadFile!!,
                appName = appName,
                appPackageName = packagename,
                shareMessage = getString(R.string.gif_share_app_msg)
            )
        }
    }


    /**
     * The work runs on a new thread because submit().get() blocks until the gif has loaded.
     */
    private fun downloadGIFfile(activity: Activity) {

        // Show the saving dialog while the gif is downloaded
        ViewControll.showPhotoSaveDialog(
            activity = activity,
            txt_message = getString(R.string.saving)
        )

        // Keeps this activity instance reachable inside activity.run below, where "this" refers to
        // the Activity parameter instead.
        val obj = this

        Thread {
            try {
                val splitUrl = faceSwapData?.swapImage?.split("/")
                // A null swap URL makes fileName null, and the !! below then throws into the
                // catch.
                val fileName = splitUrl?.get(splitUrl.size - 1)

                // I am using glide to get http gif URL in bytearray format
                val responseBody = Glide.with(activity).asGif()
                    .load(faceSwapData?.swapImage)
                    .submit().get()

                // buffer holds the encoded gif bytes behind the drawable, so the file receives the
                // gif data as loaded rather than a re-encoded frame.
                val gifBytes = responseBody.buffer
                // Here we are saving file in the app folder of the public downloads directory
                val root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    .toString()

                val filePath = File(root, activity.getString(R.string.app_name))
                if (!filePath.exists()) {
                    filePath.mkdir()
                }

                val myFile = File(filePath, fileName!!)

                // Here we are changing file path to uri format , using file provider
                val uri = FileProvider.getUriForFile(
                    activity,
                    "galdalix.nice.interactive.provider", myFile
                )

                // Here we are getting the content resolver
                activity.run {
                    // The write goes through a FileProvider URI for myFile; getUriForFile throws
                    // if that folder is not covered by the provider with this authority, and the
                    // catch then reports the failure.
                    val resolver: ContentResolver = contentResolver

                    // Here we are opening stream and writing the gif bytes to it
                    resolver.openOutputStream(uri).use { stream ->
                        val bytes = ByteArray(gifBytes.capacity())
                        // clear resets the position to 0 and the limit to capacity so get copies
                        // the whole buffer from the start. For example, a 50000-byte capacity
                        // fills a 50000-byte array.
                        gifBytes.clear()
                        gifBytes.get(bytes)
                        // If openOutputStream returns null, nothing is written, but the scan below
                        // still runs.
                        stream?.write(bytes)
                    }

                    // This is for adding gif to gallery
                    MediaScannerConnection.scanFile(activity, arrayOf(myFile.absolutePath), null) { path, uri ->
                        activity.runOnUiThread {

                            // obj is used because inside activity.run the receiver is the Activity
                            // parameter, not this class.
                            obj.currentDownloadFile = myFile
                            isImageDownloaded = true

                            ViewControll.hideDialog()
                            ViewControll.showMessage(
                                activity,
                                message = "GIF Saved To Gallery"
                            )
                            obj.enableShareLayout()
                        }
                    }
                }

            } catch (e: Exception) {
                // Any failure in loading, naming, creating or writing the gif lands here, closing
                // the dialog and showing a generic retry message.
                ViewControll.hideDialog()
                ViewControll.showMessage(
                    activity,
                    message = "Something went wrong, Please try again!"
                )
                e.printStackTrace()
            }
        }.start()


    }
}
