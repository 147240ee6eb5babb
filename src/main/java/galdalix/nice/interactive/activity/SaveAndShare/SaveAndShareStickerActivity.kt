/*
 * Shows a face-swap sticker passed in through the intent, saves it as a PNG in the public
 * Downloads folder once the user accepts a reward-ad dialog, and then offers sharing and adding it
 * to a WhatsApp sticker pack. Control runs from the download button to openWatchVideoAdDailog,
 * then saveOrShareSwapPhoto, which fetches the bitmap, then savePhotoToGallery, which writes and
 * media-scans the file. The scan callback stores currentDownloadFile and reveals the share
 * controls; the share buttons read that file. isStickerDownloaded decides whether back asks before
 * leaving, and the companion keeps the live instance so other code can close the screen.
 */
package galdalix.nice.interactive.activity.SaveAndShare

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.bumptech.glide.Glide

import galdalix.nice.interactive.R
import galdalix.nice.interactive.WhatsappSticker.AddStickerToWhatsapp
import galdalix.nice.interactive.WhatsappSticker.StickerBook
import galdalix.nice.interactive.databinding.ActivitySaveAndShareStickerBinding
import galdalix.nice.interactive.interfaces.ImageGetFromURLListener
import galdalix.nice.interactive.interfaces.dialogPositiveClickListener
import galdalix.nice.interactive.model.FaceSwapImageModel
import galdalix.nice.interactive.utils.Constants
import galdalix.nice.interactive.utils.DisplayPopupControll
import galdalix.nice.interactive.utils.ViewControll

import java.io.File
import java.io.FileOutputStream

/**
 * One onClick serves every button; it tells them apart by view id.
 */
class SaveAndShareStickerActivity : AppCompatActivity(), View.OnClickListener {

    companion object {

        /**
         * Static handle to the live screen; it is set in initView and read by finishActivity.
         */
        private var currentActivity: SaveAndShareStickerActivity? = null

        fun newInstance(activity: Activity) {
            // The cast throws ClassCastException if any other Activity type is passed.
            currentActivity = activity as SaveAndShareStickerActivity
        }

        /**
         * Closes the registered screen from outside it; does nothing when none is registered.
         */
        fun finishActivity() {
            if (currentActivity != null) {
                currentActivity?.finish()
            }
        }
    }

    private var activity: Activity? = null
    private var saveAndShareStickerBinding: ActivitySaveAndShareStickerBinding? = null
    /**
     * Becomes true in the download success callback, before the file is written, so back finishes
     * even if the write then fails.
     */
    private var isStickerDownloaded: Boolean? = false
    private var faceSwapData: FaceSwapImageModel? = null
    /**
     * Stays null until a save finishes its media scan; every share button passes this file.
     */
    private var currentDownloadFile: File? = null
    /**
     * Registered in initView with this activity as lifecycle owner, so it is dropped when the
     * activity is destroyed.
     */
    private val onBackPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true /* enabled by default */) {
            override fun handleOnBackPressed() {
                // Until the sticker is saved, ask before leaving instead of finishing
                if (isStickerDownloaded == false) {
                    // Skips opening the popup while one is already showing, so repeated back
                    // presses do not stack popups.
                    if (DisplayPopupControll.currentOpenPopupWindow == null || !DisplayPopupControll.currentOpenPopupWindow!!.isShowing) {
                        if (activity != null) DisplayPopupControll.showPopupBackWithoutSaveChanges(
                            saveAndShareStickerBinding?.btnHdDownload,
                            activity!!,
                            true
                        )
                    }
                } else {
                    // Once the sticker is saved, back leaves without a prompt.
                    finish()
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        saveAndShareStickerBinding =
            DataBindingUtil.setContentView(
                this, R.layout.activity_save_and_share_sticker
            )
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // activity must be set before initView, whose calls and listeners rely on activity!!.
        activity = this
        initView()
    }

    override fun onDestroy() {
        // Clears the static handle only if it still points at this instance, so a newer instance
        // registered since is kept.
        if (currentActivity == this) currentActivity = null
        super.onDestroy()
    }

    private fun initView() {
        setToolbar()
        if (activity != null) newInstance(activity!!)
        // API 33 and later use the typed getSerializable; older versions use the untyped call plus
        // a cast, and missing extras leave faceSwapData null.
        faceSwapData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.extras?.getSerializable(Constants.THEME_DATA, FaceSwapImageModel::class.java)
        } else {
            intent.extras?.getSerializable(Constants.THEME_DATA) as FaceSwapImageModel?
        }
        // StickerBook is initialised before the pack lookup below uses it.
        StickerBook.init(activity)
        // The app's pack is made once, as the older splash did, before a sticker can join it.
        if (StickerBook.getStickerPackById(getString(R.string.facewixsticker)) == null) AddStickerToWhatsapp.createNewStickerPack(
            activity!!, getString(R.string.facewixsticker), getString(R.string.publisher), AddStickerToWhatsapp.convertDrawbleToUri(activity!!, getDrawable(R.drawable.app_icon)!!)!!)
        // Back presses from the system and from the toolbar icon both go through this callback.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        saveAndShareStickerBinding?.llHomeToolbar?.imgBackLogo?.setOnClickListener(this)
        saveAndShareStickerBinding?.btnHdDownload?.setOnClickListener(this)
        saveAndShareStickerBinding?.icMore?.setOnClickListener(this)
        saveAndShareStickerBinding?.icFacebook?.setOnClickListener(this)
        saveAndShareStickerBinding?.icInstagram?.setOnClickListener(this)
        saveAndShareStickerBinding?.icWhatsapp?.setOnClickListener(this)
        saveAndShareStickerBinding?.btnAddStickerWhatsapp?.setOnClickListener(this)

        // A shimmer placeholder shows until Glide finishes loading swapImage into the preview.
        Glide.with(activity!!)
            .load(faceSwapData?.swapImage)
            .placeholder(ViewControll.setSimmerDrawble(activity!!))
            .into(saveAndShareStickerBinding?.imgBgRemove!!)

    }

    /**
     * The toolbar here shows only the back icon and the pro button.
     */
    private fun setToolbar() {
        saveAndShareStickerBinding?.llHomeToolbar?.imgAppIcon?.visibility = View.GONE
        saveAndShareStickerBinding?.llHomeToolbar?.imgBackLogo?.visibility = View.VISIBLE
        saveAndShareStickerBinding?.llHomeToolbar?.btnPro?.visibility = View.VISIBLE
        saveAndShareStickerBinding?.llHomeToolbar?.btnProfile?.visibility = View.GONE
        saveAndShareStickerBinding?.llHomeToolbar?.btnSearch?.visibility = View.GONE
    }

    override fun onClick(clickView: View?) {
        when (clickView?.id) {

            R.id.img_back_logo -> {
                // Going through the dispatcher applies the same unsaved-sticker check as a system
                // back press.
                onBackPressedDispatcher.onBackPressed()
            }

            R.id.btn_add_sticker_whatsapp -> {
                if (activity != null) ViewControll.showCustomAlertDialog(activity!!,
                    getString(R.string.add_pack_to_whatsapp),
                    R.drawable.ic_whatsapp_outline,
                    object : dialogPositiveClickListener {
                        // Carries the same API R requirement as addStickerToWhatsappPack, which it
                        // calls.
                        @RequiresApi(Build.VERSION_CODES.R)
                        override fun positiveClick() {
                            addStickerToWhatsappPack()
                        }

                        override fun negativeClick() {

                        }
                    })
            }

            R.id.btn_hd_download -> {
                // Saving starts only from the dialog's positive click; cancelling does nothing.
                openWatchVideoAdDailog()
            }

            R.id.ic_more -> {
                // Uses a general share with the saved file, while the three buttons below target
                // one app each by package name.
                if (activity != null) ViewControll.shareImageFileWithFrds(
                    activity!!,
                    currentDownloadFile!!,
                    getString(R.string.sticker_share_app_msg)
                )
            }

            R.id.ic_instagram -> {
                if (activity != null) ViewControll.shareAppInSocialApp(
                    activity!!,
                    Constants.INSTAGRAM,
                    "com.instagram.android",
                    currentDownloadFile,
                    getString(R.string.sticker_share_app_msg)
                )
            }

            R.id.ic_facebook -> {
                if (activity != null) ViewControll.shareAppInSocialApp(
                    activity!!,
                    Constants.FACEBOOK,
                    "com.facebook.katana",
                    currentDownloadFile,
                    getString(R.string.sticker_share_app_msg)
                )
            }

            R.id.ic_whatsapp -> {
                if (activity != null) ViewControll.shareAppInSocialApp(
                    activity!!,
                    Constants.WHATSAPP,
                    "com.whatsapp",
                    currentDownloadFile,
                    getString(R.string.sticker_share_app_msg)
                )
            }

        }
    }

    private fun openWatchVideoAdDailog() {
        if (activity != null) ViewControll.watchRewardAdDialog(
            activity!!,
            getString(R.string.download_the_sticker),
            object : dialogPositiveClickListener {
                override fun positiveClick() {
                    // Passes false, so no saving dialog is opened on this path, though the later
                    // steps still call hideDialog.
                    saveOrShareSwapPhoto(faceSwapData?.swapImage, false)
                }

                override fun negativeClick() {

                }
            })
    }

    /**
     * Swaps the download button for the share row, gallery note and WhatsApp button; it runs after
     * a successful save.
     */
    private fun enableShareLayout() {
        saveAndShareStickerBinding?.btnHdDownload?.visibility = View.GONE
        saveAndShareStickerBinding?.llShareControl?.visibility = View.VISIBLE
        saveAndShareStickerBinding?.txtSaveToGallery?.visibility = View.VISIBLE
        saveAndShareStickerBinding?.btnAddStickerWhatsapp?.visibility = View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 200 is only logged; its result is not otherwise used.
        if (requestCode == 200) {

            Log.e("whatsapp===", "" + data?.data)

        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private fun addStickerToWhatsappPack() {
        try {
            // The bitmap is fetched first and handed to AddStickerToWhatsapp in onSuccess; errors
            // are shown on the UI thread.
            ViewControll.getPhotoFileFromUrl(activity!!,
                faceSwapData?.swapImage,
                object : ImageGetFromURLListener {

                    override fun onSuccess(bitmap: Bitmap, imgFile: File) {
                        AddStickerToWhatsapp.addStickerToPack(activity!!, bitmap)
                    }

                    override fun onError(errorMsg: String) {
                        activity!!.runOnUiThread {
                            ViewControll.hideDialog()
                            ViewControll.showMessage(activity!!, errorMsg)
                        }
                    }

                })

        } catch (e: Exception) {
            // This catch covers only exceptions thrown while starting the fetch, not those raised
            // later in its callbacks.
            ViewControll.hideDialog()
            e.printStackTrace()
        }
    }

    private fun saveOrShareSwapPhoto(imgUrl: String?, isDialogShow: Boolean) {
        try {
            if (isDialogShow) ViewControll.showPhotoSaveDialog(
                activity!!, getString(R.string.saving)
            )
            val fileName: String? = imgUrl?.split("/")?.last()
            ViewControll.getPhotoFileFromUrl(activity!!,
                imgUrl,
                object : ImageGetFromURLListener {

                    override fun onSuccess(bitmap: Bitmap, imgFile: File) {
                        // Marked before the write, so a failed write still counts as downloaded
                        // for back navigation.
                        isStickerDownloaded = true
                        savePhotoToGallery(activity!!, fileName!!, bitmap)
                    }

                    override fun onError(errorMsg: String) {
                        activity!!.runOnUiThread {
                            ViewControll.hideDialog()
                            ViewControll.showMessage(activity!!, errorMsg)
                        }
                    }

                })

        } catch (e: Exception) {
            ViewControll.hideDialog()
            e.printStackTrace()
        }
    }

    /**
     * Writes to Downloads/<app name>/fileName, replacing any file already there with that name.
     */
    fun savePhotoToGallery(activity: Activity, fileName: String, bitmap: Bitmap) {
        try {
            val root: String =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString()
            val myDir = File(root, activity.getString(R.string.app_name))
            // mkdir creates only the last directory, so Downloads itself must already exist.
            if (!myDir.exists()) {
                myDir.mkdir()
            }
            val file = File(myDir, fileName)
            // use closes the stream even if compress throws, and the flush runs before the close.
            val out = FileOutputStream(file)
            out.use {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                out.flush()
            }

            // Scanning makes the file visible to gallery apps; the completion callback may come
            // off the main thread, so UI work is posted with runOnUiThread.
            MediaScannerConnection.scanFile(
                activity, arrayOf(file.absolutePath), null
            ) { path, uri ->
                activity.runOnUiThread {
                    // The share buttons get a file only after it has been written and scanned.
                    currentDownloadFile = file
                    ViewControll.hideDialog()
                    enableShareLayout()
                }
            }

        } catch (e: Exception) {
            // A failed write hides the dialog and shows a generic message, but isStickerDownloaded
            // stays true.
            ViewControll.hideDialog()
            activity.runOnUiThread {
                ViewControll.showMessage(
                    activity, "Something went wrong, Please try again!"
                )
            }
            e.printStackTrace()
        }
    }
}
