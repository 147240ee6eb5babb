/*
 * Shows a bottom sheet that downloads a file from a URL through the system DownloadManager into an
 * app-named folder under the public Downloads directory, then reports the result. The download is
 * queued on an IO coroutine, and a receiver registered on the main thread waits for the completion
 * broadcast with the matching id. After a successful download the file goes to the media scanner,
 * and the sheet then shows a saved message and plays a completion animation. When the animation
 * ends, the file is passed to the caller's callback and the sheet closes. The downloadedFile and
 * isReceiverRegistered fields carry state between these asynchronous steps.
 */
package galdalix.nice.interactive.dailog

import android.animation.Animator
import android.app.Dialog
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.DialogDownloadFaceswapResultBinding
import galdalix.nice.interactive.utils.ViewControll
import java.io.File
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * fileUrl supplies both the saved file's name and the choice of saved message. If isDownloadStart
 * is false, nothing is downloaded and the sheet only shows its inflated layout. The callback runs
 * only after the completion animation ends.
 */
class DownloadFaceSwapResultAnimationDialog(
    private val fileUrl: String,
    private val isDownloadStart: Boolean,
    private val onDialodDismiss: (File) -> Unit
) : BottomSheetDialogFragment() {

    private lateinit var downloadFaceSwapResultBinding: DialogDownloadFaceswapResultBinding
    /**
     * Set in the media scanner callback. The animation's end handler passes the file on only when
     * this is non-null.
     */
    var downloadedFile: File? = null
    private var isAnimationComplete: Boolean = false
    /**
     * Assigned on the main thread once the download has been queued. Unregistering reads it only
     * while isReceiverRegistered is true, so it is never read before it is assigned.
     */
    lateinit var onComplete: BroadcastReceiver
    /**
     * Guards unregisterDownloadReceiver, which both the receiver itself and onDestroy call.
     */
    private var isReceiverRegistered: Boolean = false

    // For the framework's restore only (see onCreate).
    constructor() : this("", false, {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored with a recreated activity, it has lost what its caller gave it, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        downloadFaceSwapResultBinding =
            DialogDownloadFaceswapResultBinding.inflate(inflater, container, false)
        initView()
        return downloadFaceSwapResultBinding.root
    }

    /**
     * Once shown, the sheet container is made transparent so the layout's own background shows
     * through. skipCollapsed lets the expanded sheet hide without stopping at the collapsed state.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { dialog1 ->
            val dialog = dialog1 as BottomSheetDialog
            val bottomSheet: View? =
                dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.background = ColorDrawable(
                Color.TRANSPARENT
            )
            if (bottomSheet != null) {
                bottomSheet.setBackgroundColor(Color.TRANSPARENT)
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
            }
        }
        return dialog
    }

    /**
     * The back key and outside touches cannot close the sheet. It closes only through the code
     * paths that call dismiss, and its container is stretched to the parent's full height.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        dialog?.let {
            it.setCancelable(false)
            it.setCanceledOnTouchOutside(false)
            val sheet = it.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)

            sheet?.layoutParams?.let { params ->
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }

    /**
     * Called from onCreateView, so a download is queued each time the view is created while
     * isDownloadStart is true.
     */
    private fun initView() {
        if (isDownloadStart)
            downloadURLToAppFolder()
    }

    /**
     * Hides the loader, shows the completion layout and loads the raw animation synchronously on
     * the calling thread. With repeatCount 0 the animation plays once, so the REVERSE repeat mode
     * never applies.
     */
    internal fun setLottieProcessCompleteAnimation() {
        with(downloadFaceSwapResultBinding) {
            llDownloadComplete.visibility = View.VISIBLE
            llLoader.visibility = View.GONE

            val lottieDrawable = LottieDrawable().apply {
                composition = LottieCompositionFactory.fromRawResSync(
                    requireActivity(),
                    R.raw.face_swap_process_complete_animation
                ).value
                repeatMode = LottieDrawable.REVERSE
                repeatCount = 0
            }
            lottieView.setImageDrawable(lottieDrawable)
            lottieDrawable.playAnimation()
            lottieDrawable.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // Closing depends on downloadedFile. If it is still null when the animation ends,
                // neither the callback nor dismiss runs.
                override fun onAnimationEnd(animation: Animator) {
                    isAnimationComplete = true
                    downloadedFile?.let {
                        onDialodDismiss(it)
                        dismiss()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
    }

    fun downloadURLToAppFolder() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val filename = fileUrl.split("/").last()
                val downloadsDir =
                    File(
                        Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS
                        ).toString(),
                        getString(R.string.app_name)
                    )
                if (!downloadsDir.exists()) {
                    // The result of mkdirs is not checked. A folder that cannot be created only
                    // surfaces later, when DownloadManager handles the request.
                    downloadsDir.mkdirs()
                }
                val outputFile = File(downloadsDir, filename)
                val destUri = Uri.fromFile(outputFile)
                val request = DownloadManager.Request(Uri.parse(fileUrl))
                    .setTitle(filename)
                    .setDescription("Downloading")
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationUri(destUri)
                    .setAllowedOverMetered(true)
                    .setAllowedOverRoaming(true)

                val downloadManager =
                    requireActivity().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                // The returned id is captured by the receiver so it can match its own completion
                // broadcast and query that download's status.
                val downloadId = downloadManager.enqueue(request)
                // The receiver is created and registered on the main thread, where requireActivity
                // and the later dismiss calls run.
                withContext(Dispatchers.Main) {
                    onComplete = object : BroadcastReceiver() {
                        override fun onReceive(ctxt: Context, intent: Intent) {
                            // Broadcasts for other downloads are ignored.
                            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) != downloadId) return
                            // The receiver removes itself once its own download has finished so
                            // later completion broadcasts are not handled.
                            unregisterDownloadReceiver()
                            if (!ViewControll.isDownloadSuccessful(downloadManager, downloadId)) {
                                ViewControll.showMessage(
                                    requireActivity(), "Failed to Download,Please try again!"
                                )
                                dismiss()
                                return
                            }
                            // The scan callback arrives off the main thread, so the UI work is
                            // posted to Main. The isAdded check skips that work if the fragment
                            // has been detached in the meantime.
                            CoroutineScope(Dispatchers.IO).launch {
                                MediaScannerConnection.scanFile(
                                    ctxt,
                                    arrayOf(outputFile.absolutePath),
                                    null
                                ) { _, uri ->
                                    downloadedFile = outputFile
                                    CoroutineScope(Dispatchers.Main).launch {
                                        if (isAdded) {
                                            showDownloadCompleteMessage()
                                            setLottieProcessCompleteAnimation()
                                        }
                                    }

                                }
                            }
                        }
                    }
                    // From Android 13, registerReceiver takes an explicit export flag. The
                    // receiver is exported so that the completion broadcast sent by the download
                    // provider's process can reach it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        requireActivity().registerReceiver(
                            onComplete,
                            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                            Context.RECEIVER_EXPORTED
                        )
                    } else {
                        requireActivity().registerReceiver(
                            onComplete,
                            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                        )
                    }
                    // Set only after registration succeeds, so an exception thrown while
                    // registering leaves the flag false and nothing is unregistered later.
                    isReceiverRegistered = true
                }
            } catch (e: Exception) {
                // Any exception from building the path, queuing the download or registering the
                // receiver ends up here. The failure message and dismiss are then posted to the
                // main thread.
                e.printStackTrace()
                CoroutineScope(Dispatchers.Main).launch {
                    ViewControll.showMessage(
                        requireActivity(), "Failed to Download,Please try again!"
                    )
                    dismiss()
                }
            }
        }
    }

    override fun onDestroy() {
        // Removes the receiver if its download never finished, so it does not stay registered with
        // the activity.
        unregisterDownloadReceiver()
        super.onDestroy()
    }

    private fun unregisterDownloadReceiver() {
        if (isReceiverRegistered) {
            // The flag is cleared before unregistering, so a second call from onDestroy after the
            // receiver has already unregistered itself does nothing.
            isReceiverRegistered = false
            activity?.unregisterReceiver(onComplete)
        }
    }

    fun getDownloadedFilePath(context: Context, downloadId: Long): String? {
        val downloadManager =
            context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        val query = DownloadManager.Query().setFilterById(downloadId)
        val cursor = downloadManager.query(query)
        if (cursor != null && cursor.moveToFirst()) {
            val uriString =
                cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
            cursor.close()
            if (uriString!!.startsWith("file://")) {
                return Uri.parse(uriString).path
            } else {
                return getFilePathFromMediaStore(context, Uri.parse(uriString))
            }
        }
        cursor?.close()
        return null
    }

    /**
     * Returns the DATA column of the first row. It returns null if the query returns no cursor or
     * no rows, and the cursor is closed by use.
     */
    fun getFilePathFromMediaStore(context: Context, uri: Uri): String? {
        val projection = arrayOf(MediaStore.MediaColumns.DATA)
        context.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
            val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
            if (cursor.moveToFirst()) {
                return cursor.getString(columnIndex)
            }
        }
        return null
    }

    fun getMimeTypeFromUrl(url: String): String {
        return try {
            val connection = URL(url).openConnection()
            connection.connect()
            connection.contentType!! // ex: image/jpeg, image/png, image/gif, image/webp
        } catch (e: Exception) {
            e.printStackTrace()
            "*/*"
        }
    }

    /**
     * Picks the message from the URL's extension, ignoring case. For example, "a.GIF" gives the
     * gif message, while ".jpg", an unknown extension or a query string after the extension all
     * fall through to the photo message.
     */
    internal fun showDownloadCompleteMessage() {
        val downloadedMessage = when {
            fileUrl.endsWith(".mp4", ignoreCase = true) -> {
                getString(R.string.video_saved_to_gallery)
            }

            fileUrl.endsWith(".gif", ignoreCase = true) -> {
                getString(R.string.gif_saved_to_gallery)
            }

            fileUrl.endsWith(".png", ignoreCase = true) -> {
                getString(R.string.sticker_saved_to_gallery)
            }

            else -> {
                getString(R.string.photo_saved_to_gallery)
            }
        }
        // The message is made visible here because the completion layout is shown separately, in
        // setLottieProcessCompleteAnimation.
        downloadFaceSwapResultBinding.txtMsg.visibility = View.VISIBLE
        downloadFaceSwapResultBinding.txtMsg.text = downloadedMessage
    }
}
