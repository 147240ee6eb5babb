/*
 * Runs Google and Facebook sign-in and turns each result into a token, a provider label and a
 * UserSignUpDataModel, which it delivers through AuthCallback. For Google, the caller launches the
 * intent from googleSignIn and hands the returned Intent to handleGoogleResult. For Facebook, a
 * successful login triggers an asynchronous Graph profile request, and only its response reaches
 * the callback. Both flows share this singleton's state: the Google client set by initGoogleLogin,
 * and the callbackManager that holds the registered Facebook callback.
 */
package galdalix.nice.interactive.activity.signup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import galdalix.nice.interactive.viewmodel.signup.UserSignUpDataModel
import org.json.JSONException

object SocialMediaLoginManager {

    private const val TAG = "SocialMediaLoginManager"
    /**
     * Being lateinit, this throws UninitializedPropertyAccessException if googleSignIn or logout
     * runs before initGoogleLogin.
     */
    private lateinit var googleSignInClient: GoogleSignInClient
    /**
     * Replaced on every facebookSignIn, so only the latest attempt's manager holds the registered
     * callback.
     */
    var callbackManager: CallbackManager? = null

    // Interface to pass data to the activity
    interface AuthCallback {
        fun onSuccess(token: String, provider: String, userSingupData: UserSignUpDataModel)
        fun onFailure(error: String)
    }

    // Initialize Google Sign-In
    fun initGoogleLogin(context: Context) {
        val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(context, signInOptions)
    }

    // Initialize Facebook Login
    fun initFacebookLogin(activity: Context) {
        FacebookSdk.sdkInitialize(activity)
        callbackManager = CallbackManager.Factory.create()
    }

    // Google Sign-In Logic
    fun googleSignIn(launcher: ActivityResultLauncher<Intent>) {
        val signInIntent = googleSignInClient.signInIntent
        launcher.launch(signInIntent)
    }

    // Facebook Sign-In Logic
    fun facebookSignIn(activity: Activity, callback: AuthCallback) {
        // Revokes any current token's permissions before the new login. The revoke runs
        // asynchronously and is not awaited.
        logoutFromFacebook()
        callbackManager = CallbackManager.Factory.create()
        // Requesting email here is what lets the profile request read the email field later.
        LoginManager.getInstance().logInWithReadPermissions(activity, listOf("email", "public_profile"))
        LoginManager.getInstance().authType = "reauthorize"
        callbackManager?.let { manager ->
            LoginManager.getInstance().registerCallback(manager, object : FacebookCallback<LoginResult> {
                override fun onCancel() {
                    callback.onFailure("Facebook login canceled")
                }

                override fun onError(error: FacebookException) {
                    callback.onFailure(error.localizedMessage ?: "Facebook login failed")
                }

                override fun onSuccess(result: LoginResult) {
                    val accessToken = result.accessToken
                    if (accessToken != null) {
                        getUserProfileFacebook(accessToken, callback)
                    } else {
                        callback.onFailure("Failed to retrieve Facebook access token")
                    }
                }
            })
        }
    }

    // Fetch Facebook User Profile
    private fun getUserProfileFacebook(currentAccessToken: AccessToken, callback: AuthCallback) {
        // This lambda runs when executeAsync below completes, with the fields requested at the
        // parameters step.
        val request = GraphRequest.newMeRequest(currentAccessToken) { userData, response ->
            try {
                // Each missing field becomes an empty string instead of failing.
                val userId = if (userData!!.has("id")) userData.getString("id") else ""
                val fName = if (userData.has("first_name")) userData.getString("first_name") else ""
                val lName = if (userData.has("last_name")) userData.getString("last_name") else ""
                val email = if (userData.has("email")) userData.getString("email") else ""
                // For example, first_name "Ana" with no last_name gives "Ana " with a trailing
                // space.
                val full_name = "$fName $lName"

                // Creating a UserSignUpDataModel object
                val userSignUpDataModel = UserSignUpDataModel().apply {
                    username = full_name // Direct assignment using Kotlin property
                    // email is a non-null String here, so let always assigns it, even when it is
                    // empty.
                    email?.let { useremail = it }   // Direct assignment using Kotlin property
                    social_id = userId // Direct assignment using Kotlin property
                }


                // This provider label tells the receiver which flow produced the token.
                val loginMedium = "facebook"

                // Returning the success response
                callback.onSuccess(currentAccessToken.token, loginMedium, userSignUpDataModel)
            } catch (e: JSONException) {
                // On a JSON error the exception is only printed, and neither onSuccess nor
                // onFailure is called.
                e.printStackTrace()
            }
        }

        // Setting up the request parameters
        val parameters = Bundle()
        // Limits the Graph response to exactly the four fields read above.
        parameters.putString("fields", "first_name,last_name,email,id")
        request.parameters = parameters
        request.executeAsync()
    }

    // Handle Google Sign-In Result
    fun handleGoogleResult(data: Intent?, callback: AuthCallback) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled, and the catch
            // below turns that into onFailure.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            val account = task.getResult(ApiException::class.java)
            if (account != null) {
                val fullName = account.displayName ?: ""
                val email = account.email ?: ""
                val userId = account.id ?: ""
                val loginMedium = "google"
                // Creating a UserSignUpDataModel object
                val userSignUpDataModel = UserSignUpDataModel().apply {
                    username = fullName
                    useremail = email
                    social_id = userId
                }
                // A missing ID token is passed on as an empty string.
                val token = account.idToken ?: ""
                // Returning the success response
                callback.onSuccess(token, loginMedium, userSignUpDataModel )
            }
        } catch (e: ApiException) {
            callback.onFailure(e.localizedMessage ?: "Google Sign-In failed")
        }
    }

    // Facebook Logout
    private fun logoutFromFacebook() {
        // With no current token there is nothing to revoke, so the request is skipped.
        if (AccessToken.getCurrentAccessToken() == null) {
            return
        }
        // A DELETE on /me/permissions/ revokes the app's granted permissions for this user.
        val delPermRequest = GraphRequest(
            AccessToken.getCurrentAccessToken(),
            "/me/permissions/",
            null,
            HttpMethod.DELETE,
            GraphRequest.Callback {
                val error = it.error
                if (error != null) {
                    Log.e(TAG, error.toString())
                } else {
                    // The local token is cleared and LoginManager logged out only after the revoke
                    // succeeds; on error the token stays and the error is just logged.
                    AccessToken.setCurrentAccessToken(null)
                    LoginManager.getInstance().logOut()
                }
            }
        )
        Log.d(TAG, "Executing revoke permissions with graph path" + delPermRequest.graphPath)
        delPermRequest.executeAsync()
    }

    // Logout from all social media
    fun logout() {
        // Google Logout
        googleSignInClient.signOut()

        // Facebook Logout
        logoutFromFacebook()

    }

}
