// Stand-in for com.google.android.gms.ads.MediaContent of the Google Mobile Ads SDK (not served by the
// registry): the media of a native ad, shown in a MediaView.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public interface MediaContent {
    Drawable getMainImage();
}
