/*
 * Abstract typed holder for the two views with ids in one image item. The static methods resolve
 * the layout through the data binding library, which creates the concrete subclass. The overloads
 * without a component forward with the default one. Nothing is bound from data, so any content in
 * the two views is set by the caller through these fields.
 */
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
 * Typed holder for item_better_quality_image, one suggested image with a like mark.
 */
public abstract class ItemBetterQualityImageBinding extends ViewDataBinding {
  /**
   * Declared in alphabetical order, which is also the constructor's parameter order. The root view
   * is not exposed as a field.
   */
  @NonNull
  public final ImageView icFilterCat;

  @NonNull
  public final ImageView icLikeDeslike;

  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected ItemBetterQualityImageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icFilterCat, ImageView icLikeDeslike) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icFilterCat = icFilterCat;
    this.icLikeDeslike = icLikeDeslike;
  }

  /**
   * With attachToRoot false, a non-null root only supplies the layout params for the item's root.
   */
  @NonNull
  public static ItemBetterQualityImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBetterQualityImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBetterQualityImageBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.item_better_quality_image, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBetterQualityImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBetterQualityImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the item is left detached and its XML layout params are not
    // applied.
    return ViewDataBinding.<ItemBetterQualityImageBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.item_better_quality_image, null, false, component);
  }

  /**
   * Searches a tree that is already inflated for the two ids instead of inflating a new one.
   */
  public static ItemBetterQualityImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBetterQualityImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_better_quality_image for the cast to this type to hold.
    return (ItemBetterQualityImageBinding)bind(component, view, galdalix.nice.interactive.R.layout.item_better_quality_image);
  }
}
