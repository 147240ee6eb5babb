/*
 * Inflates or binds the face swap shimmer placeholder and returns a typed object whose
 * shimmerLayout field points at the shimmer container. The non-deprecated inflate overloads and
 * the one-argument bind fetch DataBindingUtil's default component, then forward to the deprecated
 * overloads. Those overloads pass layout_shimmer_loading_face_swap to ViewDataBinding. A concrete
 * subclass resolves the view and hands it to the protected constructor.
 */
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
 * Typed holder for layout_shimmer_loading_face_swap, the placeholder grid shown while face swap
 * themes load. Like layout_shimmer_loading, it exposes shimmerLayout.
 */
public abstract class LayoutShimmerLoadingFaceSwapBinding extends ViewDataBinding {
  /**
   * Final and set once in the constructor, so callers can start or stop the shimmer on it for the
   * binding's whole life without a view lookup.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected LayoutShimmerLoadingFaceSwapBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShimmerFrameLayout shimmerLayout) {
    // The local field count goes to the base class, which sizes its observer tracking by it; the
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.shimmerLayout = shimmerLayout;
  }

  @NonNull
  public static LayoutShimmerLoadingFaceSwapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters to the inflated view, as
    // with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutShimmerLoadingFaceSwapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutShimmerLoadingFaceSwapBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.layout_shimmer_loading_face_swap, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutShimmerLoadingFaceSwapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutShimmerLoadingFaceSwapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached view with no parent layout parameters; the caller
    // must add it to a container itself.
    return ViewDataBinding.<LayoutShimmerLoadingFaceSwapBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.layout_shimmer_loading_face_swap, null, false, component);
  }

  public static LayoutShimmerLoadingFaceSwapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutShimmerLoadingFaceSwapBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of layout_shimmer_loading_face_swap for the cast to this type to hold.
    return (LayoutShimmerLoadingFaceSwapBinding)bind(component, view, galdalix.nice.interactive.R.layout.layout_shimmer_loading_face_swap);
  }
}
