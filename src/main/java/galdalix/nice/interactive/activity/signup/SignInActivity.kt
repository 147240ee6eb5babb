/*
 * Runs the sign-in screen: a user logs in with email and password, or through the Google and
 * Facebook handlers of SocialMediaLoginManager, and the screen closes with RESULT_OK once the
 * backend returns user data. Both paths end in the same place. A progress dialog is shown, a
 * SignupViewModel call starts, and observers on its userSignUpData and error LiveData decide the
 * outcome. On data, the user is saved through PrefManager, a completion animation plays, and the
 * activity finishes. On a non-empty error, errorHandleDialog swaps the progress dialog for an
 * error dialog and clears the observers and view-model data so the next attempt starts clean.
 */
package galdalix.nice.interactive.activity.signup

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import galdalix.nice.interactive.R
import galdalix.nice.interactive.activity.signup.ForgotPassword.ForgotPasswordActivity
import galdalix.nice.interactive.dailog.ProcessCompleteAnimationDialog
import galdalix.nice.interactive.dailog.ShowErrorAlertDialog
import galdalix.nice.interactive.dailog.SubmitFeedbackProcessDialog
import galdalix.nice.interactive.databinding.ActivitySignInBinding
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.utils.ViewControll
import galdalix.nice.interactive.viewmodel.signup.SignupViewModel
import galdalix.nice.interactive.viewmodel.signup.SignupViewmodelFactory
import galdalix.nice.interactive.viewmodel.signup.UserSignUpDataModel
import galdalix.nice.interactive.viewmodel.uploadFaces.UiText

/**
 * One onClick serves every button registered in setOnClickListener and dispatches by view id.
 */
class SignInActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Both lateinit fields are set in onCreate and initView, before any listener that reads them
     * can fire.
     */
    private lateinit var binding: ActivitySignInBinding
    private lateinit var signupViewModel: SignupViewModel

    /**
     * Sign-up and forgot-password both use this launcher. Only an OK result from them closes this
     * screen too, so the caller sees a finished login; a cancel leaves the user here.
     */
    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // Forward OK result to previous activity
                setResult(RESULT_OK)
                finish()
            }
        }

    /**
     * Shared by the Google and Facebook paths, so both social logins reach the backend the same
     * way.
     */
    private val authCallback = object : SocialMediaLoginManager.AuthCallback {

        override fun onSuccess(
            token: String,
            provider: String,
            userSingupData: UserSignUpDataModel
        ) {
            val message = "$provider Login Successfully!"
            // The provider session is closed on success and on failure alike. Only the data
            // already copied into userSingupData is carried forward.
            SocialMediaLoginManager.logout()
            // callSocialLoginAPI shows dialogs and calls LiveData.observe, which must run on the
            // main thread, so the call is posted there.
            runOnUiThread {
                callSocialLoginAPI(userSingupData, message)

            }
        }

        override fun onFailure(error: String) {
            SocialMediaLoginManager.logout()
            showLoginFailedDialog(error)
        }
    }

    // Google Sign-In launcher
    private val googleSignInLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Any non-OK result, including the user backing out, is reported as a failure with
                // a fixed message, so an error dialog appears.
                SocialMediaLoginManager.handleGoogleResult(result.data, authCallback)
            } else {
                authCallback.onFailure("Google Sign-In Canceled")
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated before initView, because initView and the listeners it sets up
        // read its views.
        binding = ActivitySignInBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        // ViewModelProvider scopes the view model to this activity, so it outlives configuration
        // changes.
        signupViewModel =
            ViewModelProvider(this, SignupViewmodelFactory())[SignupViewModel::class.java]
        binding.llBackToolbar.txtToolbarTitle.visibility = View.GONE

        // Both providers are initialised before any button listener is attached.
        SocialMediaLoginManager.initGoogleLogin(this)
        SocialMediaLoginManager.initFacebookLogin(this)

        binding.llBackToolbar.imgBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        setOnClickListener()
    }

    private fun setOnClickListener() {
        setEditextTextChangeListener()
        setPasswordHideShow(binding.etPassword)
        binding.btnSignIn.setOnClickListener(this)
        binding.btnSignup.setOnClickListener(this)
        binding.btnGoogleLogin.setOnClickListener(this)
        binding.btnForgotPassword.setOnClickListener(this)
    }


    /**
     * The && short-circuits. With an empty email and an empty password, only the email error is
     * shown, because isValidPassword never runs.
     */
    private fun checkFieldVerification(): Boolean {
        val email = binding.etEmail.text.toString().trim()
        val password = binding.etPassword.text.toString().trim()

        return isValidEmail(email) && isValidPassword(password)
    }

    private fun setEditextTextChangeListener() {
        // Typing in a field hides that field's error at once, so an error stays visible only until
        // the next edit.
        binding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.emailFormatError.visibility = View.GONE
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.passwordFormatError.visibility = View.GONE
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }

    /**
     * Only emptiness is tested. Callers trim first, so a password of three spaces counts as empty.
     */
    fun isValidPassword(password: String): Boolean {
        if (password.isEmpty()) {
            binding.passwordFormatError.visibility = View.VISIBLE
            binding.passwordFormatError.text = getString(R.string.password_cannot_be_empty)
            return false
        }
        return true
    }


    /**
     * No format check is made: any non-empty string after trimming passes.
     */
    fun isValidEmail(email: String): Boolean {
        if (email.isEmpty()) {
            binding.emailFormatError.visibility = View.VISIBLE
            binding.emailFormatError.text = getString(R.string.enter_valid_email)
            return false
        }
        return true
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun setPasswordHideShow(etPassword: TextInputEditText) {
        // The touch listener captures and flips this local, so each field set up here keeps its
        // own toggle state.
        var isPasswordVisible = false

        // Drawables
        val eyeVisible =
            ContextCompat.getDrawable(this, R.drawable.resize_eye_visible_icon)
        val eyeInvisible =
            ContextCompat.getDrawable(this, R.drawable.resize_eye_invisible_icon)
        val lockIcon =
            ContextCompat.getDrawable(this, R.drawable.resize_password_icon)

        // The eye icon must sit in the end slot, because the touch listener reads
        // compoundDrawables[2], the right drawable, to find it.
        binding.etPassword.setCompoundDrawablesWithIntrinsicBounds(
            lockIcon,   // left
            null,
            eyeInvisible, // right icon
            null
        )
        etPassword.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // With no end icon, the touch is not consumed and the field handles it normally.
                val drawableEnd = etPassword.compoundDrawables[2] ?: return@setOnTouchListener false

                // A tap counts as hitting the end icon when its x lands within one icon width of
                // the field's right edge. For example, with a field 1000 wide and an icon 48 wide,
                // x must be at least 952.
                if (event.x >= (etPassword.width - drawableEnd.bounds.width())) {
                    isPasswordVisible = !isPasswordVisible

                    if (isPasswordVisible) {
                        // VISIBLE_PASSWORD shows the text in plain form; PASSWORD masks it again.
                        etPassword.inputType = InputType.TYPE_CLASS_TEXT or
                                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD

                    } else {
                        etPassword.inputType = InputType.TYPE_CLASS_TEXT or
                                InputType.TYPE_TEXT_VARIATION_PASSWORD
                    }
                    etPassword.setCompoundDrawablesWithIntrinsicBounds(
                        lockIcon,
                        null,
                        if (isPasswordVisible) eyeVisible else eyeInvisible,
                        null
                    )
                    // The cursor is moved back to the end after the input type changes, so typing
                    // continues where it left off.
                    etPassword.setSelection(etPassword.text?.length ?: 0)
                    // Returning true consumes the tap on the icon, so it doesn't also act as a
                    // normal tap on the field.
                    true
                } else false
            } else false
        }
    }


    private fun callSignInAPI() {
        // ANDROID_ID is sent with the request as the device identifier; the social path does the
        // same.
        val deviceID: String = Settings.Secure.getString(
            contentResolver,
            Settings.Secure.ANDROID_ID
        )
        val useremail = binding.etEmail.text.toString().trim()
        // The password is trimmed like the email, so leading and trailing spaces are never sent.
        val userpassword = binding.etPassword.text.toString().trim()

        val processingMessage = getString(R.string.processing_signin_please_wait)
        val processDialog = SubmitFeedbackProcessDialog(processingMessage)
        // The tag is the dialog's class name, the same tag the social path uses for its progress
        // dialog.
        ViewControll.safeShowOnce(
            processDialog,
            supportFragmentManager,
            SubmitFeedbackProcessDialog::class.java.simpleName
        )
        signupViewModel.userSignInAPI(deviceID, useremail, userpassword)
        // Only a non-null value counts as success. It is saved before the animation, and RESULT_OK
        // is set only when the animation's callback runs.
        signupViewModel.userSignUpData.observe(this) { data ->
            data?.let {
                PrefManager.saveSignUpUserData(it)
                processDialog.setLottieProcessCompleteAnimation(
                    getString(R.string.singin_success)
                ) {
                    processDialog.dismiss()
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
        // The error observer gets the same progress dialog, so a failure can dismiss it.
        errorHandleDialog(processDialog)
    }

    private fun errorHandleDialog(processDialog: SubmitFeedbackProcessDialog) {
        val error: LiveData<UiText> = signupViewModel.error
        // Both UiText forms are turned into a plain string: a dynamic value as is, a resource
        // through getString.
        error.observe(this) { uiText ->
            val message = when (uiText) {
                is UiText.DynamicString -> uiText.value
                is UiText.StringResource -> getString(uiText.resId)
            }
            // An empty message is ignored, leaving the progress dialog up.
            if (message.isNotEmpty()) {
                processDialog.dismiss()

                val failedPurchase =
                    ShowErrorAlertDialog(
                        imageSource = ShowErrorAlertDialog.ImageSourceType.FromDrawable(R.drawable.ic_error),
                        title = getString(R.string.signin_failed),
                        message = message
                    )
                ViewControll.safeShowOnce(
                    failedPurchase,
                    supportFragmentManager,
                    ShowErrorAlertDialog::class.java.simpleName
                )
                // LiveData hands its latest value to each new observer. Both observers are dropped
                // and resetSignupData is called here, before another attempt registers fresh ones.
                signupViewModel.userSignUpData.removeObservers(this)
                signupViewModel.error.removeObservers(this)
                signupViewModel.resetSignupData()
            }
        }
    }


    private fun callSocialLoginAPI(
        userSignUpData: UserSignUpDataModel,
        message: String
    ) {
        val deviceID: String = Settings.Secure.getString(
            contentResolver,
            Settings.Secure.ANDROID_ID
        )
        // The email, social id and name all come from the provider's data rather than the text
        // fields.
        val useremail = userSignUpData.useremail
        val socialId = userSignUpData.social_id
        val userName = userSignUpData.username

        val processingMessage = getString(R.string.processing_signin_please_wait)
        val processDialog = SubmitFeedbackProcessDialog(processingMessage)
        ViewControll.safeShowOnce(
            processDialog,
            supportFragmentManager,
            SubmitFeedbackProcessDialog::class.java.simpleName
        )
        signupViewModel.userSocialSignInInAPI(deviceID, useremail, socialId, userName)
        signupViewModel.userSignUpData.observe(this) { data ->
            data?.let {
                PrefManager.saveSignUpUserData(it)
                // The provider-specific message built in authCallback, such as "Google Login
                // Successfully!", is used as the completion text.
                processDialog.setLottieProcessCompleteAnimation(
                    message
                ) {
                    processDialog.dismiss()
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
        errorHandleDialog(processDialog)
    }

    private fun showLoginSuccessDialog(message: String) {
        val processCompleteAnimationDialog = ProcessCompleteAnimationDialog(
            message = message,
        ) { dialog ->
            dialog.dismiss()
            finish()
        }
        ViewControll.safeShowOnce(
            processCompleteAnimationDialog,
            supportFragmentManager,
            ProcessCompleteAnimationDialog::class.java.simpleName
        )
    }

    /**
     * Shows provider failures. Their title is login_failed, while backend errors in
     * errorHandleDialog use signin_failed.
     */
    private fun showLoginFailedDialog(errorMsg: String) {
        val failedPurchase =
            ShowErrorAlertDialog(
                imageSource = ShowErrorAlertDialog.ImageSourceType.FromDrawable(R.drawable.ic_error),
                title = getString(R.string.login_failed),
                message = errorMsg
            )
        ViewControll.safeShowOnce(
            failedPurchase,
            supportFragmentManager,
            ShowErrorAlertDialog::class.java.simpleName
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded to the Facebook callback manager. The safe call makes this a no-op
        // when the manager has none.
        SocialMediaLoginManager.callbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The checks are independent ifs, but view ids are distinct, so at most one branch runs per
     * click.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.btn_sign_in) {
            // The API is called only when both fields pass validation; otherwise the inline errors
            // are left showing.
            if (checkFieldVerification()) {
                callSignInAPI()
            }
        }
        if (v?.id == R.id.btn_signup) {
            val intent = Intent(this, UserSignUpActivity::class.java)
            activityLauncher.launch(intent)
            // The transition is set right after launch so that it applies to the screen just
            // started.
            overridePendingTransition(
                R.anim.fade_and_scale_in,
                R.anim.fade_and_scale_out
            )
        }
        if (v?.id == R.id.btn_forgot_password) {
            val intent = Intent(this, ForgotPasswordActivity::class.java)
            activityLauncher.launch(intent)
            overridePendingTransition(
                R.anim.fade_and_scale_in,
                R.anim.fade_and_scale_out
            )
        }
        if (v?.id == R.id.btn_google_login) {
            // The result comes back through googleSignInLauncher, which passes it to authCallback.
            SocialMediaLoginManager.googleSignIn(googleSignInLauncher)
        }
        if (v?.id == R.id.btn_facebook_login) {
            SocialMediaLoginManager.facebookSignIn(this, authCallback)
        }
    }
}
