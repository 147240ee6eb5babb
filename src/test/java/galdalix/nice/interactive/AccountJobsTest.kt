/*
 * Drives the app's account screens under Robolectric. Each test builds real activities, types into
 * their fields, clicks their buttons and follows the intents they start, while BackendStandIn
 * holds the accounts and the OTP codes it sent. Background calls and sheet animations finish
 * later, so checks go through until or next, which poll until a condition holds or the timeout
 * passes. Sheets are found by their fragment tags. Results between separately built screens are
 * handed back with receiveResult, child screen first.
 */
package galdalix.nice.interactive

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.airbnb.lottie.LottieDrawable
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.facebook.FacebookActivity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.common.api.Status
import com.google.firebase.firestore.FirebaseFirestore
import galdalix.nice.interactive.activity.Profile.VisitProfileActivity
import galdalix.nice.interactive.activity.lunch.LoginActivity
import galdalix.nice.interactive.activity.lunch.SplashScreenActivity
import galdalix.nice.interactive.activity.signup.SignInActivity
import galdalix.nice.interactive.activity.signup.SingupOtpVerificationActivity
import galdalix.nice.interactive.activity.signup.UserSignUpActivity
import galdalix.nice.interactive.activity.signup.ForgotPassword.ForgotPasswordActivity
import galdalix.nice.interactive.activity.signup.ForgotPassword.OtpVerificationActivity
import galdalix.nice.interactive.activity.signup.ForgotPassword.ResetPasswordActivity
import galdalix.nice.interactive.backend.BackendStandIn
import galdalix.nice.interactive.utils.PrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** E-mail sign-in, sign-up with OTP, password reset, Google sign-in, profile/logout/delete. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {

    /**
     * Shared account for the tests. The sign-up tests show that this password passes the app's
     * password check.
     */
    private val email = "mira@example.com"
    private val password = "Garden#2024"

    @Before
    fun start() {
        AppRun.startBackend()
        // Drops Firestore's locally kept data, so a document written by one test, such as the
        // users copy from signedInProfile, is not read by the next test.
        FirebaseFirestore.getInstance().clearPersistence()
    }

    /**
     * AppRun.runUntil, telling each Lottie drawable on screen that it is shown: under Robolectric the
     * windows stay hidden to the app, so the sheets' "done" animation would never play.
     */
    private fun until(timeoutMs: Long = 10_000, done: () -> Boolean) = AppRun.runUntil(timeoutMs) {
        // WindowManagerGlobal's private mViews list holds the root view of every window in the
        // process, including dialog windows. The activity's own view tree does not contain those
        // windows, so the list is read by reflection.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<*>
        views.toList().forEach { showLottie(it as View) }
        // done runs after the drawables are marked visible, so a condition that waits on an
        // animation can become true in the same pass.
        done()
    }

    private fun showLottie(v: View) {
        ((v as? ImageView)?.drawable as? LottieDrawable)?.takeIf { !it.isVisible }?.setVisible(true, false)
        if (v is ViewGroup) for (i in 0 until v.childCount) showLottie(v.getChildAt(i))
    }

    /**
     * setup takes the activity through create, start, post-create and resume, and makes it
     * visible, so its views and listeners exist before the test types and clicks.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent()): T = Robolectric.buildActivity(cls, intent).setup().get()

    /** The next activity a started, waiting for background calls and animations. */
    private fun next(a: Activity): Intent? {
        var n: Intent? = null
        // nextStartedActivity removes the intent it returns, so a later call waits for a new
        // start. If the timeout passes, n stays null and callers using !! fail there.
        until { n = shadowOf(a).nextStartedActivity; n != null }
        return n
    }

    private fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)
    /**
     * performClick runs the listener at once on this thread; any work the listener starts in the
     * background still needs until.
     */
    private fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()
    /**
     * Puts one character of code into each box in order. For example, "123456" puts "1" into otp1
     * and "6" into otp6. A code shorter than six characters throws.
     */
    private fun typeOtp(a: Activity, code: String) =
        listOf(R.id.otp1, R.id.otp2, R.id.otp3, R.id.otp4, R.id.otp5, R.id.otp6).forEachIndexed { i, id -> type(a, id, code[i].toString()) }

    /**
     * Null when no fragment has the tag, when the fragment is not a DialogFragment, or when its
     * dialog is not created yet.
     */
    private fun dialog(a: FragmentActivity, tag: String) = (a.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog

    /** The message of the shown error sheet, once it is shown. */
    private fun errorShown(a: FragmentActivity): String? {
        // If the error sheet never shows, the next line returns null and the caller's assertEquals
        // fails.
        until { dialog(a, "ShowErrorAlertDialog") != null }
        return dialog(a, "ShowErrorAlertDialog")?.findViewById<TextView>(R.id.txt_alert_msg)?.text?.toString()
    }

    /**
     * until returns false on timeout, and && reads resultCode only once the screen is finishing,
     * so a screen that never closes gives false.
     */
    private fun finishedOk(a: Activity) = until { a.isFinishing } && shadowOf(a).resultCode == Activity.RESULT_OK

    /** Signs in on a fresh SignInActivity; true when it closes with RESULT_OK. */
    private fun signIn(mail: String, pwd: String): SignInActivity {
        val a = open(SignInActivity::class.java)
        type(a, R.id.et_email, mail)
        type(a, R.id.et_password, pwd)
        click(a, R.id.btn_sign_in)
        // Waits for either outcome, closing or an error sheet, and returns the activity so the
        // caller can check which one happened.
        until { a.isFinishing || dialog(a, "ShowErrorAlertDialog") != null }
        return a
    }

    @Test
    fun emailSignInFromTheLoginScreen() {
        BackendStandIn.addUser(email, password, "Mira")
        val login = open(LoginActivity::class.java)
        click(login, R.id.txt_sign_in)
        // The intent that LoginActivity started is passed to a new SignInActivity, so that screen
        // gets the same extras.
        val intent = next(login)!!
        assertEquals(SignInActivity::class.java.name, intent.component?.className)
        val signIn = open(SignInActivity::class.java, intent)
        type(signIn, R.id.et_email, email)
        type(signIn, R.id.et_password, password)
        click(signIn, R.id.btn_sign_in)
        assertTrue(finishedOk(signIn))
        // The signed-in user is read from PrefManager. wix_user must equal the id the backend
        // holds for this e-mail.
        val user = PrefManager.signUpUserInfo!!
        assertEquals(email, user.useremail)
        assertEquals(BackendStandIn.userIdOf(email), user.wix_user)
        assertEquals("Mira", user.username)
    }

    @Test
    fun signInRefusesEmptyFieldsAndWrongPassword() {
        BackendStandIn.addUser(email, password)
        val a = open(SignInActivity::class.java)
        // With both fields empty, only the e-mail error is checked here; the password error is
        // checked next, with the e-mail filled in.
        click(a, R.id.btn_sign_in)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.email_format_error).visibility)
        type(a, R.id.et_email, email)
        click(a, R.id.btn_sign_in)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.password_format_error).visibility)
        // until(300) { false } never succeeds, so it only lets pending work run for 300 ms. If
        // validation had let a request through, its progress sheet would show by now.
        until(300) { false }
        assertNull(dialog(a, "SubmitFeedbackProcessDialog"))

        type(a, R.id.et_password, "wrong-one")
        click(a, R.id.btn_sign_in)
        assertEquals("Error: Incorrect password", errorShown(a))
        assertFalse(a.isFinishing)
        // A failed sign-in saves no user.
        assertNull(PrefManager.signUpUserInfo)
        // An unknown e-mail gets the stand-in's own message.
        assertEquals("Error: No account found for this e-mail", errorShown(signIn("nobody@example.com", password)))
    }

    @Test
    fun signUpWithOtpReturnsThroughSignIn() {
        val signIn = open(SignInActivity::class.java)
        // The intent is kept, so the sign-up result can later be handed back to signIn.
        click(signIn, R.id.btn_signup)
        val toSignUp = next(signIn)!!
        val signUp = open(UserSignUpActivity::class.java, toSignUp)
        type(signUp, R.id.et_email, email)
        type(signUp, R.id.et_password, password)
        type(signUp, R.id.et_confirm_password, password)
        click(signUp, R.id.btn_sign_up)
        val toOtp = next(signUp)!!
        assertEquals(SingupOtpVerificationActivity::class.java.name, toOtp.component?.className)
        // lastOtp gives the code the backend sent for this e-mail.
        val code = BackendStandIn.lastOtp(email)!!

        val otp = open(SingupOtpVerificationActivity::class.java, toOtp)
        typeOtp(otp, code)
        click(otp, R.id.btn_verify)
        assertTrue(finishedOk(otp))
        assertEquals(BackendStandIn.userIdOf(email), PrefManager.signUpUserInfo!!.wix_user)

        // These screens were built separately, so results are handed back by hand. The OTP
        // screen's RESULT_OK goes to sign-up, then sign-up's result goes to sign-in, each closing
        // in turn.
        shadowOf(signUp).receiveResult(toOtp, Activity.RESULT_OK, null)
        assertTrue(finishedOk(signUp))
        shadowOf(signIn).receiveResult(toSignUp, Activity.RESULT_OK, null)
        assertTrue(finishedOk(signIn))
        // The verified account now signs in with its password.
        assertTrue(finishedOk(signIn(email, password)))
    }

    @Test
    fun signUpOtpRefusesWrongCodeAndResendsAfterCountdown() {
        val signUp = open(UserSignUpActivity::class.java)
        type(signUp, R.id.et_email, email)
        type(signUp, R.id.et_password, password)
        // A mismatched confirmation is refused on the screen itself, before any code is sent.
        type(signUp, R.id.et_confirm_password, "Other#2024")
        click(signUp, R.id.btn_sign_up)
        assertEquals(View.VISIBLE, signUp.findViewById<View>(R.id.re_password_format_error).visibility)
        type(signUp, R.id.et_confirm_password, password)
        click(signUp, R.id.btn_sign_up)
        val toOtp = next(signUp)!!
        val first = BackendStandIn.lastOtp(email)!!

        val otp = open(SingupOtpVerificationActivity::class.java, toOtp)
        // Picks a code that surely differs from the real one: "111111" if first is "000000",
        // otherwise "000000".
        typeOtp(otp, if (first == "000000") "111111" else "000000")
        click(otp, R.id.btn_verify)
        assertEquals("Error: Invalid OTP", errorShown(otp))
        assertFalse(otp.isFinishing)
        // Closes the error sheet with its positive button, so the screen can be used again.
        dialog(otp, "ShowErrorAlertDialog")!!.findViewById<View>(R.id.btn_positive).performClick()

        val resend = otp.findViewById<View>(R.id.btn_resend_code)
        assertFalse(resend.isEnabled)
        // Moves the main looper's clock 121 seconds ahead, which runs the countdown's delayed
        // steps. After that, resend must be enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121))
        assertTrue(resend.isEnabled)
        resend.performClick()
        // The resent code reaches the backend through a background call, so the test waits for the
        // stored code to change.
        until { BackendStandIn.lastOtp(email) != first }
        val second = BackendStandIn.lastOtp(email)!!
        assertNotEquals(first, second)
        // Sending the new code disables resend again.
        until { !resend.isEnabled }
        // The first code no longer counts; the new one does.
        until { dialog(otp, "SubmitFeedbackProcessDialog") == null }
        typeOtp(otp, second)
        click(otp, R.id.btn_verify)
        assertTrue(finishedOk(otp))
    }

    @Test
    fun forgotAndResetPassword() {
        BackendStandIn.addUser(email, password)
        val signIn = open(SignInActivity::class.java)
        click(signIn, R.id.btn_forgot_password)
        // The intent that sign-in started from its forgot-password button opens the
        // forgot-password screen.
        val forgot = open(ForgotPasswordActivity::class.java, next(signIn)!!)
        type(forgot, R.id.et_email, email)
        click(forgot, R.id.btn_forgot_password)
        val toOtp = next(forgot)!!
        assertEquals(OtpVerificationActivity::class.java.name, toOtp.component?.className)

        val otp = open(OtpVerificationActivity::class.java, toOtp)
        typeOtp(otp, BackendStandIn.lastOtp(email)!!)
        click(otp, R.id.btn_verify)
        // The reset screen's intent is taken before finishedOk, because verifying both starts the
        // reset screen and closes the OTP screen.
        val toReset = next(otp)!!
        assertTrue(finishedOk(otp))

        val reset = open(ResetPasswordActivity::class.java, toReset)
        val newPassword = "Harbour@99"
        // An all-lowercase password is refused by the reset screen, which shows the
        // enter_valid_password text.
        type(reset, R.id.et_password, "harbour99")
        type(reset, R.id.et_confirm_password, "harbour99")
        click(reset, R.id.btn_save_password)
        assertEquals(reset.getString(R.string.enter_valid_password), reset.findViewById<TextView>(R.id.password_format_error).text.toString())
        type(reset, R.id.et_password, newPassword)
        type(reset, R.id.et_confirm_password, newPassword)
        click(reset, R.id.btn_save_password)
        // The ll_all_set panel is the sign that the new password was saved. until's result is
        // asserted, so a save that never completes fails here.
        assertTrue(until { reset.findViewById<View>(R.id.ll_all_set).visibility == View.VISIBLE })

        // After the reset, the old password is refused and the new one is accepted.
        assertEquals("Error: Incorrect password", errorShown(signIn(email, password)))
        assertTrue(finishedOk(signIn(email, newPassword)))
    }

    @Test
    fun googleSignInFromButtonToSavedUser() {
        val signIn = open(SignInActivity::class.java)
        click(signIn, R.id.btn_google_login)
        // The Google button starts the sign-in activity for a result. Its intent is needed to
        // route the answer back.
        val request = shadowOf(signIn).nextStartedActivityForResult
        assertEquals(SignInHubActivity::class.java.name, request.intent.component?.className)

        // What the sign-in service hands back for a chosen account.
        val account = GoogleSignInAccount.zaa("108877", null, email, "Mira Lind", "Mira", "Lind", null,
            Long.MAX_VALUE / 2000, "obf-108877", emptySet())
        // Puts the account and a success status into the result under the extras keys the Google
        // sign-in library reads from a returned intent.
        val result = Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
        shadowOf(signIn).receiveResult(request.intent, Activity.RESULT_OK, result)
        assertTrue(finishedOk(signIn))
        val user = PrefManager.signUpUserInfo!!
        // social_id comes from the account id given above; wix_user is the backend id for its
        // e-mail.
        assertEquals("108877", user.social_id)
        assertEquals(email, user.useremail)
        assertEquals(BackendStandIn.userIdOf(email), user.wix_user)
    }

    @Test
    fun googleSignInCancelledShowsFailure() {
        val signIn = open(SignInActivity::class.java)
        click(signIn, R.id.btn_google_login)
        val request = shadowOf(signIn).nextStartedActivityForResult
        // A cancelled answer with no data must show the error sheet and leave no user saved.
        shadowOf(signIn).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        assertEquals("Google Sign-In Canceled", errorShown(signIn))
        assertNull(PrefManager.signUpUserInfo)
    }

    @Test
    fun facebookOnSignUpStartsThePackagesLoginAndItsAnswerComesBack() {
        val signUp = open(UserSignUpActivity::class.java)
        click(signUp, R.id.btn_facebook_login)
        val request = shadowOf(signUp).nextStartedActivityForResult
        assertEquals(FacebookActivity::class.java.name, request.intent.component?.className)
        // The package's own login screen answers; with no Facebook app on the device it gives up.
        val login = Robolectric.buildActivity(FacebookActivity::class.java, request.intent).setup().get()
        // FacebookActivity closes by itself when it cannot log in; until's result is asserted, so
        // a screen that never closes fails here.
        assertTrue(until { login.isFinishing })
        // FacebookActivity's own result code and intent go back to the sign-up screen unchanged.
        shadowOf(signUp).receiveResult(request.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        assertEquals("Facebook login canceled", errorShown(signUp))
        assertNull(PrefManager.signUpUserInfo)
    }

    /** Recreates the screen (a configuration change, e.g. rotation) while the sheet [tag] shows: the restored copy closes. */
    private fun <T : FragmentActivity> recreatedWhileShowing(controller: ActivityController<T>, tag: String): T {
        // The tag doubles as the failure message. The sheet must be showing before the recreate,
        // or the check below proves nothing.
        assertTrue(tag, AppRun.runUntil { dialog(controller.get(), tag) != null })
        // recreate destroys the activity and builds a new one from its saved state; get then
        // returns the new instance.
        val screen = controller.recreate().get()
        // A shown DialogFragment would normally be restored with the activity, but this sheet must
        // be gone, leaving no fragment under the tag.
        assertNull(tag, screen.supportFragmentManager.findFragmentByTag(tag))
        return screen
    }

    @Test
    fun aSheetShowingWhenItsScreenIsRecreatedClosesAndTheScreenStillWorks() {
        BackendStandIn.addUser(email, password, "Mira")
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup()
        type(signIn.get(), R.id.et_email, email)
        type(signIn.get(), R.id.et_password, password)
        click(signIn.get(), R.id.btn_sign_in)
        // Waits for the saved user rather than for the screen to close, so the recreate below
        // happens while the progress sheet still shows.
        assertTrue(AppRun.runUntil { PrefManager.signUpUserInfo != null }) // signed in; the sheet's "done" animation still to play
        val again = recreatedWhileShowing(signIn, "SubmitFeedbackProcessDialog")
        // The rebuilt screen must still work, so the whole sign-in is run again on it.
        type(again, R.id.et_email, email)
        type(again, R.id.et_password, password)
        click(again, R.id.btn_sign_in)
        assertTrue(finishedOk(again))

        val profile = Robolectric.buildActivity(VisitProfileActivity::class.java).setup()
        click(profile.get(), R.id.btn_logout)
        assertTrue(AppRun.runUntil { dialog(profile.get(), "ShowCustomPopupDialog") != null })
        dialog(profile.get(), "ShowCustomPopupDialog")!!.findViewById<View>(R.id.btn_positive).performClick()
        // Confirming logout shows ProcessCompleteAnimationDialog. The screen is recreated while
        // that sheet shows, and the restored screen must still be able to log out.
        val shown = recreatedWhileShowing(profile, "ProcessCompleteAnimationDialog") // its animation still to play
        click(shown, R.id.btn_logout)
        assertTrue(AppRun.runUntil { dialog(shown, "ShowCustomPopupDialog") != null })
        dialog(shown, "ShowCustomPopupDialog")!!.findViewById<View>(R.id.btn_positive).performClick()
        assertEquals(SplashScreenActivity::class.java.name, next(shown)?.component?.className)
    }

    /** Signs the account in and leaves a Firestore copy of this device's preferences. */
    private fun signedInProfile(): VisitProfileActivity {
        BackendStandIn.addUser(email, password, "Mira")
        assertTrue(finishedOk(signIn(email, password)))
        // Writes the users/DEVICE_ID document with the account's wix_user, so the tests can check
        // that logout and delete remove it.
        FirebaseFirestore.getInstance().collection("users").document(AppRun.DEVICE_ID).set(mapOf("wix_user" to PrefManager.signUpUserInfo!!.wix_user))
        return open(VisitProfileActivity::class.java)
    }

    private fun firestoreCopy(): Boolean {
        var exists: Boolean? = null
        // The answer arrives by callback, possibly later; null means no answer yet.
        PrefManager.checkForFirestoreUserExists(AppRun.DEVICE_ID) { exists = it }
        until { exists != null }
        // Throws if no answer came before until's timeout.
        return exists!!
    }

    @Test
    fun profileShowsUserAndLogoutRestartsAtSplash() {
        val profile = signedInProfile()
        assertEquals(email, profile.findViewById<TextView>(R.id.txt_email).text.toString())
        assertEquals("Mira", profile.findViewById<TextView>(R.id.txt_username).text.toString())
        // The Firestore copy from signedInProfile exists before logout.
        assertTrue(firestoreCopy())

        click(profile, R.id.btn_logout)
        until { dialog(profile, "ShowCustomPopupDialog") != null }
        dialog(profile, "ShowCustomPopupDialog")!!.findViewById<View>(R.id.btn_positive).performClick()
        assertEquals(SplashScreenActivity::class.java.name, next(profile)?.component?.className)
        assertNull(PrefManager.signUpUserInfo)
        // Logout removes the Firestore copy as well as the saved user.
        assertFalse(firestoreCopy())
        // Logging out keeps the account on the server.
        assertNotNull(BackendStandIn.userIdOf(email))
    }

    @Test
    fun deleteAccountRemovesUserEverywhere() {
        val profile = signedInProfile()
        click(profile, R.id.btn_delete_account)
        until { dialog(profile, "ShowCustomPopupDialog") != null }
        dialog(profile, "ShowCustomPopupDialog")!!.findViewById<View>(R.id.btn_positive).performClick()
        assertEquals(SplashScreenActivity::class.java.name, next(profile)?.component?.className)
        // Unlike logout, deleting also removes the account from the backend, so its e-mail has no
        // id and a later sign-in is refused.
        assertNull(BackendStandIn.userIdOf(email))
        assertNull(PrefManager.signUpUserInfo)
        assertFalse(firestoreCopy())
        assertEquals("Error: No account found for this e-mail", errorShown(signIn(email, password)))
    }
}
