// Stand-in for com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd of the Google
// Mobile Ads SDK (not served by the registry): load() answers with a plain placeholder ad that shows
// over the activity until the user closes it, which earns the reward (see PlaceholderAd).
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.PlaceholderAd;

public abstract class RewardedInterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedInterstitialAdLoadCallback loadCallback) {
        PlaceholderAd ad = new PlaceholderAd();
        PlaceholderAd.deliver(adUnitId, new RewardedInterstitialAd() {
            public FullScreenContentCallback getFullScreenContentCallback() { return ad.getCallback(); }
            public void setFullScreenContentCallback(FullScreenContentCallback callback) { ad.setCallback(callback); }
            public void show(Activity activity, OnUserEarnedRewardListener listener) { ad.show(activity, listener); }
        }, loadCallback);
    }

    public abstract FullScreenContentCallback getFullScreenContentCallback();
    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);
    public abstract void show(Activity activity, OnUserEarnedRewardListener onUserEarnedRewardListener);
}
