/*
 * Holds final references to six views of the item_home_dashboard_image layout, set once by the
 * constructor. The root is not among them, since the implementation keeps it in a private field,
 * so callers reach it only through the base getRoot. Overloads without a component read the
 * default binding component and forward to the deprecated ones, which call
 * ViewDataBinding.inflateInternal or the base bind with the layout id. The result is always the
 * concrete implementation, built from the tagged views of that layout.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for item_home_dashboard_image, one dashboard card with two title lines and its
 * pictures.
 */
public abstract class ItemHomeDashboardImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final ImageView imgCategoryItem1;

  @NonNull
  public final LinearLayout llShadow;

  @NonNull
  public final TextView txtTitle1;

  @NonNull
  public final TextView txtTitle2;

  /**
   * The field keeps the spelling viewFliper, and code that reads it must use that name as it
   * stands.
   */
  @NonNull
  public final ViewFlipper viewFliper;

  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected ItemHomeDashboardImageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgBackground, ImageView imgCategoryItem1,
      LinearLayout llShadow, TextView txtTitle1, TextView txtTitle2, ViewFlipper viewFliper) {
    // Two pairs share a type, imgBackground with imgCategoryItem1 and txtTitle1 with txtTitle2, so
    // the subclass must pass them in exactly this order or the pairs swap with no cast error.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBackground = imgBackground;
    this.imgCategoryItem1 = imgCategoryItem1;
    this.llShadow = llShadow;
    this.txtTitle1 = txtTitle1;
    this.txtTitle2 = txtTitle2;
    this.viewFliper = viewFliper;
  }

  @NonNull
  public static ItemHomeDashboardImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent only supplies layout parameters and the caller must add
    // the returned root itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeDashboardImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHomeDashboardImageBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.item_home_dashboard_image, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHomeDashboardImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeDashboardImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false flag leave the root without parent layout parameters until it is
    // added to a container.
    return ViewDataBinding.<ItemHomeDashboardImageBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.item_home_dashboard_image, null, false, component);
  }

  public static ItemHomeDashboardImageBinding bind(@NonNull View view) {
    // Uses the default binding component, the same one the plain inflate overloads pass.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeDashboardImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_home_dashboard_image for the cast to this type to hold.
    return (ItemHomeDashboardImageBinding)bind(component, view, galdalix.nice.interactive.R.layout.item_home_dashboard_image);
  }
}
