/*
 * Loads rewarded interstitial ads and shows each one as soon as it arrives, reporting progress to
 * a caller-supplied listener. Both load methods keep the latest ad in the per-instance
 * mInterstitialAd field, so separate instances do not share ads. The plain variant calls its
 * listener's adShow only when a reward is earned. The callback variant records whether the reward
 * arrived before the ad was dismissed, and uses that to choose between adClosed and
 * adCloseWithOutReward.
 */
package galdalix.nice.interactive.admob

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import galdalix.nice.interactive.R

class AdmobRewardVideoIntrestrialAd {
    private var mInterstitialAd: RewardedInterstitialAd? = null

    fun loadAdmobRewardInterstitial(
        activity: Activity,
        dismissListener: adDismissListener
    ) {

        val adRequest = AdRequest.Builder().build()

        RewardedInterstitialAd.load(
            activity,
            activity.getString(R.string.admob_reward_interstitial_id),
            adRequest,
            object : RewardedInterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: RewardedInterstitialAd) {
                    super.onAdLoaded(interstitialAd)

                    // Any earlier ad in the field is replaced before this one is shown.
                    mInterstitialAd = interstitialAd
                    Log.d(TAG, "Ad was loaded.")

                    if (mInterstitialAd != null) {
                        // The lambda is the reward callback, so adShow here means the user earned
                        // the reward, not that the ad appeared; no full-screen callback is set, so
                        // dismissal is not reported.
                        mInterstitialAd!!.show(activity) {
                            Log.d(TAG, "Ad reward earn" + it.amount)
                            dismissListener.adShow()
                        }

                    }
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    mInterstitialAd = null

                    Log.d(TAG, "Ad was failed." + loadAdError.message)
                    // A failed load reaches the listener only through adFailedToLoad; nothing is
                    // shown.
                    dismissListener.adFailedToLoad()
                }
            })

    }

    /**
     * Loads an ad and shows it as soon as it arrives. The callback hears adShow when it is on
     * screen, then adClosed if the reward was earned before it was closed, or adCloseWithOutReward
     * if not; adFailedToLoad when it cannot be loaded or shown.
     */
    fun loadAdmobRewardInterstitialWithCallback(
        activity: Activity,
        callback: faceSwapAdDismissListener
    ) {
        RewardedInterstitialAd.load(
            activity,
            activity.getString(R.string.admob_reward_interstitial_id),
            AdRequest.Builder().build(),
            object : RewardedInterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: RewardedInterstitialAd) {
                    mInterstitialAd = interstitialAd
                    Log.d(TAG, "Ad was loaded.")
                    // Local to this load, so each ad starts with no reward. The reward lambda sets
                    // it and the dismiss callback reads it: watching until the reward and then
                    // closing gives adClosed, while closing early gives adCloseWithOutReward.
                    var isRewardEarned = false
                    interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdShowedFullScreenContent() {
                            callback.adShow()
                        }

                        override fun onAdDismissedFullScreenContent() {
                            // Clearing the field on dismissal, and likewise on a show failure,
                            // drops the reference to an ad that can no longer be shown.
                            mInterstitialAd = null
                            if (isRewardEarned) callback.adClosed() else callback.adCloseWithOutReward()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            mInterstitialAd = null
                            Log.d(TAG, "Ad failed to show." + adError.message)
                            callback.adFailedToLoad()
                        }
                    }
                    // Only a reward reported before dismissal changes the flag in time to select
                    // adClosed.
                    interstitialAd.show(activity) {
                        Log.d(TAG, "Ad reward earn" + it.amount)
                        isRewardEarned = true
                    }
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    mInterstitialAd = null
                    Log.d(TAG, "Ad was failed." + loadAdError.message)
                    callback.adFailedToLoad()
                }
            })
    }

    companion object {
        const val TAG = "admob"
    }

    interface faceSwapAdDismissListener {
        fun adShow()
        fun adClosed()
        fun adFailedToLoad()
        fun adCloseWithOutReward()
    }

    interface adDismissListener {
        fun adShow()
        fun adFailedToLoad()
    }
}
