/*
 * Runs the signup code-entry screen: the user types a six-box code, it is verified through
 * SignupViewModel, and a new code can be requested by repeating the signup call with the email and
 * password from the launching intent. initView reads the intent extras, wires both buttons to
 * onClick, installs listeners that move focus between the boxes, and starts a two-minute cooldown
 * that keeps resend disabled. Verify and resend each show a progress dialog, call the view model,
 * then observe its LiveData for success or error. Error paths dismiss the dialog, show an alert,
 * drop their observers and reset view-model state. A verified code saves the signup data to
 * PrefManager and finishes with RESULT_OK.
 */
package galdalix.nice.interactive.activity.signup

import android.app.Activity
import android.os.Build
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
import galdalix.nice.interactive.databinding.ActivitySingupOtpVerificationBinding
import galdalix.nice.interactive.dailog.ShowErrorAlertDialog
import galdalix.nice.interactive.dailog.SubmitFeedbackProcessDialog
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.utils.ViewControll
import galdalix.nice.interactive.viewmodel.signup.SignupViewModel
import galdalix.nice.interactive.viewmodel.signup.SignupViewmodelFactory
import galdalix.nice.interactive.viewmodel.signup.UserSignUpDataModel
import galdalix.nice.interactive.viewmodel.uploadFaces.UiText

/**
 * Both buttons share this class as click listener, and onClick tells them apart by view id.
 */
class SingupOtpVerificationActivity : AppCompatActivity(), View.OnClickListener {

    //Same model and VM used to get Start verification code and singup call
    private lateinit var binding: ActivitySingupOtpVerificationBinding
    /**
     * Replaced by each startResendCountdown call and nulled by cancleCountDown and onDestroy, so
     * at most one timer updates the resend label.
     */
    private var countDownTimer: CountDownTimer? = null
    private lateinit var signupViewModel: SignupViewModel
    /**
     * Written to PrefManager only after a successful verification, and skipped when null.
     */
    private var userSignupData: UserSignUpDataModel? = null

    /**
     * The list order sets both the digit order of the joined code and the direction focus moves.
     */
    var otpFields: List<EditText> = emptyList()
    /**
     * 2 * 60 * 1000 = 120000 ms; with the 1000 ms interval the label counts down about once per
     * second.
     */
    private val resendCooldown: Long = 2 * 60 * 1000  // 2 minutes in milliseconds
    private val interval: Long = 1000                 // 1 second interval
    private var userEmail : String = ""
    private var userPassword : String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate the layout binding
        binding = ActivitySingupOtpVerificationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView(){
        signupViewModel = ViewModelProvider(this, SignupViewmodelFactory()).get(
            SignupViewModel::class.java)
        userEmail =  intent.extras?.getString(AppConstant.EMAIL, "").toString()
        userPassword =  intent.extras?.getString(AppConstant.PASSWORD, "").toString()
        userSignupData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.extras?.getSerializable(AppConstant.ITEM_DATA, UserSignUpDataModel::class.java)
        } else {
            intent.extras?.getSerializable(AppConstant.ITEM_DATA) as UserSignUpDataModel
        }
        binding.llBackToolbar.txtToolbarTitle.visibility = View.GONE
        binding.llBackToolbar.imgBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.btnVerify.setOnClickListener(this)
        binding.btnResendCode.setOnClickListener(this)
        setOtpFieldEditListener()
        // Starting the timer here keeps resend disabled from the moment the screen opens.
        startResendCountdown()
    }

    private fun setOtpFieldEditListener(){
        otpFields = listOf(
            binding.otp1, binding.otp2,binding.otp3, binding.otp4, binding.otp5, binding.otp6
        )
        otpFields.forEachIndexed { index, text ->
            text.addTextChangedListener(object : TextWatcher {
                // When a box reaches exactly one character, focus jumps to the next box; the sixth
                // box keeps focus.
                override fun afterTextChanged(s: Editable?) {
                    if (s?.length == 1) {
                        if (index < otpFields.size - 1) {
                            otpFields[index + 1].requestFocus()
                        }
                    }
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            // Handle backspace
            text.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                    // A delete press in an already empty box clears the previous box and focuses
                    // it, so one backspace removes the digit before the cursor.
                    if (text.text.isEmpty() && index > 0) {
                        otpFields[index - 1].text.clear()
                        otpFields[index - 1].requestFocus()
                    }
                }
                // Returning false leaves the key unconsumed, so the box still applies its normal
                // delete handling.
                false
            }
        }
    }

    /**
     * Stops at the first empty box; true only when every box has text.
     */
    private fun checkAllFieldsFilled(): Boolean {
        for (field in otpFields) {
            if (field.text.isEmpty()) {
                return false
            }
        }
        // All fields are not empty
        return true
    }

    private fun callOtpVerifyAPI(){
        // The device's ANDROID_ID is sent as the device identifier with the code.
        val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        // Texts are joined in box order, so boxes holding 2,3,4,5,6,7 give "234567".
        val otp = otpFields.joinToString("") { it.text.toString() } // Gets "234567"

        val submitFeedbackProcessDialog = SubmitFeedbackProcessDialog(
            getString(R.string.verifying_otp)
        )
        ViewControll.safeShowOnce(
                submitFeedbackProcessDialog,
        supportFragmentManager, "SubmitFeedbackProcessDialog"
        )
        // Call API to verify OTP
        signupViewModel.signupUserVerifyOTPAPI(
            deviceId, otp
        )

        //Handle Success Response
        signupViewModel.verifyEmailOTP.observe(this){ data ->
            if(data != null){
                // The completion animation plays first; its callback then stops the timer, saves
                // data, sets the result and finishes.
                submitFeedbackProcessDialog.setLottieProcessCompleteAnimation(
                    getString(R.string.singup_success)) {
                    // Dismiss the progress dialog after animation completes
                    submitFeedbackProcessDialog.dismiss()
                    cancleCountDown()
                    //Save Data in pref
                    userSignupData?.let { PrefManager.saveSignUpUserData(it) }
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }

        //Handle Error Response
        signupViewModel.errorOtpVerify.observe(this) { uiText ->
            val errorMessage = when (uiText) {
                is UiText.StringResource -> getString(uiText.resId)  // Convert resource ID to string
                is UiText.DynamicString -> uiText.value  // Use the raw string directly
            }

            // An empty message is ignored and the progress dialog stays shown.
            if (errorMessage.isNotEmpty()) {
                submitFeedbackProcessDialog.dismiss()
                val showErrorAlertDialog = ShowErrorAlertDialog(
                    ShowErrorAlertDialog.ImageSourceType.FromDrawable(R.drawable.ic_error),
                    getString(R.string.otp_verification_failed),
                    errorMessage
                )
                ViewControll.safeShowOnce(showErrorAlertDialog,
                    supportFragmentManager, "ShowErrorAlertDialog")
                //Remove observers
                signupViewModel.verifyEmailOTP.removeObservers(this)
                signupViewModel.errorOtpVerify.removeObservers(this)
                signupViewModel.resetOtpData()
            }
        }
    }

    // Start the countdown for resend button
    private fun startResendCountdown() {
        // Disabling first blocks resend clicks during cooldown; cancelling any old timer stops two
        // timers from writing the label.
        binding.btnResendCode.isEnabled = false
        // Cancel any existing timer
        countDownTimer?.cancel()

        countDownTimer = object : CountDownTimer(resendCooldown, interval) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 119500 ms remaining shows "119s".
                val secondsLeft = millisUntilFinished / 1000
                binding.btnResendCode.text =
                    "Resend code in ${secondsLeft}s"
            }
            // Once the countdown ends, resend is allowed again.
            override fun onFinish() {
                binding.btnResendCode.text = "Resend Code"
                binding.btnResendCode.isEnabled = true
            }
        }.start()
    }

    //Call signup API again to resend OTP
    private fun callResendOtpAPI(){
        // The same ANDROID_ID value is sent with the repeated signup request.
        val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

        val submitFeedbackProcessDialog = SubmitFeedbackProcessDialog(
            getString(R.string.resend_otp)
        )
        ViewControll.safeShowOnce(
            submitFeedbackProcessDialog,
            supportFragmentManager, "SubmitFeedbackProcessDialog"
        )
        // Call signup API to resend OTP
        signupViewModel.userSignUpAPI(
            deviceId, userEmail, userPassword
        )

        //Handle Success Response
        signupViewModel.userSignUpData.observe(this){ data ->
            if(data != null){
                // On success the cooldown restarts, then both signup observers are removed and the
                // signup state reset, so a later resend starts clean.
                submitFeedbackProcessDialog.setLottieProcessCompleteAnimation(
                    getString(R.string.otp_sent_to_email)
                ) {
                    // Dismiss the progress dialog after animation completes
                    submitFeedbackProcessDialog.dismiss()
                    startResendCountdown()
                    //Remove observers
                    signupViewModel.userSignUpData.removeObservers(this)
                    signupViewModel.error.removeObservers(this)
                    signupViewModel.resetSignupData()
                }
            }
        }

        //Handle Error Response
        signupViewModel.error.observe(this) { uiText ->
            val errorMessage = when (uiText) {
                is UiText.StringResource -> getString(uiText.resId)  // Convert resource ID to string
                is UiText.DynamicString -> uiText.value  // Use the raw string directly
            }

            // Mirrors the verify error path but clears the signup observers and signup state
            // instead of the OTP ones.
            if (errorMessage.isNotEmpty()) {
                submitFeedbackProcessDialog.dismiss()
                val showErrorAlertDialog = ShowErrorAlertDialog(
                    ShowErrorAlertDialog.ImageSourceType.FromDrawable(R.drawable.ic_error),
                    getString(R.string.otp_verification_failed),
                    errorMessage
                )
                ViewControll.safeShowOnce(showErrorAlertDialog,
                    supportFragmentManager, "ShowErrorAlertDialog")
                //Remove observers
                signupViewModel.userSignUpData.removeObservers(this)
                signupViewModel.error.removeObservers(this)
                signupViewModel.resetSignupData()
            }
        }
    }

    //Cancel Count down
    private fun cancleCountDown(){
        // Used only on successful verification; it stops the timer and re-enables resend just
        // before the activity finishes.
        countDownTimer?.cancel()
        countDownTimer = null
        binding.btnResendCode.isEnabled = true
    }

    override fun onDestroy() {
        // Cancelling here stops later ticks from touching the binding after the activity is
        // destroyed.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.btn_verify ->{
                // Nothing happens until all six boxes hold text.
                if(checkAllFieldsFilled()){
                    callOtpVerifyAPI()
                }
            }
            R.id.btn_resend_code ->{
                // A disabled view delivers no clicks, so this branch runs only after the countdown
                // finishes or is cancelled.
                if (binding.btnResendCode.isClickable) {
                    callResendOtpAPI()
                }
            }
        }
    }
}
