/*
 * Declares the typed view fields for the new-today card and the static factories that create them.
 * Each inflate overload without a component fills in DataBindingUtil's default component and
 * forwards to the overload that calls inflateInternal with the item_new_today_data layout id. The
 * two bind overloads do the same for a view that is already inflated. The concrete subclass
 * supplies the four views through the protected constructor.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for item_new_today_data, one card of the new-today list: its heading, two title
 * lines and a picture.
 */
public abstract class ItemNewTodayDataBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgCategoryItem1;

  @NonNull
  public final TextView txtMainTitle;

  @NonNull
  public final TextView txtTitle1;

  @NonNull
  public final TextView txtTitle2;

  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected ItemNewTodayDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgCategoryItem1, TextView txtMainTitle, TextView txtTitle1, TextView txtTitle2) {
    // The runtime's constructor runs first with the component, the root and the subclass's field
    // count of zero, and the views are then stored once in final fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCategoryItem1 = imgCategoryItem1;
    this.txtMainTitle = txtMainTitle;
    this.txtTitle1 = txtTitle1;
    this.txtTitle2 = txtTitle2;
  }

  @NonNull
  public static ItemNewTodayDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewTodayDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, root supplies layout params for the card's root view, and
    // attachToRoot decides whether the new tree is also added to root.
    return ViewDataBinding.<ItemNewTodayDataBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.item_new_today_data, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNewTodayDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewTodayDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the card is inflated detached and the caller must add it to a
    // parent.
    return ViewDataBinding.<ItemNewTodayDataBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.item_new_today_data, null, false, component);
  }

  public static ItemNewTodayDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNewTodayDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_new_today_data for the cast to this type to hold.
    return (ItemNewTodayDataBinding)bind(component, view, galdalix.nice.interactive.R.layout.item_new_today_data);
  }
}
