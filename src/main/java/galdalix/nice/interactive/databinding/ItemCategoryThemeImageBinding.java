/*
 * Abstract typed holder for the four views of one theme tile, one of them a Fresco
 * SimpleDraweeView. The static inflate and bind methods give the layout id to the data binding
 * library, which builds the concrete subclass. Calls without a component add the default one and
 * forward to the deprecated overloads that do the work. Nothing is bound from data, so callers
 * fill the views through the final fields.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Typed holder for item_category_theme_image, one theme tile of a category with its premium or new
 * mark.
 */
public abstract class ItemCategoryThemeImageBinding extends ViewDataBinding {
  /**
   * Fields and constructor parameters run in alphabetical order. rlCatImage is the layout's root,
   * so its last place here differs from its slot 0 in the subclass.
   */
  @NonNull
  public final ImageView iconPremium;

  @NonNull
  public final ImageView imgCategoryItem;

  /**
   * A Fresco view, so when it is given a URI its image loads through Fresco's pipeline.
   */
  @NonNull
  public final SimpleDraweeView imgWebpImg;

  @NonNull
  public final RelativeLayout rlCatImage;

  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected ItemCategoryThemeImageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView iconPremium, ImageView imgCategoryItem,
      SimpleDraweeView imgWebpImg, RelativeLayout rlCatImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconPremium = iconPremium;
    this.imgCategoryItem = imgCategoryItem;
    this.imgWebpImg = imgWebpImg;
    this.rlCatImage = rlCatImage;
  }

  /**
   * With attachToRoot false, a non-null root only supplies the layout params for the tile.
   */
  @NonNull
  public static ItemCategoryThemeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCategoryThemeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCategoryThemeImageBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.item_category_theme_image, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCategoryThemeImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCategoryThemeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the tile is left detached and its XML layout params are not applied.
    return ViewDataBinding.<ItemCategoryThemeImageBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.item_category_theme_image, null, false, component);
  }

  public static ItemCategoryThemeImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCategoryThemeImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_category_theme_image for the cast to this type to hold.
    return (ItemCategoryThemeImageBinding)bind(component, view, galdalix.nice.interactive.R.layout.item_category_theme_image);
  }
}
