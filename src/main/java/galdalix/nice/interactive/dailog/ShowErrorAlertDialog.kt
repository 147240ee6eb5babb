/*
 * Shows an error alert as a bottom sheet with an icon, a title, a message and one confirm button.
 * The caller supplies everything through the constructor. onCreateView inflates the binding, and
 * initView fills it, loading the icon either from a resource or through Glide. onCreateDialog and
 * onStart then style the sheet so it is transparent, expanded, full height and not cancelable. The
 * arguments live only in fields, so a framework restore closes the sheet rather than showing it
 * empty.
 */
package galdalix.nice.interactive.dailog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import galdalix.nice.interactive.databinding.DialogErrorAlertBinding
import java.io.File

class ShowErrorAlertDialog(
    private val imageSource: ImageSourceType,
    private val title: String,
    private val message: String,
    private val onOkClick: () -> Unit = {},
    private val txtBtn: String? = null

) : BottomSheetDialogFragment() {
    // There are four ways to name the icon: initView treats FromDrawable as a resource ID and
    // hands the other three to Glide as a string.
    sealed class ImageSourceType {
        data class FromUrl(val url: String) : ImageSourceType()
        data class FromFile(val file: File) : ImageSourceType()
        data class FromPath(val path: String) : ImageSourceType()
        data class FromDrawable(val resID: Int) : ImageSourceType()
    }

    // Set in onCreateView before initView reads it; reading it before that point throws.
    private lateinit var errorAlertBinding: DialogErrorAlertBinding

    // For the framework's restore only (see onCreate).
    constructor() : this(ImageSourceType.FromDrawable(0), "", "")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored with a recreated activity, it has lost what its caller gave it, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        errorAlertBinding = DialogErrorAlertBinding.inflate(inflater, container, false)
        initView()
        return errorAlertBinding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Transparent sheet background, opened fully expanded
        dialog.setOnShowListener {
            // design_bottom_sheet is the Material container wrapping this fragment's view, so
            // making it transparent lets the layout's own background show.
            val bottomSheet = (it as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet?.background = ColorDrawable(
                Color.TRANSPARENT
            )
            if (bottomSheet != null) {
                bottomSheet.setBackgroundColor(Color.TRANSPARENT)
                val behaviour = BottomSheetBehavior.from(bottomSheet)
                behaviour.state = BottomSheetBehavior.STATE_EXPANDED
                // skipCollapsed removes the collapsed peek state between expanded and hidden.
                behaviour.skipCollapsed = true
            }
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // Because these calls run after super.onStart, they stay in force: back presses and
            // outside touches do not close the sheet, leaving the button as the way this code
            // closes it.
            this.setCancelable(false)
            this.setCanceledOnTouchOutside(false)
            val sheet: FrameLayout? = findViewById(R.id.design_bottom_sheet)
            // MATCH_PARENT makes the sheet fill the window height instead of wrapping its content.
            sheet?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        }

    }

    override fun getTheme(): Int {
        return galdalix.nice.interactive.R.style.BottomSheetDialogTheme
    }

    private fun initView() {

        errorAlertBinding.apply {
            // When txtBtn is null, the app's ok string is used instead.
            btnPositive.text = txtBtn ?: getString(galdalix.nice.interactive.R.string.ok)
            txtAlertMsg.text = message
            txtAlertTitle.text = title
            // For FromDrawable this yields the Int resource ID, so imagePath has type Any; the
            // when below does not read it in that case.
            val imagePath = when (imageSource) {
                is ImageSourceType.FromUrl -> imageSource.url
                is ImageSourceType.FromFile -> imageSource.file.absolutePath
                is ImageSourceType.FromPath -> imageSource.path
                is ImageSourceType.FromDrawable -> imageSource.resID
            }

            when (imageSource) {
                is ImageSourceType.FromDrawable -> {
                    val path = imageSource.resID
                    imgAlertIcon.setImageResource(path)
                }

                else -> {
                    // requireActivity throws if the fragment is detached; during onCreateView it
                    // is attached.
                    val requestBuilder: RequestBuilder<Drawable> = Glide.with(requireActivity()).load(imagePath)
                    requestBuilder.into(imgAlertIcon)
                }
            }

            btnPositive.setOnClickListener {
                // The callback runs before dismiss, while the sheet is still shown.
                onOkClick.invoke()
                dismiss()
            }

        }
    }

}
