/*
 * Lets the user pick and crop a photo, preview it, and choose or upload faces for three face slots
 * before starting a face-swap run through the photo-enhancer view model. Crop results come back
 * through two activity-result launchers: one sets the main photo and the other uploads a face crop
 * through the saved-faces view model. The photo file is kept in selectedPhotoFile, and the tapped
 * face slot is kept in selectUploadFaceImageView. The swap button waits for both an interstitial
 * ad and the enhancer result before it opens the save-and-share screen, unless the pro plan is
 * active. LiveData observers are removed after each run so that later runs do not stack
 * duplicates.
 */
package galdalix.nice.interactive.activity.Premium

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.util.FileUtils
import de.hdodenhof.circleimageview.CircleImageView
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.R
import galdalix.nice.interactive.activity.PhotoEnhancer.SaveAndShareEnhancerResultActivity
import galdalix.nice.interactive.admob.AdmobIntrestrialAd
import galdalix.nice.interactive.dailog.PhotoEnhancerProcessDialog
import galdalix.nice.interactive.dailog.SelectSavedFacesDialog
import galdalix.nice.interactive.dailog.ShowErrorAlertDialog
import galdalix.nice.interactive.dailog.UploadFaceProcessDialog
import galdalix.nice.interactive.dailog.UploadPhotoDialog
import galdalix.nice.interactive.databinding.ActivityUploadCustomPhotoByUserBinding
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.utils.ViewControll.Companion.safeShowOnce
import galdalix.nice.interactive.utils.ViewControll.Companion.showMessage
import galdalix.nice.interactive.viewmodel.PhotoEnhancer.PhotoEnhancerViewmodel
import galdalix.nice.interactive.viewmodel.PhotoEnhancer.PhotoEnhancerViewmodelFactory
import galdalix.nice.interactive.viewmodel.faceSwapProcess.FaceSwapResultModel
import galdalix.nice.interactive.viewmodel.uploadFaces.SavedFacesModel
import galdalix.nice.interactive.viewmodel.uploadFaces.SavedFacesViewModel
import galdalix.nice.interactive.viewmodel.uploadFaces.SavedFacesViewModelFactory
import galdalix.nice.interactive.viewmodel.uploadFaces.UiText
import java.io.File
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UploadCustomPhotoByUserActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var binding: ActivityUploadCustomPhotoByUserBinding
    /**
     * Set by setUploadedImageFile once a crop returns. The swap button needs it to be non-null,
     * and every error dialog built by showErrorDialog dereferences it.
     */
    private var selectedPhotoFile: File? = null
    lateinit var savedFacesViewModel: SavedFacesViewModel
    /**
     * The face slot the user last tapped in the extracted-faces list. Upload results and
     * saved-face picks are drawn into this view.
     */
    private var selectUploadFaceImageView: CircleImageView? = null
    private lateinit var photoEnhancerViewmodel: PhotoEnhancerViewmodel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUploadCustomPhotoByUserBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    /**
     * The view model lookups must run after setContentView and before any click can reach them.
     * Both buttons and the preview share the activity's onClick, which tells them apart by view
     * id.
     */
    private fun initView() {
        savedFacesViewModel = ViewModelProvider(this, SavedFacesViewModelFactory())[SavedFacesViewModel::class.java]
        photoEnhancerViewmodel = ViewModelProvider(this, PhotoEnhancerViewmodelFactory())[PhotoEnhancerViewmodel::class.java]
        binding.btnUploadPhoto.setOnClickListener(this@UploadCustomPhotoByUserActivity)
        binding.imagePreview.setOnClickListener(this@UploadCustomPhotoByUserActivity)
        binding.btnFaceswap.setOnClickListener(this@UploadCustomPhotoByUserActivity)
        binding.llBackToolbar.imgBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Registered in a property initializer so the launcher exists before the activity is started,
     * which the result API requires. The cropped image comes first from the CROPPED_IMAGE_URI
     * string extra and otherwise from UCrop's output URI. Any failure while reading it is reported
     * to the user as an unsupported file format.
     */
    private val cropPhotoResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                try {
                    val cropIntent = result.data
                    val path = cropIntent?.getStringExtra("CROPPED_IMAGE_URI")

                    if (path != null) {
                        val uri = path.toUri()
                        setUploadedImageFile(uri)
                    } else {
                        val resultUri = UCrop.getOutput(result.data!!)
                        if (resultUri != null) {
                            setUploadedImageFile(resultUri)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    showMessage(
                        this@UploadCustomPhotoByUserActivity,
                        "File format not supported,Please try with another image!"
                    )
                }
            }
        }

    /**
     * Turns the crop URI into a file path with FileUtils.getPath, stores the file as the current
     * photo and decodes it as a bitmap through Glide. The layout only switches to preview mode
     * once the decode succeeds.
     */
    private fun setUploadedImageFile(imgUri: Uri) {
        dismissAnyOpenDialog()
        val finalpath = FileUtils.getPath(this, imgUri)
        selectedPhotoFile = File(finalpath)
        val requestBuilder = Glide.with(this).asBitmap().load(File(finalpath))
        requestBuilder.listener(object : RequestListener<Bitmap> {
            // Glide may report the failure after the activity has gone away, so the message is
            // only shown while the activity is neither finishing nor destroyed. Returning false
            // lets Glide go on with its own failure handling for the target.
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap>?,
                isFirstResource: Boolean
            ): Boolean {
                this@UploadCustomPhotoByUserActivity.runOnUiThread {
                    // Check if the activity is still valid before showing a message.
                    if (!this@UploadCustomPhotoByUserActivity.isFinishing && !this@UploadCustomPhotoByUserActivity.isDestroyed) {
                        showMessage(
                            this@UploadCustomPhotoByUserActivity,
                            "File format not supported,Please try with another image!"
                        )
                    }
                }
                return false
            }

            // Swaps the upload prompt for the preview, builds the face-slot list and reveals the
            // swap button. Returning false lets Glide still put the bitmap into imagePreview as
            // usual.
            override fun onResourceReady(
                resource: Bitmap,
                model: Any?,
                target: Target<Bitmap>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                binding.imagePreview.visibility = View.VISIBLE
                binding.imagePreview.setImageBitmap(resource)
                binding.llUploadPhoto.visibility = View.GONE
                binding.btnUploadPhoto.visibility = View.GONE
                binding.llExtractedFaces.visibility = View.GONE
                setExtractedFacesAdapter()
                binding.btnFaceswap.visibility = View.VISIBLE
                return false
            }
        })
        requestBuilder.into(binding.imagePreview)
    }

    // This launcher handles the result from the face cropping screen.
    private val selectFacecropPhotoResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                try {
                    val cropIntent = result.data
                    val path = cropIntent?.getStringExtra("CROPPED_IMAGE_URI")

                    if (path != null) {
                        val uri = path.toUri()
                        startUploadFaceProcess(uri)
                        dismissAnyOpenDialog()
                    } else {
                        val resultUri = UCrop.getOutput(result.data!!)
                        if (resultUri != null) {
                            startUploadFaceProcess(resultUri)
                        }
                        dismissAnyOpenDialog()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    /**
     * Each dialog type is found by its class among the attached fragments, and only the first
     * match is closed. A dialog is skipped if it is not added or the activity is finishing.
     * dismissAllowingStateLoss is used because onStop also calls this after the instance state may
     * already be saved, where a plain dismiss could throw.
     */
    private fun dismissAnyOpenDialog() {
        val photoDialog = supportFragmentManager.fragments.firstOrNull { it is UploadPhotoDialog }
        if (photoDialog is DialogFragment) {
            if (photoDialog.isAdded && !isFinishing) {
                photoDialog.dismissAllowingStateLoss()
            }
        }

        val enhancerDialog =
            supportFragmentManager.fragments.firstOrNull { it is PhotoEnhancerProcessDialog }
        if (enhancerDialog is DialogFragment) {
            if (enhancerDialog.isAdded && !isFinishing) {
                enhancerDialog.dismissAllowingStateLoss()
            }
        }

        val savedFacesDialog =
            supportFragmentManager.fragments.firstOrNull { it is SelectSavedFacesDialog }
        if (savedFacesDialog is DialogFragment) {
            if (savedFacesDialog.isAdded && !isFinishing) {
                savedFacesDialog.dismissAllowingStateLoss()
            }
        }
    }


    /**
     * Pro users go straight to the result screen once processing ends. For everyone else, the ad
     * and the enhancer run at the same time, and two local flags act as a join: whichever callback
     * finishes second navigates. For example, if the result arrives first, it is parked in
     * receivedEnhancerResultData and the ad's close callback sends it on. If the ad closes first,
     * the result callback navigates directly. The next interstitial is preloaded as soon as the
     * current one ends.
     */
    private fun checkForWatchAd(imageFile: File) {
        var isAdFinished = false
        var isProcessFinished = false
        var receivedEnhancerResultData: FaceSwapResultModel? = null
        if (PrefManager.getBoolean(AppConstant.IS_PRO_PLAN_ACTIVATE)) {
            startPhotoEnhancerProcess(imageFile) { resultData ->
                goToNextScreen(resultData)
            }
        } else {
            // Show the ad. When it's finished, the callback is executed.
            AdmobIntrestrialAd.showInterstitialAd(this) {
                // This code is executed when the ad is finished.
                isAdFinished = true
                AdmobIntrestrialAd.preLoadInterstitialAd(this)
                if (isProcessFinished && receivedEnhancerResultData != null) {
                    goToNextScreen(receivedEnhancerResultData!!)
                }
            }
            startPhotoEnhancerProcess(imageFile) { resultData ->
                isProcessFinished = true
                receivedEnhancerResultData = resultData
                if (isAdFinished) {
                    goToNextScreen(resultData)
                }
            }
        }
    }

    /**
     * Shows the progress dialog and hands it to the view model, then observes both result and
     * error LiveData. A null result is ignored. A result with an empty swapImage counts as a
     * server-traffic failure and is shown as an error instead of completing.
     */
    private fun startPhotoEnhancerProcess(
        imageFile: File,
        processComplete: (FaceSwapResultModel) -> Unit
    ) {
        val processDialog = PhotoEnhancerProcessDialog(
            imageFile,
        )
        safeShowOnce(processDialog, supportFragmentManager, "PhotoEnhancerProcessDialog")

        photoEnhancerViewmodel.startPhotoEnhancerProcess(
            imageFile, processDialog
        )
        photoEnhancerViewmodel.enhancerResultData.observe(this) { it ->
            if (it != null) {
                val originalImageUrl = it.swapImage
                if (originalImageUrl.isNotEmpty()) {
                    processComplete(it)
                } else {
                    val errorMessage = getString(R.string.server_traffic)
                    showErrorDialog(
                        processDialog,
                        errorMessage
                    )
                }
            }
        }
        photoEnhancerViewmodel.error.observe(this) { message: UiText ->
            val messageText = when (message) {
                is UiText.StringResource -> getString(message.resId)
                is UiText.DynamicString -> message.value
            }
            // The error dialog uses selectedPhotoFile as its image, so errors are only surfaced
            // while a photo is selected. Empty messages are dropped.
            if (messageText.isNotEmpty() && selectedPhotoFile != null) {
                showErrorDialog(
                    processDialog,
                    messageText
                )
            }
        }
    }

    /**
     * Observers are cleared before navigating so the same result is not handled again by these
     * observers when the user returns. The result model is passed as Serializable and tagged as
     * coming from the custom face-swap flow.
     */
    private fun goToNextScreen(enhancerResultData: FaceSwapResultModel) {
        resetAllProcessObserver()
        val intent = Intent(this, SaveAndShareEnhancerResultActivity::class.java)
        intent.putExtra(AppConstant.FACE_SWAP_RESULT, enhancerResultData as Serializable)
        intent.putExtra(AppConstant.IS_FROM, AppConstant.CUSTOM_FACESWAP)
        startActivity(intent)
        overridePendingTransition(R.anim.fade_and_scale_in, R.anim.fade_and_scale_out)
    }

    /**
     * Dismisses the progress sheet and resets observers after showing the alert, so any later
     * error or result emission for this run is not handled again.
     */
    private fun showErrorDialog(bottomSheet: PhotoEnhancerProcessDialog, errorMsg: String) {
        val showErrorAlertDialog: ShowErrorAlertDialog = ShowErrorAlertDialog(
            ShowErrorAlertDialog.ImageSourceType.FromFile(selectedPhotoFile!!),
            getString(R.string.server_chaos),
            errorMsg
        )
        safeShowOnce(showErrorAlertDialog, supportFragmentManager, "ShowErrorAlertDialog")
        bottomSheet.dismiss()
        resetAllProcessObserver()
    }

    /**
     * Clears the view model's process data first and then detaches this activity's observers from
     * both streams, leaving the view model ready for a new run.
     */
    private fun resetAllProcessObserver() {
        photoEnhancerViewmodel.resetEnhancerProcessData()
        photoEnhancerViewmodel.enhancerResultData.removeObservers(this)
        photoEnhancerViewmodel.error.removeObservers(this)
    }

    /**
     * The file name and user id are the last and second-to-last segments of the face's filename
     * path. For example, "x/42/face.jpg" gives user id "42" and file "face.jpg". The path
     * therefore needs at least two slash-separated segments. Loading is posted to the image view,
     * so it runs after the view's pending layout, and the view is made visible there.
     */
    private fun setSelectedFace(itemData: SavedFacesModel.Faces, imageView: CircleImageView) {
        val img = itemData.filename.split("/")
        val original_image = img[img.size - 1]
        val userid = img[img.size - 2]
        try {
            imageView.post {
                Glide.with(this)
                    .load(APIConstant.media("https://media.example/uploads/users/faces/$userid/$original_image"))
                    .override(500, 500)
                    .placeholder(R.drawable.circle_placeholder)
                    .circleCrop()
                    .into(imageView)
                imageView.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The upload runs on the IO dispatcher inside lifecycleScope, so it is cancelled with the
     * activity. A thrown exception only dismisses the progress sheet and logs the error.
     */
    private fun callUploadFaceAPI(
        photoFile: File,
        isFromFace: String,
        bottomSheet: UploadFaceProcessDialog
    ) {
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    savedFacesViewModel.uploadFaceAPI(photoFile, bottomSheet)
                }
            } catch (e: Exception) {
                bottomSheet.dismiss() // Dismiss the dialog on error
                Log.e("Upload", "Error uploading face: ${e.message}")
            }
        }
        // The first face returned by the upload fills the tapped slot, if one is recorded. The
        // sheet is then switched to its completed state even when the list is empty.
        savedFacesViewModel.allSavedFacesListFromUploadApi.observe(this@UploadCustomPhotoByUserActivity) {
            if (it.isNotEmpty()) {
                if (selectUploadFaceImageView != null) {
                    setSelectedFace(it[0], selectUploadFaceImageView!!)
                }
            }
            bottomSheet.completeFaceUploadUIChange()
        }
        // A non-null message means the uploaded photo had no detectable face, and the alert shows
        // that photo. The progress sheet is dismissed on every emission, null included.
        savedFacesViewModel.noFaceDetected.observe(this@UploadCustomPhotoByUserActivity) { message ->
            if (message != null) {
                // Create an instance of the alert dialog.
                val dialog = ShowErrorAlertDialog(
                    imageSource = ShowErrorAlertDialog.ImageSourceType.FromFile(photoFile),
                    title = getString(R.string.no_face_detect),
                    message = getString(R.string.no_face_detect_msg),
                )
                safeShowOnce(
                    dialog, supportFragmentManager, "ShowErrorAlertDialog"
                )
            }
            bottomSheet.dismiss()
        }


    }

    /**
     * Shows the upload progress sheet right away, then starts the upload after a 5000 ms delay on
     * the main looper. The old upload observers are removed first because callUploadFaceAPI
     * registers new ones on every call.
     */
    private fun startUploadFaceProcess(imgUri: Uri) {
        val finalpath = FileUtils.getPath(this@UploadCustomPhotoByUserActivity, imgUri)
        val uploadFacebottomSheet = UploadFaceProcessDialog()
        safeShowOnce(
            uploadFacebottomSheet,
            supportFragmentManager,
            "UploadFaceProcessDialog"
        )
        savedFacesViewModel.noFaceDetected.removeObservers(this)
        savedFacesViewModel.allSavedFacesListFromUploadApi.removeObservers(this)
        Handler(Looper.getMainLooper()).postDelayed({
            val photoFile = File(finalpath)
            callUploadFaceAPI(
                photoFile,
                savedFacesViewModel.isFromFace,
                uploadFacebottomSheet
            )
        }, 5000)

    }

    /**
     * Shows three empty Faces entries as placeholder slots. Tapping a slot records its image view
     * and opens the saved-faces picker, which either returns a chosen face through its dismiss
     * callback or a new crop through selectFacecropPhotoResultLauncher.
     */
    private fun setExtractedFacesAdapter() {
        val displayList: ArrayList<SavedFacesModel.Faces> =
            arrayListOf(SavedFacesModel.Faces(), SavedFacesModel.Faces(), SavedFacesModel.Faces())
        val adapter = ExtractedFacesListAdapter(
            this@UploadCustomPhotoByUserActivity,
            displayList
        ) { image: CircleImageView ->
            selectUploadFaceImageView = image
            val bottomSheet =
                SelectSavedFacesDialog(
                    selectFacecropPhotoResultLauncher,
                    onDialodDismiss = {
                        setSelectedFace(
                            it,
                            image
                        )
                    })
            safeShowOnce(bottomSheet, supportFragmentManager, "SelectSavedFacesDialog")
        }
        binding.recyclerExtractedFace.adapter = adapter
        binding.recyclerExtractedFace.visibility = View.VISIBLE
    }

    /**
     * Closes the picker and progress dialogs whenever the activity leaves the screen, including
     * when the result screen is opened.
     */
    override fun onStop() {
        super.onStop()
        dismissAnyOpenDialog()
    }

    /**
     * Both the preview and the upload button open the same photo picker with the crop launcher for
     * SELECT_FACE_1. The swap button does nothing until a photo file has been set.
     */
    override fun onClick(clickView: View?) {
        if (clickView?.id == R.id.image_preview || clickView?.id == R.id.btn_uploadPhoto) {
            val bottomSheet = UploadPhotoDialog(
                null,
                AppConstant.SELECT_FACE_1, cropPhotoResultLauncher, true,
                onDialodDismiss = {

                }
            )
            safeShowOnce(bottomSheet, supportFragmentManager, "UploadPhotoDialog")
        }
        if (clickView?.id == R.id.btn_faceswap) {
            if (selectedPhotoFile != null) {
                checkForWatchAd(selectedPhotoFile!!)
            }
        }
    }
}
