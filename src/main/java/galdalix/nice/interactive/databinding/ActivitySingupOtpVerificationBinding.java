/*
 * Collects the views of the sign-up code-entry layout into final fields: a resend text, a verify
 * button, an included toolbar, a container and six EditText fields otp1 to otp6. Both inflate
 * methods build the view tree and hand it to bind, which may also be called on a root inflated
 * elsewhere. bind checks each id in the order written and throws naming the first missing one, so
 * a returned instance always holds every view. The root must be a LinearLayout and doubles as the
 * main field.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import galdalix.nice.interactive.R;

public final class ActivitySingupOtpVerificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnResendCode;

  @NonNull
  public final AppCompatButton btnVerify;

  @NonNull
  public final LlBackToolbarBinding llBackToolbar;

  @NonNull
  public final LinearLayout llOtpVerify;

  @NonNull
  public final LinearLayout main;

  /**
   * otp1 through otp6 are separate EditText fields; the layout must contain all six or bind fails.
   */
  @NonNull
  public final EditText otp1;

  @NonNull
  public final EditText otp2;

  @NonNull
  public final EditText otp3;

  @NonNull
  public final EditText otp4;

  @NonNull
  public final EditText otp5;

  @NonNull
  public final EditText otp6;

  private ActivitySingupOtpVerificationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnResendCode, @NonNull AppCompatButton btnVerify,
      @NonNull LlBackToolbarBinding llBackToolbar, @NonNull LinearLayout llOtpVerify,
      @NonNull LinearLayout main, @NonNull EditText otp1, @NonNull EditText otp2,
      @NonNull EditText otp3, @NonNull EditText otp4, @NonNull EditText otp5,
      @NonNull EditText otp6) {
    this.rootView = rootView;
    this.btnResendCode = btnResendCode;
    this.btnVerify = btnVerify;
    this.llBackToolbar = llBackToolbar;
    this.llOtpVerify = llOtpVerify;
    this.main = main;
    this.otp1 = otp1;
    this.otp2 = otp2;
    this.otp3 = otp3;
    this.otp4 = otp4;
    this.otp5 = otp5;
    this.otp6 = otp6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingupOtpVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false); the result is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingupOtpVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false whatever attachToParent is, so the parent only lends layout
    // params; attaching happens in the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_singup_otp_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingupOtpVerificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_resend_code;
      TextView btnResendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnResendCode == null) {
        break missingId;
      }

      id = R.id.btn_verify;
      AppCompatButton btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.ll_back_toolbar;
      View llBackToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llBackToolbar == null) {
        break missingId;
      }
      // Wraps the included toolbar view; reached only after it was found, and its own bind can
      // throw for missing inner views.
      LlBackToolbarBinding binding_llBackToolbar = LlBackToolbarBinding.bind(llBackToolbar);

      id = R.id.ll_otp_verify;
      LinearLayout llOtpVerify = ViewBindings.findChildViewById(rootView, id);
      if (llOtpVerify == null) {
        break missingId;
      }

      // The root is cast, not searched for, so it is never the missing id; a root of another type
      // throws ClassCastException here.
      LinearLayout main = (LinearLayout) rootView;

      // The six code fields are checked in order, so with otp2 and otp5 both absent only otp2 is
      // reported.
      id = R.id.otp1;
      EditText otp1 = ViewBindings.findChildViewById(rootView, id);
      if (otp1 == null) {
        break missingId;
      }

      id = R.id.otp2;
      EditText otp2 = ViewBindings.findChildViewById(rootView, id);
      if (otp2 == null) {
        break missingId;
      }

      id = R.id.otp3;
      EditText otp3 = ViewBindings.findChildViewById(rootView, id);
      if (otp3 == null) {
        break missingId;
      }

      id = R.id.otp4;
      EditText otp4 = ViewBindings.findChildViewById(rootView, id);
      if (otp4 == null) {
        break missingId;
      }

      id = R.id.otp5;
      EditText otp5 = ViewBindings.findChildViewById(rootView, id);
      if (otp5 == null) {
        break missingId;
      }

      id = R.id.otp6;
      EditText otp6 = ViewBindings.findChildViewById(rootView, id);
      if (otp6 == null) {
        break missingId;
      }

      return new ActivitySingupOtpVerificationBinding((LinearLayout) rootView, btnResendCode,
          btnVerify, binding_llBackToolbar, llOtpVerify, main, otp1, otp2, otp3, otp4, otp5, otp6);
    }
    // If otp4 is absent, the message reads "Missing required view with ID:
    // galdalix.nice.interactive:id/otp4".
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the absent id's resource name, so the layout can be matched against the
    // fields above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
