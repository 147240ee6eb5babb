/*
 * Preloads one native ad into a shared companion field and fills a dialog layout binding with a
 * native ad's assets. preLoadNativeAd starts a load and stores the result in loadedNativeAd when
 * it arrives. Callers then pass that ad, together with a NativeAdUnifiedForDialogBinding, to
 * populateNativeAdView. Population first registers the binding's views with the NativeAdView, then
 * fills or hides each asset, and attaches the ad object last.
 */
package galdalix.nice.interactive.admob

import android.app.Activity
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.NativeAdUnifiedForDialogBinding

class AdmobNativeAd {

    companion object {
        /**
         * Stays null until a load succeeds; each later successful load replaces the previous
         * value.
         */
        var loadedNativeAd: NativeAd? = null

        fun preLoadNativeAd(activity: Activity) {
            val builder = AdLoader.Builder(
                activity,
                activity.getString(R.string.admob_native_advance_id)
            )
                .forNativeAd {
                    loadedNativeAd = it
                }
                .withAdListener(object : AdListener() {
                    // A failure leaves loadedNativeAd unchanged, so an ad loaded earlier is kept.
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        super.onAdFailedToLoad(adError)
                    }
                })
                .build()

            builder.loadAd(AdRequest.Builder().build())
        }

        fun populateNativeAdView(
            nativeAd: NativeAd,
            unifiedAdBinding: NativeAdUnifiedForDialogBinding
        ) {
            // Registering the asset views on the NativeAdView lets the SDK treat them as parts of
            // the ad when it handles clicks.
            unifiedAdBinding.nativeAdView.visibility = View.VISIBLE
            val adView: NativeAdView = unifiedAdBinding.nativeAdView
            adView.mediaView = unifiedAdBinding.mediaView
            adView.headlineView = unifiedAdBinding.primary
            adView.bodyView = unifiedAdBinding.body
            adView.callToActionView = unifiedAdBinding.cta
            adView.iconView = unifiedAdBinding.icon
            adView.priceView = unifiedAdBinding.secondary
            adView.starRatingView = unifiedAdBinding.ratingBar

            // Some assets are guaranteed to be in every NativeAd.
            unifiedAdBinding.primary.text = nativeAd.headline

            // Media content can be null, so the media view keeps whatever content it had before.
            val mediaContent = nativeAd.mediaContent

            if (mediaContent != null) {
                unifiedAdBinding.mediaView.mediaContent = mediaContent
            }

            // These assets aren't guaranteed to be in every NativeAd, so it's important to
            // check before trying to display them.
            if (nativeAd.body == null) {
                unifiedAdBinding.body.visibility = View.GONE
            } else {
                unifiedAdBinding.body.visibility = View.VISIBLE
                unifiedAdBinding.body.text = nativeAd.body
            }

            if (nativeAd.callToAction == null) {
                // The call-to-action uses INVISIBLE rather than GONE, so its space in the layout
                // is kept, while the other missing assets collapse.
                unifiedAdBinding.cta.visibility = View.INVISIBLE
            } else {
                unifiedAdBinding.cta.visibility = View.VISIBLE
                unifiedAdBinding.cta.text = nativeAd.callToAction
            }

            if (nativeAd.icon == null) {
                unifiedAdBinding.icon.visibility = View.GONE
            } else {
                unifiedAdBinding.icon.setImageDrawable(
                    nativeAd.icon?.drawable
                )
                unifiedAdBinding.icon.visibility = View.VISIBLE
            }

            if (nativeAd.price == null) {
                unifiedAdBinding.secondary.visibility = View.GONE
            } else {
                unifiedAdBinding.secondary.visibility = View.VISIBLE
                unifiedAdBinding.secondary.text = nativeAd.price
            }


            // The rating bar is always visible. A missing rating shows 2.5 stars, a rating of
            // exactly 0.0 shows 1.5, and any other value, such as 4.3, is shown as given.
            if (nativeAd.starRating == null) {
                unifiedAdBinding.ratingBar.rating = 2.5f
                unifiedAdBinding.ratingBar.visibility = View.VISIBLE
            } else {
                if (nativeAd.starRating == 0.0) {
                    unifiedAdBinding.ratingBar.rating = 1.5f
                } else {
                    unifiedAdBinding.ratingBar.rating = nativeAd.starRating!!.toFloat()
                }
                unifiedAdBinding.ratingBar.visibility = View.VISIBLE
            }

            // assign native ad object to the native view.
            adView.setNativeAd(nativeAd)
        }
    }

}
