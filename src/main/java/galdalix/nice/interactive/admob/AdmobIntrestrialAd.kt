/*
 * Loads and shows full-screen interstitial ads through the Google Mobile Ads SDK. A loaded ad is
 * parked in the companion's mInterstitialAd, which every instance and every companion helper
 * share, so an ad loaded in one place can be shown from another. preLoadInterstitialAd or
 * loadAdmobInterstitial must run, and its load callback must fire, before showInterstitialAd or
 * showInterstialAds have anything to show. Each show clears the field, so a stored ad is shown at
 * most once. loadAdmobInterstitialWithCallback does not use the field at all; it shows its ad as
 * soon as it loads.
 */
package galdalix.nice.interactive.admob

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import galdalix.nice.interactive.R

class AdmobIntrestrialAd {

    fun loadAdmobInterstitial(activity: Activity) {

        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            activity,
            activity.getString(R.string.admob_interstitial_id),
            adRequest,
            object : InterstitialAdLoadCallback() {
                // Overwrites any ad already waiting in the shared field.
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    super.onAdLoaded(interstitialAd)
                    mInterstitialAd = interstitialAd
                    Log.d(TAG, "Ad was loaded.")

                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // Clearing the field on failure makes later show calls behave as if nothing
                    // was loaded.
                    mInterstitialAd = null
                    Log.d(TAG, "Ad was failed." + loadAdError.message)
                }
            })

    }

    /**
     * Does nothing when no ad is stored, and it sets no full-screen callback, so the caller is not
     * told when the ad closes.
     */
    fun showInterstialAds(activity: Activity) {
        if (mInterstitialAd != null) {
            mInterstitialAd?.show(activity)
            // Cleared right after show so the same ad object cannot be shown a second time.
            mInterstitialAd = null
        }
    }

    companion object {
        const val TAG = "admob"
        /**
         * Shared by all instances; load callbacks write it and each show path clears it.
         */
        var mInterstitialAd: InterstitialAd? = null

        /**
         * Loads an ad into the shared field for a later showInterstitialAd; nothing is shown.
         */
        fun preLoadInterstitialAd(activity: Activity) {
            AdmobIntrestrialAd().loadAdmobInterstitial(activity)
        }

        /**
         * Shows the preloaded ad and calls onClosed once it is closed or cannot be shown. Without
         * a loaded ad, onClosed runs at once. The ad is used up either way.
         */
        fun showInterstitialAd(activity: Activity, onClosed: () -> Unit) {
            // The ad is read into a local first, so the field can be cleared before show while the
            // local still holds the ad.
            val interstitialAd = mInterstitialAd
            if (interstitialAd == null) {
                onClosed()
                return
            }
            mInterstitialAd = null
            // The callback is attached before show so that either a dismissal or a show failure
            // reaches onClosed.
            interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    onClosed()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    Log.d(TAG, "Ad failed to show." + adError.message)
                    onClosed()
                }
            }
            interstitialAd.show(activity)
        }

        /**
         * Loads an ad and shows it as soon as it arrives. The callback hears adShow when it is on
         * screen, adDismiss when it is closed, and adFailedToLoad when it cannot be loaded or
         * shown.
         */
        fun loadAdmobInterstitialWithCallback(activity: Activity, callback: interstitialAdListener) {
            InterstitialAd.load(
                activity,
                activity.getString(R.string.admob_interstitial_id),
                AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        Log.d(TAG, "Ad was loaded.")
                        // Attached before the show call below so the showing, dismissal and
                        // show-failure events all reach the caller's listener.
                        interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                            override fun onAdShowedFullScreenContent() {
                                callback.adShow()
                            }

                            override fun onAdDismissedFullScreenContent() {
                                callback.adDismiss()
                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                Log.d(TAG, "Ad failed to show." + adError.message)
                                callback.adFailedToLoad()
                            }
                        }
                        // Shown from inside the load callback, so the ad appears whenever loading
                        // finishes, on the activity passed in when loading started.
                        interstitialAd.show(activity)
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        Log.d(TAG, "Ad was failed." + loadAdError.message)
                        // Load failures and show failures both arrive as adFailedToLoad, so the
                        // listener cannot tell them apart.
                        callback.adFailedToLoad()
                    }
                })
        }
    }

    interface interstitialAdListener {
        fun adShow()
        fun adDismiss()
        fun adFailedToLoad()
    }

    interface adDismissListener {
        fun adShow()
        fun adFailedToLoad()
    }
}
