/*
 * Gives callers typed access to the six id-bearing views of the item_pro_plan_pricing layout, so
 * they need no view lookups of their own. An instance comes from inflate, which builds the view
 * tree from the layout, or from bind, which wraps a root that is already inflated. Both routes go
 * through ViewDataBinding helpers that resolve the layout id to its binding implementation. The
 * short overloads fill in DataBindingUtil's default component and forward to the deprecated ones
 * that take the component explicitly.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for item_pro_plan_pricing, one subscription plan: its radio button, name, price and
 * discount.
 */
public abstract class ItemProPlanPricingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icStar;

  /**
   * The root of the layout. The implementation fills it from slot 0 of its view map, not from an
   * id entry.
   */
  @NonNull
  public final LinearLayout llPlan;

  @NonNull
  public final RadioButton rbPlanButton;

  @NonNull
  public final TextView txtPlanDiscount;

  @NonNull
  public final TextView txtPlanName;

  @NonNull
  public final TextView txtPlanPrice;

  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected ItemProPlanPricingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icStar, LinearLayout llPlan, RadioButton rbPlanButton, TextView txtPlanDiscount,
      TextView txtPlanName, TextView txtPlanPrice) {
    // The implementation passes a local field count of 0, so the base class tracks no observable
    // fields for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.icStar = icStar;
    this.llPlan = llPlan;
    this.rbPlanButton = rbPlanButton;
    this.txtPlanDiscount = txtPlanDiscount;
    this.txtPlanName = txtPlanName;
    this.txtPlanPrice = txtPlanPrice;
  }

  @NonNull
  public static ItemProPlanPricingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProPlanPricingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new tree is added to root. Otherwise root, if given, only
    // supplies the layout parameters.
    return ViewDataBinding.<ItemProPlanPricingBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.item_pro_plan_pricing, root, attachToRoot, component);
  }

  @NonNull
  public static ItemProPlanPricingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProPlanPricingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns a detached root that has no layout parameters taken from a
    // parent.
    return ViewDataBinding.<ItemProPlanPricingBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.item_pro_plan_pricing, null, false, component);
  }

  public static ItemProPlanPricingBinding bind(@NonNull View view) {
    // Uses the same default component as the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemProPlanPricingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_pro_plan_pricing for the cast to this type to hold.
    return (ItemProPlanPricingBinding)bind(component, view, galdalix.nice.interactive.R.layout.item_pro_plan_pricing);
  }
}
