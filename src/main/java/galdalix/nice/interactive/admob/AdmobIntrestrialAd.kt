package galdalix.nice.interactive.admob

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import galdalix.nice.interactive.R

class AdmobIntrestrialAd {

    /**
     * The loaded ad is only stored in the shared field; nothing is shown here.
     */
    fun loadAdmobInterstitial(activity: Activity) {

        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            activity,
            activity.getString(R.string.admob_interstitial_id),
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    super.onAdLoaded(interstitialAd)
                    mInterstitialAd = interstitialAd
                    Log.d(TAG, "Ad was loaded.")

                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    mInterstitialAd = null
                    Log.d(TAG, "Ad was failed." + loadAdError.message)
                }
            })

    }

    /**
     * Does nothing if no ad has loaded yet.
     */
    fun showInterstialAds(activity: Activity) {
        if (mInterstitialAd != null) {
            mInterstitialAd?.show(activity)
        }
    }

    companion object {
        const val TAG = "admob"
        /**
         * Kept in the companion, so every instance shares one loaded ad, and a failed load resets
         * it to null for all of them.
         */
        var mInterstitialAd: InterstitialAd? = null
    }

    interface adDismissListener {
        fun adShow()
        fun adFailedToLoad()
    }
}
