/*
 * Downloads a face-swap theme file into the app cache and hands it to Android's share sheet, and
 * sends like, save and category-save requests to the backend. The share path runs
 * onClickShareFeed, then downloadToCacheSilently on an IO coroutine, then, back on the main
 * thread, shareFaceSwapFileWithSocialApps, which uses getFileType and getShareMessage to choose
 * the MIME type and caption from the file's extension. The loader overlay is shown only once the
 * HTTP response is OK, and is hidden on both the success and the exception path. The like/save
 * helpers build multipart maps and hand results to caller lambdas only on success; failures are
 * ignored silently.
 */
package galdalix.nice.interactive.activity.FaceSwap.Photo

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.loader.LoaderManager
import galdalix.nice.interactive.R
import galdalix.nice.interactive.utils.ViewControll
import galdalix.nice.interactive.utils.ViewControll.Companion.convertStringToRequestBody
import galdalix.nice.interactive.viewmodel.LikeSaveShare.LikeCountDataModel
import galdalix.nice.interactive.viewmodel.Settings.AppSettingViewModelRepository
import galdalix.nice.interactive.viewmodel.home.category.HomeCategoryModel
import galdalix.nice.interactive.viewmodel.profile.CommonResponseModel
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLDecoder
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.RequestBody

object LikeShareSaveFeed {

    /*-------------------------------------Share Theme Start---------------------------------------*/

    /**
     * @description     This function will use for share feed
     */
    fun onClickShareFeed(activity: Activity, fileUrl: String, themeId: String) {
        // Download to cache and then share
        val uriPath = fileUrl.split("/")
        // The last URL segment becomes the cache file name, so ".../themes/abc/clip.mp4" gives
        // "clip.mp4", and the segment before it, "abc", is kept as the folder.
        val filename = uriPath[uriPath.size - 1]
        // Shadows the parameter. Only the last two segments of the incoming URL are kept, so its
        // host and leading path have no effect on what is downloaded: the file comes from the backend.
        val fileUrl =
            APIConstant.BASE_URL + "uploads/face-themes/" + uriPath[uriPath.size - 2] + "/" + filename
        // The lambda runs on the main thread after the whole file is written; empty app name and
        // package leave the share open to every app in the chooser.
        downloadToCacheSilently(activity, fileUrl, filename) { file ->
            shareFaceSwapFileWithSocialApps(
                activity,
                file,
                getFileType(file),
                "",
                "",
                getShareMessage(activity, file), themeId
            )
        }
    }

    /**
     * @description                        This function will use for save file in cache folder.
     */
    fun downloadToCacheSilently(
        activity: Activity, fileUrl: String, fileName: String, onReadyToUse: (File) -> Unit
    ) {
        // Runs the network and disk work on the IO dispatcher; each UI step below switches back to
        // Main through withContext.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Download the file to the cache directory
                val url = URL(fileUrl)
                val connection = url.openConnection() as HttpURLConnection
                connection.connect()
                // This branch returns before the loader is shown, so there is nothing to hide
                // here.
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    withContext(Dispatchers.Main) {
                        ViewControll.showMessage(activity, "Failed to share file.")
                    }
                    return@launch
                }

                val inputStream = BufferedInputStream(connection.inputStream)
                // A later download with the same file name overwrites the earlier cached copy.
                val file = File(activity.cacheDir, fileName) // Save in cache directory
                val outputStream = FileOutputStream(file)
                try {
                val data = ByteArray(4096)
                // Shown only after the connection succeeded and both streams opened; it is hidden
                // again at the success or the exception hand-off below.
                withContext(Dispatchers.Main) {
                    LoaderManager.show(
                        activity,
                        activity.findViewById(android.R.id.content),
                        true
                    )
                    LoaderManager.setMessage(activity.getString(R.string.exporting_theme))
                }
                var count: Int
                // read returns the number of bytes filled, or -1 at end of stream, so only the
                // filled part of the 4096-byte buffer is written each pass.
                while ((inputStream.read(data).also { count = it }) != -1) {
                    outputStream.write(data, 0, count)
                }
                outputStream.flush()
                } finally {
                outputStream.close()
                inputStream.close()
                connection.disconnect()
                }

                // The callback gets the file only after the streams are flushed and closed, so its
                // contents are complete.
                withContext(Dispatchers.Main) {
                    LoaderManager.hide(activity)
                    onReadyToUse(file)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    LoaderManager.hide(activity)
                    ViewControll.showMessage(activity, "Failed to share file.")
                }
            }
        }
    }

    /**
     * @description This function will use to share faceswap theme with social app.
     */
    fun shareFaceSwapFileWithSocialApps(
        activity: Activity,
        file: File,
        fileType: String,
        appName: String,
        appPackageName: String,
        shareMessage: String,
        themeId: String
    ) {
        try {
            // appendPath percent-encodes the "/", "?" and "=" in this single segment; the decode
            // below turns them back into a readable Play Store details link such as
            // ".../store/apps/details?id=<package>".
            val playStoreUrl = Uri.Builder().scheme("https").authority("play.google.com")
                .appendPath("store/apps/details?id=" + activity.packageName).build()
                .toString()
            val playStoreUrlDecode = URLDecoder.decode(playStoreUrl, "utf-8")
            val currentUrl =
                "https://themeshare.example/theme?id=$themeId"
            // FileProvider throws IllegalArgumentException when the file is not under a path
            // configured for this authority; the outer catch turns that into a message.
            val fileProviderUri = FileProvider.getUriForFile(
                activity, "galdalix.nice.interactive.provider", file
            )
            val intent = android.content.Intent(android.content.Intent.ACTION_SEND)
            intent.type = when (fileType) {
                "image" -> "image/*"
                "gif" -> "image/gif"
                "video" -> "video/*"
                else -> "*/*"
            }
            // Caption, theme link and store link are joined with blank lines into one EXTRA_TEXT
            // string.
            val completeMessage =
                "$shareMessage\n\nExplore this theme:\n$currentUrl\n\n$playStoreUrlDecode"
            // Needed so the chooser can be started as a new task.
            intent.flags = android.content.Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(android.content.Intent.EXTRA_STREAM, fileProviderUri)
            intent.putExtra(Intent.EXTRA_TEXT, completeMessage)
            // Lets the receiving app open the content URI; without it the target cannot read the
            // cached file.
            intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(android.content.Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            // A non-empty package limits the intent to that app; an exception while setting it
            // shows the not-installed message and skips the share.
            if (appPackageName.isNotEmpty()) {
                try {
                    intent.setPackage(appPackageName)
                } catch (e: Exception) {
                    showAppNotInstalled(activity, appName)
                    return
                }
            }
            if (activity != null) {
                activity.startActivity(android.content.Intent.createChooser(intent, "Share with"))
            }
        } catch (e: Exception) {
            // Posted to the UI thread because the message is a UI call.
            activity.runOnUiThread {
                ViewControll.showMessage(activity, e.localizedMessage ?: "Failed to share file.")
            }
        }
    }

    /**
     * @description This function will use for application are not install.
     */
    private fun showAppNotInstalled(activity: Activity, appName: String) {
        val message = activity.getString(R.string.app_is_not_installed, appName)
        ViewControll.showMessage(activity, message)
    }

    /**
     * @description             This function will use for get extenstion of file.
     * @param          file         Pass file
     */
    private fun getFileType(file: File): String {
        // Lower-cased first, so "Clip.MP4" is still typed as "video".
        val fileName = file.name.lowercase(Locale.ROOT).trim() // Convert to lowercase
        return when {
            fileName.endsWith(".mp4") -> "video" // Video files
            fileName.endsWith(".gif") -> "gif" // Gif files
            fileName.endsWith(".jpeg") || fileName.endsWith(".png") || fileName.endsWith(".jpg") -> "image" // Image files (all common formats)
            else -> "*/*" // Default to all file types
        }
    }

    /**
     * @description     This function will use for get share file message.
     * @param   file    Pass file
     */
    private fun getShareMessage(activity: Activity, file: File): String {
        // Unlike getFileType this match is case-sensitive, so "Clip.MP4" gets the generic
        // share_app_msg; ".png" gets the sticker caption while ".jpg" and ".jpeg" get the image
        // caption.
        val shareMessage: String = when {
            file.name.endsWith(".mp4") -> {
                activity.getString(R.string.video_share_app_msg)
            }
            file.name.endsWith(".gif") -> {
                activity.getString(R.string.gif_share_app_msg)
            }
            file.name.endsWith(".png") -> {
                activity.getString(R.string.sticker_share_app_msg)
            }
            file.name.endsWith(".jpeg") || file.name.endsWith(".jpg") -> {
                activity.getString(R.string.img_share_app_msg)
            }
            else -> {
                activity.getString(R.string.share_app_msg)
            }
        }
        return shareMessage
    }

    /*-------------------------------------Like-Save-Share Start-----------------------------------*/

    /**
     * @description                 This function will use for like, save theme
     */
    fun onClickLikeTheme(
        themeId: String,
        likeStatus: Int,
        shareStatus: Int,
        isFromLike: Boolean,
        onLikeNSaveSuccess: (cnt: Int, status: Int, themeId: String) -> Unit
    ) {
        // Each value is a multipart RequestBody; the user id part comes from
        // ViewControll.getCurrentUserId() directly, without convertStringToRequestBody.
        val map = HashMap<String, RequestBody>()
        map[APIConstant.Parameter.WIXUSER_ID] = ViewControll.getCurrentUserId()
        map[APIConstant.Parameter.THEME_ID] = convertStringToRequestBody(themeId)
        map[APIConstant.Parameter.STATUS] = convertStringToRequestBody(likeStatus.toString())
        map[APIConstant.Parameter.SAVE_STATUS] = convertStringToRequestBody(shareStatus.toString())
        // On success the response is cast to LikeCountDataModel; isFromLike picks like_count with
        // likeStatus, otherwise saved_count with shareStatus. The status passed back is the one
        // that was sent, not a value read from the response.
        AppSettingViewModelRepository.likeThemeAPI(map, object : APICaller.APICallBack {
            override fun <T> onSuccess(modelclass: T): Class<T>? {
                val model = modelclass as LikeCountDataModel
                if (isFromLike) {
                    onLikeNSaveSuccess(model.like_count, likeStatus, themeId)
                } else {
                    onLikeNSaveSuccess(model.saved_count, shareStatus, themeId)
                }
                return null
            }

            // Failure does nothing, so onLikeNSaveSuccess is never called and the caller gets no
            // signal.
            override fun onFailure() {

            }
        })
    }

    /**
     * @description             This function will use for get like and save status by user id and theme id
     */
    fun getLikeSaveCountStatusAPI(
        themeId: String, onLikeNSaveSuccess: (modelclass: LikeCountDataModel?) -> Unit
    ) {
        val map = HashMap<String, RequestBody>()
        // This request sends the user under the USER_ID key, while the like and category requests
        // use WIXUSER_ID.
        map[APIConstant.Parameter.USER_ID] = ViewControll.getCurrentUserId()
        map[APIConstant.Parameter.THEME_ID] = convertStringToRequestBody(themeId)
        AppSettingViewModelRepository.getLikeSaveCountStatusThemeAPI(map,
            object : APICaller.APICallBack {
                override fun <T> onSuccess(modelclass: T): Class<T>? {
                    val model = modelclass as LikeCountDataModel
                    // The whole model goes to the caller, which reads its like and save counts and
                    // status from it.
                    onLikeNSaveSuccess(model)
                    return null
                }

                // On failure the callback is never invoked.
                override fun onFailure() {}
            })
    }

    /**
     * @description This function will use for save or unsave a category feed
     */
    fun saveCategoryFeed(
        categoryData: HomeCategoryModel.Categories,
        status: Int,
        themesFor: String
    ) {
        // Sends the category's name and id with the save status and themesFor value; the caller
        // gets no result back.
        val map = HashMap<String, RequestBody>()
        map[APIConstant.Parameter.WIXUSER_ID] = ViewControll.getCurrentUserId()
        map[APIConstant.Parameter.CATEGORY_NAME] = convertStringToRequestBody(categoryData.name)
        map[APIConstant.Parameter.CATEGORY_ID] = convertStringToRequestBody(categoryData.id)
        map[APIConstant.Parameter.STATUS] = convertStringToRequestBody(status.toString())
        map[APIConstant.Parameter.THEMES_FOR] = convertStringToRequestBody(themesFor)
        AppSettingViewModelRepository.savecategoryFeedAPI(map, object : APICaller.APICallBack {
            override fun <T> onSuccess(modelclass: T): Class<T>? {
                // The cast response is not used further; success and failure both end here without
                // notifying anyone.
                val model = modelclass as CommonResponseModel
                return null
            }

            override fun onFailure() {}
        })
    }

    /*-------------------------------------Like-Save-Share END-------------------------------------*/
}
