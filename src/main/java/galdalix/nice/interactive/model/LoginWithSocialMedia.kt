/*
 * Runs Facebook and Google social login from a dashboard activity, turning each provider's profile
 * into a SaveLoginData record that PrefManager persists. All state lives in the companion object
 * and is shared across calls, so initializeGoogleSignIn must run before onGoogleSignInClicked,
 * facebookInitialization before onFacebookClicked, and signInTextview must be assigned before
 * either login succeeds. On the Facebook path, onFacebookClicked's success callback calls
 * getUserProfileFacebook, whose Graph request builds the record, revokes the app's permissions and
 * saves it. On the Google path, onGoogleSignInClicked launches the sign-in intent through the
 * activity's launcher, and handleSignInResultGoogle builds the record from the returned task,
 * signs out, and saves once sign-out completes.
 */
package galdalix.nice.interactive.model

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.widget.TextView

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

import galdalix.nice.interactive.R
import galdalix.nice.interactive.activity.home.GaldalixDashBoardActivity
import galdalix.nice.interactive.utils.Constants
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.utils.ViewControll

import org.json.JSONException

class LoginWithSocialMedia {
    companion object {

        lateinit var callbackManager: CallbackManager
        /**
         * Stays null until initializeGoogleSignIn runs, and both onGoogleSignInClicked and
         * signOutFromGoogle dereference it with !!, so calling either one first throws.
         */
        private var googleSignInClient: GoogleSignInClient? = null

        /**
         * Shared between handleSignInResultGoogle and the sign-out completion listener, which
         * saves whatever this holds at the moment the listener fires.
         */
        private var saveLoginData: SaveLoginData? = null
        private var loginButton: LoginButton? = null
        /**
         * Both success paths write to this lateinit view, so reaching either one before it is
         * assigned throws UninitializedPropertyAccessException.
         */
        lateinit var signInTextview: TextView

        val RC_SIGN_IN = 100
        private const val TAG = "LoginWithSocialMedia"


        //Google
        fun initializeGoogleSignIn(activity: Activity) {
            // Requesting email is what makes account.email available later in
            // handleSignInResultGoogle.
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build()
            googleSignInClient = GoogleSignIn.getClient(activity, gso)
        }

        // Facebook functions

        fun facebookInitialization(activity: Activity) {
            FacebookSdk.sdkInitialize(activity)
            FacebookSdk.InitializeCallback {
            }
            // This throws ClassCastException unless the activity is a GaldalixDashBoardActivity. It
            // must run before onFacebookClicked, which reads callbackManager.
            callbackManager =
                (activity as GaldalixDashBoardActivity).callbackManager
        }

        fun onFacebookClicked(activity: Activity) {
            // Requesting the email permission is what lets the Graph request in
            // getUserProfileFacebook return the email field.
            LoginManager.getInstance().logInWithReadPermissions(
                activity,
                listOf("email", "public_profile")
            )
            // A new LoginButton is created on each click only to attach this callback to
            // callbackManager, which comes from the activity, so these callbacks fire only when
            // results pass through that manager.
            loginButton = LoginButton(activity)
            loginButton!!.setLoginBehavior(LoginBehavior.WEB_ONLY)

            loginButton!!.registerCallback(
                callbackManager,
                object : FacebookCallback<LoginResult> {
                    override fun onSuccess(loginResult: LoginResult?) {
                        Log.d(TAG, "Success Login")
                        // The token is null when loginResult is null, and it is passed on
                        // unchanged.
                        getUserProfileFacebook(activity, loginResult?.accessToken)
                    }

                    override fun onCancel() {
                        ViewControll.showMessage(activity, "Login Cancelled")
                    }

                    override fun onError(exception: FacebookException) {
                        ViewControll.showMessage(activity, exception.message.toString())
                    }
                }
            )
        }

        fun onGoogleSignInClicked(activity: Activity) {
            Constants.IS_FROM = Constants.LOGIN
            // The cast requires a GaldalixDashBoardActivity, and the sign-in result goes to
            // whatever callback that activity registered for startForResult.
            val startForResult = (activity as GaldalixDashBoardActivity).startForResult
            val signInIntent = googleSignInClient!!.signInIntent
            startForResult.launch(signInIntent)
        }

        private fun getUserProfileFacebook(activity: Activity, currentAccessToken: AccessToken?) {
            val request = GraphRequest.newMeRequest(
                currentAccessToken
            ) { `object`, response ->
                try {
                    // Each missing key falls back to "", so first_name "Ana" with no last_name
                    // gives the name "Ana " with a trailing space.
                    val id = `object`!!.let { if (it.has("id")) it.getString("id") else "" }
                    val first_name = `object`.let { if (it.has("first_name")) it.getString("first_name") else "" }
                    val last_name = `object`.let { if (it.has("last_name")) it.getString("last_name") else "" }
                    val email = `object`.let { if (it.has("email")) it.getString("email") else ""}
                    val name = "$first_name $last_name"
                    val image_url =
                        "https://graph.facebook.com/$id/picture?type=large&redirect=true&width=600&height=600"
                    // The revoke runs asynchronously, and the profile values have already been
                    // copied into locals, so it does not affect the record built below.
                    logoutFromFacebook()
                    saveLoginData = SaveLoginData()
                    saveLoginData?.userName = name
                    saveLoginData?.email = email
                    saveLoginData?.socialId = id
                    saveLoginData?.profileUrl = image_url
                    // These three fields are not among the requested Graph fields, so they are
                    // blanked.
                    saveLoginData?.DOB = ""
                    saveLoginData?.gender = ""
                    saveLoginData?.profileChangedURL = ""
                    saveLoginData?.socialType = Constants.FACEBOOK

                    if (activity != null) {
                        ViewControll.showMessage(activity, "Facebook login successfully")
                    }
                    signInTextview.text =activity.getString(R.string.sign_in)
                    // The Facebook record is saved right here in the Graph callback, whereas the
                    // Google record is saved only after sign-out completes.
                    PrefManager.saveLoginUser(saveLoginData)
                } catch (ex: JSONException) {
                    ex.printStackTrace()
                }

            }
            val parameters = Bundle()
            // Limits the Graph response to these four keys, which are the only ones the callback
            // reads.
            parameters.putString("fields", "first_name,last_name,email,id")
            request.parameters = parameters
            request.executeAsync()
        }

        /****************************************** Google Sign in or out ************************************************************/

        fun handleSignInResultGoogle(
            activity: Activity,
            completedTask: Task<GoogleSignInAccount>
        ) {
            try {
                // getResult throws ApiException when sign-in failed or was cancelled; the catch
                // below only logs it, so nothing is saved.
                val account = completedTask.getResult(ApiException::class.java)
                account?.let {
                    // Null account fields are stored as "" rather than null.
                    val personName = if(it.displayName != null) it.displayName else ""
                    val personPhoto = if(it.photoUrl != null) it.photoUrl.toString() else ""
                    val email =  if(it.email != null) it.email else ""
                    val id = if(it.id != null) it.id else ""
                    saveLoginData = SaveLoginData()
                    saveLoginData?.userName = personName
                    saveLoginData?.email = email
                    saveLoginData?.socialId = id
                    saveLoginData?.profileUrl = personPhoto
                    saveLoginData?.DOB = ""
                    saveLoginData?.gender = ""
                    saveLoginData?.profileChangedURL = ""
                    saveLoginData?.socialType = Constants.GOOGLE
                    ViewControll.showMessage(activity, activity.getString(R.string.google_sign_in_success))
                    signInTextview.text = activity.getString(R.string.logout)
                    // The record is persisted only inside signOutFromGoogle's completion listener,
                    // so saving depends on that listener firing.
                    signOutFromGoogle()
                }
            } catch (e: ApiException) {
                Log.d(TAG, "msg:= " + e.message)
                e.printStackTrace()
            }
        }

        private fun logoutFromFacebook() {
            // With no current token there is nothing to revoke, so the SDK state is left as it is.
            if (AccessToken.getCurrentAccessToken() == null) {
                return  // already logged out
            }
            // The DELETE on /me/permissions/ revokes the app's grants. Only on success are the
            // local token and LoginManager session cleared; on error the token stays and the error
            // is just logged.
            val delPermRequest = GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/me/permissions/",
                null,
                HttpMethod.DELETE,
                GraphRequest.Callback {
                    val error = it.error
                    if(error != null){
                        Log.e(TAG, error.toString())
                    }
                    else {
                        AccessToken.setCurrentAccessToken(null)
                        LoginManager.getInstance().logOut()
                    }
                }
            )
            Log.d(TAG, "Executing revoke permissions with graph path" + delPermRequest.graphPath)
            delPermRequest.executeAsync()
        }

        private fun signOutFromGoogle() {
            googleSignInClient!!.signOut()
                    .addOnCompleteListener {
                    // addOnCompleteListener fires whether signOut succeeded or failed, so
                    // saveLoginData is saved in either case.
                    PrefManager.saveLoginUser(saveLoginData)
            }
        }
        
    }
}
