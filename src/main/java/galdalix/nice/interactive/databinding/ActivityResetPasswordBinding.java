/*
 * Binds the activity_reset_password layout to typed fields: inflate creates the tree and bind
 * resolves each required child by id, failing on the first one absent. The ll_back_toolbar child
 * is not stored as a plain view but wrapped by LlBackToolbarBinding.bind, so its own children are
 * reached through that nested binding. The root LinearLayout also serves as the main field.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import galdalix.nice.interactive.R;

public final class ActivityResetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnSavePassword;

  @NonNull
  public final AppCompatButton btnSignIn;

  @NonNull
  public final TextInputEditText etConfirmPassword;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final LinearLayout llAllSet;

  /**
   * Nested binding for the toolbar, built from the view found under ll_back_toolbar rather than
   * holding that view directly.
   */
  @NonNull
  public final LlBackToolbarBinding llBackToolbar;

  @NonNull
  public final LinearLayout llResetPassword;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView passwordFormatError;

  @NonNull
  public final TextView rePasswordFormatError;

  /**
   * Private, so bind is the only way to build one, and only after every lookup succeeded.
   */
  private ActivityResetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnSavePassword, @NonNull AppCompatButton btnSignIn,
      @NonNull TextInputEditText etConfirmPassword, @NonNull TextInputEditText etPassword,
      @NonNull LinearLayout llAllSet, @NonNull LlBackToolbarBinding llBackToolbar,
      @NonNull LinearLayout llResetPassword, @NonNull LinearLayout main,
      @NonNull TextView passwordFormatError, @NonNull TextView rePasswordFormatError) {
    this.rootView = rootView;
    this.btnSavePassword = btnSavePassword;
    this.btnSignIn = btnSignIn;
    this.etConfirmPassword = etConfirmPassword;
    this.etPassword = etPassword;
    this.llAllSet = llAllSet;
    this.llBackToolbar = llBackToolbar;
    this.llResetPassword = llResetPassword;
    this.main = main;
    this.passwordFormatError = passwordFormatError;
    this.rePasswordFormatError = rePasswordFormatError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only to build layout params. Attaching is done by hand, so bind receives
    // the inflated root and not the parent.
    View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order written. For example, with et_confirm_password and et_password both
   * absent, the error names et_confirm_password.
   */
  @NonNull
  public static ActivityResetPasswordBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_save_password;
      AppCompatButton btnSavePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnSavePassword == null) {
        break missingId;
      }

      id = R.id.btn_sign_in;
      AppCompatButton btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.et_confirm_password;
      TextInputEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.et_password;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.ll_all_set;
      LinearLayout llAllSet = ViewBindings.findChildViewById(rootView, id);
      if (llAllSet == null) {
        break missingId;
      }

      id = R.id.ll_back_toolbar;
      // Typed only as View, since it is handed straight to the nested binding.
      View llBackToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llBackToolbar == null) {
        break missingId;
      }
      // Runs before the later lookups, so if LlBackToolbarBinding.bind throws, ll_reset_password
      // and the two error views are never checked.
      LlBackToolbarBinding binding_llBackToolbar = LlBackToolbarBinding.bind(llBackToolbar);

      id = R.id.ll_reset_password;
      LinearLayout llResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (llResetPassword == null) {
        break missingId;
      }

      // main is the root itself, taken by cast rather than by id. A root other than a LinearLayout
      // throws ClassCastException here.
      LinearLayout main = (LinearLayout) rootView;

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

      return new ActivityResetPasswordBinding((LinearLayout) rootView, btnSavePassword, btnSignIn,
          etConfirmPassword, etPassword, llAllSet, binding_llBackToolbar, llResetPassword, main,
          passwordFormatError, rePasswordFormatError);
    }
    // Reached only through a break, with id still naming the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
