/*
 * Builds the concrete binding for item_pro_plan_pricing by walking the inflated tree once, putting
 * each view whose id is listed into its array slot, and handing the views to the base constructor
 * in that constructor's parameter order. The layout declares no variables, so its rebind cycle
 * only sets and clears a dirty flag. invalidateAll sets the flag, requestRebind schedules
 * executeBindings, and hasPendingBindings reports true until that pass clears it.
 */
package galdalix.nice.interactive.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding with no variables. It only resolves the views of the layout.
 */
public class ItemProPlanPricingBindingImpl extends ItemProPlanPricingBinding  {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, llPlan, so the ids take slots 1 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(galdalix.nice.interactive.R.id.rb_plan_button, 1);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.txt_plan_name, 2);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.txt_plan_price, 3);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.ic_star, 4);
        sViewsWithIds.put(galdalix.nice.interactive.R.id.txt_plan_discount, 5);
    }

    public ItemProPlanPricingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 is the root plus the 5 slots above. It must reach bindings[5], which is read
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemProPlanPricingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to fit the base parameters. For example, txt_plan_discount sits in
        // slot 5 but is the fourth view argument, so it lands in txtPlanDiscount.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RadioButton) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // The super call has already assigned llPlan. This clears the layout tag that mapBindings
        // read from the root.
        this.llPlan.setTag(null);
        // Stores this binding on the root view so that a later lookup of the binding from that
        // view finds this instance.
        setRootTag(root);
        // Leaves one pending pass, so hasPendingBindings returns true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag. Setting it to 1 replaces the all-ones value the field
                // starts with.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id and value are accepted and nothing is stored, since the layout has no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, because the local field count is 0, so there is no change
        // to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to apply here. Clearing the flags ends the pass.
            mDirtyFlags = 0;
        }
        return;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
