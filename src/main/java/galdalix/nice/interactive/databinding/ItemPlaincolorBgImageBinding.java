package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for item_plaincolor_bg_image, one plain colour swatch. llBackground is an ImageView
 * despite its name.
 */
public abstract class ItemPlaincolorBgImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView llBackground;

  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected ItemPlaincolorBgImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView llBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llBackground = llBackground;
  }

  @NonNull
  public static ItemPlaincolorBgImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the process-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPlaincolorBgImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is null, attachToRoot has no effect and the root's layout params are not applied.
    return ViewDataBinding.<ItemPlaincolorBgImageBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.item_plaincolor_bg_image, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPlaincolorBgImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached. The caller must add the returned root view to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPlaincolorBgImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPlaincolorBgImageBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.item_plaincolor_bg_image, null, false, component);
  }

  public static ItemPlaincolorBgImageBinding bind(@NonNull View view) {
    // Wraps an existing view instead of inflating.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPlaincolorBgImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_plaincolor_bg_image for the cast to this type to hold.
    return (ItemPlaincolorBgImageBinding)bind(component, view, galdalix.nice.interactive.R.layout.item_plaincolor_bg_image);
  }
}
