/*
 * Lets the user pick a photo and uploads it to a server, which either colorizes it or enhances it
 * depending on the mode given to newInstance. The returned image is then shown against the
 * original in a before/after slider. initView opens the picker dialog, and a chosen path goes to
 * startB2CProcess, which decodes the bitmap, sets the progress text for the mode and calls
 * convertPhotoToColored. That method writes a PNG copy and asks refreshCfrsTokenAPI for a token
 * pair, and one of the two upload methods then posts the file with that pair. The result URL comes
 * back as a bitmap through onSuccess, and tapping the see-color view saves finalBitmap to
 * Downloads after a reward-ad prompt.
 */
package galdalix.nice.interactive.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide

import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.ApiUtils.APIManager
import galdalix.nice.interactive.ApiUtils.ProgressRequestBody
import galdalix.nice.interactive.R
import galdalix.nice.interactive.activity.SaveAndShare.SaveAndShareEditingPhotoActivity
import galdalix.nice.interactive.admob.AdmobIntrestrialAd
import galdalix.nice.interactive.databinding.FragmentBlackAndWhiteToColorBinding
import galdalix.nice.interactive.interfaces.ImageGetFromURLListener
import galdalix.nice.interactive.interfaces.RefershTokenAPICallback
import galdalix.nice.interactive.interfaces.dialogPositiveClickListener
import galdalix.nice.interactive.model.BlackWhiteToColorImageModel
import galdalix.nice.interactive.model.FaceSwapImageModel
import galdalix.nice.interactive.model.RefreshCfrsTokenModel
import galdalix.nice.interactive.utils.AnimationUtils
import galdalix.nice.interactive.utils.Constants
import galdalix.nice.interactive.utils.DisplayPopupControll
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.utils.ViewControll

import java.io.File
import java.io.FileOutputStream

import kotlin.random.Random

import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The fragment acts as its own click listener, as the listener for the downloaded result bitmap,
 * and as the listener for the picker dialog being closed.
 */
class BlackAndWhiteToColorFragment : Fragment(), View.OnClickListener,
    ImageGetFromURLListener, DisplayPopupControll.Companion.bgRemoveDialogCloseListener {
    /**
     * Inflated in onCreateView and read from many asynchronous callbacks afterwards.
     */
    lateinit var blackAndWhiteToColorBinding: FragmentBlackAndWhiteToColorBinding
    /**
     * Captured in onCreateView, so it is null before the view is created.
     */
    private var activityContext: Activity? = null
    /**
     * Holds the decoded upload source; once a result arrives, it becomes the slider's after image.
     */
    private var originalImageBitmap: Bitmap? = null
    /**
     * Starts as the same bitmap as originalImageBitmap and is replaced by the server result in
     * onSuccess; this is what gets saved when the see-color view is tapped.
     */
    private var finalBitmap: Bitmap? = null
    /**
     * Prefix for the progress label; it stays empty when isFrom matches neither mode.
     */
    private var progressDialogTxt = ""
    /**
     * Set once a save finishes, so the back button then leaves without the discard dialog.
     */
    private var isDownloaded = false

    companion object {
        /**
         * Kept in the companion, so it is shared by every instance, and the last newInstance call
         * decides the mode that all later uploads and clicks read.
         */
        private var isFrom: String? = null
        fun newInstance(isFrom: String): BlackAndWhiteToColorFragment {
            this.isFrom = isFrom
            return BlackAndWhiteToColorFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        blackAndWhiteToColorBinding =
            FragmentBlackAndWhiteToColorBinding.inflate(inflater, container, false)
        activityContext = activity
        return blackAndWhiteToColorBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnimationUtils.startCircularReveal(view, true)
        initView()
    }

    private fun initView() {
        // The filter view stays disabled until a result image arrives; onSuccess enables it.
        blackAndWhiteToColorBinding.llFilterView?.disabled = true
        blackAndWhiteToColorBinding.imgSelected?.setSeekBarScroll()
        blackAndWhiteToColorBinding.seeColorImage?.setOnClickListener(this)
        blackAndWhiteToColorBinding.imgBackLogo?.setOnClickListener(this)
        // Shows the picker dialog on the main thread 100 ms after the view is created.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                DisplayPopupControll.showbgRemoveUploadPhotoDialog(
                    blackAndWhiteToColorBinding.imgSelected,
                    activityContext!!,
                    true,
                    false,
                    false,
                    object : DisplayPopupControll.Companion.galleryImageSelectListener {
                        // Only this callback starts processing; the gallery and camera callbacks
                        // just show the root layout.
                        override fun imageSelected(filePtah: String) {
                            blackAndWhiteToColorBinding.llRoot?.visibility = View.VISIBLE
                            val file = File(filePtah)
                            startB2CProcess(file)
                        }

                        override fun galleryClicked() {
                            blackAndWhiteToColorBinding.llRoot?.visibility = View.VISIBLE
                        }

                        override fun cameraClicked() {
                            blackAndWhiteToColorBinding.llRoot?.visibility = View.VISIBLE
                        }
                    },
                    this
                )
            },
            100
        )

    }

    /**
     * On a null file, or one that BitmapFactory cannot decode, it shows a message and pops this
     * fragment off the back stack instead of uploading.
     */
    fun startB2CProcess(imgFile: File?) {
        if (imgFile == null) {
            activityContext?.let {
                ViewControll.showMessage(it, "File format not supported,Please try with another image!")
            }
            (activityContext as FragmentActivity).supportFragmentManager.popBackStack()
            return
        }
        // decodeFile returns null for unreadable or unsupported files, which the next check
        // handles.
        finalBitmap = BitmapFactory.decodeFile(imgFile.absolutePath)
        if (finalBitmap == null) {
            activityContext?.let {
                ViewControll.showMessage(it, "File format not supported,Please try with another image!")
            }
            (activityContext as FragmentActivity).supportFragmentManager.popBackStack()
            return
        }
        // Both fields point at the same bitmap until onSuccess swaps in the result.
        originalImageBitmap = finalBitmap
        blackAndWhiteToColorBinding.imgSelected?.setBeforeImage(finalBitmap!!)

        // The match is case-sensitive; the enhancer mode also replaces the premium hint text.
        if (isFrom.equals(Constants.BLACK_WHITE_TO_COLOR, false)) {
            progressDialogTxt = getString(R.string.uploading_b2c)
        } else if (isFrom.equals(Constants.PHOTO_ENHANCER, false)) {
            blackAndWhiteToColorBinding.txtPremium?.text = getString(R.string.watch_ad_for_enhancer)
            progressDialogTxt = getString(R.string.uploading_photo_enhance)
        }
        // The upload starts before the interstitial is shown, so both run at the same time.
        convertPhotoToColored()
        activityContext?.let {
            AdmobIntrestrialAd().showInterstialAds(it)
        }
    }

    /**
     * Skips the confirmation only when a save has already finished in this fragment.
     */
    fun showBackWithoutSaveDialog() {
        if (isDownloaded) {
            (activityContext as FragmentActivity).supportFragmentManager.popBackStack()
        } else {
            activity?.let {
                DisplayPopupControll.showPopupBackWithoutSaveChanges(blackAndWhiteToColorBinding?.seeColorImage, it, false)
            }
        }
    }

    /**
     * Writes finalBitmap to a fixed file name in internal storage, overwriting the previous run's
     * file. Any exception is only printed, which leaves the loader hidden and sends no request.
     */
    private fun convertPhotoToColored() {
        try {
            val file = File(activityContext?.filesDir, "BawTocoloredGaldalixPhoto.png")
            FileOutputStream(file).use { stream ->
                finalBitmap?.compress(Bitmap.CompressFormat.PNG, 100, stream)
                stream.flush()
            }
            // Shows the animated loader that the upload and API callbacks hide again.
            Glide.with(activityContext!!).asGif().load(R.drawable.ic_loader).into(blackAndWhiteToColorBinding.icLoader!!)
            blackAndWhiteToColorBinding.icLoader?.visibility = View.VISIBLE
            blackAndWhiteToColorBinding.txtPhotoProcess?.text = "$progressDialogTxt 0%"

            // The upload only starts after a fresh token pair has been fetched.
            activityContext?.let { refreshCfrsTokenAPI(it, file) }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the file to the endpoint chosen by isFrom. If isFrom matches neither mode, a
     * successful token fetch sends nothing and the loader stays visible.
     */
    fun refreshCfrsTokenAPI(activity: Activity, imgFile: File) {
        ViewControll.refreshCfrsTokenAPI(object : RefershTokenAPICallback {
            override fun onSuccess(getModelClass: RefreshCfrsTokenModel) {
                if (isFrom.equals(Constants.BLACK_WHITE_TO_COLOR, false)) {
                    callAIPhotoColoredAPI(activity, imgFile, getModelClass)
                } else if (isFrom.equals(Constants.PHOTO_ENHANCER, false)) {
                    callAIPhotoEnhancerAPI(activity, imgFile, getModelClass)
                }
            }

            // On a token failure it hides the progress UI and shows a generic message; nothing is
            // retried.
            override fun onFailure() {
                blackAndWhiteToColorBinding.icLoader?.visibility = View.GONE
                blackAndWhiteToColorBinding.txtPhotoProcess?.visibility = View.GONE
                ViewControll.showMessage(activity, "Something went wrong, Please try again!")
            }

        })
    }

    /**
     * Uploads the file to the colorizing endpoint and loads the returned image URL into onSuccess.
     */
    fun callAIPhotoColoredAPI(
        activity: Activity,
        imgFile: File,
        getModelClass: RefreshCfrsTokenModel
    ) {
        // Progress updates rebuild the label from the prefix, the percentage and "%", so a prefix
        // of "Uploading " with 42 gives "Uploading 42%".
        val body = ProgressRequestBody(imgFile, "image", object : ProgressRequestBody.UploadCallbacks {
            override fun onProgressUpdate(percentage: Int) {
                blackAndWhiteToColorBinding.txtPhotoProcess?.text = progressDialogTxt + percentage + "%"
            }

            override fun onError() {
                blackAndWhiteToColorBinding.icLoader?.visibility = View.GONE
                blackAndWhiteToColorBinding.txtPhotoProcess?.visibility = View.GONE
            }

            override fun onFinish() {
                blackAndWhiteToColorBinding.icLoader?.visibility = View.GONE
                blackAndWhiteToColorBinding.txtPhotoProcess?.visibility = View.GONE
            }

        })
        // The image is sent as the multipart field "uploadthisimage", keeping the local file name.
        val fileToUpload = MultipartBody.Part.createFormData("uploadthisimage", imgFile.name, body)

        // When the token response has no hash, no request is sent and no message is shown.
        getModelClass.csrfHash?.let {
            val partMap: MutableMap<String, RequestBody> =
                java.util.HashMap()
            // Adds the stored user id as a text part of the form.
            partMap[APIConstant.Parameter.WIX_USER] =
                ViewControll.convertStringToRequestBody(
                    PrefManager.getString(
                        APIConstant.Parameter.WIX_USER_ID,
                        ""
                    )
                )!!
            // The token's name is used as the form key and its hash as the value; the !! throws if
            // the name is null.
            partMap[getModelClass.csrfName!!] =
                ViewControll.convertStringToRequestBody(getModelClass.csrfHash)!!

            // The same hash is also sent as the cookie header value.
            val authToken = "fw_csrf_cookie=" + getModelClass.csrfHash

            APIManager.blackAndWhiteToColoredAPI(
                authToken, partMap, fileToUpload,
                object :
                    APICaller.APICallBack {
                    // Casts the response to the colorize model and downloads b2c_path; the bitmap
                    // arrives in this fragment's onSuccess.
                    override fun <T> onSuccess(modelclass: T): Class<T>? {
                        blackAndWhiteToColorBinding.icLoader?.visibility = View.GONE
                        blackAndWhiteToColorBinding.txtPhotoProcess?.visibility = View.GONE
                        val data = modelclass as BlackWhiteToColorImageModel
                        ViewControll.getBitmapFromUrl(activityContext!!, data.b2c_path, this@BlackAndWhiteToColorFragment)
                        return null
                    }

                    override fun onFailure() {
                        blackAndWhiteToColorBinding.icLoader?.visibility = View.GONE
                        blackAndWhiteToColorBinding.txtPhotoProcess?.visibility = View.GONE
                    }
                })
        }
    }

    /**
     * Works the same way as callAIPhotoColoredAPI, except that it calls the enhance endpoint and
     * reads swapImage from a FaceSwapImageModel response.
     */
    fun callAIPhotoEnhancerAPI(
        activity: Activity,
        imgFile: File,
        getModelClass: RefreshCfrsTokenModel
    ) {
        val body = ProgressRequestBody(imgFile, "image", object : ProgressRequestBody.UploadCallbacks {
            override fun onProgressUpdate(percentage: Int) {
                blackAndWhiteToColorBinding.txtPhotoProcess?.text = progressDialogTxt + percentage + "%"

            }

            override fun onError() {
                blackAndWhiteToColorBinding.icLoader?.visibility = View.GONE
                blackAndWhiteToColorBinding.txtPhotoProcess?.visibility = View.GONE
            }

            override fun onFinish() {
                blackAndWhiteToColorBinding.icLoader?.visibility = View.GONE
                blackAndWhiteToColorBinding.txtPhotoProcess?.visibility = View.GONE
            }

        })
        val fileToUpload = MultipartBody.Part.createFormData("uploadthisimage", imgFile.name, body)

        getModelClass.csrfHash?.let {
            val partMap: MutableMap<String, RequestBody> =
                java.util.HashMap()
            partMap[APIConstant.Parameter.WIX_USER] =
                ViewControll.convertStringToRequestBody(
                    PrefManager.getString(
                        APIConstant.Parameter.WIX_USER_ID,
                        ""
                    )
                )!!
            partMap[getModelClass.csrfName!!] =
                ViewControll.convertStringToRequestBody(getModelClass.csrfHash)!!

            val authToken = "fw_csrf_cookie=" + getModelClass.csrfHash

            APIManager.enhancePhotoQualityAPI(
                authToken, partMap, fileToUpload,
                object : APICaller.APICallBack {
                    override fun <T> onSuccess(modelclass: T): Class<T>? {
                        blackAndWhiteToColorBinding.icLoader?.visibility = View.GONE
                        blackAndWhiteToColorBinding.txtPhotoProcess?.visibility = View.GONE
                        val data = modelclass as FaceSwapImageModel
                        ViewControll.getBitmapFromUrl(activityContext!!, data.swapImage, this@BlackAndWhiteToColorFragment)
                        return null
                    }

                    override fun onFailure() {
                        blackAndWhiteToColorBinding.icLoader?.visibility = View.GONE
                        blackAndWhiteToColorBinding.txtPhotoProcess?.visibility = View.GONE
                    }
                })
        }
    }

    /**
     * Saving is only reached through the reward-ad dialog's positive button; the negative button
     * does nothing.
     */
    private fun openWatchVideoAdDailog(bitmap: Bitmap, shareMessage: String) {
        val message = getString(R.string.download_img_show_ad)
        activity?.let {
            ViewControll.watchRewardAdDialog(
                it,
                message,
                object : dialogPositiveClickListener {
                    override fun positiveClick() {
                        // Random.nextInt() can be negative, giving names like
                        // "Galdalix_photo_edit_-42.png". A repeated number would overwrite the
                        // earlier file.
                        val fileName = "Galdalix_photo_edit_" + Random.nextInt() + ".png"
                        activityContext?.let {
                            savePhotoToGallery(it, fileName, bitmap, shareMessage)
                        }
                    }

                    override fun negativeClick() {

                    }
                })
        }
    }

    /**
     * Saves the bitmap as a PNG in a folder named after the app inside public Downloads, then has
     * the media scanner index it before opening the share screen.
     */
    fun savePhotoToGallery(
        activity: Activity,
        fileName: String,
        bitmap: Bitmap,
        shareMessage: String
    ) {
        try {
            val folder = File(
                android.os.Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS
                ).toString(), activity.getString(R.string.app_name)
            )
            // mkdir creates only this last folder level, relying on the Downloads directory
            // already existing.
            if (!folder.exists()) {
                folder.mkdir()
            }
            val file = File(folder, fileName)
            // Encode the file as a PNG image.
            FileOutputStream(file).use { outStream ->
                /* 100 to keep full quality of the image */bitmap.compress(
                    Bitmap.CompressFormat.PNG,
                    100,
                    outStream
                )
                outStream.flush()
            }

            // The scan-complete callback can run off the main thread, so the UI work is posted
            // back with runOnUiThread.
            MediaScannerConnection.scanFile(
                activity, arrayOf(file.absolutePath),
                null
            ) { pathFur, uri ->
                activity.runOnUiThread {
                    // Marked as downloaded only after the scan finishes, not when the write
                    // succeeds.
                    isDownloaded = true
                    ViewControll.hideDialog()
                    // Passes the share message and the saved file's path to the share screen.
                    activity.startActivity(
                        Intent(
                            activity,
                            SaveAndShareEditingPhotoActivity::class.java
                        )
                            .putExtra(Constants.THEME_DATA, shareMessage)
                            .putExtra(Constants.FILE_PATH, file.absolutePath)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
            }

        } catch (e: java.lang.Exception) {
            // On any failure while writing, it closes the dialog and shows a generic message.
            ViewControll.hideDialog()
            ViewControll.showMessage(activity, "Something went wrong, Please try again!")
            e.printStackTrace()
        }
    }

    override fun onClick(clickView: View?) {
        when (clickView?.id) {
            R.id.see_color_image -> {
                // The share message defaults to the colorize text and is replaced in enhancer
                // mode.
                var shareAppMessage = getString(R.string.b2c_share_app_msg)
                if (isFrom.equals(Constants.PHOTO_ENHANCER, false)) {
                    shareAppMessage = getString(R.string.photo_enhance_share_app_msg)
                }
                // Nothing happens if no image has been decoded yet.
                finalBitmap?.let { openWatchVideoAdDailog(it, shareAppMessage) }
            }
            R.id.img_back_logo -> {
                showBackWithoutSaveDialog()
            }
        }
    }

    /**
     * The result is shown as the slider's before image and the original as its after image.
     * originalImageBitmap is set in startB2CProcess before any upload starts, so the !! holds
     * here.
     */
    override fun onSuccess(bitmap: Bitmap, imgFile: File) {
        activityContext?.runOnUiThread(java.lang.Runnable {
            blackAndWhiteToColorBinding.imgSelected?.setBeforeImage(bitmap)
            blackAndWhiteToColorBinding.imgSelected?.setAfterImage(originalImageBitmap!!)
            finalBitmap = bitmap
            blackAndWhiteToColorBinding.imgSelected?.setSliderThumb()
            // Unlocks the filter view now that a result exists.
            blackAndWhiteToColorBinding.llFilterView?.disabled = false
        })
    }

    /**
     * The loader was already hidden by the API success callback, so only the message is shown.
     */
    override fun onError(errorMsg: String) {
        activityContext?.let {
            ViewControll.showMessage(it, "" + errorMsg)
        }
    }

    /**
     * Closing the picker without choosing hides the content and leaves the fragment.
     */
    override fun dialogCancle() {
        blackAndWhiteToColorBinding.llRoot?.visibility = View.GONE
        (activityContext as FragmentActivity).supportFragmentManager.popBackStack()
    }
}
