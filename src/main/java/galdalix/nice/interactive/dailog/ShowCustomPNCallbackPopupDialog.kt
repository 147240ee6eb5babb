/*
 * Shows a bottom-sheet alert with an icon, a title, an optional subtitle and warning, a message
 * and two buttons. Each button runs the callback its caller supplied and then closes the sheet.
 * onCreateView inflates the layout and fills it through initView. onCreateDialog makes the sheet
 * transparent and opens it expanded once it is shown, and onStart makes it non-cancelable and
 * stretches it to full height. The icon is set directly for a drawable resource and is loaded
 * through Glide for a URL, a file or a path.
 */
package galdalix.nice.interactive.dailog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import galdalix.nice.interactive.databinding.DialogCustomPopupBinding
import java.io.File

/**
 * If the subtitle or warning is an empty string, initView leaves that view's text and visibility
 * as the layout defines them.
 */
open class ShowCustomPNCallbackPopupDialog(
    private val imageSourceType: ImageSourceType,
    private val txtErrorTitle: String,
    private val txtErrorSubTitle: String,
    private val txtWarning: String,
    private val txtErrorMsg: String,
    private val txtBtnPositive: String,
    private val txtBtnNegative: String,
    private val onPositiveBtnClick: () -> Unit,    // callback
    private val onNegativeBtnClick: () -> Unit               // callback
) : BottomSheetDialogFragment() {

    /**
     * FromDrawable goes straight to the ImageView; the other three cases reach Glide as a String.
     */
    sealed class ImageSourceType {
        data class FromUrl(val url: String) : ImageSourceType()
        data class FromFile(val file: File) : ImageSourceType()
        data class FromPath(val path: String) : ImageSourceType()
        data class FromDrawable(val resID: Int) : ImageSourceType()
    }

    /**
     * This is assigned in onCreateView, so initView must only run after inflation.
     */
    private lateinit var binding: DialogCustomPopupBinding

    // For the framework's restore only (see onCreate).
    constructor() : this(ImageSourceType.FromDrawable(0), "", "", "", "", "", "", {}, {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored with a recreated activity, it has lost what its caller gave it, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogCustomPopupBinding.inflate(inflater, container, false)
        initView()
        return binding.root
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // This runs when the dialog is shown. The cast holds because the superclass creates a
        // BottomSheetDialog.
        dialog.setOnShowListener { dialog: DialogInterface ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)

            if (bottomSheet != null) {
                bottomSheet.background = ColorDrawable(Color.TRANSPARENT) // fully transparent

                bottomSheet.setBackgroundColor(Color.TRANSPARENT)
                val behavior = BottomSheetBehavior.from(bottomSheet)
                // Opening expanded with skipCollapsed set keeps the sheet from resting in the
                // collapsed peek state.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
            }
        }
        return dialog
    }

    override fun getTheme(): Int {
        return galdalix.nice.interactive.R.style.BottomSheetDialogTheme
    }

    override fun onStart() {
        super.onStart()
        //  make the BottomSheet full screen
        dialog?.let {
            // Back presses and outside taps do nothing, so the user can leave only through one of
            // the two buttons.
            it.setCancelable(false)
            it.setCanceledOnTouchOutside(false)
            val bottomSheet: View? = it.findViewById<View>(R.id.design_bottom_sheet)
            // The sheet container gets MATCH_PARENT height so it fills the screen; the null-safe
            // chain skips this if the view or its params are missing.
            bottomSheet?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }


    private fun initView() {

        with(binding) {
            txtAlertMsg.text = txtErrorMsg
            txtAlertTitle.text = txtErrorTitle

            if (txtErrorSubTitle.isNotEmpty()) {
                txtAlertSubtitle.text = txtErrorSubTitle
                txtAlertSubtitle.visibility = View.VISIBLE
            }

            if (this@ShowCustomPNCallbackPopupDialog.txtWarning.isNotEmpty()) {
                txtWarning.text = this@ShowCustomPNCallbackPopupDialog.txtWarning
                txtWarning.visibility = View.VISIBLE
            }


            btnPositive.text = txtBtnPositive
            btnNagative.text = txtBtnNegative

            // Drawable resources bypass Glide. The when below still lists FromDrawable because a
            // when used as a value over a sealed class must cover every case.
            if (imageSourceType is ImageSourceType.FromDrawable) {
                imgAlertIcon.setImageResource(imageSourceType.resID)
            } else {
                // Extract image source
                val imageSource: Any = when (imageSourceType) {
                    is ImageSourceType.FromUrl -> imageSourceType.url
                    is ImageSourceType.FromFile -> imageSourceType.file.absolutePath
                    is ImageSourceType.FromPath -> imageSourceType.path
                    is ImageSourceType.FromDrawable -> imageSourceType.resID
                }
                // Glide ties the load to the activity's lifecycle. requireActivity throws if the
                // fragment is detached, but here it runs from onCreateView.
                val glideRequest = Glide.with(requireActivity()).load(imageSource)
                glideRequest.into(imgAlertIcon)
            }

            // The callback runs before dismiss, so the sheet is still open while it executes.
            btnPositive.setOnClickListener {
                onPositiveBtnClick.invoke()
                dismiss()
            }
            btnNagative.setOnClickListener {
                onNegativeBtnClick.invoke()
                dismiss()
            }
        }
    }

}
