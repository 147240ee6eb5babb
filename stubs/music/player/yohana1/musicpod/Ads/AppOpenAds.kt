// Stand-in for music.player.yohana1.musicpod.Ads.AppOpenAds, an app-open ad manager of another app
// (not served by any registry). Built with the Application, it asks the ad stand-in for an app-open ad
// and shows it over the activity that starts when the app comes back to the foreground (at a cold start
// the splash shows its own), then asks for the next one. A pro user is shown none.
package music.player.yohana1.musicpod.Ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.PrefManager

class AppOpenAds(private val application: Application) : Application.ActivityLifecycleCallbacks {

    private var appOpenAd: AppOpenAd? = null
    private var startedActivities = 0
    private var wasInBackground = false

    init {
        application.registerActivityLifecycleCallbacks(this)
        load()
    }

    private fun load() {
        AppOpenAd.load(application, AD_UNIT_ID, AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.d(TAG, "App open ad not loaded: " + loadAdError.message)
                }
            })
    }

    override fun onActivityStarted(activity: Activity) {
        if (startedActivities++ > 0 || !wasInBackground || PrefManager.getBoolean(AppConstant.IS_PRO_PLAN_ACTIVATE)) return
        val ad = appOpenAd ?: return
        appOpenAd = null
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() = load()
        }
        ad.show(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        if (--startedActivities == 0) wasInBackground = true
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        private const val TAG = "AppOpenAds"
        private const val AD_UNIT_ID = "app-open"
    }
}
