/*
 * Walks the app's start under Robolectric: splash checks and ad, welcome pages, first-run language
 * choice, guest login and dashboard tabs. Each test starts the backend afresh and clears
 * Firestore's persisted data. Assertions compare the requests BackendStandIn recorded and the JSON
 * it serves with what the screens show. next() polls for the next started activity while closing
 * any ad that appears, so navigation that waits on an ad can continue. Recreation tests check that
 * a popup showing during a configuration change appears again on the new activity and still works.
 */
package galdalix.nice.interactive

import android.Manifest
import android.app.Activity
import android.app.LocaleManager
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.google.firebase.firestore.FirebaseFirestore
import galdalix.nice.interactive.ApiUtils.APIConstant.API_ENDPOINTS as E
import galdalix.nice.interactive.activity.Profile.SelectLanguageAppOpenActivity
import galdalix.nice.interactive.activity.home.GaldalixDashBoardActivity
import galdalix.nice.interactive.activity.lunch.LoginActivity
import galdalix.nice.interactive.activity.lunch.SplashScreenActivity
import galdalix.nice.interactive.activity.lunch.WelcomeScreenActivity
import galdalix.nice.interactive.backend.BackendStandIn
import galdalix.nice.interactive.fragment.BGRemoveProcessBackground
import galdalix.nice.interactive.fragment.Home.AiTools.AIToolsFragment
import galdalix.nice.interactive.fragment.Home.FaceSwap.FaceSwapFragment
import galdalix.nice.interactive.fragment.Home.Profile.ProfileFragment
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.viewmodel.login.LoginUserData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.net.URL

/** The start's jobs: splash, welcome, first-run language, guest login, dashboard tabs. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    /**
     * The base URL startBackend returns. served() appends endpoint paths to it.
     */
    private lateinit var base: String

    @Before
    fun setUp() {
        base = AppRun.startBackend()
        // Clears Firestore's local data so a session backup saved in one test is not found by the
        // next.
        FirebaseFirestore.getInstance().clearPersistence()
    }

    /**
     * setup() brings the activity to resumed before it is returned.
     */
    private fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** The next activity [activity] starts, waiting up to [ms] (the splash runs its text cycle first) and closing an ad that shows. */
    private fun next(activity: Activity, ms: Long = 30_000): Intent? {
        // An ad is closed on every poll, so a screen waiting for its ad to be dismissed can go on.
        // Null is returned if nothing starts within ms.
        var next: Intent? = null
        AppRun.runUntil(ms) { AppRun.closeAd(); next = shadowOf(activity).nextStartedActivity; next != null }
        return next
    }

    private fun dialog(activity: FragmentActivity, tag: String): View? {
        // A missing dialog is not asserted here. The wait's result is ignored, and callers receive
        // null and decide.
        AppRun.runUntil { (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.view != null }
        return activity.supportFragmentManager.findFragmentByTag(tag)?.view
    }

    /**
     * Reads the same JSON the app receives, so expected counts and texts come from the served
     * data.
     */
    private fun served(endpoint: String): JsonNode = jacksonObjectMapper().readTree(URL(base + endpoint).readText())

    /**
     * Saves a logged-in user for this device, so screens that need a user can be started directly.
     */
    private fun saveUser(wix: String) = PrefManager.saveLoginUserData(LoginUserData(status = "success", wixuser = wix, device_id = AppRun.DEVICE_ID))

    @Test
    fun `first start checks, preloads, shows the app-open ad and once it is closed opens the welcome screen`() {
        val splash = start(SplashScreenActivity::class.java)
        assertTrue(AppRun.runUntil(30_000) { AppRun.shownAd() != null })
        // The update check fails under Robolectric; its failure path goes on to the maintenance check.
        assertEquals(listOf(E.APP_MAINTENANCE_API, E.GET_HOME_CATEGORY, E.GET_AI_TOOLS_API, E.GET_HOME_DATA), BackendStandIn.requests)
        // The app-open ad request must be logged under the Ads tag with its unit id.
        assertTrue(ShadowLog.getLogsForTag("Ads").any { it.msg.contains("YOUR_APP_OPEN_AD_UNIT_ID") })
        // A full second passes with the ad still open, and the splash must not navigate during it.
        AppRun.runUntil(1_000) { false }
        assertEquals(null, shadowOf(splash).nextStartedActivity) // the splash waits for the ad
        AppRun.closeAd()
        // Only after the ad closes does the splash open the welcome screen.
        assertEquals(WelcomeScreenActivity::class.java.name, next(splash)?.component?.className)
    }

    @Test
    fun `a splash left during its loading messages opens nothing later`() {
        val controller = Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        val splash = controller.get()
        val message = splash.findViewById<android.widget.TextView>(R.id.txt_loading_msg)
        // The test waits until the loading messages reach loading_your_ai_studio, so the splash is
        // mid-cycle when it is left.
        assertTrue(AppRun.runUntil { message.text.toString() == splash.getString(R.string.loading_your_ai_studio) })
        // The splash is taken to destroyed while its messages are still cycling.
        controller.pause().stop().destroy()
        // Ten seconds pass with any ad closed, and the destroyed splash must still start nothing.
        AppRun.runUntil(10_000) { AppRun.closeAd(); false }
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun `maintenance answer shows the error dialog and close ends the app`() {
        // Set before the splash starts, so its first check reports maintenance.
        BackendStandIn.maintenance = true
        val splash = start(SplashScreenActivity::class.java)
        val view = dialog(splash, "ShowErrorAlertDialog")
        assertNotNull(view)
        assertEquals(BackendStandIn.maintenanceMessage, view!!.findViewById<android.widget.TextView>(R.id.txt_alert_msg).text.toString())
        // Only the maintenance check is requested, so none of the preloads start once maintenance
        // is reported.
        assertEquals(listOf(E.APP_MAINTENANCE_API), BackendStandIn.requests)
        view.findViewById<View>(R.id.btn_positive).performClick()
        // The dialog's close button finishes the splash.
        assertTrue(splash.isFinishing)
    }

    @Test
    fun `a saved session for this device is offered back - restore brings the preferences, skip drops them`() {
        // A backup for this device id with French and a user id is what the splash offers to
        // restore.
        val doc = FirebaseFirestore.getInstance().collection("users").document(AppRun.DEVICE_ID)
        doc.set(mapOf(AppConstant.LANGUAGE_CODE to "fr", AppConstant.LANGUAGE_NAME to "French", "wix_user" to "u77"))
        val restoring = start(SplashScreenActivity::class.java)
        dialog(restoring, "ShowCustomPNCallbackPopupDialog")!!.findViewById<View>(R.id.btn_positive).performClick()
        // Restoring copies the language code and name into preferences, and the splash then goes
        // straight to the dashboard.
        AppRun.runUntil { PrefManager.getString(AppConstant.LANGUAGE_CODE, "") == "fr" }
        assertEquals("French", PrefManager.getString(AppConstant.LANGUAGE_NAME, ""))
        assertEquals(GaldalixDashBoardActivity::class.java.name, next(restoring)?.component?.className)

        // With the saved user cleared, a second splash shows the same offer, and this time it is
        // skipped.
        PrefManager.deleteuser()
        val skipping = start(SplashScreenActivity::class.java)
        dialog(skipping, "ShowCustomPNCallbackPopupDialog")!!.findViewById<View>(R.id.btn_nagative).performClick()
        // The backup is deleted; what this new session stores is backed up afresh.
        AppRun.runUntil { doc.get().result.getString(AppConstant.LANGUAGE_CODE) == null }
        assertNull(doc.get().result.getString(AppConstant.LANGUAGE_CODE))
        // Skipping leaves no user, so the splash opens the welcome screen.
        assertEquals(WelcomeScreenActivity::class.java.name, next(skipping)?.component?.className)
    }

    @Test
    fun `a popup showing when the splash is recreated is offered afresh and still works`() {
        FirebaseFirestore.getInstance().collection("users").document(AppRun.DEVICE_ID)
            .set(mapOf(AppConstant.LANGUAGE_CODE to "fr", AppConstant.LANGUAGE_NAME to "French", "wix_user" to "u77"))
        var controller = Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        assertNotNull(dialog(controller.get(), "ShowCustomPNCallbackPopupDialog"))
        val restoring = controller.recreate().get() // a configuration change, e.g. rotation
        val offer = dialog(restoring, "ShowCustomPNCallbackPopupDialog")!!
        // The offer shown after recreation is the same restore_previous_session popup.
        assertEquals(restoring.getString(R.string.restore_previous_session), offer.findViewById<TextView>(R.id.txt_alert_title).text.toString())
        offer.findViewById<View>(R.id.btn_positive).performClick()
        assertTrue(AppRun.runUntil { PrefManager.getString(AppConstant.LANGUAGE_CODE, "") == "fr" })

        // The maintenance error dialog must likewise reappear after recreation, and its close must
        // finish the new splash.
        BackendStandIn.maintenance = true
        controller = Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        assertNotNull(dialog(controller.get(), "ShowErrorAlertDialog"))
        val closing = controller.recreate().get()
        val error = dialog(closing, "ShowErrorAlertDialog")!!
        assertEquals(BackendStandIn.maintenanceMessage, error.findViewById<TextView>(R.id.txt_alert_msg).text.toString())
        error.findViewById<View>(R.id.btn_positive).performClick()
        assertTrue(closing.isFinishing)
    }

    @Test
    fun `welcome pages through its intro and opens the language choice, or login once a language is set`() {
        val welcome = start(WelcomeScreenActivity::class.java)
        val pager = welcome.findViewById<ViewPager2>(R.id.photos_viewpager)
        // Two next presses move the pager from page 0 to page 2. A third press leaves the intro.
        repeat(2) { welcome.findViewById<View>(R.id.btn_next).performClick() }
        assertEquals(2, pager.currentItem)
        welcome.findViewById<View>(R.id.btn_next).performClick()
        // No language is saved yet, so the intro ends at the language choice.
        assertEquals(SelectLanguageAppOpenActivity::class.java.name, next(welcome, 2_000)?.component?.className)

        // Once a language code is saved, the same three presses open login instead, and the
        // welcome screen finishes.
        PrefManager.putString(AppConstant.LANGUAGE_CODE, "en")
        val again = start(WelcomeScreenActivity::class.java)
        repeat(3) { again.findViewById<View>(R.id.btn_next).performClick() }
        assertEquals(LoginActivity::class.java.name, next(again, 2_000)?.component?.className)
        assertTrue(again.isFinishing)
    }

    @Test
    fun `first-run language list saves the chosen language, applies it and opens login`() {
        val screen = start(SelectLanguageAppOpenActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recycler_languages)
        // The list offers more than 80 languages, and English and Afrikaans are among the first
        // four visible texts.
        assertTrue(list.adapter!!.itemCount > 80)
        assertTrue(AppRun.visibleTexts(list).take(4).containsAll(listOf("English", "Afrikaans")))
        // Position 1 is Afrikaans. It is chosen before done is pressed.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        screen.findViewById<View>(R.id.btn_done).performClick()
        assertEquals("af", PrefManager.getString(AppConstant.LANGUAGE_CODE, ""))
        assertEquals("Afrikaans", PrefManager.getString(AppConstant.LANGUAGE_NAME, ""))
        // The choice is applied as the app's locale through LocaleManager, not only saved.
        assertEquals("af", screen.getSystemService(LocaleManager::class.java).applicationLocales.toLanguageTags())
        val next = next(screen, 2_000)
        assertEquals(LoginActivity::class.java.name, next?.component?.className)
        // Login opens with FLAG_ACTIVITY_CLEAR_TASK, so the activities under it, the language list
        // among them, are cleared from the task.
        assertTrue(next!!.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun `guest login registers this device, saves the user and opens the dashboard, and the next start goes there directly`() {
        val login = start(LoginActivity::class.java)
        login.findViewById<View>(R.id.btn_continue_as_guest).performClick()
        assertEquals(GaldalixDashBoardActivity::class.java.name, next(login, 10_000)?.component?.className)
        // The guest login must be the first request the backend records, and the saved wix user is
        // this device's id.
        assertEquals(E.GUEST_USER_LOGIN, BackendStandIn.requests.first())
        assertEquals(AppRun.DEVICE_ID, PrefManager.getString("wix_user", ""))

        // With the user saved, the next splash opens the dashboard directly.
        val splash = start(SplashScreenActivity::class.java)
        assertEquals(GaldalixDashBoardActivity::class.java.name, next(splash)?.component?.className)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun `dashboard tabs switch fragments and show what the stand-in served, and pull to refresh reloads`() {
        // A saved user and media permissions granted up front let the dashboard open without
        // login.
        saveUser(AppRun.DEVICE_ID)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val dash = start(GaldalixDashBoardActivity::class.java)
        // top() is the fragment in the attach container, which each tab press replaces.
        fun top(): Fragment? = dash.supportFragmentManager.findFragmentById(R.id.ll_fragment_attach)
        fun count(id: Int) = top()?.view?.findViewById<RecyclerView>(id)?.adapter?.itemCount

        // AI tools is the first tab. Its static list fills the dashboard recycler and its dynamic
        // list fills the new-today recycler.
        val tools = served(E.GET_AI_TOOLS_API)["data"]
        assertTrue(top() is AIToolsFragment)
        assertTrue(AppRun.runUntil { count(R.id.recyclerview_dashboard) == tools["static"].size() })
        assertEquals(tools["dynamic"].size(), count(R.id.recyclerview_new_today))
        assertTrue(AppRun.visibleTexts(top()!!.requireView()).contains(tools["static"][0]["title"].asText()))

        dash.findViewById<View>(R.id.ll_face_swap).performClick()
        val sections = served(E.GET_HOME_DATA)["home_category"]
        // The face swap tab shows one row per served home category.
        assertTrue(AppRun.runUntil { top() is FaceSwapFragment && count(R.id.recyclerview_face_swap_all_data) == sections.size() })
        // A full second lets the rows and their nested lists bind before they are inspected.
        AppRun.runUntil(1_000) { false }
        val first = top()!!.requireView().findViewById<RecyclerView>(R.id.recyclerview_face_swap_all_data).findViewHolderForAdapterPosition(0)!!.itemView
        // The first row's nested list must hold every image the first category serves.
        assertEquals(sections[0]["concatenated_images"].size(), first.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        assertTrue(AppRun.visibleTexts(first).contains(sections[0]["cname"].asText()))
        val tile = first.findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageView>(R.id.img_theme_item)
        // The first tile must end up showing its theme's preview image.
        assertTrue(AppRun.runUntil { AppRun.shows(tile.drawable, sections[0]["concatenated_images"][0]["preview"].asText()) }) // the theme's picture

        // Counts home-data requests before the refresh, so exactly one more is expected
        // afterwards.
        val before = BackendStandIn.requests.count { it == E.GET_HOME_DATA }
        val swipe = top()!!.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        // The refresh listener is read from the private mListener field and called directly, as a
        // swipe would. The refresh must also end with the spinner off.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertTrue(AppRun.runUntil { BackendStandIn.requests.count { it == E.GET_HOME_DATA } == before + 1 && !swipe.isRefreshing })

        // The remaining tabs each switch after a short wait, and the last press returns to AI
        // tools.
        dash.findViewById<View>(R.id.ll_remove_bg).performClick()
        AppRun.runUntil(500) { false }
        assertTrue(top() is BGRemoveProcessBackground)
        dash.findViewById<View>(R.id.ll_profile).performClick()
        AppRun.runUntil(500) { false }
        assertTrue(top() is ProfileFragment)
        dash.findViewById<View>(R.id.ll_ai_tools).performClick()
        AppRun.runUntil(500) { false }
        assertTrue(top() is AIToolsFragment)
    }
}
