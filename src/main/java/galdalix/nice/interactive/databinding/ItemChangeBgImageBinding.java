/*
 * Gives code typed access to the four views of the item_change_bg_image layout. The static inflate
 * methods build the view tree from that layout and return its binding. bind wraps a tree that was
 * already inflated from it. The overloads without a component pass the library's default component
 * to the deprecated overloads, which do the work. Each view reference is final and is handed in
 * once, through the protected constructor.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for item_change_bg_image, one background choice with its name and a premium mark.
 */
public abstract class ItemChangeBgImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icLogoPremium;

  @NonNull
  public final ImageView imgCategoryItem;

  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final TextView txtBgName;

  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected ItemChangeBgImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icLogoPremium, ImageView imgCategoryItem, LinearLayout llBackground,
      TextView txtBgName) {
    // Hands the component and root to the base binding before the view fields are assigned. All
    // four fields are final, so this constructor is the only place they can be set.
    super(_bindingComponent, _root, _localFieldCount);
    this.icLogoPremium = icLogoPremium;
    this.imgCategoryItem = imgCategoryItem;
    this.llBackground = llBackground;
    this.txtBgName = txtBgName;
  }

  @NonNull
  public static ItemChangeBgImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the library's default component, so it gives the same result as calling the
    // four-argument form with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChangeBgImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChangeBgImageBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.item_change_bg_image, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChangeBgImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChangeBgImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the tree is not placed anywhere, so the caller
    // must add the root view to a parent itself.
    return ViewDataBinding.<ItemChangeBgImageBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.item_change_bg_image, null, false, component);
  }

  public static ItemChangeBgImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChangeBgImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_change_bg_image for the cast to this type to hold.
    return (ItemChangeBgImageBinding)bind(component, view, galdalix.nice.interactive.R.layout.item_change_bg_image);
  }
}
