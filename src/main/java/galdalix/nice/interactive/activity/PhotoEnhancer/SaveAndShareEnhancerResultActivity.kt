/*
 * Shows one enhanced photo result, lets the user save it, and then lets the user share the saved
 * file. The result model comes in the launch intent and is loaded into the preview with Coil,
 * while a one-shot Lottie animation plays and then reveals the download button. A download goes
 * straight to an animation dialog for pro users, or through a watch-ad sheet first for other
 * users; below Android Q it first asks for storage permission. When the dialog reports the saved
 * file, it is stored in currentEnhancerResultFile. That file unlocks the share row, and it decides
 * whether back asks for confirmation or just finishes.
 */
package galdalix.nice.interactive.activity.PhotoEnhancer

import android.Manifest
import android.animation.Animator
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.target.Target
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import galdalix.nice.interactive.R
import galdalix.nice.interactive.activity.FaceSwap.Photo.CheckForFaceSwapLimit
import galdalix.nice.interactive.dailog.DownloadFaceSwapResultAnimationDialog
import galdalix.nice.interactive.dailog.ShowCustomPopupDialog
import galdalix.nice.interactive.dailog.ShowWatchAdPopupDialog
import galdalix.nice.interactive.databinding.ActivitySaveAndShareEnhancerResultBinding
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.utils.ViewControll
import galdalix.nice.interactive.viewmodel.faceSwapProcess.FaceSwapResultModel
import java.io.File
import java.net.URLDecoder
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SaveAndShareEnhancerResultActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var binding: ActivitySaveAndShareEnhancerResultBinding

    /**
     * Read once in initView from the launch extras, and used afterwards only for its swapImage
     * source.
     */
    private lateinit var enhancerResultData: FaceSwapResultModel
    /**
     * Stays null until a download dialog reports the saved file; share clicks do nothing while it
     * is null, and back asks for confirmation.
     */
    private var currentEnhancerResultFile: File? = null
    /**
     * Chooses the share text in getShareMessage; when the extra is missing, toString() on null
     * yields "null", so the default message is used.
     */
    private var isFrom:String = ""

    companion object {
        /**
         * Matched in onRequestPermissionsResult to tell this storage request apart.
         */
        private const val REQUEST_DOWNLOAD_PERMISSION = 1008
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySaveAndShareEnhancerResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    /**
     * The order matters: the result model must be read before setFinalResultOfEnhancerProcess uses
     * its swapImage, and listeners and the back callback are wired last.
     */
    private fun initView() {
        // Both branches throw if the extra is absent, because of the !! on API 33 and up and the
        // cast of null to a non-null type below it, so the activity cannot start without a result.
        enhancerResultData =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.extras?.getSerializable(
                    AppConstant.FACE_SWAP_RESULT,
                    FaceSwapResultModel::class.java
                )!!
            } else {
                intent.extras?.getSerializable(AppConstant.FACE_SWAP_RESULT) as FaceSwapResultModel
            }
        isFrom = intent.extras?.getString(AppConstant.IS_FROM).toString()
        binding.llBackToolbar.txtToolbarTitle.text = getString(R.string.preview)
        setLottieFaceSwapCompleteAnimation()
        setFinalResultOfEnhancerProcess()
        setOnClickListener()

        backPressCallback()
    }

    private fun setLottieFaceSwapCompleteAnimation() {
        binding.lottieView.visibility = View.VISIBLE
        val completeAnimation = LottieDrawable()
        // Inflates the raw composition synchronously on the main thread before playing.
        completeAnimation.composition =
            LottieCompositionFactory.fromRawResSync(
                this,
                R.raw.upload_face_complete_animation
            ).value
        completeAnimation.repeatMode = LottieDrawable.REVERSE
        // With zero repeats the animation plays once, so onAnimationEnd fires a single time.
        completeAnimation.repeatCount = 0

        binding.lottieView.setImageDrawable(completeAnimation)
        completeAnimation.playAnimation()

        completeAnimation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {}

            // The download button is hidden until this point, so the user cannot start a save
            // while the completion animation is still running.
            override fun onAnimationEnd(p0: Animator) {
                binding.lottieView.visibility = View.GONE
                binding.btnDownload.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(p0: Animator) {}

            override fun onAnimationRepeat(p0: Animator) {}
        })
    }

    /**
     * Loading is asynchronous; the enqueue returns at once and the view is made visible right
     * away.
     */
    private fun setFinalResultOfEnhancerProcess() {
        try {
            val imageLoader = Coil.imageLoader(binding.imgFaceswapResult.context)
            val request =
                ImageRequest.Builder(this)
                    .diskCachePolicy(CachePolicy.ENABLED)
                    .data(enhancerResultData.swapImage)
                    .target(object : Target {
                        override fun onStart(placeholder: Drawable?) {
                            super.onStart(placeholder)
                        }

                        override fun onSuccess(result: Drawable) {
                            binding.imgFaceswapResult.setImageDrawable(result)
                        }

                        override fun onError(error: Drawable?) {
                            super.onError(error)
                        }
                    })
                    .placeholder(ViewControll.setSimmerDrawble(this))
                    .crossfade(true)
                    .allowHardware(false)
                    .build()
            imageLoader.enqueue(request)
            binding.imgFaceswapResult.visibility = View.VISIBLE
            binding.imgFaceswapResult.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun setOnClickListener() {
        binding.btnDownload.setOnClickListener(this)
        binding.icShareFacebook.setOnClickListener(this)
        binding.icShareWhatsapp.setOnClickListener(this)
        binding.icShareInstagram.setOnClickListener(this)
        binding.icShareMore.setOnClickListener(this)

        // Goes through the dispatcher so the toolbar arrow follows the same save-or-confirm rule
        // as the system back gesture.
        binding.llBackToolbar.imgBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun requestStoragePermission() {
        requestPermissions(
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            REQUEST_DOWNLOAD_PERMISSION
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // An empty grantResults array, such as from a cancelled request, or a denial falls to the
        // message branch.
        if (requestCode == REQUEST_DOWNLOAD_PERMISSION && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startDownload()
        } else {
            ViewControll.showMessage(
                this@SaveAndShareEnhancerResultActivity,
                getString(R.string.please_allow_storage_permission_for_download)
            )
        }
    }

    /**
     * Pro users save at once, and everyone else goes through the rewarded-ad sheet.
     */
    private fun startDownload() {
        if (PrefManager.getBoolean(AppConstant.IS_PRO_PLAN_ACTIVATE)) {
            startDownloadProcess()
        } else {
            showWatchAdDialog()
        }
    }

    /**
     * The dialog is built with true here and false in the ad path; its completion callback gets
     * the saved file, stores it, switches the screen to sharing mode and updates the download
     * count.
     */
    private fun startDownloadProcess() {
        val downloadAnimationDialog =
            DownloadFaceSwapResultAnimationDialog(
                enhancerResultData.swapImage,
                true
            ) { completePath ->
                currentEnhancerResultFile = completePath
                enableShareLayout()
                CheckForFaceSwapLimit.checkForDownloadPhotoCount(this)
            }

        ViewControll.safeShowOnce(
            downloadAnimationDialog,
            supportFragmentManager,
            "ProcessCompleteAnimationDialog"
        )
    }

    /**
     * Holds the animation dialog in a local var shared by the two callbacks. The second callback
     * dismisses the sheet and creates the dialog, and the first callback starts that dialog's
     * download only if it already exists and is attached. If the first callback runs before the
     * second, showAnimationDialog is still null and nothing is downloaded.
     */
    private fun showWatchAdDialog(){
        var showAnimationDialog: DownloadFaceSwapResultAnimationDialog? = null
        val showAdBottomSheet = ShowWatchAdPopupDialog(
            ShowWatchAdPopupDialog.ImageSourceType.FromDrawable(
                R.drawable.ic_watch_ad
            ),
            getString(R.string.unlock_creation),
            getString(R.string.watch_ad_to_download),
            getString(R.string.watch_ad_title),
            getString(R.string.not_now),
            "rewarded",
            { watchBottomSheet ->
                showAnimationDialog?.let {
                    if (it.isAdded) {
                        startDownloadProcessAfterAdClosed(it)
                    }
                }
            },
            { watchBottomSheet ->
                watchBottomSheet.dismissAllowingStateLoss()
                showAnimationDialog = showDownloadProcessAfterAdShow()
            }
        )

        ViewControll.safeShowOnce(
            showAdBottomSheet,
            supportFragmentManager,
            "ShowWatchAdPopupDialog"
        )
    }

    /**
     * Builds the dialog with false and shows it right away, so the ad path has a visible dialog
     * before downloadURLToAppFolder is called on it; the dialog is returned so showWatchAdDialog
     * can keep it.
     */
    private fun showDownloadProcessAfterAdShow(): DownloadFaceSwapResultAnimationDialog {
        return DownloadFaceSwapResultAnimationDialog(
            enhancerResultData.swapImage,
            false
        ) { completePath ->
            currentEnhancerResultFile = completePath
            enableShareLayout()
            CheckForFaceSwapLimit.checkForDownloadPhotoCount(this@SaveAndShareEnhancerResultActivity)
        }.also { downloadAnimationDialog ->
            ViewControll.safeShowOnce(
                downloadAnimationDialog,
                supportFragmentManager,
                "ProcessCompleteAnimationDialog"
            )
        }
    }

    /**
     * Launched in lifecycleScope, so it is cancelled if the activity is destroyed during the
     * delay.
     */
    private fun startDownloadProcessAfterAdClosed(showAnimationDialog: DownloadFaceSwapResultAnimationDialog) {
        lifecycleScope.launch {
            delay(1000)
            // Checked again after the one-second wait because the dialog may have been dismissed
            // in the meantime.
            if (showAnimationDialog.isAdded) {
                showAnimationDialog.downloadURLToAppFolder()
            }
        }
    }

    /**
     * Called from both download paths once the file exists; it also hides the Lottie view in case
     * the completion animation has not ended yet.
     */
    private fun enableShareLayout() {
        binding.llShareLayout.visibility = View.VISIBLE
        binding.btnDownload.visibility = View.GONE
        binding.lottieView.visibility = View.GONE
        binding.llBackToolbar.txtToolbarTitle.text = getString(R.string.photo_saved)
    }

    private fun getFileType(file: File): String {
        return when {
            file.name.endsWith(".mp4") -> "video"
            file.name.endsWith(".gif") -> "gif"
            file.name.endsWith(".jpeg") || file.name.endsWith(".png") || file.name.endsWith(".jpg") -> "image"
            else -> "*/*"
        }
    }

    /**
     * For example, isFrom equal to AppConstant.PHOTO_ENHANCER picks the enhancer message, and any
     * unmatched value, including "null", picks the generic one.
     */
    private fun getShareMessage():String{
        return when(isFrom){
            AppConstant.PHOTO_ENHANCER -> {
                getString(R.string.photo_enhance_share_app_msg)
            }
            AppConstant.BLACKANDWHITE -> {
                getString(R.string.b2c_share_app_msg)
            }
            else -> {
                getString(R.string.share_app_msg)
            }
        }
    }

    fun shareFaceSwapFileWithSocialApps(
        activity: Activity,
        file: File,
        fileType: String,


        appName: String,
        appPackageName: String,
        shareMessage: String
    ) {
        try {
            // appendPath percent-encodes the slashes, "?" and "=", and URLDecoder turns them back,
            // so the text reads as the plain store details link for this package.
            val newSharedUri = Uri.Builder()
                .scheme("https")
                .authority("play.google.com")
                .appendPath("store/apps/details?id=" + activity.packageName)
                .build()
            val deepLinkAppData: String =
                URLDecoder.decode(newSharedUri.toString(), "utf-8")
            // Wraps the saved file in a content URI under this authority, and the grant flags
            // below let the receiving app open it; FileProvider throws if the file lies outside
            // its configured paths, which lands in the catch.
            val fileRui: Uri = FileProvider.getUriForFile(
                activity,
                "galdalix.nice.interactive.provider", file
            )
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "image/*"

            val shareText = shareMessage + "\n\n" + deepLinkAppData

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(Intent.EXTRA_STREAM, fileRui)
            intent.putExtra(Intent.EXTRA_TEXT, shareText)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            // An empty package name, as sent by the "more" button, leaves the intent open to any
            // app in the chooser.
            if (appPackageName.isNotEmpty()) {
                intent.setPackage(appPackageName)
            }

            activity.startActivity(
                Intent.createChooser(
                    intent,
                    getString(R.string.share_with)
                )
            )
        } catch (e: Exception) {
            // Any failure, from building the URI to starting the chooser, is reported to the user
            // as a message instead of crashing.
            activity.runOnUiThread {
                ViewControll.showMessage(
                    activity, e.localizedMessage!!
                )
            }
        }
    }

    private fun showBackWithoutSaveDialog() {
        // Only the confirm button finishes the activity; the "stay" choice keeps the user on this
        // screen.
        val showCustomPopupDialog = ShowCustomPopupDialog(
            ShowCustomPopupDialog.ImageSourceType.FromDrawable(R.drawable.icon_back_arrow),
            getString(R.string.go_back), getString(
                R.string.changes_lost
            ), getString(R.string.back), getString(R.string.stay),
            onOkClick = {
                finish()
            }
        )

        ViewControll.safeShowOnce(
            showCustomPopupDialog,
            supportFragmentManager,
            "ShowCustomPopupDialog"
        )
    }

    private fun backPressCallback() {
        // Enabled for the whole life of the activity, so every back press comes here instead of
        // the default finish.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // No file has been saved yet, so the user is asked before the result is abandoned.
                if (currentEnhancerResultFile == null) {
                    showBackWithoutSaveDialog()
                } else {
                    finish()
                }
            }
        })
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.btn_download) {
            // Below Android Q, writing to shared storage needs the runtime permission, and the
            // download starts only from onRequestPermissionsResult once it is granted.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                requestStoragePermission()
            } else {
                startDownload()
            }
        }

        // Each share button runs only after a download has set currentEnhancerResultFile, and it
        // targets a fixed package so the chooser is limited to that app.
        if (view?.id == R.id.ic_share_whatsapp) {
            currentEnhancerResultFile?.let {
                shareFaceSwapFileWithSocialApps(
                    this@SaveAndShareEnhancerResultActivity,
                    it,
                    getFileType(it),
                    AppConstant.WHATSAPP,
                    "com.whatsapp",
                    getShareMessage()
                )
            }
        }

        if (view?.id == R.id.ic_share_instagram) {
            currentEnhancerResultFile?.let {
                shareFaceSwapFileWithSocialApps(
                    this@SaveAndShareEnhancerResultActivity,
                    it,
                    getFileType(it),
                    AppConstant.INSTAGRAM,
                    "com.instagram.android",
                    getShareMessage()
                )
            }
        }

        if (view?.id == R.id.ic_share_facebook) {
            currentEnhancerResultFile?.let {
                shareFaceSwapFileWithSocialApps(
                    this@SaveAndShareEnhancerResultActivity,
                    it,
                    getFileType(it),
                    AppConstant.FACEBOOK,
                    "com.facebook.katana",
                    getShareMessage()
                )
            }
        }

        // Passes empty strings so shareFaceSwapFileWithSocialApps leaves the intent untargeted.
        if (view?.id == R.id.ic_share_more) {
            currentEnhancerResultFile?.let {
                shareFaceSwapFileWithSocialApps(
                    this@SaveAndShareEnhancerResultActivity,
                    it,
                    getFileType(it),
                    "",
                    "",
                    getShareMessage()
                )
            }
        }
    }
}
