/*
 * Gives typed, final access to the close image and rate button of popup_rate_us, and builds the
 * binding from an inflater or a root that is already inflated. Every inflate overload ends in
 * inflateInternal with this layout id, and every bind overload ends in ViewDataBinding.bind. Those
 * without a component use DataBindingUtil.getDefaultComponent().
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for popup_rate_us, the rating prompt with its close and rate buttons.
 */
public abstract class PopupRateUsBinding extends ViewDataBinding {
  /**
   * Slot 1 in PopupRateUsBindingImpl. btnRateUs is slot 2, so both fields are filled in the order
   * their ids map.
   */
  @NonNull
  public final ImageView btnCancle;

  @NonNull
  public final AppCompatButton btnRateUs;

  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected PopupRateUsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnCancle, AppCompatButton btnRateUs) {
    // The subclass passes 0 local fields, since this layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancle = btnCancle;
    this.btnRateUs = btnRateUs;
  }

  @NonNull
  public static PopupRateUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupRateUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view joins root. With false, root only shapes its layout
    // parameters.
    return ViewDataBinding.<PopupRateUsBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.popup_rate_us, root, attachToRoot, component);
  }

  @NonNull
  public static PopupRateUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupRateUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the caller must add the returned root view.
    return ViewDataBinding.<PopupRateUsBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.popup_rate_us, null, false, component);
  }

  public static PopupRateUsBinding bind(@NonNull View view) {
    // A null default component is passed on unchanged.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupRateUsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of popup_rate_us for the cast to this type to hold.
    return (PopupRateUsBinding)bind(component, view, galdalix.nice.interactive.R.layout.popup_rate_us);
  }
}
