/*
 * Signs the device in as a guest without any user input. On creation the screen is locked to
 * portrait, the login layout is inflated and a CSRF token request starts. ViewControll returns a
 * CSRF name and hash. The hash then feeds the guest login call twice: as a form part keyed by the
 * returned name, and as a cookie header. A successful login stores the returned wix user id in
 * PrefManager and opens the dashboard. If either request fails, a message is shown and this screen
 * closes.
 */
package galdalix.nice.interactive.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.provider.Settings
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import galdalix.nice.interactive.R
import galdalix.nice.interactive.ApiUtils.APICaller
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.ApiUtils.APIManager
import galdalix.nice.interactive.activity.home.GaldalixDashBoardActivity
import galdalix.nice.interactive.databinding.ActivityLoginBinding
import galdalix.nice.interactive.interfaces.RefershTokenAPICallback
import galdalix.nice.interactive.model.RefreshCfrsTokenModel
import galdalix.nice.interactive.model.SignupUserData
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.utils.ViewControll

import java.util.HashMap

import okhttp3.RequestBody

class LoginActivity : AppCompatActivity() {

    /**
     * Set in onCreate and read later only to hide the loading view before leaving.
     */
    private var loginBinding: ActivityLoginBinding? = null
    /**
     * Kept for the async callbacks, which show their error message against it and skip the message
     * when it is null.
     */
    private var activity: Activity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val activity = this
        loginBinding = DataBindingUtil.setContentView(activity, R.layout.activity_login)
        this.activity = activity
        initView()
    }

    private fun initView() {

        // The token request starts right away, so this screen serves only as a loading step before
        // the dashboard.
        refreshCfrsTokenAPI()
    }

    private fun gotoHomeScreen() {
        /*start home activity for galdalix app*/

        val intent = Intent(activity, GaldalixDashBoardActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        loginBinding?.llLoading?.visibility = View.GONE
        // finishAffinity closes this activity and any below it in the same task, so pressing back
        // from the dashboard does not return here.
        finishAffinity()
    }

    private fun refreshCfrsTokenAPI() {
        ViewControll.refreshCfrsTokenAPI(object : RefershTokenAPICallback {
            override fun onSuccess(getModelClass: RefreshCfrsTokenModel) {

                // When the hash is null, no login call is made and nothing else happens, so the
                // loading screen stays open.
                if (getModelClass.csrfHash != null) {
                    guestUserLoginAPI(getModelClass.csrfName!!, getModelClass.csrfHash!!)

                }
            }

            override fun onFailure() {
                activity?.let {
                    ViewControll.showMessage(
                        it, "Something went wrong, Please try again!"
                    )
                }
                finish()
            }
        })
    }

    /*=================LOGIN API ==============*/
    private fun guestUserLoginAPI(csrfName: String, csrfToken: String) {

        // The ANDROID_ID from secure settings is the only value that identifies this guest device
        // to the server.
        val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        val params: MutableMap<String, RequestBody> = HashMap()
        params[APIConstant.Parameter.DEVICE_ID] =
            ViewControll.convertStringToRequestBody(androidId)!!
        // The key is whatever field name the token response supplied, not a fixed constant.
        params[csrfName] =
            ViewControll.convertStringToRequestBody(csrfToken)!!
        // The same token is sent a second time, as a cookie named fw_csrf_cookie, alongside the
        // form field.
        val header = "fw_csrf_cookie=$csrfToken"
        APIManager.guestUserLoginAPI(header, params, object : APICaller.APICallBack {

            override fun <T> onSuccess(modelclass: T?): Class<T>? {
                // The cast assumes this callback receives a SignupUserData; any other type throws
                // ClassCastException.
                val getModelClass: SignupUserData = modelclass as SignupUserData

                PrefManager.putString(
                    APIConstant.Parameter.WIX_USER_ID, getModelClass.wix_user
                )
                gotoHomeScreen()

                return null
            }

            override fun onFailure() {
                activity?.let {
                    ViewControll.showMessage(
                        it, "Something went wrong, Please try again!"
                    )
                }
                finish()
            }

        })
    }

}
