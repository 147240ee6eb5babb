/*
 * Lets the user set a new password using an OTP taken from the launching intent. The two password
 * fields are checked locally first. Device ID, trimmed password and OTP then go to
 * SignupViewModel, and the form is replaced by a success panel once a non-null result arrives.
 * Field errors appear under each input and hide again on the next keystroke. Both fields get a
 * tappable eye icon that toggles masking. While the form panel is visible, back asks the user to
 * confirm leaving.
 */
package galdalix.nice.interactive.activity.signup.ForgotPassword

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import galdalix.nice.interactive.R
import galdalix.nice.interactive.dailog.ShowCustomPopupDialog
import galdalix.nice.interactive.dailog.ShowErrorAlertDialog
import galdalix.nice.interactive.dailog.SubmitFeedbackProcessDialog
import galdalix.nice.interactive.databinding.ActivityResetPasswordBinding
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.ViewControll.Companion.safeShowOnce
import galdalix.nice.interactive.viewmodel.signup.SignupViewModel
import galdalix.nice.interactive.viewmodel.signup.SignupViewmodelFactory
import galdalix.nice.interactive.viewmodel.uploadFaces.UiText

class ResetPasswordActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var binding: ActivityResetPasswordBinding
    /**
     * Filled once in initView from the launch extras and sent unchanged with every reset request.
     */
    private var OTP: String = ""
    private lateinit var signupViewModel: SignupViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityResetPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        signupViewModel = ViewModelProvider(this, SignupViewmodelFactory())[SignupViewModel::class.java]
        // Uses an empty default when the extras exist but carry no OTP key.
        OTP = intent?.extras?.getString(AppConstant.OTP, "").toString()

        binding.llBackToolbar.txtToolbarTitle.visibility = View.GONE

        setEditextTextChangeListener()
        // Each call builds its own touch listener and visibility flag, so the two fields toggle
        // independently.
        setPasswordHideShow(binding.etPassword)
        setPasswordHideShow(binding.etConfirmPassword)

        binding.llBackToolbar.imgBack.setOnClickListener {
            onBackPressed()
        }
        binding.btnSavePassword.setOnClickListener(this)
        binding.btnSignIn.setOnClickListener(this)
    }

    /**
     * Shows a loading dialog, sends the request and then observes the result and error streams.
     * The same dialog instance is either finished with the success animation or dismissed when an
     * error arrives.
     */
    private fun callResetPasswordAPI() {
        // ANDROID_ID is sent as the device identifier with the new password and OTP.
        val deviceId: String =
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        val password = binding.etPassword.text.toString().trim()
        val loadingDialog = SubmitFeedbackProcessDialog(resources.getString(R.string.reset_password))
        loadingDialog.safeShowOnce(supportFragmentManager, "SubmitFeedbackProcessDialog")
        signupViewModel.resetPasswordAPI(deviceId, password,OTP)
        signupViewModel.resetPasswordData.observe(this) {
            // Null values are ignored, so only a real response swaps the panels.
            if (it != null) {
                // The panel swap runs in the animation's completion callback, so the success panel
                // appears only after the dialog finishes.
                loadingDialog.setLottieProcessCompleteAnimation(resources.getString(R.string.reset_password_success)){
                    loadingDialog.dismiss()
                    binding.llResetPassword.visibility=View.GONE
                    binding.llAllSet.visibility=View.VISIBLE
                }
            }
        }
        signupViewModel.error.observe(this) {
            val message = when (it) {
                is UiText.StringResource -> getString(it.resId) // Use context to resolve string
                is UiText.DynamicString -> it.value
            }
            // An empty message is ignored, so the loading dialog keeps showing.
            if (message.isNotEmpty()) {
                loadingDialog.dismiss()
                val imageSource = ShowErrorAlertDialog.ImageSourceType.FromDrawable(R.drawable.ic_error)
                val customDialog = ShowErrorAlertDialog(imageSource, getString(R.string.otp_verification_failed),message)
                customDialog.safeShowOnce(supportFragmentManager,"ShowErrorAlertDialog")
                // LiveData hands its last value to any new observer, so both observers are dropped
                // and the view model reset is called before a later save tap registers them again.
                signupViewModel.resetPasswordData.removeObservers(this)
                signupViewModel.error.removeObservers(this)
                signupViewModel.resetUpdatePasswordData()
            }
        }
    }

    fun isValidConfirmPassword(confirmPassword: String, password: String): Boolean {
        if (confirmPassword.isEmpty() || confirmPassword != password) {
            binding.rePasswordFormatError.visibility = View.VISIBLE
            binding.rePasswordFormatError.text = getString(R.string.passowrd_not_match)
            return false
        }
        return true
    }

    /**
     * The regex needs at least one lowercase letter, one uppercase letter, one digit and one of
     * @$!%*?&. It allows only those characters and needs 8 or more of them. For example,
     * "Abcdef1!" passes, "Abcdefg1" fails for lack of a special character, and "Abc def1!" fails
     * because of the space.
     */
    fun isValidPassword(password: String): Boolean {
        // Define the regex pattern
        val passwordRegex = "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[@\$!%*?&])[A-Za-z\\d@\$!%*?&]{8,}$"

        return if (password.isEmpty()) {
            binding.passwordFormatError.visibility = View.VISIBLE
            binding.passwordFormatError.text = getString(R.string.password_cannot_be_empty)
            false
        } else if (password.length < 8) {
            binding.passwordFormatError.visibility = View.VISIBLE
            binding.passwordFormatError.text =
                getString(R.string.password_must_be_at_least_characters, 8.toString())
            false
        } else if (!password.matches(passwordRegex.toRegex())) {
            binding.passwordFormatError.visibility = View.VISIBLE
            binding.passwordFormatError.text = getString(R.string.enter_valid_password)
            false
        } else {
            true
        }
    }

    private fun checkFieldVerification() :Boolean{
        // Trimmed here and in callResetPasswordAPI, so leading or trailing spaces are neither
        // validated nor sent.
        val password = binding.etPassword.text.toString().trim()
        val confirmPassword = binding.etConfirmPassword.text.toString().trim()
        // && short-circuits, so the mismatch error is evaluated and shown only after the password
        // itself passes.
        return isValidPassword(password) && isValidConfirmPassword(confirmPassword, password)
    }

    private fun setEditextTextChangeListener() {
        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit clears the shown error; it comes back only on the next save tap.
                binding.passwordFormatError.visibility = View.GONE
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding.etConfirmPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.rePasswordFormatError.visibility = View.GONE
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setPasswordHideShow(etPassword: TextInputEditText) {
        val eyeVisbleIcon: Drawable? = ContextCompat.getDrawable(this, R.drawable.resize_eye_visible_icon)
        val eyeInvisbleIcon: Drawable? = ContextCompat.getDrawable(this, R.drawable.resize_eye_invisible_icon)
        val passwordIcon: Drawable? = ContextCompat.getDrawable(this, R.drawable.resize_password_icon)
        // Captured by the listener below, so each field keeps its own masked or visible state
        // between taps.
        var isVisible = false
        etPassword.setCompoundDrawablesWithIntrinsicBounds(passwordIcon, null, eyeInvisbleIcon, null)
        etPassword.setOnTouchListener { _: View?, event: MotionEvent ->
            val Right = 2
            if (event.action == MotionEvent.ACTION_UP) {
                val drawableEnd = etPassword.compoundDrawables[Right] ?: return@setOnTouchListener false
                // Toggle only when the touch lands on the trailing eye icon
                if (event.x >= etPassword.width - drawableEnd.bounds.width()) {
                    isVisible = !isVisible
                    etPassword.inputType =
                        if(isVisible){InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD}
                        else {InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD}
                    etPassword.setCompoundDrawablesWithIntrinsicBounds(
                        passwordIcon, null, if (isVisible) eyeVisbleIcon else eyeInvisbleIcon, null
                    )
                    // Moves the cursor back to the end of the text after the input type switch.
                    etPassword.setSelection(etPassword.text?.length?:0)
                    // Consuming this ACTION_UP keeps the field from also handling the icon tap as
                    // a normal text tap. Every other touch returns false so normal editing still
                    // works.
                    return@setOnTouchListener true
                }
            }
            false
        }
    }

    /**
     * The cancel button, labelled exit, finishes the activity and drops the unsaved password. The
     * ok button, labelled stay, has no handler passed here.
     */
    private fun showBackPressDialog() {
        val imageSource = ShowCustomPopupDialog.ImageSourceType.FromDrawable(R.drawable.ic_login_signup)
        val showCustomPopUpDialog = ShowCustomPopupDialog(
            imageSource = imageSource,
            title = getString(R.string.reset_warning),
            message = getString(R.string.reset_back_msg),
            cancelButtonText = getString(R.string.exit),
            okButtonText = getString(R.string.stay),
            onCancelClick = {
                finish()
            }
        )
        showCustomPopUpDialog.safeShowOnce(
            supportFragmentManager,"ShowCustomPopupDialog"
        )
    }

    override fun onClick(v: View?) {
        val id = v?.id
        // Validation runs first, and the request is sent only when both fields pass.
        if (id == R.id.btn_save_password) {
            if (checkFieldVerification()) {
                callResetPasswordAPI()
            }
        }
        if (id == R.id.btn_sign_in) {
            // Hands back navigation to the dispatcher. The sign-in button sits in the success
            // panel, where the form is already hidden.
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onBackPressed() {
        // The form panel becomes GONE after a successful reset, so the confirm dialog guards only
        // an unfinished reset.
        if (binding.llResetPassword.visibility == View.VISIBLE){
            showBackPressDialog()
        }else {
            super.onBackPressed()
        }
    }
}
