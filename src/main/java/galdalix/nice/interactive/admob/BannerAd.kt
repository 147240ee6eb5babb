/*
 * Builds an AdMob anchored adaptive banner as wide as a container and makes it that container's
 * only child. It then starts loading the ad. loadBanner gets the size from getAdSize before the
 * view is added.
 */
package galdalix.nice.interactive.admob

import android.app.Activity
import android.util.DisplayMetrics
import android.widget.LinearLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

object BannerAd {

    fun loadBanner(activity: Activity, linearLayout: LinearLayout) {
        val adView = AdView(activity)
        adView.adSize = getAdSize(activity, linearLayout)
        adView.adUnitId = AdsConstant.admobBannerId
        // Clearing the container first means a second call replaces the earlier banner instead of
        // stacking a new one below it.
        linearLayout.removeAllViews()
        linearLayout.addView(adView)

        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    private fun getAdSize(context: Activity, adContainerView : LinearLayout): AdSize {
        val display = context.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        var adWidthPixels = adContainerView.width.toFloat()
        // A container that has not been laid out yet reports width 0, so the full screen width is
        // used instead.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        // The adaptive size API wants dp, for example 1080 px / 2.625 density = 411.4, which
        // becomes 411.
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
    }
}
