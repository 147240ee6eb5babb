/*
 * Holds the ad unit ids for AdMob banner, interstitial, native, app-open, splash app-open and
 * rewarded-interstitial ads, plus AppLovin ids and two ad-type tags. Only admobBannerId is read in
 * the code shown, by BannerAd.
 */
package galdalix.nice.interactive.admob

object AdsConstant {

    const val admobBannerId = "YOUR_ADMOB_BANNER_ID"
    const val admob_interstitial_id = "YOUR_ADMOB_INTERSTITIAL_ID"
    const val admob_native_advance_id = "YOUR_ADMOB_NATIVE_ADVANCED_ID"
    const val admob_open_app_ad_id = "YOUR_ADMOB_APP_OPEN_ID"
    const val admob_open_app_splash_ad_id = "YOUR_ADMOB_APP_OPEN_SPLASH_ID"
    const val admob_reward_interstitial_id = "YOUR_ADMOB_REWARDED_INTERSTITIAL_ID"
    const val AD_TYPE_INTERSTITIAL = "interstitial"
    const val AD_TYPE_REWARDED = "rewarded"

    const val applovinNativeMedId = "YOUR_APPLOVIN_NATIVE_ID"
    const val applovinInterstitialId = "YOUR_APPLOVIN_INTERSTITIAL_ID"
    const val applovinAppOpenId = "YOUR_APPLOVIN_APP_OPEN_ID"
    const val applovinRewardId = "YOUR_APPLOVIN_REWARDED_ID"

}
