/*
 * Binds the custom popup's FrameLayout root to eight children: an AppCompatButton, an ImageView, a
 * LoadingBiggy indicator and five TextViews, one of which is btnNagative. inflate inflates the
 * layout and hands the root to bind. bind looks each child up by id in field order, and the first
 * missing one aborts with an exception naming its id. After construction, every field is final and
 * refers to a view inside the tree returned by getRoot.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.razzaghimahdi78.dotsloading.linear.LoadingBiggy;

import galdalix.nice.interactive.R;

public final class DialogCustomPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Although its name starts with btn, this field is typed TextView, so only TextView methods are
   * available on it without a cast.
   */
  @NonNull
  public final TextView btnNagative;

  @NonNull
  public final AppCompatButton btnPositive;

  @NonNull
  public final ImageView imgAlertIcon;

  /**
   * This is a LoadingBiggy view found directly by id. On the sign-up screen, llLoader is instead a
   * nested binding, so the shared id name does not imply a shared type.
   */
  @NonNull
  public final LoadingBiggy llLoader;

  @NonNull
  public final TextView txtAlertMsg;

  @NonNull
  public final TextView txtAlertSubtitle;

  @NonNull
  public final TextView txtAlertTitle;

  @NonNull
  public final TextView txtWarning;

  private DialogCustomPopupBinding(@NonNull FrameLayout rootView, @NonNull TextView btnNagative,
      @NonNull AppCompatButton btnPositive, @NonNull ImageView imgAlertIcon,
      @NonNull LoadingBiggy llLoader, @NonNull TextView txtAlertMsg,
      @NonNull TextView txtAlertSubtitle, @NonNull TextView txtAlertTitle,
      @NonNull TextView txtWarning) {
    this.rootView = rootView;
    this.btnNagative = btnNagative;
    this.btnPositive = btnPositive;
    this.imgAlertIcon = imgAlertIcon;
    this.llLoader = llLoader;
    this.txtAlertMsg = txtAlertMsg;
    this.txtAlertSubtitle = txtAlertSubtitle;
    this.txtAlertTitle = txtAlertTitle;
    this.txtWarning = txtWarning;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params from the root's layout_ attributes are not created, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the popup's own root for bind. The parent, if
    // given, only shapes the layout params.
    View root = inflater.inflate(R.layout.dialog_custom_popup, parent, false);
    if (attachToParent) {
      // This requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomPopupBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name
    int id;
    // Any failed lookup breaks out of this labeled block, so the constructor call runs only when
    // all eight children were found.
    missingId: {
      // Lookups follow field order, which decides what is reported. If img_alert_icon and
      // txt_warning are both absent, the break happens at img_alert_icon, and txt_warning is never
      // checked.
      id = R.id.btn_nagative;
      TextView btnNagative = ViewBindings.findChildViewById(rootView, id);
      if (btnNagative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      AppCompatButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.img_alert_icon;
      ImageView imgAlertIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgAlertIcon == null) {
        break missingId;
      }

      // Here the child is cast straight to LoadingBiggy. A view with this id of another type fails
      // with ClassCastException rather than the missing-view message.
      id = R.id.ll_loader;
      LoadingBiggy llLoader = ViewBindings.findChildViewById(rootView, id);
      if (llLoader == null) {
        break missingId;
      }

      id = R.id.txt_alert_msg;
      TextView txtAlertMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtAlertMsg == null) {
        break missingId;
      }

      id = R.id.txt_alert_subtitle;
      TextView txtAlertSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtAlertSubtitle == null) {
        break missingId;
      }

      id = R.id.txt_alert_title;
      TextView txtAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtAlertTitle == null) {
        break missingId;
      }

      id = R.id.txt_warning;
      TextView txtWarning = ViewBindings.findChildViewById(rootView, id);
      if (txtWarning == null) {
        break missingId;
      }

      // The root cast happens only here, after all lookups succeed. A root that is not a
      // FrameLayout throws ClassCastException.
      return new DialogCustomPopupBinding((FrameLayout) rootView, btnNagative, btnPositive,
          imgAlertIcon, llLoader, txtAlertMsg, txtAlertSubtitle, txtAlertTitle, txtWarning);
    }
    // id still holds the failed lookup's value, which getResourceName turns into the
    // package:type/entry name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
