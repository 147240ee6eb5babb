/*
 * Shows a bottom sheet where the user picks one of their saved faces or adds a new one from the
 * gallery or camera. The face list loads in stages through a view model shared with the host
 * activity. The repository list comes first. An empty list leads to a saved-face count, and a null
 * count leads to an API fetch. Any non-empty list fills the adapter, and any null or empty result
 * shows the upload panel instead. Tapping done closes the sheet and, if a face was chosen, passes
 * it to the caller's callback. Gallery picks go out through the caller's launcher.
 */
package galdalix.nice.interactive.dailog

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import galdalix.nice.interactive.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import galdalix.nice.interactive.activity.FaceSwap.SelectFace.PhotoPickerActivity
import galdalix.nice.interactive.activity.FaceSwap.SelectFace.SavedFacesAdapter
import galdalix.nice.interactive.databinding.DialogSelectSavedFacesBinding
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.ViewControll
import galdalix.nice.interactive.viewmodel.uploadFaces.MediaPickerHelper
import galdalix.nice.interactive.viewmodel.uploadFaces.SavedFacesModel.Faces
import galdalix.nice.interactive.viewmodel.uploadFaces.SavedFacesViewModel
import galdalix.nice.interactive.viewmodel.uploadFaces.SavedFacesViewModelFactory

/**
 * Neither constructor argument is written to the arguments bundle, so both exist only in the
 * instance the caller builds.
 */
class SelectSavedFacesDialog(
    private val cropPhotoResultLauncher: ActivityResultLauncher<Intent>,
    private val onDialodDismiss: (Faces) -> Unit
) : BottomSheetDialogFragment(), View.OnClickListener {

    private lateinit var uploadPhotoBinding: DialogSelectSavedFacesBinding
    /**
     * Stays null until a row at position 1 or higher is tapped. It is cleared when that same face
     * is deleted, so done then closes without calling back.
     */
    private var selectedFace: Faces? = null

    private lateinit var mediaPickerHelper: MediaPickerHelper

    /**
     * Scoped to the host activity, so the LiveData values outlive this sheet and are shared with
     * the activity's other screens.
     */
    private val savedFacesViewModel: SavedFacesViewModel by activityViewModels { SavedFacesViewModelFactory() }

    // For the framework's restore only (see onCreate).
    constructor() : this(object : ActivityResultLauncher<Intent>() {
        // Launch and unregister have no effect here, so a sheet built this way cannot open the
        // picker; onCreate closes such a restored sheet.
        override fun launch(input: Intent, options: ActivityOptionsCompat?) {}
        override fun unregister() {}
        override fun getContract() = ActivityResultContracts.StartActivityForResult()
    }, {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored with a recreated activity, it has lost what its caller gave it, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The view is not attached to the container, because the framework attaches the returned
        // root itself.
        uploadPhotoBinding = DialogSelectSavedFacesBinding.inflate(inflater, container, false)
        // Must run after inflation, since initView and the observers it registers all use the
        // binding.
        initView()
        return uploadPhotoBinding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The bottom sheet container can be looked up only once the dialog is shown, so its
        // default background is cleared here and only the inflated layout draws.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                bottomSheet.background = ColorDrawable(Color.TRANSPARENT)
            }
        }
        return dialog
    }

    private fun initView() {
        uploadPhotoBinding.apply {
            llGalleryClick.setOnClickListener(this@SelectSavedFacesDialog)
            llCameraClick.setOnClickListener(this@SelectSavedFacesDialog)
        }

        // Built here rather than at construction, because it needs the attached activity and its
        // registry. Both camera paths below call it.
        mediaPickerHelper = MediaPickerHelper(requireActivity(),requireActivity().activityResultRegistry,cropPhotoResultLauncher,true)

        setAllSavedFacesList()

        uploadPhotoBinding.btnDone.setOnClickListener {
            dialog?.dismiss()
            selectedFace?.let {
                onDialodDismiss.invoke(it)
            }
        }
    }

    private fun setAllSavedFacesList() {

        // Observers are owned by the fragment, not the view, so removing them first stops a
        // repeated onCreateView from stacking duplicates.
        savedFacesViewModel.allSavedFacesList.removeObservers(this)
        savedFacesViewModel.savedFacesSize.removeObservers(this)
        savedFacesViewModel.allSavedFacesListFromApi.removeObservers(this)
        savedFacesViewModel.allSavedFacesListFromDeleteFaceApi.removeObservers(this)

        // LiveData replays its last value on observe, so a value left from an earlier sheet
        // arrives at once. Null shows the upload panel, empty asks for the count, and anything
        // else fills the list.
        savedFacesViewModel.allSavedFacesList.observe(this) { savedFacesListFromRepository ->
            if (savedFacesListFromRepository == null) {
                dialog?.setCancelable(true)
                dialog?.setCanceledOnTouchOutside(true)

                uploadPhotoBinding.llUploadPhoto.visibility = View.VISIBLE
                uploadPhotoBinding.llSelectPhoto.visibility = View.GONE
            } else if (savedFacesListFromRepository.isEmpty()) {
                savedFacesViewModel.loadSavedFacesSize()
            } else {
                setSavedFacesAdapter(savedFacesListFromRepository)
            }
        }

        // A null count means unknown and starts the API fetch under a shimmer, and 0 shows the
        // upload panel. A positive count, for example 3 with an empty repository list, changes
        // nothing here.
        savedFacesViewModel.savedFacesSize.observe(this) { savedFacesSize ->
            if (savedFacesSize != null) {
                if (savedFacesSize == 0) {

                    dialog?.setCancelable(true)
                    dialog?.setCanceledOnTouchOutside(true)

                    uploadPhotoBinding.llUploadPhoto.visibility = View.VISIBLE
                    uploadPhotoBinding.llSelectPhoto.visibility = View.GONE
                }
            } else {
                uploadPhotoBinding.shimmerFetchingFaces.visibility = View.VISIBLE
                savedFacesViewModel.getAllSavedFacesListAPI()
            }
        }

        // The shimmer is hidden on both branches, because this is the last stage of the cascade.
        savedFacesViewModel.allSavedFacesListFromApi.observe(this) { savedFacesListFromApi ->
            if (savedFacesListFromApi.isNullOrEmpty()) {
                dialog?.setCancelable(true)
                dialog?.setCanceledOnTouchOutside(true)

                uploadPhotoBinding.llUploadPhoto.visibility = View.VISIBLE
                uploadPhotoBinding.llSelectPhoto.visibility = View.GONE

                uploadPhotoBinding.shimmerFetchingFaces.visibility = View.GONE
            } else {
                uploadPhotoBinding.shimmerFetchingFaces.visibility = View.GONE
                setSavedFacesAdapter(savedFacesListFromApi)
            }
        }

        // Called last, so every observer above is in place before the first value is requested.
        savedFacesViewModel.getAllSavedFacesListFromRepository()
    }

    private fun setSavedFacesAdapter(savedFacesList: java.util.ArrayList<Faces>) {
        // While faces are listed, back and outside touches cannot cancel the sheet, so closing
        // goes through done. The upload panel turns cancelling back on.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)

        uploadPhotoBinding.llSelectPhoto.visibility = View.VISIBLE
        uploadPhotoBinding.llUploadPhoto.visibility = View.GONE

        // The empty first item acts as the "pick from gallery" entry
        val mNewList = ArrayList<Faces>()
        val mFaces = Faces()
        mNewList.add(mFaces)
        // Saved faces are shifted by one: three saved faces sit at positions 1 to 3 behind the
        // placeholder.
        mNewList.addAll(savedFacesList)
        uploadPhotoBinding.recyclerSavedFaces.adapter =
            SavedFacesAdapter(requireActivity(), childFragmentManager, mNewList) { from, position ->
                when (from) {
                    // Any other value of from is handled as a delete.
                    AppConstant.SELECTED_FACE -> {
                        if (position == 0) {
                            // The placeholder reuses the gallery row's click path, so both open
                            // the photo picker the same way.
                            uploadPhotoBinding.llGalleryClick.performClick()
                        } else {
                            mNewList[position].apply {
                                setSelectedFace(this)
                            }
                        }
                    }
                    else -> {
                        // Compares identity, so only the exact selected object is cleared, not a
                        // different face with equal fields.
                        if (selectedFace === mNewList[position]) {
                            selectedFace = null
                        }
                        // The server delete is requested by id, and the row is removed from the
                        // adapter at once without waiting for a response.
                        savedFacesViewModel.getDeleteFaceAPI(mNewList[position].id)
                        (uploadPhotoBinding.recyclerSavedFaces.adapter as SavedFacesAdapter).removeItemFromList(position)
                    }
                }
            }
    }

    private fun setSelectedFace(itmData: Faces) {
        selectedFace = itmData
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ll_gallery_click -> {
                val galleryIntent = Intent(
                    requireActivity(), PhotoPickerActivity::class.java
                )
                // The result goes to the caller's launcher, not to this sheet; the transition is
                // set right after the launch.
                cropPhotoResultLauncher.launch(galleryIntent)
                requireActivity().overridePendingTransition(
                    R.anim.fade_and_scale_in, R.anim.fade_and_scale_out
                )
            }

            R.id.ll_camera_click -> {
                checkCameraPermission()
            }
        }
    }

    /**
     * Registered as a property initializer, so registration happens while the fragment is being
     * created, as the activity result API requires.
     */
    private val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                mediaPickerHelper.openCamera()
            } else {
                ViewControll.showMessage(
                    requireActivity(),
                    "Please allow camera permission for capture photo!"
                )
            }
        }

    private fun checkCameraPermission() {
        // An already granted permission skips the prompt and opens the camera directly.
        if (ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            mediaPickerHelper.openCamera()
        } else {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }
}
