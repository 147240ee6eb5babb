/*
 * Exposes the four share entries of popup_share_app_alert as typed LinearLayout fields. Its static
 * factories produce a binding either by inflating the layout through
 * ViewDataBinding.inflateInternal or by wrapping an existing root through bind, always with this
 * layout's id. Overloads that omit the component fall back to
 * DataBindingUtil.getDefaultComponent(). The fields are final and assigned once, in the protected
 * constructor, from views the subclass has already looked up.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for popup_share_app_alert, the share popup with one entry per target app.
 */
public abstract class PopupShareAppAlertBinding extends ViewDataBinding {
  /**
   * All four entries share the LinearLayout type, so swapping two arguments in the subclass would
   * still compile and would only mislabel the fields.
   */
  @NonNull
  public final LinearLayout icFacebook;

  @NonNull
  public final LinearLayout icInstagram;

  @NonNull
  public final LinearLayout icMore;

  @NonNull
  public final LinearLayout icWhatsapp;

  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected PopupShareAppAlertBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout icFacebook, LinearLayout icInstagram, LinearLayout icMore,
      LinearLayout icWhatsapp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icFacebook = icFacebook;
    this.icInstagram = icInstagram;
    this.icMore = icMore;
    this.icWhatsapp = icWhatsapp;
  }

  @NonNull
  public static PopupShareAppAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupShareAppAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root serves only for layout parameters and the view is returned
    // unattached. When it is true, the view is added to root.
    return ViewDataBinding.<PopupShareAppAlertBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.popup_share_app_alert, root, attachToRoot, component);
  }

  @NonNull
  public static PopupShareAppAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupShareAppAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent leaves the inflated root without container layout parameters and detached
    // until the caller places it.
    return ViewDataBinding.<PopupShareAppAlertBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.popup_share_app_alert, null, false, component);
  }

  public static PopupShareAppAlertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupShareAppAlertBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of popup_share_app_alert for the cast to this type to hold.
    return (PopupShareAppAlertBinding)bind(component, view, galdalix.nice.interactive.R.layout.popup_share_app_alert);
  }
}
