/*
 * Exposes the four id-bearing views of item_saved_collection as final fields. The root
 * RelativeLayout stays private to the implementation. Callers create an instance with inflate,
 * which builds a new tree, or with bind, which wraps an inflated root. The overloads without a
 * component pass DataBindingUtil's default component on to the deprecated overloads that take one.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for item_saved_collection, one saved or downloaded result with a video mark and a
 * shadow overlay.
 */
public abstract class ItemSavedCollectionBinding extends ViewDataBinding {
  /**
   * Filled from slot 3 of the implementation's view map, although it is the first view parameter.
   */
  @NonNull
  public final ImageView icVideoPlay;

  @NonNull
  public final ImageView imgCategoryItem;

  @NonNull
  public final ImageView imgWebpImg;

  /**
   * Filled from slot 4, the last slot, so the implementation's map must hold five entries
   * including the root.
   */
  @NonNull
  public final LinearLayout llShadow;

  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected ItemSavedCollectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icVideoPlay, ImageView imgCategoryItem, ImageView imgWebpImg,
      LinearLayout llShadow) {
    // The implementation passes a local field count of 0, so the base class registers no
    // observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.icVideoPlay = icVideoPlay;
    this.imgCategoryItem = imgCategoryItem;
    this.imgWebpImg = imgWebpImg;
    this.llShadow = llShadow;
  }

  @NonNull
  public static ItemSavedCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component stays null unless DataBindingUtil has been given one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSavedCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters and the caller attaches the view
    // later, as list adapters usually do.
    return ViewDataBinding.<ItemSavedCollectionBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.item_saved_collection, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSavedCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSavedCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root carries no layout parameters from a parent.
    return ViewDataBinding.<ItemSavedCollectionBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.item_saved_collection, null, false, component);
  }

  public static ItemSavedCollectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSavedCollectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_saved_collection for the cast to this type to hold.
    return (ItemSavedCollectionBinding)bind(component, view, galdalix.nice.interactive.R.layout.item_saved_collection);
  }
}
