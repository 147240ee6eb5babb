/*
 * A bottom sheet where the user picks a face photo from the gallery or camera, or chooses one of
 * their saved faces for slot 1 or slot 2. initView chooses between an upload-only layout and the
 * saved-faces layout. For the saved-faces layout it first shows the last choices stored in
 * PrefManager, then observes a chain of SavedFacesViewModel LiveData: stored list, then saved
 * count, then API list. Each face choice or deletion is written to both PrefManager and
 * SavedFacesRepository. Gallery picks go through the caller's cropPhotoResultLauncher, so their
 * result reaches the caller; camera picks go through a permission request and MediaPickerHelper.
 */
package galdalix.nice.interactive.dailog

import android.content.Intent
import android.content.pm.PackageManager
import android.app.Dialog
import android.graphics.Bitmap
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
import com.bumptech.glide.Glide
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.activity.FaceSwap.SelectFace.PhotoPickerActivity
import galdalix.nice.interactive.activity.FaceSwap.SelectFace.SavedFacesAdapter
import galdalix.nice.interactive.databinding.BottomSheetDialogUploadPhotoBinding
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.utils.ViewControll
import galdalix.nice.interactive.viewmodel.uploadFaces.MediaPickerHelper
import galdalix.nice.interactive.viewmodel.uploadFaces.SavedFacesModel.Faces
import galdalix.nice.interactive.viewmodel.uploadFaces.SavedFacesRepository
import galdalix.nice.interactive.viewmodel.uploadFaces.SavedFacesViewModel
import galdalix.nice.interactive.viewmodel.uploadFaces.SavedFacesViewModelFactory

/**
 * croppedFace is shown in both theme face images, isFrom picks which slot a tapped saved face
 * fills, isFromEnhancer selects the upload-only layout, and onDialodDismiss runs after Done closes
 * the sheet.
 */
class UploadPhotoDialog(private var croppedFace: Bitmap?, private var isFrom: String,private var cropPhotoResultLauncher: ActivityResultLauncher<Intent>,private var isFromEnhancer: Boolean, private val onDialodDismiss: () ->Unit
) : BottomSheetDialogFragment(), View.OnClickListener {

    private lateinit var uploadPhotoBinding: BottomSheetDialogUploadPhotoBinding
    private lateinit var mediaPickerHelper: MediaPickerHelper
    /**
     * Scoped to the activity, so its LiveData can already hold a value from an earlier sheet and
     * deliver it as soon as an observer is added.
     */
    private val savedFacesViewModel: SavedFacesViewModel by activityViewModels { SavedFacesViewModelFactory() }

    // For the framework's restore only (see onCreate).
    constructor() : this(null, "", object : ActivityResultLauncher<Intent>() {
        override fun launch(input: Intent, options: ActivityOptionsCompat?) {}
        override fun unregister() {}
        override fun getContract() = ActivityResultContracts.StartActivityForResult()
    }, true, {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored with a recreated activity, it has lost what its caller gave it, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // initView reads the binding, so it must run after this inflation.
        uploadPhotoBinding = BottomSheetDialogUploadPhotoBinding.inflate(inflater, container, false)
        initView()

        return uploadPhotoBinding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        with(super.onCreateDialog(savedInstanceState)) {
            setOnShowListener {
                // Runs once the sheet is shown, when the design_bottom_sheet container exists;
                // clearing its background leaves only the inflated layout's own drawing visible.
                val bottomSheet = (it as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
                bottomSheet?.background = ColorDrawable(Color.TRANSPARENT)
            }
            return this
        }
    }

    private fun initView() {

        uploadPhotoBinding.llGalleryClick.setOnClickListener(this)
        uploadPhotoBinding.llCameraClick.setOnClickListener(this)
        // Uses the activity's result registry and the caller's crop launcher.
        mediaPickerHelper = MediaPickerHelper(requireActivity(), requireActivity().activityResultRegistry, cropPhotoResultLauncher,true)
        // The upload-only path keeps the sheet cancelable and loads no saved faces; Done gets no
        // listener here.
        if (isFromEnhancer){
            dialog?.setCancelable(true)
            dialog?.setCanceledOnTouchOutside(true)
            uploadPhotoBinding.llUploadPhoto.visibility = View.VISIBLE
            uploadPhotoBinding.llSelectPhoto.visibility = View.GONE
        }else{
            // Any value other than SELECT_FACE_2 shows the face 1 row, including the empty string
            // from the no-argument constructor.
            if (isFrom == AppConstant.SELECT_FACE_2) {
                uploadPhotoBinding.rlFace2.visibility = View.VISIBLE
                uploadPhotoBinding.rlFace1.visibility = View.GONE
            } else {
                uploadPhotoBinding.rlFace2.visibility = View.GONE
                uploadPhotoBinding.rlFace1.visibility = View.VISIBLE
            }

            // The previous choices are drawn before the list starts loading, so the slot previews
            // appear even while faces are fetched.
            setLastSelectedSavedFaces()
            setAllSavedFacesList()

            uploadPhotoBinding.btnDone.setOnClickListener {
                dialog?.dismiss()
                onDialodDismiss.invoke()
            }
        }
    }

    /**
     * Removing this owner's observers first keeps a repeated call from stacking duplicate
     * observers on the shared LiveData.
     */
    private fun setAllSavedFacesList() {
        savedFacesViewModel.allSavedFacesList.removeObservers(this)
        savedFacesViewModel.savedFacesSize.removeObservers(this)
        savedFacesViewModel.allSavedFacesListFromApi.removeObservers(this)
        savedFacesViewModel.allSavedFacesListFromDeleteFaceApi.removeObservers(this)

        // null means no saved faces and switches to the upload layout; a non-empty list fills the
        // adapter; an empty list asks for the stored count, which continues the chain below.
        savedFacesViewModel.allSavedFacesList.observe(this) {
            if (it == null) {
                dialog?.setCancelable(true)
                dialog?.setCanceledOnTouchOutside(true)
                uploadPhotoBinding.llUploadPhoto.visibility = View.VISIBLE
                uploadPhotoBinding.llSelectPhoto.visibility = View.GONE
            } else {
                if (it.isNotEmpty()) {
                    setSavedFacesAdapter(it)
                } else {
                    savedFacesViewModel.loadSavedFacesSize()
                }
            }
        }
        // A null count means nothing is known locally, so the shimmer shows and the API is called;
        // a count of zero switches to upload; any other count changes nothing here.
        savedFacesViewModel.savedFacesSize.observe(this) {
            if (it == null) {
                uploadPhotoBinding.shimmerFetchingFaces.visibility = View.VISIBLE
                savedFacesViewModel.getAllSavedFacesListAPI()
            } else {
                if (it == 0) {
                    dialog?.setCancelable(true)
                    dialog?.setCanceledOnTouchOutside(true)
                    uploadPhotoBinding.llUploadPhoto.visibility = View.VISIBLE
                    uploadPhotoBinding.llSelectPhoto.visibility = View.GONE
                }
            }
        }
        // A null or empty API result ends in the upload layout with the shimmer hidden.
        savedFacesViewModel.allSavedFacesListFromApi.observe(this) {
            if (it != null && it.isNotEmpty()) {
                uploadPhotoBinding.shimmerFetchingFaces.visibility = View.GONE
                setSavedFacesAdapter(it)
            } else {
                dialog?.setCancelable(true)
                dialog?.setCanceledOnTouchOutside(true)
                uploadPhotoBinding.llUploadPhoto.visibility = View.VISIBLE
                uploadPhotoBinding.llSelectPhoto.visibility = View.GONE
                uploadPhotoBinding.shimmerFetchingFaces.visibility = View.GONE
            }
        }

        // Started only after all observers are registered, so the first value and each later one
        // are handled.
        savedFacesViewModel.getAllSavedFacesListFromRepository()
    }

    /**
     * While saved faces are listed, the sheet can't be cancelled by back or an outside touch.
     */
    private fun setSavedFacesAdapter(savedFacesList: ArrayList<Faces>) {
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        uploadPhotoBinding.llSelectPhoto.visibility = View.VISIBLE
        uploadPhotoBinding.llUploadPhoto.visibility = View.GONE
        uploadPhotoBinding.imgThemeFace1.setImageBitmap(croppedFace)
        uploadPhotoBinding.imgThemeFace2.setImageBitmap(croppedFace)

        // A blank Faces at index 0 is the upload tile, so adapter position n maps to
        // savedFacesList[n - 1]; for saved faces [A, B], carList is [blank, A, B], and tapping
        // position 2 selects B.
        val uploadFace = Faces()
        val carList = ArrayList<Faces>()
        carList.add(uploadFace)
        carList.addAll(savedFacesList)
        val savedFacesAdapter = SavedFacesAdapter(requireActivity(), childFragmentManager, carList) { isFromType, position ->
            if (isFromType == AppConstant.SELECTED_FACE) {
                if (position == 0) {
                    // Position 0 reuses the gallery click path in onClick.
                    uploadPhotoBinding.llGalleryClick.performClick()
                } else {
                        setSelectedFace(carList[position], isFrom)
                }
            } else {
                // The id is read before the adapter removes the row.
                val deleteFaceId = carList[position].id

                savedFacesViewModel.getDeleteFaceAPI(deleteFaceId)
                (uploadPhotoBinding.recyclerSavedFaces.adapter as SavedFacesAdapter).removeItemFromList(position)

                // carList still starts with the blank upload entry, so index 1 is the first real
                // saved face.
                checkForDeleteFaceIsSelected(deleteFaceId, carList)
            }
        }
        uploadPhotoBinding.recyclerSavedFaces.adapter = savedFacesAdapter
    }

    /**
     * With two or more entries, the slot holding the deleted id is moved to the entry at index 1.
     * Otherwise the slot named by isFrom is cleared with a blank Faces, and when exactly one entry
     * remains (only the upload tile), the other slot is cleared too. Previews are then redrawn
     * from PrefManager.
     */
    private fun checkForDeleteFaceIsSelected(deleteFaceID: String, savedFacesList: ArrayList<Faces>) {
        val face1 = PrefManager.getSavedFace1Data()
        val face2 = PrefManager.getSavedFace2Data()
        if (savedFacesList.size >= 2) {
            if (face1.id == deleteFaceID) {
                    PrefManager.saveSelectedFace1Data(savedFacesList[1])
                    SavedFacesRepository.setFace1Data(savedFacesList[1])
            } else if (face2.id == deleteFaceID) {
                    PrefManager.saveSelectedFace2Data(savedFacesList[1])
                    SavedFacesRepository.setFace2Data(savedFacesList[1])
            }
        } else {
            if (isFrom == AppConstant.SELECT_FACE_1) {
                    PrefManager.saveSelectedFace1Data(Faces())
                    SavedFacesRepository.setFace1Data(Faces())

                if (savedFacesList.size == 1) {
                        PrefManager.saveSelectedFace2Data(Faces())
                        SavedFacesRepository.setFace2Data(Faces())
                }
            } else {
                    PrefManager.saveSelectedFace2Data(Faces())
                    SavedFacesRepository.setFace2Data(Faces())

                if (savedFacesList.size == 1) {
                        PrefManager.saveSelectedFace1Data(Faces())
                        SavedFacesRepository.setFace1Data(Faces())
                }
            }
        }

        setLastSelectedSavedFaces()
    }


    /**
     * A non-empty id is passed to setSelectedFace, which also writes the face back to both
     * PrefManager and SavedFacesRepository, so the repository matches the stored choice.
     */
    private fun setLastSelectedSavedFaces() {
        val face1 = PrefManager.getSavedFace1Data()
        val face2 = PrefManager.getSavedFace2Data()

        if (face1.id.isNotEmpty()) {
            setSelectedFace(face1, AppConstant.SELECT_FACE_1)
        } else {
            // An empty id means the slot has no face, so the arrow drawable is shown instead.
            uploadPhotoBinding.imgSelectedFace1.setImageResource(galdalix.nice.interactive.R.drawable.ic_arrow_data_transfer)
        }

        if (face2.id.isNotEmpty()) {
            setSelectedFace(face2, AppConstant.SELECT_FACE_2)
        } else {
            uploadPhotoBinding.imgSelectedFace2.setImageResource(galdalix.nice.interactive.R.drawable.ic_arrow_data_transfer)
        }
    }

    private fun setSelectedFace(itemData: Faces,isFrom:String) {

        // The last two path segments are used as user id and file name; for "x/u42/f.jpg" these
        // are "u42" and "f.jpg". A filename with no "/" gives a single part, and parts[parts.size
        // - 2] then throws IndexOutOfBoundsException.
        val parts: List<String> = itemData.filename.split("/")

        val fileName = parts[parts.size - 1]
        val userId = parts[parts.size - 2]
        // This isFrom parameter shadows the field, so callers choose the slot explicitly;
        // SELECT_FACE_1 selects slot 1 and every other value selects slot 2.
        val selectedImage =    if (isFrom == AppConstant.SELECT_FACE_1) {
                SavedFacesRepository.setFace1Data(itemData)
                PrefManager.saveSelectedFace1Data(itemData)
                uploadPhotoBinding.imgSelectedFace1
            } else {
                PrefManager.saveSelectedFace2Data(itemData)
                SavedFacesRepository.setFace2Data(itemData)
                uploadPhotoBinding.imgSelectedFace2
            }

    try {
        // post defers the Glide load until the image view's message queue runs it.
        selectedImage.post {
            // Loaded at 500 by 500 and circle-cropped, with the circle placeholder shown until the
            // image arrives.
            Glide.with(requireActivity())
                .load(APIConstant.media("https://app.example/uploads/users/faces/$userId/$fileName"))
                .override(500, 500)
                .placeholder(galdalix.nice.interactive.R.drawable.circle_placeholder) // Placeholder image while loading
                .circleCrop()
                .into(selectedImage)
        }
    }catch (e:Exception){
        e.printStackTrace()
    }
    }

    private fun checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // With permission already granted, the camera opens directly, without a request.
            mediaPickerHelper.openCamera()
        } else {
            // The launcher is a property initializer because registerForActivityResult must be
            // called before the fragment is created.
            cameraPermissionLauncher.launch(android.Manifest.permission.CAMERA)
        }
    }

    // Permission launcher for camera
    private val cameraPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                mediaPickerHelper.openCamera()
            } else {
                // On denial the camera is not opened and only a message is shown.
                ViewControll.showMessage(requireActivity(), "Please allow camera permission for capture photo!")
            }
        }

    override fun onClick(v: View?) {
        // The picker's result goes to the caller's launcher, not to this sheet, and the transition
        // sets the fade and scale animation for that activity start.
        if (v?.id==galdalix.nice.interactive.R.id.ll_gallery_click){
            cropPhotoResultLauncher.launch(Intent(requireActivity(), PhotoPickerActivity::class.java))
            requireActivity().overridePendingTransition(
                galdalix.nice.interactive.R.anim.fade_and_scale_in,
                galdalix.nice.interactive.R.anim.fade_and_scale_out)
        }
        // The two view-id checks are independent, and a click on any other view does nothing.
        if (v?.id==galdalix.nice.interactive.R.id.ll_camera_click){
            checkCameraPermission()
        }
    }
}
