/*
 * Gives typed access to the forgot-password layout's views: a button, an error text, an email
 * input, the back toolbar and a container. Both inflate overloads end in bind, which can also take
 * a root inflated elsewhere. bind resolves each child by ID, wraps the toolbar view in its own
 * binding and throws naming the first absent ID. getRoot and main return the same LinearLayout.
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

public final class ActivityForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnForgotPassword;

  @NonNull
  public final TextView emailFormatError;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final LlBackToolbarBinding llBackToolbar;

  @NonNull
  public final LinearLayout llForgotPassword;

  /**
   * Same object as rootView; bind fills both from one cast of the root.
   */
  @NonNull
  public final LinearLayout main;

  private ActivityForgotPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnForgotPassword, @NonNull TextView emailFormatError,
      @NonNull TextInputEditText etEmail, @NonNull LlBackToolbarBinding llBackToolbar,
      @NonNull LinearLayout llForgotPassword, @NonNull LinearLayout main) {
    this.rootView = rootView;
    this.btnForgotPassword = btnForgotPassword;
    this.emailFormatError = emailFormatError;
    this.etEmail = etEmail;
    this.llBackToolbar = llBackToolbar;
    this.llForgotPassword = llForgotPassword;
    this.main = main;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters that fit it; attaching happens
    // through addView below, so attachToParent set true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its ID in id, so breaking out of this labelled block leaves id
    // naming exactly the view not found; lookups stop at the first break, so only that one is
    // reported.
    missingId: {
      id = R.id.btn_forgot_password;
      AppCompatButton btnForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPassword == null) {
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

      id = R.id.ll_back_toolbar;
      View llBackToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llBackToolbar == null) {
        break missingId;
      }
      LlBackToolbarBinding binding_llBackToolbar = LlBackToolbarBinding.bind(llBackToolbar);

      id = R.id.ll_forgot_password;
      LinearLayout llForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (llForgotPassword == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException rather than with the
      // missing-view message.
      LinearLayout main = (LinearLayout) rootView;

      return new ActivityForgotPasswordBinding((LinearLayout) rootView, btnForgotPassword,
          emailFormatError, etEmail, binding_llBackToolbar, llForgotPassword, main);
    }
    // Converts the int ID to its resource name, so a missing et_email yields a message with that
    // name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
