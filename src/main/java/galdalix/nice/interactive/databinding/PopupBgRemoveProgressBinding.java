/*
 * Gives typed access to the views of the popup_bg_remove_progress layout: two ImageViews
 * (imgDoneAnimation and imgRemoveBg), the RelativeLayout root and a plain View, scannerLine. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with that layout id, and the bind
 * overloads wrap an already inflated view, so the library picks the concrete class. The protected
 * constructor sets each final field once.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract, so instances come only from the static inflate and bind factories.
 */
public abstract class PopupBgRemoveProgressBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgDoneAnimation;

  @NonNull
  public final ImageView imgRemoveBg;

  /**
   * Typed as RelativeLayout even though the name matches the LinearLayout roots of the other
   * popups; the subclass fills it from slot 0, the root.
   */
  @NonNull
  public final RelativeLayout linearLayoutDialog;

  /**
   * Typed only as View, so callers get no widget-specific methods from it.
   */
  @NonNull
  public final View scannerLine;

  /**
   * Two ImageViews come first and share a type, so swapping them on either side would still
   * compile but bind the wrong views.
   */
  protected PopupBgRemoveProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgDoneAnimation, ImageView imgRemoveBg, RelativeLayout linearLayoutDialog,
      View scannerLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgDoneAnimation = imgDoneAnimation;
    this.imgRemoveBg = imgRemoveBg;
    this.linearLayoutDialog = linearLayoutDialog;
    this.scannerLine = scannerLine;
  }

  @NonNull
  public static PopupBgRemoveProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root; with a non-null root and false,
    // root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupBgRemoveProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupBgRemoveProgressBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.popup_bg_remove_progress, root, attachToRoot, component);
  }

  @NonNull
  public static PopupBgRemoveProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupBgRemoveProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must place the returned root view.
    return ViewDataBinding.<PopupBgRemoveProgressBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.popup_bg_remove_progress, null, false, component);
  }

  public static PopupBgRemoveProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupBgRemoveProgressBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view; the cast depends on the library returning the binding registered for
    // this layout id.
    return (PopupBgRemoveProgressBinding)bind(component, view, galdalix.nice.interactive.R.layout.popup_bg_remove_progress);
  }
}
