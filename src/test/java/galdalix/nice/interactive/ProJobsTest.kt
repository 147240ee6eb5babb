/*
 * Drives the pro subscription flows end to end under Robolectric. Each test reaches a user state
 * through the helpers (a guest login, or an e-mail account made and signed in through
 * SignupViewModel), then opens ProSubscriptionActivity, the dashboard or the splash, clicks views
 * and checks dialogs, started intents and PrefManager flags. Subscription records are written
 * through ProPlanViewModel and read back from BackendStandIn, so putRecord only makes sense after
 * signedIn. Started activities pile up in one app-wide list, so helpers call drainStarted before a
 * test reads the next intent.
 */
package galdalix.nice.interactive

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.activity.FaceSwap.Photo.CheckForFaceSwapLimit
import galdalix.nice.interactive.activity.ProFeature.ProSubscriptionActivity
import galdalix.nice.interactive.activity.ProFeature.VerifyUserSubscriptionActivity
import galdalix.nice.interactive.activity.home.GaldalixDashBoardActivity
import galdalix.nice.interactive.activity.lunch.LoginActivity
import galdalix.nice.interactive.activity.lunch.SplashScreenActivity
import galdalix.nice.interactive.activity.signup.SignInActivity
import galdalix.nice.interactive.backend.BackendStandIn
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.viewmodel.ProPlan.ProPlanViewModel
import galdalix.nice.interactive.viewmodel.ProPlan.SubscriptionPlanDetails
import galdalix.nice.interactive.viewmodel.Settings.FCMTokenUserData
import galdalix.nice.interactive.viewmodel.signup.SignupViewModel
import galdalix.nice.interactive.viewmodel.signup.SignupViewmodelFactory
import galdalix.nice.interactive.viewmodel.uploadFaces.SavedFacesModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLog
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Date
import java.util.Locale

/** Pro subscription: plans, pay now, restore, manage, and the free limits (jobs J33, J35, §6). */
@RunWith(RobolectricTestRunner::class)
class ProJobsTest {

    /**
     * Runs before every test. The backend starts and frames are paused before any screen is built.
     */
    @Before
    fun setUp() {
        AppRun.startBackend()
        // The pro screen scrolls its rows for ever (ProAnimParentAdapter). Robolectric moves the clock on as each
        // frame is posted, so that scrolling would keep the main looper busy for ever; frames wait for the clock instead.
        ShadowChoreographer.setPaused(true)
    }

    /**
     * setup() takes the activity through create, start, resume and visible, then returns the
     * instance. A null intent leaves Robolectric to make its default launch intent for cls.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        (if (intent == null) Robolectric.buildActivity(cls) else Robolectric.buildActivity(cls, intent)).setup().get()

    private fun guest() {
        open(LoginActivity::class.java).findViewById<View>(R.id.btn_continue_as_guest).performClick()
        // The guest login counts as done once the saved login info holds a non-empty wixuser. The
        // assertion fails if that does not happen within runUntil's wait.
        assertTrue(AppRun.runUntil { PrefManager.getLoginUserInfo().wixuser.isNotEmpty() })
        // The condition never holds, so the whole 500 budget is spent and work still queued by the
        // login can finish.
        AppRun.runUntil(500) { false }
        // Drops the login screen's own navigation, so later nextStartedActivity reads see only
        // what the test triggers.
        drainStarted()
    }

    /** Forgets the activities started so far (Robolectric keeps one list for the whole app). */
    private fun drainStarted() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Each nextStartedActivity call pops one intent and returns null once the list is empty,
        // which is why the loop body is empty.
        while (app.nextStartedActivity != null) Unit
    }

    /** An e-mail account made through the app's sign-up calls, then signed in as SignInActivity signs in; its wix user. */
    private fun signedIn(email: String = "pro@example.com", password: String = "Secret#123"): String {
        // A bare AppCompatActivity only hosts the ViewModel; no screen of the app is opened.
        val host = open(AppCompatActivity::class.java)
        val signup = ViewModelProvider(host, SignupViewmodelFactory())[SignupViewModel::class.java]
        signup.userSignUpAPI(AppRun.DEVICE_ID, email, password)
        // Sign-up makes BackendStandIn hold an OTP for this e-mail. The test reads it back and
        // verifies with it, as a user typing the code would.
        assertTrue(AppRun.runUntil { BackendStandIn.lastOtp(email) != null })
        signup.signupUserVerifyOTPAPI(AppRun.DEVICE_ID, BackendStandIn.lastOtp(email)!!)
        assertTrue(AppRun.runUntil { signup.verifyEmailOTP.value != null })
        // What SignInActivity does with the e-mail and password (its Facebook set-up needs an app id this build lacks).
        val signIn = ViewModelProvider(open(AppCompatActivity::class.java), SignupViewmodelFactory())[SignupViewModel::class.java]
        // A second host gives a separate SignupViewModel, so userSignUpData below holds only the
        // sign-in answer.
        signIn.userSignInAPI(AppRun.DEVICE_ID, email, password)
        assertTrue(AppRun.runUntil { signIn.userSignUpData.value != null })
        // The test saves the answer to PrefManager itself, as the sign-in screen would, so that
        // later screens see a signed-in user.
        PrefManager.saveSignUpUserData(signIn.userSignUpData.value!!)
        drainStarted()
        // The wix_user of the saved data is returned, and callers use it to look up records in
        // BackendStandIn.
        return PrefManager.getSignUpUserInfo()!!.wix_user
    }

    /** The subscription screen once its plans are listed. */
    private fun proScreen(intent: Intent? = null): ProSubscriptionActivity {
        val activity = open(ProSubscriptionActivity::class.java, intent)
        val plans = activity.findViewById<RecyclerView>(R.id.recycler_pro_plans)
        // Plans load asynchronously. A missing adapter counts as 0, so the wait ends only once at
        // least one plan row is bound.
        assertTrue(AppRun.runUntil { (plans.adapter?.itemCount ?: 0) > 0 })
        // Lets layout and binding of the listed rows settle before tests read holders.
        AppRun.runUntil(500) { false }
        return activity
    }

    /**
     * Null while no fragment with this tag is added. A fragment of another type under the tag
     * would make the cast throw.
     */
    private fun dialog(activity: AppCompatActivity, tag: String) =
        activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    private fun awaitDialog(activity: AppCompatActivity, tag: String): DialogFragment {
        // Waits for the view as well as the fragment, because callers read its texts and buttons
        // through requireView.
        assertTrue(AppRun.runUntil { dialog(activity, tag)?.view != null })
        return dialog(activity, tag)!!
    }

    private fun DialogFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    /**
     * The pro flag kept in preferences, which these tests treat as the user's paid state.
     */
    private fun isPro() = PrefManager.getBoolean(AppConstant.IS_PRO_PLAN_ACTIVATE)

    /**
     * A purchase ending on endDate, posted by this test's code to SAVE_SUSBCRIPTION_DETAILS for the signed-in user [wix]
     * as the app posts it after a purchase (ProPlanViewModel.saveSubscriptionDetailsAPI).
     */
    private fun putRecord(wix: String, endDate: LocalDate) {
        // start_date is one month before endDate: an end 20 days from today gives a start one
        // month earlier. The wix value only shapes the purchase token; the record is stored for
        // whoever is signed in.
        ProPlanViewModel().saveSubscriptionDetailsAPI(SubscriptionPlanDetails(plan_name = "Galdalix Monthly Plan",
            product_id = APIConstant.SubscriptionProductId.MONTHLY_PLAN_ID, start_date = endDate.minusMonths(1).toString(), end_date = endDate.toString(),
            payment_status = "paid", payment_amount = "4990000", currency = "USD", purchase_token = "token-$wix", purchase_state = 0, order_id = "GPA.1234-5678"))
        // The save is asynchronous. The wait ends when BackendStandIn's END_DATE for wix equals
        // endDate's ISO text (yyyy-MM-dd, from LocalDate.toString).
        assertTrue(AppRun.runUntil { BackendStandIn.subscription(wix)?.get(APIConstant.Parameter.END_DATE) == endDate.toString() })
    }

    /** Restore on the subscription screen; returns the title of the dialog it ends with. */
    private fun restore(activity: ProSubscriptionActivity): DialogFragment {
        activity.findViewById<View>(R.id.ll_restore).performClick()
        // The same tag serves both the found and the not-found answers, so callers tell them apart
        // by title.
        return awaitDialog(activity, "ShowCustomPopupDialog")
    }

    @Test
    fun plansFromTheProfileTabShowTheSecondPlanChosenWithTheListedPrices() {
        guest()
        val dashboard = open(GaldalixDashBoardActivity::class.java)
        dashboard.findViewById<View>(R.id.ll_profile).performClick()
        // btn_subscribe lives in the profile tab's view, so the test waits until that view is
        // attached and shown.
        assertTrue(AppRun.runUntil { dashboard.findViewById<View>(R.id.btn_subscribe)?.isShown == true })
        dashboard.findViewById<View>(R.id.btn_subscribe).performClick()
        val started = shadowOf(dashboard).nextStartedActivity
        assertEquals(ProSubscriptionActivity::class.java.name, started.component?.className)

        // Opens the screen from the dashboard's own intent, so any extras the dashboard sets are
        // kept.
        val activity = proScreen(started)
        val plans = activity.findViewById<RecyclerView>(R.id.recycler_pro_plans)
        assertEquals(3, plans.adapter!!.itemCount)
        // findViewHolderForAdapterPosition returns null for rows not laid out, so all three rows
        // must be bound for the !! to pass.
        val rows = (0 until 3).map { plans.findViewHolderForAdapterPosition(it)!!.itemView }
        // Only the middle plan starts selected.
        assertEquals(listOf(false, true, false), rows.map { it.findViewById<RadioButton>(R.id.rb_plan_button).isChecked })
        // Billing gives no store price here, so the plans' own prices show.
        assertEquals(listOf("1.99", "4.99", "29.99"), rows.map { it.findViewById<TextView>(R.id.txt_plan_price).text.toString() })
        assertEquals(3, activity.findViewById<RecyclerView>(R.id.recycler_pro_unlock_features).adapter!!.itemCount)
        assertTrue(activity.findViewById<View>(R.id.btn_pay_now).isShown)
    }

    @Test
    fun payNowAsksToJoinThenOffersPlayWithoutBillingAndTheUserStaysFree() {
        guest()
        val guestScreen = proScreen()
        guestScreen.findViewById<View>(R.id.btn_pay_now).performClick()
        // A guest pressing pay now gets a join prompt instead of billing.
        val join = awaitDialog(guestScreen, "ShowCustomPopupDialog")
        assertEquals(guestScreen.getString(R.string.join_us), join.text(R.id.txt_alert_title))
        join.requireView().findViewById<View>(R.id.btn_positive).performClick()
        // The join prompt's positive button routes to SignInActivity.
        assertEquals(SignInActivity::class.java.name, shadowOf(guestScreen).nextStartedActivity.component?.className)

        // The same test then signs in with an e-mail account and opens a fresh pro screen, now as
        // a signed-in user.
        val wix = signedIn()
        val activity = proScreen()
        // Clears the log so the check below sees only lines from this one press.
        ShadowLog.clear()
        activity.findViewById<View>(R.id.btn_pay_now).performClick()
        // Play's billing service is absent, so setup ends at once with BILLING_UNAVAILABLE: the code offers
        // the Play Store before any purchase (purchaseSubscription, its "Purchase Failed" popup and "need
        // help" need a ready billing client).
        assertTrue(ShadowLog.getLogsForTag("BillingManager").any { it.msg == "Billing setup: 3 Billing service unavailable on device." })
        val noPlay = awaitDialog(activity, "ShowCustomPopupDialog")
        assertEquals(activity.getString(R.string.google_play_sign_in_required), noPlay.text(R.id.txt_alert_title))
        noPlay.requireView().findViewById<View>(R.id.btn_positive).performClick()
        // The positive button of the sign-in-required popup opens the store's page by URL.
        assertEquals("https://play.google.com/store", shadowOf(activity).nextStartedActivity.dataString)
        assertFalse(isPro())
        // Nothing was bought, so BackendStandIn holds no record for this user.
        assertNull(BackendStandIn.subscription(wix))
    }

    @Test
    fun restoreSaysNoneWithoutARecordAndActivatesARecordedPlan() {
        val wix = signedIn()
        val first = proScreen()
        // With no record yet, restore answers no_restore_found and leaves the user free.
        assertEquals(first.getString(R.string.no_restore_found), restore(first).text(R.id.txt_alert_title))
        assertFalse(isPro())

        // A record ending 20 days ahead is still running, so a fresh screen should find it.
        putRecord(wix, LocalDate.now().plusDays(20))
        val activity = proScreen()
        val found = restore(activity)
        assertEquals(activity.getString(R.string.subscription_found), found.text(R.id.txt_alert_title))
        // The pro state is checked only after this positive press, which applies the restored
        // plan.
        found.requireView().findViewById<View>(R.id.btn_positive).performClick()
        assertTrue(isPro())
        // The token putRecord built, token-$wix, comes back as the stored purchase token.
        assertEquals("token-$wix", PrefManager.getString(AppConstant.PURCHASE_TOKEN, ""))
        assertEquals(APIConstant.SubscriptionProductId.MONTHLY_PLAN_ID, PrefManager.getActivatedSubscriptionData!!.product_id)
        // Once pro, the screen shows the manage row.
        assertTrue(activity.findViewById<View>(R.id.ll_manage_subscription).isShown)
    }

    @Test
    fun manageOpensTheStoreSubscriptionPage() {
        val wix = signedIn()
        putRecord(wix, LocalDate.now().plusDays(20))
        val activity = proScreen()
        // Restore and accept first, because the manage row is shown only for an active plan.
        restore(activity).requireView().findViewById<View>(R.id.btn_positive).performClick()
        val manage = activity.findViewById<View>(R.id.ll_manage_subscription)
        assertTrue(manage.isShown)
        manage.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The store's subscriptions page, with this app's package as the query parameter.
        assertEquals("https://play.google.com/store/account/subscriptions?package=${activity.packageName}", intent.dataString)
    }

    @Test
    fun freeUsersSeeTheAppOpenAdWhileAProUserSkipsItAndTheSwapLimit() {
        fun splash(): Boolean { // the app-open ad was shown (and closed) before the splash went on
            // Empties the started list so peekNextStartedActivity sees only the splash's next
            // screen.
            drainStarted()
            val splash = open(SplashScreenActivity::class.java)
            // The result is not asserted. It waits up to 20_000 for either an ad shown or the
            // splash moving on, because a pro user gets no ad.
            AppRun.runUntil(20_000) { AppRun.shownAd() != null || shadowOf(splash).peekNextStartedActivity() != null }
            // closeAd's value is what splash() reports, and closing the ad lets the splash
            // continue.
            val ad = AppRun.closeAd()
            assertTrue(AppRun.runUntil { shadowOf(splash).peekNextStartedActivity() != null })
            return ad
        }
        fun swapCheck(): Pair<Int, Int> {
            // If the callback has not run by the time checkForFaceSwapCount returns, the pair
            // stays -1 to -1, so a late callback would show up in the assertion.
            var result = -1 to -1
            CheckForFaceSwapLimit.checkForFaceSwapCount { used, limit -> result = used to limit }
            return result
        }
        guest()
        assertTrue(splash())
        // Today's date in the same yyyy-MM-dd form with a count of 2 gives the callback used 2 and
        // limit 2 for a free user.
        PrefManager.putString(AppConstant.LAST_SWAP_DATE, SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()))
        PrefManager.putInt(AppConstant.SWAP_COUNT, 2)
        assertEquals(2 to 2, swapCheck())

        PrefManager.putBoolean(AppConstant.IS_PRO_PLAN_ACTIVATE, true) // a pro user set by this test alone
        assertFalse(splash())
        // For a pro user the callback gets 0 to 0 in place of the local count.
        assertEquals(0 to 0, swapCheck())
    }

    @Test
    fun restoreOfAnExpiredRecordFindsNothingAndTheUserStaysFree() {
        val wix = signedIn()
        // An end three days in the past counts as no subscription to restore.
        putRecord(wix, LocalDate.now().minusDays(3))
        val activity = proScreen()
        assertEquals(activity.getString(R.string.no_restore_found), restore(activity).text(R.id.txt_alert_title))
        assertFalse(isPro())
    }

    @Test
    fun atEachStartTheDashboardChecksAProUsersSubscriptionAndAnExpiredOneMakesTheUserFree() {
        val wix = signedIn()
        /** A restart: the splash opens the dashboard, which starts the subscription check for a result and gets its answer. */
        fun restart(expired: Boolean) {
            drainStarted()
            val splash = open(SplashScreenActivity::class.java)
            var next: Intent? = null
            // The lambda stores each popped intent in next, so the dashboard intent survives the
            // wait.
            assertTrue(AppRun.runUntil(20_000) { next = shadowOf(splash).nextStartedActivity; next != null })
            val dashboard = open(GaldalixDashBoardActivity::class.java, next)
            assertEquals(GaldalixDashBoardActivity::class.java.name, next!!.component?.className)
            // Started for a result, as is the notification permission prompt.
            val check = generateSequence { shadowOf(dashboard).nextStartedActivityForResult }
                .first { it.intent.component?.className == VerifyUserSubscriptionActivity::class.java.name }
            val verify = open(VerifyUserSubscriptionActivity::class.java, check.intent)
            // Only the expired case shows a popup, and its positive button must be pressed before
            // the screen finishes.
            if (expired) awaitDialog(verify, "ShowCustomPopupDialog").requireView().findViewById<View>(R.id.btn_positive).performClick()
            assertTrue(AppRun.runUntil { verify.isFinishing })
            // Hands the verify screen's result code and intent back to the dashboard, as the
            // system would.
            shadowOf(dashboard).receiveResult(check.intent, shadowOf(verify).resultCode, shadowOf(verify).resultIntent)
            // The dashboard records that the check ran on this start.
            assertTrue(PrefManager.getBoolean(APIConstant.Parameter.HAS_CHECKED_SUBSCRIPTION))
        }
        PrefManager.putBoolean(AppConstant.IS_PRO_PLAN_ACTIVATE, true) // a pro user set by this test alone
        // A live record first, so the first restart keeps the pro flag.
        putRecord(wix, LocalDate.now().plusDays(20))
        restart(expired = false)
        assertTrue(isPro())
        // Replacing the record with a past end makes the next restart turn the user free.
        putRecord(wix, LocalDate.now().minusDays(3))
        restart(expired = true)
        assertFalse(isPro())

        // Free again: a premium theme is refused on the swap screen (a face chosen), opened as its category's list opens it.
        PrefManager.saveSelectedFace1Data(SavedFacesModel.Faces(id = "1", filename = "uploads/faces/face_1.png"))
        val screen = AppRun.openTheme("102")
        screen.findViewById<View>(R.id.btn_swap_face).performClick()
        // A free user gets the watch-ad popup titled go_premium instead of a swap.
        assertEquals(screen.getString(R.string.go_premium), awaitDialog(screen, "ShowWatchAdPopupDialog").text(R.id.txt_alert_title))
    }

    @Test
    fun theServersDailyLimitCountsForFreeUsers() {
        guest()
        // Server counts: limit 5, used 3, remaining 2.
        PrefManager.saveUserSwapDetails(FCMTokenUserData.SwappingCount().apply { dailyLimit = 5; used_swap = 3; remaining_swap = 2 })
        var result = -1 to -1
        CheckForFaceSwapLimit.checkForFaceSwapCount { used, limit -> result = used to limit }
        // The saved server counts are used for a guest: used 3, limit 5.
        assertEquals(3 to 5, result)
        CheckForFaceSwapLimit.updateSwapCount(4)
        // updateSwapCount(4) against a limit of 5 leaves 5 - 4 = 1 remaining.
        assertEquals(1, PrefManager.getUserSwapDetails!!.remaining_swap)
    }
}
