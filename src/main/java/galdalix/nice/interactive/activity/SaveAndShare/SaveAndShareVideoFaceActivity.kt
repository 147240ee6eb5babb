/*
 * Plays a face-swap video whose address comes from the launching intent, lets the user save it to
 * the public Downloads folder after a reward-ad dialog, and then shows share buttons and related
 * themes. initView reads the serializable model, wires every click to onClick and starts playback.
 * The download button pauses the player and opens the dialog, whose positive button calls
 * downloadVideofile. That enqueues a DownloadManager request and registers a receiver; on success
 * the receiver fills videoDownloadFile, which sharing needs, and the media-scan callback sets
 * isVideoDownloaded, which changes back handling. A static companion reference lets other code
 * finish the current instance.
 */
package galdalix.nice.interactive.activity.SaveAndShare

import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.PopupWindow

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView

import galdalix.nice.interactive.R
import galdalix.nice.interactive.adapter.GifListDataAdapter
import galdalix.nice.interactive.databinding.ActivitySaveAndShareVideoFaceBinding
import galdalix.nice.interactive.interfaces.dialogPositiveClickListener
import galdalix.nice.interactive.model.FaceSwapImageModel
import galdalix.nice.interactive.utils.Constants
import galdalix.nice.interactive.utils.DisplayPopupControll
import galdalix.nice.interactive.utils.ExoplyerPlayerView
import galdalix.nice.interactive.utils.ViewControll

import java.io.File

class SaveAndShareVideoFaceActivity : AppCompatActivity(),View.OnClickListener {

    private var activity: Activity ?= null
    private var currentPlayer: Player?= null
    private var faceSwapData: FaceSwapImageModel?=null
    private var faceSwapBitmap: Bitmap ?= null
    /**
     * Null until a download succeeds; shareVideoFile does nothing while it is null, so the share
     * buttons only work after saving.
     */
    private var videoDownloadFile: File?= null

    private var saveAndShareFaceBinding: ActivitySaveAndShareVideoFaceBinding?=null
    /**
     * Set to true only in the media-scan callback; until then back presses show a warning popup
     * instead of closing.
     */
    private var isVideoDownloaded: Boolean ?= false
    /**
     * Kept so the receiver can be removed on completion or in onDestroy; each new download
     * replaces it.
     */
    private var onDownloadComplete: BroadcastReceiver ?= null

    companion object {
        /**
         * Latest instance, set from initView and cleared in onDestroy only when it still points at
         * the dying instance, so an older instance cannot clear a newer one.
         */
        private var currentActivity: SaveAndShareVideoFaceActivity ?= null
        /**
         * The cast throws ClassCastException if given any other Activity type.
         */
        fun newInstance(activity: Activity) {
            currentActivity = activity as SaveAndShareVideoFaceActivity
        }
        /**
         * Does nothing when no instance is registered.
         */
        fun finishActivity() {
            currentActivity?.finish()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        saveAndShareFaceBinding = DataBindingUtil.setContentView(this@SaveAndShareVideoFaceActivity,R.layout.activity_save_and_share_video_face)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        activity = this@SaveAndShareVideoFaceActivity
        initView()
    }


    private fun initView() {
        setToolbar()
        activity?.let { newInstance(it) }
        // API 33 and later use the typed getSerializable; older versions use the untyped call with
        // a safe cast, so an extra of another type yields null.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            faceSwapData =
                intent?.extras?.getSerializable(Constants.THEME_DATA,FaceSwapImageModel::class.java)
        } else {
            faceSwapData =
                intent?.extras?.getSerializable(Constants.THEME_DATA)as? FaceSwapImageModel
        }
        // Tied to this lifecycle owner, so the callback is removed automatically when the activity
        // is destroyed.
        onBackPressedDispatcher.addCallback(this@SaveAndShareVideoFaceActivity, onBackPressedCallback)

        saveAndShareFaceBinding?.icMore?.setOnClickListener(this@SaveAndShareVideoFaceActivity)
        saveAndShareFaceBinding?.icFacebook?.setOnClickListener(this@SaveAndShareVideoFaceActivity)
        saveAndShareFaceBinding?.icInstagram?.setOnClickListener(this@SaveAndShareVideoFaceActivity)
        saveAndShareFaceBinding?.icWhatsapp?.setOnClickListener(this@SaveAndShareVideoFaceActivity)
        saveAndShareFaceBinding?.llHomeToolbar?.imgBackLogo?.setOnClickListener(
            this@SaveAndShareVideoFaceActivity
        )
        saveAndShareFaceBinding?.btnHdDownload?.setOnClickListener(this@SaveAndShareVideoFaceActivity)

        // Runs after faceSwapData is read because the player needs its swapImage address.
        loadSwapVideo()
    }

    private fun setToolbar(){
        saveAndShareFaceBinding?.llHomeToolbar?.imgAppIcon?.visibility= View.GONE
        saveAndShareFaceBinding?.llHomeToolbar?.imgBackLogo?.visibility= View.VISIBLE
        saveAndShareFaceBinding?.llHomeToolbar?.btnPro?.visibility= View.VISIBLE
        saveAndShareFaceBinding?.llHomeToolbar?.btnProfile?.visibility=View.GONE
        saveAndShareFaceBinding?.llHomeToolbar?.btnSearch?.visibility=View.GONE
    }

    /**
     * Both dialog buttons resume playback, which onClick paused before opening the dialog; the
     * positive one starts the download first.
     */
    private fun openWatchVideoAdDailog(){
        activity?.let {
            ViewControll.watchRewardAdDialog(it,getString(R.string.download_the_video),object:
                dialogPositiveClickListener {
                override fun positiveClick() {
                   activity?.let { downloadVideofile(it) }
                    currentPlayer?.let { ExoplyerPlayerView.playPlayer(it) }
                }

                override fun negativeClick() {
                    currentPlayer?.let { ExoplyerPlayerView.playPlayer(it) }
                }

            })
        }
    }

    /**
     * Hides the download button and reveals the share row; the related list gets an adapter only
     * when reletaed_themes is non-null and becomes visible only when it has at least one item.
     */
    private fun enableShareLayout(){
        Log.e("related data===", faceSwapData?.reletaed_themes?.size.toString() + "")
        saveAndShareFaceBinding?.btnHdDownload?.visibility = View.GONE
        saveAndShareFaceBinding?.llShare?.visibility = View.VISIBLE
        saveAndShareFaceBinding?.txtSaveToGallery?.visibility = View.VISIBLE
        if (faceSwapData?.reletaed_themes != null) {
            saveAndShareFaceBinding?.recyclerRelatedData?.setNestedScrollingEnabled(false)
            saveAndShareFaceBinding?.recyclerRelatedData?.setHasFixedSize(false)
            var adapter: RecyclerView.Adapter<*>? = activity?.let { GifListDataAdapter(it, faceSwapData?.reletaed_themes) }
            saveAndShareFaceBinding?.recyclerRelatedData?.setAdapter(adapter)
            saveAndShareFaceBinding?.recyclerRelatedData?.getLayoutManager()?.setAutoMeasureEnabled(true)
            if(faceSwapData?.reletaed_themes?.size != 0){
                saveAndShareFaceBinding?.recyclerRelatedData?.visibility = View.VISIBLE
                saveAndShareFaceBinding?.txtRelatedImages?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Before a download finishes, a back press shows the leave-without-saving popup anchored to
     * the download button; after it, the player is released and the activity finishes.
     */
    private val onBackPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true /*enabled by default*/) {
            override fun handleOnBackPressed() {
                if (isVideoDownloaded == false) {
                    // Swallows the press while a popup is already showing, so repeated presses do
                    // not stack popups.
                    if (DisplayPopupControll.currentOpenPopupWindow != null && (DisplayPopupControll.currentOpenPopupWindow as PopupWindow).isShowing) {
                        return
                    }
                    activity?.let {
                        DisplayPopupControll.showPopupBackWithoutSaveChanges(
                            saveAndShareFaceBinding?.btnHdDownload,
                            it, true
                        )
                    }
                } else {
                    currentPlayer?.let { ExoplyerPlayerView.releasePlayer(it) }
                    finish()
                }
            }
        }

    override fun onResume() {
        super.onResume()
        // currentPlayer stays null if loading failed, making this and onPause no-ops.
        currentPlayer?.let { ExoplyerPlayerView.playPlayer(it) }

    }

    override fun onPause() {
        super.onPause()
        currentPlayer?.let { ExoplyerPlayerView.pausePlayer(it) }

    }

    override fun onClick(clickView: View?) {
        // Throws if called with a null view.
        val id = clickView!!.id
        if (id == R.id.btn_hd_download) {
            currentPlayer?.let { ExoplyerPlayerView.pausePlayer(it) }
            openWatchVideoAdDailog()


        }
        if (id == R.id.ic_more) {
            // Empty name and package leave the choice of target to shareVideoWithSocialApps.
            activity?.let { shareVideoFile(it, "", "") }

        }
        if (id == R.id.ic_instagram) {
            activity?.let { shareVideoFile(it, Constants.INSTAGRAM,"com.instagram.android") }

        }
        if (id == R.id.ic_facebook) {
            activity?.let { shareVideoFile(it, Constants.FACEBOOK,"com.facebook.katana") }
        }
        if (id == R.id.ic_whatsapp) {
            activity?.let { shareVideoFile(it, Constants.WHATSAPP,"com.whatsapp") }
        }
        if (id == R.id.img_back_logo) {
            // Goes through the dispatcher so the toolbar back icon follows the same rules as the
            // system back button.
            onBackPressedDispatcher.onBackPressed()
        }
    }


    private fun loadSwapVideo(){
        try {
            var videoPlayer: ExoPlayer?= null
            // A missing swapImage throws here; the catch below swallows it, leaving no player and
            // a blank view.
            videoPlayer = activity?.let { ExoplyerPlayerView.initPlayeViewForSingleVideo(it,
                faceSwapData?.swapImage!!
            ) }
            if (videoPlayer != null) {
                currentPlayer = videoPlayer
                ExoplyerPlayerView.playVideo(videoPlayer, saveAndShareFaceBinding?.videoPlayerview!!)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    private fun shareVideoFile(activity: Activity, appName: String, appPackagename: String) {
        currentPlayer?.let { ExoplyerPlayerView.pausePlayer(it) }
        if (videoDownloadFile != null) {
            // Parsed from a plain file path, so the Uri has no scheme.
            var videoUri: Uri = Uri.parse(videoDownloadFile?.absolutePath)
            var shareAppMsg: String = getString(R.string.video_share_app_msg)
            ViewControll.shareVideoWithSocialApps(
                activity,
                videoUri,
                appName,
                appPackagename,
                shareAppMsg
            )

        }
    }

    private fun downloadVideofile(activity: Activity){

        // Stays open until the scan callback, a failed download or the catch hides it.
        ViewControll.showPhotoSaveDialog(activity,getString(R.string.saving))
        try {

            val file_name =
                faceSwapData?.swapImage?.split("/")
            val video_file_name = file_name?.last()
            val destination_dir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    .toString()
            val destination_folder = activity.getString(R.string.app_name)
            val directory = File(destination_dir, destination_folder)

            // mkdir creates only this one level and its result is ignored.
            if (!directory.exists()) {
                directory.mkdir()
            }

            // Throws when swapImage was null; the catch then hides the saving dialog and shows the
            // message.
            var destinationFile = File(directory, video_file_name!!)
            val uri: Uri = Uri.parse(faceSwapData?.swapImage)
            val request = DownloadManager.Request(uri)
                .setTitle(video_file_name)
                .setDescription("Downloading")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationUri(Uri.fromFile(destinationFile))
                .setAllowedOverMetered(true)
                .setAllowedOverRoaming(true)
            val downloadManager: DownloadManager =
                getSystemService(DOWNLOAD_SERVICE) as DownloadManager
            // The returned id is what the receiver compares against to ignore other downloads.
            val downloadId = downloadManager.enqueue(request)


            // Fires on DownloadManager's completion broadcast for this download; broadcasts for
            // other downloads are ignored. It removes itself, and a failed download hides the
            // saving dialog and says so. A successful one records the file and shows the share
            // row before the media scan, so sharing works even if the scan is slow.
            onDownloadComplete = object : BroadcastReceiver() {
                override fun onReceive(ctxt: Context?, intent: Intent?) {
                    // The -1 default makes a broadcast without the id extra fall through to the
                    // early return.
                    if (intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) != downloadId) return
                    unregisterDownloadReceiver()
                    if (!ViewControll.isDownloadSuccessful(downloadManager, downloadId)) {
                        ViewControll.hideDialog()
                        ViewControll.showMessage(activity, "Failed to Download,Please try again!")
                        return
                    }
                    videoDownloadFile = destinationFile
                    enableShareLayout()
                    MediaScannerConnection.scanFile(
                        activity,
                        arrayOf(destinationFile.absolutePath),
                        null
                    ) { _, _ ->
                        activity.runOnUiThread {
                            isVideoDownloaded = true
                            ViewControll.hideDialog()

                        }
                    }
                }

            }
            // The flag-taking overload exists from API 33; RECEIVER_EXPORTED lets the system
            // DownloadManager's broadcast reach this receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.registerReceiver(
                    onDownloadComplete,
                    IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                    Context.RECEIVER_EXPORTED
                )

            } else {
                activity.registerReceiver(
                    onDownloadComplete,
                    IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                )
            }

        } catch (e: Exception) {
            // Any setup failure hides the saving dialog and shows the exception message, which
            // reads "null" when the exception has none.
            ViewControll.hideDialog()
            ViewControll.showMessage(activity, e.message + "")
            e.printStackTrace()
        }
    }

    /**
     * Nulling the field makes a second call a no-op, so completion and onDestroy can both call it.
     */
    private fun unregisterDownloadReceiver() {
        onDownloadComplete?.let { unregisterReceiver(it) }
        onDownloadComplete = null
    }

    override fun onDestroy() {
        // Unregistering first stops a late completion broadcast from touching a destroyed
        // activity; the player is released before the superclass teardown.
        unregisterDownloadReceiver()
        if (currentActivity === this) currentActivity = null
        currentPlayer?.let { ExoplyerPlayerView.releasePlayer(it) }
        super.onDestroy()
    }
}
