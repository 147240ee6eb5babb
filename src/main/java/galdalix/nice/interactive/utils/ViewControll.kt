/*
 * Collects app-wide helpers as static members of one companion object: permission prompts,
 * bitmap-to-file writes, share and store intents, blocking Glide downloads, dialogs, view
 * animations and cache cleanup. Most Dialog-based popups go through one shared dialog slot. Each
 * show-method writes its dialog there, and hideDialog dismisses and clears it. The AlertDialog
 * popups are held locally instead and close only from their own buttons. Files are written either
 * to public Downloads under a folder named for the app or to cacheDir/filesDir. The share methods
 * expose them through a FileProvider content URI, with the app's store link appended to the
 * message text.
 */
package galdalix.nice.interactive.utils

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerDrawable

import de.hdodenhof.circleimageview.CircleImageView

import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.ApiUtils.APIManager
import galdalix.nice.interactive.R
import galdalix.nice.interactive.activity.home.GaldalixDashBoardActivity
import galdalix.nice.interactive.admob.AdmobNativeAd
import galdalix.nice.interactive.admob.AdmobRewardVideoIntrestrialAd
import galdalix.nice.interactive.databinding.PopupChangesNotSavedBinding
import galdalix.nice.interactive.interfaces.ImageGetFromURLListener
import galdalix.nice.interactive.interfaces.RefershTokenAPICallback
import galdalix.nice.interactive.interfaces.dialogPositiveClickListener
import galdalix.nice.interactive.model.RefreshCfrsTokenModel

import java.io.File
import java.io.FileOutputStream
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Holds no instance state; every helper lives in the companion and is called as ViewControll.name.
 */
class ViewControll {
    companion object {

        /**
         * Request code passed to every permission request here, for storage and notifications
         * alike. An onRequestPermissionsResult handler that checks only this code cannot tell
         * which prompt answered; it has to look at the permission names.
         */
        val WRITE_EXTERNAL_PERMISSION_REQUEST_CODE = 205
        private const val TAG = "ViewControll"
        /**
         * The shared dialog slot. Each Dialog-based show-method overwrites it, and hideDialog
         * dismisses and clears it. A dialog replaced here while still showing can no longer be
         * reached through hideDialog.
         */
        private var dialog: Dialog? = null
        /**
         * Replay counter shared by both zoom helpers and by every image view they animate.
         * startZoomImageAnimation reads and raises it; startZoomImageAnimationOnce puts it back to
         * 0.
         */
        private var animCount: Int? = 0

        fun showMessage(activity: Activity, message: String) {
            Toast.makeText(activity, "" + message, Toast.LENGTH_SHORT).show()
        }

        /**
         * Returns true only when both media permissions are already granted. Otherwise it starts
         * the system request and returns false at once, so the caller must wait for the activity's
         * permission result before going on. From API 33 it asks for READ_MEDIA_IMAGES and
         * READ_MEDIA_VIDEO, and below that for the legacy external storage pair.
         */
        fun askForStoragePermission(activity: Activity): Boolean {
            return if (Build.VERSION.SDK_INT >= 33) {
                if (activity.checkSelfPermission(android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED && activity.checkSelfPermission(
                        android.Manifest.permission.READ_MEDIA_VIDEO
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    Log.v(TAG, "Permission is granted")
                    true
                } else {
                    Log.v(TAG, "Permission is revoked")
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(
                            android.Manifest.permission.READ_MEDIA_IMAGES,
                            android.Manifest.permission.READ_MEDIA_VIDEO
                        ),
                        WRITE_EXTERNAL_PERMISSION_REQUEST_CODE
                    )
                    false
                }
            } else {
                if (activity.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && activity.checkSelfPermission(
                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    Log.v(TAG, "Permission is granted")
                    true
                } else {
                    Log.v(TAG, "Permission is revoked")
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE
                        ),
                        WRITE_EXTERNAL_PERMISSION_REQUEST_CODE
                    )
                    false
                }
            }
        }

        /**
         * Returns true only on API 33 or later with POST_NOTIFICATIONS already granted. On older
         * releases it returns false without prompting, because the runtime permission does not
         * exist there. A false on 33 or later means a request has just been started.
         */
        fun askForPushNotificationPermission(activity: Activity): Boolean {
            return if (Build.VERSION.SDK_INT >= 33) {
                if (activity.checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                    Log.v(TAG, "Permission is granted")
                    true
                } else {
                    Log.v(TAG, "Permission is revoked")
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(
                            android.Manifest.permission.POST_NOTIFICATIONS,
                        ),
                        WRITE_EXTERNAL_PERMISSION_REQUEST_CODE
                    )
                    false
                }
            } else {
                false
            }
        }

        /**
         * Writes the bitmap as PNG into Downloads/<app name>/fileName and then has the media
         * scanner index it. PNG is lossless, so the quality value 100 has no effect. Success and
         * failure both close the shared dialog, so callers show a progress dialog in the slot
         * before calling.
         */
        fun savePhotoToGallery(activity: Activity, fileName: String, bitmap: Bitmap) {
            try {
                val root =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                        .toString()
                val myDir = File(root + "/" + activity.getString(R.string.app_name))
                // mkdir creates only the last folder, so this relies on the public Downloads
                // directory already existing.
                if (!myDir.exists()) {
                    myDir.mkdir()
                }

                // A file with the same name is overwritten, because FileOutputStream truncates an
                // existing file.
                val file = File(myDir, fileName)
                try {
                    val out = FileOutputStream(file)
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                    out.flush()
                    out.close()
                    // The scan callback arrives off the main thread, so closing the dialog, the
                    // toast and the rate-us popup are posted back with runOnUiThread.
                    MediaScannerConnection.scanFile(
                        activity, arrayOf(file.absolutePath), null
                    ) { path, uri ->
                        activity.runOnUiThread {
                            hideDialog()
                            showMessage(activity, "Photo Saved To Gallery")
                            openRatingUsPopup(activity)
                        }
                    }
                } catch (e: Exception) {
                    // Stream failures and failures finding the folder end the same way: the shared
                    // dialog closes and a generic toast shows. The caller gets no result to act
                    // on.
                    hideDialog()
                    showMessage(activity, "Something went wrong, Please try again!")
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                hideDialog()
                showMessage(activity, "Something went wrong, Please try again!")
                e.printStackTrace()
            }
        }

        /**
         * Asks for confirmation through the shared custom alert. Only the positive button changes
         * the label and hands off to PrefManager.performLogout; cancel just closes the dialog.
         */
        fun logoutUser(activity: Activity, textView: TextView) {
            showCustomAlertDialog(
                activity,
                activity.getString(R.string.logout_alert),
                R.drawable.ic_logout,
                object : dialogPositiveClickListener {
                    override fun positiveClick() {
                        textView.text = "Logging out..."
                        PrefManager.performLogout(activity)
                    }

                    override fun negativeClick() {

                    }

                })
        }

        /**
         * Does the same write into Downloads/<app name> as savePhotoToGallery, but without the
         * media scan. Returns the written file, or null after a toast when any step throws, so
         * callers must null-check before sharing.
         */
        fun getFileFromBitmap(activity: Activity, fileName: String, bitmap: Bitmap): File? {
            try {
                val root =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                        .toString()
                val myDir = File(root + "/" + activity.getString(R.string.app_name))
                if (!myDir.exists()) {
                    myDir.mkdir()
                }

                val file = File(myDir, fileName)
                try {
                    val out = FileOutputStream(file)
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                    out.flush()
                    out.close()
                    return file
                } catch (e: Exception) {
                    hideDialog()
                    showMessage(activity, "Something went wrong, Please try again!")
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                hideDialog()
                showMessage(activity, "Something went wrong, Please try again!")
                e.printStackTrace()
            }
            return null
        }

        /**
         * Writes a downloaded image into the app cache under a new name and returns that file.
         * A failed write throws to the caller.
         */
        fun saveBitmap(activity: Activity, bitmap: Bitmap): File {
            val file = File(activity.cacheDir, "img_" + System.currentTimeMillis() + ".png")
            val out = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.flush()
            out.close()
            return file
        }

        /**
         * Decodes the whole file at full size. In the default ARGB_8888 config, a 4000×3000 photo
         * takes 4000 × 3000 × 4 = 48,000,000 bytes.
         */
        fun getBitmapFromFile(file: File): Bitmap {
            return BitmapFactory.decodeFile(file.absolutePath)
        }

        /**
         * Zooms the view from 1.0 to 1.1 over 2000 ms and replays while animCount allows. With
         * animCount at 0, the first run ends, animCount becomes 1 and the animator starts again.
         * The second run ends with animCount at 1, so no new start follows and the view stays at
         * 1.1. The counter is not reset here, so later calls zoom once until
         * startZoomImageAnimationOnce puts it back to 0.
         */
        fun startZoomImageAnimation(imgCollectionItem: ImageView) {
            val scaleAnimator = ValueAnimator.ofFloat(1f, 1.1f)
            scaleAnimator.duration = 2000
            scaleAnimator.addUpdateListener {
                val mScaleX = it.animatedValue as Float
                val mScaleY = it.animatedValue as Float
                imgCollectionItem.scaleX = mScaleX
                imgCollectionItem.scaleY = mScaleY
            }
            scaleAnimator.repeatMode = ValueAnimator.REVERSE
            scaleAnimator.start()
            scaleAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    if (animCount!! >= 1) {
                        if (scaleAnimator.isRunning) scaleAnimator.end()
                    } else {
                        animCount = animCount!! + 1
                        scaleAnimator.start()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
        }

        /**
         * Zooms once from 1.1 down to 1.0 over 2000 ms, leaving the view at normal size. It resets
         * the shared animCount to 0, so the next startZoomImageAnimation gets its one replay
         * again.
         */
        fun startZoomImageAnimationOnce(imgCollectionItem: ImageView) {
            val scaleAnimator = ValueAnimator.ofFloat(1.1f, 1f)
            scaleAnimator.duration = 2000
            scaleAnimator.addUpdateListener {
                val mScaleX = it.animatedValue as Float
                val mScaleY = it.animatedValue as Float
                imgCollectionItem.scaleX = mScaleX
                imgCollectionItem.scaleY = mScaleY
            }
            scaleAnimator.repeatMode = ValueAnimator.REVERSE
            scaleAnimator.start()
            scaleAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    animCount = 0
                }

                override fun onAnimationEnd(animation: Animator) {
                    animCount = 0
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
        }

        /**
         * Shares a plain-text message followed by the app's store link. A non-empty appPackageName
         * limits the intent to that one app; an empty one leaves the chooser open to every text
         * handler.
         */
        fun shareAppWithFrds(
            activity: Activity,
            shareMessage: String,
            appName: String = "",
            appPackageName: String = ""
        ) {
            // The permission helper gates every share method the same way; see
            // isStoragePermissionGranted for what it checks.
            if (isStoragePermissionGranted(activity)) {
                try {
                    val url = Uri.Builder()
                        .scheme("https")
                        .authority("play.google.com")
                        .appendPath("store/apps/details?id=" + activity.packageName).build()
                    val shareurl = URLDecoder.decode(url.toString(), "utf-8")
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtra(Intent.EXTRA_TEXT, "$shareMessage\n\n$shareurl")
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    if (appPackageName.isNotEmpty()) intent.setPackage(appPackageName)
                    activity.startActivity(Intent.createChooser(intent, "Share with"))
                } catch (e: Exception) {
                    // Any failure, including no app resolving the intent, is shown as a toast of
                    // the exception's message, posted to the UI thread.
                    activity.runOnUiThread(Runnable { showMessage(activity, e.localizedMessage as String) })
                }
            }
        }

        private fun shareAppWithFrdsNotInstalled(activity: Activity, appname: String) {
            showMessage(activity, appname + " App is not installed")
        }

        /**
         * Shares an existing file together with the message and store link. The file must lie
         * under a path that the FileProvider with this authority is set up for. Otherwise
         * getUriForFile throws IllegalArgumentException, which lands in the catch and is shown as
         * a toast.
         */
        fun shareImageFileWithFrds(activity: Activity, file: File, shareMessage: String) {
            if (isStoragePermissionGranted(activity)) {
                try {
                    val url = Uri.Builder()
                        .scheme("https")
                        .authority("play.google.com")
                        .appendPath("store/apps/details?id=" + activity.packageName).build()
                    val shareurl = URLDecoder.decode(url.toString(), "utf-8")
                    val photoURI = FileProvider.getUriForFile(
                        activity, "galdalix.nice.interactive.provider", file
                    )
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "image/*text/plain"
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtra(Intent.EXTRA_STREAM, photoURI)
                    intent.putExtra(Intent.EXTRA_TEXT, "$shareMessage\n\n$shareurl")
                    // The URI grants let the app the user picks open the content URI placed in
                    // EXTRA_STREAM.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    activity.startActivity(Intent.createChooser(intent, "Share with"))
                } catch (e: Exception) {
                    activity.runOnUiThread(Runnable { showMessage(activity, e.localizedMessage as String) })
                }
            }
        }

        /**
         * Opens the chat link for toNumber, which is inserted into the query string exactly as
         * given. The package lookup only picks a branch. When the messaging app is missing,
         * getPackageInfo throws NameNotFoundException and the same URL opens in whatever handles
         * it, such as a browser.
         */
        fun openWhatsAppChat(activity: Activity, toNumber: String) {
            val url = "https://api.whatsapp.com/send?phone=$toNumber"
            try {
                val pm = activity.packageManager
                pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES)
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url)
                activity.startActivity(i)
            } catch (e: PackageManager.NameNotFoundException) {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        }

        /**
         * Opens url in any app that handles ACTION_VIEW for it. When none does, startActivity
         * throws ActivityNotFoundException and a long toast asks the user to install a browser.
         */
        fun openBrowserLink(activity: Activity, url: String) {
            try {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(url)
                )
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(
                    activity, "No application can handle this request."
                            + " Please install a webbrowser", Toast.LENGTH_LONG
                ).show()
                e.printStackTrace()
            }
        }

        fun openAppRating(context: Context) {
            val appPackageName = context.packageName // getPackageName() from Context or Activity object
            var found = false
            val rateIntent =
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName"))
            val pm = context.packageManager
            val otherApps = pm.queryIntentActivities(rateIntent, 0)
            for (otherApp in otherApps) {
                if (otherApp.activityInfo.applicationInfo.packageName == "com.android.vending") {
                    val otherAppActivity = otherApp.activityInfo
                    val componentName = ComponentName(
                        otherAppActivity.applicationInfo.packageName,
                        otherAppActivity.name
                    )
                    // NEW_TASK is needed here because context may be a non-activity context.
                    rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    rateIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                    rateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    rateIntent.component = componentName
                    context.startActivity(rateIntent)
                    found = true
                    break
                }
            }
            if (!found) {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                    )
                )
            }
        }

        /**
         * Writes the bitmap to one fixed file in filesDir, replacing the previous share's image.
         * It then sends that file with the message and store link to appPackageName only.
         */
        fun shareImageWithSocialApps(
            activity: Activity,
            bitmap: Bitmap,
            appName: String,
            appPackageName: String,
            shareMessage: String
        ) {
            if (isStoragePermissionGranted(activity)) {
                try {
                    val tempPhotoFile = File(activity.filesDir, "wowface_swap_img.png")
                    try {
                        val out = FileOutputStream(tempPhotoFile)
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                        out.flush()
                        out.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val url = Uri.Builder()
                        .scheme("https")
                        .authority("play.google.com")
                        .appendPath("store/apps/details?id=" + activity.packageName).build()
                    val shareurl = URLDecoder.decode(url.toString(), "utf-8")
                    val photoURI = FileProvider.getUriForFile(
                        activity, "galdalix.nice.interactive.provider", tempPhotoFile
                    )
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "image/*text/plain"
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtra(Intent.EXTRA_STREAM, photoURI)
                    intent.putExtra(Intent.EXTRA_TEXT, "$shareMessage\n\n$shareurl")
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    intent.setPackage(appPackageName)
                    activity.startActivity(Intent.createChooser(intent, "Share with"))
                } catch (e: Exception) {
                    activity.runOnUiThread(Runnable { showMessage(activity, e.localizedMessage as String) })
                }
            }
        }

        private fun shareImageWithSocialAppsNotInstalled(activity: Activity, appname: String) {
            showMessage(activity, appname + " App is not installed")
        }


        /**
         * Shares an existing file with the message and store link, limited to appPackageName.
         * shareAppInSocialApp routes here.
         */
        fun shareImageFileWithSocialApps(
            activity: Activity, file: File,
            appName: String, appPackageName: String,
            shareMessage: String
        ) {
            if (isStoragePermissionGranted(activity)) {
                try {
                    val url = Uri.Builder()
                        .scheme("https")
                        .authority("play.google.com")
                        .appendPath("store/apps/details?id=" + activity.packageName).build()
                    val shareurl = URLDecoder.decode(url.toString(), "utf-8")
                    val photoURI = FileProvider.getUriForFile(
                        activity, "galdalix.nice.interactive.provider", file
                    )
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "image/*text/plain"
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtra(Intent.EXTRA_STREAM, photoURI)
                    intent.putExtra(Intent.EXTRA_TEXT, "$shareMessage\n\n$shareurl")
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    intent.setPackage(appPackageName)
                    activity.startActivity(Intent.createChooser(intent, "Share with"))
                } catch (e: Exception) {
                    activity.runOnUiThread(Runnable { showMessage(activity, e.localizedMessage as String) })
                }
            }
        }

        private fun shareImageFileWithSocialAppsNotInstalled(activity: Activity, appname: String?) {
            showMessage(activity, appname + " App is not installed")
        }

        /**
         * Shares a GIF file with the message and store link. A non-empty appPackageName limits the
         * target; an empty one opens the full chooser.
         */
        fun shareVideoGifWithSocialApps(
            activity: Activity, gifFile: File,
            appName: String, appPackageName: String,
            shareMessage: String
        ) {
            if (isStoragePermissionGranted(activity)) {
                try {
                    val photoURI = FileProvider.getUriForFile(
                        activity, "galdalix.nice.interactive.provider",
                        gifFile
                    )
                    val url = Uri.Builder()
                        .scheme("https")
                        .authority("play.google.com")
                        .appendPath("store/apps/details?id=" + activity.packageName).build()
                    val shareurl = URLDecoder.decode(url.toString(), "utf-8")
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "image/gif" + "text/plain"
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtra(Intent.EXTRA_STREAM, photoURI)
                    intent.putExtra(Intent.EXTRA_TEXT, "$shareMessage\n\n$shareurl")
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    if (appPackageName.isNotEmpty()) intent.setPackage(appPackageName)
                    activity.startActivity(Intent.createChooser(intent, "Share with"))
                } catch (e: Exception) {
                    activity.runOnUiThread(Runnable { showMessage(activity, e.localizedMessage as String) })
                }
            }
        }

        private fun shareVideoGifWithSocialAppsNotInstalled(activity: Activity, appname: String?) {
            showMessage(activity, appname + " App is not installed")
        }


        /**
         * Takes a ready URI instead of a file, so no FileProvider lookup happens here. The caller
         * is responsible for making gifUri readable by other apps.
         */
        fun shareVideoWithSocialApps(
            activity: Activity, gifUri: Uri,
            appName: String, appPackageName: String,
            shareMessage: String
        ) {
            if (isStoragePermissionGranted(activity)) {
                try {
                    val url = Uri.Builder()
                        .scheme("https")
                        .authority("play.google.com")
                        .appendPath("store/apps/details?id=" + activity.packageName).build()
                    val shareurl = URLDecoder.decode(url.toString(), "utf-8")
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "video/mp4" + "text/plain"
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtra(Intent.EXTRA_STREAM, gifUri)
                    intent.putExtra(Intent.EXTRA_TEXT, "$shareMessage\n\n$shareurl")
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    if (appPackageName.isNotEmpty()) intent.setPackage(appPackageName)
                    activity.startActivity(Intent.createChooser(intent, "Share with"))
                } catch (e: Exception) {
                    activity.runOnUiThread(Runnable { showMessage(activity, e.localizedMessage as String) })
                }
            }
        }

        private fun shareVideoWithSocialAppsNotInstalled(activity: Activity, appname: String?) {
            showMessage(activity, appname + " App is not installed")
        }

        /**
         * Opens a text share prefilled with the support recipient and the contact_support string,
         * limited to appPackageName. Unlike the share methods, it is not gated by
         * isStoragePermissionGranted.
         */
        fun openContactSupport(activity: Activity, appName: String, appPackageName: String) {
            try {
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@app-support.example"))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.contact_support))
                intent.setPackage(appPackageName)
                activity.startActivity(Intent.createChooser(intent, "Share with"))
            } catch (e: Exception) {
                activity.runOnUiThread(Runnable { showMessage(activity, e.localizedMessage as String) })
            }
        }

        private fun openContactSupportNotInstalled(activity: Activity, appname: String?) {
            showMessage(activity, appname + " App is not installed")
        }

        /**
         * Hides the soft keyboard using the focused view's window token. With nothing focused, it
         * builds a throwaway View so the call always has a non-null view to read a token from.
         */
        fun hideKeyBoard(activity: Activity) {
            val v = activity.currentFocus
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow((v ?: View(activity)).windowToken, 0)
        }

        /**
         * Alias with different casing; both names run the same code.
         */
        fun hideKeyboard(activity: Activity) {
            hideKeyBoard(activity)
        }

        /**
         * Null maps to an empty field, so the result can go straight into a request map.
         */
        fun convertStringToRequestBody(itemValue: String?): RequestBody {
            return (itemValue ?: "").toRequestBody(
                "multipart/form-data".toMediaTypeOrNull()
            )
        }

        /**
         * The image part of an upload, under the same field name the older uploads use.
         */
        fun convertFileToMultipart(file: File): MultipartBody.Part {
            val requestFile: RequestBody = file.asRequestBody("image".toMediaTypeOrNull())
            return MultipartBody.Part.createFormData("uploadthisimage", file.name, requestFile)
        }

        /**
         * The signed-up user's id, else the guest login's, already wrapped for a request map.
         */
        fun getCurrentUserId(): RequestBody {
            // Signed-up info wins whenever PrefManager holds it; only without it is the login
            // info's wixuser used. A null id from either source becomes an empty part through
            // convertStringToRequestBody.
            val userId = if (PrefManager.getSignUpUserInfo() == null) {
                PrefManager.getLoginUserInfo().wixuser
            } else {
                PrefManager.getSignUpUserInfo()?.wix_user
            }
            return convertStringToRequestBody(userId)
        }


        /**
         * Returns true without any check, so each share method that tests it goes straight on to
         * build its intent.
         */
        fun isStoragePermissionGranted(activity: Activity): Boolean {
            return true
        }

        /**
         * Downloads photoURL as a bitmap on a new thread, because submit().get() blocks until
         * Glide finishes and Glide refuses that call on the main thread. On success, the bitmap is
         * also written to the cache through saveBitmap, and the listener receives both.
         */
        fun getPhotoFileFromUrl(
            activity: Activity,
            photoURL: String?,
            imageGetFromURLListener: ImageGetFromURLListener
        ) {
            val thread = Thread {
                // Set once the Glide listener has reported a failure. This keeps the catch below
                // from calling onError a second time when get() then throws for the same load.
                var failureReported = false
                try {
                    Glide.with(activity).asBitmap().load(photoURL)
                        .placeholder(setSimmerDrawble(activity)).listener(object :
                            RequestListener<Bitmap> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Bitmap>?,
                                isFirstResource: Boolean
                            ): Boolean {
                                failureReported = true
                                if (e != null) {
                                    imageGetFromURLListener.onError(e.localizedMessage ?: "")
                                } else {
                                    imageGetFromURLListener.onError("")
                                }
                                return true
                            }

                            override fun onResourceReady(
                                resource: Bitmap?,
                                model: Any?,
                                target: Target<Bitmap>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                            ): Boolean {
                                if (resource != null) {
                                    // Each download adds a new time-named PNG to cacheDir, where
                                    // it stays until deleteCache clears the directory.
                                    val photoFile = saveBitmap(activity, resource)
                                    imageGetFromURLListener.onSuccess(resource, photoFile)
                                } else {
                                    imageGetFromURLListener.onError("")
                                }
                                return true
                            }

                        }).submit().get()

                } catch (e: Exception) {
                    e.printStackTrace()
                    if (!failureReported) imageGetFromURLListener.onError(e.localizedMessage ?: "")
                }
            }
            thread.start()

        }

        /**
         * Same flow as getPhotoFileFromUrl, without the shimmer placeholder. The load blocks on a
         * worker thread, a cached copy is written, and the listener gets either success or a
         * single error.
         */
        fun getBitmapFromUrl(
            activity: Activity,
            photoURL: String?,
            imageGetFromURLListener: ImageGetFromURLListener
        ) {
            val thread = Thread {
                var failureReported = false
                try {
                    Glide.with(activity).asBitmap().load(photoURL)
                        .listener(object : RequestListener<Bitmap> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Bitmap>?,
                                isFirstResource: Boolean
                            ): Boolean {
                                failureReported = true
                                if (e != null) {
                                    imageGetFromURLListener.onError(e.localizedMessage ?: "")
                                } else {
                                    imageGetFromURLListener.onError("")
                                }
                                return true
                            }

                            override fun onResourceReady(
                                resource: Bitmap?,
                                model: Any?,
                                target: Target<Bitmap>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                            ): Boolean {
                                if (resource != null) {
                                    val photoFile = saveBitmap(activity, resource)
                                    imageGetFromURLListener.onSuccess(resource, photoFile)
                                } else {
                                    imageGetFromURLListener.onError("")
                                }
                                return true
                            }

                        }).submit().get()

                } catch (e: Exception) {
                    e.printStackTrace()
                    if (!failureReported) imageGetFromURLListener.onError(e.localizedMessage ?: "")
                }
            }
            thread.start()

        }

        /**
         * The first call, or any call while the slot holds no showing dialog, builds the popup
         * with the title and thumbnail but does not write the progress. Later calls only update
         * the progress. For progress 42, the label becomes "42%" and the circular bar is set to
         * 42. A null activity creates no dialog and returns.
         */
        fun showUploadImageProgressPopUp(
            activity: Activity?,
            title: String?,
            progress: Int,
            imgFile: File
        ) {
            try {
                // A finishing activity can no longer show windows, so nothing is done.
                if (activity != null && activity.isFinishing) {
                    return
                }
                if (dialog != null) {
                    if (dialog?.isShowing == true) {
                        dialog?.findViewById<TextView>(R.id.tv_progress)?.text =
                            progress.toString() + "%"
                        dialog?.findViewById<ProgressBar>(R.id.circularProgressbar)?.progress =
                            progress
                        return
                    }
                }
                dialog = if (activity != null) Dialog(activity) else null
                if (dialog == null) return
                dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog?.setCancelable(true)
                dialog?.setCanceledOnTouchOutside(false)
                dialog?.setContentView(R.layout.popup_custom_progress)
                val tvTitle = dialog?.findViewById<View>(R.id.tv_title) as TextView
                val imgAvtar = dialog?.findViewById<View>(R.id.img_file_avtar) as CircleImageView
                tvTitle.text = title
                // A missing or undecodable image file only leaves the thumbnail empty; the popup
                // still shows.
                try {
                    imgAvtar.setImageBitmap(BitmapFactory.decodeFile(imgFile.absolutePath))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
                dialog?.window?.setDimAmount(0.7f)
                dialog?.show()
            } catch (e: IllegalStateException) {
                // A window failure while showing clears the slot, so the next call builds a fresh
                // popup.
                hideDialog()
                e.printStackTrace()
            }
        }

        /**
         * Builds the generic two-button alert in the shared slot with the given icon and message.
         * It is non-cancelable and closes only through its buttons.
         */
        fun showCustomAlertDialog(
            activity: Activity,
            tvMessage: String?,
            imgIcon: Int?,
            listener: dialogPositiveClickListener
        ) {
            dialog = Dialog(activity)
            dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog?.setCancelable(false)
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setContentView(R.layout.layout_custom_alert_dialog)
            val imageView: ImageView? = dialog?.findViewById(R.id.img_icon)
            val message_text: TextView? = dialog?.findViewById(R.id.tv_message)
            val btnCancel: AppCompatButton? = dialog?.findViewById(R.id.btn_cancle)
            val btn_ok: AppCompatButton? = dialog?.findViewById(R.id.btn_ok)

            // imgIcon must be non-null here, or the !! throws before the dialog is shown.
            imageView?.setImageResource(imgIcon!!)
            message_text?.text = tvMessage
            val alertDialog = dialog
            btn_ok?.setOnClickListener {
                // Dismisses the dialog this call created, before the listener runs, so a
                // dialog the listener opens is not the one closed.
                alertDialog?.dismiss()
                listener.positiveClick()
            }
            btnCancel?.setOnClickListener {
                alertDialog?.dismiss()
                listener.negativeClick()
            }
            dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
            dialog?.window?.setDimAmount(0.7f)
            dialog?.show()
        }

        /**
         * Fixed update prompt in the shared slot. It is non-cancelable, and each button closes it
         * and then calls the listener's matching method.
         */
        fun appUpdateDialog(
            activity: Activity,
            listener: dialogPositiveClickListener
        ) {
            dialog = Dialog(activity)
            dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog?.setCancelable(false)
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setContentView(R.layout.layout_update_app_dialog)
            val btnCancel: AppCompatButton? = dialog?.findViewById(R.id.btn_cancle)
            val btn_ok: AppCompatButton? = dialog?.findViewById(R.id.btn_ok)
            btn_ok?.setOnClickListener {
                dialog?.dismiss()
                listener.positiveClick()
            }
            btnCancel?.setOnClickListener {
                dialog?.dismiss()
                listener.negativeClick()
            }
            dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
            dialog?.window?.setDimAmount(0.7f)
            dialog?.show()
        }

        /**
         * Uses its own AlertDialog, not the shared slot, so hideDialog never closes it. It closes
         * only on cancel, when the reward is earned, or when the ad fails to load; a failed load
         * goes on as an earned reward.
         */
        fun watchRewardAdDialog(
            activity: Activity,
            message: String,
            listener: dialogPositiveClickListener
        ) {
            val alertDialog = AlertDialog.Builder(activity)
            val alertLayout = activity.layoutInflater.inflate(R.layout.popup_show_reward_ads, null)
            val btnWatchAd = alertLayout.findViewById<AppCompatButton>(R.id.btn_watch_ad)
            val btnCancle = alertLayout.findViewById<ImageView>(R.id.btn_cancle)
            val tvMessage = alertLayout.findViewById<TextView>(R.id.tv_message)
            val loaderProgressBar = alertLayout.findViewById<ProgressBar>(R.id.loading_ad_progress)
            tvMessage!!.text = message
            alertDialog.setView(alertLayout)
            val dialog: AlertDialog = alertDialog.create()
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            // The first tap switches the label to "Loading Ad.." and shows the spinner. The dialog
            // stays up with that state until the ad callback closes it.
            btnWatchAd?.setOnClickListener {
                btnWatchAd.text = "Loading Ad.."
                loaderProgressBar!!.visibility = View.VISIBLE
                AdmobRewardVideoIntrestrialAd().loadAdmobRewardInterstitial(
                    activity,
                    object : AdmobRewardVideoIntrestrialAd.adDismissListener {
                        override fun adShow() {
                            dialog.dismiss()
                            listener.positiveClick()
                        }

                        override fun adFailedToLoad() {
                            dialog.dismiss()
                            listener.positiveClick()
                        }
                    }
                )
            }

            btnCancle?.setOnClickListener {
                dialog.dismiss()
                listener.negativeClick()
            }
            // A transparent background inset by 15 px leaves a clear margin around the inflated
            // layout, so the layout's own background shows instead of the default dialog frame.
            val backgroundColorDrawable = ColorDrawable(Color.TRANSPARENT)
            val insetDrawable = InsetDrawable(backgroundColorDrawable, 15)
            dialog.window!!.setBackgroundDrawable(insetDrawable)
            dialog.window?.setDimAmount(0.7f)
            dialog.show()
        }

        /**
         * Rate-us popup on its own AlertDialog. The rate button closes it and opens the store
         * through openAppRating; the close icon only dismisses it. savePhotoToGallery shows it
         * after each successful save.
         */
        fun openRatingUsPopup(activity: Activity) {
            val alertDialog = AlertDialog.Builder(activity)
            val alertLayout = activity.layoutInflater.inflate(R.layout.popup_rate_us, null)
            val btnRateUs = alertLayout.findViewById<AppCompatButton>(R.id.btn_rate_us)
            val btnCancle = alertLayout.findViewById<ImageView>(R.id.btn_cancle)
            alertDialog.setView(alertLayout)
            val dialog: AlertDialog = alertDialog.create()
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)

            btnCancle?.setOnClickListener {
                dialog.dismiss()
            }
            btnRateUs?.setOnClickListener {
                dialog.dismiss()
                openAppRating(activity)
            }
            val backgroundColorDrawable = ColorDrawable(Color.TRANSPARENT)
            val insetDrawable = InsetDrawable(backgroundColorDrawable, 15)
            dialog.window!!.setBackgroundDrawable(insetDrawable)
            dialog.window?.setDimAmount(0.7f)
            dialog.show()
        }

        /**
         * The rating prompt after a download; it opens the app's own rate-us popup.
         */
        fun showInAppRatingDialog(activity: Activity) {
            openRatingUsPopup(activity)
        }

        /**
         * Asks whether to leave without saving; yes finishes the activity and no just closes the
         * popup. A native ad is filled in only if AdmobNativeAd already holds a loaded one;
         * nothing is requested here.
         */
        fun openChangesNotSaveDialog(activity: Activity) {
            val alertDialog = AlertDialog.Builder(activity)
            val layoutInflater =
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val alertLayout =
                PopupChangesNotSavedBinding.inflate(layoutInflater)
            val nativeAd =
                AdmobNativeAd.loadedNativeAd
            if (nativeAd != null) {
                AdmobNativeAd.populateNativeAdView(
                    nativeAd,
                    alertLayout.nativeAd
                )
            }

            alertDialog.setView(alertLayout.root)
            val dialog: AlertDialog = alertDialog.create()
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)

            alertLayout.btnYes.setOnClickListener {
                dialog.dismiss()
                activity.finish()
            }
            alertLayout.btnNo.setOnClickListener {
                dialog.dismiss()
            }
            val backgroundColorDrawable = ColorDrawable(Color.TRANSPARENT)
            val insetDrawable = InsetDrawable(backgroundColorDrawable, 15)
            dialog.window!!.setBackgroundDrawable(insetDrawable)
            dialog.window?.setDimAmount(0.7f)
            dialog.show()
        }

        /**
         * Closes any showing slot dialog first, then reuses the custom alert layout with cancel
         * hidden and the button labelled OK. The only way out is OK, which calls positiveClick.
         */
        fun NoInternetConnectionDialog(
            activity: Activity,
            tvMessage: String?,
            imgIcon: Int?,
            listener: dialogPositiveClickListener
        ) {
            hideDialog()
            dialog = Dialog(activity)
            dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog?.setCancelable(false)
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setContentView(R.layout.layout_custom_alert_dialog)
            val imageView: ImageView? = dialog?.findViewById(R.id.img_icon)
            val message_text: TextView? = dialog?.findViewById(R.id.tv_message)
            val btncancel: Button? = dialog?.findViewById(R.id.btn_cancle) as AppCompatButton?

            btncancel?.visibility = View.GONE

            val btnok: Button? = dialog?.findViewById(R.id.btn_ok) as AppCompatButton?
            btnok?.text = "OK"

            imageView?.setImageResource(imgIcon!!)
            message_text?.text = tvMessage
            btnok?.setOnClickListener {
                dialog?.dismiss()
                listener.positiveClick()
            }
            dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
            dialog?.window?.setDimAmount(0.7f)
            dialog?.show()
        }

        /**
         * Observes connectivity for the lifecycle owner's lifetime. Each true value calls
         * available(), and each false opens the no-internet dialog, whose OK also calls
         * available(). A null activity creates no observer, so neither callback fires.
         */
        fun checkInterNetConnection(
            activity: Activity?,
            lifecycleOwner: LifecycleOwner,
            networkCallback: ConnectivityLiveData.interNetCallBack
        ) {
            val mConnectionCheckReceiver = activity?.let { ConnectivityLiveData(it) }
            mConnectionCheckReceiver?.observe(lifecycleOwner, Observer { isconnected ->
                when (isconnected) {
                    true -> {
                        networkCallback.available()
                    }
                    false -> {
                        NoInternetConnectionDialog(
                            activity!!,
                            activity.getString(R.string.no_internet),
                            R.drawable.ic_network_check,
                            object : dialogPositiveClickListener {
                                override fun positiveClick() {
                                    networkCallback.available()
                                }

                                override fun negativeClick() {
                                }

                            })
                    }
                }
            })
        }

        /**
         * Shows the background-removal progress popup unless the slot already holds one that is
         * showing. The source image loads with disk and memory caches off, so a file rewritten
         * under the same path shows its new content. The scanner line keeps its animation until
         * hideRemoveBgProgressDailog stops it.
         */
        fun openBgRemoveProgressDialog(activity: Activity, imgFile: File, imgBitmap: String?) {
            if (dialog != null) {
                if (dialog?.isShowing == true) return
            }
            dialog = Dialog(activity)
            dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog?.setCancelable(false)
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setContentView(R.layout.popup_bg_remove_progress)
            val imgRemoveBg: ImageView? = dialog?.findViewById(R.id.img_remove_bg)
            val scannerLine: View? = dialog?.findViewById(R.id.scanner_line)
            Glide
                .with(activity)
                .asBitmap()
                .load(imgFile)
                .apply(
                    RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)
                )
                .skipMemoryCache(true)
                .into(imgRemoveBg!!)

            // Attach animation to the scanner line view
            val slideUp =
                AnimationUtils.loadAnimation(activity, R.anim.scanner_line)
            scannerLine?.startAnimation(slideUp)

            dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
            dialog?.window?.setDimAmount(0.95f)
            dialog?.show()
        }

        /**
         * Does not close the popup. When it is showing, this stops and hides the scanner line,
         * loads the result from imgBitmap (any path or URL Glide accepts) behind the shimmer
         * placeholder, and plays the image_ready GIF. hideDialog has to run afterwards to close
         * it.
         */
        fun hideRemoveBgProgressDailog(activity: Activity, imgBitmap: String?) {
            if (dialog != null) {
                if (dialog?.isShowing == true) {
                    dialog?.findViewById<View>(R.id.scanner_line)?.clearAnimation()
                    dialog?.findViewById<View>(R.id.scanner_line)?.visibility = View.GONE
                    Glide
                        .with(activity)
                        .asBitmap()
                        .load(imgBitmap)
                        .placeholder(setSimmerDrawble(activity))
                        .into(dialog?.findViewById<ImageView>(R.id.img_remove_bg)!!)
                    Glide
                        .with(activity)
                        .asGif()
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                        .skipMemoryCache(true)
                        .load(R.drawable.image_ready)
                        .into(dialog?.findViewById<ImageView>(R.id.img_done_animation)!!)
                }
            }
        }

        /**
         * Non-cancelable message popup in the shared slot with no buttons, so it stays up until
         * hideDialog runs. setLocale uses it as the "please wait" screen while the app restarts.
         */
        fun showPhotoSaveDialog(
            activity: Activity, txt_message: String,
        ) {
            dialog = Dialog(activity)
            dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog?.setCancelable(false)
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setContentView(R.layout.popup_save_photo)
            val tvMessage: TextView? = dialog?.findViewById(R.id.tv_title)
            tvMessage!!.text = txt_message
            dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
            dialog?.window?.setDimAmount(0.7f)
            dialog?.show()
        }

        /**
         * Turns the view from 0° to 180° every 500 ms with no end. Animation.INFINITE is -1, the
         * same value ValueAnimator uses for infinite repeats, and each repeat restarts at 0°.
         */
        fun rotate_Clockwise(view: View?) {
            val animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 180f)
            animator.repeatCount = Animation.INFINITE
            animator.duration = 500
            animator.start()
        }

        /**
         * Dismisses and clears only when the slot's dialog is showing. A slot dialog that was
         * never shown, or was already dismissed, stays referenced.
         */
        fun hideDialog() {
            if (dialog != null && dialog?.isShowing == true) {
                dialog?.dismiss()
                dialog = null
            }
        }

        /**
         * True when DownloadManager reports the download [downloadId] as finished successfully.
         */
        fun isDownloadSuccessful(downloadManager: DownloadManager, downloadId: Long): Boolean {
            // A null cursor or an id with no row gives false, as do the pending, running, paused
            // and failed statuses. use closes the cursor even on the early return.
            downloadManager.query(DownloadManager.Query().setFilterById(downloadId))?.use { cursor ->
                if (cursor.moveToFirst()) {
                    return cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) ==
                        DownloadManager.STATUS_SUCCESSFUL
                }
            }
            return false
        }

        /**
         * Shows the dialog unless one with the same tag is already added or the state is saved.
         */
        fun safeShowOnce(fragment: DialogFragment, fragmentManager: FragmentManager, tag: String) {
            // isStateSaved stops the show after onSaveInstanceState, where the commit would throw
            // IllegalStateException. In that case nothing is shown and no retry follows.
            if (fragmentManager.findFragmentByTag(tag) == null && !fragmentManager.isStateSaved) {
                fragment.show(fragmentManager, tag)
            }
        }

        /**
         * The extension and the plain function would both compile to safeShowOnce(DialogFragment,
         * FragmentManager, String) on the JVM, so this one needs a different JVM name.
         */
        @JvmName("safeShowDialogOnce")
        fun DialogFragment.safeShowOnce(fragmentManager: FragmentManager, tag: String) {
            safeShowOnce(this, fragmentManager, tag)
        }

        /**
         * Reports true when createdAt ("yyyy-MM-dd HH:mm:ss") lies within the last 48 hours, the
         * window of the new tag. An empty or unreadable date reports false.
         */
        fun checkDateAndTag(createdAt: String, callback: (isNew: Boolean) -> Unit) {
            var isNew = false
            try {
                // Locale.ENGLISH keeps the digits and format fixed whatever the device language.
                // The time is read in the device's default time zone.
                val created = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(createdAt)
                // 48 hours is 172,800,000 ms. A row created 47 hours ago differs by 169,200,000 ms
                // and counts as new; one created 49 hours ago does not. A date in the future gives
                // a negative difference and also counts as new.
                if (created != null) isNew = Date().time - created.time <= 48 * 60 * 60 * 1000L
            } catch (e: Exception) {
                e.printStackTrace()
            }
            callback.invoke(isNew)
        }

        /**
         * One-button notice whose OK only dismisses it; a null message leaves the text empty.
         */
        fun NoFaceDetectDialog(activity: Activity, message: String?) {


            val alertDialog = AlertDialog.Builder(activity)
            val alertLayout = activity.layoutInflater.inflate(R.layout.popup_no_face_detected, null)
            alertDialog.setView(alertLayout)
            val tvMessage = alertLayout.findViewById<TextView>(R.id.tv_message)
            val btnOk = alertLayout.findViewById<Button>(R.id.btn_ok)
            tvMessage!!.text = message
            val dialog: AlertDialog = alertDialog.create()
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)

            btnOk!!.setOnClickListener {
                dialog.dismiss()
            }

            val backgroundColorDrawable = ColorDrawable(Color.TRANSPARENT)
            val insetDrawable = InsetDrawable(backgroundColorDrawable, 15)
            dialog.window!!.setBackgroundDrawable(insetDrawable)
            dialog.window?.setDimAmount(0.7f)
            dialog.show()
        }

        /**
         * Scales to a fixed 1000 px width and keeps the height in proportion using integer math.
         * For example, 4000×3000 becomes 1000×750, and 500×400 is enlarged to 1000×800. height ×
         * 1000 is computed before dividing, so truncation happens once. A zero width would throw
         * ArithmeticException.
         */
        fun scaleImageKeepAspectRatio1000Px(bitmap: Bitmap): Bitmap {
            val width = bitmap.width
            return Bitmap.createScaledBitmap(bitmap, 1000, bitmap.height * 1000 / width, false)
        }

        /**
         * Relays the token refresh to the callback. The success model is cast to
         * RefreshCfrsTokenModel, so a model of another type throws ClassCastException at that
         * point.
         */
        fun refreshCfrsTokenAPI(refreshTokenAPICallback: RefershTokenAPICallback) {
            APIManager.refreshCfrsTokenAPI(object : APICaller.APICallBack {
                override fun <T> onSuccess(modelclass: T): Class<T>? {
                    refreshTokenAPICallback.onSuccess(modelclass as RefreshCfrsTokenModel)
                    return null
                }

                override fun onFailure() {
                    refreshTokenAPICallback.onFailure()
                }
            })
        }

        /**
         * Adds the fragment on top of whatever is in ll_fragment_attach and records the step on
         * the back stack under tag, so Back pops it. Any failure, such as an activity that is not
         * a FragmentActivity or a null fragment, is only logged.
         */
        fun attachFragment(activity: Activity, fragment: Fragment?, tag: String?) {
            try {
                val fragmentManager = (activity as FragmentActivity).supportFragmentManager
                val transaction = fragmentManager.beginTransaction()
                fragmentManager.findFragmentByTag(tag)
                transaction.add(R.id.ll_fragment_attach, fragment!!, tag)
                transaction.addToBackStack(tag)
                transaction.commit()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Does nothing unless the fragment is currently added. This transaction is not put on the
         * back stack, so Back does not bring the fragment back.
         */
        fun detachPrevFragment(activity: Activity, fragment: Fragment) {
            val fragmentManager = (activity as FragmentActivity).supportFragmentManager
            val transaction = fragmentManager.beginTransaction()

            if (fragment.isAdded) {
                transaction.remove(fragment)
                transaction.detach(fragment)
                transaction.commit()
            }

        }

        /**
         * Paints the text with a gradient box from (0,0) to (text width, text size). It has six
         * color stops spaced evenly because positions is null, and it mirrors beyond the box. The
         * width is measured once here, so call this after the text is set. The solid gradiant2
         * color is set first.
         */
        fun setTextColorGradiant(activity: Activity, textView: TextView) {
            val paint: TextPaint? = textView.getPaint()
            val width = paint?.measureText(textView.text.toString())

            textView.setTextColor(activity.getColor(R.color.gradiant2))

            val textShader = LinearGradient(
                0f, 0f, width!!, textView.textSize, intArrayOf(
                    activity.getColor(R.color.gradiant1),
                    activity.getColor(R.color.gradiant2),
                    activity.getColor(R.color.gradiant3),
                    activity.getColor(R.color.gradiant1),
                    activity.getColor(R.color.gradiant2),
                    activity.getColor(R.color.gradiant3),
                ), null, Shader.TileMode.MIRROR
            )

            textView.paint?.shader = textShader
        }

        /**
         * Stores the language code and name, makes the locale the process default and pushes it
         * into the activity's resources. When isFromAppOpen is true, only the current activity's
         * resources change and nothing is recreated.
         */
        fun setLocale(
            activity: Activity,
            languageCode: String,
            languageName: String,
            isFromAppOpen: Boolean
        ) {
            PrefManager.putString(Constants.APP_LANGUAGE, languageCode)
            PrefManager.putString(Constants.APP_LANGUAGE_NAME, languageName)
            Log.e("language code==", languageCode)
            val locale = Locale(languageCode)
            Locale.setDefault(locale)
            val config = Configuration()
            config.setLocale(locale)
            activity.createConfigurationContext(config)
            activity.resources.updateConfiguration(
                config,
                activity.resources.displayMetrics
            )
            if (!isFromAppOpen) {
                val msg = activity.getString(R.string.changing_language_please_wait)
                ViewControll.showPhotoSaveDialog(activity, msg)
                // Posted on the main looper, so after the popup has shown for 3000 ms the
                // dashboard starts in a new task. finishAffinity then closes every activity in
                // this task, so the screens come back in the new locale.
                Handler(Looper.getMainLooper()).postDelayed({
                    activity.startActivity(
                        Intent(
                            activity,
                            GaldalixDashBoardActivity::class.java
                        ).setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                        )
                    )
                    activity.finishAffinity()
                }, 3000)
            }
        }

        /**
         * Shimmer used as a Glide placeholder: a dark purple base with a purple radial highlight
         * and a one-second left-to-right sweep that starts by itself. A new drawable is built on
         * each call, so views never share one animation state.
         */
        fun setSimmerDrawble(activity: Context): Drawable {
            val shimmer: Shimmer = Shimmer.ColorHighlightBuilder()
                .setBaseColor(activity.getColor(R.color.dark_purple))
                .setWidthRatio(5f)
                .setHighlightColor(ContextCompat.getColor(activity, R.color.purple))
                .setShape(Shimmer.Shape.RADIAL)
                .setDuration(1000).setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
                .setAutoStart(true).build()
            val shimmerDrawable = ShimmerDrawable()
            shimmerDrawable.setShimmer(shimmer)
            return shimmerDrawable
        }

        /**
         * Spinner drawable cycling through the three gradient colors, with radius 20 and stroke 3
         * in pixels. It is started before being returned, so it animates as soon as it is drawn.
         */
        fun setSimmerDrawbleLoader(activity: Activity): Drawable {
            val circularProgressDrawable = CircularProgressDrawable(activity)
            circularProgressDrawable.setColorSchemeColors(
                activity.getColor(R.color.gradiant1),
                activity.getColor(R.color.gradiant2),
                activity.getColor(R.color.gradiant3)
            )
            circularProgressDrawable.centerRadius = 20f
            circularProgressDrawable.strokeWidth = 3f
            circularProgressDrawable.start()
            return circularProgressDrawable
        }

        /**
         * Alias for the circular spinner, not a shimmer.
         */
        fun setLoaderDrawble(activity: Activity): Drawable {
            return setSimmerDrawbleLoader(activity)
        }

        /**
         * Same shimmer setup as setSimmerDrawble, in the background-removal colors.
         */
        fun setSimmerDrawbleBgRemove(activity: Activity): Drawable {
            val shimmer: Shimmer = Shimmer.ColorHighlightBuilder()
                .setBaseColor(activity.getColor(R.color.botal_green))
                .setWidthRatio(5f)
                .setHighlightColor(ContextCompat.getColor(activity, R.color.navy_blue))
                .setShape(Shimmer.Shape.RADIAL)
                .setDuration(1000).setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
                .setAutoStart(true).build()
            val shimmerDrawable = ShimmerDrawable()
            shimmerDrawable.setShimmer(shimmer)
            return shimmerDrawable
        }

        /**
         * Shares the file to the given app; a null file does nothing and any exception is only
         * logged.
         */
        fun shareAppInSocialApp(
            activity: Activity,
            appName: String,
            appPackagename: String,
            file: File?,
            shareMessage: String
        ) {
            try {
                if (file != null) shareImageFileWithSocialApps(
                    activity,
                    file,
                    appName,
                    appPackagename,
                    shareMessage
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Deletes the cache directory's contents, then tries the directory itself through
         * deleteDir. Failures are swallowed, so the caller learns nothing about the outcome.
         */
        fun deleteCache(context: Context) {
            try {
                val dir = context.cacheDir
                deleteDir(dir)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun clearAppCache(activity: Activity) {
            deleteCache(activity)
        }

        /**
         * Size of the internal cache directory, e.g. "0KB", "512KB" or "3.4MB".
         */
        fun getAppCacheSize(activity: Activity): String {
            // Counts file sizes only; walkBottomUp also yields directories, which the isFile
            // filter drops. Below 1 MiB the KB value is truncated: 1,023 bytes show "0KB" and
            // 524,288 bytes show "512KB". 3,565,158 bytes ÷ 1,048,576 ≈ 3.40 shows as "3.4MB".
            val size = activity.cacheDir.walkBottomUp().filter { it.isFile }.sumOf { it.length() }
            return if (size < 1024 * 1024) "${size / 1024}KB"
            else String.format(Locale.ENGLISH, "%.1fMB", size / (1024f * 1024f))
        }

        /**
         * Deletes depth first and stops at the first child it cannot delete, returning false and
         * leaving the rest in place. A plain file is deleted directly, and null or a missing path
         * returns false. On success, the directory passed in is removed too.
         */
        fun deleteDir(dir: File?): Boolean {
            return if (dir != null && dir.isDirectory) {
                val children = dir.list()
                for (i in children!!.indices) {
                    val success = deleteDir(File(dir, children[i]))
                    if (!success) {
                        return false
                    }
                }
                dir.delete()
            } else if (dir != null && dir.isFile) {
                dir.delete()
            } else {
                false
            }
        }

        /**
         * Adds a ClickableSpan over each UnderlineSpan's range and keeps the underline. The
         * listener receives the span's position in the array getSpans returned. Clicks reach the
         * spans only if the TextView uses a movement method such as LinkMovementMethod. Text
         * without underlines comes back as an unchanged copy.
         */
        fun CharSequence.makeUnderlineClickable(listener: (index: Int) -> Unit): SpannableString {
            val result = SpannableString(this)
            result.getSpans(0, length, UnderlineSpan::class.java)?.forEachIndexed { index, span ->
                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        listener.invoke(index)
                    }
                }
                result.setSpan(
                    clickableSpan,
                    result.getSpanStart(span),
                    result.getSpanEnd(span),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            return result
        }

        /**
         * Needs its own JVM name because the extension above compiles to the same (CharSequence,
         * Function1) signature.
         */
        @JvmName("makeUnderlineClickableText")
        fun makeUnderlineClickable(text: CharSequence, listener: (index: Int) -> Unit): SpannableString {
            return text.makeUnderlineClickable(listener)
        }

    }
}
