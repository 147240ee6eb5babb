/*
 * Holds final references to the thirteen views of the item_home_category layout, set once by the
 * constructor from views the subclass has already cast. The inflate overloads without a component
 * pass the default binding component to the deprecated ones, which give the layout id to
 * ViewDataBinding.inflateInternal. The bind overloads wrap an already inflated view of the same
 * layout by the same two steps. Callers use the returned object to reach the title texts, the six
 * drawee images, the two markers and the flipper without looking up ids.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Typed holder for item_home_category, one home section: its title, AI type, a flipper of six theme
 * images and the men and women markers.
 */
public abstract class ItemHomeCategoryBinding extends ViewDataBinding {
  /**
   * imgSwap through imgSwap5 are six separate fields, not an array, so code that handles them in
   * turn must name each one.
   */
  @NonNull
  public final SimpleDraweeView imgSwap;

  @NonNull
  public final SimpleDraweeView imgSwap1;

  @NonNull
  public final SimpleDraweeView imgSwap2;

  @NonNull
  public final SimpleDraweeView imgSwap3;

  @NonNull
  public final SimpleDraweeView imgSwap4;

  @NonNull
  public final SimpleDraweeView imgSwap5;

  @NonNull
  public final RelativeLayout rlMen;

  @NonNull
  public final RelativeLayout rlWomen;

  @NonNull
  public final TextView txtAiType;

  @NonNull
  public final TextView txtCategoryTitle;

  @NonNull
  public final TextView txtCategoryTitleBehind;

  @NonNull
  public final TextView txtViewAll;

  /**
   * The field keeps the spelling viewFliper, and code that reads it must use that name as it
   * stands.
   */
  @NonNull
  public final ViewFlipper viewFliper;

  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected ItemHomeCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView imgSwap, SimpleDraweeView imgSwap1, SimpleDraweeView imgSwap2,
      SimpleDraweeView imgSwap3, SimpleDraweeView imgSwap4, SimpleDraweeView imgSwap5,
      RelativeLayout rlMen, RelativeLayout rlWomen, TextView txtAiType, TextView txtCategoryTitle,
      TextView txtCategoryTitleBehind, TextView txtViewAll, ViewFlipper viewFliper) {
    // Views are matched by position only. Several parameters share a type, such as the six
    // SimpleDraweeView images and the four TextView fields, so a wrong order in the subclass call
    // would swap views, for example txtCategoryTitle and txtViewAll, without any cast error.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgSwap = imgSwap;
    this.imgSwap1 = imgSwap1;
    this.imgSwap2 = imgSwap2;
    this.imgSwap3 = imgSwap3;
    this.imgSwap4 = imgSwap4;
    this.imgSwap5 = imgSwap5;
    this.rlMen = rlMen;
    this.rlWomen = rlWomen;
    this.txtAiType = txtAiType;
    this.txtCategoryTitle = txtCategoryTitle;
    this.txtCategoryTitleBehind = txtCategoryTitleBehind;
    this.txtViewAll = txtViewAll;
    this.viewFliper = viewFliper;
  }

  @NonNull
  public static ItemHomeCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent only supplies layout parameters and the caller must add
    // the returned root itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHomeCategoryBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.item_home_category, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHomeCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false flag leave the root without parent layout parameters until it is
    // added to a container.
    return ViewDataBinding.<ItemHomeCategoryBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.item_home_category, null, false, component);
  }

  public static ItemHomeCategoryBinding bind(@NonNull View view) {
    // Uses the default binding component, the same one the plain inflate overloads pass.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_home_category for the cast to this type to hold.
    return (ItemHomeCategoryBinding)bind(component, view, galdalix.nice.interactive.R.layout.item_home_category);
  }
}
