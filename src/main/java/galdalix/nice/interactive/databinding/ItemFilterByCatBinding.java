/*
 * Gives code typed access to the three views of the item_filter_by_cat layout: the root
 * RelativeLayout, an icon and a name label. The static inflate overloads build the tree from that
 * layout through inflateInternal, and bind wraps a tree already inflated from it. Overloads
 * without a component pass the library default on to the deprecated forms. The final view fields
 * are filled once, through the protected constructor.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for item_filter_by_cat, one filter choice (icon and name) in the filter popup.
 */
public abstract class ItemFilterByCatBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icFilterCat;

  /**
   * The layout's root view: the concrete binding takes it from slot 0 of the mapped views.
   */
  @NonNull
  public final RelativeLayout rlFilterCat;

  @NonNull
  public final TextView txtFilterCatName;

  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected ItemFilterByCatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icFilterCat, RelativeLayout rlFilterCat, TextView txtFilterCatName) {
    // Sets up the base binding with the component and root before the three final fields are
    // written.
    super(_bindingComponent, _root, _localFieldCount);
    this.icFilterCat = icFilterCat;
    this.rlFilterCat = rlFilterCat;
    this.txtFilterCatName = txtFilterCatName;
  }

  @NonNull
  public static ItemFilterByCatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFilterByCatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new tree is added to root. Either way, the binding is
    // returned rather than the parent.
    return ViewDataBinding.<ItemFilterByCatBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.item_filter_by_cat, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFilterByCatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFilterByCatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemFilterByCatBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.item_filter_by_cat, null, false, component);
  }

  public static ItemFilterByCatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFilterByCatBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_filter_by_cat for the cast to this type to hold.
    return (ItemFilterByCatBinding)bind(component, view, galdalix.nice.interactive.R.layout.item_filter_by_cat);
  }
}
