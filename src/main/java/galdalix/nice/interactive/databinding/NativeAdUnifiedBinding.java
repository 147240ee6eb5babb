/*
 * Abstract typed holder for the twelve views of the native_ad_unified layout: the Google Mobile
 * Ads NativeAdView and MediaView, the text, image, rating and button views for the ad assets, plus
 * llLoadAd and txtAdIcon. A subclass resolves the views and passes them to the protected
 * constructor, which stores each one in a final field. Callers reach an instance through the
 * static inflate and bind methods, which forward to ViewDataBinding with this layout's id.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Typed holder for native_ad_unified, a full-page native ad slot. llLoadAd shows while the ad
 * loads; nativeAdView holds the ad assets once it arrives.
 */
public abstract class NativeAdUnifiedBinding extends ViewDataBinding {
  @NonNull
  public final TextView adAdvertiser;

  @NonNull
  public final ImageView adAppIcon;

  @NonNull
  public final TextView adBody;

  /**
   * An AppCompat subclass of Button, so code that handles it as a plain Button or TextView still
   * works.
   */
  @NonNull
  public final AppCompatButton adCallToAction;

  @NonNull
  public final TextView adHeadline;

  /**
   * MediaView is the Google Mobile Ads view that shows the ad's main image or video.
   */
  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final TextView adPrice;

  /**
   * A RatingBar, so a star rating is set on it as a float through setRating.
   */
  @NonNull
  public final RatingBar adStars;

  @NonNull
  public final TextView adStore;

  @NonNull
  public final LinearLayout llLoadAd;

  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final TextView txtAdIcon;

  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected NativeAdUnifiedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView adAdvertiser, ImageView adAppIcon, TextView adBody, AppCompatButton adCallToAction,
      TextView adHeadline, MediaView adMedia, TextView adPrice, RatingBar adStars, TextView adStore,
      LinearLayout llLoadAd, NativeAdView nativeAdView, TextView txtAdIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adAdvertiser = adAdvertiser;
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adMedia = adMedia;
    this.adPrice = adPrice;
    this.adStars = adStars;
    this.adStore = adStore;
    this.llLoadAd = llLoadAd;
    this.nativeAdView = nativeAdView;
    this.txtAdIcon = txtAdIcon;
  }

  @NonNull
  public static NativeAdUnifiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NativeAdUnifiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both deprecated overloads hand the layout id to inflateInternal; the non-deprecated ones
    // only add the default component and call them.
    return ViewDataBinding.<NativeAdUnifiedBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.native_ad_unified, root, attachToRoot, component);
  }

  @NonNull
  public static NativeAdUnifiedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NativeAdUnifiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root is detached.
    return ViewDataBinding.<NativeAdUnifiedBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.native_ad_unified, null, false, component);
  }

  /**
   * Supplies the default component and delegates to the two-argument bind below, which casts the
   * result.
   */
  public static NativeAdUnifiedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NativeAdUnifiedBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of native_ad_unified for the cast to this type to hold.
    return (NativeAdUnifiedBinding)bind(component, view, galdalix.nice.interactive.R.layout.native_ad_unified);
  }
}
