/*
 * Holds typed references to the views of the native_ad_unified_for_dialog layout and offers static
 * factories that either inflate that layout or wrap a view already inflated from it. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with this layout id, and both bind overloads
 * end in ViewDataBinding.bind with the same id, so the data binding library picks the concrete
 * subclass that fills the fields. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), so callers normally use those.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Abstract, so instances come only from the static factories; each field is final and set once in
 * the constructor, so it keeps pointing at the same view for the life of the binding.
 */
public abstract class NativeAdUnifiedForDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView adNotificationView;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final TextView body;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatButton cta;

  @NonNull
  public final LinearLayout headline;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MediaView mediaView;

  @NonNull
  public final ConstraintLayout middle;

  /**
   * The root of the layout: the Impl subclass fills this from slot 0 of its mapped views, which is
   * where the root is placed.
   */
  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final TextView primary;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final TextView secondary;

  /**
   * Receives views already found and cast by the subclass, in this exact argument order; several
   * arguments share a type (four TextViews, three LinearLayouts, two ConstraintLayouts), so a
   * reordering on either side would still compile but bind fields to the wrong views.
   */
  protected NativeAdUnifiedForDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView adNotificationView, LinearLayout background, TextView body, ConstraintLayout content,
      AppCompatButton cta, LinearLayout headline, ImageView icon, MediaView mediaView,
      ConstraintLayout middle, NativeAdView nativeAdView, TextView primary, RatingBar ratingBar,
      LinearLayout rowTwo, TextView secondary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adNotificationView = adNotificationView;
    this.background = background;
    this.body = body;
    this.content = content;
    this.cta = cta;
    this.headline = headline;
    this.icon = icon;
    this.mediaView = mediaView;
    this.middle = middle;
    this.nativeAdView = nativeAdView;
    this.primary = primary;
    this.ratingBar = ratingBar;
    this.rowTwo = rowTwo;
    this.secondary = secondary;
  }

  @NonNull
  public static NativeAdUnifiedForDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NativeAdUnifiedForDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is handed to the library unchanged, and the layout id decides which binding
    // class is built.
    return ViewDataBinding.<NativeAdUnifiedForDialogBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.native_ad_unified_for_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static NativeAdUnifiedForDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NativeAdUnifiedForDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a container or dialog.
    return ViewDataBinding.<NativeAdUnifiedForDialogBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.native_ad_unified_for_dialog, null, false, component);
  }

  public static NativeAdUnifiedForDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NativeAdUnifiedForDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Does not inflate; it wraps an existing view from this layout, and the cast depends on the
    // library returning the binding registered for this layout id.
    return (NativeAdUnifiedForDialogBinding)bind(component, view, galdalix.nice.interactive.R.layout.native_ad_unified_for_dialog);
  }
}
