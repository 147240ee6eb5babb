/*
 * Runs the screen where a user enters a six-digit emailed code during password recovery. Six
 * single-character fields move focus forward as digits are typed and backward on delete. Verify
 * sends the joined code through SignupViewModel. On success the screen opens ResetPasswordActivity
 * with the code, returns RESULT_OK and finishes. A 120-second CountDownTimer keeps the resend
 * button disabled; resend asks forgotPasswordAPI for a new code using the email passed in, and
 * both flows register LiveData observers per call and remove them once a result or error has been
 * shown.
 */
package galdalix.nice.interactive.activity.signup.ForgotPassword

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import galdalix.nice.interactive.R
import galdalix.nice.interactive.dailog.ShowErrorAlertDialog
import galdalix.nice.interactive.dailog.SubmitFeedbackProcessDialog
import galdalix.nice.interactive.databinding.ActivityOtpVerificationBinding
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.ViewControll
import galdalix.nice.interactive.viewmodel.profile.CommonResponseModel
import galdalix.nice.interactive.viewmodel.signup.SignupViewModel
import galdalix.nice.interactive.viewmodel.signup.SignupViewmodelFactory
import galdalix.nice.interactive.viewmodel.uploadFaces.UiText

/**
 * Both the Verify and Resend buttons use this activity as their click listener, so onClick tells
 * them apart by view id.
 */
class OtpVerificationActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var binding: ActivityOtpVerificationBinding
    /**
     * Empty until setOtpFieldEditListener fills it; the list order drives both focus movement and
     * the order in which digits are joined into the code.
     */
    var otpFields = listOf<EditText>()
    private lateinit var signupViewModel: SignupViewModel
    private var userEmail: String = ""
    private var countDownTimer: CountDownTimer? = null // The CountDownTimer instance
    /**
     * 120_000 ms is two minutes; with the 1000 ms interval, onTick runs about once per second.
     */
    private val RESEND_COOLDOWN_MS: Long = 120_000
    private val COUNTDOWN_INTERVAL_MS: Long = 1000

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOtpVerificationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()

    }

    /**
     * Runs once from onCreate: the view model is created before any button can be clicked, and the
     * countdown starts right away, so resend is locked for the first two minutes on screen.
     */
    private fun initView() {
        signupViewModel = ViewModelProvider(
            this,
            SignupViewmodelFactory()
        ).get(SignupViewModel::class.java)

        val extras = getIntent()?.getExtras()
        // If the intent has no extras, the null result's toString() gives the text "null"; an
        // intent whose extras lack the key gives "".
        userEmail = extras?.getString(AppConstant.EMAIL, "").toString()

        binding.llBackToolbar.txtToolbarTitle.visibility = View.GONE

        binding.llBackToolbar.imgBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.btnVerify.setOnClickListener(this)
        binding.btnResendCode.setOnClickListener(this)

        setOtpFieldEditListener()
        startResendCountdown()
    }

    private fun setOtpFieldEditListener() {
        otpFields = listOf(
            binding.otp1,
            binding.otp2,
            binding.otp3,
            binding.otp4,
            binding.otp5,
            binding.otp6
        )

        otpFields.forEachIndexed { index, editText ->
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Typing one character moves focus to the next field; the last field (index 5)
                    // has no next field, so focus stays there.
                    if (s != null && s.length == 1 && index < otpFields.size - 1) {
                        otpFields[index + 1].requestFocus()
                    }
                }
            })

            // Delete on an already empty field clears the previous field and focuses it, e.g.
            // delete in empty otp3 clears otp2. Returning false lets the normal delete handling
            // still run.
            editText.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                    if (editText.text.isEmpty() && index > 0) {
                        otpFields[index - 1].text.clear()
                        otpFields[index - 1].requestFocus()
                    }
                }
                false
            }
        }
    }

    /**
     * Returns true only when every field holds text; Verify does nothing until this holds.
     */
    private fun checkAllFieldsFilled(): Boolean {
        for (editTextField in otpFields) {
            if (editTextField.text.isEmpty()) {
                return false // If any field is empty, return false immediately
            }
        }
        return true // If all loops complete, all fields are filled
    }

    private fun callOtpVerifyAPI() {
        val android_id =
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

        // Joins the fields in list order, e.g. fields 4,8,1,0,2,7 give "481027".
        val value = otpFields.joinToString("") { it.text.toString() }

        val processFeedBackDialog = SubmitFeedbackProcessDialog(getString(R.string.verifying_otp))
        ViewControll.safeShowOnce(
            processFeedBackDialog,
            supportFragmentManager,
            "SubmitFeedbackProcessDialog"
        )

        // The request carries the device's ANDROID_ID with the code; the result arrives through
        // verifyEmailOTP or errorOtpVerify below.
        signupViewModel.verifyEmailOTPAPI(android_id, value)
        signupViewModel.verifyEmailOTP.observe(this, { getResource: CommonResponseModel? ->
            if (getResource != null) {
                // After the completion animation, the countdown is stopped, the code is passed on
                // to ResetPasswordActivity, and this screen reports RESULT_OK to its caller before
                // finishing.
                processFeedBackDialog.setLottieProcessCompleteAnimation(getString(R.string.otp_verification_success)) {
                    processFeedBackDialog.dismiss()
                    cancleCountDown()

                    val otpVerifiactionIntent =
                        Intent(this@OtpVerificationActivity, ResetPasswordActivity::class.java)
                    otpVerifiactionIntent.putExtra(AppConstant.OTP, value)
                    startActivity(otpVerifiactionIntent)
                    overridePendingTransition(R.anim.fade_and_scale_in, R.anim.fade_and_scale_out)
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        })

        // Maps the UiText to a string; an empty message is ignored and leaves the progress dialog
        // showing.
        signupViewModel.errorOtpVerify.observe(this) { uiText: UiText ->
            val errorMessage = when (uiText) {
                is UiText.StringResource -> getString(uiText.resId)
                is UiText.DynamicString -> uiText.value
            }

            if (errorMessage.isNotEmpty()) {
                processFeedBackDialog.dismiss()
                val showErrorDialog = ShowErrorAlertDialog(
                    ShowErrorAlertDialog.ImageSourceType.FromDrawable(R.drawable.ic_error),
                    getString(R.string.otp_verification_failed),
                    errorMessage
                )
                ViewControll.safeShowOnce(
                    showErrorDialog,
                    supportFragmentManager,
                    "ShowErrorAlertDialog"
                )

                // Removing both observers means the next Verify click registers them anew through
                // callOtpVerifyAPI, and resetOtpData is called on the view model after the error
                // dialog is shown.
                signupViewModel.verifyEmailOTP.removeObservers(this)
                signupViewModel.errorOtpVerify.removeObservers(this)
                signupViewModel.resetOtpData()
            }
        }
    }

    override fun onClick(v: View?) {
        val viewId = v?.id
        // Verify runs only when all six fields are filled; otherwise the click is ignored.
        if (viewId == R.id.btn_verify && checkAllFieldsFilled()) {
            callOtpVerifyAPI()
        }
        if (viewId == R.id.btn_resend_code) {
            // The button is disabled during the countdown, so this path is normally reached only
            // after onFinish.
            if (binding.btnResendCode.isClickable) {
                callResendOtpAPI()
            }
        }
    }

    /**
     * Can be called again after a resend; any running timer is cancelled first so two timers never
     * update the button at once.
     */
    private fun startResendCountdown() {

        // Disable the button until the countdown finishes
        binding.btnResendCode.isEnabled = false

        // Cancel any previous timer if it exists
        countDownTimer?.cancel()

        countDownTimer = object : CountDownTimer(
            RESEND_COOLDOWN_MS,
            COUNTDOWN_INTERVAL_MS
        ) {
            override fun onTick(millisUntilFinished: Long) {
                // Update button text every second
                val secondsRemaining = (millisUntilFinished / 1000).toInt()
                binding.btnResendCode.text = "Resend code in ${secondsRemaining}s"
            }

            override fun onFinish() {
                // Enable button and restore text when time is up
                binding.btnResendCode.text = "Resend Code"
                binding.btnResendCode.isEnabled = true
            }
        }.start()
    }

    /**
     * Asks for a new code with the stored userEmail, and shows progress and error dialogs the same
     * way as verification.
     */
    private fun callResendOtpAPI() {
        val android_id =
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

        val processFeedBackDialog = SubmitFeedbackProcessDialog(getString(R.string.resend_otp))
        ViewControll.safeShowOnce(
            processFeedBackDialog,
            supportFragmentManager,
            "SubmitFeedbackProcessDialog"
        )

        signupViewModel.forgotPasswordAPI(android_id, userEmail)
        signupViewModel.forgotPasswordData.observe(this, { getResource: CommonResponseModel? ->
            if (getResource != null) {

                // Uses the server's message for the completion text, then restarts the two-minute
                // lock before removing the observers.
                processFeedBackDialog.setLottieProcessCompleteAnimation(getResource.message) {
                    processFeedBackDialog.dismiss()
                    startResendCountdown()

                    signupViewModel.forgotPasswordData.removeObservers(this)
                    signupViewModel.error.removeObservers(this)
                    signupViewModel.resetForgotPasswordData()
                }
            }
        })

        // Failures here reuse the OTP-failure title and, like a success, remove both observers and
        // call resetForgotPasswordData.
        signupViewModel.error.observe(this) { uiText: UiText ->
            val errorMessage = when (uiText) {
                is UiText.StringResource -> getString(uiText.resId)
                is UiText.DynamicString -> uiText.value
            }

            if (errorMessage.isNotEmpty()) {
                processFeedBackDialog.dismiss()
                val showErrorDialog = ShowErrorAlertDialog(
                    ShowErrorAlertDialog.ImageSourceType.FromDrawable(R.drawable.ic_error),
                    getString(R.string.otp_verification_failed),
                    errorMessage
                )
                ViewControll.safeShowOnce(
                    showErrorDialog,
                    supportFragmentManager,
                    "ShowErrorAlertDialog"
                )

                signupViewModel.forgotPasswordData.removeObservers(this)
                signupViewModel.error.removeObservers(this)
                signupViewModel.resetForgotPasswordData()
            }
        }
    }

    /**
     * Called only on successful verification: stops the timer and re-enables resend, since this
     * screen is about to finish.
     */
    private fun cancleCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
        binding.btnResendCode.isEnabled = true
    }

    override fun onDestroy() {
        // Stops the timer so its callbacks no longer update the binding once the activity is
        // destroyed.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }
}
