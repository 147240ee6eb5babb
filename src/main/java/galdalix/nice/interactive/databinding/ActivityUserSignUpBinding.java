/*
 * Wraps the sign-up screen's inflated RelativeLayout and exposes its text inputs, error labels,
 * buttons and two included sub-layouts as typed final fields. Callers either use inflate, which
 * inflates the layout and passes its root to bind, or call bind on a root that has already been
 * inflated. bind looks up every required child by id in a fixed order. It then builds the binding,
 * or throws an exception that names the first id it could not find. All fields point into the same
 * view tree that getRoot returns.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import galdalix.nice.interactive.R;

public final class ActivityUserSignUpBinding implements ViewBinding {
  /**
   * This is the same object as main; getRoot returns it with the narrower RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnFacebookLogin;

  @NonNull
  public final MaterialButton btnGoogleLogin;

  @NonNull
  public final AppCompatButton btnSignUp;

  @NonNull
  public final TextView btnSignin;

  @NonNull
  public final TextView emailFormatError;

  @NonNull
  public final TextInputEditText etConfirmPassword;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etPassword;

  /**
   * This holds a nested binding rather than a raw View, so the included toolbar's children are
   * reached through that binding's own fields.
   */
  @NonNull
  public final LlBackToolbarBinding llBackToolbar;

  /**
   * This is a nested binding over the included loader layout, not the loader view itself.
   */
  @NonNull
  public final LlLoaderBinding llLoader;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final TextView passwordFormatError;

  @NonNull
  public final TextView rePasswordFormatError;

  private ActivityUserSignUpBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnFacebookLogin, @NonNull MaterialButton btnGoogleLogin,
      @NonNull AppCompatButton btnSignUp, @NonNull TextView btnSignin,
      @NonNull TextView emailFormatError, @NonNull TextInputEditText etConfirmPassword,
      @NonNull TextInputEditText etEmail, @NonNull TextInputEditText etPassword,
      @NonNull LlBackToolbarBinding llBackToolbar, @NonNull LlLoaderBinding llLoader,
      @NonNull RelativeLayout main, @NonNull TextView passwordFormatError,
      @NonNull TextView rePasswordFormatError) {
    this.rootView = rootView;
    this.btnFacebookLogin = btnFacebookLogin;
    this.btnGoogleLogin = btnGoogleLogin;
    this.btnSignUp = btnSignUp;
    this.btnSignin = btnSignin;
    this.emailFormatError = emailFormatError;
    this.etConfirmPassword = etConfirmPassword;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.llBackToolbar = llBackToolbar;
    this.llLoader = llLoader;
    this.main = main;
    this.passwordFormatError = passwordFormatError;
    this.rePasswordFormatError = rePasswordFormatError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, and the
    // caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. The parent only
    // supplies layout params, and the view is added by hand below. This way bind receives the
    // layout's own root, not the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_user_sign_up, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserSignUpBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name
    int id;
    // Each failed lookup leaves this labeled block with break, skipping the return and falling
    // through to the throw below. A successful pass always leaves through the return instead.
    missingId: {
      // Lookups run in field order, so only the first absent id is reported. For example, if
      // btn_google_login and et_email are both missing, the break fires with id set to
      // btn_google_login, and et_email is never checked.
      id = R.id.btn_facebook_login;
      MaterialButton btnFacebookLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebookLogin == null) {
        break missingId;
      }

      id = R.id.btn_google_login;
      MaterialButton btnGoogleLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogleLogin == null) {
        break missingId;
      }

      id = R.id.btn_sign_up;
      AppCompatButton btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.btn_signin;
      TextView btnSignin = ViewBindings.findChildViewById(rootView, id);
      if (btnSignin == null) {
        break missingId;
      }

      id = R.id.email_format_error;
      TextView emailFormatError = ViewBindings.findChildViewById(rootView, id);
      if (emailFormatError == null) {
        break missingId;
      }

      id = R.id.et_confirm_password;
      TextInputEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.et_email;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_password;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.ll_back_toolbar;
      View llBackToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llBackToolbar == null) {
        break missingId;
      }
      // The included layout is found as a plain View by its include id and only then wrapped in
      // its own binding. Because this runs after the null check, bind is never handed null.
      LlBackToolbarBinding binding_llBackToolbar = LlBackToolbarBinding.bind(llBackToolbar);

      id = R.id.ll_loader;
      View llLoader = ViewBindings.findChildViewById(rootView, id);
      if (llLoader == null) {
        break missingId;
      }
      LlLoaderBinding binding_llLoader = LlLoaderBinding.bind(llLoader);

      // There is no lookup for main because it is the root itself. A root that is not a
      // RelativeLayout fails this cast with ClassCastException, not with the missing-view message.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.password_format_error;
      TextView passwordFormatError = ViewBindings.findChildViewById(rootView, id);
      if (passwordFormatError == null) {
        break missingId;
      }

      id = R.id.re_password_format_error;
      TextView rePasswordFormatError = ViewBindings.findChildViewById(rootView, id);
      if (rePasswordFormatError == null) {
        break missingId;
      }

      return new ActivityUserSignUpBinding((RelativeLayout) rootView, btnFacebookLogin,
          btnGoogleLogin, btnSignUp, btnSignin, emailFormatError, etConfirmPassword, etEmail,
          etPassword, binding_llBackToolbar, binding_llLoader, main, passwordFormatError,
          rePasswordFormatError);
    }
    // id still holds the value from the failed lookup, so getResourceName turns it into the
    // package:type/entry name placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
