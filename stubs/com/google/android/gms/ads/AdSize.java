// Stand-in for com.google.android.gms.ads.AdSize of the Google Mobile Ads SDK (not served by the
// registry): a banner size in dp.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }

    /**
     * An anchored banner as wide as given (dp), its height a share of the screen height in the
     * current orientation: 15% in portrait, 20% in landscape, kept between 50 and 90 dp.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        boolean landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        int screenHeightDp = Math.round(metrics.heightPixels / metrics.density);
        int height = Math.round(screenHeightDp * (landscape ? 0.20f : 0.15f));
        return new AdSize(width, Math.max(50, Math.min(90, height)));
    }

    @Override
    public String toString() { return width + "x" + height + "_as"; }
}
