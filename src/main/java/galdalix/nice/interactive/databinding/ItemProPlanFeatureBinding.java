/*
 * Declares the single text view of a pro plan feature line and the static ways to get its binding.
 * Overloads without a component use DataBindingUtil's default component and forward to the ones
 * that pass the item_pro_plan_feature layout id to the runtime. Those either inflate a new tree or
 * bind an existing one.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for item_pro_plan_feature, one feature line of the pro plan.
 */
public abstract class ItemProPlanFeatureBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtFeatureUnlock;

  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected ItemProPlanFeatureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtFeatureUnlock) {
    super(_bindingComponent, _root, _localFieldCount);
    // The text view is stored once in a final field, and this class keeps no other state of its
    // own.
    this.txtFeatureUnlock = txtFeatureUnlock;
  }

  @NonNull
  public static ItemProPlanFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProPlanFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot true adds the new row to root at once. Passing false only uses root for
    // layout params and leaves the add to the caller, which is what a list adapter needs.
    return ViewDataBinding.<ItemProPlanFeatureBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.item_pro_plan_feature, root, attachToRoot, component);
  }

  @NonNull
  public static ItemProPlanFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProPlanFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemProPlanFeatureBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.item_pro_plan_feature, null, false, component);
  }

  public static ItemProPlanFeatureBinding bind(@NonNull View view) {
    // Reuses a row already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemProPlanFeatureBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_pro_plan_feature for the cast to this type to hold.
    return (ItemProPlanFeatureBinding)bind(component, view, galdalix.nice.interactive.R.layout.item_pro_plan_feature);
  }
}
