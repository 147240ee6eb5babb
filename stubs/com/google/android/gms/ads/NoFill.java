// Part of the stand-in for the Google Mobile Ads SDK (not served by the registry); the real SDK has no
// such class. No ad service is rebuilt here: every banner and native load ends in a no-fill
// LoadAdError, handed to the caller later on the main looper, as the real SDK calls back on the main
// thread (the full-screen kinds get a placeholder ad, see PlaceholderAd).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class NoFill {
    private NoFill() {}

    public static LoadAdError error(String adUnitId) {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL,
                "No ad to show for ad unit " + adUnitId + ".", "com.google.android.gms.ads");
    }

    /** Posts the failure of one load for adUnitId; report receives the error on the main thread. */
    public static void deliver(String adUnitId, Report report) {
        LoadAdError error = error(adUnitId);
        Log.i("Ads", "Ad failed to load: " + error.getMessage());
        new Handler(Looper.getMainLooper()).post(() -> report.failed(error));
    }

    public interface Report {
        void failed(LoadAdError error);
    }
}
