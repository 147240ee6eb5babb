/*
 * Wraps the inflated ll_loader root, a FrameLayout, in a view-binding holder with no child fields;
 * both inflate overloads end in bind, the only place a holder is constructed.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import galdalix.nice.interactive.R;

/**
 * Binding for ll_loader, the full-screen loading overlay (gone until shown); it has no ids of its own.
 */
public final class LlLoaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LlLoaderBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LlLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LlLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the parent supply layout params while the add
    // stays under the flag below.
    View root = inflater.inflate(R.layout.ll_loader, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LlLoaderBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null at runtime, so the check is explicit.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a FrameLayout throws ClassCastException.
    return new LlLoaderBinding((FrameLayout) rootView);
  }
}
