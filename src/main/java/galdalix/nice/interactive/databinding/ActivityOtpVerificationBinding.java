/*
 * Gives typed access to the OTP verification layout: a resend TextView, a verify button, the back
 * toolbar, a container, six EditText fields otp1 to otp6, and the LinearLayout root. The inflate
 * overloads create the layout and pass it to bind, which looks up each child by ID in a fixed
 * order and builds the binding only when all are present. The code fields are six separate members
 * rather than an array, so anything reading or clearing them has to touch each one.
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

public final class ActivityOtpVerificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView despite the btn prefix, and bind looks it up with that type.
   */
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

  private ActivityOtpVerificationBinding(@NonNull LinearLayout rootView,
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
  public static ActivityOtpVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtpVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_otp_verification, parent, false);
    // Only addView attaches the root, so a true flag needs a non-null parent; the parent given to
    // inflate just shapes the root's layout parameters.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtpVerificationBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id before each lookup means a break leaves it holding the ID that was not found,
    // which the code after the block reports.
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
      // The toolbar is found as a plain View and only then wrapped, so its absence is reported as
      // ll_back_toolbar before the nested bind runs.
      LlBackToolbarBinding binding_llBackToolbar = LlBackToolbarBinding.bind(llBackToolbar);

      id = R.id.ll_otp_verify;
      LinearLayout llOtpVerify = ViewBindings.findChildViewById(rootView, id);
      if (llOtpVerify == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root that is not a LinearLayout throws
      // ClassCastException before any otp field is checked.
      LinearLayout main = (LinearLayout) rootView;

      // For example, if otp1 to otp3 exist but otp4 does not, the break leaves id as R.id.otp4,
      // the message names otp4, and otp5 and otp6 are never looked up.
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

      return new ActivityOtpVerificationBinding((LinearLayout) rootView, btnResendCode, btnVerify,
          binding_llBackToolbar, llOtpVerify, main, otp1, otp2, otp3, otp4, otp5, otp6);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
