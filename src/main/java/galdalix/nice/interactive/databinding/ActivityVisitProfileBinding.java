/*
 * Binds the profile screen's LinearLayout root to two AppCompatButtons, two TextViews and the
 * included back toolbar. inflate inflates the layout and passes the root to bind. bind resolves
 * the children in a fixed order: the first missing one aborts with an exception naming its id.
 * Otherwise every field is filled from the same view tree.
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

import galdalix.nice.interactive.R;

public final class ActivityVisitProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnDeleteAccount;

  @NonNull
  public final AppCompatButton btnLogout;

  /**
   * This is a nested binding over the included toolbar layout; it does not hold the raw included
   * view.
   */
  @NonNull
  public final LlBackToolbarBinding llBackToolbar;

  /**
   * This is the same object as rootView, exposed publicly, while rootView is reached through
   * getRoot.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView txtEmail;

  @NonNull
  public final TextView txtUsername;

  private ActivityVisitProfileBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnDeleteAccount, @NonNull AppCompatButton btnLogout,
      @NonNull LlBackToolbarBinding llBackToolbar, @NonNull LinearLayout main,
      @NonNull TextView txtEmail, @NonNull TextView txtUsername) {
    this.rootView = rootView;
    this.btnDeleteAccount = btnDeleteAccount;
    this.btnLogout = btnLogout;
    this.llBackToolbar = llBackToolbar;
    this.main = main;
    this.txtEmail = txtEmail;
    this.txtUsername = txtUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVisitProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied; the caller must attach
    // getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVisitProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than parent. The
    // parent, if given, only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_visit_profile, parent, false);
    if (attachToParent) {
      // This requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVisitProfileBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name
    int id;
    // Every failed lookup jumps out of this block to the throw, so the return inside runs only
    // when all children were found.
    missingId: {
      // Order matters for reporting. If btn_logout and txt_email are both missing, id is
      // btn_logout when the break fires, so only that name appears in the message.
      id = R.id.btn_delete_account;
      AppCompatButton btnDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAccount == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      AppCompatButton btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.ll_back_toolbar;
      View llBackToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llBackToolbar == null) {
        break missingId;
      }
      // This runs only after the null check, so the toolbar binding is always given an existing
      // view, found by the include's id.
      LlBackToolbarBinding binding_llBackToolbar = LlBackToolbarBinding.bind(llBackToolbar);

      // main is the root itself, so it has no null check. A root of another type fails this cast
      // with ClassCastException.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.txt_email;
      TextView txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txt_username;
      TextView txtUsername = ViewBindings.findChildViewById(rootView, id);
      if (txtUsername == null) {
        break missingId;
      }

      return new ActivityVisitProfileBinding((LinearLayout) rootView, btnDeleteAccount, btnLogout,
          binding_llBackToolbar, main, txtEmail, txtUsername);
    }
    // id still holds the failed lookup, which getResourceName converts into a package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
