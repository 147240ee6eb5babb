/*
 * Shows a bottom sheet asking whether to delete one saved face, displays that face's image as a
 * circular icon, and reports the user's choice through the callback passed in at construction.
 * onCreateView inflates the layout and wires it through initView. onCreateDialog and onStart then
 * make the sheet open fully expanded, fill the window, use a transparent background and ignore
 * cancel gestures. Each button dismisses the dialog and then invokes the callback, with true for
 * the positive button and false for the negative one.
 */
package galdalix.nice.interactive.dailog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import galdalix.nice.interactive.databinding.DialogDeleteFaceBinding
import galdalix.nice.interactive.viewmodel.uploadFaces.SavedFacesModel
import galdalix.nice.interactive.viewmodel.uploadFaces.SavedFacesViewModel
import galdalix.nice.interactive.viewmodel.uploadFaces.SavedFacesViewModelFactory

class DeleteFaceDialog(private val deleteFaceData : SavedFacesModel.Faces,private val onDialodDismiss: (state: Boolean) -> Unit) : BottomSheetDialogFragment() {

    private lateinit var deleteFaceBinding: DialogDeleteFaceBinding
    /**
     * Scoped to the host activity, so this is the same instance that activity's other fragments
     * get.
     */
    private val savedFacesViewModel : SavedFacesViewModel by activityViewModels { SavedFacesViewModelFactory() }

    // For the framework's restore only (see onCreate).
    constructor() : this(SavedFacesModel.Faces(), {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored with a recreated activity, it has lost what its caller gave it, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        deleteFaceBinding = DialogDeleteFaceBinding.inflate(inflater, container, false)
        initView()
        return deleteFaceBinding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet's container view is looked up here because it exists once the dialog is shown.
        dialog.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            val bottomSheetInternal =
                d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            // Clearing the container's background leaves only the inflated layout's own background
            // visible.
            bottomSheetInternal?.background = ColorDrawable(Color.TRANSPARENT)
            if (bottomSheetInternal != null) {
                bottomSheetInternal.setBackgroundColor(Color.TRANSPARENT)
                val behaviour = BottomSheetBehavior.from(bottomSheetInternal)
                // With skipCollapsed set, the sheet opens fully, and dragging it down hides it
                // instead of stopping at the peek height.
                behaviour.state = BottomSheetBehavior.STATE_EXPANDED
                behaviour.skipCollapsed = true
            }
        }

        return dialog


    }

    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = dialog
        if (dialog != null) {
            // Back presses and taps outside no longer close it, so the user leaves through one of
            // the two buttons.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            val bottomSheet: View? = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)
            // MATCH_PARENT makes the sheet fill the window's height.
            bottomSheet?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT

        }
    }

    private fun initView() {

        setSelectedFace()

        deleteFaceBinding.btnPositive.setOnClickListener {
            // Dismissal comes before the callback, so the callback runs while the sheet is already
            // closing.
            this.dialog?.dismiss()
            onDialodDismiss.invoke(true)
        }

        deleteFaceBinding.btnNegative.setOnClickListener {
            this.dialog?.dismiss()
            onDialodDismiss.invoke(false)
        }

    }

    private fun setSelectedFace(){

        // The image URL is built from the last two path segments: folder and file name
        val fileNameStr = deleteFaceData.filename.split("/")
        // For example, "a/b/c.jpg" splits into [a, b, c.jpg], giving folder b and file c.jpg. The
        // filename must contain at least one "/".
        val fileName = fileNameStr[fileNameStr.size-1]
        val folderName = fileNameStr[fileNameStr.size-2]

        try {
            // The try covers only posting the block; the Glide request itself runs later from the
            // view's message queue.
            deleteFaceBinding.imgAlertIcon.post {
                // Tying the request to this fragment lets Glide follow the fragment's lifecycle,
                // and the image is decoded at 500 by 500 before the circle crop.
                Glide.with(this)
                    .load(APIConstant.media("https://cdn.example/uploads/users/faces/$folderName/$fileName"))
                    .override(500,500)
                    .placeholder(R.drawable.circle_placeholder)
                    .circleCrop()
                    .into(deleteFaceBinding.imgAlertIcon)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

}
