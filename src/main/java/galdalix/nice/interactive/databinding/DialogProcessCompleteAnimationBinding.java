/*
 * Pairs the dialog_process_complete_animation layout with its two typed children, a
 * LottieAnimationView and a TextView, under a FrameLayout root. Both inflate overloads reduce to
 * bind, which checks lottieView then txt_msg and throws if either is absent, so a returned holder
 * always has both.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import galdalix.nice.interactive.R;

public final class DialogProcessCompleteAnimationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView txtMsg;

  private DialogProcessCompleteAnimationBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView lottieView, @NonNull TextView txtMsg) {
    this.rootView = rootView;
    this.lottieView = lottieView;
    this.txtMsg = txtMsg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProcessCompleteAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProcessCompleteAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout params while attachToRoot stays false, keeping the returned
    // view equal to the layout root for bind.
    View root = inflater.inflate(R.layout.dialog_process_complete_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProcessCompleteAnimationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.txt_msg;
      TextView txtMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtMsg == null) {
        break missingId;
      }

      // Both children were found; the root cast throws ClassCastException if the layout's top
      // element is not a FrameLayout.
      return new DialogProcessCompleteAnimationBinding((FrameLayout) rootView, lottieView, txtMsg);
    }
    // getResourceName turns the numeric id left by the failed lookup into its resource name, so
    // the message identifies which of the two views is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
