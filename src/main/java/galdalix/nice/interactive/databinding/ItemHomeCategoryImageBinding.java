/*
 * Holds final references to the four views of the item_home_category_image layout: a still image,
 * a drawee image, a shadow layout and the root. Overloads without a component read the default
 * binding component and forward to the deprecated ones, which pass the layout id to
 * ViewDataBinding.inflateInternal for a new tree or to the base bind for an existing view. Either
 * way the result is the concrete binding, whose constructor fills these fields once.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Typed holder for item_home_category_image, one theme tile of a category list, with a shadow
 * overlay.
 */
public abstract class ItemHomeCategoryImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgCategoryItem;

  @NonNull
  public final SimpleDraweeView imgWebpImg;

  @NonNull
  public final LinearLayout llShadow;

  /**
   * The implementation passes bindings[0] here, the root of the layout, so this is the same view
   * the binding returns as its root.
   */
  @NonNull
  public final RelativeLayout rlCatImage;

  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected ItemHomeCategoryImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgCategoryItem, SimpleDraweeView imgWebpImg, LinearLayout llShadow,
      RelativeLayout rlCatImage) {
    // The four view parameters all have different types, so swapping two of them in a subclass
    // call fails to compile rather than binding the wrong view.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCategoryItem = imgCategoryItem;
    this.imgWebpImg = imgWebpImg;
    this.llShadow = llShadow;
    this.rlCatImage = rlCatImage;
  }

  @NonNull
  public static ItemHomeCategoryImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent only supplies layout parameters and the caller must add
    // the returned root itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeCategoryImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHomeCategoryImageBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.item_home_category_image, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHomeCategoryImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeCategoryImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false flag leave the root without parent layout parameters until the
    // caller adds it to a container.
    return ViewDataBinding.<ItemHomeCategoryImageBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.item_home_category_image, null, false, component);
  }

  public static ItemHomeCategoryImageBinding bind(@NonNull View view) {
    // Uses the default binding component, the same one the plain inflate overloads pass.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeCategoryImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_home_category_image for the cast to this type to hold.
    return (ItemHomeCategoryImageBinding)bind(component, view, galdalix.nice.interactive.R.layout.item_home_category_image);
  }
}
