/*
 * Robolectric tests that take a push message from FCM's broadcast processor to a posted
 * notification and on to the screen its deep link names. Each test also covers device registration
 * from the dashboard. deliver() feeds the message in, starts the messaging service by hand and
 * reads the new notifications back from the shadow notification manager. redirect() and
 * redirectFrom() run NotificationRedirectActivity, and started() reads the intents it started,
 * oldest first. Two class-wide shadows record the activities TaskStackBuilder starts through the
 * per-user path and answer fused location requests from the last GPS fix. setUp starts the backend
 * before every test, and base holds the URL prefix it returns.
 */
package galdalix.nice.interactive

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.Instrumentation
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonParser
import galdalix.nice.interactive.ApiUtils.APIConstant
import galdalix.nice.interactive.activity.Category.AllCategoryThemesActivity
import galdalix.nice.interactive.activity.FaceSwap.Photo.CheckForFaceSwapLimit
import galdalix.nice.interactive.activity.FaceSwap.Photo.FaceSwapPhotoActivity
import galdalix.nice.interactive.activity.Notification.MyFirebaseMessagingService
import galdalix.nice.interactive.activity.Notification.NotificationRedirectActivity
import galdalix.nice.interactive.activity.home.FaceSwapFilterByActivity
import galdalix.nice.interactive.activity.home.GaldalixDashBoardActivity
import galdalix.nice.interactive.backend.BackendStandIn
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.viewmodel.home.aitool.AIToolsDataModel
import galdalix.nice.interactive.viewmodel.home.category.CategoryThemesDataModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInstrumentation
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** J37–J38: push messages, deep links and device registration. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NotificationJobsTest.StackRecordingInstrumentation::class, NotificationJobsTest.FusedLocation::class])
class NotificationJobsTest {
    /**
     * Robolectric records the activities that Activity.startActivities starts, but not those of the
     * per-user form that TaskStackBuilder calls; this records them the same way.
     */
    @Implements(Instrumentation::class)
    class StackRecordingInstrumentation : ShadowInstrumentation() {
        /**
         * Replaces the per-user start and ignores userId, so every user's activities go to the
         * same record that nextStartedActivity reads.
         */
        @Implementation
        protected fun execStartActivitiesAsUser(who: Context, contextThread: IBinder?, token: IBinder?, target: Activity?,
                                                intents: Array<Intent>, options: Bundle?, userId: Int): Int {
            // Passes the call to the shadow's own execStartActivities, which records the intents;
            // without this, a TaskStackBuilder start would never appear in started().
            execStartActivities(who, contextThread, token, target, intents, options)
            // Reports success for any intents, so the caller does not treat the start as failed.
            return ActivityManager.START_SUCCESS
        }
    }


    /**
     * The fused location service as a phone runs it (Play services are absent here): answers a request with the
     * location manager's last fix, on the caller's looper.
     */
    @Implements(className = "com.google.android.gms.internal.location.zzbp")
    class FusedLocation {
        /**
         * Ignores the request's settings and answers at most once, not repeatedly.
         */
        @Implementation
        fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper): Task<Void> {
            // With no last GPS fix, let is skipped and the callback is never called, though the
            // request still succeeds; posting to a Handler means the result arrives only when the
            // caller's looper runs, not inside this call.
            RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java).getLastKnownLocation(LocationManager.GPS_PROVIDER)
                ?.let { Handler(looper).post { callback.onLocationResult(LocationResult.create(listOf(it))) } }
            // Returns a task that is already complete with a null result, so a caller waiting on
            // the request sees it succeed at once.
            return Tasks.forResult(null)
        }

        /**
         * requestLocationUpdates registers nothing, so removal has nothing to undo and only
         * reports success.
         */
        @Implementation
        fun removeLocationUpdates(callback: LocationCallback): Task<Void> = Tasks.forResult(null)
    }

    /**
     * Set before every test; every URL a test builds starts with it, e.g. base +
     * "uploads/face-themes/1/theme_101.png".
     */
    private lateinit var base: String
    /**
     * A getter, so each use reads the application of the test that is running now.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * allNotifications on this shadow lists everything the app has posted; deliver compares its
     * size before and after.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Before
    fun setUp() {
        base = AppRun.startBackend()
    }

    /** FCM's receiver hands a high-priority data message to the messaging service the app declares, which Android then starts. */
    private fun deliver(data: Map<String, String>): List<Notification> {
        // Counts what was posted before, so only this message's notifications are returned; e.g.
        // with 3 before and 4 after, drop(3) leaves the one new notification.
        val before = notifications.allNotifications.size
        // Built as FCM's receive broadcast for this package, with a message id that differs on
        // every call.
        val message = Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.packageName)
            .addFlags(Intent.FLAG_RECEIVER_FOREGROUND).putExtra("google.message_id", "m${System.nanoTime()}")
        // Each data entry becomes a top-level string extra, the form in which FCM carries a data
        // payload.
        data.forEach { (k, v) -> message.putExtra(k, v) }
        // process only leads to a start request for the service, which Robolectric records rather
        // than runs.
        FcmBroadcastProcessor(app).process(message)
        var started: Intent? = null
        // Polls until that request appears; nextStartedService consumes it, so the intent is kept
        // in started.
        AppRun.runUntil { started = shadowOf(app).nextStartedService; started != null }
        // Fails if the request named any service other than the app's messaging service.
        assertEquals(MyFirebaseMessagingService::class.java.name, started!!.component?.className)
        // The service is built from that same intent and its start command is run by hand, with
        // flags 0 and start id 1.
        Robolectric.buildService(MyFirebaseMessagingService::class.java, started).create().startCommand(0, 1)
        // The notification may be posted after startCommand returns, so this waits until the count
        // rises above before.
        AppRun.runUntil { notifications.allNotifications.size > before }
        return notifications.allNotifications.drop(before)
    }

    /** The theme record as the backend serves it (GET_THEME_DATA), the form a push payload carries it in. */
    private fun themeJson(id: String) =
        JsonParser.parseString(URL(base + APIConstant.API_ENDPOINTS.GET_THEME_DATA + "/" + id).readText()).asJsonObject["data"].asJsonArray[0].toString()

    /** The intents NotificationRedirectActivity starts for these extras, in order. */
    private fun redirect(link: String, item: CategoryThemesDataModel.Items = CategoryThemesDataModel.Items()): List<Intent> {
        // Without a theme in deeplinkData, the default empty Items leaves the link alone to choose
        // the screen, as the cases below show.
        val intent = Intent(app, NotificationRedirectActivity::class.java).putExtra("deeplink", link).putExtra("deeplinkData", item)
        // setup drives the activity through create, start and resume, which is when it reads the
        // extras.
        val activity = Robolectric.buildActivity(NotificationRedirectActivity::class.java, intent).setup().get()
        // The condition never holds, so this only lets queued work run for up to 500 before the
        // results are read.
        AppRun.runUntil(500) { false }
        // The redirect activity must finish after starting its targets, leaving only those on the
        // stack.
        assertTrue(activity.isFinishing)
        return started()
    }

    /** The activities started since last asked, oldest first (Robolectric hands back the newest first). */
    private fun started() = generateSequence { shadowOf(app).nextStartedActivity }.toList().reversed()

    /**
     * Used to check that the screen a redirect chose accepts its extras rather than finishing at
     * once.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent): T = Robolectric.buildActivity(cls, intent).setup().get()

    @Test
    fun aDataMessagePostsANotificationWhoseTapOpensTheLinkedScreen() {
        // An image under base, which the service loads from the backend; EXTRA_PICTURE is then
        // checked to be non-null.
        val image = base + "uploads/face-themes/1/theme_101.png"
        // data is the literal string "null", so the payload carries no theme; single() fails
        // unless exactly one notification was posted.
        val posted = deliver(mapOf("deep_link" to "galdalix://Photos/Men", "title" to "New heroes", "message" to "Try the new themes",
            "image" to image, "data" to "null")).single()

        // The channel id is the app's channel name string, and the channel's display name is
        // checked as well.
        val channel = app.getString(R.string.notification_channel_name)
        assertEquals(channel, posted.channelId)
        assertEquals("GaldaLix Notifications", app.getSystemService(NotificationManager::class.java).getNotificationChannel(channel).name)
        assertEquals("New heroes", posted.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Try the new themes", posted.extras.getString(NotificationCompat.EXTRA_TEXT))
        assertNotNull(posted.extras.getParcelable<android.graphics.Bitmap>(NotificationCompat.EXTRA_PICTURE))

        // send fires the PendingIntent, and Robolectric records the activity it starts.
        posted.contentIntent.send()
        val tapped = shadowOf(app).nextStartedActivity
        assertEquals(NotificationRedirectActivity::class.java.name, tapped.component?.className)
        assertEquals("galdalix://Photos/Men", tapped.getStringExtra("deeplink"))
        // Two segments, Photos/Men, lead to the all-categories screen, placed over the dashboard.
        assertEquals(listOf(GaldalixDashBoardActivity::class.java.name, AllCategoryThemesActivity::class.java.name),
            redirectFrom(tapped).map { it.component?.className })
    }

    /**
     * Like redirect, but replays the exact intent that the notification tap carried, extras
     * included.
     */
    private fun redirectFrom(tapped: Intent): List<Intent> {
        Robolectric.buildActivity(NotificationRedirectActivity::class.java, tapped).setup()
        AppRun.runUntil(500) { false }
        return started()
    }

    @Test
    fun aMessageWithoutALinkOrImageIsShownAtOnceAndOpensTheDashboard() {
        // With no deep_link and no image, the tap goes straight to the dashboard and not through
        // NotificationRedirectActivity.
        val posted = deliver(mapOf("title" to "Hello", "message" to "Come back")).single()
        assertNull(posted.extras.getParcelable<android.graphics.Bitmap>(NotificationCompat.EXTRA_PICTURE))
        posted.contentIntent.send()
        assertEquals(GaldalixDashBoardActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun aMessageWhoseImageFailsToLoadIsStillShown() {
        // A path whose load fails, as the test name says; the notification must still be posted
        // with its title.
        val posted = deliver(mapOf("title" to "Sale", "message" to "Half price", "image" to base + "uploads/face-themes/1/gone.png")).single()
        assertEquals("Sale", posted.extras.getString(NotificationCompat.EXTRA_TITLE))
    }

    @Test
    fun aDeepLinkOpensTheScreenItNamesOverTheDashboard() {
        val dashboard = GaldalixDashBoardActivity::class.java.name
        // One segment: the filter-by screen for that kind.
        val filterBy = redirect("galdalix://Photos")
        assertEquals(listOf(dashboard, FaceSwapFilterByActivity::class.java.name), filterBy.map { it.component?.className })
        // The filter-by screen gets its kind as a Static model in IS_FROM, whose ctype is the
        // link's single segment.
        assertEquals("Photos", (filterBy[1].getSerializableExtra(AppConstant.IS_FROM) as AIToolsDataModel.Data.Static).ctype)
        // Opening the chosen screen with that intent shows that it accepts the extras.
        assertFalse(open(FaceSwapFilterByActivity::class.java, filterBy[1]).isFinishing)
        // Three segments: age group / kind / audience, on the all-categories screen.
        val all = redirect("galdalix://Superhero/Images/Men")
        assertEquals(listOf(dashboard, AllCategoryThemesActivity::class.java.name), all.map { it.component?.className })
        // Of the three segments, the first becomes CATEGORY_NAME and the last THEMES_FOR; the
        // middle one is not checked here.
        assertEquals("Superhero", all[1].getStringExtra(AppConstant.CATEGORY_NAME))
        assertEquals("Men", all[1].getStringExtra(AppConstant.THEMES_FOR))
        // A theme in the payload wins: the photo screen for that one theme.
        val item = com.google.gson.Gson().fromJson(themeJson("101"), CategoryThemesDataModel.Items::class.java)
        val theme = redirect("galdalix://Photos", item)
        assertEquals(listOf(dashboard, FaceSwapPhotoActivity::class.java.name), theme.map { it.component?.className })
        // The Items passed through the redirect arrives in ITEM_DATA with its id intact.
        assertEquals("101", (theme[1].getSerializableExtra(AppConstant.ITEM_DATA) as CategoryThemesDataModel.Items).id)
        assertFalse(open(FaceSwapPhotoActivity::class.java, theme[1]).isFinishing)
        // A link of more than four segments names no screen.
        assertEquals(listOf(dashboard), redirect("galdalix://a/b/c/d/e").map { it.component?.className })
    }

    /**
     * Each call builds a new dashboard from a plain intent with no extras.
     */
    private fun openDashboard() = open(GaldalixDashBoardActivity::class.java, Intent(app, GaldalixDashBoardActivity::class.java))

    /**
     * The messaging package's own token store (its static Store), where a token handed out on an
     * earlier start is kept; getToken serves a fresh stored token without asking the token service.
     */
    private fun tokenStore(): Any = FirebaseMessaging::class.java.getDeclaredMethod("getStore", Context::class.java)
        .apply { isAccessible = true }.invoke(null, FirebaseApp.getInstance().applicationContext)

    /**
     * Looks up a method whose parameters are all Strings, one per argument; e.g. call("deleteAll")
     * finds the method with no parameters.
     */
    private fun Any.call(name: String, vararg args: String) =
        javaClass.getDeclaredMethod(name, *args.map { String::class.java }.toTypedArray()).apply { isAccessible = true }.invoke(this, *args)

    @Test
    fun theDashboardRegistersTheTokenFirebaseKeptWithThePlaceAndKeepsTheServersSwapLimit() {
        // Fetched before the dashboard opens, so the saved token is already present when the app
        // asks Firebase for one.
        val store = tokenStore()
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionCode.toString()
        // Saved under the app's sender id with the token and the installed versionCode; the first
        // argument is left empty.
        store.call("saveToken", "", FirebaseApp.getInstance().options.gcmSenderId!!, "fcm-earlier-token", version)
        // Fine location is granted so the app can request a fix, which FusedLocation answers with
        // the fix set below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.85; longitude = 2.35 })
        // Two swaps today by this device's count, the free limit: the swap screen would refuse a third.
        PrefManager.putString(AppConstant.LAST_SWAP_DATE, SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()))
        PrefManager.putInt(AppConstant.SWAP_COUNT, 2)
        // finally empties the token store even when an assertion fails, so later tests do not
        // start with this token.
        try {
            val dashboard = openDashboard()
            // Waits for a registration that carries a latitude; asserting runUntil's result makes
            // a timeout fail here.
            assertTrue(AppRun.runUntil { BackendStandIn.fcmToken(AppRun.DEVICE_ID)?.get(APIConstant.Parameter.LAT)?.isNotEmpty() == true })
            // The backend holds exactly four fields: the stored token, the fix as strings ("lag"
            // holds the longitude) and country "Unknown".
            assertEquals(mapOf("fcm_token" to "fcm-earlier-token", "lat" to "48.85", "lag" to "2.35", "country" to "Unknown"),
                BackendStandIn.fcmToken(AppRun.DEVICE_ID))
            // Once registered, the app also keeps the token in PrefManager under FCM_TOKEN.
            assertTrue(AppRun.runUntil { PrefManager.getString(APIConstant.Parameter.FCM_TOKEN, "") == "fcm-earlier-token" })
            // The stand-in counts no swap for this user today: its limit and count are what the swap screen applies.
            var limit = -1 to -1
            // The pair starts at -1 to -1, so a callback that never runs fails the check below.
            CheckForFaceSwapLimit.checkForFaceSwapCount { used, total -> limit = used to total }
            // 0 used of 2, even though PrefManager counted 2 swaps today.
            assertEquals(0 to 2, limit)
            // The stored details agree with the server's figures, not with the local count.
            assertEquals(2, PrefManager.getUserSwapDetails!!.remaining_swap)
            assertFalse(dashboard.isFinishing)
        } finally {
            // Deletes everything in the token store.
            store.call("deleteAll")
        }
    }

    @Test
    fun theDashboardAsksFirebaseForTheTokenAndWithoutTheServiceSendsNothing() {
        val dashboard = openDashboard()
        // Asks Firebase directly; with no stored token and no token service, the task completes
        // without success.
        val asked = FirebaseMessaging.getInstance().token
        assertTrue(AppRun.runUntil { asked.isComplete })
        assertFalse(asked.isSuccessful)
        // Gives the dashboard time to act on the failure before the checks below.
        AppRun.runUntil(1_000) { false }
        // Nothing reaches the backend, and neither swap details nor a token are stored.
        assertNull(BackendStandIn.fcmToken(AppRun.DEVICE_ID))
        assertNull(PrefManager.getUserSwapDetails)
        assertEquals("", PrefManager.getString(APIConstant.Parameter.FCM_TOKEN, ""))
        // The dashboard stays open despite the failed token request.
        assertFalse(dashboard.isFinishing)
    }
}
