package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for slider_layout. The layout has no view ids, so the binding holds only its root.
 */
public abstract class SliderLayoutBinding extends ViewDataBinding {
  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected SliderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static SliderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the process-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SliderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is null, attachToRoot has no effect and the root's layout params are not applied.
    return ViewDataBinding.<SliderLayoutBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.slider_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SliderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached. The caller must add the returned root view to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SliderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SliderLayoutBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.slider_layout, null, false, component);
  }

  public static SliderLayoutBinding bind(@NonNull View view) {
    // Wraps an existing view instead of inflating.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SliderLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of slider_layout for the cast to this type to hold.
    return (SliderLayoutBinding)bind(component, view, galdalix.nice.interactive.R.layout.slider_layout);
  }
}
