/*
 * Shows a full-height bottom sheet where the user enters an email and a message, attaches photos
 * picked and cropped in another activity, and sends them to ProfileViewModel. Clicks all go
 * through onClick. Picked photos come back through cropPhotoResultLauncher into
 * FeedbackPhotoUploadAdapter, which also supplies the file list at submit time. Submitting shows a
 * progress dialog, then observes the view model's response and error LiveData. It ends with a
 * completion animation or an error dialog. The view model, adapter and listeners are set in
 * initView during onCreateView, so click handling and photo results rely on that having run.
 */
package galdalix.nice.interactive.dailog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.yalantis.ucrop.UCrop
import galdalix.nice.interactive.R
import galdalix.nice.interactive.activity.FaceSwap.SelectFace.PhotoPickerActivity
import galdalix.nice.interactive.databinding.DialogGiveFeedbackBinding
import galdalix.nice.interactive.fragment.Home.Profile.FeedbackPhotoUploadAdapter
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.ViewControll
import galdalix.nice.interactive.viewmodel.profile.ProfileViewModel
import galdalix.nice.interactive.viewmodel.profile.ProfileViewmodelfactory
import galdalix.nice.interactive.viewmodel.uploadFaces.UiText

class GiveFeedBackDialog : BottomSheetDialogFragment(), View.OnClickListener {

    private lateinit var binding: DialogGiveFeedbackBinding
    /**
     * Scoped to this fragment through ViewModelProvider(this, ...), so it lives as long as the
     * dialog fragment.
     */
    private lateinit var profileVideoModel: ProfileViewModel
    /**
     * Holds the photos picked so far and is the only source of the files sent with the feedback.
     */
    private lateinit var feedbackUploadPhotoAdapter: FeedbackPhotoUploadAdapter
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogGiveFeedbackBinding.inflate(inflater, container, false)
        initView()
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Runs once the sheet view exists. The container is made transparent so only the layout's
        // own drawing shows. The sheet is forced expanded, with skipCollapsed set and hiding
        // turned off, so dragging cannot collapse or dismiss it.
        dialog.setOnShowListener { d ->
            val bottomSheet = (d as BottomSheetDialog)
                .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)

            bottomSheet?.background = ColorDrawable(Color.TRANSPARENT)

            bottomSheet?.setBackgroundColor(Color.TRANSPARENT)

            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
                behavior.isHideable = false
            }
        }
        return dialog
    }


    override fun onStart() {
        super.onStart()

        // With cancelling disabled both for back presses and for outside touches, the sheet closes
        // only through the cancel icon or the callback after a completed submission.
        dialog?.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)

            val sheetInternal =
                findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)

            // A MATCH_PARENT height combined with the expanded state makes the sheet fill the
            // screen.
            sheetInternal?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }


    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    private fun initView() {
        profileVideoModel =
            ViewModelProvider(this, ProfileViewmodelfactory())[ProfileViewModel::class.java]
        feedbackUploadPhotoAdapter = FeedbackPhotoUploadAdapter(requireActivity())
        binding.recyclerUploadPhoto.adapter = feedbackUploadPhotoAdapter
        binding.btnUpload.setOnClickListener(this)
        binding.icCancle.setOnClickListener(this)
        binding.btnSubmit.setOnClickListener(this)
        binding.txtPrivacyPolicy.setOnClickListener(this)
        binding.txtTermsCondition.setOnClickListener(this)
    }

    private fun submitFeedback() {

        val listFiles = feedbackUploadPhotoAdapter.getUploadedFiles()
        val email = binding.etEmail.text.toString().trim()

        val message = binding.etMessage.text.toString().trim()

        // Email and message are both required, but photos are optional, so an empty file list can
        // be submitted.
        if (email.isEmpty() || message.isEmpty()) {
            ViewControll.showMessage(requireActivity(), getString(R.string.fillup_field))
            return
        }

        val dialog = SubmitFeedbackProcessDialog(getString(R.string.submit_feeback))
        // The progress dialog is shown before the request starts, and the observers below close
        // it.
        ViewControll.safeShowOnce(dialog, childFragmentManager, "SubmitFeedbackProcessDialog")

        profileVideoModel.submitFeedback(listFiles, email, message)

        // Observers are attached only here, so no response or error is handled before the first
        // submit. A non-null response makes the progress dialog play its completion animation, and
        // its callback then dismisses this whole sheet.
        profileVideoModel.feedBackResponseData.observe(viewLifecycleOwner) { data ->

            data?.let {
                dialog.setLottieProcessCompleteAnimation(data.message){
                    this.dismiss()
                }
            }
        }

        profileVideoModel.error.observe(viewLifecycleOwner) { error ->

            val errorMessage = when (error) {
                is UiText.StringResource -> getString(error.resId)
                is UiText.DynamicString -> error.value
            }

            // An empty error text is ignored. A real error closes the progress dialog, shows the
            // error dialog and resets the view model. It then detaches both observers, so a later
            // submit attaches them anew.
            if (errorMessage.isNotEmpty()) {
                dialog.dismiss()

                showErrorDialog(errorMessage)

                profileVideoModel.resetData()

                profileVideoModel.error.removeObservers(viewLifecycleOwner)
                profileVideoModel.feedBackResponseData.removeObservers(viewLifecycleOwner)

            }
        }
    }

    /**
     * Shown as a child dialog, using the feedback icon and the server_chaos title with the error
     * text as body.
     */
    private fun showErrorDialog(errorMsg: String) {
        ViewControll.safeShowOnce(
            ShowErrorAlertDialog(
                ShowErrorAlertDialog.ImageSourceType.FromDrawable(R.drawable.icon_feedback_color),
                getString(R.string.server_chaos),
                errorMsg
            ), childFragmentManager, "ShowErrorAlertDialog"
        )
    }

    /**
     * Registered as a property initializer, so registration happens when the fragment is
     * constructed, before it is created, which registerForActivityResult requires.
     */
    private val cropPhotoResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            try {
                // Two result shapes are accepted. One is a "CROPPED_IMAGE_URI" string extra; the
                // other is a UCrop output URI. Either way the photo list becomes visible and the
                // URI is appended. Any exception is only printed.
                val croppedImageUri = result.data?.getStringExtra("CROPPED_IMAGE_URI")
                if (croppedImageUri != null) {
                    val uri = Uri.parse(croppedImageUri)
                    binding.recyclerUploadPhoto.visibility = View.VISIBLE
                    feedbackUploadPhotoAdapter.updateListItems(uri)
                } else {
                    val resultUri = UCrop.getOutput(result.data!!)
                    resultUri?.let { uri ->
                        binding.recyclerUploadPhoto.visibility = View.VISIBLE
                        feedbackUploadPhotoAdapter.updateListItems(uri)
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onClick(v: View?) {
        // Views are told apart by id, since this fragment is the single click listener for all
        // five controls.
        when (v?.id) {
            R.id.btn_upload -> {
                val intent = Intent(requireActivity(), PhotoPickerActivity::class.java)
                cropPhotoResultLauncher.launch(intent)
                // Applies the fade-and-scale transition to the hosting activity right after the
                // picker is launched.
                requireActivity().overridePendingTransition(
                    R.anim.fade_and_scale_in,
                    R.anim.fade_and_scale_out
                )
            }

            R.id.ic_cancle -> {
                dismiss()
            }

            R.id.btn_submit -> {
                submitFeedback()
            }

            R.id.txt_privacy_policy -> {
                ViewControll.openBrowserLink(requireActivity(), AppConstant.PRIVACY_POLICY_LINK)
            }

            R.id.txt_terms_condition -> {
                ViewControll.openBrowserLink(requireActivity(), AppConstant.TERMS_CONDITIONS_LINK)
            }


        }
    }
}
