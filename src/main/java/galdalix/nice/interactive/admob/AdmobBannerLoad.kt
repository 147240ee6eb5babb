/*
 * Builds an anchored adaptive banner AdView, puts it in a caller-supplied LinearLayout as the only
 * child, and starts loading it. The ad width is the container's laid-out width in pixels divided
 * by screen density, or the full screen width if the container has not been laid out yet. The
 * created view is kept in a field so callers can reach it through getAdview. The container is made
 * visible only after the listener hears a successful load.
 */
package galdalix.nice.interactive.admob

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import android.widget.LinearLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import android.util.Log
import galdalix.nice.interactive.R

class AdmobBannerLoad {
    private var adView: AdView? = null

    /**
     * Converts a pixel width to dp for the adaptive size; for example, a 1080-pixel fallback at
     * density 2.75 gives 392.7, which becomes 392 dp.
     */
    private fun getAdSize(activity: Activity, adContainerView: LinearLayout): AdSize {
        // Determine the screen width to use for the ad width.
        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        var adWidthPixels = adContainerView.width.toFloat()

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        // toInt truncates rather than rounds, so the requested dp width never exceeds the measured
        // space; for example, 721 px at density 2.0 gives 360.5, which becomes 360.
        val adWidth = (adWidthPixels / density).toInt()

        // Return the adaptive ad size.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
    }

    /**
     * Each call replaces the stored adView with a new one, and the container's previous children
     * are removed first so only this banner sits in it.
     */
    fun admobBannerAd(activity: Activity, adBannerLayout: LinearLayout) {
        //get admob ad request
        val adRequest: AdRequest = AdRequest.Builder().build()

        adView = AdView(activity)
        adView!!.adUnitId = activity.getString(R.string.admob_banner_id)
        adView!!.setAdSize(getAdSize(activity, adBannerLayout))

        adBannerLayout.removeAllViews()
        adBannerLayout.addView(adView)

        //load admob ad request
        adView!!.loadAd(adRequest)

        //admob listener
        adView!!.adListener = object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                Log.e("Admob===", adError.toString())
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                Log.e("Admob===", "onAdLoaded")
                // On failure the container keeps whatever visibility the caller gave it; only a
                // successful load makes it visible.
                adBannerLayout.visibility = View.VISIBLE
            }

            override fun onAdOpened() {
                super.onAdOpened()
                Log.e("Admob===", "onAdOpened")
            }
        }
    }

    /**
     * Returns null until admobBannerAd has run at least once.
     */
    fun getAdview(): AdView? {
        return adView
    }
}
