/*
 * Wraps an inflated or existing view of layout_shimmer_loading_faceswap_filter_by in a typed
 * holder. Both inflate overloads end in bind, which casts the given view itself to
 * ShimmerFrameLayout and passes that one object as both root and shimmerLayout, so no child lookup
 * by id takes place.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import galdalix.nice.interactive.R;

/**
 * Binding for layout_shimmer_loading_faceswap_filter_by. Its root is the ShimmerFrameLayout
 * shimmer_layout, so shimmerLayout and the root are the same view.
 */
public final class LayoutShimmerLoadingFaceswapFilterByBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  private LayoutShimmerLoadingFaceswapFilterByBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShimmerLoadingFaceswapFilterByBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShimmerLoadingFaceswapFilterByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so the inflater returns the layout root
    // and not parent; the view is then added by hand, and a null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.layout_shimmer_loading_faceswap_filter_by, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShimmerLoadingFaceswapFilterByBinding bind(@NonNull View rootView) {
    // The explicit check turns a null argument into a NullPointerException with the message
    // rootView, whatever the annotation says.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other type fails here with ClassCastException, as there is no missing-id path
    // like the one in bindings that search for children.
    ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) rootView;
    return new LayoutShimmerLoadingFaceswapFilterByBinding(shimmerLayout, shimmerLayout);
  }
}
