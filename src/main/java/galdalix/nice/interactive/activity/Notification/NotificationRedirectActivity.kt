/*
 * Works as an invisible trampoline that a notification tap starts with "deeplink" and
 * "deeplinkData" extras. It resolves the real target again through DeepLinkHelper, then launches
 * the dashboard with that target on top, or the dashboard alone when the link does not resolve. It
 * finishes itself straight afterwards. The foreground check changes only the logged text, and both
 * branches build the same two-activity stack.
 */
package galdalix.nice.interactive.activity.Notification

import android.app.TaskStackBuilder
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import galdalix.nice.interactive.activity.home.GaldalixDashBoardActivity
import galdalix.nice.interactive.app.MyAPP
import galdalix.nice.interactive.viewmodel.home.category.CategoryThemesDataModel

class NotificationRedirectActivity : AppCompatActivity() {
    private val TAG: String = "AppState"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra becomes "", which makes buildIntentFromDeeplink return null and leads to
        // the dashboard-only path.
        val deepLink = intent.getStringExtra("deeplink") ?: ""
        // API 33 added the typed getSerializableExtra overload, and older versions use the untyped
        // call plus a cast.
        val deepLinkData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("deeplinkData", CategoryThemesDataModel.Items::class.java) // Use getSerializableExtra for API 33+
        } else {
            intent.getSerializableExtra("deeplinkData") as CategoryThemesDataModel.Items // Cast for older versions
        }
        // Resolving here, at tap time, runs redirectFaceSwapScreen's repository update in the
        // process that opens the target screen.
        val intent: Intent? = DeepLinkHelper.buildIntentFromDeeplink(
            this@NotificationRedirectActivity,
            deepLink,
            deepLinkData
        )
        val dashboardIntent= Intent(this@NotificationRedirectActivity, GaldalixDashBoardActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP reuses an existing dashboard instead of stacking a new one.
        dashboardIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

        if (intent != null) {
            if (MyAPP.isAppForeground()) {
                Log.e(TAG, "App is in forground")
                // The dashboard is added first so it sits under the target, and pressing back from
                // the target returns to it.
                val stackBuilder = TaskStackBuilder.create(this@NotificationRedirectActivity)
                    stackBuilder.addNextIntent(dashboardIntent)
                    stackBuilder.addNextIntent(intent) // Add the targeted activity on top of dashboard
                    stackBuilder.startActivities()

            } else {
                Log.e(TAG, "App is in background")
                val stackBuilder = TaskStackBuilder.create(this)
                stackBuilder.addNextIntent(dashboardIntent) // Add dashboard to the stack
                stackBuilder.addNextIntent(intent) // Add the targeted activity on top of dashboard
                stackBuilder.startActivities() // Start the stack

            }
        } else {
            Log.e(TAG,"App state isAppForeground:= ${MyAPP.isAppForeground()}")
            // No target screen for the deeplink, open the dashboard.
            startActivity(dashboardIntent)
        }

        // Posting finish defers it to the next main-loop turn, after onCreate returns. No layout
        // is set, so nothing from this activity is shown.
        Handler(Looper.getMainLooper()).post {
            finish()
        }
    }

    /**
     * Walks the running processes and returns true only when one named after this package has
     * foreground importance. A null process list gives false.
     */
    private fun isAppInForeground(): Boolean {
        val activityManager =
            getSystemService(ACTIVITY_SERVICE) as android.app.ActivityManager
        val runningAppProcesses = activityManager.runningAppProcesses ?: return false
        val packageName = applicationContext.packageName
        for (appProcess in runningAppProcesses) {
            if (appProcess.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName == packageName) {
                return true
            }
        }
        return false
    }

}
