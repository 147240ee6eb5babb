/*
 * Binds the views of the sign-in layout into one object of final fields, so callers reach each
 * view without their own lookups. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or pass an already inflated root to bind directly. bind finds
 * every required child by id in a fixed order and stops at the first one absent, throwing with
 * that id's resource name. Included layouts are wrapped by their own binding classes. The root
 * must be a RelativeLayout, and it serves both as getRoot's result and as the main field.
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

public final class ActivitySignInBinding implements ViewBinding {
  /**
   * Same object as main; kept private and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnForgotPassword;

  @NonNull
  public final MaterialButton btnGoogleLogin;

  @NonNull
  public final AppCompatButton btnSignIn;

  @NonNull
  public final TextView btnSignup;

  @NonNull
  public final TextView emailFormatError;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etPassword;

  /**
   * Wrapper for the included toolbar layout, built by LlBackToolbarBinding.bind rather than a
   * plain view reference.
   */
  @NonNull
  public final LlBackToolbarBinding llBackToolbar;

  @NonNull
  public final LlLoaderBinding llLoader;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final TextView passwordFormatError;

  /**
   * Private so instances come only from bind, after every view has been found non-null.
   */
  private ActivitySignInBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnForgotPassword, @NonNull MaterialButton btnGoogleLogin,
      @NonNull AppCompatButton btnSignIn, @NonNull TextView btnSignup,
      @NonNull TextView emailFormatError, @NonNull TextInputEditText etEmail,
      @NonNull TextInputEditText etPassword, @NonNull LlBackToolbarBinding llBackToolbar,
      @NonNull LlLoaderBinding llLoader, @NonNull RelativeLayout main,
      @NonNull TextView passwordFormatError) {
    this.rootView = rootView;
    this.btnForgotPassword = btnForgotPassword;
    this.btnGoogleLogin = btnGoogleLogin;
    this.btnSignIn = btnSignIn;
    this.btnSignup = btnSignup;
    this.emailFormatError = emailFormatError;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.llBackToolbar = llBackToolbar;
    this.llLoader = llLoader;
    this.main = main;
    this.passwordFormatError = passwordFormatError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no layout params from a parent; add it to a
    // container yourself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so the parent still supplies layout params, then adds the
    // view explicitly below; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignInBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_forgot_password;
      // The order of these lookups decides which id is reported when several views are missing:
      // with btn_signup and et_email both absent, only btn_signup is named.
      TextView btnForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPassword == null) {
        break missingId;
      }

      id = R.id.btn_google_login;
      MaterialButton btnGoogleLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogleLogin == null) {
        break missingId;
      }

      id = R.id.btn_sign_in;
      AppCompatButton btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.btn_signup;
      TextView btnSignup = ViewBindings.findChildViewById(rootView, id);
      if (btnSignup == null) {
        break missingId;
      }

      id = R.id.email_format_error;
      TextView emailFormatError = ViewBindings.findChildViewById(rootView, id);
      if (emailFormatError == null) {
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
      // Only reached once the included view exists; the nested bind may throw for views missing
      // inside the include.
      LlBackToolbarBinding binding_llBackToolbar = LlBackToolbarBinding.bind(llBackToolbar);

      id = R.id.ll_loader;
      View llLoader = ViewBindings.findChildViewById(rootView, id);
      if (llLoader == null) {
        break missingId;
      }
      LlLoaderBinding binding_llLoader = LlLoaderBinding.bind(llLoader);

      // Cast of the root itself, not a lookup; a root that is not a RelativeLayout fails here with
      // ClassCastException rather than the missing-view message.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.password_format_error;
      TextView passwordFormatError = ViewBindings.findChildViewById(rootView, id);
      if (passwordFormatError == null) {
        break missingId;
      }

      return new ActivitySignInBinding((RelativeLayout) rootView, btnForgotPassword, btnGoogleLogin,
          btnSignIn, btnSignup, emailFormatError, etEmail, etPassword, binding_llBackToolbar,
          binding_llLoader, main, passwordFormatError);
    }
    // getResourceName returns "package:type/entry". If et_email is absent, the message is "Missing
    // required view with ID: galdalix.nice.interactive:id/et_email".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so callers never receive a binding with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
