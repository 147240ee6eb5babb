/*
 * Binds the subscription-check screen's LinearLayout root to its Lottie animation view and its
 * message text. inflate inflates the layout and delegates to bind. bind checks the two required
 * children in order and then either builds the binding or throws, naming the first missing id.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import galdalix.nice.interactive.R;

public final class ActivityVerifyUserSubscriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView txtProcessMesssage;

  private ActivityVerifyUserSubscriptionBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView lottieView, @NonNull LinearLayout main,
      @NonNull TextView txtProcessMesssage) {
    this.rootView = rootView;
    this.lottieView = lottieView;
    this.main = main;
    this.txtProcessMesssage = txtProcessMesssage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyUserSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates without a parent, so root-level layout params from the XML are not applied
    // until the caller adds getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyUserSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root, not parent.
    // Attaching, when requested, happens by hand on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_verify_user_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyUserSubscriptionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name
    int id;
    // A failed lookup breaks out of this block with id still set, which skips the return and
    // reaches the throw.
    missingId: {
      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      // main is the root view itself, not a child lookup, so it needs no null check. A root that
      // is not a LinearLayout fails this cast.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.txt_process_messsage;
      TextView txtProcessMesssage = ViewBindings.findChildViewById(rootView, id);
      if (txtProcessMesssage == null) {
        break missingId;
      }

      return new ActivityVerifyUserSubscriptionBinding((LinearLayout) rootView, lottieView, main,
          txtProcessMesssage);
    }
    // For example, if txt_process_messsage is absent, id holds that value here, and the message
    // names it in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
