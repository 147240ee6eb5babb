/*
 * Lets the user pick and crop a photo, previews it, then sends it to the view model for
 * enhancement or black-and-white colorization and opens the result screen. onClick opens
 * UploadPhotoDialog with cropPhotoResultLauncher, whose result reaches setUploadedImageFile; that
 * stores selectedPhotoFile and loads the preview through Glide. The transform button runs
 * checkForWatchAd, which starts processing either directly or alongside an interstitial ad.
 * startPhotoEnhancerProcess registers LiveData observers on each run, so resetAllProcessObserver
 * clears the view model data and removes those observers after every success or error; otherwise
 * observers from earlier runs would pile up.
 */
package galdalix.nice.interactive.activity.PhotoEnhancer

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.util.FileUtils
import galdalix.nice.interactive.R
import galdalix.nice.interactive.admob.AdmobIntrestrialAd
import galdalix.nice.interactive.dailog.PhotoEnhancerProcessDialog
import galdalix.nice.interactive.dailog.ShowErrorAlertDialog
import galdalix.nice.interactive.dailog.UploadPhotoDialog
import galdalix.nice.interactive.databinding.ActivityPhotoEnhancerBinding
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.utils.ViewControll
import galdalix.nice.interactive.utils.ViewControll.Companion.safeShowOnce
import galdalix.nice.interactive.viewmodel.PhotoEnhancer.PhotoEnhancerViewmodel
import galdalix.nice.interactive.viewmodel.PhotoEnhancer.PhotoEnhancerViewmodelFactory
import galdalix.nice.interactive.viewmodel.faceSwapProcess.FaceSwapResultModel
import galdalix.nice.interactive.viewmodel.uploadFaces.UiText
import java.io.File
import java.io.Serializable

class PhotoEnhancerActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var binding: ActivityPhotoEnhancerBinding

    private lateinit var photoEnhancerViewmodel: PhotoEnhancerViewmodel
    private var selectedPhotoFile: File? = null
    /**
     * Overwritten in initView from the intent. Only a value equal to AppConstant.PHOTO_ENHANCER
     * picks enhancement in startPhotoEnhancerProcess; any other value picks colorization. It is
     * also forwarded to the result screen.
     */
    private var isFrom = AppConstant.ENHANCER


    /**
     * Handed to UploadPhotoDialog, so cropped images come back here. A canceled result or missing
     * data does nothing.
     */
    private val cropPhotoResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                try {
                    // A plain URI string extra is preferred; otherwise the UCrop output URI is
                    // read. If both are absent, nothing changes.
                    val uriString = result.data?.getStringExtra("CROPPED_IMAGE_URI")
                    if (uriString != null) {
                        val croppedUri = Uri.parse(uriString)
                        setUploadedImageFile(croppedUri)
                    } else {
                        val resultUri = result.data?.let { UCrop.getOutput(it) }
                        if (resultUri != null) {
                            setUploadedImageFile(resultUri)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace() // Don't crash the app
                    ViewControll.showMessage(
                        this@PhotoEnhancerActivity,
                        "File format not supported,Please try with another image!"
                    )
                }
            }
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhotoEnhancerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        photoEnhancerViewmodel = ViewModelProvider(this, PhotoEnhancerViewmodelFactory())[
                PhotoEnhancerViewmodel::class.java]

        // toString makes isFrom non-null even when the extra is absent. The same value serves as
        // the toolbar title and as the process selector.
        isFrom = intent?.extras?.getString(AppConstant.IS_FROM).toString()
        binding.llBackToolbar.txtToolbarTitle.text = isFrom
        binding.btnTransform.setOnClickListener(this)
        binding.llUploadPhoto.setOnClickListener(this)
        binding.rlFace1.setOnClickListener(this)


        binding.llBackToolbar.imgBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

// ✅ Preload ad so it's ready when needed
        AdmobIntrestrialAd.preLoadInterstitialAd(this)
    }

    private fun setUploadedImageFile(imgUri: Uri) {
        // Closing the upload and progress dialogs first means a newly chosen photo never sits
        // behind a stale dialog.
        dismissAnyOpenDialog()
        val path = FileUtils.getPath(this, imgUri)
        // The file is kept before Glide decodes it. If decoding later fails, selectedPhotoFile
        // still points at this file and the transform button will still use it.
        selectedPhotoFile = File(path)

        Glide.with(this)
            .asBitmap() // ✅ ensures it's a real Bitmap
            .load(File(path))
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // The message is posted to the UI thread and skipped when the activity is
                    // finishing or destroyed, so it never targets a dead window.
                    runOnUiThread {
                        if (!this@PhotoEnhancerActivity.isFinishing && !this@PhotoEnhancerActivity.isDestroyed) {
                            ViewControll.showMessage(
                                this@PhotoEnhancerActivity,
                                "File format not supported,Please try with another image!"
                            )
                        }
                    }
                    // Returning false lets Glide carry on with its normal failure handling for the
                    // target.
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // The same bitmap fills both the large preview and the face slot. Tinting the
                    // button signals that a photo is ready to transform.
                    binding.apply {
                        imagePreview.visibility = View.VISIBLE
                        imagePreview.setImageBitmap(resource)
                        imgThemeFace1.setImageBitmap(resource)
                        btnTransform.backgroundTintList =
                            ColorStateList.valueOf(getColor(R.color.btn_pro_color))
                        btnTransform.setTextColor(getColor(R.color.white))
                    }
                    return false // return false so Glide can also handle setting the bitmap
                }
            }).into(binding.imagePreview)
    }

    private fun dismissAnyOpenDialog() {
        // Fragments are matched by type, not tag, and only the first match of each type is
        // dismissed. dismissAllowingStateLoss avoids the exception a plain dismiss throws after
        // state is saved, which matters because onStop calls this.
        val existingDialog = supportFragmentManager.fragments.firstOrNull { it is UploadPhotoDialog }
        (existingDialog as? UploadPhotoDialog)?.let { dialog ->
            if (dialog.isAdded && !isFinishing) {
                dialog.dismissAllowingStateLoss()
            }
        }
        val existingPhotoProgress = supportFragmentManager.fragments.firstOrNull { it is PhotoEnhancerProcessDialog }
        (existingPhotoProgress as? PhotoEnhancerProcessDialog)?.let { dialog ->
            if (dialog.isAdded && !isFinishing) {
                dialog.dismissAllowingStateLoss()
            }
        }
    }

    private fun startPhotoEnhancerProcess(imageFile: File, processComplete: (FaceSwapResultModel) -> Unit) {

        // The progress dialog is passed into the view model call, so the view model can update it
        // while the work runs.
        val dialog = PhotoEnhancerProcessDialog(imageFile)
        dialog.safeShowOnce(this.supportFragmentManager, "PhotoEnhancerProcessDialog")
        if (isFrom == AppConstant.PHOTO_ENHANCER) {
            photoEnhancerViewmodel.startPhotoEnhancerProcess(imageFile, dialog)
        } else {
            photoEnhancerViewmodel.startBlackAndWhiteToColoredProcess(imageFile, dialog)
        }

// AI enhancer process
        photoEnhancerViewmodel.enhancerResultData.observe(this) { result ->
            result?.let {
                // A result whose swapImage is empty counts as a failure and shows the
                // server_traffic message rather than navigating.
                if (it.swapImage.isNotEmpty()) {
                    processComplete(it)   // 👈 send result outside
                } else {
                    showErrorDialog(dialog, getString(R.string.server_traffic))
                }
            }
        }

        photoEnhancerViewmodel.error.observe(this) { errorMsg ->
            val message = when (errorMsg) {
                is UiText.StringResource -> getString(errorMsg.resId)
                is UiText.DynamicString -> errorMsg.value
            }
            // The selectedPhotoFile check guards the non-null assertion in showErrorDialog. Empty
            // messages are ignored.
            if (message.isNotEmpty() && selectedPhotoFile != null) {
                showErrorDialog(dialog, message)
            }
        }
    }

    private fun goToNextScreen(enhancerResultData: FaceSwapResultModel) {
        // Observers are removed before navigating, so returning here and transforming again starts
        // with fresh observers and cleared data.
        resetAllProcessObserver()
        val intent = Intent(this, SaveAndShareEnhancerResultActivity::class.java).apply {
            putExtra(
                AppConstant.FACE_SWAP_RESULT,
                enhancerResultData as Serializable
            )
            putExtra(AppConstant.IS_FROM, isFrom)

        }
        startActivity(intent)
        overridePendingTransition(R.anim.fade_and_scale_in, R.anim.fade_and_scale_out)
    }

    private fun showErrorDialog(bottomSheet: PhotoEnhancerProcessDialog, errorMsg: String) {
        // The error dialog shows the selected photo, then the progress sheet is closed and
        // observers are reset so a retry starts clean.
        ShowErrorAlertDialog(
            ShowErrorAlertDialog.ImageSourceType.FromFile(selectedPhotoFile!!),
            getString(R.string.server_chaos),
            errorMsg
        ).safeShowOnce(this@PhotoEnhancerActivity.supportFragmentManager, "ShowErrorAlertDialog")
        bottomSheet.dismiss()
        resetAllProcessObserver()
    }

    private fun resetAllProcessObserver() {
        photoEnhancerViewmodel.resetEnhancerProcessData()
        photoEnhancerViewmodel.enhancerResultData.removeObservers(this)
        photoEnhancerViewmodel.error.removeObservers(this)
    }

    private fun checkForWatchAd(imageFile: File) {
        // These locals are captured by both callbacks, and whichever event finishes second
        // triggers navigation. For example, if the result arrives at 3s while the ad is open, it
        // is stored and sent when the ad closes at 5s. If the ad closes at 2s and the result
        // arrives at 4s, the result callback navigates at once.
        var adClosed = false
        var resultReady = false
        var pendingResult: FaceSwapResultModel? = null

        // Users with the pro flag skip the ad and go straight to the result screen when processing
        // completes.
        if (PrefManager.getBoolean(AppConstant.IS_PRO_PLAN_ACTIVATE)) {
            // ✅ If Pro plan → Skip ad, directly go next
            startPhotoEnhancerProcess(imageFile) { result -> goToNextScreen(result) }
        } else {
            // ✅ Show Ad first
            AdmobIntrestrialAd.showInterstitialAd(
                this@PhotoEnhancerActivity
            ) {
                adClosed = true
                // The next interstitial is preloaded as soon as this one closes.
                AdmobIntrestrialAd.preLoadInterstitialAd(this)
                if (resultReady && pendingResult != null) {
                    goToNextScreen(pendingResult!!)
                }
            }

            // ✅ Start fetching result in parallel
            startPhotoEnhancerProcess(imageFile) { result ->
                resultReady = true
                pendingResult = result
                if (adClosed) {
                    goToNextScreen(result)
                }
            }
        }
    }


    /**
     * Leaving the screen also closes the progress dialog, so a process still running has no dialog
     * on return.
     */
    override fun onStop() {
        super.onStop()
        dismissAnyOpenDialog()
    }
    override fun onClick(v: View?) {
        // Nothing happens on transform until a photo has been selected. The two separate when
        // blocks are evaluated one after the other for every click.
        when (v?.id) {
            R.id.btn_transform -> {
                selectedPhotoFile?.let { imageFile ->
                    checkForWatchAd(imageFile)
                }
            }
        }
        when (v?.id) {
            R.id.ll_upload_photo,
            R.id.rl_face_1 -> {

                // The photo goes to slot SELECT_FACE_1. The trailing callback is empty because
                // images arrive through cropPhotoResultLauncher.
                val dialog = UploadPhotoDialog(
                    null,
                    AppConstant.SELECT_FACE_1,
                    cropPhotoResultLauncher,
                    true
                ) {
                    // on Media result
                }
                dialog.safeShowOnce(this@PhotoEnhancerActivity.supportFragmentManager, "UploadPhotoDialog")
            }
        }
    }


}
