// Stand-in for music.player.yohana1.musicpod.Ads.AppOpenAds, an app-open ad manager of another app
// (not served by any registry). Built with the Application, it asks the ad stand-in for an app-open ad
// and shows a loaded one over the next activity that starts; with the stand-in every load ends in
// no fill, so nothing is shown.
package music.player.yohana1.musicpod.Ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

class AppOpenAds(application: Application) : Application.ActivityLifecycleCallbacks {

    private var appOpenAd: AppOpenAd? = null

    init {
        application.registerActivityLifecycleCallbacks(this)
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
        val ad = appOpenAd ?: return
        appOpenAd = null
        ad.show(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        private const val TAG = "AppOpenAds"
        private const val AD_UNIT_ID = "app-open"
    }
}
