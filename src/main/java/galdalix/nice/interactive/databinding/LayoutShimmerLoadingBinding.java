package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Typed holder for layout_shimmer_loading, the placeholder list shown while a page loads. Parents
 * include it and start or stop shimmerLayout through this binding.
 */
public abstract class LayoutShimmerLoadingBinding extends ViewDataBinding {
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected LayoutShimmerLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShimmerFrameLayout shimmerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shimmerLayout = shimmerLayout;
  }

  @NonNull
  public static LayoutShimmerLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the process-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutShimmerLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is null, attachToRoot has no effect and the root's layout params are not applied.
    return ViewDataBinding.<LayoutShimmerLoadingBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.layout_shimmer_loading, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutShimmerLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached. The caller must add the returned root view to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutShimmerLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutShimmerLoadingBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.layout_shimmer_loading, null, false, component);
  }

  public static LayoutShimmerLoadingBinding bind(@NonNull View view) {
    // Wraps an existing view instead of inflating.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutShimmerLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of layout_shimmer_loading for the cast to this type to hold.
    return (LayoutShimmerLoadingBinding)bind(component, view, galdalix.nice.interactive.R.layout.layout_shimmer_loading);
  }
}
