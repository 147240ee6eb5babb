/*
 * Holds the two buttons, icon and message view of layout_custom_alert_dialog as public final
 * fields and provides static inflate and bind factories for that layout. Overloads without a
 * component pass DataBindingUtil's default component to their deprecated twins, which hand the
 * layout id to ViewDataBinding's inflate or bind helpers. The protected constructor receives the
 * views already found by a subclass and only stores them.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for layout_custom_alert_dialog, the alert with an icon, a message and two buttons.
 */
public abstract class LayoutCustomAlertDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnCancle;

  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView tvMessage;

  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected LayoutCustomAlertDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnCancle, AppCompatButton btnOk, ImageView imgIcon,
      TextView tvMessage) {
    // The base constructor must finish before the view fields are set, so they stay unset during
    // it.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancle = btnCancle;
    this.btnOk = btnOk;
    this.imgIcon = imgIcon;
    this.tvMessage = tvMessage;
  }

  @NonNull
  public static LayoutCustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is given, its layout params apply to the new view, and attachToRoot decides
    // whether it also becomes root's child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutCustomAlertDialogBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.layout_custom_alert_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // This is equivalent to a null root with no attach, so the caller places the dialog root
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutCustomAlertDialogBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.layout_custom_alert_dialog, null, false, component);
  }

  public static LayoutCustomAlertDialogBinding bind(@NonNull View view) {
    // This takes the app-wide default component, which is null unless one was set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCustomAlertDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of layout_custom_alert_dialog for the cast to this type to hold.
    return (LayoutCustomAlertDialogBinding)bind(component, view, galdalix.nice.interactive.R.layout.layout_custom_alert_dialog);
  }
}
