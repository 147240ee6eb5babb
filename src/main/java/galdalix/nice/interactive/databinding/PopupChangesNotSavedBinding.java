/*
 * Gives typed access to the views of the popup_changes_not_saved layout and nests a
 * NativeAdUnifiedForDialogBinding for the ad area, so ad views are reached through it, for example
 * nativeAd.cta or nativeAd.mediaView. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, and the bind overloads wrap an already
 * inflated view, so the library picks the concrete class. The protected constructor sets each
 * final field once, the nested binding included.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract, so instances come only from the static inflate and bind factories.
 */
public abstract class PopupChangesNotSavedBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnCancle;

  /**
   * btnNo and btnYes share the AppCompatButton type, so the field names, not the types, tell them
   * apart.
   */
  @NonNull
  public final AppCompatButton btnNo;

  @NonNull
  public final AppCompatButton btnYes;

  @NonNull
  public final LinearLayout linearLayoutDialog;

  @NonNull
  public final LinearLayout llButton;

  /**
   * A whole binding rather than a view: it carries its own root (nativeAd.nativeAdView) and its
   * own fields for the ad parts.
   */
  @NonNull
  public final NativeAdUnifiedForDialogBinding nativeAd;

  @NonNull
  public final TextView tvMessage;

  /**
   * btnNo and btnYes are adjacent arguments of the same type, so swapping them in a caller would
   * still compile but wire the two buttons the wrong way round.
   */
  protected PopupChangesNotSavedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnCancle, AppCompatButton btnNo, AppCompatButton btnYes,
      LinearLayout linearLayoutDialog, LinearLayout llButton, NativeAdUnifiedForDialogBinding nativeAd,
      TextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancle = btnCancle;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.linearLayoutDialog = linearLayoutDialog;
    this.llButton = llButton;
    this.nativeAd = nativeAd;
    this.tvMessage = tvMessage;
  }

  @NonNull
  public static PopupChangesNotSavedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root; with a non-null root and false,
    // root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupChangesNotSavedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupChangesNotSavedBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.popup_changes_not_saved, root, attachToRoot, component);
  }

  @NonNull
  public static PopupChangesNotSavedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupChangesNotSavedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must place the returned root view, for example in a
    // dialog.
    return ViewDataBinding.<PopupChangesNotSavedBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.popup_changes_not_saved, null, false, component);
  }

  public static PopupChangesNotSavedBinding bind(@NonNull View view) {
    // Wraps an existing view from this layout rather than inflating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupChangesNotSavedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the library returning the binding registered for this layout id.
    return (PopupChangesNotSavedBinding)bind(component, view, galdalix.nice.interactive.R.layout.popup_changes_not_saved);
  }
}
