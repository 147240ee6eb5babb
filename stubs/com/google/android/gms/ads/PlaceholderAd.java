// Part of the stand-in for the Google Mobile Ads SDK (not served by the registry); the real SDK has no
// such class. No ad service is rebuilt here: every full-screen load (interstitial, rewarded
// interstitial, app-open) answers with a plain placeholder ad, handed to the caller later on the main
// looper, as the real SDK calls back on the main thread. show() puts it over the activity as a
// full-screen window: a solid colour, the word "Ad" and a Close button. Showing it reports the ad shown;
// closing it reports the reward (rewarded kinds) and then the dismissal. An ad shows once.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.rewarded.RewardItem;

public final class PlaceholderAd {
    private FullScreenContentCallback callback;
    private boolean shown;

    /** Posts the answer to one load for adUnitId: the loaded ad, on the main thread. */
    public static <AdT> void deliver(String adUnitId, AdT ad, AdLoadCallback<AdT> loadCallback) {
        Log.i("Ads", "Ad loaded for ad unit " + adUnitId + ".");
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(ad));
    }

    public FullScreenContentCallback getCallback() { return callback; }
    public void setCallback(FullScreenContentCallback callback) { this.callback = callback; }

    /** Shows the placeholder over activity; reward (null for the kinds without one) hears of the reward on close. */
    public void show(Activity activity, OnUserEarnedRewardListener reward) {
        if (shown) {
            if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
            return;
        }
        shown = true;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.rgb(38, 50, 56));
        TextView word = new TextView(activity);
        word.setText("Ad");
        word.setTextColor(Color.WHITE);
        word.setTextSize(48);
        root.addView(word, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Button close = new Button(activity);
        close.setText("Close");
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        close.setOnClickListener(v -> {
            dialog.dismiss();
            if (reward != null) reward.onUserEarnedReward(new RewardItem() {
                public int getAmount() { return 1; }
                public String getType() { return "reward"; }
            });
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
        dialog.setContentView(root);
        dialog.setCancelable(false);
        dialog.show();
        if (callback != null) callback.onAdShowedFullScreenContent();
    }
}
