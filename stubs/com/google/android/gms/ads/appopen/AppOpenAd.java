// Stand-in for com.google.android.gms.ads.appopen.AppOpenAd of the Google Mobile Ads SDK (not served by
// the registry): load() answers with a plain placeholder ad that shows over the activity until the user
// closes it (see PlaceholderAd).
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.PlaceholderAd;

public abstract class AppOpenAd {
    public static void load(Context context, String adUnitId, AdRequest adRequest, AppOpenAdLoadCallback loadCallback) {
        PlaceholderAd ad = new PlaceholderAd();
        PlaceholderAd.deliver(adUnitId, new AppOpenAd() {
            public FullScreenContentCallback getFullScreenContentCallback() { return ad.getCallback(); }
            public void setFullScreenContentCallback(FullScreenContentCallback callback) { ad.setCallback(callback); }
            public void show(Activity activity) { ad.show(activity, null); }
        }, loadCallback);
    }

    public abstract FullScreenContentCallback getFullScreenContentCallback();
    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);
    public abstract void show(Activity activity);

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {}
}
