/*
 * Collects either the e-mail form or a social sign-in result and runs the matching SignupViewModel
 * request inside a progress sheet. It then waits for whichever of the view model's userSignUpData
 * or error streams answers first. Both streams are observed only for the span of one request: the
 * first real answer removes both observers and resets the view model, so an old value cannot act
 * on the next request. Google results come back through googleSignInLauncher and Facebook through
 * authCallback directly, and both paths end in callSignUpAPI.
 */
package galdalix.nice.interactive.activity.signup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Patterns
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import galdalix.nice.interactive.R
import galdalix.nice.interactive.dailog.ShowErrorAlertDialog
import galdalix.nice.interactive.dailog.SubmitFeedbackProcessDialog
import galdalix.nice.interactive.databinding.ActivityUserSignUpBinding
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.utils.ViewControll
import galdalix.nice.interactive.viewmodel.signup.SignupViewModel
import galdalix.nice.interactive.viewmodel.signup.SignupViewmodelFactory
import galdalix.nice.interactive.viewmodel.signup.UserSignUpDataModel
import galdalix.nice.interactive.viewmodel.uploadFaces.UiText

/**
 * E-mail sign-up: checks the fields, sends USER_SIGNUP and opens the OTP screen for the code the
 * backend mailed; a verified code (or a Google or Facebook sign-in) closes this screen with RESULT_OK.
 */
class UserSignUpActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var binding: ActivityUserSignUpBinding
    private lateinit var signupViewModel: SignupViewModel

    /**
     * The OTP screen answers here; only RESULT_OK is passed on, so backing out of the OTP screen
     * leaves the user on this form.
     */
    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                setResult(RESULT_OK)
                finish()
            }
        }

    private val authCallback = object : SocialMediaLoginManager.AuthCallback {
        override fun onSuccess(token: String, provider: String, userSingupData: UserSignUpDataModel) {
            // The manager's session is logged out on both outcomes, so the next sign-in tap starts
            // from scratch.
            SocialMediaLoginManager.logout()
            // Runs on the main thread whatever thread the manager calls back on, since the
            // progress sheet and the LiveData observers must be set up there.
            runOnUiThread {
                // A non-null message makes callSignUpAPI treat the answer as a finished social
                // sign-in instead of an e-mail sign-up that needs an OTP.
                callSignUpAPI(getString(R.string.google_sign_in_success)) {
                    signupViewModel.userSocialSignInInAPI(
                        deviceId(), userSingupData.useremail, userSingupData.social_id, userSingupData.username
                    )
                }
            }
        }

        override fun onFailure(error: String) {
            SocialMediaLoginManager.logout()
            showSignUpFailedDialog(error)
        }
    }

    private val googleSignInLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                SocialMediaLoginManager.handleGoogleResult(result.data, authCallback)
            } else {
                // A cancelled Google sheet is reported as a failure, so the user sees the sign-up
                // failed dialog.
                authCallback.onFailure("Google Sign-In Canceled")
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserSignUpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Scoped to this activity, so the view model and its streams survive a rotation.
        signupViewModel = ViewModelProvider(this, SignupViewmodelFactory())[SignupViewModel::class.java]
        binding.llBackToolbar.txtToolbarTitle.visibility = View.GONE
        binding.llBackToolbar.imgBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        SocialMediaLoginManager.initGoogleLogin(this)
        SocialMediaLoginManager.initFacebookLogin(this)
        binding.btnSignUp.setOnClickListener(this)
        binding.btnSignin.setOnClickListener(this)
        binding.btnGoogleLogin.setOnClickListener(this)
        binding.btnFacebookLogin.setOnClickListener(this)
    }

    /**
     * Results that arrive through this older path go to the manager's callbackManager, which the
     * Facebook flow started from this activity uses; while it is null nothing is forwarded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        SocialMediaLoginManager.callbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * ANDROID_ID, sent with both the e-mail sign-up and the social sign-in request.
     */
    private fun deviceId(): String = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

    /**
     * An e-mail of the usual form, a password that is not empty, and the same password twice.
     */
    private fun checkFieldVerification(): Boolean {
        val email = binding.etEmail.text.toString().trim()
        val password = binding.etPassword.text.toString().trim()
        val confirmPassword = binding.etConfirmPassword.text.toString().trim()
        // All three errors are hidden first and the checks stop at the first failure; e.g. a bad
        // e-mail with mismatched passwords shows only the e-mail error.
        binding.emailFormatError.visibility = View.GONE
        binding.passwordFormatError.visibility = View.GONE
        binding.rePasswordFormatError.visibility = View.GONE
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            binding.emailFormatError.visibility = View.VISIBLE
            binding.emailFormatError.text = getString(R.string.enter_valid_email)
            return false
        }
        if (password.isEmpty()) {
            binding.passwordFormatError.visibility = View.VISIBLE
            binding.passwordFormatError.text = getString(R.string.password_cannot_be_empty)
            return false
        }
        // Compared after trimming, so "abc " and "abc" count as the same password.
        if (password != confirmPassword) {
            binding.rePasswordFormatError.visibility = View.VISIBLE
            binding.rePasswordFormatError.text = getString(R.string.passowrd_not_match)
            return false
        }
        return true
    }

    /**
     * Shows the progress sheet, runs request, and handles the one stream both sign-up and social
     * sign-in answer on: an e-mail sign-up goes on to the OTP screen, a social one is done.
     */
    private fun callSignUpAPI(socialMessage: String?, request: () -> Unit) {
        val processDialog = SubmitFeedbackProcessDialog(getString(R.string.processing_signin_please_wait))
        ViewControll.safeShowOnce(processDialog, supportFragmentManager, SubmitFeedbackProcessDialog::class.java.simpleName)
        // The request is sent before the observers attach; LiveData hands a new observer its
        // current value, so an answer that came in between is still seen.
        request()
        signupViewModel.userSignUpData.observe(this) { data ->
            data?.let {
                // Both observers are removed and the data reset before anything else, so the
                // answer is handled once and the next request registers fresh observers that do
                // not see this value.
                signupViewModel.userSignUpData.removeObservers(this)
                signupViewModel.error.removeObservers(this)
                signupViewModel.resetSignupData()
                if (socialMessage != null) {
                    // Only the social path saves the user here; the e-mail path instead passes the
                    // response to the OTP screen as ITEM_DATA.
                    PrefManager.saveSignUpUserData(it)
                    // The sheet is dismissed and the screen finishes with RESULT_OK only when the
                    // completion animation has ended.
                    processDialog.setLottieProcessCompleteAnimation(socialMessage) {
                        processDialog.dismiss()
                        setResult(RESULT_OK)
                        finish()
                    }
                } else {
                    processDialog.dismiss()
                    val intent = Intent(this, SingupOtpVerificationActivity::class.java)
                    // E-mail and password are read from the fields again at answer time and handed
                    // to the OTP screen along with the response.
                    intent.putExtra(AppConstant.EMAIL, binding.etEmail.text.toString().trim())
                    intent.putExtra(AppConstant.PASSWORD, binding.etPassword.text.toString().trim())
                    intent.putExtra(AppConstant.ITEM_DATA, it)
                    activityLauncher.launch(intent)
                }
            }
        }
        signupViewModel.error.observe(this) { uiText ->
            val message = when (uiText) {
                is UiText.DynamicString -> uiText.value
                is UiText.StringResource -> getString(uiText.resId)
            }
            // An empty message is ignored and both observers stay, so only a non-empty error ends
            // the wait.
            if (message.isNotEmpty()) {
                processDialog.dismiss()
                showSignUpFailedDialog(message)
                signupViewModel.userSignUpData.removeObservers(this)
                signupViewModel.error.removeObservers(this)
                signupViewModel.resetSignupData()
            }
        }
    }

    private fun showSignUpFailedDialog(message: String) {
        val dialog = ShowErrorAlertDialog(
            imageSource = ShowErrorAlertDialog.ImageSourceType.FromDrawable(R.drawable.ic_error),
            title = getString(R.string.signup_failed),
            message = message
        )
        ViewControll.safeShowOnce(dialog, supportFragmentManager, ShowErrorAlertDialog::class.java.simpleName)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Sends the request only when every field passes; otherwise the field errors stay on
            // screen and nothing is sent.
            R.id.btn_sign_up -> if (checkFieldVerification()) {
                callSignUpAPI(null) {
                    signupViewModel.userSignUpAPI(
                        deviceId(), binding.etEmail.text.toString().trim(), binding.etPassword.text.toString().trim()
                    )
                }
            }
            // Closes this screen without RESULT_OK, returning to the screen that opened it.
            R.id.btn_signin -> finish()
            R.id.btn_google_login -> SocialMediaLoginManager.googleSignIn(googleSignInLauncher)
            R.id.btn_facebook_login -> SocialMediaLoginManager.facebookSignIn(this, authCallback)
        }
    }
}
