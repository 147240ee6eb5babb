/*
 * Collects an email address, checks its format on the device, and asks SignupViewModel to start a
 * password reset for that email together with the device's ANDROID_ID. A click on the button runs
 * isValidEmail, and only a valid address reaches callForgotPasswordAPI. That method shows a
 * progress dialog and observes two LiveData streams, the success data and the error. The handler
 * that acts removes both observers and calls resetForgotPasswordData. On success the screen opens
 * OtpVerificationActivity with the email and finishes itself when that screen returns RESULT_OK.
 */
package galdalix.nice.interactive.activity.signup.ForgotPassword

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import galdalix.nice.interactive.R
import galdalix.nice.interactive.dailog.ShowErrorAlertDialog
import galdalix.nice.interactive.dailog.SubmitFeedbackProcessDialog
import galdalix.nice.interactive.databinding.ActivityForgotPasswordBinding
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.ViewControll
import galdalix.nice.interactive.viewmodel.signup.SignupViewModel
import galdalix.nice.interactive.viewmodel.signup.SignupViewmodelFactory
import galdalix.nice.interactive.viewmodel.uploadFaces.UiText

class ForgotPasswordActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var binding: ActivityForgotPasswordBinding
    private lateinit var signupViewModel: SignupViewModel

    /**
     * This is registered as a field initializer because registerForActivityResult must be called
     * before the activity reaches STARTED. Any result other than RESULT_OK, such as the user
     * backing out, leaves this screen open.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForgotPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
    }

    private fun initView() {

        // The factory builds a SignupViewModel scoped to this activity, so it survives
        // configuration changes.
        signupViewModel = ViewModelProvider(
            this,
            SignupViewmodelFactory()
        ).get(SignupViewModel::class.java)

        binding.llBackToolbar.txtToolbarTitle.visibility = View.GONE
        binding.llBackToolbar.imgBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.btnForgotPassword.setOnClickListener(this)

        binding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Any edit hides the format error at once, so a stale message never stays next to
                // corrected text.
                binding.emailFormatError.visibility = View.GONE
            }
            override fun afterTextChanged(s: Editable?) {}
        })

    }

    private fun callForgotPasswordAPI(){
        // ANDROID_ID is read fresh on each call and sent as the device identifier.
        var deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        var email = binding.etEmail.text.toString().trim()

        val submitFeedbackProgressDialog = SubmitFeedbackProcessDialog(getString(R.string.verifying_email))
        ViewControll.safeShowOnce(submitFeedbackProgressDialog, supportFragmentManager, "SubmitFeedbackProcessDialog")

        signupViewModel.forgotPasswordAPI(deviceId,email)
        val forgotPasswordData = signupViewModel.forgotPasswordData
        // Each call adds a new observer pair, which is why both handlers remove the observers
        // again. Null values are ignored because only the non-null branch does anything.
        forgotPasswordData.observe(this) { forgotPasswordModel ->
            when {
                forgotPasswordModel != null -> {
                    val message = forgotPasswordModel.message
                    // Navigation waits for the completion animation's callback, so the progress
                    // dialog is dismissed before OtpVerificationActivity is launched.
                    submitFeedbackProgressDialog.setLottieProcessCompleteAnimation(message){
                        submitFeedbackProgressDialog.dismiss()
                        val intent = Intent(
                            this@ForgotPasswordActivity,
                            OtpVerificationActivity::class.java
                        )
                        intent.putExtra(AppConstant.EMAIL, email)
                        activityLauncher.launch(intent)
                        overridePendingTransition(R.anim.fade_and_scale_in, R.anim.fade_and_scale_out)
                        // Stop observing once the response has been handled
                        forgotPasswordData.removeObservers(this)
                        signupViewModel.error.removeObservers(this)
                        signupViewModel.resetForgotPasswordData()
                    }
                }
            }
        }

        val error = signupViewModel.error
        error.observe(this) {
            // UiText resolves either to a string resource or to text taken as it is.
            val errorMessage = when (it) {
                is UiText.StringResource -> getString(it.resId)
                is UiText.DynamicString -> it.value
            }
            // An empty message does nothing, so the progress dialog stays up and both observers
            // stay attached.
            if (errorMessage.isNotEmpty()) {
                submitFeedbackProgressDialog.dismiss()
                val errorAlertDialog = ShowErrorAlertDialog(
                    ShowErrorAlertDialog.ImageSourceType.FromDrawable(R.drawable.ic_error),
                    getString(R.string.otp_verification_failed),
                    errorMessage
                )
                ViewControll.safeShowOnce(errorAlertDialog, supportFragmentManager, "ShowErrorAlertDialog")
                // Stop observing once the error has been handled
                forgotPasswordData.removeObservers(this)
                signupViewModel.error.removeObservers(this)
                signupViewModel.resetForgotPasswordData()
            }
        }
    }

    fun isValidEmail(): Boolean {
        val emailText = binding.etEmail.text.toString().trim()
        val emailPattern = "^[A-Za-z0-9+_.-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$".toRegex()
        return when {
            // A blank field and a malformed address both show the same error text.
            emailText.isEmpty() ||
                    !emailText.matches(emailPattern) -> {
                binding.emailFormatError.visibility = View.VISIBLE
                binding.emailFormatError.text = getString(R.string.enter_valid_email)
                false
            } else -> {
                true
            }
        }
    }

    override fun onClick(v: View?) {
        // Only the forgot-password button is handled here. Any other id, or a null view, falls
        // through with no effect.
        when(v?.id){
            R.id.btn_forgot_password -> {
                if (isValidEmail()) {
                    callForgotPasswordAPI()
                }
            }
        }
    }

}
