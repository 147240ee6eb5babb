/*
 * Wraps the dialog_error_alert layout: a FrameLayout root with one AppCompatButton, a
 * CircleImageView and two TextViews, exposed as final fields. inflate creates the view tree and
 * delegates to bind, and bind can also be used alone on a view inflated elsewhere. Construction
 * happens only after all four lookups succeed, so callers may use any field without a null check.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import galdalix.nice.interactive.R;

public final class DialogErrorAlertBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnPositive;

  @NonNull
  public final CircleImageView imgAlertIcon;

  @NonNull
  public final TextView txtAlertMsg;

  @NonNull
  public final TextView txtAlertTitle;

  private DialogErrorAlertBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnPositive, @NonNull CircleImageView imgAlertIcon,
      @NonNull TextView txtAlertMsg, @NonNull TextView txtAlertTitle) {
    this.rootView = rootView;
    this.btnPositive = btnPositive;
    this.imgAlertIcon = imgAlertIcon;
    this.txtAlertMsg = txtAlertMsg;
    this.txtAlertTitle = txtAlertTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the exact view given to bind, so the root and the fields always belong to the same
    // tree.
    return rootView;
  }

  @NonNull
  public static DialogErrorAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // A parentless inflate leaves the returned root detached until the caller adds getRoot
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogErrorAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; when attachToParent is true the root is added to parent
    // afterwards, and parent must then be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_error_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogErrorAlertBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups run in field order, so if several ids are absent the exception reports btn_positive
    // before img_alert_icon, and so on down the list.
    missingId: {
      id = R.id.btn_positive;
      AppCompatButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.img_alert_icon;
      CircleImageView imgAlertIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgAlertIcon == null) {
        break missingId;
      }

      id = R.id.txt_alert_msg;
      TextView txtAlertMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtAlertMsg == null) {
        break missingId;
      }

      id = R.id.txt_alert_title;
      TextView txtAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtAlertTitle == null) {
        break missingId;
      }

      return new DialogErrorAlertBinding((FrameLayout) rootView, btnPositive, imgAlertIcon,
          txtAlertMsg, txtAlertTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
