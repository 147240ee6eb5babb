package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for item_swipe_viewpager. The layout has no view ids, so the binding holds only its
 * root.
 */
public abstract class ItemSwipeViewpagerBinding extends ViewDataBinding {
  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected ItemSwipeViewpagerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemSwipeViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the process-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSwipeViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is null, attachToRoot has no effect and the root's layout params are not applied.
    return ViewDataBinding.<ItemSwipeViewpagerBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.item_swipe_viewpager, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSwipeViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached. The caller must add the returned root view to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSwipeViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSwipeViewpagerBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.item_swipe_viewpager, null, false, component);
  }

  public static ItemSwipeViewpagerBinding bind(@NonNull View view) {
    // Wraps an existing view instead of inflating.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSwipeViewpagerBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_swipe_viewpager for the cast to this type to hold.
    return (ItemSwipeViewpagerBinding)bind(component, view, galdalix.nice.interactive.R.layout.item_swipe_viewpager);
  }
}
