/*
 * Gives typed, final access to the four views of popup_login and builds instances from a
 * LayoutInflater or an existing view. Both inflate paths end in inflateInternal with the
 * popup_login layout, and both bind paths end in ViewDataBinding.bind. Overloads without a
 * component use DataBindingUtil.getDefaultComponent(). PopupLoginBindingImpl finds the views and
 * hands them to the protected constructor.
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
 * Typed holder for popup_login, the sign-in popup with the Google and Facebook buttons and the
 * privacy policy line.
 */
public abstract class PopupLoginBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnCancle;

  @NonNull
  public final AppCompatButton btnFacebook;

  @NonNull
  public final AppCompatButton btnGoogle;

  @NonNull
  public final TextView txtPrivacyPolicy;

  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected PopupLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnCancle, AppCompatButton btnFacebook, AppCompatButton btnGoogle,
      TextView txtPrivacyPolicy) {
    // PopupLoginBindingImpl passes 0 here, since the layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancle = btnCancle;
    this.btnFacebook = btnFacebook;
    this.btnGoogle = btnGoogle;
    this.txtPrivacyPolicy = txtPrivacyPolicy;
  }

  @NonNull
  public static PopupLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root. With false it stays detached, and
    // root gives only layout parameters.
    return ViewDataBinding.<PopupLoginBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.popup_login, root, attachToRoot, component);
  }

  @NonNull
  public static PopupLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller adds the returned root view itself.
    return ViewDataBinding.<PopupLoginBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.popup_login, null, false, component);
  }

  public static PopupLoginBinding bind(@NonNull View view) {
    // The default component may be null when none has been set, and the single-argument overloads
    // pass it on as it is.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of popup_login for the cast to this type to hold.
    return (PopupLoginBinding)bind(component, view, galdalix.nice.interactive.R.layout.popup_login);
  }
}
