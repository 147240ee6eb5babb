/*
 * Gives typed, final access to the views of popup_loading and creates instances of itself. Each
 * inflate overload ends in inflateInternal, which inflates the layout and returns the binding made
 * for it. Each bind overload wraps a root that is already inflated. The overloads without a
 * component fill it in from DataBindingUtil.getDefaultComponent(). PopupLoadingBindingImpl
 * supplies the views through the protected constructor and keeps llNativeAdview in step with
 * itself.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for popup_loading, the face swap progress popup: the two faces and the theme, a
 * loader, and an included native ad layout.
 */
public abstract class PopupLoadingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnCancle;

  @NonNull
  public final ImageView imgSwap;

  @NonNull
  public final ImageView imgTheme;

  @NonNull
  public final ImageView imgUserFace;

  @NonNull
  public final ImageView imgWomenFace;

  @NonNull
  public final ImageView imgloader;

  @NonNull
  public final LinearLayout llFaceSwapView;

  /**
   * A binding for the included native ad layout, not a view. PopupLoadingBindingImpl registers it
   * with setContainedBinding and passes invalidation, pending checks and the lifecycle owner on to
   * it.
   */
  @NonNull
  public final NativeAdUnifiedForDialogBinding llNativeAdview;

  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected PopupLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnCancle, ImageView imgSwap, ImageView imgTheme, ImageView imgUserFace,
      ImageView imgWomenFace, ImageView imgloader, LinearLayout llFaceSwapView,
      NativeAdUnifiedForDialogBinding llNativeAdview) {
    // The local field count is how many observables the binding watches. PopupLoadingBindingImpl
    // passes 1, for the included binding as field 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancle = btnCancle;
    this.imgSwap = imgSwap;
    this.imgTheme = imgTheme;
    this.imgUserFace = imgUserFace;
    this.imgWomenFace = imgWomenFace;
    this.imgloader = imgloader;
    this.llFaceSwapView = llFaceSwapView;
    this.llNativeAdview = llNativeAdview;
  }

  @NonNull
  public static PopupLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root. With false, root only supplies
    // layout parameters.
    return ViewDataBinding.<PopupLoadingBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.popup_loading, root, attachToRoot, component);
  }

  @NonNull
  public static PopupLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the view is returned without parent layout parameters, and
    // the caller must add it.
    return ViewDataBinding.<PopupLoadingBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.popup_loading, null, false, component);
  }

  public static PopupLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of popup_loading for the cast to this type to hold.
    return (PopupLoadingBinding)bind(component, view, galdalix.nice.interactive.R.layout.popup_loading);
  }
}
