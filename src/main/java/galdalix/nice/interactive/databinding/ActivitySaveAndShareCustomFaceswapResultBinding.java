/*
 * Wraps the activity_save_and_share_custom_faceswap_result layout. Its only bound view is the root
 * ConstraintLayout, exposed both through getRoot() and as main.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import galdalix.nice.interactive.R;

public final class ActivitySaveAndShareCustomFaceswapResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout main;

  private ActivitySaveAndShareCustomFaceswapResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySaveAndShareCustomFaceswapResultBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySaveAndShareCustomFaceswapResultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below, so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.activity_save_and_share_custom_faceswap_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySaveAndShareCustomFaceswapResultBinding bind(@NonNull View rootView) {
    // With no child lookups, this check and the cast below are the only ways bind fails. A null
    // root gives a NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // main and rootView are the same object. A root of another type throws ClassCastException.
    ConstraintLayout main = (ConstraintLayout) rootView;

    return new ActivitySaveAndShareCustomFaceswapResultBinding((ConstraintLayout) rootView, main);
  }
}
