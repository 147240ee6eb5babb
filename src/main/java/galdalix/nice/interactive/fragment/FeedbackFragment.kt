/*
 * Shows a feedback form that collects an email, a message and picked files, and passes them to
 * SubmitFeedbackToServer. onCreateView keeps the binding and activity, and initView wires the
 * buttons and privacy link after the reveal animation starts. Files come in through the public
 * addImageFile and build up in one list, which both submit and getAttachedFileList read.
 * Submitting runs checkValidation first and sends nothing if it fails.
 */
package galdalix.nice.interactive.fragment

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.FragmentFeedbackBinding
import galdalix.nice.interactive.model.SubmitFeedbackToServer
import galdalix.nice.interactive.utils.AnimationUtils
import galdalix.nice.interactive.utils.Constants
import galdalix.nice.interactive.utils.ViewControll

import java.io.File

class FeedbackFragment : Fragment(), View.OnClickListener {

    private var activityContext: Activity? = null

    private var feedbackBinding: FragmentFeedbackBinding? = null
    /**
     * Holds every attachment picked so far; this class only appends to it, so repeated picks add
     * up and the same file can appear twice.
     */
    private var selectedAttachmentFiles: MutableList<File>? = ArrayList()

    companion object {
        fun newInstance() : FeedbackFragment {
            return FeedbackFragment()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        feedbackBinding = FragmentFeedbackBinding.inflate(inflater, container, false)
        activityContext = activity
        return feedbackBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnimationUtils.startCircularReveal(view, true)
        initView()
    }

    private fun initView() {
        feedbackBinding?.btnSubmitNow?.setOnClickListener(this)
        feedbackBinding?.btnAttachFile?.setOnClickListener(this)

        //Privacy policy text whose underlined part opens the privacy policy link
        feedbackBinding?.txtPrivacyPolicy?.text = ViewControll.makeUnderlineClickable(
            resources.getText(R.string.privacy_text)
        ) {
            activityContext?.let { it1 ->
                ViewControll.openBrowserLink(
                    it1,
                    Constants.PRIVACY_POLICY_LINK
                )
            }
        }
        // Without LinkMovementMethod the clickable span would not receive taps; the transparent
        // highlight hides the colored flash when the link is pressed.
        feedbackBinding?.txtPrivacyPolicy?.movementMethod = LinkMovementMethod.getInstance()
        feedbackBinding?.txtPrivacyPolicy?.highlightColor = Color.TRANSPARENT
    }

    //This method will append selected file to the view show the text file name
    fun addImageFile(selectedFiles: MutableList<File>) {
        // Rebuilds the label from the whole list, not just the new files: with a.jpg already held
        // and b.png passed in, the text becomes a.jpg and b.png, each followed by a newline.
        var fileName:String = ""
        selectedAttachmentFiles?.addAll(selectedFiles)
        selectedAttachmentFiles?.forEach {
            fileName += it.name + "\n"
        }
        feedbackBinding?.txtUploadFile?.text = fileName
    }

    //This method validate the data
    private fun checkValidation(): Boolean {
        // Checks run in order and stop at the first failure, so only one message is shown: an
        // empty or malformed email is reported before the message is looked at.
        return when {
            (feedbackBinding?.txtEmail?.text?.isEmpty() == true || !Patterns.EMAIL_ADDRESS.matcher(
                feedbackBinding?.txtEmail?.text!!
            ).matches()) -> {
                ViewControll.showMessage(
                    activityContext!!,
                    getString(R.string.valid_email_error)
                )
                false
            }

            (feedbackBinding?.txtMessage?.text?.isEmpty() == true) -> {
                ViewControll.showMessage(
                    activityContext!!,
                    getString(R.string.enter_inquiry_msg)
                )
                false
            }
            else -> true
        }
    }

    fun getAttachedFileList(): MutableList<File>? {
        // Returns the same list object the fragment keeps appending to, so changes made through it
        // are shared.
        return selectedAttachmentFiles
    }

    override fun onClick(clickView: View?) {
        when(clickView?.id) {
            R.id.btn_submit_now -> {
                if (checkValidation()) {
                    val textToEmail = feedbackBinding?.txtEmail?.text.toString()
                    val message = feedbackBinding?.txtMessage?.text.toString()
                    // The fields are read as plain strings only after validation passes; the whole
                    // attachment list, possibly empty, goes with them.
                    SubmitFeedbackToServer.refreshCfrsTokenAPI(activityContext!!, selectedAttachmentFiles!!, textToEmail, message)
                }
            }

            R.id.btn_attach_file -> {
                //At most 3 attachments are allowed
                if (selectedAttachmentFiles?.size!! > 2) {
                    activity?.let { it1 ->
                        ViewControll.showMessage(
                            it1,
                            getString(R.string.upload_up_to_3_img)
                        )
                    }
                    return
                }
                activityContext?.let { SubmitFeedbackToServer.openGalley(it) }
            }
        }
    }
}
