/*
 * Shows the signed-in user's stored email and name and offers logout and account deletion, each
 * behind a confirmation dialog. Logout changes only local state: it deletes the user record stored
 * for this device's ANDROID_ID through PrefManager, plays a completion animation and restarts the
 * app. Deletion also sends the device id to SignupViewModel and shows a progress dialog. It then
 * waits on two LiveData streams, one for the result and one for errors, and whichever arrives
 * decides whether the app restarts or an error dialog appears.
 */
package galdalix.nice.interactive.activity.Profile

import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import galdalix.nice.interactive.R
import galdalix.nice.interactive.dailog.ProcessCompleteAnimationDialog
import galdalix.nice.interactive.dailog.ShowCustomPopupDialog
import galdalix.nice.interactive.dailog.ShowErrorAlertDialog
import galdalix.nice.interactive.dailog.SubmitFeedbackProcessDialog
import galdalix.nice.interactive.databinding.ActivityVisitProfileBinding
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.utils.ViewControll
import galdalix.nice.interactive.viewmodel.profile.LanguageHelper
import galdalix.nice.interactive.viewmodel.signup.SignupViewModel
import galdalix.nice.interactive.viewmodel.signup.SignupViewmodelFactory
import galdalix.nice.interactive.viewmodel.uploadFaces.UiText

class VisitProfileActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var binding: ActivityVisitProfileBinding

    /**
     * Created in initView, before the buttons get their listeners, so every click handler can rely
     * on it.
     */
    private lateinit var signupViewModel: SignupViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVisitProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        signupViewModel = ViewModelProvider(this, SignupViewmodelFactory()).get(
            SignupViewModel::class.java
        )

        binding.llBackToolbar.txtToolbarTitle.setText(getString(R.string.profile))
        binding.llBackToolbar.imgBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        val preferenceSignupData = PrefManager.getSignUpUserInfo()
        if (preferenceSignupData != null) {
            binding.txtEmail.setText(preferenceSignupData.useremail)
            binding.txtUsername.setText(preferenceSignupData.username)
        }
        // Both buttons share this activity as their listener; onClick tells them apart by view id.
        binding.btnLogout.setOnClickListener(this@VisitProfileActivity)
        binding.btnDeleteAccount.setOnClickListener(this@VisitProfileActivity)
    }


    private fun logOutUser() {

        // Pro users get a different warning text, chosen from the IS_PRO_PLAN_ACTIVATE flag at the
        // moment the dialog opens.
        val labelText =
            if (PrefManager.getBoolean(AppConstant.IS_PRO_PLAN_ACTIVATE)) getString(R.string.pro_logout_msg) else getString(
                R.string.logout_msg
            )

        // Cancel does nothing. On OK, the stored user for this device id is deleted before the
        // success dialog appears, and the app restarts only after its animation ends.
        val dialog = ShowCustomPopupDialog(
            imageSource = ShowCustomPopupDialog.ImageSourceType.FromDrawable(R.drawable.ic_user_profile),
            title = getString(R.string.confirm_logout),
            message = labelText,
            okButtonText = getString(R.string.logout),
            cancelButtonText = getString(R.string.not_now),
            onOkClick = {
                PrefManager.deleteFirestoreUser(
                    Settings.Secure.getString(
                        contentResolver,
                        Settings.Secure.ANDROID_ID
                    )
                )

                val successDialog = ProcessCompleteAnimationDialog(
                    message = getString(R.string.logout_success),
                    onAnimationEnd = { dialogFragment ->
                        dialogFragment.dismiss()
                        LanguageHelper.restartApp(this)
                    }
                )
                                    ViewControll.safeShowOnce(successDialog, supportFragmentManager, "ProcessCompleteAnimationDialog")
                            }
        )
                    ViewControll.safeShowOnce(dialog, supportFragmentManager, "ShowCustomPopupDialog")
    }


    private fun deleteUserAccount() {

        val labelText =
            if (PrefManager.getBoolean(AppConstant.IS_PRO_PLAN_ACTIVATE)) getString(R.string.pro_delete_msg) else getString(
                R.string.delete_msg
            )

        val dialog = ShowCustomPopupDialog(
            imageSource = ShowCustomPopupDialog.ImageSourceType.FromDrawable(R.drawable.ic_user_profile),
            title = getString(R.string.confirm_deletion),
            message = labelText,
            okButtonText = getString(R.string.delete_account),
            cancelButtonText = getString(R.string.not_now),
            onOkClick = {
                callDeleteAccountAPI()
            }
        )
                    ViewControll.safeShowOnce(dialog, supportFragmentManager, "ShowCustomPopupDialog")
    }

    /**
     * Each call registers fresh observers. The error path removes them and resets the view-model
     * data, so a retry neither stacks observers nor replays an old result.
     */
    private fun callDeleteAccountAPI() {
        // ANDROID_ID identifies both the account to delete through the view model and the local
        // user record to remove.
        val deviceId =  Settings.Secure.getString(
            contentResolver,
            Settings.Secure.ANDROID_ID
        )
        // This single dialog is shared by both observers: success swaps its content for a
        // completion animation, and an error dismisses it.
        val progressDialog = SubmitFeedbackProcessDialog(getString(R.string.processing_delete_account))

                    ViewControll.safeShowOnce(progressDialog, supportFragmentManager, "SubmitFeedbackProcessDialog")

        // The request starts before the observers attach; LiveData hands its latest value to a
        // newly attached observer, so a fast reply is still seen.
        signupViewModel.userDeleteAccount(deviceId)
        signupViewModel.deleteUserAccountData.observe(this@VisitProfileActivity) { deleteAccountData ->
            if(deleteAccountData!=null){
                // Any non-null result counts as success; local data is removed, and the app
                // restarts once the animation ends.
                PrefManager.deleteFirestoreUser(
                    Settings.Secure.getString(
                        contentResolver,
                        Settings.Secure.ANDROID_ID
                    )
                )
                progressDialog.setLottieProcessCompleteAnimation(getString(R.string.delete_account_success)){
                    progressDialog.dismiss()
                    LanguageHelper.restartApp(this@VisitProfileActivity)
                }


            }
        }
        // UiText holds either a string resource or a ready-made string, and both become plain text
        // here.
        signupViewModel.error.observe(this) { errorText ->
            val errorMsg = when (errorText) {
                is UiText.StringResource -> getString(errorText.resId)
                is UiText.DynamicString -> errorText.value
            }
            // An empty message is ignored, so the progress dialog stays open.
            if (errorMsg.isNotEmpty()) {
                progressDialog.dismiss()

                val signupFailedMsgDialog = ShowErrorAlertDialog(
                            imageSource = ShowErrorAlertDialog.ImageSourceType.FromDrawable(R.drawable.ic_error),
                            title = getString(R.string.signup_failed),
                            message = errorMsg
                        )
                                            ViewControll.safeShowOnce(signupFailedMsgDialog, supportFragmentManager, "ShowErrorAlertDialog")

                signupViewModel.deleteUserAccountData.removeObservers(this@VisitProfileActivity)
                signupViewModel.error.removeObservers(this@VisitProfileActivity)
                signupViewModel.resetDeleteAccountData()
            }
        }
    }

    /**
     * A null view matches neither branch and does nothing; each id triggers at most one of the two
     * handlers.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_logout -> {
                logOutUser()
            }
        }
        when (view?.id) {
            R.id.btn_delete_account -> {
                deleteUserAccount()
            }
        }
    }

}
