/*
 * Lets the user enter the app either by tapping the guest button or by coming back from the
 * sign-in screen with an OK result; both routes send the same guest login request keyed by the
 * device's Android ID. guestUserLogin locks the button, shows the loader and passes the ID to the
 * view model. The loginUserData observer saves the returned user and asks for category data. The
 * allcategoriesModel observer then opens the dashboard, so both observers must be registered in
 * onCreate before any login can start.
 */
package galdalix.nice.interactive.activity.lunch

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.R
import galdalix.nice.interactive.activity.home.GaldalixDashBoardActivity
import galdalix.nice.interactive.activity.signup.SignInActivity
import galdalix.nice.interactive.app.MyAPP
import galdalix.nice.interactive.databinding.ActivityLoginBinding
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.utils.ViewControll
import galdalix.nice.interactive.viewmodel.home.aitool.AIToolsDataViewModel
import okhttp3.RequestBody

class LoginActivity : AppCompatActivity() {

    /**
     * Created lazily on first access, which happens in initView, through an
     * AndroidViewModelFactory built on the application instance.
     */
    private val aiToolsViewModel: AIToolsDataViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(application as MyAPP)
        )[AIToolsDataViewModel::class.java]
    }

    private lateinit var loginBinding: ActivityLoginBinding

    // A successful return from the sign-in screen continues with the guest login flow
    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                guestUserLogin()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loginBinding = DataBindingUtil.setContentView(this, R.layout.activity_login)

        initView()
    }

    private fun initView() {

        aiToolsViewModel.loginUserData.observe(this) {
            // The !! makes a null emission throw; the user is saved before categories are
            // requested, so the data is stored before the dashboard opens.
            PrefManager.saveLoginUserData(it!!)
            aiToolsViewModel.fetchAllCategoryData()
        }

        aiToolsViewModel.allcategoriesModel.observe(this) {
            // Any emission opens the dashboard whatever its content, so the category response, not
            // the login response, is what ends this screen.
            gotoHomeScreen()
        }

        loginBinding.btnContinueAsGuest.setOnClickListener {
            guestUserLogin()
        }

        loginBinding.txtSignIn.setOnClickListener {
            val intent = Intent(this, SignInActivity::class.java)
            activityLauncher.launch(intent)
            overridePendingTransition(
                R.anim.fade_and_scale_in, R.anim.fade_and_scale_out
            )
        }
    }

    private fun guestUserLogin() {
        loginBinding.btnContinueAsGuest.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.transparent_white_40))
        // Disabling the button keeps repeated taps from sending more login requests; the loader
        // shown next is hidden only in gotoHomeScreen.
        loginBinding.btnContinueAsGuest.isEnabled = false
        loginBinding.llLoading.visibility = View.VISIBLE

        val deviceId =
            Settings.Secure.getString(contentResolver, "android_id")
        val param: HashMap<String, RequestBody> = HashMap()
        // The ID is wrapped as a RequestBody under the DEVICE_ID key, the only field sent for a
        // guest login.
        param[APIConstant.Parameter.DEVICE_ID] = ViewControll.convertStringToRequestBody(deviceId!!)!!
        aiToolsViewModel.guestUserLogin(param)
    }

    private fun gotoHomeScreen() {
        var iMainActivity = Intent(this, GaldalixDashBoardActivity::class.java)
        startActivity(iMainActivity)
        loginBinding.llLoading.visibility = View.GONE
        overridePendingTransition(
            R.anim.fade_and_scale_in, R.anim.fade_and_scale_out
        )
        // finishAffinity closes this activity and the ones below it in the task, so pressing back
        // on the dashboard does not lead back to login.
        finishAffinity()
    }
}
